/*
 * Shows the merchant's menu as a swipeable tabbed pager with one two-column grid per dish group,
 * lets the user fill the shared cart list GlobalContext.shopping_cart_list, and then opens
 * DishCartActivity. The "from" intent extra picks a mode: onCreate sets the title, the numeric
 * from code and whether the cart bar shows, and initData shows a loading dialog and sends the
 * first request. onGetDish filters the groups and builds the grids. Adapters and popups report
 * cart changes through IupdateShoppingCart, which runs setData to fold the cart into per-dish
 * counts and refresh the badge, both totals and the per-tab counts. onDestroy empties the cart
 * list.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.GridViewAdapter;
import com.valmezo.android.ggsj.adapter.TabPageIndicatorAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SpecialDishInOrder;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupWindowSearchDish;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * title_txt and more_img are inherited fields; the title text set in onCreate is later compared in
 * setData and choiceOk to tell the modes apart.
 */
public class ChooseDishesActivity extends BaseActivity {

	@BindView(R.id.indicator)
	PagerSlidingTabStrip indicator;
	@BindView(R.id.pager_dishes)
	ViewPager pagerDishes;
	@BindView(R.id.btn_chosen_done)
	Button btn_chosen_done;
	@BindView(R.id.rl_open)
	RelativeLayout rlOpen;
	@BindView(R.id.rl_top)
	RelativeLayout rlTop;
	@BindView(R.id.rl_bottom)
	RelativeLayout rlBottom;
	@BindView(R.id.img_shopping_cart)
	ImageView imgShoppingCart;
	@BindView(R.id.rl_img)
	RelativeLayout rlImg;
	@BindView(R.id.total_price)
	TextView totalPrice;
	@BindView(R.id.original_total_price)
	TextView orginalTotal;
	@BindView(R.id.rl_bg)
	View rlBg;
	@BindView(R.id.txt_weigh_tips)
	TextView txtWeighTips;
	@BindView(R.id.fl_middle)
	FrameLayout flMiddle;

	/**
	 * Flat dish list for the current mode after the filters in onGetDish; setData writes cart
	 * counts into these beans, and it stays null until the first menu response, which makes
	 * setData return early.
	 */
	private List<MenuDishBean> dishList;
	/**
	 * Filled only in add-dish mode from the quota response, then handed to the grid adapters, the
	 * search popup and the cart screen.
	 */
	private List<OtherCoupon> otherCoupons;
	/**
	 * One grid per group that survives the filters, in the same order as groupList, so index i
	 * here matches pagerAdapter.getMenuGroupBean(i) and the tab index.
	 */
	private List<GridView> gridViews;
	private List<MenuGroupBean> groupList;
	private String entId;

	/**
	 * Top of the window's visible display frame, measured once in onCreate and passed to both
	 * popups.
	 */
	private int statusHeight;

	private PopupWindowSearchDish popupWindowSearchDish;

	// 购物车商品数量提示
	private BadgeView badgeView;
	private GridView gridView;
	private GridViewAdapter gridViewAdapter;

	private GetInfoListener getInfoListener;
	// 数量
	private int dish_num;

	/**
	 * Special id to special number, filled from the quota response in add-dish mode before the
	 * menu is requested, so adapters built later see the filled map.
	 */
	private Map<String, Integer> dishCountMap = new HashMap<>();
	private Dialog dialog;

	private TabPageIndicatorAdapter pagerAdapter;

	private OnGetDish onGetDish;
	private IcallBackChooseGroup icallBackChooseGroup;

	private DismissShoppingCartBg dismissShoppingCartBg;
	private IupdateShoppingCart iupdateShoppingCart;
	private LoginValueUtils loginValueUtils;

	private List<MenuDishBean> specialDishes;

	private Context mContext;
	/**
	 * 0 for order, add-dish and add-suit modes, 2 for edit, 3 for add-special; it stays 0 when the
	 * extra is missing or matches no mode.
	 */
	private int from;
	private Rect rect;
	private String orderId;
	private OrderInfo orderInfo;
	/**
	 * Stays -1 unless add-dish mode supplies an orderStatus extra; it is forwarded unchanged to
	 * the cart screen.
	 */
	private int orderStatus = -1;
	// 是否是特价分组
	private boolean isSpecialGroup;
	private String deskType;
	private String deskNo;
	private String deskId;

