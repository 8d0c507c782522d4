/*
 * Builds and runs a bottom popup that lists the order's dishes marked for reduction, shows their
 * counts and refund total, and sends the reduction. The constructor reads
 * `orderInfo.getReduceDishList()` once and does all the work in `initPopupWindow`. That method
 * buckets the entries by type, totals the money, fills the labels and builds the sorted list.
 * `showMenu` then opens the popup. Tapping the confirm label fetches reasons, then either opens
 * the cash-refund screen or calls `merchantReduceDishes` directly. Outcomes go back to the caller
 * through `OnPopWindowDismissListener`.
 */
package com.valmezo.android.ggsj.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderCashActivity;
import com.valmezo.android.ggsj.adapter.CancelledDishAdapter;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.DishInfo;
import com.valmezo.android.ggsj.bean.GetRefundResultResponse;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PrePayInfo;
import com.valmezo.android.ggsj.dialog.CancelDishDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetRefundResultListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：管理PopupWindowMenu
 */
public class MenuHelper {
    private PopupWindow popupWindow;
    private Activity mContext;
    private View baseView;
    private OrderInfo orderInfo;
    private List<OrderDetailDishList> reduceMainDishes;//需要剔除的主菜
    private List<OrderDetailDishList> reduceDishes;//需要剔除的菜品
    private List<OrderDetailDishList> reduceSubDishes;//需要剔除的子菜
    private List<OrderDetailDishList> orderDetailAllDishLists;//列表中展示的菜品
    private List<OrderDetailDishList> allMainDishes;//订单的所有主菜
    private ListView listView;
    private CancelledDishAdapter adapter;
    private TextView tv_confirm_cancel_dish, tv_pop_win_cancel_dish_count,
            tv_pop_win_cancel_dish_money;
    private LinearLayout ll_blank;

    private OnPopWindowDismissListener onPopWindowDismissListener;
    int cancelMainCount = 0;  //需退菜的主菜
    int cancelSubCount = 0;  //需退菜的子菜
    /**
     * Cancelled quantity of entries whose group type is 2, the seat fee according to the loop's
     * note.
     */
    int dishSeat = 0;
    int dishwareCount = 0;  //需退菜的餐具
    /**
     * Cancelled quantity of entries whose group type is 1, labelled staple food in the summary
     * text.
     */
    int mainCourseCount = 0;
    /**
     * Cancelled quantity of every entry that is not a suit and has no group type of 1, 2 or 4.
     */
    int dishCount = 0;
    /**
     * Refund total built in the loop of `initPopupWindow` from `getDishPriceByFen` values. It is
     * shown through `OrderHelpUtils.formatTotal` and passed unchanged as "cancelMoney" to the
     * cash-refund screen.
     */
    double totalMoney = 0;
    int suitCount = 0;//套餐数量
    private String cancelContent = "";
    private CartingToDeliveryUtils deliveryUtils;
    private int passCancelCount = 0;//传参的cancelCount
    private Dialog dialog;
    private Map<String, OrderDetailDishList> parentDish = new HashMap<>();
    private Dialog dialogGetReasons;


    /**
     * Receives `true` with returned coupons only from a successful merchant reduction. Receives
     * `false` and `null` whenever the popup closes.
     */
    public interface OnPopWindowDismissListener {
        void onDismiss(boolean isRequestOK, List<DisableDiscountBean> backCoupons);
    }

    /**
     * The whole popup is built inside the constructor. `orderInfo.getReduceDishList()` must
     * therefore be non-null and already filled before construction, because the loop in
     * `initPopupWindow` iterates it directly.
     */
    public MenuHelper(Activity context, View baseView, OrderInfo orderInfo,
                      List<OrderDetailDishList> allMainDishes,
                      OnPopWindowDismissListener onPopWindowDismissListener) {
        this.mContext = context;
        this.orderInfo = orderInfo;
        this.allMainDishes = allMainDishes;
        reduceMainDishes = new ArrayList<>();
        reduceSubDishes = new ArrayList<>();
        orderDetailAllDishLists = new ArrayList<>();
        this.reduceDishes = orderInfo.getReduceDishList();
        this.baseView = baseView;
        this.onPopWindowDismissListener = onPopWindowDismissListener;
        initPopupWindow();
    }

