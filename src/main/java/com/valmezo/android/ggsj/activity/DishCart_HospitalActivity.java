/*
 * Shows the hospital delivery cart built from the shared GlobalContext.multipleShopCartList, lets
 * the user change quantities, attributes and side dishes, and submits the order with a delivery
 * address. Every edit changes the shared cart beans and then calls reFresh. That starts
 * ComputeDataAsyncTask, whose onPostExecute rebuilds the flattened dishList through initData and
 * notifies the adapter; the adapter's registered observer then recomputes prices and counts. The
 * first task run also creates the adapter, the footer and the row click listener, so nothing that
 * touches adapter or mFooterView works before it finishes. The delivery address comes from a
 * choose dialog or a scanned code and is kept as a root-to-leaf list of departments, and the last
 * entry is the one submitted.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DishCart_HospitalAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.bean.DishSection;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SubmitOrderBean;
import com.valmezo.android.ggsj.dialog.ChooseAddressDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.popup.PopupWIndowAddDishSpec;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates DishCart_HospitalActivityPermissionsDispatcher from the
 * annotated camera methods below; both the scan button and onRequestPermissionsResult go through
 * that generated class.
 */
@RuntimePermissions
public class DishCart_HospitalActivity extends BaseActivity implements CommonListener<List<Department>> {

    /**
     * Request code for the side-dish editor; onActivityResult rebuilds the cart only when that
     * screen returns result code 2.
     */
    private static final int EDIT_SUB_DISH = 3;
    /**
     * Request code for the camera scan; its result is read only when the result code is 729.
     */
    private static final int SCAN_CODE = 5;
    @BindView(R.id.cart_list)
    RecyclerView cart_list;
    @BindView(R.id.confirm_to_order)
    Button confirm_to_order;
    @BindView(R.id.rl_bg)
    View rlBg;
    @BindView(R.id.cart_parent_lay)
    RelativeLayout cart_parent_lay;
    /**
     * Shows totalPrice, the sum after special prices are applied.
     */
    @BindView(R.id.cart_total_price)
    TextView cart_total_price;
    /**
     * Shows originalPrice struck through; it is hidden whenever it equals totalPrice.
     */
    @BindView(R.id.cart_original_total_price)
    TextView cartOriginal;
    @BindView(R.id.cart_dish_count)
    TextView cart_dish_count;
    /**
     * Shown when any cart dish is weighable, because those dishes are left out of both totals.
     */
    @BindView(R.id.txt_weigh_tips)
    TextView txtWeighTips;
    @BindView(R.id.txt_weigh_produce)
    TextView txtWeighProduce;

    private DishCart_HospitalAdapter adapter;
    /**
     * Rows the adapter draws: for each non-empty menu one header row, then its dishes, each
     * followed by its selected side dishes.
     */
    private List<DishSection> dishList;
    /**
     * Department tree from the server, given to the address dialog as its choices; it stays null
     * until the request returns a non-empty list.
     */
    private List<Department> mLists;
    /**
     * Side-dish rows that initData collects alongside dishList.
     */
    private List<MenuDishBean> subDishList;
    //所有菜单，以及菜单下的菜品列表
    private List<List<MenuDishBean>> menuDishBeans;
    private String mOrderMode;
    /**
     * Both totals are ints in the unit formatTotal takes; initData only adds to them, and the
     * adapter observer zeroes and recomputes them.
     */
    private int totalPrice;
    private int originalPrice;

    /**
     * Counts by dish type over all menus; initData adds to them and the adapter observer resets
     * and recounts them from the global cart.
     */
    int dishSeatCount = 0;
    int dishwareCount = 0;
    int mainCourseCount = 0;
    int dishCount = 0;

