/*
 * Runs a dish-ordering screen: it fetches a menu for the order mode passed in the intent, builds
 * one two-column GridView per dish group inside a ViewPager with a tab strip, and keeps the cart
 * badge, totals and per-tab counts in step with the cart held in GlobalContext. GlobalContext is
 * the shared state: multipleShopCartList holds one cart list per meal time, globalMenuPosition
 * selects the current one, globalMenuGroupId the current menu group, and stockMap the remaining
 * stock. Switching meal time or menu group stores the choice in the Tmp fields, refetches, and
 * commits it to the globals only when the response arrives. Mode "11" loads a map of two day lists
 * instead of a meal-time menu and switches between them locally. onDestroy resets the globals so
 * the next instance starts fresh.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroup;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.GetMenuForHospitalListener;
import com.valmezo.android.ggsj.popup.ChoiceDepartmentPopupWindow;
import com.valmezo.android.ggsj.popup.MealTimeTitleListPopup;
import com.valmezo.android.ggsj.popup.OpenAllPopupWindow;
import com.valmezo.android.ggsj.popup.PopupSearchDishForHospital;
import com.valmezo.android.ggsj.ui.PagerSlidingTabStrip;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.jauker.widget.BadgeView;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业点餐界面
 */
public class ChooseDishesForHospitalActivity extends BaseActivity {