    /**
     * Computes every counter, the refund total and the label texts from `reduceDishes` in one
     * pass, then builds the list, the adapter and the popup. The counters are fields that are
     * never reset here, so the method relies on running only once per instance.
     */
    private void initPopupWindow() {
        dialog = UITools.createLoadingDialog(mContext, "正在退菜，请稍候...", false);
        deliveryUtils = CartingToDeliveryUtils.getInstance(null);
        dialogGetReasons = UITools.createLoadingDialog(mContext, "正在获取原因，请稍候...", false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_win_cancel_dish, null);
        tv_confirm_cancel_dish = (TextView) view.findViewById(R.id.tv_confirm_cancel_dish);
        tv_pop_win_cancel_dish_count = (TextView) view.findViewById(R.id.tv_pop_win_cancel_dish_count);
        tv_pop_win_cancel_dish_money = (TextView) view.findViewById(R.id.tv_pop_win_cancel_dish_money);
        totalMoney = 0;

        // Each entry lands in exactly one type bucket. A `dishType` of 1 (suit) wins over any
        // group type; otherwise group type 2, 1 and 4 are checked in that order, and anything else
        // counts as a plain dish.
        for (OrderDetailDishList orderDetailDishList : reduceDishes) {
            if (orderDetailDishList.getDishType() == 1) {
                suitCount += orderDetailDishList.getCancellNum();
            } else if (orderDetailDishList.getGroupType() == 2) {//餐位费
                dishSeat += orderDetailDishList.getCancellNum();
            } else if (orderDetailDishList.getGroupType() == 1) { //主食费
                mainCourseCount += orderDetailDishList.getCancellNum();
            } else if (orderDetailDishList.getGroupType() == 4) {
                dishwareCount += orderDetailDishList.getCancellNum();
            } else {
                dishCount += orderDetailDishList.getCancellNum();
            }

            // A main dish with sub-dishes contributes its combined main and current sub price
            // instead of price times quantity.
            if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
                totalMoney += orderDetailDishList.getMainAndCurrentSubPrice();
            } else if(orderDetailDishList.getIsSpecial() == 1 && orderDetailDishList.getSpecialNum() > 0){

                // Cancelled units are charged at full price first, as far as non-special units
                // exist. Only the rest are charged at the special price. Example: total 5, special
                // 2, cancelled 4 gives normalTotalNum 3, so normalNum 3 and refundNum 1.
                int normalNum = 0;
                if(orderDetailDishList.getTotalNum() <= orderDetailDishList.getSpecialNum()){
                    normalNum = 0;
                } else {
                    int normalTotalNum = orderDetailDishList.getTotalNum() - orderDetailDishList.getSpecialNum();//总的正常数
                    if(normalTotalNum >= orderDetailDishList.getCancellNum()){
                        normalNum = orderDetailDishList.getCancellNum();
                    } else {
                        normalNum = normalTotalNum;
                    }

                }

                if(normalNum > 0){
                    totalMoney += orderDetailDishList.getDishPriceByFen() * normalNum;
                }

                int refundNum = orderDetailDishList.getCancellNum() - normalNum;
                int perDiscount = 0;
                String capacityDish = orderDetailDishList.getDiscount();
                if (!TextUtils.isEmpty(capacityDish)) {
                    // The discount string is an integer split evenly over the special units by
                    // integer division. Example: price 1000, discount "600", specialNum 2 gives
                    // 1000 - 300 = 700 per special unit. With the numbers above the entry adds
                    // 3×1000 + 700 = 3700.
                    perDiscount = (int) (orderDetailDishList.getDishPriceByFen()
                            -(Integer.valueOf(capacityDish)/(orderDetailDishList.getSpecialNum())));
                }
                totalMoney += perDiscount * refundNum;

            } else {
                // Without special pricing, the discount is spread over all units with integer
                // division and removed per cancelled unit. Example: price 1000, discount "300",
                // total 3, cancelled 2 adds (1000 - 100) × 2 = 1800.
                String capacity = orderDetailDishList.getDiscount();
                if (!TextUtils.isEmpty(capacity)) {
                    int discount = Integer.valueOf(capacity);
                    totalMoney += (orderDetailDishList.getDishPriceByFen()
                            - discount / orderDetailDishList.getTotalNum()) * orderDetailDishList.getCancellNum();
                } else {
                    totalMoney += orderDetailDishList.getDishPriceByFen() * orderDetailDishList.getCancellNum();
                }
            }

            // A non-empty `orderDishListId` marks the entry as a sub-dish pointing at its parent's
            // `dishListId`. Everything else is treated as a main entry.
            if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {
                reduceSubDishes.add(orderDetailDishList);
            } else {
                reduceMainDishes.add(orderDetailDishList);
            }

            // A sub-dish adds to the sub count only when its parent is not also in the reduce
            // list. When the parent is present, the parent's own sub list is counted below
            // instead, so the count is not doubled.
            if (!TextUtils.isEmpty(orderDetailDishList.getOrderDishListId())) {
                if (!isParentReduced(orderDetailDishList)) {
                    //如果子菜品没有父类在列表里
                    cancelSubCount += orderDetailDishList.getCancellNum();
                } else {
                    //父菜在列表里时，子菜数量已随父菜计入
                }
            } else {
                // A main dish with subs adds its cancelled count to the mains and the `totalNum`
                // of every sub to the subs. A main without subs counts only when `dishType` is 0,
                // since suits are already in `suitCount`.
                if (orderDetailDishList.getSubDishList() != null && orderDetailDishList.getSubDishList().size() > 0) {
                    //有子菜的主菜直接显示列表里的数量
                    cancelMainCount += orderDetailDishList.getCancellNum();
                    for (OrderDetailDishList subMenu : orderDetailDishList.getSubDishList()) {
                        cancelSubCount += subMenu.getTotalNum();
                    }
                } else {
                    //无子菜的主菜没有列表里的数量
                    if (orderDetailDishList.getDishType()==0)
                        cancelMainCount += orderDetailDishList.getCancellNum();
                }
            }

        }

