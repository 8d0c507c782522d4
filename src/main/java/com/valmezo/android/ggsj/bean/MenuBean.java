/*
 * Holds a menu as a list of groups, a flat list of all dishes and a list of special dishes. The
 * Map setters keep only the map's values, and copyBean builds a deep copy in which every copied
 * group points at the same dish objects found in the copied flat dish list.
 */
package com.valmezo.android.ggsj.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * RestaurantMenuBean
 * 
 */
public class MenuBean extends BaseInfo {

	private List<MenuGroupBean> groupList;
	
	private List<MenuDishBean> dishList;

	private List<MenuDishBean> specialDishList;


	public List<MenuGroupBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<MenuGroupBean> groupList) {
		this.groupList = groupList;
	}

	public List<MenuDishBean> getDishList() {
		return dishList;
	}

	/**
	 * Reuses and clears the existing list rather than replacing it, so a list already returned by
	 * getDishList sees the new contents. Map keys are dropped and values are added in the map's
	 * iteration order. A null map leaves the list empty.
	 */
	public void setDishList(Map<String, MenuDishBean> dishListMap) {
		if (dishList == null) {
			dishList = new ArrayList<MenuDishBean>();
		}
		dishList.clear();
		if (dishListMap != null) {
			Iterator<String> iterator = dishListMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				dishList.add(dishListMap.get(key));
			}
		}
	}

	public void setDishList(List<MenuDishBean> dishList) {
		this.dishList = dishList;
	}
	
	public List<MenuDishBean> getSpecialDishList() {
		return specialDishList;
	}

	
	/**
	 * Same as the Map overload of setDishList, applied to the special dish list.
	 */
	public void setSpecialDishList(Map<String, MenuDishBean> specialDishListMap) {
		if (specialDishList == null) {
			specialDishList = new ArrayList<MenuDishBean>();
		}
		specialDishList.clear();
		if (specialDishListMap != null) {
			Iterator<String> iterator = specialDishListMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				specialDishList.add(specialDishListMap.get(key));
			}
		}
	}

	public void setSpecialDishList(List<MenuDishBean> specialDishList) {
		this.specialDishList = specialDishList;
	}
	

	/**
	 * groupList and dishList must be non-null, or the loops below throw. A null specialDishList
	 * stays null in the copy.
	 */
	public MenuBean copyBean() {
		List<MenuDishBean> dishListTemp = null;
		MenuBean temp = new MenuBean();
		List<MenuDishBean> dishList = new ArrayList<MenuDishBean>();
		List<MenuGroupBean> groupList = new ArrayList<MenuGroupBean>();		
		List<MenuDishBean> specialDishList =  new ArrayList<MenuDishBean>();

		if(this.specialDishList!=null)
		{
			for (MenuDishBean mDishBean : this.specialDishList) {
				specialDishList.add(mDishBean.copyBean());
			}
			temp.setSpecialDishList(specialDishList);
		}
		for (MenuGroupBean groupBean : this.groupList) {
			groupList.add(groupBean.copyBean());
		}
		for (MenuDishBean dishBean : this.dishList) {
			dishList.add(dishBean.copyBean());
		}
		//dishlist与grouplist进行关联
		for(MenuGroupBean groupBean : groupList){
			dishListTemp = new ArrayList<MenuDishBean>();
			// Each dish of a copied group is swapped for the first copied dish with an equal id,
			// so groups share instances with the flat list. For example, a group with ids A and C
			// against dishes A and B keeps only A.
			for(MenuDishBean dishBean_groupList : groupBean.getDishList()){
				for(MenuDishBean dishBean_dishList : dishList){
					if(dishBean_dishList.getDishId().equals(dishBean_groupList.getDishId())){
						dishListTemp.add(dishBean_dishList);
						break;
					}
				}
			}
			groupBean.setDishList(dishListTemp);
		}				
		temp.setGroupList(groupList);
		temp.setDishList(dishList);		
		return temp;
	}
}
