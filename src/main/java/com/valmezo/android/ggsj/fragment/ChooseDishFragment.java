/*
 * Shows the ordering menu as tabbed pages of two-column dish grids and keeps the cart badge and
 * both price totals in step with the shared GlobalContext.shopping_cart_list. initListener builds
 * the callbacks first, then initData shows a loading dialog and requests the merchant menu. The
 * onGet callback prunes groups, builds one GridView per remaining group, wires the tab strip and
 * calls setData. setData folds cart entries by dish id onto the menu beans and refreshes the
 * badge, totals, grid adapters and per-tab counts. Grid adapter callbacks, results from launched
 * screens and onReFresh all lead back into setData or updateAll.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.activity.DishCartActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseDishFragment extends LazyFragment {
    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.btn_chosen_done)
    Button btn_chosen_done;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.img_shopping_cart)
    ImageView imgShoppingCart;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.original_total_price)
    TextView orginalTotal;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private View view;
    private int orderStatus = -1;
    private BadgeView badgeView;
    private String entId;
    private List<MenuGroupBean> groupList;
    private List<MenuDishBean> dishList;
    private List<MenuDishBean> specialDishes;
    private OrderInfo orderInfo;
    private TabPageIndicatorAdapter pagerAdapter;
    private Context mContext;
    private List<GridView> gridViews;
    private PopupWindowSearchDish popupWindowSearchDish;//搜索菜品
    private Rect rect;
    private int statusHeight;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * Reset to 0 in onCreateView and passed to every GridViewAdapter; special-price groups are
     * removed from the menu only when it is nonzero.
     */
    private int from;
    private DismissShoppingCartBg dismissShoppingCartBg;//弹出弹框背景
    /**
     * Maps a special id to its special count, filled by getInfoListener from
     * SpecialDishInOrderInfo before the menu is requested again.
     */
    private Map<String, Integer> dishCountMap = new HashMap<>();
    private OnGetDish onGetDish;
    private LoginValueUtils loginValueUtils;
    private GetInfoListener getInfoListener;
    private List<OtherCoupon> otherCoupons;
    public static final String FROM_ORDER_DISH = "orderDish";
    public static final String FROM_EDIT_DISH = "editDish";
    public static final String FROM_ADD_DISH = "addDish";//加菜
    public static final String FROM_ADD_SPECIAL_DISH = "addSpecialDish";//加价特菜品
    public static final String FROM_ADD_SUIT_OF_DISHES = "AddSuitOfDishes";//添加套餐
    /**
     * Its value, 5, is the request code whose RESULT_OK reply makes onActivityResult reload the
     * whole menu.
     */
    public static final int EDIT_DISH = 5;
    /**
     * Tab index recorded by the page listener; setData jumps back to it so rebuilding adapters
     * does not reset the visible page.
     */
    private int currentPosition = 0;
    private Dialog dialog;
    private boolean isSpecialGroup;
    /**
     * Passed to each GridViewAdapter through setIsAddSuit; it stays false here.
     */
    private boolean isAddSuit = false;

    private String deskNo, deskId, deskType, orderId;
    /**
     * Checked together with isVisible in lazyLoad before any lazy work is done.
     */
    public boolean isPrepared;


    /**
     * Request code matched in onActivityResult; a result code of 2 with it means one dish was
     * added from a detail screen.
     */
    public static final int REQUEST_CODE = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_choose_dishes, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // Registration here is paired with unregister in onDestroyView; EventBus throws if the
        // same subscriber registers twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        loginValueUtils = new LoginValueUtils();
        // Clears the shared dish name so an earlier search term does not carry into this screen.
        GlobalContext.dishName = "";
        from = 0;
        rect = new Rect();
        statusHeight = rect.top;
        gridViews = new ArrayList<>();
        badgeView = new BadgeView(mContext);
        badgeView.setTargetView(rlImg);
        badgeView.setTextSize(10);
        badgeView.setSingleLine(true);
        badgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
        // The badge starts hidden and is shown only once initData or setData counts at least one
        // item in the cart.
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.new_blue));
        badgeView.setVisibility(View.GONE);
        // Strikes through the original total so it reads as the pre-discount price next to the
        // present total.
        orginalTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // initListener must run before initData, because initData passes onGetDish to the menu
        // request and a null callback would drop the response.
        initListener();
        initData();
        isRun = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from onCreateView before the view is released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private boolean isRun;

    private void initListener() {
        //本地或者服务器返回菜谱信息完毕的回调
        onGetDish = new OnGetDish() {

            @Override
            public void onGet(boolean isSuccess, MenuBean menuBean) {
                // Dismissing a dialog whose activity is finishing can fail, so the loading dialog
                // is closed only while the host activity is still alive.
                if (dialog != null && dialog.isShowing() && !((Activity) mContext).isFinishing()) {
                    dialog.dismiss();
                }
                if (isSuccess) {
                    LogUtils.e("TAG", "获取菜品成功");
                    // Both lists come from the same MenuBean; setData later writes cart counts
                    // into the dishList beans, which the per-group adapters display.
                    groupList = menuBean.getGroupList();
                    dishList = menuBean.getDishList();

                    // The old grids are cleared so a reload, for example after the edit-dish
                    // result, does not append pages to the previous set.
                    gridViews.clear();
                    // An explicit iterator is used so groups can be removed while looping;
                    // groupList and gridViews must stay index-aligned, because the pager adapter
                    // and setData's getMenuGroupBean(i) pair them by position.
                    for (Iterator iterator = groupList.iterator(); iterator.hasNext(); ) {
                        MenuGroupBean menuGroupBean = (MenuGroupBean) iterator.next();
                        // A special-price group is dropped whenever from is nonzero; with from
                        // left at 0 it stays and is flagged below.
                        if ("特价菜".equals(menuGroupBean.getName()) || "特价商品".equals(menuGroupBean.getName())) {
                            if (from != 0 || "orderDish".equals("AddSuitOfDishes")) {
                                iterator.remove();
                                continue;
                            }
                        }
                        // Groups with no dishes get no page, so every tab has at least one dish.
                        if (menuGroupBean.getDishList().size() == 0) {
                            iterator.remove();
                        } else {
                            GridView gridView = new GridView(mContext);
                            gridView.setNumColumns(2);

                            gridView.setVerticalScrollBarEnabled(false);
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);

                            // isSpecialGroup is recomputed for each group and handed to that
                            // group's adapter only, so its last value carries no meaning after the
                            // loop.
                            if (menuGroupBean.getName().equals("特价菜") || menuGroupBean.getName().equals("特价商品")) {
                                isSpecialGroup = true;
                            } else {
                                isSpecialGroup = false;
                            }
                            // Each adapter gets the cart-update callback, so changing a quantity
                            // in any grid re-runs setData and refreshes badge and totals.
                            gridViewAdapter = new GridViewAdapter(menuGroupBean.getDishList(), getActivity(), iupdateShoppingCart, dismissShoppingCartBg
                                    , from, rlBg, ChooseDishFragment.FROM_ORDER_DISH, 0);
                            gridViewAdapter.setIsSpecialGroup(isSpecialGroup);
                            gridViewAdapter.setIsAddSuit(isAddSuit);
                            gridViewAdapter.setSpecialDishList(menuBean.getSpecialDishList());
                            gridView.setLayoutParams(linearParams);
                            gridView.setAdapter(gridViewAdapter);
                            gridViews.add(gridView);
                        }
                    }
                    // Built from the pruned groupList, so tab titles match the grids one to one;
                    // the indicator is made visible again after the reload branch hid it.
                    pagerAdapter = new TabPageIndicatorAdapter<>(mContext, groupList, gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                    indicator.setViewPager(pagerDishes);

                    indicator.setVisibility(View.VISIBLE);

                    // Both scroll and select update currentPosition; while dragging,
                    // onPageScrolled reports the left-hand page, so the last reported index is
                    // what setData restores.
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
                    // Folds the current cart onto the new menu beans so counts, badge and tab
                    // counts are correct on first display.
                    setData();
                }
            }
        };
        getInfoListener = new GetInfoListener<SpecialDishInOrderInfo>() {
            @Override
            public void onSuccess(SpecialDishInOrderInfo specialDishInOrderInfo) {
                // A null result is ignored, so dishCountMap and otherCoupons keep earlier values
                // and the menu is not requested.
                if (specialDishInOrderInfo != null) {
                    for (SpecialDishInOrder dish : specialDishInOrderInfo.getDishes()) {
                        dishCountMap.put(dish.getSpecialId(), dish.getSpecialNum());
                    }
                    otherCoupons = specialDishInOrderInfo.getOtherCoupons();
                    // The menu request follows the special counts, so onGet runs after
                    // dishCountMap is filled.
                    DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        };
        // Handed to every grid adapter; each add or remove there triggers a full setData pass.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                setData();
            }
        };
        // Closing the shopping-cart popup hides the dimming background and shows the top bar and
        // dish area again.
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean dishInfo) {
                rlBg.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        // The group popup reports a chosen index, which maps straight to a pager page because
        // groups and grids share positions.
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
    }

    @Override
    protected void lazyLoad() {
        // Lazy work is allowed only when the fragment is both visible and prepared.
        if (!isVisible || !isPrepared) {
            return;
        }

    }

    /**
     * Rebuilds every displayed count from the global cart: fold cart entries by dish id, write the
     * result onto each menu bean, then refresh badge, totals, grids and tab counts.
     */
    private void setData() {
        int num = 0;
        // Before onGet delivers a menu there is nothing to update, so the call returns without
        // touching the badge.
        if (dishList == null || dishList.size() == 0) {
            return;
        }
        // tmpList holds at most one entry per dish id and is seeded with the first cart entry.
        List<MenuDishBean> tmpList = new ArrayList<>();
        if (GlobalContext.shopping_cart_list != null && GlobalContext.shopping_cart_list.size() != 0) {
            tmpList.add(GlobalContext.shopping_cart_list.get(0).copyBean());
            // Cart entries sharing a dish id are folded together, e.g. entries A×2 and A×1 give
            // one A with count_in_cart 3.
            for (int k = 1; k < GlobalContext.shopping_cart_list.size(); k++) {
                boolean has = false;
                for (MenuDishBean tmp : tmpList) {
                    if (tmp.getDishId().equals(GlobalContext.shopping_cart_list.get(k).getDishId())) {
                        tmp.setCount_in_cart(tmp.getCount_in_cart()
                                + GlobalContext.shopping_cart_list.get(k).getCount_in_cart());
                        has = true;
                        break;
                    }
                }
                // special_count_in_view is summed in a separate pass over the same id;
                // special_count_in_cart is not summed and keeps the value of the first entry for
                // that id.
                for (MenuDishBean tmp : tmpList) {
                    if (tmp.getDishId().equals(GlobalContext.shopping_cart_list.get(k).getDishId())) {
                        tmp.setSpecial_count_in_view(tmp.getSpecial_count_in_view()
                                + GlobalContext.shopping_cart_list.get(k).getSpecial_count_in_view());
                    }
                }
                // A dish id seen for the first time gets its own tmpList entry from copyBean, so
                // later sums land on that entry.
                if (!has) {
                    tmpList.add(GlobalContext.shopping_cart_list.get(k).copyBean());
                }
            }

            // The badge number counts every cart entry, not the folded list; for A×2 and A×1 that
            // gives 3, the same as the folded count.
            for (MenuDishBean dishBean : GlobalContext.shopping_cart_list) {
                num += dishBean.getCount_in_cart();
            }
        } else {
            num = 0;
            badgeView.setText("0");
        }
        // Every menu bean is zeroed first, so a dish that has left the cart shows 0 instead of a
        // stale count.
        for (MenuDishBean dishBean : dishList) {
            dishBean.setCount_in_cart(0);
            dishBean.setSpecial_count_in_cart(0);
            dishBean.setSpecial_count_in_view(0);
            for (MenuDishBean tmpBean : tmpList) {
                if (tmpBean.getDishId().equals(dishBean.getDishId())) {
                    dishBean.setCount_in_cart(tmpBean.getCount_in_cart());
                    dishBean.setSpecial_count_in_view(tmpBean.getSpecial_count_in_view());
                    dishBean.setSpecial_count_in_cart(tmpBean.getSpecial_count_in_cart());
                }
            }
        }
        // A positive total shows the badge; 0 hides it, and choiceOk reads the text "0" as an
        // empty cart.
        if (num != 0) {
            badgeView.setText("" + num);

            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // The present total has no currency sign while the original total begins with "¥".
        totalPrice.setText(getPresentTotalPrice());
        orginalTotal.setText(getTotalPrice());
        // substring(1) strips the "¥" so equal amounts compare equal and the struck-through
        // original price is hidden when there is no discount.
        if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
            orginalTotal.setVisibility(View.GONE);
        } else {
            orginalTotal.setVisibility(View.VISIBLE);
        }
        // Each grid redraws from the updated beans, and each tab shows its group's selected-dish
        // count.
        for (int i = 0; i < gridViews.size(); i++) {
            ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
            int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(count, i);
        }
        // Restores the page the user was on after the adapters have been refreshed.
        pagerDishes.setCurrentItem(currentPosition);
    }

    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        if (event.getMsg().equals("take_order_success")) {
        }
    }

    /**
     * Shows the loading dialog, starts the menu request and sets badge and totals straight from
     * the cart; shopping_cart_list must be non-null because it is iterated here without a check.
     */
    public void initData() {
        // The dialog is dismissed in onGet, including on failure, as long as the activity is not
        // finishing.
        dialog = UITools.createLoadingDialog(mContext, "正在获取数据", false);
        dialog.show();
        dish_num = 0;
        entId = loginValueUtils.getEntId();

        // The response arrives through onGetDish, which builds the pages and calls setData.
        DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);

        // The badge is set from the cart before the menu arrives, so a returning user sees the
        // count at once.
        int num = 0;
        for (MenuDishBean info : GlobalContext.shopping_cart_list) {
            num += info.getCount_in_cart();
        }
        if (num == 0) {
            badgeView.setText("0");
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setBadgeCount(num);
            badgeView.setVisibility(View.VISIBLE);
        }
        totalPrice.setText(getPresentTotalPrice());
        orginalTotal.setText(getTotalPrice());
        if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
            orginalTotal.setVisibility(View.GONE);
        } else {
            orginalTotal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听弹框添加或减少购物车的回调
     */
    public interface IupdateShoppingCart {
        void update();
    }

    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;


    public interface IcallBackChooseGroup {
        void onResult(int position);
    }

    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Reset to 0 in initData.
     */
    private int dish_num;


    /**
     * Only rl_open opens a popup; a click on img_shopping_cart does nothing, and fl_middle has no
     * case.
     */
    @OnClick({R.id.rl_open, R.id.img_shopping_cart, R.id.fl_middle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_shopping_cart:
                break;
            case R.id.rl_open:
                // The popup receives the current page and the group-choice callback so it can mark
                // and switch groups; rlBg dims the screen until dismissShoppingCartBg hides it.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(), statusHeight);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sums what the cart costs now: special units at their present price, the rest at the regular
     * price, plus garnishes; weighable dishes are left out.
     */
    private String getPresentTotalPrice() {
        double totalPrices = 0;
        boolean hasWeigh = false;
        for (MenuDishBean info : GlobalContext.shopping_cart_list) {
            // Garnish prices go through Integer.parseInt, so a garnish price must be a whole
            // number string.
            if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                for (MenuDishBean garnish : info.getGarnish()) {
                    if (garnish.getCount_in_cart() > 0) {
                        totalPrices += garnish.getCount_in_cart() * Integer.parseInt(garnish.getPrice());
                    }
                }
            }
            // A special dish is priced from its original price; other dishes parse their price
            // string.
            double price;
            if (OrderHelpUtils.isSpecialDish(info)) {
                price = info.getOriginalPrice();
            } else {
                price = Double.parseDouble(info.getPrice());
            }
            if (info.getWeighable() == 0) {
                // Example: count 3, special count 1, price 20, present price 12 gives (3−1)×20 +
                // 1×12 = 52.
                totalPrices += (info.getCount_in_cart() - info.getSpecial_count_in_cart()) * price + info.getPresentPrice() * info.getSpecial_count_in_cart();
            }
        }
        // Formatted without a currency sign, which the comparison in setData depends on.
        String total = OrderHelpUtils.formatTotal(totalPrices);
        // Any weighable dish in the cart shows the weigh tip, because its cost is missing from the
        // total.
        for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
            if (menuDishBean.getWeighable() == 1) {
                hasWeigh = true;
                break;
            }
        }
        if (hasWeigh) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }
        return total;
    }

    /**
     * Same sum as getPresentTotalPrice except that every unit is charged at the regular or
     * original price; in the 3-unit example the result is 3×20 = 60.
     */
    private String getTotalPrice() {
        double totalPrices = 0;
        boolean hasWeigh = false;
        for (MenuDishBean info : GlobalContext.shopping_cart_list) {
            if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                for (MenuDishBean garnish : info.getGarnish()) {
                    if (garnish.getCount_in_cart() > 0) {
                        totalPrices += garnish.getCount_in_cart() * Integer.parseInt(garnish.getPrice());
                    }
                }
            }
            double price;
            if (OrderHelpUtils.isSpecialDish(info)) {
                price = info.getOriginalPrice();
            } else {
                price = Double.parseDouble(info.getPrice());
            }
            if (info.getWeighable() == 0) {
                totalPrices += info.getCount_in_cart() * price;
            }
        }
        for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
            if (menuDishBean.getWeighable() == 1) {
                hasWeigh = true;
                break;
            }
        }
        if (hasWeigh) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }
        // The "¥" prefix is what the substring(1) comparisons strip.
        String total = "¥" + OrderHelpUtils.formatTotal(totalPrices);
        return total;
    }

    @OnClick(R.id.btn_chosen_done)
    void confirm() {
        choiceOk();
    }


    /**
     * An empty cart, shown by badge text "0", leads to a prompt; otherwise the cart screen opens
     * with the desk details.
     */
    private void choiceOk() {
        if (badgeView.getText().toString().equals("0")) {
            UITools.makeToast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish), mContext);
            return;
        } else {
            Intent intent = new Intent(mContext, DishCartActivity.class);
            intent.putExtra("isShowServingID", true);
            intent.putExtra("deskNo", deskNo);
            intent.putExtra("deskType", deskType);
            // deskId is added only when set, so the cart screen sees no key rather than a null
            // value.
            if (deskId != null) {
                intent.putExtra("deskId", deskId);
            }
            startActivity(intent);
        }
    }

    /**
     * Adds one to the badge and refreshes totals and grids without rebuilding counts from the
     * cart; it returns until onGet has built the pager and grids.
     */
    private void updateAll() {
        if (pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null) {
            return;
        } else {
            // An empty badge text counts as 0, so the first added dish shows "1".
            String num = badgeView.getText().toString();
            badgeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(num)) {
                badgeView.setText("1");
            } else {
                // Integer.valueOf requires the badge text to be a plain number, which setData and
                // initData always write.
                badgeView.setText("" + (Integer.valueOf(num) + 1));
            }
            totalPrice.setText(getPresentTotalPrice());
            orginalTotal.setText(getTotalPrice());
            if (totalPrice.getText().toString().equals(orginalTotal.getText().toString().substring(1))) {
                orginalTotal.setVisibility(View.GONE);
            } else {
                orginalTotal.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < gridViews.size(); i++) {
                ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
                int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
                indicator.setCount(count, i);
            }
        }
    }

    /**
     * Syncs the remaining quantity of limited dishes with the cart, then redraws the search popup
     * and the whole menu.
     */
    public void onReFresh() {
        if (dishList != null && GlobalContext.shopping_cart_list != null) {
            for (MenuDishBean menuDishBean : dishList) {
                // Only dishes with isLimit 1 are touched; other beans keep their residual
                // quantity.
                if (menuDishBean.getIsLimit() == 1) {
                    boolean has = false;
                    for (MenuDishBean dishBean : GlobalContext.shopping_cart_list) {
                        if (dishBean.getDishId().equals(menuDishBean.getDishId())) {
                            // With several cart entries for one dish, the last one's residual
                            // quantity wins.
                            menuDishBean.setResidualQuantity(dishBean.getResidualQuantity());
                            has = true;
                        }
                    }
                    if (!has) {
                        // A limited dish not in the cart gets its residual quantity reset to
                        // remainderNumber.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "====================onActivityResult===========11===============");
        // A dish added on a detail screen returns as "main"; its count is raised here and
        // updateAll raises the badge by one.
        if (requestCode == ChooseDishFragment.REQUEST_CODE && resultCode == 2) {

            //回到点餐页面
            MenuDishBean bean = (MenuDishBean) data.getSerializableExtra("main");
            // Every cart entry for a limited dish loses one from its remaining quantity.
            if (bean != null && bean.getIsLimit() == 1) {
                if (GlobalContext.shopping_cart_list != null && GlobalContext.shopping_cart_list.size() > 0) {
                    for (MenuDishBean menuDishBean : GlobalContext.shopping_cart_list) {
                        if (menuDishBean.getDishId().equals(bean.getDishId())) {
                            menuDishBean.setResidualQuantity(menuDishBean.getResidualQuantity() - 1);
                        }
                    }
                }
            }
            // Only the first menu bean with the returned dish id is raised, by one unit, then the
            // loop breaks.
            for (MenuDishBean menuDishBean : dishList) {
                if (bean != null && menuDishBean.getDishId().equals(bean.getDishId())) {
                    if (menuDishBean.getCount_in_cart() == 0) {
                        menuDishBean.setCount_in_cart(1);
                    } else {
                        menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + 1);
                    }
                    // For a special dish the added unit is also counted in special_count_in_view.
                    if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
                        if (menuDishBean.getSpecial_count_in_view() == 0) {
                            menuDishBean.setSpecial_count_in_view(1);
                        } else {
                            menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + 1);
                        }
                    }
                    break;
                }
            }
            updateAll();

        }
        // Request code 5 with -1, the value of Activity.RESULT_OK, reloads the whole menu.
        if (requestCode == 5 && resultCode == -1) {
            // The tab strip stays hidden until onGet rebuilds the pages and shows it again.
            indicator.setVisibility(View.GONE);
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            if (popupWindowSearchDish != null) {
                if (popupWindowSearchDish.isShowing()) {
                    popupWindowSearchDish.dismiss();
                }
            }
            // The reload goes through the same onGetDish, which closes the reopened loading dialog
            // and calls setData.
            DishHttpRequest.getAllDishListByMerchantId(entId, onGetDish);
        }
    }
}
