/*
 * Binds a list of dish beans to grid tiles and turns a tap on a tile into an add-to-cart action or
 * a jump to another screen. Each tile shows the dish name, a badge with the count in the cart, and
 * sold-out or limited-stock labels chosen by soldOutFlag. The cart list is shared with
 * GlobalContext: constructor and refeshShopCartDishes pick either the single cart or one entry of
 * the multi-menu cart by entType, and additions here edit that list in place. Callers set
 * dishCountMap, coupons, isSpecialGroup and isAddSuit before taps happen, and each direct add ends
 * by calling mIupdateShoppingCart.update().
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.PropsBean;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopWinSelectDiscountDish;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {
	private Activity mContext;// 上下文
	private List<MenuDishBean> mDishBeans;
	/**
	 * Holds the very list object taken from GlobalContext, not a copy, so adding to it or changing
	 * its beans changes the shared cart that other screens read.
	 */
	private List<MenuDishBean> shopCartDishes;
	private ChooseDishesActivity.IupdateShoppingCart mIupdateShoppingCart;
	private DismissShoppingCartBg dismissShoppingCartBg;
	/**
	 * Selects the tap route: 2 opens dish or suit editors, 3 runs the special-dish setup, and only
	 * 0 records a first add into the cart; any other value still updates counts.
	 */
	private int from;
	private View parentView;
	private String soldOutFlag; // "orderDish","addDish","addSpecialDish","editDish"
	/**
	 * Passed to OrderHelpUtils.isOverMaxNumAndCanUsed and forwarded to the sub-dish screen and
	 * spec popup; a null or empty map is sent as null.
	 */
	private Map<String, Integer> dishCountMap;
	private List<OtherCoupon> otherCoupons;
	private boolean isAddSuit = false;
	private boolean isSpecialGroup;//是否是特价菜分组
	/**
	 * 0 means the single cart with stock read from each bean's residualQuantity; any other value
	 * means the menu-indexed cart with stock read from GlobalContext.stockMap.
	 */
	private int entType;
	private List<MenuDishBean> specialDishList;
	
	public List<MenuDishBean> getSpecialDishList() {
		return specialDishList;
	}

	public void setSpecialDishList(List<MenuDishBean> specialDishList) {
		this.specialDishList = specialDishList;
	}

	public GridViewAdapter(List<MenuDishBean> dishBeans, Activity context,
			ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
			DismissShoppingCartBg dismissShoppingCartBg, int from,
			View parentView, String soldOutFlag,int entType) {
		this.mDishBeans = dishBeans;
		this.mContext = context;
		this.mIupdateShoppingCart = iupdateShoppingCart;
		this.dismissShoppingCartBg = dismissShoppingCartBg;
		this.from = from;
		this.parentView = parentView;
		this.soldOutFlag = soldOutFlag;
		this.entType = entType;
		refeshShopCartDishes(entType);
	}

	/**
	 * The list reference is captured when this runs, so after GlobalContext.globalMenuPosition
	 * changes the adapter keeps the old cart until this is called again.
	 */
	public void refeshShopCartDishes(int entType){
		if(entType == 0){
			shopCartDishes = GlobalContext.shopping_cart_list;
		}else{
			shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
		}
	}
	
	public void setIsAddSuit(boolean isAddSuit) {
		this.isAddSuit = isAddSuit;
	}

	/**
	 * Both values travel together; the spec popup only receives otherCoupons when dishCountMap is
	 * non-null.
	 */
	public void setDishCountMap(Map<String, Integer> dishCountMap,
			List<OtherCoupon> otherCoupons) {
		this.dishCountMap = dishCountMap;
		this.otherCoupons = otherCoupons;
	}

	public void setIsSpecialGroup(boolean isSpecialGroup) {
		this.isSpecialGroup = isSpecialGroup;
	}
	@Override
	public int getCount() {
		// A null dish list shows as an empty grid instead of failing.
		return mDishBeans == null ? 0 : mDishBeans.size();
	}

	@Override
	public Object getItem(int index) {
		return mDishBeans.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids are not stable across list changes.
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_cartdish_gridview, null);
			holder.txtDishName = (TextView) convertView
					.findViewById(R.id.dish_name);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);// 剩余可预定份数
			holder.rlItem = (RelativeLayout) convertView
					.findViewById(R.id.rl_item);
			holder.sellOut = (TextView) convertView
					.findViewById(R.id.sell_out); // 已售完
			holder.point = convertView.findViewById(R.id.point);
			// One badge is created per inflated tile and pinned to the point view; recycled tiles
			// reuse it.
			holder.badgeView = new BadgeView(mContext);
			holder.badgeView.setTargetView(holder.point);
			holder.badgeView.setTextSize(10);
			holder.badgeView.setSingleLine(true);
			holder.badgeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			holder.badgeView.setBackground(10, mContext.getResources().getColor(
					R.color.actionbar_bg));
			holder.badgeView.setTextColor(mContext.getResources().getColor(
					R.color.white));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge text is also the count source for the tap handler, so a hidden badge is still
		// set to "0" to mark the dish as not yet in the cart.
		if (mDishBeans.get(position).getCount_in_cart() == 0) {
			holder.badgeView.setText("0");
			holder.badgeView.setVisibility(View.GONE);
		}else if(isSpecialGroup){
			int num = 0 ;
			for(MenuDishBean menuDishBean :shopCartDishes){
				if(mDishBeans.get(position).getDishId().equals(menuDishBean.getDishId())){
					num += menuDishBean.getSpecial_count_in_view();
				}
			}
			if(num == 0){
				holder.badgeView.setText("0");
				holder.badgeView.setVisibility(View.GONE);
			}else{
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.badgeView.setText(num+"");
			}
		} else {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setText(mDishBeans.get(position)
					.getCount_in_cart()
					+ "");
		}

		if (!TextUtils.isEmpty(mDishBeans.get(position).getName())) {
			// Special-group tiles append each single-choice attribute that has exactly one checked
			// value, e.g. "Large" and "Hot" give "Name(Large Hot)"; the substring drops the
			// trailing space.
			if(isSpecialGroup && mDishBeans.get(position).getsAttributes() != null){
				StringBuffer sb = new StringBuffer();
				for(String s : mDishBeans.get(position).getsAttributes().keySet()){
					if(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().size() == 1 && mDishBeans.get(position).getsAttributes().get(s).getMultiSelect() == 0  ){
						sb.append(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().get(0));
						sb.append(" ");
					}
				}
				if(!TextUtils.isEmpty(sb.toString().trim())){
					holder.txtDishName.setText(mDishBeans.get(position).getName() +"("+sb.substring(0,sb.length()-1)+")");
				}else{
					holder.txtDishName.setText(mDishBeans.get(position).getName());
				}
			}else{
				holder.txtDishName.setText(mDishBeans.get(position).getName());
			}
		}
		// 已售完的逻辑
		if ("addDish".equals(soldOutFlag) || "orderDish".equals(soldOutFlag)) {
			if ("1".equals(mDishBeans.get(position).getIsSoldOut())) {
				holder.rlItem.setEnabled(false);
				holder.sellOut.setVisibility(View.VISIBLE);
				holder.tv_num.setVisibility(View.GONE);
				holder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.color_more_dark));
			} else if ("31".equals(new LoginValueUtils().getIndustryId()) && !mDishBeans.get(position)
					.getBookable()) { // 是否可预定
				holder.rlItem.setEnabled(true);
				holder.sellOut.setVisibility(View.GONE);
				holder.tv_num.setVisibility(View.GONE);
				holder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.color_more_dark));
			} else {
				// With entType other than 0, a dish missing from stockMap counts as 0 left, which
				// disables a limited tile.
				int restCount;
				if(entType == 0){
					restCount = mDishBeans.get(position).getResidualQuantity();
				}else{
					if(GlobalContext.stockMap.get(mDishBeans.get(position).getDishId()) != null){
						restCount = GlobalContext.stockMap.get(mDishBeans.get(position).getDishId());
					}else{
						restCount = 0;
					}
				}
				holder.rlItem.setEnabled(true);
				holder.sellOut.setVisibility(View.GONE);
				holder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.black));
				// For a limited dish, restCount 3 shows "仅剩3份", restCount 0 also disables the
				// tile, and restCount 12 shows the daily supply instead; the name gets two lines
				// so the count fits, else three.
				if (mDishBeans.get(position).getIsLimit() == 1) { // 剩余可预定份数
					holder.tv_num.setVisibility(View.VISIBLE);
					holder.txtDishName.setMaxLines(2);
					if (restCount <= 10) {
						holder.tv_num.setText("仅剩"+restCount+"份");
						if (restCount < 1) {
							holder.rlItem.setEnabled(false);
						}
					} else {
						holder.tv_num.setText("限"+mDishBeans.get(position).getDailySupplies()+"份");
					}
				} else {
					holder.tv_num.setVisibility(View.GONE);
					holder.txtDishName.setMaxLines(3);
				}
			}
		}
		// 添加特价菜或编辑菜品时显示限量
		if (("addSpecialDish".equals(soldOutFlag) || "editDish"
				.equals(soldOutFlag))
				&& mDishBeans.get(position).getIsLimit() == 1) {
			holder.rlItem.setEnabled(true);
			holder.sellOut.setVisibility(View.GONE);
			holder.txtDishName.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tv_num.setVisibility(View.VISIBLE);
			holder.tv_num.setText("限量" + mDishBeans.get(position).getDailySupplies() + "份");
		}
		// A new listener is set on every bind so it captures this tile's position and holder.
		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(from == 2){//套餐
					Intent intent = new Intent();
					// Single dishes open the editor for a result with request code 5, type 1 opens
					// the suit editor by dishId, and other types do nothing.
					if (mDishBeans.get(position).getDishType() == 0) {//单品
						Bundle bundle = new Bundle();
	 						bundle.putSerializable("dish",(Serializable) mDishBeans.get(position));
	 						intent.putExtras(bundle);
							intent.putExtra("from", 2);
							intent.setClass(mContext,AddOrModifyNewDishActivity.class);
							mContext.startActivityForResult(intent, 5);
					} else if (mDishBeans.get(position).getDishType() == 1) {
						intent.putExtra("dishId", mDishBeans.get(position).getDishId());
						intent.setClass(mContext, AddSuitOfDishsActivity.class);
						mContext.startActivity(intent);
					}
					
				} else {
					if ("31".equals(new LoginValueUtils().getIndustryId()) && !mDishBeans.get(position)
							.getBookable()) { // 是否可预定
						UITools.Toast("该餐次不能加餐");
						return ;
					}
					List<MenuDishBean> garnish = mDishBeans.get(position).getGarnish();
					// Dishes with a garnish list leave this adapter entirely: the sub-dish screen
					// gets the bean, count map and coupons and returns with request code 1.
					if(garnish != null &&  mDishBeans.size() > 0 && from != 3){//带配菜，需要添加配菜的情况
						Intent intent = new Intent();
						//保存到bundle
						Bundle bundle = new Bundle();
						bundle.putSerializable("main",(Serializable)mDishBeans.get(position));
						if(dishCountMap != null){
							bundle.putSerializable("dishCountMap", (Serializable)dishCountMap);
						}
						if(otherCoupons != null){
							bundle.putSerializable("otherCoupons", (Serializable)otherCoupons);
						}
						intent.putExtra("isSpecialGroup", isSpecialGroup);
						intent.putExtra("isAddSuit", isAddSuit);
						intent.putExtras(bundle);
						intent.putExtra("from", 0);
						intent.putExtra("entType", entType);
						intent.setClass(mContext,ChoosePropAddSubDishActivity.class);
						mContext.startActivityForResult(intent, 1);
						return ;
					}else if(from != 3 && mDishBeans.get(position).getAttributes() != null && mDishBeans.get(position).getAttributes().size() != 0 && !OrderHelpUtils.isAllPropNotValue(mDishBeans.get(position).getAttributes()) && OrderHelpUtils.isMultiSelect(mDishBeans.get(position).getsAttributes(),isSpecialGroup)){
						//需要添加属性的情况
						PopupWIndowAddDishSpec popupWIndowAddDishSpec = new PopupWIndowAddDishSpec(mContext,from,dismissShoppingCartBg,mIupdateShoppingCart,mDishBeans.get(position),isSpecialGroup,entType);
						if (dishCountMap != null) {
							popupWIndowAddDishSpec.setDishCountMap(dishCountMap,otherCoupons);
						}
						popupWIndowAddDishSpec.setIsAddSuit(isAddSuit);
						popupWIndowAddDishSpec.showPopupWindow(parentView);
						parentView.setVisibility(View.VISIBLE);
					} else if(from == 3 && mDishBeans.get(position).getAttributes() != null && mDishBeans.get(position).getAttributes().size() != 0 && !OrderHelpUtils.isAllPropNotValue(mDishBeans.get(position).getAttributes()) && OrderHelpUtils.hasSingleSelectProp(mDishBeans.get(position).getAttributes())) {
						//特价菜弹出选择属性的pop
						PopWinSelectDiscountDish pop = new PopWinSelectDiscountDish(mContext, dismissShoppingCartBg,mDishBeans.get(position));
						pop.showPopupWindow(parentView);
						parentView.setVisibility(View.VISIBLE);
					}else if (from == 3) {
						// A dish that already carries a specialId cannot be set up again.
						if(!TextUtils.isEmpty(mDishBeans.get(position).getSpecialId())){
							UITools.Toast("已设置特价菜，请选择其他菜");
						} else {
							Map<String, PropsBean> attrs = mDishBeans.get(position).getAttributes();
							Map<String, String> option = new HashMap<String, String>();
							// Joins checked values of multi-select groups with "|", e.g. group A
							// with x and y and group B with z give extra combo "x|y|z" and options
							// {A:"x|y", B:"z"}; the order follows the map's key iteration and
							// groups with no checked value are left out.
							if (OrderHelpUtils.hasMultiProp(attrs)) {
								List<String> multiGroups = new ArrayList<>();
								Iterator<String> iterator = attrs.keySet().iterator();
								while (iterator.hasNext()) {
									String key = iterator.next();
									PropsBean prop = attrs.get(key);
									boolean isChecked = attrs.get(key).getCheckedProps() != null && attrs.get(key).getCheckedProps().size() > 0 ;//属性是否被选中

									if(isChecked){
										if ( prop != null && prop.getMultiSelect() == 1) {//多选
											multiGroups.add(key);
										}
									}
								}
								StringBuffer extraSb = new StringBuffer();
								StringBuffer valueSb = null;
								for (String name : multiGroups) {
									valueSb = new StringBuffer();
									List<String> values =attrs.get(name).getCheckedProps();
									if (values != null && !values.isEmpty()) {
										if (extraSb.length() > 0) {
											extraSb.append("|");
										}
										for (int j = 0; j < values.size(); j++) {
											extraSb.append(values.get(j));
											valueSb.append(values.get(j));
											if (j < values.size() - 1) {
												extraSb.append("|");
												valueSb.append("|");
											}
										}
									}
									if (valueSb.length() > 0) {
										option.put(name, valueSb.toString());
									}
								}
								mDishBeans.get(position).setExtraAttrCombo(extraSb.toString());
								mDishBeans.get(position).setExtraOptions(option);
							}
							Intent intent = new Intent();
							intent.putExtra("main",(Serializable)mDishBeans.get(position));
							intent.putExtra("from", 3);
							intent.setClass(mContext,EditSpecialDishActivity.class);
							mContext.startActivity(intent);
						}
					} else  {
						// Works on a copy so attribute combos and price changes for the cart do
						// not touch the tile bean unless it is later added itself.
						MenuDishBean info = mDishBeans.get(position).copyBean();
						// Splits each special-group attribute's first checked value by
						// influencePrice: 1 goes to the main combo, 0 to the extra combo, e.g.
						// "Large|Hot" after the trailing bar is cut.
						if(info.getsAttributes() != null && info.getsAttributes().size() > 0 && isSpecialGroup){
							StringBuffer main = new StringBuffer();
							StringBuffer extra = new StringBuffer();
							for(String s : info.getsAttributes().keySet()){
								if(1 == info.getsAttributes().get(s).getInfluencePrice()){
									main.append(info.getsAttributes().get(s).getCheckedProps().get(0));
									main.append("|");
								}else if(info.getsAttributes().get(s).getInfluencePrice() == 0){
									extra.append(info.getsAttributes().get(s).getCheckedProps().get(0));
									extra.append("|");
								}
							}
							String mainStr;
							if(!TextUtils.isEmpty(main.toString())){
								mainStr = main.toString().substring(0,main.toString().length()-1);
							}else {
								mainStr = main.toString();
							}
							String extraStr;
							if(!TextUtils.isEmpty(extra.toString())){
								extraStr = extra.toString().substring(0,extra.toString().length()-1);
							}else {
								extraStr = extra.toString();
							}
							info.setAttrCombo(mainStr);
							info.setExtraAttrCombo(extraStr);
						}
						// The badge text, not the bean, decides whether this is the first add:
						// empty or "0" takes the else branch below.
						String num = holder.badgeView.getText().toString();
						boolean isOverMaxNum = false;
						// 判断是否超过最大份数
						if(!isAddSuit){
							if (dishCountMap == null || dishCountMap.size() == 0) {
								isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(info, null,otherCoupons);
							} else {
								isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(info, dishCountMap, otherCoupons);
							}
							}
						if (isOverMaxNum) {
							info.setPrice(info.getOriginalPrice() +"");
						}
						
						if (!TextUtils.isEmpty(num) && Integer.valueOf(num) != 0) {
							// Recomputes the tile bean's combo from its single-choice values so it
							// can be matched against cart entries below.
							if(isSpecialGroup){
								StringBuffer sb = new StringBuffer();
								if(mDishBeans.get(position).getsAttributes() != null){
									for(String s : mDishBeans.get(position).getsAttributes().keySet()){
										if(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().size() == 1 && mDishBeans.get(position).getsAttributes().get(s).getMultiSelect() == 0  ){
											sb.append(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().get(0));
											sb.append("|");
										}
									}
									if(sb.toString().endsWith("|")){
										mDishBeans.get(position).setAttrCombo(sb.toString().substring(0, sb.length()-1));
									}else{
										mDishBeans.get(position).setAttrCombo(sb.toString());
									}
								}
							}
							
							holder.badgeView.setText((Integer.valueOf(num) + 1)
									+ "");

							for (MenuDishBean menuDishBean : shopCartDishes) {
								// The condition reduces to: same dishId and the cart entry's combo
								// is empty or equal to the tile's combo; only the first such entry
								// is incremented because of the break.
								if (mDishBeans.get(position).getDishId().equals(menuDishBean.getDishId())
										 
											&& !(!(TextUtils.isEmpty(menuDishBean.getAttrCombo())) && 
												 	(TextUtils.isEmpty(menuDishBean.getAttrCombo()) || (!menuDishBean.getAttrCombo().equals(mDishBeans.get(position).getAttrCombo())))
									   )

									) {
									// Each add of a limited dish lowers remaining stock by one on
									// the tile and, for entType 1, in stockMap, so the next bind
									// shows the lower count.
									if (mDishBeans.get(position).getIsLimit() == 1) {
											mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);
											// When the cart holds a copy and not the tile bean
											// itself, the new remaining quantity is pushed to
											// every cart entry of this dish so they stay in step.
											if(!mDishBeans.get(position).equals(menuDishBean)){
												for(MenuDishBean dishBean : shopCartDishes){
													if(mDishBeans.get(position).getDishId().equals(dishBean.getDishId())){
														dishBean.setResidualQuantity(mDishBeans.get(position).getResidualQuantity());
													}
												}
											}
										if(GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1){
											GlobalContext.stockMap.put(info.getDishId(),GlobalContext.stockMap.get(info.getDishId()) - 1);
										}
									}
									// The count in the cart and the special view count always
									// rise; the special cart count rises only while under the max.
									menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + 1);
									menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + 1);
									if(!isOverMaxNum){
										menuDishBean.setSpecial_count_in_cart(menuDishBean.getSpecial_count_in_cart() + 1);
									}
									break;
								}
							}
							
							// The tile count is set from the badge, e.g. badge "2" makes it 3,
							// matching the badge just set above.
							mDishBeans.get(position).setCount_in_cart(
									Integer.valueOf(num) + 1);
							mDishBeans.get(position).setSpecial_count_in_view(Integer.valueOf(num) + 1);//只适用于特价菜
						} else {
							// On a first add the badge shows "1" even when from is not 0, but only
							// from 0 puts anything into the cart list.
							holder.badgeView.setVisibility(View.VISIBLE);
							holder.badgeView.setText("1");
							if(from == 0){//仅在from为0时记录购物车
								// The special group adds the prepared copy with counts of 1, and
								// its attrCombo is rebuilt from single-choice values that affect
								// price, replacing the combo set earlier.
								if (isSpecialGroup){
									StringBuffer sb = new StringBuffer();
									StringBuffer extraSb = new StringBuffer();
									if(mDishBeans.get(position).getsAttributes() != null){
										for(String s : mDishBeans.get(position).getsAttributes().keySet()){
											if(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().size() == 1 && mDishBeans.get(position).getsAttributes().get(s).getMultiSelect() == 0  ){
												if(mDishBeans.get(position).getsAttributes().get(s).getInfluencePrice() == 1){
													sb.append(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().get(0));
													sb.append("|");
												}else{
														extraSb.append(mDishBeans.get(position).getsAttributes().get(s).getCheckedProps().get(0));
														extraSb.append("|");
												}
											}
										}
										if(sb.toString().endsWith("|")){
											info.setAttrCombo(sb.toString().substring(0, sb.length()-1));
										}else{
											info.setAttrCombo(sb.toString());
										}
									}
									info.setCount_in_cart(1);
									info.setSpecial_count_in_view(1);
									if(!isOverMaxNum){
										info.setSpecial_count_in_cart(1);
									}
									shopCartDishes.add(info);
									// The loop stops before the last index so the copy just added
									// is skipped; earlier entries of the same dish take the tile's
									// new stock, e.g. 5 becomes 4 for all.
									if (info.getIsLimit() == 1) {
										info.setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);
										mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);
										// 成功加到购物车中,修改库存
										for(int i = 0 ; i < shopCartDishes.size() - 1 ; i ++){
											if(info.getDishId().equals(shopCartDishes.get(i).getDishId())){
												shopCartDishes.get(i).setResidualQuantity(mDishBeans.get(position).getResidualQuantity());
											}
										}
										if(GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1){
											GlobalContext.stockMap.put(info.getDishId(),GlobalContext.stockMap.get(info.getDishId()) - 1);
										}
									}
								}else{
									// Outside the special group the tile bean itself goes into the
									// cart, so its later count and stock changes show in the cart
									// too.
									shopCartDishes.add(mDishBeans.get(position));
									if (mDishBeans.get(position).getIsLimit() == 1) {
										mDishBeans.get(position).setResidualQuantity(mDishBeans.get(position).getResidualQuantity() - 1);
										// 成功加到购物车中,修改库存
										if(GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1){
											GlobalContext.stockMap.put(info.getDishId(),GlobalContext.stockMap.get(info.getDishId()) - 1);
										}
									}
								}
								// Dishes with a specialId start their special view count at 1, and
								// their special cart count too unless over the max.
								if(!TextUtils.isEmpty(mDishBeans.get(position).getSpecialId())){
									mDishBeans.get(position).setSpecial_count_in_view(1);
									if(!isOverMaxNum){
										mDishBeans.get(position).setSpecial_count_in_cart(1);
									}
								}
							}
							// The tile count rises by one whichever branch ran; update()
							// afterwards lets the cart screen redraw from the shared list.
							mDishBeans.get(position).setCount_in_cart(mDishBeans.get(position).getCount_in_cart() + 1);
						}
						// 更新购物车
						mIupdateShoppingCart.update();
						}
					}
				}
		});
		return convertView;
	}

	/**
	 * Caches a tile's child views and its badge so rebinding a recycled tile skips view lookups.
	 */
	class ViewHolder {
		TextView txtDishName;
		TextView tv_num;
		RelativeLayout rlItem;
		TextView sellOut;
		View point;
		BadgeView badgeView;
	}
}
