/*
 * Shows the cart held in GlobalContext.shopping_cart_list as a list of main dishes, each followed
 * by its chosen garnish rows, and keeps the price and count totals in step with that list. It then
 * submits the cart in one of three ways: as a new order, as dishes added to an existing order, or
 * as a selection handed back to the add-suit screen. initData rebuilds dishList from the global
 * cart, and an adapter data observer recomputes totals and summary text whenever the adapter is
 * notified. Each edit path in this class therefore changes the global cart, calls initData, then
 * notifyDataSetChanged. After a successful server submit, the order detail is fetched again to
 * print receipts, and the global cart is cleared.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.NewDishCartAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.OrderSuccessResponse;
import com.valmezo.android.ggsj.bean.OtherCoupon;
import com.valmezo.android.ggsj.bean.SubmitOrderBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.DishHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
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
import com.valmezo.android.ggsj.utils.ScreenUtils;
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
import org.json.JSONObject;

public class DishCartActivity extends BaseActivity {

    @BindView(R.id.cart_parent_lay)
    RelativeLayout cart_parent_lay;
    @BindView(R.id.cart_dish_count)
    TextView          cart_dish_count;
    @BindView(R.id.cart_total_price)
    TextView          cart_total_price;
    @BindView(R.id.cart_original_total_price)
    TextView          cartOriginal;
    @BindView(R.id.cart_list)
    RecyclerView      cart_list;
    @BindView(R.id.confirm_to_order)
    Button            confirm_to_order;

    /**
     * Row source for cart_list; this same list instance is handed to the adapter, so initData
     * refills it in place rather than replacing it.
     */
    private NewDishCartAdapter adapter;
    private List<MenuDishBean> dishList;
    /**
     * Garnish rows with a positive count, collected by initData alongside their placement in
     * dishList.
     */
    private List<MenuDishBean> subDishList;
    /**
     * Integer sum of what the cart costs after special prices, shown through
     * OrderHelpUtils.formatTotal and sent as the new order's total.
     */
    private int totalPrice;//总价
    /**
     * Sum at non-special prices; the struck-through original price is shown only when it differs
     * from totalPrice.
     */
    private int originalPrice;//原价
    private int totalCount;//总数
    /**
     * The four counters split cart quantities by bean type: 2 is seats, 1 is main course, 4 is
     * tableware, and any other type counts as a dish.
     */
    int dishSeatCount = 0;//餐位数
    int dishwareCount = 0;//餐具数
    int mainCourseCount = 0;//主食数
    int dishCount = 0;//菜品数
    /**
     * Text such as "3道菜 1份餐位 " built from the non-zero counters; it is also passed to
     * TakeOrderSuccessActivity as totalCount.
     */
    String summaryCount = "";//数量汇总
    /**
     * Intent extra that selects add-suit mode when it equals "AddSuitOfDishes"; any other value,
     * or none, means a normal order.
     */
    private String from;
    /**
     * Dish id to remaining quantity, filled from a sold-out failure response and handed to
     * adapter.removeItems.
     */
    private Map<String, String> foods;
    private MediaPlayer       player;
    private List<MenuDishBean> menuDishBeans;
    /**
     * Optional intent map passed to both the adapter and the attribute popup, together with
     * otherCoupons.
     */
    private Map<String, Integer> dishCountMap;
    private OrderInfo mOrder;
    /**
     * Remark text inside the footer; it stays null in add-suit mode because setFooter is never
     * called there.
     */
    private TextView mTv_Remark;
    private View     mFooter;
    /**
     * Remark and serving values returned by ReMarkActivity; note goes into both submit paths, and
     * servingId only into a new order.
     */
    private String       note = "";
    private String       servingId = "";
    private String       servingInfo = "";
    private List<OtherCoupon> otherCoupons = new ArrayList<>();
    @BindView(R.id.txt_weigh_tips)
    TextView      txtWeighTips;
    @BindView(R.id.txt_weigh_produce)
    TextView      txtWeighProduce;
    @BindView(R.id.rl_bg)
    View          rlBg;
    private boolean isAddSuit;
    private boolean hasWeigh = false;//是否包含称重商品
    private boolean isShowServingID;
    /**
     * Holds the sold-out dialog created in showSoldOutDialog.
     */
    private CommonDialog    mCommonDialog     = null;
    /**
     * Top padding last applied to the footer; setFootersetPading subtracts it from the list height
     * so the padding is not counted twice.
     */
    private int             mPading           = 0;
    /**
     * Request code for ChoosePropAddSubDishActivity; onActivityResult reacts only when it returns
     * result code 2.
     */
    private static final int EDIT_SUB_DISH    = 3;
    private LoginValueUtils loginValueUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_cart);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        title_txt.setText(String.format("已选%s", CartingToDeliveryUtils.getInstance(null).dish));

        dishList = new ArrayList<MenuDishBean>();
        subDishList = new ArrayList<MenuDishBean>();
        menuDishBeans = new ArrayList<MenuDishBean>();
        from = getIntent().getStringExtra("from");

        //区分两种操作界面的按钮
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {
            confirm_to_order.setText(R.string.sure);
            //加餐补菜时,先将购物车中所有菜的特价数量清零
            for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                bean.setSpecial_count_in_view(0);
                bean.setSpecial_count_in_cart(0);
            }
            // Later read by the adapter, the sub-dish editor and the attribute popup to change
            // their behaviour for add-suit mode.
            isAddSuit = true;
        } else {
            confirm_to_order.setText(R.string.confirm_orders);
        }

        // The cast is unchecked; the extra is expected to hold a serialized Map<String, Integer>.
        if (getIntent().hasExtra("dishCountMap")) {
            dishCountMap = (Map<String, Integer>) getIntent().getSerializableExtra("dishCountMap");
        }

        // 获取优惠券List
        if (getIntent().hasExtra("otherCoupons")) {
            otherCoupons = (List<OtherCoupon>) getIntent().getSerializableExtra("otherCoupons");
        }

        if (getIntent().hasExtra("orderInfo")) {
            mOrder = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
        }


        // Runs before the adapter exists, so the first totals come from initData alone, not from
        // the data observer.
        initData();

        cart_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        isShowServingID = getIntent().getBooleanExtra("isShowServingID", false);
        // The refresh callback hides the footer while data is rebuilt; setFootersetPading shows it
        // again after the new padding is set.
        adapter = new NewDishCartAdapter(DishCartActivity.this, isShowServingID, new NewDishCartAdapter.RefreshCart() {
            @Override
            public void refresh() {
                initData();
                if (adapter.getFrom() != 1) {
                    mFooter.setVisibility(View.INVISIBLE);
                }
                adapter.notifyDataSetChanged();
                setFootersetPading();
            }
        }, dishList, new EditDishCartListener() {
            @Override
            public void OnEdit(MenuDishBean dish, int position) {
                // Dishes with garnish open the sub-dish editor for result EDIT_SUB_DISH; dishes
                // with only attribute combos open the in-place popup; any other dish does nothing.
                if (dish.getGarnish() != null && dish.getGarnish().size() > 0) {
                    Intent toAddSubDishIntent = new Intent();
                    toAddSubDishIntent.putExtra("position", position);
                    toAddSubDishIntent.putExtra("from", 1);
                    toAddSubDishIntent.putExtra("isSpecialGroup", false);
                    toAddSubDishIntent.putExtra("isAddSuit", isAddSuit);
                    toAddSubDishIntent.setClass(DishCartActivity.this, ChoosePropAddSubDishActivity.class);
                    startActivityForResult(toAddSubDishIntent, DishCartActivity.EDIT_SUB_DISH);
                } else if(!TextUtils.isEmpty(dish.getAttrCombo()) || !TextUtils.isEmpty(dish.getExtraAttrCombo())){
                    showPopupWindow(dish);
                }
            }
        });
        adapter.setIsAddSuit(isAddSuit);
        if (dishCountMap != null) {
            adapter.setDishCountMap(dishCountMap, otherCoupons);
        }
        // In add-suit mode the adapter is put into mode 1 and no footer is built, so every later
        // footer call checks getFrom() or mFooter for null first.
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {
            adapter.setFrom(1);
        } else {
            setFooter();
            setFootersetPading();
            initFooterOnClickListener();
        }
        cart_list.setAdapter(adapter);

        // Initial display uses totals from initData; later displays come from the data observer
        // registered below.
        cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
        cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
        cartOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (totalPrice == originalPrice) {
            //原价不显示
            cartOriginal.setVisibility(View.GONE);
        } else {
            cartOriginal.setVisibility(View.VISIBLE);
        }
        if (dishCount != 0) {
            summaryCount += (dishCount + "道菜 ");
        }
        if (mainCourseCount != 0) {
            summaryCount += (mainCourseCount + "份主食 ");
        }
        if (dishSeatCount != 0) {
            summaryCount += (dishSeatCount + "份餐位 ");
        }
        if (dishwareCount != 0) {
            summaryCount += (dishwareCount + "份餐具 ");
        }

        // Shop logins, and industry id "11", show one combined item count; all other logins show
        // the per-type summary text.
        if (loginValueUtils.isShop() || "11".equals(new LoginValueUtils().getIndustryId())) {
            cart_dish_count.setText("已选" + (dishCount + mainCourseCount + dishSeatCount + dishwareCount) + "件商品");
        } else {
            cart_dish_count.setText("已点" + summaryCount);
        }
        // Runs on every notifyDataSetChanged and rebuilds all totals from scratch. The counters
        // are zeroed first because initData only adds to them.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                totalPrice = 0;
                originalPrice = 0;
                totalCount = 0;
                summaryCount = "";
                mainCourseCount = 0;
                dishSeatCount = 0;
                dishwareCount = 0;
                dishCount = 0;
                // Prices come from every row of dishList, including garnish rows. Weighable rows
                // add nothing and only set hasWeigh. A price that cannot be parsed as an integer
                // skips that row, and the total stays partial.
                for (MenuDishBean dishBean : dishList) {
                    try {
                    if (dishBean.getWeighable() == 0) {
                        if (OrderHelpUtils.isSpecialDish(dishBean)) {
                            // Example: original price 1000, 3 in cart, 1 at special price 800
                            // gives 1000*2 + 800*1 = 2800 for totalPrice and 3000 for
                            // originalPrice.
                            totalPrice += dishBean.getOriginalPrice() * (dishBean.getCount_in_cart() - dishBean.getSpecial_count_in_cart()) + dishBean.getPresentPrice() * dishBean.getSpecial_count_in_cart();
                            originalPrice += dishBean.getOriginalPrice() * dishBean.getCount_in_cart();
                        } else {
                            totalPrice += Integer.parseInt(dishBean.getPrice()) * (dishBean.getCount_in_cart() - dishBean.getSpecial_count_in_cart()) + dishBean.getPresentPrice() * dishBean.getSpecial_count_in_cart();
                            originalPrice += Integer.parseInt(dishBean.getPrice()) * dishBean.getCount_in_cart();
                        }
                    } else
                        hasWeigh = true;
                    } catch (NumberFormatException mE) {
                        mE.printStackTrace();
                    }
                }
                // Counts come from the global cart rather than dishList, so only top-level entries
                // are counted and garnish rows are not.
                for (MenuDishBean d : GlobalContext.shopping_cart_list) {
                    if (d.getType() == 2) {
                        dishSeatCount += d.getCount_in_cart();
                    } else if (d.getType() == 1) {
                        mainCourseCount += d.getCount_in_cart();
                    } else if (d.getType() == 4) {
                        dishwareCount += d.getCount_in_cart();
                    } else {
                        dishCount += d.getCount_in_cart();
                    }
                }
                if (dishCount != 0) {
                    summaryCount += (dishCount + "道菜 ");
                }
                if (mainCourseCount != 0) {
                    summaryCount += (mainCourseCount + "份主食 ");
                }
                if (dishSeatCount != 0) {
                    summaryCount += (dishSeatCount + "份餐位 ");
                }
                if (dishwareCount != 0) {
                    summaryCount += (dishwareCount + "份餐具 ");
                }
                cart_total_price.setText(OrderHelpUtils.formatTotal(totalPrice));
                cartOriginal.setText("￥" + OrderHelpUtils.formatTotal(originalPrice));
                if (totalPrice == originalPrice) {
                    //原价不显示
                    cartOriginal.setVisibility(View.GONE);
                } else {
                    cartOriginal.setVisibility(View.VISIBLE);
                }
                if (loginValueUtils.isShop()||"11".equals(new LoginValueUtils().getIndustryId())) {
                    cart_dish_count.setText("已选" + (dishCount + mainCourseCount + dishSeatCount + dishwareCount) + "件商品");
                }else{
                    cart_dish_count.setText("已点" + summaryCount);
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

        player = new MediaPlayer();

        // Sound loaded from the raw resource take_order_finish by an android.resource URI built
        // from the package name.
        player = MediaPlayer.create(DishCartActivity.this, Uri.parse("android.resource://" + GlobalContext.getInstance().getPackageName() + "/" + R.raw.take_order_finish));

    }

    /**
     * Opens ReMarkActivity with the current note and serving info so they can be edited; the
     * result arrives in onActivityResult as SET_NOTE with result code 5.
     */
    private void initFooterOnClickListener() {
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DishCartActivity.this, ReMarkActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("lastEdit", note == null ? "" : note);
                intent.putExtra("lastInfo", adapter.getServiceInfo() == null ? "" : adapter.getServiceInfo());
                intent.putExtra("isShowServingID", isShowServingID);
                startActivityForResult(intent, SET_NOTE);
            }
        });
    }

    /**
     * Refills dishList from the global cart, sorted ascending by getSort. Each main dish is
     * followed by its garnish rows with a positive count, and weighable groups are moved to the
     * end. Counters and prices are added to the fields, not reset.
     */
    private void initData() {
        dishList.clear();
        subDishList.clear();
        menuDishBeans.clear();
        menuDishBeans.addAll(GlobalContext.shopping_cart_list);
        // Sorts a copy, so the order of GlobalContext.shopping_cart_list itself is unchanged.
        Collections.sort(menuDishBeans, new Comparator<MenuDishBean>() {
            @Override
            public int compare(MenuDishBean lhs, MenuDishBean rhs) {
                Integer a = lhs.getSort();
                Integer b = rhs.getSort();
                return (a.compareTo(b));
            }
        });

        for (MenuDishBean dishBean : menuDishBeans) {
            if (dishBean.getType() == 2) {
                dishSeatCount += dishBean.getCount_in_cart();
            } else if (dishBean.getType() == 1) {
                mainCourseCount += dishBean.getCount_in_cart();
            } else if (dishBean.getType() == 4) {
                dishwareCount += dishBean.getCount_in_cart();
            } else {
                dishCount += dishBean.getCount_in_cart();
            }
            // Marks the bean as a main row for the adapter (show type 0). Garnish rows below get
            // show type 1 and a parent link.
            dishBean.setSubDish(false);
            dishBean.setShowType(0);
            dishList.add(dishBean);
            // Main dish pricing uses the same formula as the data observer: special units at
            // presentPrice, the rest at originalPrice or at the parsed price string.
            try {
                if (dishBean.getWeighable() == 0) {
                    if (OrderHelpUtils.isSpecialDish(dishBean)) {
                        totalPrice += dishBean.getOriginalPrice() * (dishBean.getCount_in_cart() - dishBean.getSpecial_count_in_cart()) + dishBean.getPresentPrice() * dishBean.getSpecial_count_in_cart();
                        originalPrice += dishBean.getOriginalPrice() * dishBean.getCount_in_cart();
                    } else {
                        totalPrice += Integer.parseInt(dishBean.getPrice()) * (dishBean.getCount_in_cart() - dishBean.getSpecial_count_in_cart()) + dishBean.getPresentPrice() * dishBean.getSpecial_count_in_cart();
                        originalPrice += dishBean.getCount_in_cart() * Integer.parseInt(dishBean.getPrice());
                    }
                } else
                    hasWeigh = true;
            } catch (NumberFormatException mE) {
                mE.printStackTrace();
            }
            // Counts main entries only; garnish quantities are not added here.
            totalCount += dishBean.getCount_in_cart();
            if (dishBean.getGarnish() != null && dishBean.getGarnish().size() > 0) {
                for (MenuDishBean subDish : dishBean.getGarnish()) {
                    if (subDish.getCount_in_cart() > 0) {
                        subDish.setShowType(1);
                        subDish.setSubDish(true);
                        subDish.setParent(dishBean);
                        try {
                        // Garnish rows have no special pricing; quantity times parsed price goes
                        // into both totals.
                        totalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                        originalPrice += Integer.parseInt(subDish.getPrice()) * subDish.getCount_in_cart();
                        } catch (NumberFormatException mE) {
                            mE.printStackTrace();
                        }
                        dishList.add(subDish);
                        subDishList.add(subDish);
                    }
                }
            }
            // Shows the weigh tip once any weighable item has been seen; txtWeighProduce is hidden
            // in both branches.
            if (hasWeigh) {
                txtWeighTips.setVisibility(View.VISIBLE);
                txtWeighProduce.setVisibility(View.GONE);
            } else {
                txtWeighTips.setVisibility(View.GONE);
                txtWeighProduce.setVisibility(View.GONE);
            }
        }
        // Moves weighable rows to the end, keeping their relative order. mainSubReserialnumber
        // holds the dish id of the latest weighable main row, and any garnish whose parent has
        // that id moves with it. For example, [A, B(weigh), b1 of B, C] becomes [A, C, B, b1].
        List<MenuDishBean> tempList = new ArrayList<>();
        Iterator<MenuDishBean> it1 = dishList.iterator();
        String mainSubReserialnumber = "";
        while (it1.hasNext()) {
            MenuDishBean b = it1.next();
            if (b.getWeighable() == 1) {
                if (null == b.getParent())
                    mainSubReserialnumber = b.getDishId();
                it1.remove();
                tempList.add(b);
            }
            // Only garnish rows listed after their weighable parent match, because the id is
            // recorded when the parent is reached.
            if (b.getParent() != null && mainSubReserialnumber.equals(b.getParent().getDishId())) {
                it1.remove();
                tempList.add(b);
                continue;
            }
        }
        dishList.addAll(tempList);
    }

    /**
     * Null-aware equality in which a null first argument counts as unequal, even to null. So a
     * dish whose combo is null is always treated as changed in showPopupWindow.
     */
    private boolean compareString(String a, String b){
        if (a == null)
            return false;
        return a.equals(b);
    }

    /**
     * Opens the attribute popup for one cart entry and moves one unit of that entry to the chosen
     * attribute combination. rlBg dims the screen while the popup is open and is hidden again in
     * onOk.
     */
    void showPopupWindow(final MenuDishBean origin) {
        PopupWIndowAddDishSpec modifyBean = new PopupWIndowAddDishSpec(DishCartActivity.this, 1, new DismissShoppingCartBg() {

            @Override
            public void onOk(MenuDishBean changeBean) {
                GlobalContext.dishName = "";
                rlBg.setVisibility(View.GONE);
                if (changeBean == null)
                    return;
                // Changes the cart only when the attribute combination differs. Otherwise it just
                // rebuilds the list.
                if (!compareString(changeBean.getAttrCombo(), origin.getAttrCombo()) || !compareString(changeBean.getExtraAttrCombo(), origin.getExtraAttrCombo())) {
                    boolean modify = false;
                    // Every cart entry with the same dish id and both combos gains one unit, plus
                    // one special view unit when it is a special dish.
                    for (MenuDishBean all : GlobalContext.shopping_cart_list) {
                        if (compareString(all.getDishId(), changeBean.getDishId()) && compareString(all.getAttrCombo(), changeBean.getAttrCombo()) && compareString(all.getExtraAttrCombo(), changeBean.getExtraAttrCombo())) {
                            modify = true;
                            all.setCount_in_cart(all.getCount_in_cart() + 1);
                            if (OrderHelpUtils.isSpecialDish(all))
                                all.setSpecial_count_in_view(all.getSpecial_count_in_view() + 1);
                        }
                    }
                    if (modify) {
                        // Takes one unit away from the original entry. Special counts drop only
                        // when they equal the total count, so they never exceed it. For example,
                        // count 3 with special view 3 becomes count 2 with special view 2.
                        if (origin.getCount_in_cart() > 1) {
                            if (OrderHelpUtils.isSpecialDish(origin)) {
                                if (origin.getCount_in_cart() == origin.getSpecial_count_in_view())
                                    origin.setSpecial_count_in_view(origin.getSpecial_count_in_view() - 1);
                                if (origin.getCount_in_cart() == origin.getSpecial_count_in_cart())
                                    origin.setSpecial_count_in_cart(origin.getSpecial_count_in_cart() - 1);
                            }
                            origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                        } else if (origin.getCount_in_cart() == 1) {
                            origin.setCount_in_cart(0);
                            GlobalContext.shopping_cart_list.remove(origin);
                        }
                    } else {
                        // No matching entry exists. With more than one unit, the changed bean is
                        // added as a new cart entry; with exactly one, the original entry is
                        // rewritten in place.
                        if (origin.getCount_in_cart() > 1) {
                            if (OrderHelpUtils.isSpecialDish(origin)) {
                                if (origin.getCount_in_cart() == origin.getSpecial_count_in_view())
                                    origin.setSpecial_count_in_view(origin.getSpecial_count_in_view() - 1);
                                if (origin.getCount_in_cart() == origin.getSpecial_count_in_cart())
                                    origin.setSpecial_count_in_cart(origin.getSpecial_count_in_cart() - 1);
                            }
                            origin.setCount_in_cart(origin.getCount_in_cart() - 1);
                            GlobalContext.shopping_cart_list.add(changeBean);
                        } else if (origin.getCount_in_cart() == 1) {
                            origin.setPrice(changeBean.getPrice());
                            origin.setAttrCombo(changeBean.getAttrCombo());
                            origin.setExtraAttrCombo(changeBean.getExtraAttrCombo());
                            // In add-suit mode, special prices and counts are not copied, so the
                            // zeroed special counts set in onCreate stay zero.
                            if (!isAddSuit) {
                                origin.setPresentPrice(changeBean.getPresentPrice());
                                origin.setOriginalPrice(changeBean.getOriginalPrice());
                                origin.setSpecial_count_in_view(changeBean.getSpecial_count_in_view());
                                origin.setSpecial_count_in_cart(changeBean.getSpecial_count_in_cart());
                            }
                        }
                    }
                }
                // Rebuilds rows and hides the footer until setFootersetPading repositions and
                // shows it, the same sequence as the adapter refresh.
                initData();
                if (adapter.getFrom() != 1) {
                    mFooter.setVisibility(View.INVISIBLE);
                }
                adapter.notifyDataSetChanged();
                setFootersetPading();
            }
        }, new ChooseDishesActivity.IupdateShoppingCart() {
            @Override
            public void update() {}
        }, origin, false, 0);

        // The popup gets the same count map and coupons as the adapter.
        modifyBean.setDishCountMap(dishCountMap, otherCoupons);
        modifyBean.showPopupWindow(rlBg);
        rlBg.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the confirm button. Add-suit mode returns the selection through a static list and
     * events. Otherwise the cart is sent to the server, either as additions to the orderId extra
     * or as a new order.
     */
    @OnClick(R.id.confirm_to_order)
    void submitOrder() {
        // Copies the cart into AddSuitOfDishsActivity.select_dishes before posting the two events,
        // so listeners read the current selection.
        if (!TextUtils.isEmpty(from) && from.equals("AddSuitOfDishes")) {
            AddSuitOfDishsActivity.select_dishes.clear();
            AddSuitOfDishsActivity.select_dishes.addAll(GlobalContext.shopping_cart_list);
            EventBus.getDefault().post(new CommonEvent("take_order_success"));
            EventBus.getDefault().post(new CommonEvent("AddSuitOfDishesOver"));
            DishCartActivity.this.finish();
        } else {
            // One row is subtracted for the footer attached in this mode, so a list holding only
            // the footer counts as empty.
            if (adapter != null && adapter.getItemCount() - 1 < 1) {
                UITools.Toast("请选择菜品！");
                return;
            }
            baseWaittingDialog = UITools.createLoadingDialog(DishCartActivity.this, "正在为您提交订单...", false);
            baseWaittingDialog.show();
            // Garnish lists are trimmed to positive counts on the shared beans themselves. Garnish
            // rows are then dropped from the top level, because they travel nested under their
            // main dish.
            List<MenuDishBean> submitList = new ArrayList<>();
            submitList.addAll(dishList);
            for (MenuDishBean main : submitList) {
                if (main.getGarnish() != null && main.getGarnish().size() > 0) {
                    List<MenuDishBean> subDishes = new ArrayList<>();
                    for (MenuDishBean sub : main.getGarnish()) {
                        if (sub.getCount_in_cart() > 0)
                            subDishes.add(sub);
                    }
                    main.setGarnish(subDishes);
                }
            }
            List<MenuDishBean> temp = new ArrayList<>();
            temp.addAll(submitList);
            for (MenuDishBean main : temp) {
                if (main.isSubDish()) {
                    submitList.remove(main);
                }
            }

            // Entries with a non-zero original price and no attributes, or a single-value
            // attribute set, are sent at that original price as a string.
            for (MenuDishBean bean :submitList){
                if (bean.getOriginalPrice() != 0){
                    if (bean.getsAttributes() == null){
                        bean.setPrice(""+bean.getOriginalPrice());
                    }else if (bean.getsAttributes() != null && OrderHelpUtils.isSingle(bean.getsAttributes())){
                        bean.setPrice(""+bean.getOriginalPrice());
                    }
                }
            }

            Map<String, String> params = new HashMap<>();
            // Only fields annotated with @Expose are written into the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String dishList = gson.toJson(submitList);
            LogUtils.d("提交参数dishList", dishList);
            // Field names are renamed by plain text replacement, so every occurrence of each
            // substring in the JSON, in keys or in values, changes. The garnish key becomes
            // subDishList in the same way.
            dishList = dishList.replace("price", "dishPrice").replace("count_in_cart", "num").replace("type", "groupType");
            LogUtils.d("提交参数dishList转换后", dishList);
            if (dishList.contains("garnish"))
                dishList = dishList.replace("garnish", "subDishList");
            params.put("dishList", dishList);

            // An orderId extra selects the add-dish request, which carries the converted order
            // status and the remark. Without it, a new order is built.
            if (getIntent().hasExtra("orderId")) {
                final String orderId = getIntent().getStringExtra("orderId");
                params.put("orderId", orderId);
                params.put("placeDeviceId", Constant.getDeviceId());
                params.put("orderSource", "20");
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(getIntent().getIntExtra("orderStatus", -1)));
                params.put("remark", note);

                OrderHttpRequest.addDish(params, new AddOrSubmitOrderListener() {
                    @Override
                    public void onSucceed(String json) {
                        isAddDishSuccess(orderId);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Error code "-2" carries a JSON list of dishes short on stock; any other
                        // failure only shows a toast.
                        if (baseWaittingDialog != null) baseWaittingDialog.dismiss();
                        if ("-2".equals(errorCode)) {
                            showSoldOutDialog(message);
                        } else {
                            UITools.makeToast("加菜失败", DishCartActivity.this);
                        }
                    }
                });
            } else {
                // A new order carries totalPrice, source 20, desk data from the intent, the remark
                // and the serving id. deskId is set only when its extra exists.
                SubmitOrderBean submitOrderBean = new SubmitOrderBean();
                submitOrderBean.setTotalPrice(totalPrice);
                submitOrderBean.setOrderSource(20);
                submitOrderBean.setOrderType("0");
                submitOrderBean.setDeskNo(getIntent().getStringExtra("deskNo"));
                submitOrderBean.setDeskType(getIntent().getStringExtra("deskType"));
                submitOrderBean.setRemark(note);
                submitOrderBean.setServingId(servingId);
                if (getIntent().hasExtra("deskId"))
                    submitOrderBean.setDeskId(getIntent().getStringExtra("deskId"));
                gson = new Gson();
                String orderData = gson.toJson(submitOrderBean);
                LogUtils.d("提交参数orderData", orderData);
                params.put("orderData", orderData);
                params.put("placeDeviceId", Constant.getDeviceId());
                DishHttpRequest.submitOrderByEnt(params, new AddOrSubmitOrderListener() {
                    @Override
                    public void onSucceed(String json) {
                        OrderSuccessResponse successResponse = new Gson().fromJson(json, OrderSuccessResponse.class);
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) baseWaittingDialog.dismiss();
                        String orderId = successResponse.getOrderId();
                        // Each receipt count is 1 when auto printing of that receipt is on,
                        // otherwise 0. The new-order path passes isPrintAll true.
                        int customCount = 0, kitchenCount = 0;
                        if (QNPrinterSetting.getAutoPrintCustom()) {
                            customCount = 1;
                        }

                        if (QNPrinterSetting.getAutoPrintKitchen()) {
                            kitchenCount = 1;
                        }
                        orderDishSuccessPrint(orderId, customCount, kitchenCount, true, false);

                        playTakeOrderSound();

                        Intent intent = new Intent();
                        // The cart is read here to choose the next screen, so it must not be
                        // cleared before this check. It is cleared only after the activity starts.
                        if (CommonUtils.getIsNotWeighDishInCart(GlobalContext.shopping_cart_list)) {
                            intent = OrderDetailActivity.newIntent(orderId, "1");
                            EventBus.getDefault().post(new CommonEvent("take_order_success"));
                        } else {
                            LogUtils.d("zDBug", "DishCartActivity-->" + json);
                            intent.setClass(DishCartActivity.this, TakeOrderSuccessActivity.class);
                            intent.putExtra("deskNo", getIntent().getStringExtra("deskNo"));
                            intent.putExtra("deskType", getIntent().getStringExtra("deskType"));
                            intent.putExtra("totalCount", summaryCount);
                            intent.putExtra("totalPrice", totalPrice);
                            String orderNo = successResponse.getOrderNo();
                            String orderTime = successResponse.getCreateDate();
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("orderTime", orderTime);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("result", json);
                        }

                        // Finishing and clearing happen after startActivity; the printing request
                        // already started keeps only the order id.
                        DishCartActivity.this.startActivity(intent);
                        DishCartActivity.this.finish();
                        GlobalContext.shopping_cart_list.clear();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) baseWaittingDialog.dismiss();
                        if ("-2".equals(errorCode)) {
                            showSoldOutDialog(message);
                        } else {
                            UITools.Toast("提交失败!");
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a successful add-dish request. It prints as an add-dish print, clears the global
     * cart, tells order lists to refresh through a broadcast and an event, then closes.
     */
    private void isAddDishSuccess(String orderId) {
        int customCount = 0, kitchenCount = 0;
        if (QNPrinterSetting.getAutoPrintCustom()) {
            customCount = 1;
        }

        if (QNPrinterSetting.getAutoPrintKitchen()) {
            kitchenCount = 1;
        }
        orderDishSuccessPrint(orderId, customCount, kitchenCount, false, true);

        UITools.makeToast("加菜成功", DishCartActivity.this);
        GlobalContext.shopping_cart_list.clear();
        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
        EventBus.getDefault().post(new CommonEvent("take_order_success"));
        if(baseWaittingDialog!=null) baseWaittingDialog.dismiss();

        DishCartActivity.this.finish();
    }

    /**
     * Fetches the order detail from the server and prints it locally; this happens asynchronously,
     * after the calling screen may have finished. A failed or empty fetch is only logged and
     * nothing prints.
     */
    private void orderDishSuccessPrint(final String orderId, int customCount, int kitchenCount, final boolean isPrintAll, final boolean isAddDishPrint){
        OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean success, GetOrderDetailResult data) {
                if (success) {
                    if (data != null) {
                        final PrintData printData = QNPrintManager.parsePrintRecordDataByOrder(data.getOrderInfo(), "");
                        if (data.getOrderPayWay() != null)
                            printData.setOrderPayWay(data.getOrderPayWay());
                        // When CommonUtils.getIsNotWeighDish is true, the print data is filtered
                        // and the customer receipt count is forced to 0, so only kitchen receipts
                        // print.
                        if (!CommonUtils.getIsNotWeighDish(data.getOrderInfo())) {
                            QNPrintManager.printLocalForSmartPos(printData, customCount, kitchenCount, isPrintAll, isAddDishPrint, false);
                        } else {
                            CommonUtils.filterNotWeightDishPrintData(printData);

                            QNPrintManager.printLocalForSmartPos(printData, 0, kitchenCount, isPrintAll, isAddDishPrint, false);
                        }
                    } else {
                        LogUtils.e("下单后自动打印", "获取订单详情失败");
                    }
                } else {
                    LogUtils.e("下单后自动打印", "获取订单详情错误");
                }
            }
        });
    }


    /**
     * Request code for ReMarkActivity; onActivityResult applies its values only with result code
     * 5.
     */
    public static final int SET_NOTE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5 carries the new remark values. They are written onto every cart bean so
        // any row, including the one setFooter reads, reports them.
        if (requestCode == SET_NOTE && resultCode == 5) {
            note = data.getStringExtra("note");
            servingId = data.getStringExtra("servingId");
            servingInfo = data.getStringExtra("servingInfo");
            for (MenuDishBean bean : GlobalContext.shopping_cart_list) {
                bean.setNote(note);
                bean.setServingInfo(servingInfo);
            }
            initData();
            adapter.notifyDataSetChanged();
            if (mTv_Remark != null) {
                String serviceNote;
                // Shows "无" only when both values are null; otherwise the serving info, if
                // present, goes before the note with one space.
                if (servingInfo == null && note == null) {
                    serviceNote = "无";
                } else {
                    serviceNote = (servingInfo == null ? "" : servingInfo + " ") + note;
                }
                mTv_Remark.setText(serviceNote);
            }
        } else if (requestCode == EDIT_SUB_DISH && resultCode == 2) {
            // The sub-dish editor changed the global cart, so rows are rebuilt and the footer is
            // repositioned the same way as after a refresh.
            initData();
            if (adapter.getFrom() != 1) {
                mFooter.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
            setFootersetPading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void playTakeOrderSound() {
    }

    /**
     * Callback from the adapter when a cart row is to be edited, with the row's bean and position.
     */
    public interface EditDishCartListener {
        void OnEdit(MenuDishBean dish, int position);
    }

    /**
     * 录单或者加菜时，估清无法下单
     * @param result
     * 提交订单数据，直接返回，入参
     */
    private void showSoldOutDialog(String result) {
        // Parses the failure message as JSON and keeps the first currentDishNum for each dishId in
        // its dishData array. On confirm, those dishes are removed through the adapter. A parse
        // error only logs, and no dialog is shown.
        foods = new HashMap<>();
        try {
            JSONObject jsonObjectDish = new JSONObject(result);
            JSONArray jsonArray = jsonObjectDish.getJSONArray("dishData");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (!foods.containsKey(object.optString("dishId"))){
                    foods.put(object.optString("dishId"), object.optString("currentDishNum"));
                }
            }
            mCommonDialog = new CommonDialog(this, new CommonDialog.clickListener() {
                @Override
                public void clickSure(String dialogCtrVersion) {
                    // Nothing is removed when the response listed no dishes.
                    if (adapter != null && foods.size() != 0) {
                        adapter.removeItems(foods);
                    }
                }
            }, "菜品剩余数量不足", "部分菜品剩余数量不足，请重新选择", "知道了", 0xff32b16c);
            mCommonDialog.show();
        } catch (Exception e) {
            LogUtils.e("已估清菜品","json解析异常");
        }
    }

    /**
     * 设置底部的备注
     */
    private void setFooter() {
        // Inflates the remark footer into the adapter. It must run after the adapter exists and
        // before initFooterOnClickListener, which uses mFooter.
        mFooter = LayoutInflater.from(DishCartActivity.this).inflate(R.layout.footview_dishcart, cart_list, false);
        adapter.setFooterView(mFooter);
        mTv_Remark = (TextView) mFooter.findViewById(R.id.remark_detail);
        // Reads the remark from the row just above the footer, the last cart row; every bean
        // carries the same note after a remark edit.
        MenuDishBean menuDishBean = adapter.getItem(adapter.getItemCount() - 2);
        if (menuDishBean != null) {
            String str;
            if (menuDishBean.getServingInfo() == null && menuDishBean.getNote() == null) {
                str = "无";
            } else {
                str = (menuDishBean.getServingInfo() == null ? "" : menuDishBean.getServingInfo() + " ") + menuDishBean.getNote();
            }
            mTv_Remark.setText(str);
        }
    }

    /**
     * 根据列表控件高度来设置尾部的上边距并显示
     */
    private void setFootersetPading() {
        // Does nothing in add-suit mode, or before the footer exists.
        if (adapter == null || mFooter == null) return;
        if (adapter.getFrom() != 1) {
            // Posted to run after the pending layout pass, so the list has its new measured
            // height.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int notifyHeight = ScreenUtils.dip2px(DishCartActivity.this, 250.0F);//预留空间
                    // The list height minus the padding applied last time gives the content
                    // height. If that is below the reserved 250dp, the gap becomes the footer's
                    // top padding. For example, with 750px reserved, 900px measured and 300px of
                    // old padding, the height is 600 and the padding is 150.
                    int height = cart_list.getMeasuredHeight()-mPading;
                    int topPading = 0;
                    if (height < notifyHeight) {
                        topPading = notifyHeight - height;
                    }
                    mFooter.setPadding(0, topPading, 0, 0);
                    mPading = topPading;
                    mFooter.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
