/*
 * Fills a list of dish search results, one row per matching dish, with the matched text colored, a
 * cart-count badge and sold-out or out-of-stock states. A tap hides the keyboard and then branches
 * on the from mode and on the dish. It may open an edit or garnish screen or an attribute popup,
 * or it adds the dish straight to the shared cart list taken from GlobalContext. A direct add
 * lowers limited stock, refreshes this list and then calls iupdateShoppingCart. setDishCountMap
 * supplies the coupon data used in the max-count checks on click.
 */
package com.valmezo.android.ggsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrModifyNewDishActivity;
import com.valmezo.android.ggsj.activity.AddSuitOfDishsActivity;
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.ChoosePropAddSubDishActivity;
import com.valmezo.android.ggsj.activity.EditSpecialDishActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ListViewSearchAdapter extends BaseAdapter {
	private Activity context;
	private List<MenuDishBean> dish;
	private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
	private DismissShoppingCartBg dismissShoppingCartBg;
	private View parentView;
	private PopupWindowSearchDish popupWindowSearchDish;
	private List<MenuDishBean> menuDishBeans;
	private boolean isScale;
	/**
	 * Mode from the caller: 2 edits the tapped dish, 3 opens special-dish editing when no
	 * attributes apply, and other values order the dish into the cart.
	 */
	private int from;
	private String searchStr;
	private ListView mListView;
	/**
	 * 0 uses the single global cart and each dish's own residual quantity; any other value uses
	 * the multi-menu cart and prefers counts from GlobalContext.stockMap.
	 */
	private int entType;
	private boolean isAddSuit = false;
	private Map<String, Integer> dishCountMap;
	/**
	 * Holds the global cart list itself, so adding to it changes the cart that other screens read.
	 */
	private List<MenuDishBean> shopCartDishes;
	private List<OtherCoupon> otherCoupons;

	public ListViewSearchAdapter(Activity context, int from, List<MenuDishBean> dish, DismissShoppingCartBg dismissShoppingCartBg, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart,
								 View parentView, ListView listView, PopupWindowSearchDish popupWindowSearchDish, boolean isScale, int entType) {
		super();
		this.context = context;
		this.dish = dish;
		this.mListView = listView;
		this.iupdateShoppingCart = iupdateShoppingCart;
		this.dismissShoppingCartBg = dismissShoppingCartBg;
		this.parentView = parentView;
		this.popupWindowSearchDish = popupWindowSearchDish;
		this.from = from;
		this.isScale = isScale;
		this.entType = entType;
		// The cart is picked once here, so a later change of globalMenuPosition does not reach
		// this adapter.
		if (entType == 0) {
			this.shopCartDishes = GlobalContext.shopping_cart_list;
		} else {
			this.shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
		}
	}

	public void setIsAddSuit(boolean isAddSuit) {
		this.isAddSuit = isAddSuit;
	}

	/**
	 * A null map is passed on as null; the click path then runs its max-count check without
	 * counts.
	 */
	public void setDishCountMap(Map<String, Integer> dishCountMap, List<OtherCoupon> otherCoupons) {
		this.dishCountMap = dishCountMap;
		this.otherCoupons = otherCoupons;
	}

	/**
	 * A null or empty search string clears the held list in place, which also empties it for any
	 * other holder of that list, so getCount returns 0.
	 */
	public void setData(List<MenuDishBean> dish, String searchStr) {
		this.searchStr = searchStr;
		if (searchStr != null && !searchStr.equals("")) {
			this.dish = dish;
		} else {
			this.dish.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return dish == null ? 0 : dish.size();
	}

	@Override
	public Object getItem(int position) {
		return dish.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row already carries its holder and badge in its tag.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_search, null);
			holder = new ViewHolder(convertView);
			// The badge is built once per inflated row, anchored on the point view and hidden
			// until a count is set.
			holder.badgeView = new BadgeView(context);
			holder.badgeView.setTargetView(holder.point);
			holder.badgeView.setTextSize(10);
			holder.badgeView.setSingleLine(true);
			holder.badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
			holder.badgeView.setBackground(10, context.getResources().getColor(R.color.new_blue));
			holder.badgeView.setTextColor(context.getResources().getColor(R.color.white));
			holder.badgeView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		// The plain name is set first so a recycled row never keeps another dish's highlight.
		holder.dishName.setText(dish.get(position).getName());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.txt_red));
		// Input made only of digits is matched against the dish id instead of the name.
		if (searchStr.matches("[0-9]+")) { // 输入全部为数字，按编号匹配
			SpannableStringBuilder ssb = new SpannableStringBuilder(dish.get(position).getDishId());
			int start = dish.get(position).getDishId().indexOf(searchStr);
			if (start != -1) {
				ssb.setSpan(redSpan, start, start + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (!searchStr.matches("[a-zA-Z]+")) { // 输入不全为字母，按名称搜索
			SpannableStringBuilder ssb = new SpannableStringBuilder(dish.get(position).getName());
			int start = dish.get(position).getName().indexOf(searchStr);
			if (start != -1) {
				ssb.setSpan(redSpan, start, start + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.dishName.setText(ssb);
			}
		}
		// The badge shows count_in_cart and hides at zero.
		if (dish.get(position).getCount_in_cart() == 0) {
			holder.badgeView.setVisibility(View.GONE);
		} else {
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setText("" + dish.get(position).getCount_in_cart());
		}
		if (isScale) {
			int residualQuantity = 0;
			if (entType == 0) {
				residualQuantity = dish.get(position).getResidualQuantity();
			} else {
				// A stockMap entry for the dish id overrides the dish's own residual; with no
				// entry, the dish value is used.
				Integer stock = GlobalContext.stockMap.get(dish.get(position).getDishId());
				residualQuantity = stock != null ? stock : dish.get(position).getResidualQuantity();
			}
			// Sold-out status is the string "1"; it disables the row and shows the sold-out label.
			if ("1".equals(dish.get(position).getIsSoldOut())) {
				holder.rlRoot.setEnabled(false);
				holder.dishName.setTextColor(context.getResources().getColor(R.color.color_more_dark));
				holder.sellOut.setVisibility(View.VISIBLE);
			} else {
				holder.rlRoot.setEnabled(true);
				holder.dishName.setTextColor(context.getResources().getColor(R.color.black));
				holder.sellOut.setVisibility(View.GONE);
				// A limited dish is disabled only when its residual is 0 or less; a residual of 3,
				// for example, stays enabled.
				if (dish.get(position).getIsLimit() == 1) {//存在限量
					if (residualQuantity <= 10) {//剩余数量小于等于10
						if (residualQuantity < 1) { // 必须小于1才可设置为无货
							holder.rlRoot.setEnabled(false);
						}
					}
				}
			}
		}

		final ViewHolder clickHolder = holder;
		// A new listener is set on each bind, so it captures the position that the row currently
		// shows.
		holder.rlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//隐藏软键盘
				hintInput();
				//点击条目
				if (from == 2) { // 编辑菜式
					Intent intent = new Intent();
					// Type 0 opens the dish editor with request code 5, type 1 opens the set-meal
					// screen without a result, and any other type does nothing.
					if (dish.get(position).getDishType() == 0) { // 普通菜
						Bundle bundle = new Bundle();
						bundle.putSerializable("dish", dish.get(position));
						intent.putExtras(bundle);
						intent.putExtra("from", 2);
						intent.setClass(context, AddOrModifyNewDishActivity.class);
						context.startActivityForResult(intent, 5);
					} else if (dish.get(position).getDishType() == 1) { // 套餐菜
						intent.putExtra("dishId", dish.get(position).getDishId());
						intent.setClass(context, AddSuitOfDishsActivity.class);
						context.startActivity(intent);
					}
				} else { // 点菜
					//--加入购物车--
					int count_in_cart = dish.get(position).getCount_in_cart();
					List<MenuDishBean> garnish = dish.get(position).getGarnish();
					// A dish with garnish opens the garnish chooser with request code 1 and passes
					// the count map only when it is set. Mode 3 skips this branch, so its
					// attributes are checked next.
					if (garnish != null && dish.size() > 0&&from!=3) {//辅配菜
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("main", dish.get(position));
						if (dishCountMap != null) {
							bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
						}
						intent.putExtra("isAddSuit", isAddSuit);
						intent.putExtras(bundle);
						intent.putExtra("from", 0);
						intent.putExtra("entType", entType);
						intent.setClass(context, ChoosePropAddSubDishActivity.class);
						context.startActivityForResult(intent, 1);
						// 收回搜索弹窗
						popupWindowSearchDish.dismiss();
					} else if (dish.get(position).getAttributes() != null && dish.get(position).getAttributes().size() != 0
							&& !OrderHelpUtils.isAllPropNotValue(dish.get(position).getAttributes())) {//弹出属性对话框
						popupWindowSearchDish.dismiss();
						PopupWIndowAddDishSpec popupWIndowAddDishSpec = new PopupWIndowAddDishSpec(context, from, dismissShoppingCartBg, iupdateShoppingCart,
								dish.get(position), false, entType);
						if (dishCountMap != null) {
							popupWIndowAddDishSpec.setDishCountMap(dishCountMap, otherCoupons);
						}
						popupWIndowAddDishSpec.showPopupWindow(parentView);
						parentView.setVisibility(View.VISIBLE);
					} else if (from == 3) {//打开编辑特价菜收藏界面
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("main", dish.get(position));
						intent.putExtras(bundle);
						intent.putExtra("from", 3);
						intent.setClass(context, EditSpecialDishActivity.class);
						context.startActivity(intent);
					} else {//没子菜，没属性，就加入购物车
						// This temporary 1 is overwritten in both branches below; count_in_cart
						// still holds the earlier value.
						dish.get(position).setCount_in_cart(1);
						boolean isOverMaxNum = false;
						// When adding to a set meal, no max check runs and the dish stays under
						// max. An empty map is treated like null.
						if (!isAddSuit && dishCountMap != null && dishCountMap.size() != 0) {
							if (OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), dishCountMap, otherCoupons)) {
								isOverMaxNum = true;
							} else {
								isOverMaxNum = false;
							}
						} else if (!isAddSuit) { // dishCountMap为空
							isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(dish.get(position), null, otherCoupons);
						}
						// A special dish over its max count falls back to its original price.
						if (isOverMaxNum && OrderHelpUtils.isSpecialDish(dish.get(position))) {
							dish.get(position).setPrice("" + dish.get(position).getOriginalPrice());
						}
						if (count_in_cart == 0 && !TextUtils.isEmpty(dish.get(position).getSpecialId())) {
							dish.get(position).setSpecial_count_in_view(1);
							if (isOverMaxNum) {
								dish.get(position).setSpecial_count_in_cart(1);
							}
						}
						// Dish already in the cart: a count of 2, for example, becomes badge "3"
						// and count 3.
						if (count_in_cart != 0) {
							((ViewHolder) clickHolder).badgeView.setText("" + (count_in_cart + 1));
							dish.get(position).setCount_in_cart(count_in_cart + 1);

							if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {// 特价菜加1
								dish.get(position).setSpecial_count_in_view(dish.get(position).getSpecial_count_in_view() + 1);
								if (isOverMaxNum) {
									dish.get(position).setSpecial_count_in_cart(dish.get(position).getSpecial_count_in_cart() + 1);
								}
							}

							// Only the first cart entry with the same id is used. For a limited
							// dish the residual drops by one and is copied to every cart entry
							// with that id when the match is a different object. With entType 1
							// the stockMap entry also drops. If no cart entry matches, no stock
							// changes.
							for (MenuDishBean info : shopCartDishes) {
								if (dish.get(position).getDishId().equals(info.getDishId())) {
									if (dish.get(position).getIsLimit() == 1) {//存在限量
										//更新限量菜数量
										dish.get(position).setResidualQuantity((dish.get(position).getResidualQuantity() - 1));
										//将菜单中的数量返回购物车修改
										if (!dish.get(position).equals(info)) {
											for (MenuDishBean menuDishBean : shopCartDishes) {
												if (dish.get(position).getDishId().equals(menuDishBean.getDishId())) {
													menuDishBean.setResidualQuantity((dish.get(position).getResidualQuantity()));
												}
											}
										}
										if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(info.getDishId()) != null && entType == 1) {
											GlobalContext.stockMap.put(info.getDishId(), GlobalContext.stockMap.get(info.getDishId()) - 1);
										}
									}
									break;
								}
							}
						} else {
							((ViewHolder) clickHolder).badgeView.setText("1");
							dish.get(position).setCount_in_cart(1);

							if (!TextUtils.isEmpty(dish.get(position).getSpecialId())) {// 如果是特价收藏菜
								dish.get(position).setSpecial_count_in_view(1);
								if (isOverMaxNum) {
									dish.get(position).setSpecial_count_in_cart(1);
								}
							}
							// 加入购物车
							shopCartDishes.add(dish.get(position));
							if (dish.get(position).getIsLimit() == 1) {//存在限量
								//更新限量菜数量
								dish.get(position).setResidualQuantity((dish.get(position).getResidualQuantity() - 1));
								//从购物车找到该dishId并修改其限量菜数量
								for (int i = 0; i < shopCartDishes.size() - 1; i++) {
									if (dish.get(position).getDishId().equals(shopCartDishes.get(i).getDishId())) {
										shopCartDishes.get(i).setResidualQuantity((dish.get(position).getResidualQuantity()));
									}
								}
								// The shared stock drops only for entType 1 and only when an entry
								// for the id exists.
								if (GlobalContext.stockMap != null && GlobalContext.stockMap.get(dish.get(position).getDishId()) != null && entType == 1) {
									GlobalContext.stockMap.put(dish.get(position).getDishId(), GlobalContext.stockMap.get(dish.get(position).getDishId()) - 1);
								}
							}
						}
						// 更新叫菜数量界面
						notifyDataSetChanged();
						// 更新购物车界面
						iupdateShoppingCart.update();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * The five view fields are filled by the generated binding; badgeView is set by getView.
	 */
	static class ViewHolder {
		@BindView(R.id.dish_name) TextView dishName;
		@BindView(R.id.point) View point;
		@BindView(R.id.rl_root) RelativeLayout rlRoot;
		@BindView(R.id.img_ischoice) ImageView imgIschoice; //显示勾
		@BindView(R.id.sell_out) TextView sellOut; //显示已售完
		BadgeView badgeView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 *隐藏软键盘
	 */
	private void hintInput() {
		//隐藏软件盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
		imm.hideSoftInputFromWindow(mListView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