        // `cancelContent` appends a quantity for each non-zero special bucket. Example: staple 2
        // and seats 3 give "主食2份 餐位3份 ".
        if (mainCourseCount != 0)
            cancelContent = cancelContent + "主食" + mainCourseCount + "份 ";
        if (dishSeat != 0)
            cancelContent = cancelContent + "餐位" + dishSeat + "份 ";
        if (dishwareCount != 0)
            cancelContent = cancelContent + "餐具" + dishwareCount + "份 ";
        if (suitCount != 0)
            cancelContent = cancelContent + "套餐" + suitCount + "份";

        // With no sub-dishes, the confirm label shows mains and, if present, suits. Plain dishes
        // appear in the count label only when there are some.
        if (cancelSubCount == 0) {
            if (dishCount > 0)
                tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + dishCount + CartingToDeliveryUtils.getInstance(null).unit + " " + cancelContent);
            else {
                tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + cancelContent);
            }
            if (suitCount == 0)
                tv_confirm_cancel_dish.setText(deliveryUtils.refundDish + "（" + cancelMainCount + "）");
            else {
                if (cancelMainCount > 0)
                    tv_confirm_cancel_dish.setText(deliveryUtils.refundDish + "（" + deliveryUtils.dish + cancelMainCount + " 套餐" + suitCount + "）");
                else
                    tv_confirm_cancel_dish.setText(deliveryUtils.refundDish + "（套餐" + suitCount + "）");
            }
        } else {
            // With sub-dishes, each part of the confirm label is left empty when its count is
            // zero.
            String mainCount = "";
            String subCount = "";
            String cancelSuit = "";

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
            if (suitCount == 0) {
                cancelSuit = "";
            } else {
                cancelSuit = " " + "套餐" + suitCount;
            }
            tv_confirm_cancel_dish.setText(deliveryUtils.refundDish + "（" + mainCount + " " + subCount + cancelSuit + "）");
            tv_pop_win_cancel_dish_count.setText(deliveryUtils.refundDish + dishCount + CartingToDeliveryUtils.getInstance(null).unit + " " + cancelContent);

        }


        // This sum passed to the cash-refund screen covers the category buckets only. It leaves
        // out `cancelMainCount` and `cancelSubCount`.
        passCancelCount = dishCount + mainCourseCount + dishSeat + dishwareCount + suitCount;
        tv_pop_win_cancel_dish_money.setText("合计：￥" + OrderHelpUtils.formatTotal(totalMoney));
        listView = (ListView) view.findViewById(R.id.lv_pop_win_cancel_dish_list);

        //列表先展示剔除的主菜，按分组类型排序
        for (OrderDetailDishList orderDetailDishList : reduceMainDishes) {
            orderDetailAllDishLists.add(orderDetailDishList);
        }
        // Orders the main entries by group type, highest first, so special-fee groups come before
        // ordinary dishes (group type 0 sorts last if that is their value).
        Collections.sort(orderDetailAllDishLists, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                Integer amount1 = o1.getGroupType();
                Integer amount2 = o2.getGroupType();
                return amount2.compareTo(amount1);
            }
        });

        // Sorting by parent id keeps the sub-dishes of one parent next to each other. It requires
        // every entry here to have a non-null `orderDishListId`, which the split above ensures.
        Collections.sort(reduceSubDishes, new Comparator<OrderDetailDishList>() {
            @Override
            public int compare(OrderDetailDishList o1, OrderDetailDishList o2) {
                String parentId1 = o1.getOrderDishListId();
                String parentId2 = o2.getOrderDishListId();
                return parentId1.compareTo(parentId2);
            }
        });

        //添加子菜，只添加父菜没有被剔除的子菜
        for (OrderDetailDishList orderDetailDishList : reduceSubDishes) {
            // `count` records whether the sub's parent is among the reduced mains. Only orphan
            // subs are appended, after all the mains, because a listed parent already represents
            // its subs.
            int count = 0;
            for (OrderDetailDishList orderDetailDish : reduceMainDishes) {
                if (orderDetailDish.getDishListId().equals(orderDetailDishList.getOrderDishListId())) {
                    count++;
                }
            }
            if (count == 0) {
                orderDetailAllDishLists.add(orderDetailDishList);
            }
        }

        adapter = new CancelledDishAdapter(mContext, orderDetailAllDishLists);
        listView.setAdapter(adapter);
        // Confirming does not send anything directly. It first loads the reduction reasons, and
        // `httpForCancelDish` runs only after a reason is chosen.
        tv_confirm_cancel_dish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               requestCancelDishReason();
            }
        });
        // The popup spans the full width and is 340 dp tall. The last argument makes it focusable,
        // and it gets a white background.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(mContext, 340), true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(colorDrawable);

        // This fires on every dismissal, including those after success. In that case the caller
        // gets the `true` callback first and then this one with `false`.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onPopWindowDismissListener.onDismiss(false, null);
            }
        });
    }

    /**
     * Returns true when some main entry in the reduce list, meaning one with an empty
     * `orderDishListId`, has a `dishListId` equal to the sub's parent id.
     */
    private boolean isParentReduced(OrderDetailDishList subDish) {
        for (OrderDetailDishList dish : reduceDishes) {
            if (TextUtils.isEmpty(dish.getOrderDishListId())
                    && subDish.getOrderDishListId().equals(dish.getDishListId())) {
                return true;
            }
        }
        return false;
    }

    //商户减单
    private void merchantReduceDishes(String reduceReason) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        List<DishInfo> dishInfos = new ArrayList<>();
        // Each reduce entry becomes a `DishInfo` with its cancelled quantity, price truncated to
        // int, and ids. Null `attrCombo` and null parent id are sent as empty strings.
        for (OrderDetailDishList orderDetailDishList : reduceDishes) {
            DishInfo dishInfo = new DishInfo();
            dishInfo.setReduceNum(orderDetailDishList.getCancellNum());
            dishInfo.setPrice((int) orderDetailDishList.getDishPriceByFen());
            dishInfo.setDishName(orderDetailDishList.getDishName());
            dishInfo.setGroupType(orderDetailDishList.getGroupType());
            dishInfo.setDishType(orderDetailDishList.getDishType());
            dishInfo.setAttrCombo(orderDetailDishList.getAttrCombo() == null ? "" : orderDetailDishList.getAttrCombo());
            dishInfo.setDishListId(orderDetailDishList.getDishListId());
            dishInfo.setOrderDishListId(orderDetailDishList.getOrderDishListId() == null ?
                    "" : orderDetailDishList.getOrderDishListId());
            dishInfo.setWeighable(orderDetailDishList.getWeighable());
            dishInfo.setWeight(orderDetailDishList.getWeight());
            dishInfo.setUnitPrice(orderDetailDishList.getUnit_price());
            dishInfos.add(dishInfo);
        }
        // The payload is JSON of the form {"orderId": ..., "reduceInfo": [...]}, sent under
        // "dishData" with "money" fixed at "0" and the order status in its older format.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapParas = new HashMap<>();
        map.put("orderId", orderInfo.getOrderId());
        map.put("reduceInfo", dishInfos);

        mapParas.put("dishData", gson.toJson(map));
        params.put("dishData", gson.toJson(map));
        params.put("money", "0");
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderInfo.getOrderStatus()));
        params.put("reduceReason", reduceReason);
        params.put("ggsjClientType", "1");

        LogUtils.i("setReduceNum", "<>" + gson.toJson(map));

        GGSJHttpRequest.merchantReduceDishes(params, new OnGetRefundResultListener<GetRefundResultResponse>() {
            @Override
            public void onRequest(boolean isRequestOk, String resultCode, GetRefundResultResponse getRefundResultResponse) {
                // On success, the loading dialog closes, the order list is told to refresh by
                // broadcast, the caller gets the returned coupons, and the popup closes.
                if (isRequestOk) {
                    dialog.dismiss();
                    UITools.Toast(deliveryUtils.refundDish + "成功");
                    mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));

                    onPopWindowDismissListener.onDismiss(isRequestOk,
                            getRefundResultResponse.getBackCoupons());
                    popupWindow.dismiss();
                } else if ("03".equals(resultCode)) {
                    UITools.Toast(deliveryUtils.refundDish + "失败，订单状态已失效");
                    //发页面刷新数据EventBus广播
                    EventBus.getDefault().post(new CommonEvent("03"));
                } else if ("20".equals(resultCode)) {
                    // For "20" the store's base info is fetched again. Open and close times are
                    // saved only when both are non-empty, and the same "03" event is posted at
                    // once without waiting for that request.
                    GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
                        @Override
                        public void response(Object obj) {
                            if (obj != null) {
                                HashMap<String, String> map = (HashMap<String, String>) obj;
                                if (!TextUtils.isEmpty(map.get("openTime")) && !TextUtils.isEmpty(map.get("closeTime"))) {
                                    LoginValueUtils mLoginValueUtils = new LoginValueUtils();
                                    Map<String, String> preferencemap = new HashMap<>();
                                    preferencemap.put("business_open_time", map.get("openTime"));
                                    preferencemap.put("business_close_time", map.get("closeTime"));
                                    mLoginValueUtils.saveInfosByMap(preferencemap);
                                }
                            }

                        }
                    });
                    EventBus.getDefault().post(new CommonEvent("03"));
                } else {
                    // Any other failing code closes both windows silently.
                    dialog.dismiss();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Toggles the popup, so a second call while it is showing closes it. When opened, it is
     * anchored to the bottom of `baseView`.
     */
    public void showMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(android.R.style.Animation_Activity);
            popupWindow.showAtLocation(baseView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 获取减单原因
     */
    public void requestCancelDishReason() {
        // The loading dialog is shown only if not already visible, so repeated taps do not stack
        // it.
        if (dialogGetReasons != null && !dialogGetReasons.isShowing()) {
            dialogGetReasons.show();
        }

        // The device kind sent depends only on whether the order type is "1".
        String deviceKind = "1".equals(orderInfo.getOrderType()) ? "400" : "200";
        HttpRequest.getCancelDishReason(deviceKind, new CommonListener() {
            @Override
            public void response(Object obj) {

                if (dialogGetReasons != null && dialogGetReasons.isShowing()) {
                    dialogGetReasons.dismiss();
                }

                if (obj != null) {
                    final List<String> reasons = (List<String>) obj;
                    // "其他原因" is appended as the last option. The sure handler treats an empty last
                    // element as that option being chosen with no text typed.
                    reasons.add("其他原因");
                    final CancelDishDialog mdialog = new CancelDishDialog(mContext, reasons, "请选择" + deliveryUtils.refundDish + "原因");
                    mdialog.show();
                    mdialog.setOnSureListener(new CommonListener() {
                        @Override
                        public void response(Object obj) {
                            List<String> dishReason = (List<String>) obj;
                            if (dishReason != null && dishReason.size() != 0) {
                                //检查最后一条记录
                                if (TextUtils.isEmpty(dishReason.get(dishReason.size() - 1))) {
                                    Toast.makeText(mContext, "请输入其它原因", Toast.LENGTH_SHORT).show();
                                } else {
                                    String reduceReason = "";
                                    // Joins the chosen reasons with "&&" and no trailing
                                    // separator. Example: ["A", "B"] becomes "A&&B".
                                    for (int i = 0; i < dishReason.size(); i++) {
                                        String temp = dishReason.get(i);
                                        if (i == dishReason.size() - 1) {
                                            reduceReason += temp;
                                        } else {
                                            reduceReason += temp + "&&";
                                        }
                                    }

                                    // The reason dialog closes only after a valid reason is built.
                                    // On an invalid choice it stays open with a toast.
                                    httpForCancelDish(reduceReason);
                                    mdialog.dismiss();

                                }

                            } else {
                                Toast.makeText(mContext, "请选择" + deliveryUtils.refundDish + "原因", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "原因获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //有支付权限且还有可退金额时跳转退款界面，否则商户减单
    public void httpForCancelDish(String reduceReason) {
        // The order goes to `merchantReduceDishes` when the "pay" right is missing, nothing was
        // paid, or the paid amount is already fully refunded. Example: paid 5000, refunded 5000
        // gives 0, which goes to merchant reduction.
        if (!CompanyRightUtils.getHasFunc("pay")
                || orderInfo.getPayAmount() == 0 ||
                orderInfo.getPayAmount() - orderInfo.getRefundAmount() <= 0) {
            merchantReduceDishes(reduceReason); //商户减单
        } else {
            // Otherwise the cash-refund screen receives the order, `totalMoney`, `passCancelCount`
            // as a string, and the reason. The popup closes without calling the success callback.
            Intent mintent = new Intent(mContext, CancelOrderCashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderInfo", orderInfo);
            bundle.putDouble("cancelMoney", totalMoney);
            bundle.putString("cancelCount", "" + passCancelCount);
            bundle.putString("reduceReason", reduceReason);
            mintent.putExtras(bundle);
            mContext.startActivity(mintent);
            popupWindow.dismiss();
        }
    }

    /**
     * Starts a card refund through `UnionPaymentUtils` using the first entry of
     * `getUmsRefundParams()`. On a successful refund, it reports `flag` to the caller and closes
     * the popup.
     */
    private void umsRefund(GetRefundResultResponse getRefundResultResponse, final boolean flag) {
        if (getRefundResultResponse != null) {
            PrePayInfo prePayInfo = (PrePayInfo) getRefundResultResponse.getUmsRefundParams().get(0);
            Bundle mBundle = new Bundle();
            mBundle = UnionPaymentUtils.returnGoodsParam(prePayInfo);
            UnionPaymentUtils.umsPay(mContext, mBundle, new UnionPaymentUtils.MyUmsPayListener() {
                @Override
                public void onReturnResult(Bundle bundle) {
                    final String receive = CommonUtils.printBundle(bundle);
                    String resultInfo = bundle.getString("resultInfo");
                    String printStatus = bundle.getString("printStatus");
                    String refundStatus = bundle.getString("refundStatus");
                    String signatureStatus = bundle.getString("signatureStatus");
                    // Only `refundStatus` decides the outcome. A failed signature upload still
                    // counts as success and only changes the log line.
                    if ("success".equals(refundStatus)) {
                        //退款成功即视为退菜成功，签名上送失败也一样
                        if ("success".equals(refundStatus) && !"success".equals(signatureStatus)) {
                            LogUtils.e("UnionPay:", "退货成功，上送签名失败" + receive);
                            UITools.Toast("退货成功");
                        } else if ("success".equals(refundStatus)) {
                            LogUtils.e("UnionPay:", "退货成功" + receive);
                            UITools.Toast("退货成功");
                        }

                        UITools.Toast(deliveryUtils.refundDish + "成功");
                        mContext.sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                        onPopWindowDismissListener.onDismiss(flag, null);
                        popupWindow.dismiss();
                    } else {
                        // On failure, the result info and the full result bundle are written to
                        // the SD-card log. The popup stays open.
                        PrintLogUtils.write2SDcard("退货失败--" + resultInfo + "--" + receive);
                        UITools.Toast("退货失败");
                    }
                }
            });
        } else {
            UITools.Toast("获取退货签名失败");
        }
    }

}