    /**
     * Text summary of the counts, passed to the success screen once an order is placed.
     */
    String summaryCount = "";
    private Map<String, String> foods;
    /**
     * Passed in by the caller and used only in the max-quantity checks that decide whether a
     * special price still applies to another unit.
     */
    private Map<String, Integer> dishCountMap;
    private LoginValueUtils loginValueUtils;
    private String from;
    protected static final String ORDER_MODE = "order_mode";
    /**
     * Selected delivery path ordered root to leaf; the last entry needs a level of 4 or higher
     * before an order can be submitted.
     */
    private List<Department> mSelectedAddress;
    /**
     * Starts empty so the max-quantity checks get a list even when the caller passes no coupons.
     */
    private List<OtherCoupon> otherCoupons = new ArrayList<OtherCoupon>();
    /**
     * Only ever set to true, by initData or the observer when they meet a weighable dish.
     */
    private boolean hasWeigh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_cart_hospital);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(String.format("已选%s", CartingToDeliveryUtils.getInstance(null).dish));
        dishList = new ArrayList<>();
        subDishList = new ArrayList<>();
        menuDishBeans = new ArrayList<>();
        Intent intent = getIntent();
        // The order mode is submitted unchanged, and the value "20" also triggers automatic
        // printing after a successful order.
        from = intent.getStringExtra("from");
        mOrderMode = intent.getStringExtra(ORDER_MODE);
        confirm_to_order.setText(R.string.confirm_orders);

        // dishCountMap stays null when the extra is absent; the plus handler then passes null to
        // the max-quantity check.
        if (intent.hasExtra("dishCountMap")) {
            dishCountMap = (Map<String, Integer>) intent.getSerializableExtra("dishCountMap");
        }
        if (getIntent().hasExtra("otherCoupons")) {
            otherCoupons = (List<OtherCoupon>) intent.getSerializableExtra("otherCoupons");
        }
        // All data loading and view setup waits until the first compute task has finished.
        new ComputeDataAsyncTask().execute(COMPUTE_DATA_FOR_ON_CREATE);
    }

    /**
     * Handles minus, plus and edit taps on cart rows; header rows are ignored. Show type 0 marks a
     * main-dish row and 1 a side-dish row, both set by initData. Each quantity branch edits the
     * shared cart beans and ends with reFresh, which redraws the list and recomputes the totals.
     */
    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DishSection dishSection = (DishSection) DishCart_HospitalActivity.this.adapter.getItem(position);
                // Header rows carry no dish, so their t is not read.
                if (dishSection.isHeader) {
                    return;
                }
                MenuDishBean cartDish = dishSection.t;
                int type = cartDish.getShowType();
                switch (view.getId()) {
                    case R.id.cart_minus_btn:
                        switch (type) {
                            case 0:
                                // Keeps each special count no higher than the count once it drops
                                // by one: with count 2 and special_count_in_view 2, the view count
                                // becomes 1 as the count becomes 1.
                                if (cartDish.getSpecial_count_in_view() > 0 &&
                                        cartDish.getSpecial_count_in_view() == cartDish.getCount_in_cart()) {//特价数量
                                    cartDish.setSpecial_count_in_view(cartDish.getSpecial_count_in_view() - 1);
                                }
                                if (cartDish.getSpecial_count_in_cart() > 0 &&
                                        cartDish.getSpecial_count_in_cart() == cartDish.getCount_in_cart()) {//满减数量
                                    cartDish.setSpecial_count_in_cart(cartDish.getSpecial_count_in_cart() - 1);
                                }
                                if (cartDish.getCount_in_cart() > 1) {//多于一个时，数量减一，并更新购物车数据
                                    cartDish.setCount_in_cart(cartDish.getCount_in_cart() - 1);
                                } else {//只剩一个时，数量清零并从购物车移除
                                    // All counts are zeroed and the bean is removed from the
                                    // global cart by identity, so the next rebuild no longer shows
                                    // it.
                                    cartDish.setCount_in_cart(0);
                                    cartDish.setSpecial_count_in_view(0);
                                    cartDish.setSpecial_count_in_cart(0);
                                    addOrRemoveCart(false, cartDish, null);
                                }
                                // Gives the unit back to the limited stock.
                                if (cartDish.getIsLimit() == 1) {
                                    setResidualQuantity(false, cartDish.getDishId());
                                }
                                reFresh();
                                break;
                            case 1:
                                // The row bean is a side dish whose parent was set by initData;
                                // matching on dishId inside the parent's garnish list finds it. A
                                // side dish that reaches zero disappears on rebuild, because
                                // initData only shows side dishes with a count above zero.
                                List<MenuDishBean> garnishList = cartDish.getParent().getGarnish();
                                //减一份套餐子项菜品
                                for (MenuDishBean sub : garnishList) {
                                    if (sub.getDishId().equals(cartDish.getDishId())) {
                                        if (sub.getCount_in_cart() > 1) {
                                            sub.setCount_in_cart(sub.getCount_in_cart() - 1);
                                        } else {
                                            sub.setCount_in_cart(0);
                                        }
                                    }
                                }
                                reFresh();
                                break;
                        }
                        break;
                    case R.id.cart_plus_btn:
                        switch (type) {
                            case 0:
                                //若有限量，比较一下当前限量剩余数量
                                if (cartDish.getIsLimit() == 1 && GlobalContext.stockMap != null && GlobalContext.stockMap.containsKey(cartDish.getDishId())) {
                                    int residualQuantity = GlobalContext.stockMap.get(cartDish.getDishId());
                                    if (residualQuantity < 1) {// 没有库存了
                                        UITools.Toast("剩余数量不足！");
                                        return;
                                    }
                                }
                                //第一步：判断是否超最大数量
                                boolean isOverMaxNum;
                                // An empty map is passed as null.
                                if (dishCountMap != null && dishCountMap.size() != 0) {
                                    isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, dishCountMap, otherCoupons);
                                } else {
                                    isOverMaxNum = OrderHelpUtils.isOverMaxNumAndCanUsed(cartDish, null, otherCoupons);
                                }

                                if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {//有子项菜的情况需要重新设置数量并新建拷贝对象
                                    int garnishCount = 0;
                                    for (MenuDishBean garnish : cartDish.getGarnish()) {
                                        garnishCount += garnish.getCount_in_cart();
                                    }
                                    if (garnishCount > 0) {//当子菜总数量大于0时，直接添加一份当前主菜到购物车
                                        // The main dish and its side dishes are copied and the
                                        // copy is appended to the same menu list as cartDish, so
                                        // each tap adds a separate line of count 1 while the
                                        // existing line keeps its count.
                                        List<MenuDishBean> subList = new ArrayList<>();
                                        for (MenuDishBean bean : cartDish.getGarnish()) {
                                            subList.add(bean.copyBean());
                                        }
                                        MenuDishBean main = cartDish.copyBean();
                                        main.setGarnish(subList);
                                        main.setCount_in_cart(1);
                                        //增加特价数量（订单优惠：特价优惠、满额减免等）
                                        if (!isOverMaxNum && OrderHelpUtils.isSpecialDish(cartDish)) {//当可以使用特价且没有超最大数量时
                                            main.setSpecial_count_in_cart(1);
                                        } else {
                                            main.setSpecial_count_in_cart(0);
                                        }
                                        addOrRemoveCart(true, cartDish, main);
                                    } else {//点击加号，如果所有子菜数量为零，当前主菜数量加一
                                        // Without chosen side dishes the existing line is
                                        // incremented. For a special dish the view count always
                                        // rises but the cart special count only while under the
                                        // maximum: count 2, view 2, cart 2 and over the maximum
                                        // gives count 3, view 3, cart 2.
                                        cartDish.setCount_in_cart(cartDish.getCount_in_cart() + 1);
                                        if (OrderHelpUtils.isSpecialDish(cartDish)) {//增加特价数量（订单优惠：特价优惠、满额减免等）
                                            cartDish.setSpecial_count_in_view(cartDish.getSpecial_count_in_view() + 1);
                                            if (!isOverMaxNum) {
                                                cartDish.setSpecial_count_in_cart(cartDish.getSpecial_count_in_cart() + 1);
                                            }
                                        }
                                    }
                                } else {//没有子项菜的情况
                                    cartDish.setCount_in_cart(cartDish.getCount_in_cart() + 1);
                                    if (OrderHelpUtils.isSpecialDish(cartDish)) {//增加特价数量（订单优惠：特价优惠、满额减免等）
                                        cartDish.setSpecial_count_in_view(cartDish.getSpecial_count_in_view() + 1);
                                        if (!isOverMaxNum) {//当可以使用特价且没有超最大数量时
                                            cartDish.setSpecial_count_in_cart(cartDish.getSpecial_count_in_cart() + 1);
                                        }
                                    }
                                }
                                //若有限量，数量减一操作
                                if (cartDish.getIsLimit() == 1) {
                                    // Takes one unit off the limited stock after either the
                                    // copied-line path or the increment path.
                                    setResidualQuantity(true, cartDish.getDishId());
                                }

                                reFresh();
                                break;
                            case 1:
                                //套餐子项菜品数量加一
                                List<MenuDishBean> garnishList = cartDish.getParent().getGarnish();
                                for (MenuDishBean sub : garnishList) {
                                    // Every side dish in the parent with the same dishId is
                                    // incremented.
                                    if (sub.getDishId().equals(cartDish.getDishId())) {
                                        sub.setCount_in_cart(sub.getCount_in_cart() + 1);
                                    }
                                }
                                reFresh();
                                break;
                        }
                        break;
                    case R.id.cart_dish_edit:
                        // A dish with side dishes opens the editor at its position in the global
                        // cart; otherwise a dish with any attribute combo opens the attribute
                        // popup, and a plain dish does nothing.
                        if (cartDish.getGarnish() != null && cartDish.getGarnish().size() > 0) {
                            // Identity lookup in the global cart; see searchPosition for the
                            // result when the bean is not found.
                            int[] index = searchPosition(cartDish);
                            Intent intent = new Intent();
                            intent.putExtra("positionMenu", index[0]);
                            intent.putExtra("positionDish", index[1]);
                            intent.putExtra("from", 1);
                            intent.putExtra("isSpecialGroup", false);
                            intent.putExtra("isAddSuit", false);
                            intent.putExtra("entType", 1);
                            intent.setClass(DishCart_HospitalActivity.this, ChoosePropAddSubDishActivity.class);
                            startActivityForResult(intent, EDIT_SUB_DISH);
                        } else if (!TextUtils.isEmpty(cartDish.getAttrCombo()) || !TextUtils.isEmpty(cartDish.getExtraAttrCombo())) {//处理有属性菜品的修改
                            showPopupWindow(cartDish);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Rebuilds dishList and subDishList from the global cart and adds each menu's prices and
     * counts to the fields. Each menu list is sorted by sort value and its weighable dishes moved
     * to the end, then turned into a header row with a count summary followed by dish rows and
     * selected side-dish rows. The totals and count fields are not zeroed here; the adapter
     * observer does that after the next notify.
     */
    private void initData() {
        dishList.clear();
        subDishList.clear();
        menuDishBeans.clear();
        // Adds the global inner lists themselves, not copies of them.
        menuDishBeans.addAll(GlobalContext.multipleShopCartList);
        for (List<MenuDishBean> menuDishBeanList : menuDishBeans) {//循环菜单
            if (menuDishBeanList != null && menuDishBeanList.size() > 0) {
                //根据菜单下的sort将所有的菜品重新排列
                Collections.sort(menuDishBeanList, new Comparator<MenuDishBean>() {
                    @Override
                    public int compare(MenuDishBean b1, MenuDishBean b2) {
                        Integer amount1 = b1.getSort();
                        Integer amount2 = b2.getSort();
                        return amount1.compareTo(amount2);
                    }
                });
                //当前菜单下的主菜中的重量菜集合
                List<MenuDishBean> tempList = new ArrayList<>();
                String mainDishId = "";
                // Moves each weighable dish, and each dish whose parent has the id of the latest
                // weighable main dish, into tempList; removing through the iterator keeps the loop
                // valid while the list shrinks. Example: sorted [A weighable, B, C weighable]
                // becomes [B, A, C].
                for (Iterator<MenuDishBean> iterator = menuDishBeanList.iterator(); iterator.hasNext(); ) {
                    MenuDishBean bean = iterator.next();
                    if (bean.getWeighable() == 1) {//重量菜，无父菜品时记为主菜
                        if (bean.getParent() == null) {
                            mainDishId = bean.getDishId();
                        }
                        iterator.remove();
                        tempList.add(bean);
                    } else if (bean.getParent() != null && mainDishId.equals(bean.getParent().getDishId())) {//重量菜的子项菜
                        iterator.remove();
                        tempList.add(bean);
                    }
                }
                //重量菜放到列表底部展示
                menuDishBeanList.addAll(tempList);

                //重新计算主食、配菜、餐位数量，用以该菜单下的菜品设置summary
                int dishSeatCount = 0;
                int mainCourseCount = 0;
                int dishwareCount = 0;
                int dishCount = 0;
                StringBuffer summaryCount = new StringBuffer("");
                DishSection dishSection = null;
                //循环当前菜单下的主菜
                for (int i = 0; i < menuDishBeanList.size(); i++) {
                    MenuDishBean menuDishBean = menuDishBeanList.get(i);
                    //按类型累计数量
                    if (menuDishBean.getType() == 2) {//餐位
                        this.dishSeatCount += menuDishBean.getCount_in_cart();
                        dishSeatCount += menuDishBean.getCount_in_cart();
                    } else if (menuDishBean.getType() == 1) {//主食
                        this.mainCourseCount += menuDishBean.getCount_in_cart();
                        mainCourseCount += menuDishBean.getCount_in_cart();
                    } else if (menuDishBean.getType() == 4) {//餐具
                        this.dishwareCount += menuDishBean.getCount_in_cart();
                        dishwareCount += menuDishBean.getCount_in_cart();
                    } else {
                        this.dishCount += menuDishBean.getCount_in_cart();
                        dishCount += menuDishBean.getCount_in_cart();
                    }
                    // Marks every listed dish as a main-dish row (show type 0) for the click
                    // handler, whatever an earlier rebuild set.
                    menuDishBean.setSubDish(false);
                    menuDishBean.setShowType(0);
                    // The header row is created before the first dish so it leads the menu's rows.
                    if (i == 0) {// 菜单名称的插入
                        dishSection = new DishSection(true, CommonUtils.getMenuName(menuDishBean.getMealDay(),
                                menuDishBean.getMenuKey()));
                        dishList.add(dishSection);
                    }
                    // On the last dish the header gets this menu's non-zero counts appended after
                    // two spaces, in the order dishes, staples, seats, tableware; zero counts are
                    // left out.
                    if (menuDishBeanList.size() - 1 == i && dishSection != null) {// 菜单分组结束以后，在菜单标题上显示各类菜品的数量
                        if (dishCount != 0) {
                            summaryCount.append(dishCount + "道菜 ");
                        }
                        if (mainCourseCount != 0) {
                            summaryCount.append(mainCourseCount + "份主食 ");
                        }
                        if (dishSeatCount != 0) {
                            summaryCount.append(dishSeatCount + "份餐位 ");
                        }
                        if (dishwareCount != 0) {
                            summaryCount.append(dishwareCount + "份餐具 ");
                        }
                        //商店或行业11只显示商品总件数
                        if (loginValueUtils.isShop() || "11".equals(new LoginValueUtils().getIndustryId())) {
                            summaryCount = new StringBuffer("");
                            summaryCount.append(dishCount + mainCourseCount + dishSeatCount + dishwareCount + "件商品");
                        }
                        dishSection.header = dishSection.header + "  " + summaryCount.toString();
                    }

                    dishList.add(new DishSection(menuDishBean));

                    try {
                        // Weighable dishes add nothing to either total. For a special dish, units
                        // beyond the special count are charged at the original price: original
                        // 1000, present 800, count 3, special 2 gives total 1000 + 1600 = 2600 and
                        // original 3000. Other dishes use their parsed price string in the same
                        // way.
                        if (menuDishBean.getWeighable() == 0) { //不是称重菜时计算金额
                            if (OrderHelpUtils.isSpecialDish(menuDishBean)) {
                                totalPrice += menuDishBean.getOriginalPrice() *
                                        (menuDishBean.getCount_in_cart() - menuDishBean.getSpecial_count_in_cart())
                                        + menuDishBean.getPresentPrice() * menuDishBean.getSpecial_count_in_cart();
                                originalPrice += menuDishBean.getOriginalPrice() * menuDishBean.getCount_in_cart();
                            } else {
                                totalPrice += Integer.parseInt(menuDishBean.getPrice())
                                        * (menuDishBean.getCount_in_cart() - menuDishBean.getSpecial_count_in_cart())
                                        + menuDishBean.getPresentPrice() * menuDishBean.getSpecial_count_in_cart();
                                originalPrice += menuDishBean.getCount_in_cart() * Integer.parseInt(menuDishBean.getPrice());
                            }
                        } else {
                            hasWeigh = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 上面已经把主菜的信息写入完成，剩下的是子项菜的数量装入，子项菜的数量
                    if (menuDishBean.getGarnish() != null && menuDishBean.getGarnish().size() > 0) {
                        for (MenuDishBean garnish : menuDishBean.getGarnish()) {
                            // Side-dish rows follow their main dish; setting the parent lets the
                            // minus and plus handlers reach the parent's garnish list. Their price
                            // times count goes into both totals with no special pricing.
                            if (garnish.getCount_in_cart() > 0) {// 只显示数量大于零的子菜
                                garnish.setShowType(1);
                                garnish.setSubDish(true);
                                garnish.setParent(menuDishBean);
                                totalPrice += Integer.parseInt(garnish.getPrice()) * garnish.getCount_in_cart();
                                originalPrice += Integer.parseInt(garnish.getPrice()) * garnish.getCount_in_cart();
                                dishList.add(new DishSection(garnish));
                                subDishList.add(garnish);
                            }
                        }
                    }
                    // Set once per dish, so the final visibility follows hasWeigh after the last
                    // dish.
                    if (hasWeigh) {
                        txtWeighTips.setVisibility(View.VISIBLE);
                        txtWeighProduce.setVisibility(View.GONE);
                    } else {
                        txtWeighTips.setVisibility(View.GONE);
                        txtWeighProduce.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 字符串比较方法，a为空时返回false
     */
    private boolean compareString(String a, String b) {
        return a == null ? false : a.equals(b);
    }

    /**
     * 如果菜品有属性，弹出对话框
     *
     * @param origin 购物车中的原菜品
     */
    private void showPopupWindow(final MenuDishBean origin) {
        PopupWIndowAddDishSpec popupWIndowAddDishSpec = new PopupWIndowAddDishSpec(this, 1, new DismissShoppingCartBg() {
            @Override
            public void onOk(MenuDishBean bean) {
                GlobalContext.dishName = "";//清空菜品全局变量
                rlBg.setVisibility(View.GONE);
                if (bean != null) {
                    if (!compareString(bean.getAttrCombo(), origin.getAttrCombo())
                            || !compareString(bean.getExtraAttrCombo(), origin.getExtraAttrCombo())) {
                        //属性发生变化，购物车中有相同的菜就把数量加上去，没有就把属性加到原有的对象上
                        boolean hasSame = false;
                        // Every matching line is incremented; origin never matches, because at
                        // least one of its combos differs from bean's by the test above.
                        for (List<MenuDishBean> lists : GlobalContext.multipleShopCartList) {
                            for (MenuDishBean all : lists) {
                                if (compareString(all.getDishId(), bean.getDishId())
                                        && compareString(all.getAttrCombo(), bean.getAttrCombo())
                                        && compareString(all.getExtraAttrCombo(), bean.getExtraAttrCombo())
                                        && all.getMealDay() == bean.getMealDay()//餐段和菜单也要相同
                                        && all.getMenuKey() == bean.getMenuKey()) {
                                    hasSame = true;
                                    all.setCount_in_cart(all.getCount_in_cart() + 1);
                                    if (OrderHelpUtils.isSpecialDish(all)) {//增加特价数量（订单优惠：特价优惠、满额减免等）
                                        all.setSpecial_count_in_view(all.getSpecial_count_in_view() + 1);
                                    }
                                }
                            }
                        }
                        if (hasSame) {
                            // Origin gives up the moved unit, keeping its special counts no higher
                            // than its new count; a line with one unit left is removed from the
                            // global cart.
                            if (origin.getCount_in_cart() > 1) {
                                if (OrderHelpUtils.isSpecialDish(origin)) {//减少特价数量（订单优惠：特价优惠、满额减免等）
                                    if (origin.getCount_in_cart() == origin.getSpecial_count_in_view()) {//特价数量
                                        origin.setSpecial_count_in_view(origin.getSpecial_count_in_view() - 1);
                                    }
                                    if (origin.getCount_in_cart() == origin.getSpecial_count_in_cart()) {//满减数量
                                        origin.setSpecial_count_in_cart(origin.getSpecial_count_in_cart() - 1);
                                    }
                                }
                                origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                            } else if (origin.getCount_in_cart() == 1) {
                                origin.setCount_in_cart(0);
                                addOrRemoveCart(false, origin, null);
                            }
                        } else {
                            // Bean is appended as a new line at the end of the menu list that
                            // holds origin.
                            if (origin.getCount_in_cart() > 1) {
                                if (OrderHelpUtils.isSpecialDish(origin)) {//减少特价数量（订单优惠：特价优惠、满额减免等）
                                    if (origin.getCount_in_cart() == origin.getSpecial_count_in_view()) {//特价数量
                                        origin.setSpecial_count_in_view(origin.getSpecial_count_in_view() - 1);
                                    }
                                    if (origin.getCount_in_cart() == origin.getSpecial_count_in_cart()) {//满减数量
                                        origin.setSpecial_count_in_cart(origin.getSpecial_count_in_cart() - 1);
                                    }
                                }
                                origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                                addOrRemoveCart(true, origin, bean);
                            } else if (origin.getCount_in_cart() == 1) {
                                // A single-unit line is changed in place, so it keeps its position
                                // in the menu.
                                origin.setPrice(bean.getPrice());
                                origin.setAttrCombo(bean.getAttrCombo());
                                origin.setExtraAttrCombo(bean.getExtraAttrCombo());
                                origin.setPresentPrice(bean.getPresentPrice());
                                origin.setOriginalPrice(bean.getOriginalPrice());
                                origin.setSpecial_count_in_view(bean.getSpecial_count_in_view());
                                origin.setSpecial_count_in_cart(bean.getSpecial_count_in_cart());
                            }
                        }
                    }
                    // Runs for any confirmed bean, including when the attributes did not change.
                    reFresh();
                }
            }
        }, new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {

            }
        }, origin, false, 1);
        // Gives the popup the same max-quantity inputs that the plus button uses.
        popupWIndowAddDishSpec.setDishCountMap(dishCountMap, otherCoupons);
        popupWIndowAddDishSpec.showPopupWindow(rlBg);
        // The backdrop is shown while the popup is open and hidden again in onOk.
        rlBg.setVisibility(View.VISIBLE);
    }

    /**
     * 清空购物车
     */
    private void cleanCart() {
        if (GlobalContext.multipleShopCartList != null) {
            //清空购物车：只是将购物车的数据源清空掉，但是adapter dataSource并没有清理
            for (List<MenuDishBean> lists : GlobalContext.multipleShopCartList) {
                if (lists != null) {
                    lists.clear();
                }
            }
        }
    }

    @OnClick({R.id.cart_clean, R.id.confirm_to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_to_order:
                // The footer counts as an item, so a count of 1 means no cart rows.
                if (adapter != null && adapter.getItemCount() - 1 < 1) {
                    UITools.Toast("请选择菜品！");
                    return;
                }
                // Name, phone, phone format and address are checked in that order, stopping at the
                // first failure with a toast.
                String name = mFooterView.etName.getText().toString();
                String phone = mFooterView.etPhone.getText().toString();
                String gender = mFooterView.btn1.isChecked() ? "1" : "2";
                if (TextUtils.isEmpty(name)) {
                    UITools.Toast("请填写收货人姓名！");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    UITools.Toast("请填写收货人手机号码！");
                    return;
                }
                if (!CommonUtils.phonenumberCheck(phone)) {
                    UITools.Toast("请输入格式正确的电话号码！");
                    return;
                }
                if (mSelectedAddress == null || mSelectedAddress.size() == 0) {
                    UITools.Toast("请选择配送地址！");
                    return;
                }
                // The leaf of the path is the delivery target; an empty level or a level below 4
                // is refused.
                Department department = mSelectedAddress.get(mSelectedAddress.size() - 1);
                if (TextUtils.isEmpty(department.getLevel()) || Integer.parseInt(department.getLevel()) < 4) {
                    UITools.Toast("请选择配送地址！");
                    return;
                }

                // The full address text is the department names joined root to leaf without
                // separators.
                StringBuilder addressDetail = new StringBuilder();
                for (Department tag : mSelectedAddress) {
                    addressDetail.append(tag.getName());
                }

                baseWaittingDialog = UITools.createLoadingDialog(this, "正在为您提交订单...", false);
                baseWaittingDialog.show();

                // Header rows are skipped; side-dish rows are still in the list at this point.
                List<MenuDishBean> submitList = new ArrayList<>();
                for (DishSection dishSection : dishList) {
                    if (!dishSection.isHeader) {
                        submitList.add(dishSection.t);
                    }
                }
                //清理子项菜的数量为零的
                for (MenuDishBean main : submitList) {
                    if (main.getGarnish() != null && main.getGarnish().size() > 0) {
                        List<MenuDishBean> subDishes = new ArrayList<>();
                        for (MenuDishBean sub : main.getGarnish()) {
                            if (sub.getCount_in_cart() > 0) {
                                subDishes.add(sub);
                            }
                        }
                        main.setGarnish(subDishes);
                    }
                }
                //移除所有子菜
                List<MenuDishBean> temp = new ArrayList<>();
                temp.addAll(submitList);
                for (MenuDishBean main : temp) {
                    if (main.isSubDish()) {
                        submitList.remove(main);
                    }
                }
                //原价不为零且无属性或只有单一属性时，以原价作为提交价格
                for (MenuDishBean menuDishBean : submitList) {
                    if (menuDishBean.getOriginalPrice() == 0) {
                        continue;
                    }
                    if (menuDishBean.getsAttributes() == null || (menuDishBean.getsAttributes() != null && OrderHelpUtils.isSingle(menuDishBean.getsAttributes()))) {
                        menuDishBean.setPrice(menuDishBean.getOriginalPrice() + "");
                    }
                }

                Map<String, String> params = new HashMap<>();
                // Only fields marked with @Expose are written.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String dishListJson = gson.toJson(submitList);
                LogUtils.d("提交参数dishList", dishListJson);
                // The renames act on the whole JSON text, so any key or value containing these
                // substrings changes too; a serialized key special_count_in_cart, for example,
                // becomes special_num.
                dishListJson = dishListJson.replace("price", "dishPrice")
                        .replace("count_in_cart", "num")
                        .replace("type", "groupType")
                        .replace("menuKey", "timeType");
                LogUtils.d("提交参数dishList转换后", dishListJson);
                if (dishListJson.contains("garnish"))
                    dishListJson = dishListJson.replace("garnish", "subDishList");
                params.put("dishList", dishListJson);

                //提交订单信息
                SubmitOrderBean bean = new SubmitOrderBean();
                bean.setTotalPrice(totalPrice);
                bean.setOrderSource(20);
                bean.setOrderType("0");
                bean.setDeskNo(getIntent().getStringExtra("deskNo"));
                bean.setDeskType(getIntent().getStringExtra("deskType"));
                if (getIntent().hasExtra("deskId"))
                    bean.setDeskId(getIntent().getStringExtra("deskId"));
                Gson gson1 = new Gson();
                String orderData = gson1.toJson(bean);
                LogUtils.d("提交参数orderData", orderData);
                params.put("orderData", orderData);
                params.put("placeDeviceId", Constant.getDeviceId());

                // Delivery info goes out as a JSON string nested in the form map, built from the
                // leaf department and the footer fields; gender is "1" when the first radio button
                // is checked and "2" otherwise.
                Map<String, String> params2 = new HashMap<>();
                params2.put("resourceId", department.getId());
                params2.put("resourceName", department.getName());
                params2.put("sex", gender);
                params2.put("name", name);
                params2.put("phone", phone);
                params2.put("addressDetail", addressDetail.toString());

                params.put("deliveryInfo", new Gson().toJson(params2));
                params.put("orderMode", mOrderMode);
                SubmitOrderAndGetDepartmentRequest.submitOrder(params, new AddOrSubmitOrderListener() {
                    @Override
                    public void onSucceed(String result) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                        try {
                            // If the reply has no batchId, getString throws, so neither the
                            // success screen nor printing happens, yet the cart is still cleared
                            // and the screen closed below.
                            String batchId = new JSONObject(result).getString("batchId");
                            Intent intent = new Intent();
                            intent.setClass(DishCart_HospitalActivity.this, TakeOrderSuccessActivity.class);
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("totalCount", summaryCount);
                            startActivity(intent);

                            // Each print count is 1 when its printer setting is on and 0
                            // otherwise.
                            if ("20".equals(mOrderMode)) {
                                //整单打印
                                int isPrintBill = 0;
                                int isPrintOrder = 0;
                                if (QNPrinterSetting.getAutoPrintCustom()) {
                                    isPrintBill = 1;
                                }
                                if (QNPrinterSetting.getAutoPrintKitchen()) {
                                    isPrintOrder = 1;
                                }
                                orderDishSuccessPrint(batchId, isPrintBill, isPrintOrder, true, false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not batchId was parsed.
                        EventBus.getDefault().post(new CommonEvent("take_order_success"));
                        cleanCart();
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                            baseWaittingDialog.dismiss();
                        }
                        // Code -2 carries sold-out dish data in msg; any other failure only shows
                        // the message and leaves the cart and screen as they are.
                        if ("-2".equals(errorCode)) {
                            showSoldOutDialog(msg);
                        } else {
                            UITools.Toast(msg);
                        }
                    }
                });

                break;
            case R.id.cart_clean:
                // Clearing only happens when cart rows exist, and the screen closes right after.
                if (adapter != null && adapter.getItemCount() - 1 > 0) {
                    cleanCart();
                    finish();
                }
                break;
        }
    }

    /**
     * 下单后自动打印
     *
     * @param batchId        批次号
     * @param customCount    自定义份数
     * @param kitchenCount   厨房份数
     * @param isPrintAll     是否整单打印
     * @param isAddDishPrint true-追菜
     */
    private void orderDishSuccessPrint(String batchId, final int customCount, final int kitchenCount, final boolean isPrintAll, final boolean isAddDishPrint) {
        HospitalOrderHttpRequest.getHospitalOrderDetailById("", batchId, new OnGetHospitalOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetHospitalOrderDetailResult result) {
                if (flag) {//成功
                    if (result != null) {
                        PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(result.getOrderDetail());
                        // The pay way is copied only when the detail has one.
                        if (result.getOrderDetail().getOrderPayWay() != null) {
                            printData.setOrderPayWay(result.getOrderDetail().getOrderPayWay());
                        }
                        QNPrintManager.printLocalForSmartPos(printData, customCount, kitchenCount, isPrintAll, isAddDishPrint, false);
                    } else {//暂无数据
                        LogUtils.e("下单后自动打印", "获取订单详情失败");
                    }
                } else {//失败
                    LogUtils.e("下单后自动打印", "获取订单详情错误");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result from the editor leaves the cart as it is.
        if (requestCode == EDIT_SUB_DISH && resultCode == 2) {
            reFresh();
        }
        // Every # is removed from the scanned text before it is used as the resource id; an empty
        // result is rejected with a toast.
        if (requestCode == SCAN_CODE && resultCode == 729) {
            String result = data.getStringExtra("resourceId");//去除结果中的#
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("#")) {
                    result = result.replace("#", "");
                }
                getSectionResourceList(result);
            } else {
                UITools.Toast("不支持的二维码");
            }
        }
        // super runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据扫码得到的资源id获取配送地址
     */
    private void getSectionResourceList(String resourceId) {
        Map<String, String> params = new HashMap<>();
        params.put("entId", loginValueUtils.getEntId());
        params.put("resourceId", resourceId);
        SubmitOrderAndGetDepartmentRequest.getSectionResourceList(params, new CommonListener<List<Department>>() {
            @Override
            public void response(List<Department> result) {
                if (result != null) {
                    if (result.size() > 0) {
                        int size = result.size();
                        mSelectedAddress = new ArrayList<>(size);
                        for (int i = size - 1; i >= 0; i--) {
                            mSelectedAddress.add(result.get(i));
                        }
                        setAddressView();
                        Department department = mSelectedAddress.get(mSelectedAddress.size() - 1);
                        if (TextUtils.isEmpty(department.getLevel()) || Integer.parseInt(department.getLevel()) < 4) {
                            showChooseAddressDialog();
                        }
                    } else {
                        UITools.Toast("地址信息为空");
                    }
                } else {
                    UITools.Toast("获取地址失败");
                }
            }
        }, this);
    }

    /**
     * 显示售罄弹窗
     *
     * @param result 服务端返回的估清菜品数据
     */
    private void showSoldOutDialog(String result) {
        foods = new HashMap<>();
        try {
            JSONObject object;
            JSONArray jsonArray = new JSONObject(result).getJSONArray("dishData");
            for (int i = 0; i < jsonArray.length(); i++) {
                object = jsonArray.getJSONObject(i);
                if (!foods.containsKey(object.optString("dishId"))) {
                    foods.put(object.optString("dishId"), object.optString("currentDishNum"));
                }
            }
            mCommonDialog = new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String result) {
                    foods.size();
                }
            },"菜品剩余数量不足","部分菜品剩余数量不足，请重新选择","知道了", 0xFF32B16C);
            mCommonDialog.show();
        } catch (Exception e) {
            LogUtils.e("已估清菜品", "json解析异常");
        }
    }

    /**
     * 更新限量菜品的剩余数量
     *
     * @param isAdd 是否是增加
     * @param id    菜品id
     */
    private void setResidualQuantity(boolean isAdd, String id) {
        if (GlobalContext.stockMap != null && GlobalContext.stockMap.containsKey(id)) {
            int num = GlobalContext.stockMap.get(id);
            if (isAdd) {
                num--;
            } else {
                num++;
            }
            GlobalContext.stockMap.put(id, num);
        }
    }

    /**
     * 通知主界面数据源发生变化
     */
    private void reFresh() {//计算所有
        // The cart is rebuilt on the main thread when the task finishes, with the loading dialog
        // shown around it.
        new ComputeDataAsyncTask().execute(COMPUTE_DATA_FOR_NOTIFY);
    }

    /**
     * 添加或者删除原始购物车中项
     *
     * @param isAdd          true-添加， false-删除
     * @param fromDishBean   被删除或者添加的菜
     * @param toAddDishBean  要添加的菜
     */
    private void addOrRemoveCart(boolean isAdd, MenuDishBean fromDishBean, MenuDishBean toAddDishBean) {
        for (int i = GlobalContext.multipleShopCartList.size() - 1; i >= 0; i--) {
            List<MenuDishBean> lists = GlobalContext.multipleShopCartList.get(i);
            for (int i2 = lists.size() - 1; i2 >= 0; i2--) {
                MenuDishBean cartListDishBean = lists.get(i2);
                // Compares references, so only this exact object matches, even if other lines hold
                // equal data.
                if (cartListDishBean == fromDishBean) {
                    if (isAdd && toAddDishBean != null) {
                        lists.add(toAddDishBean);
                    } else {
                        lists.remove(fromDishBean);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 从购物车数据源里面搜索菜品的坐标
     *
     * @param fromDishBean 要搜索的菜
     * @return data[0]----就是当前的菜在menuDishBeans的第一维坐标，即在menuDishBeans中是菜单集合中的坐标
     *         data[1]----就是当前的菜在menuDishBeans的第二维坐标，即在menuDishBeans中是菜品集合中的坐标
     */
    private int[] searchPosition(MenuDishBean fromDishBean) {
        int position[] = new int[2];
        for (int i = 0; i < GlobalContext.multipleShopCartList.size(); i++) {
            List<MenuDishBean> lists = GlobalContext.multipleShopCartList.get(i);
            for (int i2 = 0; i2 < lists.size(); i2++) {
                MenuDishBean cartListDishBean = lists.get(i2);
                if (cartListDishBean == fromDishBean) {
                    position[0] = i;
                    position[1] = i2;
                    return position;//找到之后直接返回，结束本次搜索
                }
            }
        }
        return position;
    }

    /**
     * 获取部门和房间信息
     */
    private void initDepartmentAndRoomNet() {
        SubmitOrderAndGetDepartmentRequest.getDepartment(new CommonListener<List<Department>>() {
            @Override
            public void response(List<Department> result) {
                if (result == null || result.size() <= 0) {
                    return;
                }
                mLists = result;
            }
        }, null);
    }

    @Override
    public void response(List<Department> departments) {
        if (departments != null && departments.size() > 0) {
            mSelectedAddress = departments;
            setAddressView();
        }
    }

    /**
     * Shows the path names joined root first with no separators; every shown caller has already
     * made mSelectedAddress non-null.
     */
    private void setAddressView() {
        StringBuilder builder = new StringBuilder();
        for (Department tag : mSelectedAddress) {
            builder.append(tag.getName());
        }
        mFooterView.tvAddressChoose.setText(builder.toString());
    }

    /**
     * Opens with the current selection, which is null before any choice, and the tree loaded by
     * initDepartmentAndRoomNet; the choice comes back through response.
     */
    private void showChooseAddressDialog() {
        ChooseAddressDialog dialog = new ChooseAddressDialog(this, mSelectedAddress, mLists);
        dialog.setCommonListener(this);
        dialog.show();
    }

    /**
     * Receiver form below the cart rows with name, phone, gender and address, plus choose and scan
     * buttons for the address. It inflates and binds its own layout, so its views exist only after
     * onPostExecute creates it and adds view to the adapter.
     */
    class FooterView {
        @BindView(R.id.et_name)
        EditText etName;
        @BindView(R.id.et_phone)
        EditText etPhone;
        @BindView(R.id.btn_1)
        RadioButton btn1;
        @BindView(R.id.tv_address_choose)
        TextView tvAddressChoose;
        /**
         * Inflated without a parent; the adapter attaches it as its footer.
         */
        private View view = LayoutInflater.from(DishCart_HospitalActivity.this)
                .inflate(R.layout.dish_cart_hospital_footer, null);

        private FooterView() {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.tv_address_choose, R.id.tv_address_scan})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_address_choose:
                    showChooseAddressDialog();
                    break;
                case R.id.tv_address_scan:
                    // The generated dispatcher calls requestPermission once camera access is
                    // granted, and otherwise the rationale, denied or never-ask handler.
                    DishCart_HospitalActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(DishCart_HospitalActivity.this);
                    break;
            }
        }
    }

    /**
     * Opens the scanner with from 3; its result is handled in onActivityResult under SCAN_CODE.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    void requestPermission() {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("from", 3);
        startActivityForResult(intent, SCAN_CODE);
    }

    /**
     * After a permanent camera denial the dialog offers the settings screen; there is no
     * PermissionRequest here, so null is passed.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.camera_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, dialogMsg,"请打开美味通相机相关权限");
    }

    /**
     * Shown before the system prompt, with the PermissionRequest handed to the dialog.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.camera_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, dialogMsg,"请打开美味通相机相关权限");
    }

    /**
     * A single denial only shows a toast; tapping scan again asks again.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void requestAgain() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        DishCart_HospitalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Request types passed through ComputeDataAsyncTask; onPostExecute compares them with equals,
     * so the two values only need to differ.
     */
    private static String COMPUTE_DATA_FOR_ON_CREATE = "0";
    private static String COMPUTE_DATA_FOR_NOTIFY = "1";
    /**
     * Set on the first task run; the confirm handler reads its fields.
     */
    private CommonDialog mCommonDialog = null;
    private FooterView mFooterView = null;

    /**
     * 异步计算购物车数据
     */
    private class ComputeDataAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showBaseDialog("");
        }

        @Override
        protected String doInBackground(String... params) {
            // The request type is passed through unchanged, so onPostExecute knows which follow-up
            // to run. The cart is rebuilt there, on the main thread, because initData changes the
            // adapter's list and views.
            // params[0] must be one of the COMPUTE_DATA_ constants; any other value only rebuilds
            // the cart data.
            return params[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A finishing activity skips the rebuild so no views are touched after close.
            if (isFinishing()) {
                return;
            }
            dismissBaseDialog();
            // The rebuild runs before the branch so both paths work on a fresh dishList.
            initData();
            if (COMPUTE_DATA_FOR_ON_CREATE.equals(s)) {
                cart_list.setLayoutManager(new LinearLayoutManager(DishCart_HospitalActivity.this, LinearLayoutManager.VERTICAL, false));
                // The adapter gets dishList itself; later rebuilds clear and refill that same list
                // object rather than replacing it.
                adapter = new DishCart_HospitalAdapter(R.layout.dish_cart_hospital_item, R.layout.dish_cart_hospital_item_header, dishList, DishCart_HospitalActivity.this);
                Map<String, Integer> countMap = dishCountMap;
                if (!TextUtils.isEmpty(from)) {
                    from.equals("AddSuitOfDishes");
                }
                mFooterView = new FooterView();
                cart_list.setAdapter(adapter);
                adapter.addFooterView(mFooterView.view);
                initDepartmentAndRoomNet();
                cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
                // Adds strike-through and anti-aliasing to the original price text.
                cartOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (totalPrice == originalPrice) {
                    cartOriginal.setVisibility(View.GONE);
                } else {
                    cartOriginal.setVisibility(View.VISIBLE);
                }
                // Builds the summary from the cross-menu counts initData just added up; 4 dishes
                // and 1 seat give two parts.
                if (dishCount != 0) {
                    summaryCount += dishCount + "道菜 ";
                }
                if (mainCourseCount != 0) {
                    summaryCount += mainCourseCount + "份主食 ";
                }
                if (dishSeatCount != 0) {
                    summaryCount += dishSeatCount + "份餐位 ";
                }
                if (dishwareCount != 0) {
                    summaryCount += dishwareCount + "份餐具 ";
                }

                // Runs on each notifyDataSetChanged from a refresh; it is registered after the
                // footer is added.
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // Zeroing first keeps the totals from doubling, since initData added to
                        // these fields just before the notify.
                        totalPrice = 0;
                        originalPrice = 0;
                        summaryCount = "";
                        mainCourseCount = 0;
                        dishSeatCount = 0;
                        dishwareCount = 0;
                        dishCount = 0;
                        // Prices come from the dishList rows, side-dish rows included, while
                        // counts come from the global cart's main dishes, so side dishes add to
                        // the price but not to the counts.
                        for (DishSection dishSection : dishList) {
                            if (!dishSection.isHeader) {
                                MenuDishBean dish = dishSection.t;
                                if (dish.getWeighable() == 0) { //不是称重菜时计算金额
                                    if (OrderHelpUtils.isSpecialDish(dish)) {
                                        totalPrice += dish.getOriginalPrice() * (dish.getCount_in_cart() - dish.getSpecial_count_in_cart()) + dish.getPresentPrice() * dish.getSpecial_count_in_cart();
                                        originalPrice += dish.getOriginalPrice() * dish.getCount_in_cart();
                                    } else {
                                        totalPrice += Integer.parseInt(dish.getPrice()) * (dish.getCount_in_cart() - dish.getSpecial_count_in_cart()) + dish.getPresentPrice() * dish.getSpecial_count_in_cart();
                                        originalPrice += Integer.parseInt(dish.getPrice()) * dish.getCount_in_cart();
                                    }
                                } else {
                                    hasWeigh = true;
                                }
                            }
                        }
                        //重新计算
                        for (List<MenuDishBean> lists : GlobalContext.multipleShopCartList) {
                            for (MenuDishBean dish : lists) {
                                if (dish.getType() == 2) {//餐位
                                    dishSeatCount += dish.getCount_in_cart();
                                } else if (dish.getType() == 1) {//主食
                                    mainCourseCount += dish.getCount_in_cart();
                                } else if (dish.getType() == 4) {//餐具
                                    dishwareCount += dish.getCount_in_cart();
                                } else {
                                    dishCount += dish.getCount_in_cart();
                                }
                            }
                        }

                        if (dishCount != 0) {
                            summaryCount += dishCount + "道菜 ";
                        }
                        if (mainCourseCount != 0) {
                            summaryCount += mainCourseCount + "份主食 ";
                        }
                        if (dishSeatCount != 0) {
                            summaryCount += dishSeatCount + "份餐位 ";
                        }
                        if (dishwareCount != 0) {
                            summaryCount += dishwareCount + "份餐具 ";
                        }

                        cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                        cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
                        if (totalPrice == originalPrice) {
                            cartOriginal.setVisibility(View.GONE);
                        } else {
                            cartOriginal.setVisibility(View.VISIBLE);
                        }

                        super.onChanged();
                        if (hasWeigh) {
                            txtWeighTips.setVisibility(View.VISIBLE);
                            txtWeighProduce.setVisibility(View.GONE);
                        } else {
                            txtWeighTips.setVisibility(View.GONE);
                            txtWeighProduce.setVisibility(View.GONE);
                        }
                    }
                });
                // The row click listener needs the adapter, so it is attached only here.
                initListener();
            } else if (COMPUTE_DATA_FOR_NOTIFY.equals(s)) {
                // Fires the observer above, which recomputes totals, summary and tips.
                adapter.notifyDataSetChanged();
                // dishList is empty once the global cart holds no dishes, and the screen then
                // closes.
                if(dishList==null || dishList.size()<1){
                    finish();//数据源数目为空的时候就关闭购物车界面
                }
            }
        }
    }
}
