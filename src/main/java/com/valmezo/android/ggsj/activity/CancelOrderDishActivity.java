/*
 * Shows one order's dishes so the user can pick which ones to return, and keeps a running count
 * and refund amount for those picks. initData merges the order's own dishes and the dishes of its
 * added sub-orders into mainDishes. It attaches each added sub dish to the main dish whose
 * dishListId it references, then flattens the mains and their subs into the list given to
 * ExpandableListAdapter. On every adapter change, an observer re-sums orderInfo's reduce-dish list
 * into main, sub and set-meal counts plus cancelMoney, and rewrites the button label. A tap with
 * something picked opens a MenuHelper pop-up behind a location-permission check; a confirmed
 * pop-up opens the success screen, whose OK result finishes this screen.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ExpandableListAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.helper.MenuHelper;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Describe： 退菜页面
 */
@RuntimePermissions
public class CancelOrderDishActivity extends BaseActivity implements View.OnClickListener, MenuHelper.OnPopWindowDismissListener {
    /**
     * Order read from the "orderInfo" extra and left null when that extra is absent; its
     * reduce-dish list is what onChanged reads as the current picks, and the whole order is passed
     * on in onDismiss.
     */
    private OrderInfo orderInfo;
    private TextView tvCancelOrderDishDeskName;
    private TextView tvCancelOrderDishCount;
    private TextView tvCancelDishCount;
    private RecyclerView lvDishList;
    private ExpandableListAdapter cancelOrderDishAdapter;
    /**
     * Recomputed from zero on every adapter change from getDishPriceByFen values, then passed
     * through OrderHelpUtils.formatTotal when handed to the success screen.
     */
    double cancelMoney = 0;
    /**
     * The three counts are reset and re-summed in onChanged; when all three are zero, a tap on the
     * button only shows a toast.
     */
    int cancelMainCount;// 要退的主菜数量
    int cancelSubCount;// 要退的子菜数量
    int cancelSuitCount;// 要退的套餐数量
    /**
     * Source of label words such as refundDish, dish, subDish and food; it is assigned in initData
     * inside the branch that reads the orderInfo extra.
     */
    private CartingToDeliveryUtils deliveryUtils;

    @BindView(R.id.iv_img_dish_head)
    ImageView ivImgDishHead;