	/**
	 * Used with result code 2 in onActivityResult, where the returned "main" dish is added to the
	 * counts; EDIT_DISH with RESULT_OK reloads the whole menu instead.
	 */
	public static final int REQUEST_CODE = 0x01;
	public static final int EDIT_DISH = 0x05; // 编辑菜品
	public static final String FROM_ORDER_DISH = "orderDish"; // 点菜
	public static final String FROM_ADD_DISH = "addDish";
	public static final String FROM_EDIT_DISH = "editDish"; // 编辑菜品
	public static final String FROM_ADD_SUIT_OF_DISHES = "AddSuitOfDishes"; // 添加套餐中的菜
	public static final String FROM_ADD_SPECIAL_DISH = "addSpecialDish"; // 添加特价菜

	/**
	 * Guards the one-time rebuild of cart entries inside setData; reset to false at the end of
	 * onCreate and set true the first time that rebuild runs.
	 */
	private boolean isRun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_dishes);
		mContext = this;
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		loginValueUtils = new LoginValueUtils();
		GlobalContext.dishName = "";
		// Each branch sets the title and the from code; later code compares the extra again to
		// choose filters, so the string and the numeric code must agree.
		if (getIntent() != null && getIntent().getStringExtra("from") != null) {
			if (getIntent().getStringExtra("from").equals(FROM_ORDER_DISH)) {
				from = 0;
				if (getIntent() != null) {
					deskNo = getIntent().getStringExtra("deskNo");
					deskType = getIntent().getStringExtra("deskType");
					deskId = getIntent().getStringExtra("deskId");
					title_txt.setText(deskNo == null ? "点菜" : deskNo + " 点菜");
				}
				else {
					title_txt.setText("点菜");
				}
			}
			else if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) {
				// Add-dish keeps from at 0 like ordering, but stores the order identity, parcelled
				// order info and status for the cart screen.
				from = 0;
				orderId = getIntent().getStringExtra("orderId");
				orderInfo = getIntent().getParcelableExtra("orderInfo");
				orderStatus = getIntent().getIntExtra("orderStatus", -1);
				title_txt.setText("加菜");
			}
			else if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) {
				title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
				from = 0;
				// Passed to every grid adapter and the search popup, so their dish handling
				// matches this mode.
				isAddSuit = true;
			}
			else if (getIntent().getStringExtra("from").equals(FROM_EDIT_DISH)) {
				title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
				from = 2;
				// 编辑时隐藏购物车
				rlBottom.setVisibility(View.GONE);
			}
			else if (getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) {
				title_txt.setText(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish));
				from = 3;
				// 隐藏购物车
				rlBottom.setVisibility(View.GONE);
			}
		}
		rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		statusHeight = rect.top;
		more_img.setVisibility(View.VISIBLE);
		more_img.setImageResource(R.mipmap.img_search);
		// Each tap builds a new search popup over the current dishList and hides the top bar and
		// middle frame; dismissShoppingCartBg.onOk shows them again. A true answer from the popup
		// goes straight to choiceOk.
		more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from == 2) {
					rlBottom.setVisibility(View.GONE);
				}
				popupWindowSearchDish = new PopupWindowSearchDish(ChooseDishesActivity.this, dishList, statusHeight,
					iupdateShoppingCart, dismissShoppingCartBg, rlBg, from, false, 0, new CommonListener<Boolean>() {

						@Override
						public void response(Boolean o) {
							if (o != null && o) {
								choiceOk();
							}
						}
					});
				popupWindowSearchDish.setIsAddSuit(isAddSuit);
				popupWindowSearchDish.showPopupWindow(rlTop);
				// The quota map reaches the popup only in add-dish mode, matching what the grid
				// adapters get.
				if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) {
					popupWindowSearchDish.setDishCountMap(dishCountMap, otherCoupons);
				}
				rlTop.setVisibility(View.GONE);
				flMiddle.setVisibility(View.INVISIBLE);
			}
		});
		gridViews = new ArrayList<>();
		badgeView = new BadgeView(this);
		badgeView.setTargetView(rlImg);
		badgeView.setTextSize(10f);
		badgeView.setSingleLine(true);
		badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
		badgeView.setBackground(10, getResources().getColor(R.color.white));
		badgeView.setTextColor(getResources().getColor(R.color.new_blue));
		badgeView.setVisibility(View.GONE);
		orginalTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间横线
		initListener();
		initData();
		isRun = false;
	}

	/**
	 * Must run before initData, because the requests and the adapters receive these listener
	 * fields at the time they are created and would otherwise get null.
	 */
	private void initListener() {
		onGetDish = new OnGetDish() {
			@Override
			public void onGet(boolean flag, MenuBean result) {
				// The loading dialog is closed before the flag is checked, so a failed load also
				// ends it; dismissing is skipped while the activity is finishing.
				if (dialog != null && dialog.isShowing()) {
					if (!((Activity) mContext).isFinishing()) {
						dialog.dismiss();
					}
				}
				if (flag) {
					LogUtils.e("TAG", "获取菜品成功");
					groupList = result.getGroupList();
					dishList = result.getDishList();
					// Add-suit keeps only dishes of type 0 that are not weighable, add-special
					// keeps only non-weighable ones; the search popup works on this same dishList,
					// so it shows the same subset.
					if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) { // 只显示不称重的普通菜
						List<MenuDishBean> newDishList = new ArrayList<>();
						for (MenuDishBean menuDishBean : dishList) {
							if (menuDishBean.getDishType() == 0 && menuDishBean.getWeighable() == 0) { // 是否称重 0不称重 1 称重
								newDishList.add(menuDishBean);
							}
						}
						dishList = newDishList;
					}
					else if (getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) {
						List<MenuDishBean> newDishList = new ArrayList<>();
						for (MenuDishBean menuDishBean : dishList) {
							if (menuDishBean.getWeighable() == 0) { // 是否称重 0不称重 1 称重
								newDishList.add(menuDishBean);
							}
						}
						dishList = newDishList;
					}
					// Cleared so a reload after an edit rebuilds every grid instead of appending a
					// second set.
					gridViews.clear();
					// The iterator removes groups in place; a grid is added only for a group that
					// passes every check, which keeps groupList and gridViews the same length and
					// order.
					Iterator<MenuGroupBean> it = groupList.iterator();
					while (it.hasNext()) {
						MenuGroupBean menuGroupBean = it.next();
						// 特价分组只在普通点菜、加菜时保留
						if ("特价菜".equals(menuGroupBean.getName()) || "特价商品".equals(menuGroupBean.getName())) {
							// Special groups survive only with from 0 outside add-suit, that is in
							// order and add-dish modes; with from 2 or 3, or in add-suit, they are
							// removed.
							if (from != 0 || getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) {
								it.remove();
								continue;
							}
						}
						if (getIntent().getStringExtra("from").equals(FROM_ADD_SUIT_OF_DISHES)) { // 只显示不称重的普通菜
							if (menuGroupBean.getName().equals("精选套餐") || menuGroupBean.getName().equals("套餐组合")) {
								it.remove();
								continue;
							}
							else {
								List<MenuDishBean> newGroup = new ArrayList<>();
								for (MenuDishBean menuDishBean : menuGroupBean.getDishList()) {
									if (menuDishBean.getDishType() == 0 && menuDishBean.getWeighable() == 0) { // 是否称重 0不称重 1 称重
										newGroup.add(menuDishBean);
									}
								}
								menuGroupBean.setDishList(newGroup);
							}
						}
						else if (getIntent().getStringExtra("from").equals(FROM_ADD_SPECIAL_DISH)) {
							List<MenuDishBean> newGroup = new ArrayList<>();
							for (MenuDishBean menuDishBean : menuGroupBean.getDishList()) {
								if (menuDishBean.getWeighable() == 0) { // 是否称重 0不称重 1 称重
									newGroup.add(menuDishBean);
								}
							}
							menuGroupBean.setDishList(newGroup);
						}
						// A group left empty by the filters is dropped, for example a group of
						// only weighable dishes in add-special mode.
						if (menuGroupBean.getDishList().size() == 0) {
							it.remove();
							continue;
						}
						GridView gridView = new GridView(ChooseDishesActivity.this);
						gridView.setNumColumns(2);
						gridView.setVerticalScrollBarEnabled(false);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						// The field is overwritten for every group and read only by the adapter
						// built in this same pass.
						if (menuGroupBean.getName().equals("特价菜") || menuGroupBean.getName().equals("特价商品")) {
							isSpecialGroup = true;
						}
						else {
							isSpecialGroup = false;
						}
						gridViewAdapter = new GridViewAdapter(menuGroupBean.getDishList(), ChooseDishesActivity.this,
							iupdateShoppingCart, dismissShoppingCartBg, from, rlBg,
							getIntent().getStringExtra("from"), 0);
						gridViewAdapter.setIsSpecialGroup(isSpecialGroup);
						gridViewAdapter.setIsAddSuit(isAddSuit);
						if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) {
							gridViewAdapter.setDishCountMap(dishCountMap, otherCoupons);
						}
						// Every adapter gets the full special-dish list from the response,
						// whatever its group.
						gridViewAdapter.setSpecialDishList(result.getSpecialDishList());
						gridView.setLayoutParams(params);
						gridView.setAdapter(gridViewAdapter);
						gridViews.add(gridView);
					}
					pagerAdapter = new TabPageIndicatorAdapter<>(ChooseDishesActivity.this, groupList, gridViews);
					pagerDishes.setAdapter(pagerAdapter);
					indicator.setViewPager(pagerDishes);
					indicator.setVisibility(View.VISIBLE);
					// Remembering the page lets setData call setCurrentItem without jumping back
					// to the first tab after a refresh.
					indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							currentPosition = position;
						}

						@Override
						public void onPageSelected(int position) {
							currentPosition = position;
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
					// Runs once the grids exist, so dishes already in the cart show their counts
					// and the tabs show their totals.
					setData();
				}
			}
		};
		// When adding to an existing order, the special-dish quotas are fetched first and the menu
		// only after they arrive, so the adapters get a filled dishCountMap. On failure the loading
		// dialog is closed and an error is shown.
		getInfoListener = new GetInfoListener<SpecialDishInOrderInfo>() {

			@Override
			public void onSuccess(SpecialDishInOrderInfo specialDishInOrderInfo) {
				if (specialDishInOrderInfo != null) {
					List<SpecialDishInOrder> dishes = specialDishInOrderInfo.getDishes();
					for (SpecialDishInOrder specialDishInOrder : dishes) {
						// A repeated special id overwrites the earlier entry, so the last quota
						// for an id wins.
						dishCountMap.put(specialDishInOrder.getSpecialId(), specialDishInOrder.getSpecialNum());
					}
					otherCoupons = specialDishInOrderInfo.getOtherCoupons();
					DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
				}
			}

			@Override
			public void onFailure(String returnCode) {
				if (dialog != null && dialog.isShowing() && !((Activity) mContext).isFinishing()) {
					dialog.dismiss();
				}
				UITools.makeToast("获取数据失败", ChooseDishesActivity.this);
			}
		};

		// Adapters and the search popup call this after changing the cart, which triggers a full
		// recount in setData.
		iupdateShoppingCart = new IupdateShoppingCart() {
			@Override
			public void update() {
				setData();
			}
		};
		// The bean is ignored; this only removes the dim background and restores the views the
		// search popup hid.
		dismissShoppingCartBg = new DismissShoppingCartBg() {
			@Override
			public void onOk(MenuDishBean bean) {
				rlBg.setVisibility(View.GONE);
				rlTop.setVisibility(View.VISIBLE);
				flMiddle.setVisibility(View.VISIBLE);
			}
		};
		// The chosen index from the group picker is used directly as a pager page, which holds
		// because groupList and gridViews stay aligned.
		icallBackChooseGroup = new IcallBackChooseGroup() {
			@Override
			public void onResult(int position) {
				pagerDishes.setCurrentItem(position);
			}
		};
	}

	@Override
	protected void onRestart() {
		// After returning from another screen, each limited dish takes the residual quantity of a
		// matching cart entry (the last match wins), or resets to its remainder number when none
		// is in the cart.
		super.onRestart();
		// 限时套餐数量变化
		if (dishList != null && GlobalContext.shopping_cart_list != null) {
			for (MenuDishBean menuDishBean : dishList) {
				if (menuDishBean.getIsLimit() == 1) {
					boolean has = false;
					for (MenuDishBean dishBean : GlobalContext.shopping_cart_list) {
						if (dishBean.getDishId().equals(menuDishBean.getDishId())) {
							menuDishBean.setResidualQuantity(dishBean.getResidualQuantity());
							has = true;
						}
					}
					if (!has) {
						menuDishBean.setResidualQuantity(menuDishBean.getRemainderNumber());
					}
				}
			}
		}
		if (popupWindowSearchDish != null) {
			popupWindowSearchDish.notifyData();
		}
		setData();
	}

	/**
	 * Rebuilds all derived display state from the cart list; the beans in dishList only mirror the
	 * cart and are reset on every call.
	 */
	private void setData() {
		int totalCount = 0;
		if (dishList == null || dishList.size() == 0) return;
		// Cart lines are merged by dish id into copies: cart [A×2, B×1, A×3] gives tmpList [A×5,
		// B×1], and the cart beans themselves stay unchanged.
		List<MenuDishBean> tmpList = new ArrayList<>();
		if (GlobalContext.shopping_cart_list.size() != 0 && GlobalContext.shopping_cart_list != null) {
			tmpList.add(GlobalContext.shopping_cart_list.get(0).copyBean());
			for (int i = 1; i < GlobalContext.shopping_cart_list.size(); i++) {
				boolean isIn = false;
				for (MenuDishBean menuDishBean : tmpList) {
					if (menuDishBean.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())) {
						menuDishBean.setCount_in_cart(
							menuDishBean.getCount_in_cart() + GlobalContext.shopping_cart_list.get(i).getCount_in_cart());
						isIn = true;
						break;
					}
				}
				// Special counts in view are summed as well, but special_count_in_cart is not, so
				// the merged value comes from the first line with that id.
				for (MenuDishBean menuDishBean : tmpList) {
					if (menuDishBean.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())) {
						menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view()
							+ GlobalContext.shopping_cart_list.get(i).getSpecial_count_in_view());
					}
				}
				if (!isIn) {
					tmpList.add(GlobalContext.shopping_cart_list.get(i).copyBean());
				}
			}
			// The badge total counts every cart line, so the example above gives 6.
			for (MenuDishBean dishBean : GlobalContext.shopping_cart_list) {
				totalCount += dishBean.getCount_in_cart();// 底部显示所有菜品的数量
			}
		}
		else { // 如果购物车没有数据，直接设为空
			totalCount = 0;
			// The text "0" is what choiceOk checks to refuse moving on with an empty cart.
			badgeView.setText("0");
		}
		// In add-suit mode, and only once per activity, each cart entry whose id is on the menu is
		// replaced by a fresh copy of the menu bean that keeps the cart's count, attribute combos,
		// prices and garnish counts.
		if (GlobalContext.shopping_cart_list.size() > 0) {
			if (from == 0 && (title_txt.getText().toString().equals("请选择菜品") ||
				title_txt.getText().toString().equals("请选择商品"))) {
				if (!isRun) {
					isRun = true;
					for (MenuDishBean dishBean : dishList) {
						for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
							if (dishBean.getDishId().equals(GlobalContext.shopping_cart_list.get(i).getDishId())) {
								MenuDishBean menuDishBean = GlobalContext.shopping_cart_list.get(i);
								MenuDishBean newBean = dishBean.copyBean();
								newBean.setCount_in_cart(menuDishBean.getCount_in_cart());
								newBean.setAttrCombo(menuDishBean.getAttrCombo());
								newBean.setExtraAttrCombo(menuDishBean.getExtraAttrCombo());
								newBean.setLowestPrice(dishBean.getLowestPrice());
								newBean.setPrice(menuDishBean.getPrice());
								newBean.setOriginalPrice(menuDishBean.getOriginalPrice());
								if (menuDishBean.getGarnish() != null && menuDishBean.getGarnish().size() > 0) {
									for (MenuDishBean menuDishBean1 : menuDishBean.getGarnish()) {
										for (MenuDishBean menuDishBean2 : newBean.getGarnish()) {
											if (menuDishBean1.getDishId().equals(menuDishBean2.getDishId())) {
												menuDishBean2.setCount_in_cart(menuDishBean1.getCount_in_cart());
											}
										}
									}
								}
								GlobalContext.shopping_cart_list.set(i, newBean);
							}
						}
					}
				}
			}
		}
		// All three counters are zeroed first, so a dish removed from the cart shows 0 rather than
		// its old count.
		for (MenuDishBean menuDishBean : dishList) {
			menuDishBean.setCount_in_cart(0);
			menuDishBean.setSpecial_count_in_cart(0);
			menuDishBean.setSpecial_count_in_view(0);
			for (MenuDishBean bean : tmpList) {
				if (bean.getDishId().equals(menuDishBean.getDishId())) {
					menuDishBean.setCount_in_cart(bean.getCount_in_cart());
					menuDishBean.setSpecial_count_in_view(bean.getSpecial_count_in_view());
					menuDishBean.setSpecial_count_in_cart(bean.getSpecial_count_in_cart());
				}
			}
		}
		if (totalCount != 0) {
			badgeView.setText(totalCount + "");
			badgeView.setVisibility(View.VISIBLE);
		}
		else {
			badgeView.setVisibility(View.GONE);
		}
		totalPrice.setText(getPresentTotalPrice());
		orginalTotal.setText(getTotalPrice());
		// The original total carries a leading "¥" and substring(1) drops it; when both totals
		// format to the same number there is no discount, so the struck-through price is hidden.
		if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
			orginalTotal.setVisibility(View.GONE);
		}
		else {
			orginalTotal.setVisibility(View.VISIBLE);
		}
		// pagerAdapter is set in the same callback that sets dishList, so the early return above
		// keeps this loop from running before the adapter exists.
		for (int i = 0; i < gridViews.size(); i++) {
			((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
			int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
			indicator.setCount(count, i);
		}
		pagerDishes.setCurrentItem(currentPosition);
	}

	/**
	 * Emptying the shared cart means the next ordering screen starts with nothing selected.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		GlobalContext.shopping_cart_list.clear();
	}

	/**
	 * Closes this screen once an order has been placed.
	 */
	@Subscribe
	public void onEventMainThread(CommonEvent event) {
		if (event.getMsg().equals("take_order_success")) {
			finish();
		}
	}

	public void initData() {
		dialog = UITools.createLoadingDialog(this, "正在获取数据", false);
		dialog.show();
		dish_num = 0;
		entId = loginValueUtils.getEntId();
		// Add-dish fetches the special quotas first and the menu only after they arrive; every
		// other mode asks for the menu at once.
		if (getIntent().getStringExtra("from").equals(FROM_ADD_DISH)) {
			DishHttpRequest.getSpecialNumAndPrivileges(orderId, getInfoListener);
		}
		else {
			DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
		}
		// The badge and totals are set from the cart before any response arrives, so dishes
		// already in the cart show right away.
		int totalCount = 0;
		for (MenuDishBean info : GlobalContext.shopping_cart_list) {
			totalCount += info.getCount_in_cart();// 底部显示所有菜品的数量
		}
		if (totalCount == 0) {
			badgeView.setText("0");
			badgeView.setVisibility(View.GONE);
		}
		else {
			badgeView.setBadgeCount(totalCount);
			badgeView.setVisibility(View.VISIBLE);
		}
		totalPrice.setText(getPresentTotalPrice());
		orginalTotal.setText(getTotalPrice());
		if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
			orginalTotal.setVisibility(View.GONE);
		}
		else {
			orginalTotal.setVisibility(View.VISIBLE);
		}
	}

	// 【选择分组】
	public interface IcallBackChooseGroup {
		void onResult(int pos);
	}

	// 更新购物车
	public interface IupdateShoppingCart {
		void update();
	}

	/**
	 * Sums the discounted total. Garnish lines cost count times their price, which must be an
	 * integer string for parseInt. For a non-weighable dish, normal units use the original price
	 * for special dishes and the parsed price otherwise, and special units use the present price:
	 * count 3, special 1, price 20, present 12 gives 2×20 + 12 = 52.
	 */
	private String getPresentTotalPrice() {
		double ret = 0;
		boolean isAddWeigh = false; // 是否添加称重菜
		for (MenuDishBean dishInfo : GlobalContext.shopping_cart_list) {
			if (dishInfo.getGarnish() != null && dishInfo.getGarnish().size() > 0) {
				for (MenuDishBean menuDishBean : dishInfo.getGarnish()) {
					if (menuDishBean.getCount_in_cart() > 0) {
						ret += menuDishBean.getCount_in_cart() * Integer.parseInt(menuDishBean.getPrice());
					}
				}
			}
			// In add-suit mode the special counts on the cart beans are zeroed, so every unit is
			// charged at the normal price.
			if ("AddSuitOfDishes".equals(getIntent().getStringExtra("from"))) {
				dishInfo.setSpecial_count_in_cart(0);
				dishInfo.setSpecial_count_in_view(0);
			}
			double price;
			if (OrderHelpUtils.isSpecialDish(dishInfo)) {
				price = dishInfo.getOriginalPrice();
			}
			else {
				price = Double.parseDouble(dishInfo.getPrice());
			}
			// Weighable dishes add nothing here; their presence only shows the weighing tip.
			if (dishInfo.getWeighable() == 0) {
				ret = ret + ((dishInfo.getCount_in_cart() - dishInfo.getSpecial_count_in_cart()) * price
					+ dishInfo.getPresentPrice() * dishInfo.getSpecial_count_in_cart());
			}
		}
		String newRet = OrderHelpUtils.formatTotal(ret);
		for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
			if (menuDishBean.getWeighable() == 1) {
				isAddWeigh = true;
				break;
			}
		}
		if (isAddWeigh) {
			txtWeighTips.setVisibility(View.VISIBLE);
		}
		else {
			txtWeighTips.setVisibility(View.GONE);
		}
		return newRet;
	}

	/**
	 * Same walk as getPresentTotalPrice, but every unit uses the normal price: the example above
	 * gives 3×20 = 60, shown struck through next to 52.
	 */
	private String getTotalPrice() {
		double ret = 0;
		boolean isAddWeigh = false; // 是否添加称重菜
		for (MenuDishBean dishInfo : GlobalContext.shopping_cart_list) {
			if (dishInfo.getGarnish() != null && dishInfo.getGarnish().size() > 0) {
				for (MenuDishBean menuDishBean : dishInfo.getGarnish()) {
					if (menuDishBean.getCount_in_cart() > 0) {
						ret += menuDishBean.getCount_in_cart() * Integer.parseInt(menuDishBean.getPrice());
					}
				}
			}
			double price;
			if (OrderHelpUtils.isSpecialDish(dishInfo)) {
				price = dishInfo.getOriginalPrice();
			}
			else {
				price = Double.parseDouble(dishInfo.getPrice());
			}
			if (dishInfo.getWeighable() == 0) {
				ret = ret + (dishInfo.getCount_in_cart() * price);
			}
		}
		for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
			if (menuDishBean.getWeighable() == 1) {
				isAddWeigh = true;
				break;
			}
		}
		if (isAddWeigh) {
			txtWeighTips.setVisibility(View.VISIBLE);
		}
		else {
			txtWeighTips.setVisibility(View.GONE);
		}
		String newRet = "¥" + OrderHelpUtils.formatTotal(ret);
		return newRet;
	}

	@OnClick({ R.id.rl_open, R.id.img_shopping_cart, R.id.rl_bg })
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the group picker on the current page and dims the screen behind it; the other two
		// ids do nothing.
		case R.id.rl_open:
			OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(),
				dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
			openAllPopupWindow.showPopupWindow(flMiddle);
			rlBg.setVisibility(View.VISIBLE);
			break;
		case R.id.img_shopping_cart:
			break;
		case R.id.rl_bg:

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned "main" dish counts as one more unit. For a limited dish, every matching
		// cart entry loses one residual unit; then the first matching menu bean gets count +1,
		// plus one special unit in view when it is a special dish.
		if (requestCode == REQUEST_CODE && resultCode == 2) {
			MenuDishBean menuDishBean = (MenuDishBean) data.getSerializableExtra("main");
			if (menuDishBean != null && menuDishBean.getIsLimit() == 1) { // 限时套餐添加到购物车
				if (GlobalContext.shopping_cart_list != null && GlobalContext.shopping_cart_list.size() > 0) {
					for (MenuDishBean dishBean : GlobalContext.shopping_cart_list) {
						if (dishBean.getDishId().equals(menuDishBean.getDishId())) {
							dishBean.setResidualQuantity(dishBean.getResidualQuantity() - 1);
						}
					}
				}
			}
			for (MenuDishBean dishBean : dishList) {
				if (menuDishBean != null) {
					if (dishBean.getDishId().equals(menuDishBean.getDishId())) {
						if (dishBean.getCount_in_cart() == 0) {
							dishBean.setCount_in_cart(dishBean.getCount_in_cart() + 1);
						}
						else {
							dishBean.setCount_in_cart(dishBean.getCount_in_cart() + 1);
						}
						if (OrderHelpUtils.isSpecialDish(dishBean)) {
							if (dishBean.getSpecial_count_in_view() == 0) {
								dishBean.setSpecial_count_in_view(dishBean.getSpecial_count_in_view() + 1);
							}
							else {
								dishBean.setSpecial_count_in_view(dishBean.getSpecial_count_in_view() + 1);
							}
						}
						break;
					}
				}

			}
			// updateAll adds one to the badge instead of recounting the cart.
			updateAll(); // 更新购物车
		}
		// After an edit the tab strip is hidden, the loading dialog is shown and the search popup
		// is closed, then onGetDish rebuilds every grid and shows the strip again.
		if (requestCode == EDIT_DISH && resultCode == RESULT_OK) {
			indicator.setVisibility(View.GONE);
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			if (popupWindowSearchDish != null) {
				if (popupWindowSearchDish.isShowing()) {
					popupWindowSearchDish.dismiss();
				}
			}
			DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);

		}
	}

	@OnClick(R.id.btn_chosen_done)
	void confirm() {
		choiceOk();
	}

	/**
	 * Which cart-screen setup is used depends on the title: "加菜" forwards quotas, coupons and
	 * order data; add-suit forwards its mode; all others forward the desk details with serving id
	 * shown.
	 */
	private void choiceOk() {
		if (badgeView.getText().toString().equals("0")) {
			UITools.makeToast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish), ChooseDishesActivity.this);
		}
		else {
			Intent intent = new Intent(ChooseDishesActivity.this, DishCartActivity.class);
			if (title_txt.getText().toString().equals("加菜")) { // 如果是加菜，则传入特价额度
				Bundle bundle = new Bundle();
				if (dishCountMap != null) {
					bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
				}
				if (otherCoupons != null) {
					bundle.putSerializable("otherCoupons", (Serializable) otherCoupons);
				}
				bundle.putParcelable("orderInfo", orderInfo);
				intent.putExtras(bundle);
				intent.putExtra("isShowServingID", false);
				intent.putExtra("orderId", orderId);
				intent.putExtra("orderStatus", orderStatus);
				startActivity(intent);
			}
			else if (from == 0 && (title_txt.getText().toString().equals("请选择菜品") ||
				title_txt.getText().toString().equals("请选择商品"))) {
				intent.putExtra("from", getIntent().getStringExtra("from"));
				startActivity(intent);
			}
			else {
				intent.putExtra("isShowServingID", true);
				intent.putExtra("deskNo", deskNo);
				intent.putExtra("deskType", deskType);
				if (deskId != null) {
					intent.putExtra("deskId", deskId);
				}
				startActivity(intent);
			}
		}
	}

	/**
	 * Last page the user viewed; setData returns to it after each refresh.
	 */
	private int currentPosition = 0;
	private boolean isAddSuit = false;

	/**
	 * A lighter refresh than setData that does nothing until the pager is built. It raises the
	 * badge by one (empty text counts as 0, giving "1"), so the badge text must stay numeric; then
	 * it recomputes both totals from the cart and refreshes the grids and tab counts.
	 */
	private void updateAll() {
		if (pagerAdapter == null) return;
		if (indicator == null) return;
		if (pagerDishes == null) return;
		if (gridViews == null) return;
		String badgeText = badgeView.getText().toString();
		badgeView.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(badgeText)) {
			badgeView.setText("1");
		}
		else {
			badgeView.setText((Integer.valueOf(badgeText) + 1) + "");
		}
		totalPrice.setText(getPresentTotalPrice());
		orginalTotal.setText(getTotalPrice());
		if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
			orginalTotal.setVisibility(View.GONE);
		}
		else {
			orginalTotal.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < gridViews.size(); i++) {
			((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
			int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
			indicator.setCount(count, i);
		}
	}
}
