/*
 * Describes one menu group: an id, name, intro, sort order, selected state, group type and the
 * list of MenuDishBean entries in it. selDishCount counts how many items are in the cart for the
 * group, using a different per-dish counter for the two special-price group names. copyBean copies
 * the group and calls MenuDishBean.copyBean on every dish.
 */
package com.valmezo.android.ggsj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuGroupBean implements Serializable {

    private String id;
    private String name;
    private List<MenuDishBean> dishList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuDishBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<MenuDishBean> dishList) {
        this.dishList = dishList;
    }

    /**
     * Adds up count_in_cart and special_count_in_view over all dishes, skipping values of zero or
     * below, then returns one of the two sums. With dishes counting 2 and -1 in the cart and 3 in
     * view, an ordinary group returns 2 and a group with one of the special-price names returns 3.
     * A null dishList gives 0.
     */
    public int selDishCount() {
        int sum = 0;
        int specailSum = 0;
        if (dishList != null) {
            for (MenuDishBean dish : dishList) {
                if (dish.getCount_in_cart() > 0) {
                    sum += dish.getCount_in_cart();
                }
                if (dish.getSpecial_count_in_view() > 0) {
                    specailSum += dish.getSpecial_count_in_view();
                }
            }
        }
        // Exact string match on the name, so a group with any other name, or a null name, gets the
        // cart sum.
        if ("特价菜".equals(getName())||"特价商品".equals(getName())){
            return specailSum;
        }
        return sum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    private int sort;   // 分组排序
    private boolean isChoice;   // 是否被选中
    private String intro; // 介绍
    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
    private int groupType;// 1:查询全部, 2:搜索

    /**
     * getDishList must not be null here, since the loop runs over it directly; dishes get new
     * copies, but their shared inner maps and lists stay shared.
     */
    public MenuGroupBean copyBean() {
        MenuGroupBean menuGroupBean = new MenuGroupBean();
        menuGroupBean.setId(this.getId());
        menuGroupBean.setIntro(this.getIntro());
        List<MenuDishBean> menuDishBeans = new ArrayList<>();
        MenuDishBean menuDishBean1 = null;
        for (MenuDishBean menuDishBean : this.getDishList()) {
            menuDishBean1 = menuDishBean.copyBean();
            menuDishBeans.add(menuDishBean1);
        }
        menuGroupBean.setDishList(menuDishBeans);
        menuGroupBean.setIsChoice(this.isChoice());
        menuGroupBean.setGroupType(this.getGroupType());
        menuGroupBean.setName(this.getName());
        menuGroupBean.setSort(this.getSort());
        return menuGroupBean;
    }
}