    /**
     * Flat list given to the adapter: each main dish is followed directly by its own sub dishes,
     * in the sorted order of mainDishes.
     */
    private List<OrderDetailDishList> orderDetailAllDishLists;
    /**
     * One row per main dish after merging; the same list is also handed to MenuHelper when the
     * button is tapped.
     */
    private List<OrderDetailDishList> mainDishes;
    //存放从订单中获取到的加菜的子菜信息
    private List<OrderDetailDishList> addOrderSubDishList;
    private MenuHelper mMenuHelper;
    private RelativeLayout rlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        setContentView(R.layout.activity_cancel_order_dish);
        // Binding must come before initView, which reads ivImgDishHead; the EventBus registration
        // below is undone in onDestroy.
        ButterKnife.bind(this);
        title_txt.setText("退菜");
        EventBus.getDefault().register(this);
        initView();
        // initView has to run first, because initData writes into the text views and sets the
        // adapter on the RecyclerView that initView looks up.
        initData();
    }

    private String TAG = "CancelOrderDishActivity";

    /**
     * Looks up the views that ButterKnife does not bind and gives the list a vertical
     * LinearLayoutManager; only the refund button uses this activity as its click listener.
     */
    private void initView() {
        tvCancelOrderDishDeskName = (TextView) findViewById(R.id.tv_cancel_order_dish_desk_name);
        tvCancelOrderDishCount = (TextView) findViewById(R.id.tv_cancel_order_dish_count);
        lvDishList = (RecyclerView) findViewById(R.id.lv_dish_list);
        lvDishList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tvCancelDishCount = (TextView) findViewById(R.id.tv_cancel_dish_count);
        tvCancelDishCount.setOnClickListener(this);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        ivImgDishHead.setImageResource(CartingToDeliveryUtils.getInstance(null).orderIcoR);
    }

    /**
     * Works in passes: merge the order's dishes, merge the sub-order dishes while separating added
     * sub dishes, attach those subs to their parents, sort by group type, flatten, and only then
     * build the adapter and its observer.
     */
    private void initData() {
        // Tracks which main dishes already received an added sub dish, so that only the first such
        // sub under each parent is flagged with setShowTitle(true).
        Map<String, OrderDetailDishList> parentDish = new HashMap<>();
        Intent intent = getIntent();

        orderDetailAllDishLists = new ArrayList<>();
        mainDishes = new ArrayList<>();
        addOrderSubDishList = new ArrayList<>();

        if (intent.hasExtra("orderInfo")) {
            orderInfo = intent.getParcelableExtra("orderInfo");
            deliveryUtils = CartingToDeliveryUtils.getInstance(null);
            if ("1".equals(orderInfo.getOrderType())) {
                setTitle(deliveryUtils.refundDish);
            } else {
                setTitle(deliveryUtils.refundDish);
            }
        }
        cancelMoney = 0.00;
        if (orderInfo != null && orderInfo.getDishList() != null) {
            for (OrderDetailDishList originOrderDish : orderInfo.getDishList()) {
                // Dishes with sub dishes and weighable dishes are never merged, so each keeps its
                // own row. Other dishes merge only when an equal entry exists; for example, two
                // lines of one dish with num 2 and 3 end up as a single row with num 5 and
                // totalNum 5.
                if ((originOrderDish.getSubDishList() != null && originOrderDish.getSubDishList().size() > 0)
                        || originOrderDish.getWeighable() == 1) {                // 包含子菜的、称重菜直接加入到mainDishes中
                    // totalNum starts equal to num; the count and price code in onChanged later
                    // reads it as the full ordered quantity.
                    originOrderDish.setTotalNum(originOrderDish.getNum());
                    mainDishes.add(originOrderDish);
                } else if (!mainDishes.contains(originOrderDish)) {                   //不含子菜的直接添加
                    originOrderDish.setTotalNum(originOrderDish.getNum());
                    mainDishes.add(originOrderDish);
                } else {
                    // Even when contains() finds a match, hasSameDish can return null, and in that
                    // case the dish gets its own row instead of being merged.
                    OrderDetailDishList temp = OrderHelpUtils.hasSameDish(mainDishes, originOrderDish);
                    if (temp == null) {
                        originOrderDish.setTotalNum(originOrderDish.getNum());
                        mainDishes.add(originOrderDish);
                    } else {
                        temp.setNum((temp.getNum() + originOrderDish.getNum()));
                        temp.setTotalNum(temp.getTotalNum()+ originOrderDish.getNum());
                    }
                }
            }

            //处理加菜订单中的菜品
            if (orderInfo != null && orderInfo.getSubOrderList() != null) {
                for (OrderInfo subOrderInfo : orderInfo.getSubOrderList()) {
                    // A sub-order dish with an empty orderDishListId follows the same merge rules
                    // as the order's own dishes. A dish that has one is a sub dish added to an
                    // existing main; it is gathered in addOrderSubDishList, and equal entries are
                    // merged there by adding num and totalNum.
                    for (OrderDetailDishList tempDish : subOrderInfo.getDishList()) {
                        //加菜的意思都是主菜，因为加菜的子菜，和flowno的主菜都不一样，所以加菜的顶菜就是主菜
                        if (TextUtils.isEmpty(tempDish.getOrderDishListId())) {
                            if ((tempDish.getSubDishList() != null && tempDish.getSubDishList().size() > 0
                                    || tempDish.getWeighable() == 1)) {       // 包含子菜的、称重菜直接加入到mainDishes中
                                tempDish.setTotalNum(tempDish.getNum());    // 赋值
                                mainDishes.add(tempDish);
                            } else if (!mainDishes.contains(tempDish)) {           //不含子菜的直接添加
                                tempDish.setTotalNum(tempDish.getNum());
                                mainDishes.add(tempDish);
                            } else {
                                OrderDetailDishList temp = OrderHelpUtils.hasSameDish(mainDishes, tempDish);
                                if (temp == null) {
                                    tempDish.setTotalNum(tempDish.getNum());
                                    mainDishes.add(tempDish);
                                } else {
                                    temp.setNum((temp.getNum() + tempDish.getNum()));
                                    temp.setTotalNum(temp.getTotalNum()+ tempDish.getNum());
                                }
                            }

                        } else {
                            // 设置了orderDishListId的是加菜的子菜，单独收集
                            if (!addOrderSubDishList.contains(tempDish)) {
                                tempDish.setTotalNum(tempDish.getNum());
                                addOrderSubDishList.add(tempDish);
                            } else {
                                OrderDetailDishList temp = addOrderSubDishList.get(addOrderSubDishList.indexOf(tempDish));
                                temp.setNum((temp.getNum() + tempDish.getNum()));
                                temp.setTotalNum(temp.getTotalNum() + tempDish.getNum());
                            }
                        }
                    }
                }

                // 给所有的子菜设置了totalNum,后面加菜子菜加进去的话直接取子菜的totalNum
                for (OrderDetailDishList main : mainDishes) {
                    // Every existing sub dish has its totalNum reset to its num before the attach
                    // loop below, because that loop adds to totalNum when an added sub dish equals
                    // one that is already listed.
                    if (main.getSubDishList() != null) {
                        for (OrderDetailDishList subDish : main.getSubDishList()) {
                            subDish.setTotalNum(subDish.getNum());
                        }
                    }

                }

                // Pairs each added sub dish with the main whose dishListId equals its
                // orderDishListId. For example, with mains A and B and added subs x and y both
                // pointing at A, x gets parent A and the title flag, y gets only the parent, and
                // both are merged into A's sub list.
                for (OrderDetailDishList subDish : addOrderSubDishList) {
                    for (OrderDetailDishList main : mainDishes) {
                        if (main.getDishListId().equals(subDish.getOrderDishListId())) {
                            subDish.setParentDish(main);// 设置父菜
                            if (!parentDish.containsValue(main)) {// 假如包含，就不设置，就不用显示title
                                parentDish.put(main.getDishListId(), main);
                                subDish.setShowTitle(true);
                            }
                        }
                        // The same match, tested from the sub dish's side. An equal sub already
                        // listed has its num and totalNum increased; otherwise the sub is
                        // appended, and a main without a sub list gets a new list that holds it.
                        if (subDish.getOrderDishListId().equals(main.getDishListId())) {


                            if (main.getSubDishList() != null) {
                                if (!main.getSubDishList().contains(subDish)) {
                                    subDish.setTotalNum(subDish.getNum());
                                    main.getSubDishList().add(subDish);
                                } else {
                                    OrderDetailDishList temp = main.getSubDishList().get(main.getSubDishList().indexOf(subDish));
                                    temp.setNum((temp.getNum() + subDish.getNum()));
                                    temp.setTotalNum(temp.getTotalNum() + subDish.getTotalNum());
                                }
                            } else {
                                // This local list, not the field of the same name, becomes the
                                // main dish's new sub list.
                                List<OrderDetailDishList> addOrderSubDishList = new ArrayList<>();
                                addOrderSubDishList.add(subDish);
                                subDish.setTotalNum(subDish.getNum());
                                main.setSubDishList(addOrderSubDishList);
                            }

                        }
                    }
                }

            }

            // Orders mains by getGroupType, highest first, so a dish with group type 2 comes
            // before one with 1. Collections.sort is stable, so dishes with equal group types keep
            // their merge order.
            Collections.sort(mainDishes, new Comparator<OrderDetailDishList>() {
                @Override
                public int compare(OrderDetailDishList dish1, OrderDetailDishList dish2) {
                    Integer amount1 = dish1.getGroupType();
                    Integer amount2 = dish2.getGroupType();
                    return amount2.compareTo(amount1);
                }
            });


            // Flattens the mains into the adapter list; for example, main A with subs a1 and a2,
            // followed by main B, gives A, a1, a2, B.
            for (OrderDetailDishList orderDish : mainDishes) {


                orderDetailAllDishLists.add(orderDish);

                if (orderDish.getSubDishList() != null && orderDish.getSubDishList().size() > 0) {
                    for (OrderDetailDishList subDish : orderDish.getSubDishList()) {
                        orderDetailAllDishLists.add(subDish);
                    }
                }

            }

            // Any dishes already in the reduce list are cleared so the selection starts empty,
            // because onChanged treats this list as the full set of current picks.
            if (orderInfo.getReduceDishList() != null) {
                orderInfo.getReduceDishList().clear();//清空要退的菜
            }
        }

        cancelOrderDishAdapter = new ExpandableListAdapter(this, orderInfo, orderDetailAllDishLists);
        // Each change recomputes everything from scratch, so a dish that is un-picked simply drops
        // out of the totals by being absent from the reduce list.
        cancelOrderDishAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                cancelMoney = 0.00;
                cancelMainCount = 0;// 要退的主菜数量
                cancelSubCount = 0;// 要退的子菜数量
                cancelSuitCount = 0;// 要退的套餐数量
                for (OrderDetailDishList cancelOrderDetailDishList : orderInfo.getReduceDishList()) {
                    // An added sub dish is counted on its own only when its parent is not also
                    // selected. When the parent is selected, its sub count is already included
                    // with the parent.
                    if (!TextUtils.isEmpty(cancelOrderDetailDishList.getOrderDishListId())) {   //加菜子菜
                        if (!orderInfo.getReduceDishList().contains(cancelOrderDetailDishList.getParentDish())) {
                            cancelSubCount = cancelSubCount + cancelOrderDetailDishList.getCancellNum();
                        }
                    } else {
                        // A main dish with sub dishes adds its cancel count to the main count and
                        // every sub's totalNum to the sub count. For example, cancelling 1 of a
                        // dish whose subs have totalNum 2 and 1 adds 1 main and 3 subs.
                        if (cancelOrderDetailDishList.getSubDishList() != null && cancelOrderDetailDishList.getSubDishList().size() > 0) {    //主菜包含子菜的直接子菜数量加上
                            cancelMainCount = cancelMainCount + cancelOrderDetailDishList.getCancellNum();
                            for (OrderDetailDishList subDish : cancelOrderDetailDishList.getSubDishList()) {
                                cancelSubCount = cancelSubCount + subDish.getTotalNum();
                            }
                        } else if (cancelOrderDetailDishList.getDishType() == 0) {  //单品
                            cancelMainCount = cancelMainCount + cancelOrderDetailDishList.getCancellNum();
                        } else { //套餐
                            cancelSuitCount = cancelSuitCount + cancelOrderDetailDishList.getCancellNum();
                        }
                    }

                    // A dish with sub dishes adds getMainAndCurrentSubPrice as one amount; the
                    // cancel count is not multiplied in at this point.
                    if ((cancelOrderDetailDishList.getSubDishList() != null && cancelOrderDetailDishList.getSubDishList().size() > 0)) {// 套餐
// 退套餐时子菜也可能是特价菜，订单计算时要注意
                        cancelMoney = cancelMoney + cancelOrderDetailDishList.getMainAndCurrentSubPrice();
                    } else {   //不是套菜则考虑特价菜的特殊情况
                        // Special-price dishes refund normal-price units first and special units
                        // after. Example: totalNum 5, specialNum 2, cancel 4, price 1000, discount
                        // "600" gives allNormal 3, so 3 normal units add 3000; the 1 remaining
                        // special unit costs 1000 - 600 / 2 = 700, for 3700 in total.
                        if (cancelOrderDetailDishList.getIsSpecial()==1 && cancelOrderDetailDishList.getSpecialNum() > 0) {

                            //加上合格菜种的普通菜价
                            int normalCancelNum;  // 需要退的普通菜数量
                            // When totalNum does not exceed specialNum, every unit is special and
                            // none are refunded at the normal price.
                            if (cancelOrderDetailDishList.getTotalNum() <= cancelOrderDetailDishList.getSpecialNum()) {
                                // 总数小于特价菜数量  普通菜数量为0。---》就是都退完了
                                normalCancelNum = 0;
                            } else {
                                int allNormal = cancelOrderDetailDishList.getTotalNum() - cancelOrderDetailDishList.getSpecialNum();
                                if (allNormal>=cancelOrderDetailDishList.getCancellNum()) {
                                    // 普通菜数量大于退菜数量--->就退普通菜
                                    normalCancelNum = cancelOrderDetailDishList.getCancellNum();
                                } else {
                                    normalCancelNum = allNormal;
                                }
                            }
                            if (normalCancelNum > 0) {
                                cancelMoney = cancelMoney + cancelOrderDetailDishList.getDishPriceByFen() * normalCancelNum;
                            }

                            // 剩下的退特价菜
                            int specialCancelNum = cancelOrderDetailDishList.getCancellNum() - normalCancelNum;
                            // 特价菜单个价格
                            int specialPerPrice = 0;
                            String discount = cancelOrderDetailDishList.getDiscount();
                            // With an empty discount, specialPerPrice stays 0, so the special
                            // units add nothing to cancelMoney.
                            if (!TextUtils.isEmpty(discount)) {
                                specialPerPrice = (int) (cancelOrderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / cancelOrderDetailDishList.getSpecialNum());
                            }
                            cancelMoney = cancelMoney + specialPerPrice * specialCancelNum;
                        } else {   //不是套菜 不是特价菜
                            String discount = cancelOrderDetailDishList.getDiscount();
                            // The discount is spread over totalNum with integer division: price
                            // 1000, discount "300", totalNum 3 and cancel 2 give (1000 - 100) * 2
                            // = 1800.
                            if (!TextUtils.isEmpty(discount)) {
                                cancelMoney = cancelMoney + (cancelOrderDetailDishList.getDishPriceByFen() - Integer.valueOf(discount) / cancelOrderDetailDishList.getTotalNum()) * cancelOrderDetailDishList.getCancellNum();
                            } else {
                                cancelMoney = cancelMoney + (cancelOrderDetailDishList.getDishPriceByFen() * cancelOrderDetailDishList.getCancellNum());
                            }
                        }
                    }
                }

                // The header count is refreshed from orderInfo on every change as well.
                tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
                // With no sub dishes picked, the label shows one plain total unless set meals are
                // picked; in that case mains and set meals appear separately, for example the dish
                // word with 2 followed by the set-meal part with 1.
                if (cancelSubCount == 0) {
                    if (cancelSuitCount == 0) {
                        tvCancelDishCount.setText(deliveryUtils.refundDish + "（" + (cancelSubCount + cancelMainCount) + "）");
                    } else {
                        if (cancelMainCount > 0) {
                            tvCancelDishCount.setText(deliveryUtils.refundDish + "（" + deliveryUtils.dish + cancelMainCount + " 套餐" + cancelSuitCount + "）");
                        } else {
                            tvCancelDishCount.setText(deliveryUtils.refundDish + "（套餐" + cancelSuitCount + "）");
                        }
                    }

                } else {
                    // Here each non-zero count adds its own part and each zero count becomes an
                    // empty string; for example, 0 mains, 3 subs and 0 set meals show only the
                    // subDish word with 3.
                    String mainCount;
                    String cancelSuit;
                    String subCount;
                    if (cancelMainCount == 0) {
                        mainCount = "";
                    } else {
                        mainCount = deliveryUtils.dish + cancelMainCount;
                    }
                    if (cancelSubCount == 0) {
                        subCount = "";
                    } else {
                        subCount = deliveryUtils.subDish + cancelSubCount;
                    }
                    if (cancelSuitCount == 0) {
                        cancelSuit = "";
                    } else {
                        cancelSuit = " 套餐" + cancelSuitCount;
                    }
                    tvCancelDishCount.setText(deliveryUtils.refundDish + "（" + mainCount + " " + subCount + cancelSuit + "）");
                }
                super.onChanged();
            }
        });

        // Shows the desk from OrderHelpUtils.getDesk when it is not empty; otherwise it shows the
        // customer word and the user's phone.
        if (orderInfo != null) {
            String desk = OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo());
            tvCancelOrderDishDeskName.setText(TextUtils.isEmpty(desk) ? CartingToDeliveryUtils.getInstance(orderInfo).customer + " " + orderInfo.getUserPhone() : desk);
        }
        tvCancelOrderDishCount.setText(OrderHelpUtils.getShowDishNumStr(orderInfo));
        // The label starts at zero; it only changes once the adapter reports a change.
        tvCancelDishCount.setText(deliveryUtils.refundDish + "（0）");
        lvDishList.setAdapter(cancelOrderDishAdapter);
        tvCancelDishCount.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK only sets RESULT_CANCELED and keeps this screen open;
        // RESULT_OK is passed back and this screen finishes, whatever the request code was.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(double bgAlpha) {
        // Changes the alpha of the whole window: it is set to 0.7 when the pop-up is requested and
        // back to 1.0 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_dish_count:
                // With nothing picked, only a toast appears and no pop-up is built.
                if (cancelMainCount == 0 && cancelSubCount == 0 && cancelSuitCount == 0) {
                    UITools.makeToast("请选择需要退的" + deliveryUtils.food, this);
                } else {
                    LogUtils.d(TAG, "show PoPWindows");
                    // mMenuHelper must be set before the permission check, because showMenuPop
                    // reads it, possibly later from the permission-result path.
                    mMenuHelper = new MenuHelper(this, rlRoot, orderInfo, mainDishes, this);
                    CancelOrderDishActivityPermissionsDispatcher.showMenuPopWithPermissionCheck(this);
                    backgroundAlpha(0.7);
                }
                break;
        }
    }

    @Override
    public void onDismiss(boolean isOk, List<DisableDiscountBean> disableDiscountBeanList) {
        // Full brightness is restored either way. Only on confirm is the success screen opened,
        // with the order, the disabled-discount list under "backCoupons" when it is not null, a
        // "from" marker and the formatted cancelMoney; it uses request code 1, and its OK result
        // finishes this screen in onActivityResult.
        if (isOk) {
            backgroundAlpha(1.0);
            Intent intent = new Intent(this, CancelOrderOrDishSuccessActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            if (disableDiscountBeanList != null) {
                intent.putExtra("backCoupons", (Serializable) disableDiscountBeanList);
            }
            intent.putExtra("from", "CancelOrderDishActivity");
            intent.putExtra("money", OrderHelpUtils.formatTotal(cancelMoney));
            startActivityForResult(intent, 1);
        } else {
            backgroundAlpha(1.0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(CommonEvent event) {
        // Closes this screen when a CommonEvent carries the message "03"; every other message is
        // ignored.
        if (event.getMsg().equals("03")) {//CancelOrderDishActivity
            finish();
        }
    }

    /**
     * Runs only with ACCESS_FINE_LOCATION granted; the dispatcher calls it either right away or
     * from the permission result.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void showMenuPop() {
        mMenuHelper.showMenu();
    }

    /**
     * Called by the dispatcher after a denial, or when the rationale request is cancelled; it only
     * shows a toast.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", CancelOrderDishActivity.this);
    }

    /**
     * Shown when a rationale is due; the request is passed to the dialog so that it can later
     * proceed or cancel.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(final PermissionRequest request) {

        String[] dialogMsg = {getString(R.string.location_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(CancelOrderDishActivity.this, request, false, null, dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }

    /**
     * Called after a denial when no rationale should be shown; the dialog gets no request object
     * and true instead of false.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.location_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(CancelOrderDishActivity.this, null, true, null, dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }
}