    @BindView(R.id.indicator)
    PagerSlidingTabStrip indicator;
    @BindView(R.id.pager_dishes)
    ViewPager pagerDishes;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;
    @BindView(R.id.img_shopping_cart)
    ImageView imgShoppingCart;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.original_total_price)
    TextView originalTotalPrice;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.btn_chosen_done)
    Button btnChosenDone;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.null_result_txt)
    TextView nullRsultTxt;
    @BindView(R.id.fl_middle)
    FrameLayout flMiddle;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.txt_department)
    TextView txtDepartment;
    @BindView(R.id.rl_department)
    RelativeLayout rlDepartment;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bg)
    View rlBg;
    private int dish_num;
    /**
     * One page per visible dish group, kept in the same order as groupList after filtering;
     * setData and updateAll index both with the same i.
     */
    private List<GridView> gridViews;
    private TabPageIndicatorAdapter pagerAdapter;
    private GridViewAdapter gridViewAdapter;
    /**
     * Last page reported by the indicator listener; setData calls setCurrentItem with it so a
     * refresh keeps the user on the same tab.
     */
    private int currentPosition = 0;
    /**
     * Handed to every adapter and to the search popup; its update() calls setData after the cart
     * changes.
     */
    private ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart;
    /**
     * Its onOk hides the dim overlay rlBg and restores the top bar and middle area that the search
     * and expand popups hide.
     */
    private DismissShoppingCartBg dismissShoppingCartBg;
    /**
     * Passed to the expand popup so that picking a group there moves the ViewPager to that page.
     */
    private ChooseDishesActivity.IcallBackChooseGroup icallBackChooseGroup;
    /**
     * Request code for the dish-detail result: with result code 2, onActivityResult adds one unit
     * of the returned dish.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Request code for editing; a RESULT_OK reply closes the search popup and reloads the whole
     * menu.
     */
    public static final int EDIT_DISH = 5;
    private PopupSearchDishForHospital popupSearchDishForHospital;
    /**
     * Its text doubles as the cart count: setData writes the total, updateAll adds one to the
     * shown number, and choiceOk refuses to continue while it reads "0".
     */
    private BadgeView badgeView;
    private String entId;
    /**
     * Stays false within this class; it is handed to each adapter and to the search popup.
     */
    private boolean isAddSuit = false;
    // 用于展开折叠的选择菜单套餐
    private boolean isOpenTitle = false;
    /**
     * Kept so the second title click can dismiss the same popup instance the first click opened.
     */
    private MealTimeTitleListPopup mealTimeTitleListPopup;
    /**
     * Meal times that can be chosen; each one appended here on a first load gets an empty cart
     * list appended to GlobalContext.multipleShopCartList at the same time, so globalMenuPosition
     * indexes both lists.
     */
    private List<MealTimeInfo> mealTimeInfos;
    /**
     * Last successful menu response; the search popup takes its full dish list.
     */
    private BookMenuResponse mBookMenuResponse;
    /**
     * Menu groups for the department picker; the index returned by choiceMenuGroupListener is
     * looked up here.
     */
    private List<MenuGroup> menuGroups = new ArrayList<>();
    private String menuGroupIdTmp;// 菜单分组缓存值
    private LoginValueUtils loginValueUtils;
    private int mealTimePositionTmp = -1;// 缓存点餐时间点返回的下标
    /**
     * Stays 0 if the reflection lookup in onCreate fails; added to the toolbar height to place the
     * meal-time popup.
     */
    private int statusHeight;
    /**
     * Read once from the intent; "10" and "20" show the department row and load a booking menu,
     * "11" loads the two-day list, and the top bar stays hidden for any other value.
     */
    private String orderMode;
    /**
     * Dishes of the loaded menu (or of the chosen day in mode "11"); setData and onActivityResult
     * write cart counters straight onto these objects.
     */
    private List<MenuDishBean> dishList;
    private List<MenuGroupBean> groupList;
    /**
     * Mode "11" result keyed by "今日餐次" and "明日餐次"; commonListener picks one list by meal-time
     * index.
     */
    private Map<String, List<MenuDishBean>> addMealListMap;
    /**
     * Set per page while building adapters and passed to that page's adapter.
     */
    private boolean isSpecialGroup;
    private Rect rect;
    /**
     * Called by the meal-time popup when it closes so the title arrow, flag and overlay are reset.
     */
    public interface IDismissPopupCallback {
        void dismissPopup();
    }

    /**
     * Binds views, registers for EventBus, sets up the title, search button, badge and
     * strike-through price, then runs initViewDefault, initListener and initData in that order:
     * title controls stay hidden until a menu loads, and the listener fields must exist before
     * initData passes them to the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dishes_for_hospital);
        ButterKnife.bind(this);
        // Needed for onEventMainThread to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        title_right_img.setImageResource(R.mipmap.down_arrow);
        title_right_img.setVisibility(View.VISIBLE);
        loginValueUtils = new LoginValueUtils();
        //利用反射取得状态栏高度
        try {
            // Reads the internal dimension id by reflection and resolves it to pixels; if any step
            // throws, the stack trace is printed and statusHeight keeps 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.img_search);
        // Builds a new search popup on each tap from the last response's dish list and the current
        // meal time, so it needs a menu to be loaded first; its result listener calls choiceOk
        // when it gets true.
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSearchDishForHospital = new PopupSearchDishForHospital(ChooseDishesForHospitalActivity.this, mBookMenuResponse.getMultipleMenuBean().getMenuBean().getDishList(), orderMode, mealTimeInfos.get(GlobalContext.globalMenuPosition), statusHeight, iupdateShoppingCart, dismissShoppingCartBg, rlBg,false,new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean bool) {
                        if (bool != null && bool){//是否返回菜品详情界面后点击确定
                            choiceOk();
                        }

                    }
                });
                popupSearchDishForHospital.setIsAddSuit(isAddSuit);
                popupSearchDishForHospital.showPopupWindow(rlTop);
                // Top bar and grid are hidden while the popup covers the screen;
                // dismissShoppingCartBg.onOk shows them again.
                rlTop.setVisibility(View.GONE);
                flMiddle.setVisibility(View.INVISIBLE);
            }
        });
        gridViews = new ArrayList<>();

        // Badge sits on the cart icon and stays hidden until setData finds a non-zero count.
        badgeView = new BadgeView(this);
        badgeView.setTargetView(rlImg);
        badgeView.setTextSize(10);//文字大小
        badgeView.setSingleLine(true);
        badgeView.setGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.new_blue));
        badgeView.setVisibility(View.GONE);

        // Strikes through the original total, which setData shows only when it differs from the
        // discounted total.
        originalTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        initViewDefault();
        initListener();
        initData();
    }

    /**
     * Runs when the user comes back from another screen, such as the cart, and brings dish
     * counters, limited stock and the search list back in line with the global cart before setData
     * redraws everything.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // In mode "11", choiceOk flattened the cart into one single-dish list per entry; this
        // regroups it into exactly two lists by getMealDay 0 and 1, e.g. [[a(day 0)],[b(day
        // 1)],[c(day 0)]] becomes [[a,c],[b]], and entries with any other day are dropped.
        if ("11".equals(orderMode) && GlobalContext.multipleShopCartList != null && GlobalContext.multipleShopCartList.size() > 0){
            List<List<MenuDishBean>> list = new ArrayList<>();
            List<MenuDishBean> l1 = new ArrayList<>();
            List<MenuDishBean> l2 = new ArrayList<>();
            for (List<MenuDishBean> dishBeanList : GlobalContext.multipleShopCartList){
                for (MenuDishBean dishBean : dishBeanList){
                    if (dishBean.getMealDay() == 0){//今日加餐加入到今日餐次list
                        l1.add(dishBean);
                    }
                    if (dishBean.getMealDay() == 1){//明日加餐加入到明日餐次list
                        l2.add(dishBean);
                    }
                }
            }
            list.add(l1);
            list.add(l2);
            GlobalContext.multipleShopCartList = list;

            // gridViewAdapter holds the adapter of the last page built, which is the only page in
            // mode "11".
            if (gridViewAdapter != null) {
                gridViewAdapter.refeshShopCartDishes(1);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
        // For each limited dish (isLimit 1), copies the residual quantity from the matching entry
        // of the current cart list, the last match winning; a limited dish not in the cart goes
        // back to its getRemainderNumber.
        if (dishList != null){
            List<MenuDishBean> currentShopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
            if (currentShopCartDishes != null) {
                for (MenuDishBean menuDishBean : dishList) {
                    if (menuDishBean.getIsLimit() == 1) {
                        boolean isHas = false;
                        for (MenuDishBean dish : currentShopCartDishes) {
                            if (dish.getDishId().equals(menuDishBean.getDishId())) {
                                menuDishBean.setResidualQuantity(dish.getResidualQuantity());
                                isHas = true;
                            }
                        }
                        if (!isHas) {
                            menuDishBean.setResidualQuantity(menuDishBean.getRemainderNumber());
                        }
                    }
                }
            }

        }

        // Lets an open search popup redraw with the updated counts.
        if ( popupSearchDishForHospital != null){
            popupSearchDishForHospital.notifyData();
        }

        setData();
    }


    /**
     * Shows the department row and top bar only for modes "10" and "20"; mode "11" requests the
     * add-meal list, any other mode the booking menu with empty day, period and group id. Results
     * arrive in the listeners built by initListener.
     */
    private void initData(){
        orderMode = getIntent().getStringExtra("orderMode");
        if ("10".equals(orderMode) || "20".equals(orderMode)) {
            rlDepartment.setVisibility(View.VISIBLE);
            rlTop.setVisibility(View.VISIBLE);
        }else {
            rlDepartment.setVisibility(View.GONE);
            rlTop.setVisibility(View.GONE);
        }
        dish_num = 0;
        entId = loginValueUtils.getEntId();
        if ("11".equals(orderMode)) {
            DishHttpRequest.getAddFastFoodList(this,addFastFoodListener);
        }else {
            DishHttpRequest.getAllDishListForBooking(this, entId, "", orderMode, "", "" ,bookMenuResponseCommonListener);
        }

    }
    /**
     * Creates every callback this screen hands to requests, adapters and popups; initData and
     * later clicks pass these fields on, so this must run first.
     */
    private void initListener(){
        // Handles a booking-menu reply: "00" with a body builds the pages, "01" shows the empty
        // state for modes "10" and "20", a null body or any other code shows a toast and hides the
        // title controls.
        bookMenuResponseCommonListener = new GetMenuForHospitalListener<BookMenuResponse>() {
            @Override
            public void response(String resultCode, BookMenuResponse result) {
                if ("00".equals(resultCode)) {
                    if (result != null) {

                        // Commits the pending meal time and group. On the first load
                        // mealTimePositionTmp is -1 and menuGroupIdTmp is null, so the globals
                        // become -1 and null, which the branches below read as nothing chosen yet.
                        getMenuSuccess();
                        GlobalContext.globalMenuPosition = mealTimePositionTmp;
                        GlobalContext.globalMenuGroupId = menuGroupIdTmp;
                        if (result.getMultipleMenuBean() != null) {
                            llNoData.setVisibility(View.GONE);
                            llRoot.setVisibility(View.VISIBLE);
                            title_right_img.setVisibility(View.VISIBLE);
                            title_txt.setEnabled(true);
                            LogUtils.e("TAG", "获取菜品成功");
                            menuGroups = result.getMenuGroups();
                            // Mode "10": only on the first load (position -1) are meal times
                            // filtered to those with getBookable 1, each getting a new empty cart
                            // list; later reloads keep the list built then.
                            if ("10".equals(orderMode)) {
                                if (GlobalContext.globalMenuPosition == -1) {
                                    mealTimeInfos = new ArrayList<>();
                                    for (MealTimeInfo mealTimeInfo : result.getMealTimeInfos()) {
                                        if (mealTimeInfo.getBookable() == 1) {
                                            mealTimeInfos.add(mealTimeInfo);
                                            List<MenuDishBean> menuDishBeans = new ArrayList<>();
                                            GlobalContext.multipleShopCartList.add(menuDishBeans);
                                        }
                                    }
                                }
                                for (int i = 0; i < mealTimeInfos.size(); i++) {
                                    // Once an index is assigned the global is no longer -1, so the
                                    // first checked meal time wins. If none is checked, the first
                                    // meal time is taken below.
                                    if (GlobalContext.globalMenuPosition == -1 && mealTimeInfos.get(i).getChecked() == 1) {
                                        GlobalContext.globalMenuPosition = i;
                                        mealTimePositionTmp = i;
                                    }
                                }
                                // Example: bookable meal times A and B with neither checked leave
                                // the position at -1 after the loop, so A at index 0 is taken.
                                if (GlobalContext.globalMenuPosition == -1 && mealTimeInfos.size() > 0) {
                                    GlobalContext.globalMenuPosition = 0;
                                    mealTimePositionTmp = 0;
                                }
                                // No meal time or no menu group means nothing can be ordered, so
                                // the empty state for this mode replaces the pages.
                                if (mealTimeInfos.size() == 0 || menuGroups == null || menuGroups.size() == 0) {
                                    bookMenuNoDish();
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    llRoot.setVisibility(View.VISIBLE);
                                    // With a single meal time there is nothing to switch to, so
                                    // the title arrow is hidden and the title stops responding.
                                    if (mealTimeInfos.size() == 1) {
                                        title_right_img.setVisibility(View.GONE);
                                        title_txt.setEnabled(false);
                                    } else {
                                        title_right_img.setVisibility(View.VISIBLE);
                                        title_txt.setEnabled(true);
                                    }
                                }
                                groupList = result.getMultipleMenuBean().getMenuBean().getGroupList();
                                dishList = result.getMultipleMenuBean().getMenuBean().getDishList();
                            } else if ("20".equals(orderMode)) {
                                // Mode "20": on the first load only the first meal time whose end
                                // time is still ahead of now is kept, with one empty cart list;
                                // the break stops the scan there.
                                if (GlobalContext.globalMenuPosition == -1) {
                                    mealTimeInfos = new ArrayList<>();
                                    SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
                                    try {
                                        for (int i = 0; i < result.getMealTimeInfos().size(); i++) {
                                            MealTimeInfo mealTimeInfo = result.getMealTimeInfos().get(i);
                                            Date dateDe = sf.parse(mealTimeInfo.getEndTime());
                                            // Formatting now as "HH:mm" and parsing it back puts
                                            // both dates on the same base day, so only clock times
                                            // are compared; e.g. end "13:30" against now "12:05"
                                            // keeps that meal time.
                                            Date currentTime = sf.parse(sf.format(new Date()));
                                            if (DateUtils.aboveNowTime(dateDe, currentTime)) {
                                                mealTimeInfos.add(mealTimeInfo);
                                                List<MenuDishBean> menuDishBeans = new ArrayList<>();
                                                GlobalContext.multipleShopCartList.add(menuDishBeans);
                                                break;
                                            }
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Set to 0 even when no meal time was kept; the size check
                                    // below then shows the empty state.
                                    GlobalContext.globalMenuPosition = 0;
                                    mealTimePositionTmp = 0;

                                }
                                if (mealTimeInfos.size() == 0 || menuGroups == null || menuGroups.size() == 0) {
                                    orderMenuNoDish();
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    llRoot.setVisibility(View.VISIBLE);
                                    if (mealTimeInfos.size() == 1) {
                                        title_right_img.setVisibility(View.GONE);
                                        title_txt.setEnabled(false);
                                    } else {
                                        title_right_img.setVisibility(View.VISIBLE);
                                        title_txt.setEnabled(true);
                                    }
                                }
                                groupList = result.getMultipleMenuBean().getMenuBean().getGroupList();
                                dishList = result.getMultipleMenuBean().getMenuBean().getDishList();
                            } else if ("11".equals(orderMode)){
                                // Mode "11" ignores this response's content and requests the
                                // add-meal list instead.
                                DishHttpRequest.getAddFastFoodList(ChooseDishesForHospitalActivity.this,addFastFoodListener);
                            }
                                // A default group is chosen only when no group id is committed
                                // yet. If several groups are marked default, the last one wins.
                                // A null group list is skipped here and below.
                                if (result.getMenuGroups() != null) {
                                    for (MenuGroup menuGroup : result.getMenuGroups()) {
                                        if (TextUtils.isEmpty(GlobalContext.globalMenuGroupId)) {
                                            if (menuGroup.getIsDefault() == 1) {
                                                GlobalContext.globalMenuGroupId = menuGroup.getMenuGroupId();
                                                menuGroupIdTmp = menuGroup.getMenuGroupId();
                                            }
                                        }
                                    }
                                }
                                // Kept so the search popup can list every dish of this menu.
                                mBookMenuResponse = result;
                                // Shows the name of the group whose id matches the committed one;
                                // if none matches, the label keeps its earlier text.
                                if (result.getMenuGroups() != null) {
                                    for (MenuGroup menuGroup : result.getMenuGroups()) {
                                        if (menuGroup.getMenuGroupId().equals(GlobalContext.globalMenuGroupId)) {
                                            txtDepartment.setText(menuGroup.getMenuGroupName());
                                        }
                                    }
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                // Cleared before rebuilding so a reload does not append pages to
                                // the old ones.
                                gridViews.clear();
                                // Pages are built only when a meal time exists; otherwise the old
                                // pager stays as it was.
                                if (mealTimeInfos.size() > 0) {

                                    title_txt.setText(CommonUtils.getMenuName(mealTimeInfos.get(GlobalContext.globalMenuPosition).getDay(), mealTimeInfos.get(GlobalContext.globalMenuPosition).getOrderPeriod()));

                                    // Resets each dish's cart counters and stamps it with the
                                    // current meal time's advance day, period key and day; setData
                                    // later refills the counters from the cart.
                                    for (MenuDishBean menuDishBean : dishList) {
                                        menuDishBean.setCount_in_cart(0);
                                        menuDishBean.setSpecial_count_in_cart(0);
                                        menuDishBean.setSpecial_count_in_view(0);
                                        MealTimeInfo mealTimeInfo = mealTimeInfos.get(GlobalContext.globalMenuPosition);
                                        menuDishBean.setAdvanceDay(mealTimeInfo.getsAdvanceDay());
                                        menuDishBean.setMenuKey(mealTimeInfo.getOrderPeriod());
                                        menuDishBean.setMealDay(mealTimeInfo.getDay());
                                        // Book date is today plus mealDay days, formatted
                                        // yyyy-MM-dd; mealDay 1 adds 1 × 24 × 60 × 60 × 1000 =
                                        // 86,400,000 ms, giving tomorrow.
                                        menuDishBean.setBookDate(sdf.format(new Date().getTime() + menuDishBean.getMealDay() * 24 * 60 * 60 * 1000));
                                    }

                                    // Groups named "特价菜" or "特价商品" and groups with no dishes are
                                    // removed from groupList itself through the iterator, so
                                    // groupList and gridViews keep the same order and length for
                                    // the pager adapter and setData.
                                    Iterator<MenuGroupBean> it = groupList.iterator();
                                    while (it.hasNext()) {
                                        MenuGroupBean menuGroupBean = it.next();
                                        if (TextUtils.equals("特价菜", menuGroupBean.getName())
                                                || TextUtils.equals("特价商品", menuGroupBean.getName())
                                                || menuGroupBean.getDishList().size() == 0) {
                                            it.remove();
                                        } else {
                                            GridView page1 = new GridView(ChooseDishesForHospitalActivity.this);
                                            page1.setNumColumns(2);
                                            page1.setVerticalScrollBarEnabled(false);
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            if (menuGroupBean.getName().equals("特价菜") || menuGroupBean.getName().equals("特价商品")) {
                                                isSpecialGroup = true;
                                            } else {
                                                isSpecialGroup = false;
                                            }
                                            // Every page gets its own adapter; after the loop the
                                            // gridViewAdapter field refers to the last page's
                                            // adapter.
                                            gridViewAdapter = new GridViewAdapter(menuGroupBean.getDishList(), ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0,rlBg, "orderDish", 1);
                                            gridViewAdapter.setIsSpecialGroup(isSpecialGroup);
                                            gridViewAdapter.setIsAddSuit(isAddSuit);
                                            gridViewAdapter.setSpecialDishList(result.getMultipleMenuBean().getMenuBean().getSpecialDishList());
                                            page1.setLayoutParams(params);
                                            page1.setAdapter(gridViewAdapter);
                                            gridViews.add(page1);
                                        }
                                    }

                                    // Built from the filtered groupList and the pages in the same
                                    // order, so tab i shows page i.
                                    pagerAdapter = new TabPageIndicatorAdapter(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                                    pagerDishes.setAdapter(pagerAdapter);
                                    indicator.setViewPager(pagerDishes);
                                    indicator.setVisibility(View.VISIBLE);
                                    // Both scroll and selection update currentPosition so setData
                                    // can restore the tab after a redraw.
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
                                    // Fills the new pages' counters, badge and totals from the
                                    // current cart.
                                    setData();
                                }
                        } else {
                            // Reached when the reply has no menu body; modes "10" and "20" show
                            // their empty state.
                            if ("10".equals(orderMode)) {
                                bookMenuNoDish();
                            } else if ("20".equals(orderMode)) {
                                orderMenuNoDish();
                            }
                        }
                    } else {
                        // A success code with a null body is treated as a failed load.
                        UITools.Toast("获取失败");
                        initViewDefault();
                    }
                } else if ("01".equals(resultCode)) {
                    if ("10".equals(orderMode)) {
                        bookMenuNoDish();
                    } else if ("20".equals(orderMode)) {
                        orderMenuNoDish();
                    }
                } else {
                    UITools.Toast("获取菜单失败");
                    initViewDefault();
                }
            }
        };
        // Adapters and the search popup call this after changing the cart so the whole screen
        // recounts.
        iupdateShoppingCart = new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {
                setData();
            }
        };
        // The dish passed in is not used; only visibility is restored, and the top bar only for
        // modes "10" and "20".
        dismissShoppingCartBg = new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                rlBg.setVisibility(View.GONE);
                if ("10".equals(orderMode) || "20".equals(orderMode)) {
                    rlTop.setVisibility(View.VISIBLE);
                }else {
                    rlTop.setVisibility(View.GONE);
                }
                flMiddle.setVisibility(View.VISIBLE);
            }
        };
        icallBackChooseGroup = new ChooseDishesActivity.IcallBackChooseGroup() {
            @Override
            public void onResult(int position) {
                pagerDishes.setCurrentItem(position);
            }
        };
        // Receives the index chosen in the meal-time popup. Mode "11" switches locally: index 0
        // takes the "今日餐次" list, any other the "明日餐次" list, and a single "加餐" page is rebuilt.
        // Other modes refetch only when the index differs from the current one, keeping the
        // current group; the global position changes when the reply arrives.
        commonListener = new CommonListener() {
            @Override
            public void response(Object object) {
                if (object != null) {
                    if ("11".equals(orderMode)) {
                        GlobalContext.globalMenuPosition = (int) object;
                        // Old pages are dropped because the pager gets a new adapter with the one
                        // new page.
                        gridViews.clear();
                        title_txt.setText(GlobalContext.globalMenuPosition == 0 ? "今日餐次" : "明日餐次");
                        dishList = addMealListMap.get(GlobalContext.globalMenuPosition == 0 ? "今日餐次" : "明日餐次");
                        GridView page1 = new GridView(ChooseDishesForHospitalActivity.this);
                        page1.setNumColumns(2);
                        page1.setVerticalScrollBarEnabled(false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        gridViewAdapter = new GridViewAdapter(dishList, ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0, rlBg,"orderDish", 1);
                        page1.setLayoutParams(params);
                        page1.setAdapter(gridViewAdapter);
                        gridViews.add(page1);
                        MenuGroupBean menuGroupBean = new MenuGroupBean();
                        menuGroupBean.setName("加餐");
                        menuGroupBean.setDishList(dishList);
                        groupList = new ArrayList<>();
                        groupList.add(menuGroupBean);
                        pagerAdapter = new TabPageIndicatorAdapter(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                        pagerDishes.setAdapter(pagerAdapter);

                        setData();
                    }else {
                        if (GlobalContext.globalMenuPosition != (int) object) {
                            mealTimePositionTmp = (int) object;
                            menuGroupIdTmp = GlobalContext.globalMenuGroupId;
                            DishHttpRequest.getAllDishListForBooking(ChooseDishesForHospitalActivity.this, entId, "" + mealTimeInfos.get(mealTimePositionTmp).getDay(), orderMode, "" + mealTimeInfos.get(mealTimePositionTmp).getOrderPeriod(), GlobalContext.globalMenuGroupId, bookMenuResponseCommonListener);
                        }
                    }


                }
            }
        };
        // Resets the title state when the meal-time popup closes, whether by selection or by
        // tapping outside.
        iDismissPopupCallback = new IDismissPopupCallback() {
            @Override
            public void dismissPopup() {
                isOpenTitle = false;
                title_right_img.setImageResource(R.mipmap.down_arrow);
                rlBg.setVisibility(View.GONE);
            }
        };
        // Receives an index into menuGroups; choosing the group already shown does nothing,
        // otherwise the menu is refetched for the current meal time with the new group pending.
        choiceMenuGroupListener = new CommonListener() {
            @Override
            public void response(Object object) {
                if (!menuGroups.get((int) object).getMenuGroupId().equals(GlobalContext.globalMenuGroupId)) {
                    menuGroupIdTmp = menuGroups.get((int) object).getMenuGroupId();
                    mealTimePositionTmp = GlobalContext.globalMenuPosition;
                    DishHttpRequest.getAllDishListForBooking(ChooseDishesForHospitalActivity.this, entId, "" + mealTimeInfos.get(GlobalContext.globalMenuPosition).getDay(), orderMode, "" + mealTimeInfos.get(GlobalContext.globalMenuPosition).getOrderPeriod(), menuGroupIdTmp, bookMenuResponseCommonListener);
                }
            }
        };
        // Handles the mode "11" reply, a map from day label to dish list. "00" builds the single
        // "加餐" page for today, "01" shows the add-meal empty state, and any other code shows a
        // toast and hides the title controls.
        addFastFoodListener = new GetMenuForHospitalListener<Map<String, List<MenuDishBean>>>() {
            @Override
            public void response(String resultCode, Map<String, List<MenuDishBean>> result) {
                if ("00".equals(resultCode)) {
                    getMenuSuccess();
                    // Position is set directly here instead of through mealTimePositionTmp, since
                    // this path has no pending choice to commit.
                    GlobalContext.globalMenuPosition = 0;
                    dishList = result.get("今日餐次");
                    addMealListMap = result;
                    mealTimePositionTmp = 0;
                    mealTimeInfos = new ArrayList<>();
                    // Every key adds one cart list, but only the two known labels add a meal time,
                    // with day 0 for today and 1 for tomorrow.
                    for (String key : result.keySet()) {
                        List<MenuDishBean> menuDishBeans = new ArrayList<>();
                        GlobalContext.multipleShopCartList.add(menuDishBeans);
                        if (key.equals("今日餐次")) {
                            MealTimeInfo mealTimeInfo = new MealTimeInfo();
                            mealTimeInfo.setDay(0);
                            mealTimeInfo.setBookable(1);
                            mealTimeInfos.add(mealTimeInfo);

                        }
                        if (key.equals("明日餐次")) {
                            MealTimeInfo mealTimeInfo = new MealTimeInfo();
                            mealTimeInfo.setDay(1);
                            mealTimeInfo.setBookable(1);
                            mealTimeInfos.add(mealTimeInfo);
                        }
                    }
                    // Orders meal times by day ascending, so a map iterated tomorrow-first still
                    // yields [day 0, day 1] and index 0 means today, as commonListener assumes.
                    Collections.sort(mealTimeInfos, new Comparator<MealTimeInfo>() {
                        @Override
                        public int compare(MealTimeInfo o1, MealTimeInfo o2) {
                            if (o1.getDay() > o2.getDay()) {
                                return 1;
                            } else if (o1.getDay() == o2.getDay()) {
                                return 0;
                            }
                            return -1;
                        }
                    });

                    // This mode has no search button and no department choice.
                    more_img.setVisibility(View.GONE);
                    rlDepartment.setVisibility(View.GONE);
                    title_txt.setText("今日餐次");
                    gridViews.clear();
                    // One page wraps today's list under a group named "加餐", so the pager shows a
                    // single tab.
                    GridView page1 = new GridView(ChooseDishesForHospitalActivity.this);
                    page1.setNumColumns(2);
                    page1.setVerticalScrollBarEnabled(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    gridViewAdapter = new GridViewAdapter(dishList, ChooseDishesForHospitalActivity.this, iupdateShoppingCart, dismissShoppingCartBg, 0, rlBg,"orderDish", 1);
                    page1.setLayoutParams(params);
                    page1.setAdapter(gridViewAdapter);
                    gridViews.add(page1);
                    MenuGroupBean menuGroupBean = new MenuGroupBean();
                    menuGroupBean.setName("加餐");
                    menuGroupBean.setDishList(dishList);
                    groupList = new ArrayList<>();
                    groupList.add(menuGroupBean);
                    pagerAdapter = new TabPageIndicatorAdapter(ChooseDishesForHospitalActivity.this, groupList, gridViews);
                    pagerDishes.setAdapter(pagerAdapter);
                }else if ("01".equals(resultCode)){
                    addMenuNoDish();
                } else {
                    UITools.Toast("获取菜单失败");
                    initViewDefault();
                }
            }
        };

    }


    /**
     * Syncs the loaded dishes with the current meal time's cart list, sets the badge to the item
     * count over every meal time, updates both totals and each tab's count, then restores the
     * current tab. Does nothing when dishList is null or empty.
     */
    private void setData() {
        // 购物车列表
        List<MenuDishBean> shopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
        if (dishList != null && dishList.size() != 0) {
            // 系统餐单根据选购该列表数量不同相应产品数量变化
            List<MenuDishBean> tmpList = new ArrayList<>();
            if (shopCartDishes.size() != 0 && shopCartDishes != null) {
                // 去除重复的数据
                tmpList.add(shopCartDishes.get(0).copyBean());
                for (int i = 1; i < shopCartDishes.size(); i++) {
                    boolean isHas = false;
                    for (MenuDishBean menuDishBean : tmpList) {
                        if (menuDishBean.getDishId().equals(shopCartDishes.get(i).getDishId())) {
                            menuDishBean.setCount_in_cart(menuDishBean.getCount_in_cart() + shopCartDishes.get(i).getCount_in_cart());
                            isHas = true;
                            break;
                        }
                    }
                    // For a repeated dish, special_count_in_view is also added onto the merged
                    // entry.
                    for (MenuDishBean menuDishBean : tmpList) {
                        if (menuDishBean.getDishId().equals(shopCartDishes.get(i).getDishId())) {
                            menuDishBean.setSpecial_count_in_view(menuDishBean.getSpecial_count_in_view() + shopCartDishes.get(i).getSpecial_count_in_view());
                        }
                    }
                    if (!isHas) {
                        tmpList.add(shopCartDishes.get(i).copyBean());
                    }
                }
            }
            // Counts all meal times, not just the current one, so the badge shows the whole cart.
            int allDishCount = 0;// 购物车中的菜品总数
            if (GlobalContext.multipleShopCartList != null && GlobalContext.multipleShopCartList.size() != 0) {
                for (List<MenuDishBean> dishBeanList : GlobalContext.multipleShopCartList) {
                    for (MenuDishBean menuDishBean : dishBeanList) {
                        allDishCount = allDishCount + menuDishBean.getCount_in_cart();
                    }
                }

            } else {
                allDishCount = 0;
                badgeView.setText("0");
            }
            // Each dish gets its stock from stockMap and its counters from the merged entry;
            // dishes not in the current cart are zeroed.
            for (MenuDishBean menuDishBean : dishList) {
                // 从全局库存表中获取菜品的剩余库存
                menuDishBean.setResidualQuantity(GlobalContext.stockMap.get(menuDishBean.getDishId()));
                boolean isHas = false;
                for (MenuDishBean tmp : tmpList) {
                    if (tmp.getDishId().equals(menuDishBean.getDishId())) {
                        menuDishBean.setCount_in_cart(tmp.getCount_in_cart());
                        menuDishBean.setSpecial_count_in_view(tmp.getSpecial_count_in_view());
                        menuDishBean.setSpecial_count_in_cart(tmp.getSpecial_count_in_cart());
                        isHas = true;
                    }
                }
                if (!isHas) {
                    menuDishBean.setCount_in_cart(0);
                    menuDishBean.setSpecial_count_in_cart(0);
                    menuDishBean.setSpecial_count_in_view(0);
                }
            }
            // A count of 0 hides the badge but leaves its text at "0", which choiceOk checks.
            if (allDishCount != 0) {
                badgeView.setText("" + allDishCount);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setText("0");
                badgeView.setVisibility(View.GONE);
            }
            // The original total carries a leading "¥" and the present total does not, so
            // substring(1) strips it before comparing; "12.50" against "¥12.50" hides the
            // struck-through price.
            totalPrice.setText(getPresentTotalPrice());
            originalTotalPrice.setText(getTotalPrice());
            if (totalPrice.getText().toString().equals(originalTotalPrice.getText().toString().substring(1))) {
                originalTotalPrice.setVisibility(View.GONE);
            }else {
                originalTotalPrice.setVisibility(View.VISIBLE);
            }

            // Refreshes every page and sets each tab's badge from the group's selDishCount.
            for (int i = 0; i < gridViews.size(); i++) {
                ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
                int count = pagerAdapter.getMenuGroupBean(i).selDishCount();
                indicator.setCount(count, i);
            }
            pagerDishes.setCurrentItem(currentPosition);
        }
    }

    /**
     * Sums the discounted total over every meal time's cart list: garnishes in the cart at their
     * whole-number price, and for non-weighable dishes the regular units at dishPrice plus the
     * special units at getPresentPrice. Weighable dishes add nothing but turn on the weigh tip.
     * Returns the formatted total without a currency sign.
     */
    private String getPresentTotalPrice() {
        double totalPrices = 0;
        String total;
        // 是否包含称重
        boolean flag = false;
        // 购物车内所有商品列表
        List<MenuDishBean> shopCartList = new ArrayList<>();
        for (List<MenuDishBean> menuDishBeans : GlobalContext.multipleShopCartList) {
            if (menuDishBeans.size() != 0) {
                shopCartList.addAll(menuDishBeans);
            }
        }
        for (MenuDishBean info : shopCartList) {
            // 如果有配菜
            if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                // 计算配菜的价格
                for (MenuDishBean in : info.getGarnish()) {
                    if (in.getCount_in_cart() > 0) {
                        // Garnish prices go through Integer.parseInt, so they must be whole-number
                        // strings; a value such as "2.5" throws NumberFormatException.
                        totalPrices += Integer.parseInt(in.getPrice()) * in.getCount_in_cart();
                    }
                }
            }
            double dishPrice;
            // For a special dish, units bought outside the special offer are charged at
            // getOriginalPrice.
            if (OrderHelpUtils.isSpecialDish(info)) {
                dishPrice = info.getOriginalPrice();
            }else {
                dishPrice = Double.parseDouble(info.getPrice());
            }
            // 如果是非称重
            if (info.getWeighable() == 0) {
                // Example: count 3 with 1 special unit, dishPrice 10 and presentPrice 6 gives (3 −
                // 1) × 10 + 1 × 6 = 26.
                totalPrices += (info.getCount_in_cart() - info.getSpecial_count_in_cart()) * dishPrice
                        + (info.getSpecial_count_in_cart()) * info.getPresentPrice();
            }
        }
        total = OrderHelpUtils.formatTotal(totalPrices);
        // 如果包含称重
        for (MenuDishBean menuDishBean : shopCartList) {
            if (menuDishBean.getWeighable() == 1) {
                flag = true;
                break;
            }
        }
        if (flag) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }
        return total;
    }

    /**
     * Computes the same total as getPresentTotalPrice but charges every unit at dishPrice,
     * ignoring special-offer prices, and prefixes "¥"; setData compares the two to decide whether
     * to show this one struck through.
     */
    private String getTotalPrice() {
        double totalPrices = 0;
        String total;
        // 是否包含称重
        boolean flag = false;
        // 购物车内所有商品列表
        List<MenuDishBean> shopCartList = new ArrayList<>();
        for (List<MenuDishBean> menuDishBeans : GlobalContext.multipleShopCartList) {
            if (menuDishBeans.size() != 0) {
                shopCartList.addAll(menuDishBeans);
            }
        }
        for (MenuDishBean info : shopCartList) {
            // 如果有配菜
            if (info.getGarnish() != null && info.getGarnish().size() > 0) {
                // 计算配菜的价格
                for (MenuDishBean in : info.getGarnish()) {
                    if (in.getCount_in_cart() > 0) {
                        totalPrices += Integer.parseInt(in.getPrice()) * in.getCount_in_cart();
                    }
                }
            }
            double dishPrice;
            if (OrderHelpUtils.isSpecialDish(info)) {
                dishPrice = info.getOriginalPrice();
            }else {
                dishPrice = Double.parseDouble(info.getPrice());
            }
            // 如果是非称重
            if (info.getWeighable() == 0) {
                // Example: count 3 at dishPrice 10 adds 30, whatever the special count is.
                totalPrices += (info.getCount_in_cart()) * dishPrice;
            }
        }
        // 如果包含称重
        for (MenuDishBean menuDishBean : shopCartList) {
            if (menuDishBean.getWeighable() == 1) {
                flag = true;
                break;
            }
        }
        // Sets the weigh tip the same way getPresentTotalPrice does, so calling both gives one
        // consistent state.
        if (flag) {
            txtWeighTips.setVisibility(View.VISIBLE);
        } else {
            txtWeighTips.setVisibility(View.GONE);
        }

        total = "¥" + OrderHelpUtils.formatTotal(totalPrices);
        return total;
    }
    /**
     * Listener fields are assigned in initListener before any request or popup uses them.
     */
    private GetMenuForHospitalListener<BookMenuResponse> bookMenuResponseCommonListener;
    private GetMenuForHospitalListener<Map<String, List<MenuDishBean>>> addFastFoodListener;
    private CommonListener commonListener;
    private CommonListener choiceMenuGroupListener;
    private IDismissPopupCallback iDismissPopupCallback;
    /**
     * Routes the bound clicks: finish choosing, pick a menu group, expand all groups, or toggle
     * the meal-time list from the title or its arrow.
     */
    @OnClick({R.id.btn_chosen_done, R.id.rl_department, R.id.rl_open, R.id.title_txt, R.id.title_right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chosen_done:// 完成选择的按钮

                choiceOk();
                break;
            case R.id.rl_department:// 选择科室
                // Picker lists menuGroups and highlights the name currently shown; a pick goes to
                // choiceMenuGroupListener.
                ChoiceDepartmentPopupWindow choiceDepartmentPopupWindow = new ChoiceDepartmentPopupWindow(this, "选择菜单", menuGroups, choiceMenuGroupListener);
                choiceDepartmentPopupWindow.setCurStr(txtDepartment.getText().toString());
                choiceDepartmentPopupWindow.showPopupWindow(flMiddle);
                break;

            case R.id.rl_open:// 展开按钮
                // Opens the list of all groups at the current page; the dim overlay shown here is
                // hidden again by dismissShoppingCartBg.onOk.
                OpenAllPopupWindow openAllPopupWindow = new OpenAllPopupWindow(groupList, GlobalContext.getInstance(), dismissShoppingCartBg, icallBackChooseGroup, pagerDishes.getCurrentItem(),0);
                openAllPopupWindow.showPopupWindow(flMiddle);
                rlBg.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right_img:
            case R.id.title_txt:
                // Opening builds a new popup placed below the toolbar plus status bar; closing
                // dismisses the one kept from the opening tap.
                isOpenTitle = !isOpenTitle;
                if (isOpenTitle) {
                    title_right_img.setImageResource(R.mipmap.up_arrow);
                    mealTimeTitleListPopup = new MealTimeTitleListPopup(this, mealTimeInfos, commonListener, iDismissPopupCallback, toolbar.getHeight() + statusHeight);
                    mealTimeTitleListPopup.showPopupWindow(flMiddle);
                    rlBg.setVisibility(View.VISIBLE);
                } else {
                    title_right_img.setImageResource(R.mipmap.down_arrow);
                    mealTimeTitleListPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Stops with a toast while the badge reads "0"; otherwise, in mode "11", splits the cart into
     * one single-dish list per entry, e.g. [[a,b],[c]] becomes [[a],[b],[c]], and opens the cart
     * screen with the order mode. onRestart regroups the mode "11" cart when the user returns.
     */
    private void choiceOk() {
        if (badgeView.getText().toString().equals("0")) {
            UITools.makeToast(String.format("请选择%s", CartingToDeliveryUtils.getInstance(null).dish), this);
            return;
        }
        if ("11".equals(orderMode)){//处理加餐数据
            List<List<MenuDishBean>> list = new ArrayList<>();
                for (List<MenuDishBean> menuDishBeans : GlobalContext.multipleShopCartList){
                    for (MenuDishBean dishBean : menuDishBeans){
                        List<MenuDishBean> menuDishBeans1 = new ArrayList<>();
                        menuDishBeans1.add(dishBean);
                        list.add(menuDishBeans1);
                    }
                }
                GlobalContext.multipleShopCartList = list;
        }

        Intent intent = new Intent(ChooseDishesForHospitalActivity.this, DishCart_HospitalActivity.class);
        intent.putExtra("order_mode", orderMode);
        startActivity(intent);
    }


    /**
     * Clears the cart and resets position to -1 and group id to "", the values the first-load
     * branches check, so a new instance starts from scratch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalContext.multipleShopCartList.clear();
        GlobalContext.globalMenuPosition = -1;
        GlobalContext.globalMenuGroupId = "";
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns the chosen dish under "main" with result code 2, and data must
        // be present here.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            MenuDishBean mainBean = (MenuDishBean) data.getSerializableExtra("main");
            List<MenuDishBean> currentShopCartDishes = GlobalContext.multipleShopCartList.get(GlobalContext.globalMenuPosition);
            // For a limited dish with a non-empty current cart, each matching cart entry and the
            // stockMap entry lose one unit of stock.
            if ( mainBean != null && mainBean.getIsLimit() == 1){
                if (currentShopCartDishes != null && currentShopCartDishes.size() > 0){
                    for (MenuDishBean menuDishBean : currentShopCartDishes){
                        if (menuDishBean.getDishId().equals(mainBean.getDishId())){
                            menuDishBean.setResidualQuantity(menuDishBean.getResidualQuantity() - 1);
                        }
                    }
                    if (GlobalContext.stockMap !=null && GlobalContext.stockMap.get(mainBean.getDishId()) != null){
                        GlobalContext.stockMap.put(mainBean.getDishId(),GlobalContext.stockMap.get(mainBean.getDishId()) - 1);

                    }
                }
            }

            // Adds one unit to the first dish with the same id, plus one special unit in view for
            // a special dish, then updateAll refreshes the screen without a full recount.
            for (MenuDishBean dishBean : dishList) {

                if (mainBean != null && dishBean.getDishId().equals(mainBean.getDishId())) {
                    if (dishBean.getCount_in_cart() == 0) {
                        dishBean.setCount_in_cart(dishBean.getCount_in_cart() + 1);
                    } else {
                        dishBean.setCount_in_cart(dishBean.getCount_in_cart() + 1);
                    }
                    if (OrderHelpUtils.isSpecialDish(dishBean)) {
                        if (dishBean.getSpecial_count_in_view() == 0) {
                            dishBean.setSpecial_count_in_view(dishBean.getSpecial_count_in_view() + 1);
                        } else {
                            dishBean.setSpecial_count_in_view(dishBean.getSpecial_count_in_view() + 1);
                        }
                    }
                    break;
                }
            }

            updateAll();
        }
        // After an edit the indicator is hidden until the reloaded menu shows it again, and the
        // search popup is closed so it does not show stale dishes.
        if (requestCode == EDIT_DISH && resultCode == RESULT_OK) {
            indicator.setVisibility(View.GONE);
            if (popupSearchDishForHospital != null && popupSearchDishForHospital.isShowing()) {
                popupSearchDishForHospital.dismiss();
            }
            DishHttpRequest.getAllDishListForBooking(ChooseDishesForHospitalActivity.this, entId, "", orderMode, "", "" ,bookMenuResponseCommonListener);

        }

    }

    /**
     * Lighter refresh than setData: adds one to the badge number instead of recounting, e.g. "3"
     * becomes "4" and empty text becomes "1", then redraws totals, pages and tab counts. Returns
     * early until the pager has been built.
     */
    private void updateAll() {
        if (pagerAdapter == null || indicator == null || pagerDishes == null || gridViews == null) {
            return;
        }
        String count = badgeView.getText().toString();
        badgeView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(count)) {
            badgeView.setText("1");
        } else {
            badgeView.setText("" + (Integer.valueOf(count) + 1));
        }
        totalPrice.setText(getPresentTotalPrice());
        originalTotalPrice.setText(getTotalPrice());
        if (totalPrice.getText().toString().equals(originalTotalPrice.getText().toString().substring(1))) {
            originalTotalPrice.setVisibility(View.GONE);
        }else {
            originalTotalPrice.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < gridViews.size(); i++) {
            ((BaseAdapter) gridViews.get(i).getAdapter()).notifyDataSetChanged();
            int num = pagerAdapter.getMenuGroupBean(i).selDishCount();
            indicator.setCount(num, i);
        }
    }

    // 下单或是预订成功，关闭当前界面
    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Subscribed with EventBus's default thread mode, so this runs on the posting thread; the
        // method name does not choose the thread. Any message other than "take_order_success" is
        // ignored.
        if (event.getMsg().equals("take_order_success")) {
            finish();
        }
    }

    /**
     * Empty state for mode "10": hides the pages, search button and title arrow, disables the
     * title and sets it to "订餐".
     */
    private void bookMenuNoDish(){
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("订餐");
        more_img.setVisibility(View.GONE);
    }
    /**
     * Same empty state for mode "20", titled "点餐".
     */
    private void orderMenuNoDish(){
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("点餐");
        more_img.setVisibility(View.GONE);
    }
    /**
     * Same empty state for mode "11", titled "加餐".
     */
    private void addMenuNoDish(){
        llNoData.setVisibility(View.VISIBLE);
        llRoot.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setEnabled(false);
        title_txt.setText("加餐");
        more_img.setVisibility(View.GONE);
    }
    /**
     * Hides title controls before the first load and after a failed one, so the user cannot open
     * pickers with no data.
     */
    private void initViewDefault(){
        more_img.setVisibility(View.GONE);
        title_right_img.setVisibility(View.GONE);
        title_txt.setVisibility(View.GONE);
        rlDepartment.setVisibility(View.GONE);
    }
    /**
     * Shows the title controls again on success; the department row shown here is hidden again by
     * the mode "11" listener, and by the response handlers when a menu turns out to be empty.
     */
    private void getMenuSuccess(){
        more_img.setVisibility(View.VISIBLE);
        title_right_img.setVisibility(View.VISIBLE);
        title_txt.setVisibility(View.VISIBLE);
        rlDepartment.setVisibility(View.VISIBLE);
    }
}
