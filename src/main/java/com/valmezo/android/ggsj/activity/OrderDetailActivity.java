/*
 * Shows one order in full and lets staff act on it. onCreate binds views, builds the listeners and
 * reads the order number from the intent; every onResume calls initData, which fetches the order
 * detail and the member levels side by side. The detail callback stores the order, its pay ways
 * and the raw result in fields, pushes the status into the dish adapters, then renders the header,
 * dish lists, prices, coupons, remarks, times, buttons, invoice and delivery block. Actions such
 * as seating, finishing, cancelling, confirming add-ons and returning dishes send the
 * "update_order_list" broadcast and call initData again, so the screen is always redrawn from the
 * server. Printing prints locally, then reports what was printed to the server.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.OrderDetailAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DeliveryInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.dialog.DialogUtils;
import com.valmezo.android.ggsj.dialog.SureDeliveryDialog;
import com.valmezo.android.ggsj.http.CommonCallBack;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.http.QNHttp;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.listener.onDeskListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.popup.PrintSelectPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.print.dialog.PrintDoneHintDialog;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used with LogUtils for detail loading and print tracing.
     */
    private final String TAG = "order_detail_activity";
    /**
     * Holds the activity itself, so dialogs, popups and adapters built from it are tied to this
     * screen's window.
     */
    private Context mContext = this;
    private LinearLayout lay;
    private ImageView icon, icon_member_dot;
    private LinearLayout user_lay_top, bottom_user_lay;
    private TextView user_info_top, tv_guke_top, table_info, dish_num, dish_num_bottom, member_info_bottom, user_info_bottom, tv_guke_bottom, time, pay_flag;
    private LinearLayout call_lay, call_lay_bottom;
    private LinearLayout top_btn_lay;
    //门店电话
    @BindView(R.id.shop_phone_layout)
    LinearLayout shop_phone_layout;
    private Button seat, leave, payee;
    private LinearLayout remark_lay;
    private TextView remark_txt, remark, order_num_txt;
    private NoScrollListView order_details_dish_list;
    private RelativeLayout used_coupon_lay, return_coupon_lay;
    /**
     * adapter feeds the main dish list; subAdapter points at the adapter of the most recently
     * drawn add-on sub order and stays null until one has been drawn; reduceAdapter is built once
     * and reused for the returned-dish list.
     */
    private OrderDetailAdapter adapter, subAdapter, reduceAdapter;
    private LinearLayout main_order, sub_order_lay, reduce_order_lay,  ll_used_coupon, btn_lay_1, btn_lay_3, btn_lay_4;
    private LinearLayout btn_1, btn_2, btn_3;
    private FrameLayout  btn_lay;
    /**
     * original_dish_num keeps the first reference to the dish-count view, because setUserInfo may
     * point dish_num at the bottom view and later needs to point it back.
     */
    private TextView total_price, discount_price, delivery_price,pay_price, refund_amount, used_coupon, original_dish_num, time_1, time_2, time_3, time_4, time_5, time_6, cancelOrderReasonTextView;
    private TextView tv_1,return_coupon_tv,return_coupon_statu_tv,btn_lay3_tv;
    private OrderInfo mOrder;
    /**
     * Status of the loaded order: 0 not seated, 1 awaiting confirmation, 2 in progress or out for
     * delivery, 3 completed, 4 cancelled, going by the titles set in setOrderTitle. It is static,
     * so all instances of this activity share the value last loaded.
     */
    private static int ORDER_STATUS;
    /**
     * isSure caches CommonUtils.getIsNotWeighDish for the current order and decides both the
     * pay-flag wording and whether a confirmation dialog comes before leaving or collecting
     * payment. isGetLevelInfo turns true once the member-level request has answered, whatever the
     * answer.
     */
    private boolean isSure, isGetLevelInfo;
    /**
     * Full detail response. setPrice reads its coupon and returned-coupon lists, so it must be
     * assigned before setViewData runs.
     */
    private GetOrderDetailResult result;
    private OnGetOrderDetailListener listener;
    private OnHttpRequestListener onRockOverListener;
    private OnCancelOrderListener onCancelOrderListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private CommonRequestListener commonRequestListener;
    private LinearLayout print_pre_order;
    private TextView order_type, print_sign;
    private TextView add_member_tv, add_member_bottom_tv;

    /**
     * Loading dialog shown while an order is being cancelled. The cancel dialog and the
     * more-actions popup receive it, and onCancelOrderListener dismisses it.
     */
    private Dialog dialogCancel;

    @BindView(R.id.phone_tv)
    TextView phone_tv;
    /**
     * Customer phone after CommonUtils.phoneNumFormat. It is filled in by setTopViewByOrderStatus
     * and dialled by call().
     */
    private String userPhone = "";
    @BindView(R.id.contact_tv)
    TextView contact_tv;
    @BindView(R.id.btn1_tv)
    TextView btn1_tv;
    @BindView(R.id.btn2_tv)
    TextView btn2_tv;
    @BindView(R.id.address_tv)
    TextView address_tv;
    @BindView(R.id.cancel_order_tv)
    TextView cancel_order_tv;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.delivery_layout)
    LinearLayout delivery_layout;
    @BindView(R.id.confirm_arrived_btn)
    Button confirm_arrived_btn;

    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.linear_sub)
    LinearLayout linearSub;

    private OrderDetailDealPopupWindow mPopup;

    /**
     * Order number taken from the intent. Every detail reload, the remark screen and the add-dish
     * screen use it, not the id inside mOrder.
     */
    private String order_num = "";
    public Dialog printing;
    private PrintSelectPopupWindow printPopup;
    /**
     * Ids of the last kitchen print request, comma-separated. onPrintListener stores them and
     * sends them when the print type is "add".
     */
    private String printOrderIds = "";

    /**
     * Pay ways from the detail response, used for the payment-method line, the union-pay check in
     * the popup and the customer receipt.
     */
    private List<PayWayInfo> payWayInfos;
    /**
     * Helper that clears the new-message red dot for an order id when the order is opened or
     * seated.
     */
    private NewMsgRedDotUtils newMsgRedDotUtils;

    @BindView(R.id.btn1_iv)
    ImageView btn1_iv;
    @BindView(R.id.btn3_iv)
    ImageView btn3_iv;
	
	  //发票
    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.shop_guke_msg_layout)
    LinearLayout shop_guke_msg_layout;
    @BindView(R.id.shop_guke_msg_tv)
    TextView shop_guke_msg_tv;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoice_top_tv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;
    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;

    /**
     * Builds the launch intent from the application context. That is why FLAG_ACTIVITY_NEW_TASK is
     * set: without an activity context Android requires a new task. The order number goes in as
     * the "order_num" extra.
     */
    public static Intent newIntent(String order_num, String weighableFlag){
        Intent intent = new Intent(GlobalContext.getInstance(), OrderDetailActivity.class);
        intent.setAction("com.valmezo.android.ggsj.orderDetail");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("order_num",  order_num);
        intent.putExtra("weighableFlag", weighableFlag);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initListener();
        initDialog();
        initVariable();
        initTitle();
        initView();
        getEntTimeMessage();
        Intent intent = getIntent();
        if (intent.hasExtra("order_num")) {
            order_num = intent.getStringExtra("order_num");
            // Opening the order clears its unread red dot, keyed by the same order number used for
            // loading.
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }

    }

    private void initVariable() {
        // Loading dialog for printing, kept in a public field.
        printing = UITools.createLoadingDialog(this, "正在打印，请稍候...", true);
        printPopup = new PrintSelectPopupWindow(mContext, onPrintListener);

        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);
    }

    private void initDialog() {
        // The last argument differs from the print dialog's, so this loading dialog is created
        // with the other setting of that UITools option.
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume means any change made on screens this one launches (remarks, add
        // dish, payment, invoice) shows up on return without result codes.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialogCancel && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
    }

    private void initTitle() {
        // The title is provisional; setOrderTitle replaces it with the status name once the detail
        // arrives.
        setTitle(getResources().getString(R.string.order_detail));
        // more_img comes from BaseActivity. Clicks on it go to onClick, which opens the
        // more-actions popup.
        more_img.setImageResource(R.mipmap.more_btn);
        more_img.setOnClickListener(this);
    }

    private void initListener() {
        listener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean result_bool, GetOrderDetailResult result) {
                if (result_bool) {
                    if (result != null) {
                        LogUtils.e(TAG, "获取订单详情成功");
                        lay.setVisibility(View.VISIBLE);
                        mOrder = result.getOrderInfo();
                        if (result.getInvoice() != null) {
                            mOrder.setInvoice(result.getInvoice());
                        }
                        payWayInfos = result.getOrderPayWay();
                        OrderDetailActivity.this.result = result;
                        if (mOrder == null) {
                            // With no order info the screen stays as it was; the layout was
                            // already made visible above.
                            return;
                        }
                        ORDER_STATUS = mOrder.getOrderStatus();
                        adapter.setORDER_STATUS(ORDER_STATUS);
                        adapter.setCurrentOrderInfo(mOrder);
                        adapter.setCurrentPayWay(payWayInfos);
                        if (subAdapter != null) {
                            subAdapter.setORDER_STATUS(ORDER_STATUS);
                        }
                        reduceAdapter.setORDER_STATUS(ORDER_STATUS);
                        setViewData();
                        initDeliveryLayout();
                    }
                } else {
                    // On a failed request only a toast is shown; the previously rendered order, if
                    // any, stays on screen.
                    UITools.Toast("获取详情失败！");
                }
                // Closes the loading dialog opened by initData or addEntMember. It runs on both
                // success and failure.
                dismissBaseDialog();
            }
        };

        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isRequestOk, boolean isHasPayed, boolean isDisbale, List<DisableDiscountBean> backCoupons) {
                if (isRequestOk) {
                    //取消订单成功后发送刷新广播
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if (!isDisbale) {
                        if (isHasPayed) {
                            Intent intent = new Intent(OrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            // 退款金额为 payAmount 与 refundAmount 的差值
                            intent.putExtra("money", OrderHelpUtils.formatTotal(mOrder.getPayAmount() - mOrder.getRefundAmount()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderDetailActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                        initData();
                    }
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                } else {
                    UITools.Toast("订单取消失败");
                    if (null != dialogCancel && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }
            }
        };

        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isRequestOk, BaseInfo info) {
                if (isRequestOk) {
                    //结束订单请求成功后发送刷新广播
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(info.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(info.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    initData();
                } else {
                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };

        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isRequestOk, OnNoDeskSeatResult result) {
                if (isRequestOk) {
                    //操作成功，发送刷新广播
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };


        onPrintListener = new OnPrintListener() {

            @Override
            public void OnPrint(OrderInfo order, String type, String orderIds, final boolean isKitchen) {
                PrintData printData = QNPrintManager.parsePrintRecordDataByOrder(order, "");
                // The print data built from the order goes through
                // CommonUtils.filterNotWeightDishPrintData before any printing.
                CommonUtils.filterNotWeightDishPrintData(printData);

                if ("all".equals(type)) {
                    //全部打印
                    QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);
                } else {
                    QNPrintManager.printLocalForSmartPos(printData, 0, 1, false, false);
                }

                OrderDetailActivity.this.printOrderIds = orderIds;
                LogUtils.e(TAG, "要打印的订单号" + orderIds);

                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", mOrder.getOrderId());
                params.put("placeDeviceId", Constant.getDeviceId());

                if (isKitchen) {
                    params.put("printWhich", "0");
                } else {
                    params.put("printWhich", "1");
                }
                if (type.equals("all")) {
                    params.put("isFullPrint", "1");
                } else if (type.equals("add")) {
                    params.put("isFullPrint", "0");
                    params.put("orderIds", printOrderIds);
                }
                // Server errors are only written to the print log file; the user gets no toast for
                // them.
                PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
                    @Override
                    public void onSuccess(GetOrderDetailPrintResult result) {
                        if (isKitchen) {
                            UITools.Toast(String.format("%s打印中...", CartingToDeliveryUtils.getInstance(null).kitchenOrder));
                        } else {
                            UITools.Toast("小票打印中...");
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" +error);
                    }
                });
            }
        };
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object object){
                // Result of the QR pay-URL request. A non-null result opens the QR page for the
                // unpaid amount minus CommonUtils.getIsNotWeighDishSubDishPrice. Example: unpaid
                // 3000 minus 500 passes formatTotal(2500). FLAG_ACTIVITY_CLEAR_TOP is set on that
                // launch. The waiting dialog is closed either way.
                if (object != null) {
                    QrUrlResult result = (QrUrlResult) object;
                    final Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(OrderDetailActivity.this, OrderHelpUtils.formatTotal(mOrder.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)), result);
                    intentToPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentToPay);
                } else {
                    UITools.makeToast("获取失败", OrderDetailActivity.this);
                }
                if (baseWaittingDialog != null) {
                    baseWaittingDialog.dismiss();
                }
            }
        };
    }

    private void initView() {
        lay = (LinearLayout) findViewById(R.id.lay);

        icon = (ImageView) findViewById(R.id.icon);
        icon_member_dot = (ImageView) findViewById(R.id.icon_member_dot);
        user_lay_top = (LinearLayout) findViewById(R.id.user_lay_top);
        user_info_top = (TextView) findViewById(R.id.user_info_top);
        tv_guke_top = (TextView) findViewById(R.id.tv_guke_top);
        table_info = (TextView) findViewById(R.id.table_info);
        member_info_bottom = (TextView) findViewById(R.id.member_info_bottom);
        dish_num_bottom = (TextView) findViewById(R.id.dish_num_bottom);
        add_member_tv = (TextView) findViewById(R.id.add_member_tv);
        // Paint.setFlags replaces every paint flag, so anti-aliasing is switched back on right
        // after the underline is set.
        add_member_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        add_member_tv.getPaint().setAntiAlias(true);//抗锯齿
        add_member_bottom_tv = (TextView) findViewById(R.id.add_member_bottom_tv);
        add_member_bottom_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        add_member_bottom_tv.getPaint().setAntiAlias(true);//抗锯齿
        dish_num = (TextView) findViewById(R.id.dish_num);
        // Saved before setUserInfo can point dish_num at dish_num_bottom, so later renders can
        // restore the original view.
        original_dish_num = dish_num;
        bottom_user_lay = (LinearLayout) findViewById(R.id.bottom_user_lay);
        user_info_bottom = (TextView) findViewById(R.id.user_info_bottom);
        tv_guke_bottom = (TextView) findViewById(R.id.tv_guke_bottom);
        time = (TextView) findViewById(R.id.time);
        pay_flag = (TextView) findViewById(R.id.pay_flag);
        call_lay = (LinearLayout) findViewById(R.id.call_lay);
        call_lay_bottom = (LinearLayout) findViewById(R.id.call_lay_bottom);

        call_lay.setOnClickListener(this);
        call_lay_bottom.setOnClickListener(this);
        shop_phone_layout.setOnClickListener(this);

        // On intelligent POS devices the shop-phone row is hidden. Its click listener stays, but a
        // GONE view cannot be tapped.
        if (CommonUtils.isIntelligentPos()) {
            shop_phone_layout.setVisibility(View.GONE);
        }

        top_btn_lay = (LinearLayout) findViewById(R.id.top_btn_lay);
        seat = (Button) findViewById(R.id.seat);
        leave = (Button) findViewById(R.id.leave);
        payee = (Button) findViewById(R.id.payee);
        // The collect-payment button starts hidden and setTopViewByOrderStatus keeps it hidden.
        payee.setVisibility(View.GONE);
        seat.setOnClickListener(this);
        leave.setOnClickListener(this);
        payee.setOnClickListener(this);
        remark_lay = (LinearLayout) findViewById(R.id.remark_lay);
        remark_lay.setOnClickListener(this);
        remark_txt = (TextView) findViewById(R.id.remark_txt);
        remark = (TextView) findViewById(R.id.remark);//商家备注
        order_num_txt = (TextView) findViewById(R.id.order_num_txt);
        time_1 = (TextView) findViewById(R.id.time_1);
        time_2 = (TextView) findViewById(R.id.time_2);
        time_3 = (TextView) findViewById(R.id.time_3);
        time_4 = (TextView) findViewById(R.id.time_4);
        time_5 = (TextView) findViewById(R.id.time_5);
        time_6 = (TextView) findViewById(R.id.time_6);
        cancelOrderReasonTextView = (TextView) findViewById(R.id.textview_cancel_order_reason);
        order_details_dish_list = (NoScrollListView) findViewById(R.id.order_details_dish_list);
        order_type = (TextView) findViewById(R.id.order_type);
        main_order = (LinearLayout) findViewById(R.id.main_order);
        print_sign = (TextView) findViewById(R.id.print_sign);
        order_details_dish_list.setFocusable(false);
        // Both adapters get a callback that runs after a dish return; on true it broadcasts the
        // list refresh and reloads this order.
        adapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean object) {
                if(object){
                    //退菜成功后发送刷新广播
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        reduceAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
            @Override
            public void response(Boolean object) {
                if(object){
                    //退菜成功后发送刷新广播
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    initData();
                }
            }
        });
        order_details_dish_list.setAdapter(adapter);
        sub_order_lay = (LinearLayout) findViewById(R.id.sub_order_lay);
        reduce_order_lay = (LinearLayout) findViewById(R.id.reduce_order_lay);
        llTotalLay = (LinearLayout) findViewById(R.id.ll_total_lay);
        total_price = (TextView) findViewById(R.id.total_price);
        discount_price = (TextView) findViewById(R.id.discount_price);
        delivery_price = (TextView) findViewById(R.id.delivery_price);
        pay_price = (TextView) findViewById(R.id.pay_price);
        refund_amount = (TextView) findViewById(R.id.refund_amount);
        ll_used_coupon = (LinearLayout) findViewById(R.id.ll_used_coupon);
        used_coupon = (TextView) findViewById(R.id.used_coupon);
        tv_1 = (TextView) findViewById(R.id.tv_1);

        btn_lay = (FrameLayout) findViewById(R.id.btn_lay);
        btn_lay_1 = (LinearLayout) findViewById(R.id.btn_lay_1);
        btn_1 = (LinearLayout) findViewById(R.id.btn_1);
        btn_2 = (LinearLayout) findViewById(R.id.btn_2);
        btn_3 = (LinearLayout) findViewById(R.id.btn_3);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);

        btn_lay_3 = (LinearLayout) findViewById(R.id.btn_lay_3);
        btn_lay3_tv = (TextView) findViewById(R.id.btn_lay3_tv);
        btn_lay_3.setOnClickListener(this);
        btn_lay3_tv.setOnClickListener(this);

        btn_lay_4 = (LinearLayout) findViewById(R.id.btn_lay_4);
        btn_lay_4.setOnClickListener(this);
        confirm_arrived_btn.setOnClickListener(this);

        return_coupon_tv = (TextView) findViewById(R.id.return_coupon_tv);
        return_coupon_lay = (RelativeLayout) findViewById(R.id.return_coupon_lay);
        return_coupon_statu_tv= (TextView) findViewById(R.id.return_coupon_statu_tv);
        used_coupon_lay = (RelativeLayout) findViewById(R.id.used_coupon_lay);

        cancel_order_tv.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        // The loading dialog is closed by the detail listener. The member-level request runs
        // alongside and may finish before or after the detail is rendered.
        showBaseDialog("正在获取订单详情，请稍候...");
        // 调用获取订单详情接口
        OrderHttpRequest.getOrderDetailById(order_num, listener);
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object object) {
                isGetLevelInfo = true;
                if (object != null) {
                    List<MemberLevelInfo> list = (List<MemberLevelInfo>) object;
                    if (!list.isEmpty()) {
                        mAllMemberLevels = list;
                    } else {
                        add_member_tv.setVisibility(View.GONE);
                        add_member_bottom_tv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Rendering order matters. setTopViewByOrderStatus sets more_img visibility, and
     * initMoreBtnPopupWindow runs last so it can hide more_img again when the rebuilt popup has no
     * visible entries. setPrice depends on result having been stored by the listener.
     */
    private void setViewData() {
        // 设置订单标题
        setOrderTitle();

        // 设置具体状态样式
        setTopViewByOrderStatus();

        // 设置订单详情
        setDisList();

        setSubOrderView(mOrder.getSubOrderList());

        setReduceDishView(mOrder.getReduceDishList());
        // 设置价格
        setPrice();

        // 备注
        setRemark();
        // 订单编号
        setOrderTime();
        // 按钮
        setButton();
        //设置发票View
        setInvoiceView();
        //初始化更多按钮
        initMoreBtnPopupWindow();
    }

    /**
     * Collects the dishes of every add-on sub order, then sets the add-on confirm bar. Each
     * weighable dish shows the bar and each non-weighable one hides it, so the last dish checked
     * decides. A weighable dish with weight 0 also disables Confirm, greys it and stops the loop.
     * Example: [weighable with weight, non-weighable] ends hidden. The bar is hidden in any case
     * when no sub order has status 1 or there are no sub-order dishes.
     */
    private void setWeightStatus() {

        List<OrderDetailDishList> dishList1 = new ArrayList<OrderDetailDishList>();

        for (OrderInfo order : mOrder.getSubOrderList()) {
            dishList1.addAll(order.getDishList());
        }

        if(dishList1.size()>0){

            for(OrderDetailDishList dish : dishList1){
                if(dish.getWeighable() == 1){
                    linearSub.setVisibility(View.VISIBLE);
                    if(dish.getWeight() == 0){
                        btnConfirm.setEnabled(false);
                        btnConfirm.setBackgroundColor(getResources().getColor(R.color.bg_56));
                        break;
                    }
                }else{
                    linearSub.setVisibility(View.GONE);
                }
            }
            boolean isNotCan = true;

            for (OrderInfo info : mOrder.getSubOrderList()) {
                if(info.getOrderStatus() == 1){
                    isNotCan = false;
                    break;
                }
            }
            if(isNotCan){
                linearSub.setVisibility(View.GONE);
            }
        }else{
            linearSub.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh popup for the current order, its cancel listener and dialog, and the
     * union-pay check of the pay ways. If every entry in it is hidden, more_img is hidden too.
     */
    private void initMoreBtnPopupWindow(){
        LogUtils.e(TAG,"mOrder"+mOrder);
        mPopup = new OrderDetailDealPopupWindow(this,mOrder,onCancelOrderListener,dialogCancel,OrderHelpUtils.checkIsUnionPay(payWayInfos));
        mPopup.setData(mOrder);
        if (more_img.isShown() && mPopup.isAllChildViewGone()) {
            more_img.setVisibility(View.GONE);
        }
    }

    private void setOrderTitle() {
        // Status 2 is "配送中" for delivery orders (type "1"). Otherwise it is "进行中" when the stored
        // industry id is "11" and "就餐中" in other cases. A status outside 0 to 4 keeps the previous
        // title.
        if (ORDER_STATUS == 0) {
            setTitle("未入座");
        } else if (ORDER_STATUS == 1) {
            setTitle("等待确认");
        } else if (ORDER_STATUS == 2) {
            if ("1".equals(mOrder.getOrderType())) {//自配送中
                setTitle("配送中");
            } else {
                if ("11".equals(new LoginValueUtils().getIndustryId())) {
                    setTitle("进行中");
                } else {
                    setTitle("就餐中");
                }
            }
        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        }
    }

    private void setTopViewByOrderStatus() {
        // 电话号码
        String phoneTemp = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
        // 电话号码（带横线）
        userPhone = phoneTemp;
        setUserInfo();
        // 顶部大订单取消和已完成样式
        if (4 == mOrder.getOrderStatus() || 3 == mOrder
                .getOrderStatus()) {
            pay_flag.setVisibility(View.GONE);
        } else {

            if (1 == mOrder.getOrderStatus()) {
                pay_flag.setVisibility(View.VISIBLE);
                pay_flag.setText("等待确认");
            } else if (2 == mOrder.getOrderStatus()) {
                if ("1".equals(mOrder.getOrderType())) {//自配送中
                    pay_flag.setVisibility(View.VISIBLE);
                    pay_flag.setText("配送中");
                } else {
                    pay_flag.setVisibility(View.VISIBLE);
                    pay_flag.setText(getPayFlag());
                }
            } else {
                pay_flag.setVisibility(View.VISIBLE);
                pay_flag.setText(getPayFlag());
            }
        }


        if (!CompanyRightUtils.getHasFunc("pay")) {
            payee.setVisibility(View.GONE);
        } else {

            if ("01".equals(mOrder.getPayFlag())) {
                payee.setVisibility(View.GONE);
            } else {
                payee.setVisibility(View.GONE);
            }
        }

        // 默认隐藏
        confirm_arrived_btn.setVisibility(View.GONE);
        cancel_order_tv.setVisibility(View.GONE);
        seat.setVisibility(View.GONE);

        // 就餐中
        if (ORDER_STATUS == 2) {
            // 设置右上角更多按钮
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.GONE);
            cancel_order_tv.setVisibility(View.GONE);
            if ("1".equals(mOrder.getOrderType())) {//自配送中
                confirm_arrived_btn.setVisibility(View.VISIBLE);
                leave.setVisibility(View.GONE);
            } else {
                leave.setVisibility(View.VISIBLE);
                confirm_arrived_btn.setVisibility(View.GONE);
            }

            //就餐中确定就餐时间
            if (!TextUtils.isEmpty(mOrder.getArrivedTime())) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateUtils.getMealTime(mOrder.getArrivedTime()));
            }
            top_btn_lay.setVisibility(View.VISIBLE);
            // 等待确认和未入座

        } else if (ORDER_STATUS == 1
                || ORDER_STATUS == 0) {
            // 设置右上角更多按钮
            more_img.setVisibility(View.VISIBLE);
            seat.setVisibility(View.VISIBLE);
            isSure = CommonUtils.getIsNotWeighDish(mOrder);
            cancel_order_tv.setVisibility(View.VISIBLE);
            leave.setVisibility(View.GONE);
            payee.setVisibility(View.GONE);
            if (ORDER_STATUS == 1) {
                if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUserClickSeatedTime()));
                }
                //外送的待确认  时间显示 修改为下单时间
                if ("1".equals(mOrder.getOrderType())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            } else if (ORDER_STATUS == 0) {
                if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getCreateTime()));
                }
            }
            top_btn_lay.setVisibility(View.VISIBLE);
            // 已完成和已取消
        } else if (ORDER_STATUS == 3
                || ORDER_STATUS == 4) {
            more_img.setVisibility(View.GONE);
            // 只有当存在退菜和加菜信息时才显示
            if (ORDER_STATUS == 3 && OrderHelpUtils.isShowCancelDish(mOrder)) {
                more_img.setVisibility(View.VISIBLE);
            }
            if (ORDER_STATUS == 3) {
                if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getLeaveShopTime()));
                }
            } else {
                if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(DateUtils.getMealTime(mOrder.getUpdateTime()));
                }
            }
            top_btn_lay.setVisibility(View.GONE);
        }
        // 公共ICON，默认显示
        icon.setVisibility(View.VISIBLE);
        // Order sources "100" and "101" get their own icon. Otherwise a non-delivery order
        // awaiting confirmation gets the confirm icon, a delivery order the sending icon, and
        // anything else the plain icon.
        if ("100".equals(mOrder.getOrderSource()) || "101".equals
                (mOrder.getOrderSource())) {
            // 糯米订单icon
            icon.setImageResource(R.mipmap.order_from_nuomi);
        } else {
            if (ORDER_STATUS == 1 && !"1".equals(mOrder.getOrderType())) {
                icon.setImageResource(R.mipmap.ico_sure_order);
            } else if ("1".equals(mOrder.getOrderType())) {
                icon.setImageResource(R.mipmap.ico_sending);
            } else {
                icon.setImageResource(R.mipmap.order_icon);
            }
        }
        // 会员标志
        icon_member_dot.setVisibility(mOrder.isMemberUser() ? View.VISIBLE : View.GONE);
        dish_num.setVisibility(View.VISIBLE);
        // dish_num may point at dish_num_bottom here, since setUserInfo can swap it for members
        // without a desk.
        dish_num.setText(OrderHelpUtils.getShowDishNumStr(mOrder));

        //手机号存在、不是会员、会员等级未获取或不为空、不是外卖订单  才显示 加会员按钮
        boolean hasPhone = ((mOrder.getUserPhone() == null || TextUtils.isEmpty(mOrder.getUserPhone().trim())) ? false : true);
        add_member_tv.setVisibility(hasPhone && !mOrder.isMemberUser() && (!isGetLevelInfo || mAllMemberLevels != null) && !"1".equals(mOrder.getOrderType()) ? View.VISIBLE : View.GONE);
        add_member_bottom_tv.setVisibility(hasPhone && !mOrder.isMemberUser() && (!isGetLevelInfo || mAllMemberLevels != null) ? View.VISIBLE : View.GONE);
        add_member_tv.setOnClickListener(this);
        add_member_bottom_tv.setOnClickListener(this);
    }

    /**
     * Member levels from the last non-empty level response. The add-member click requires it
     * non-null; it picks the default level or offers a choice from it.
     */
    private List<MemberLevelInfo> mAllMemberLevels;

    private String getPayFlag() {
        // Pay flag "01" means paid in full and "03" unpaid. "02" reads as add-on awaiting
        // confirmation when isSure holds, and as add-on unpaid otherwise. Any other flag gives an
        // empty badge.
        if ("01".equals(mOrder.getPayFlag())) {
            return "已付清";
        } else if ("02".equals(mOrder.getPayFlag())) {
            if (isSure) {
                return "加菜待确认";
            } else {
                return "加菜未支付";
            }
        } else if ("03".equals(mOrder.getPayFlag())) {
            return "未支付";
        }
        return "";
    }

    /**
     * Places the customer either at the top or at the bottom depending on whether the order has
     * desk info. With no desk, a non-delivery order with customer info shows it in the top call
     * row; members get level plus name there and dish_num is switched to the bottom view.
     * Otherwise the top shows the order number. With a desk, the desk goes on top and the customer
     * or order number below.
     */
    private void setUserInfo() {
        String userName = mOrder.getUserName();
        String tableType = mOrder.getDeskType();
        String tableNo = mOrder.getDeskNo();

        String tableInfo = OrderHelpUtils.getDesk(tableType, tableNo);
        String userInfo = OrderHelpUtils.getUserInfo(userName, userPhone);
        if ((tableInfo).trim().isEmpty()) {
            // 设置顶部：点菜XX场景
            user_lay_top.setVisibility(View.VISIBLE);
            table_info.setVisibility(View.GONE);
            bottom_user_lay.setVisibility(View.GONE);

            if (!(userInfo).trim().isEmpty() && !"1".equals(mOrder.getOrderType())) {//配送订单不在顶部
                call_lay.setVisibility(View.VISIBLE);
                user_info_top.setVisibility(View.GONE);
                tv_guke_top.setText(userInfo);
                if (mOrder.isMemberUser()) {
                    dish_num.setVisibility(View.VISIBLE);
                    String userInfoMember = OrderHelpUtils.getMemberUserInfo(mOrder.getUserName(), mOrder.getGender(), mOrder.getUserPhone());
                    String memberUserInfo;
                    if (TextUtils.isEmpty(userInfoMember)) {
                        memberUserInfo = mOrder.getLevelName();
                    } else {
                        memberUserInfo = String.format("%s %s", mOrder.getLevelName(), userInfoMember);
                    }
                    dish_num.setText(memberUserInfo);
                    // From here on dish_num means the bottom view, so the dish count written later
                    // in setTopViewByOrderStatus lands below the member line.
                    dish_num = dish_num_bottom;
                } else {
                    user_info_top.setVisibility(View.VISIBLE);
                    tv_guke_top.setText(CartingToDeliveryUtils.getInstance(mOrder).customer);
                    user_info_top.setText(userInfo);
                }
            } else {
                // 顶部：订单号
                shop_guke_msg_layout.setVisibility(TextUtils.isEmpty(userInfo)? View.GONE : View.VISIBLE);
                // The customer line is still shown in a separate row when customer info exists,
                // for example on delivery orders whose call row is not on top.
                shop_guke_msg_tv.setText("顾客 " + userInfo);
                call_lay.setVisibility(View.GONE);
                tv_guke_top.setText(R.string.order_num);
                user_info_top.setVisibility(View.VISIBLE);
                user_info_top.setText(mOrder.getOrderNo());
            }
        } else {// 设置底部：用户手机号和桌号
            // 设置顶部：点菜XX【桌号】
            user_lay_top.setVisibility(View.GONE);
            table_info.setVisibility(View.VISIBLE);
            table_info.setText(tableInfo);
            bottom_user_lay.setVisibility(View.VISIBLE);
            if (!(userInfo).trim().isEmpty()) {
                call_lay_bottom.setVisibility(View.VISIBLE);
                // 底部：顾客xxx【手机号】
                if (TextUtils.isEmpty(mOrder.getLevelName())) {
                    tv_guke_bottom.setText(R.string.guke);
                    user_info_bottom.setText(userInfo);
                } else {
                    tv_guke_bottom.setVisibility(View.GONE);
                    String phoneNum = CommonUtils.phoneNumFormat(mOrder.getUserPhone());
                    user_info_bottom.setText(phoneNum);
                    member_info_bottom.setVisibility(View.VISIBLE);
                    String userInfoMember = OrderHelpUtils.getMemberUserInfo(mOrder.getUserName(), mOrder.getGender(), mOrder.getUserPhone());
                    String memberUserInfo;
                    if (TextUtils.isEmpty(userInfoMember)) {
                        memberUserInfo = mOrder.getLevelName();
                    } else {
                        memberUserInfo = String.format("%s %s", mOrder.getLevelName(), userInfoMember);
                    }
                    member_info_bottom.setText(memberUserInfo);
                    // Restores the top dish-count view and hides the bottom one, since the member
                    // line takes the bottom slot.
                    dish_num = original_dish_num;
                    dish_num_bottom.setVisibility(View.GONE);
                }
            } else {
                call_lay_bottom.setVisibility(View.GONE);
                // 底部：订单号
                tv_guke_bottom.setText(R.string.order_num);
                user_info_bottom.setText(mOrder.getOrderNo());
            }
        }
    }

    /**
     * Fills the main dish list. The label is "已选商品" for delivery orders or industry "11", and
     * "已选菜品" otherwise. With no dishes the whole main block is hidden.
     */
    private void setDisList() {
        if (mOrder.getDishList() != null && mOrder.getDishList().size() > 0) {
            main_order.setVisibility(View.VISIBLE);
            List<OrderDetailDishList> dishList = mOrder.getDishList();
            adapter.setData(dishList);
            adapter.notifyDataSetChanged();
            if ("1".equals(mOrder.getOrderType()) || "11".equals(new LoginValueUtils().getIndustryId())) {
                order_type.setText("已选商品");
            } else {
                order_type.setText("已选菜品");
            }
            isShowPrintSign(mOrder, print_sign);
        } else {
            main_order.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示 未打印标志
     */
    private void isShowPrintSign(OrderInfo orderInfo, TextView print_sign) {
        // 已完成、已取消不显示
        if (ORDER_STATUS == 3
                || ORDER_STATUS == 4) {
            print_sign.setVisibility(View.GONE);
        } else {
            if (orderInfo.getPrint().equals("1")) {
                print_sign.setVisibility(View.GONE);
            } else {
                //未打印
                if (CompanyRightUtils.hasPrintPermission()) {
                    print_sign.setVisibility(View.VISIBLE);
                    print_sign.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder + "未打印");
                } else {
                    print_sign.setText("");
                }
            }
        }
    }

    /**
     * The totals block shows when any of the main, returned or sub-order dish lists is non-empty.
     * The delivery fee line appears only for delivery orders with a positive charge. The paid and
     * refund lines need the "pay" function right.
     */
    private void setPrice() {
        if ((mOrder.getDishList() != null && mOrder.getDishList().size() != 0) || (mOrder.getReduceDishList() != null && mOrder.getReduceDishList()
                .size() != 0) || (mOrder.getSubOrderList() != null && mOrder.getSubOrderList().size() != 0)) {
            llTotalLay.setVisibility(View.VISIBLE);

            if ("1".equals(mOrder.getOrderType()) && mOrder.getDeliveryInfo() != null && mOrder
                    .getDeliveryInfo().getDeliveryCharge() > 0) {
                delivery_price.setVisibility(View.VISIBLE);
                delivery_price.setText("配送费 ￥ " + OrderHelpUtils.formatTotal(mOrder.getDeliveryInfo().getDeliveryCharge()));
            } else {
                delivery_price.setVisibility(View.GONE);
            }

            total_price.setText("合计金额 ￥ " + OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen()));

            // The cast drops any fraction, so a discount below 1 counts as none and adds no
            // discount line.
            int discount = (int) mOrder.getPayDiscount();

            if (discount != 0) {
                discount_price.setVisibility(View.VISIBLE);
                discount_price.setText("优惠金额 ￥ - " + OrderHelpUtils.formatTotal(mOrder.getPayDiscount()));
            }

            if (!CompanyRightUtils.getHasFunc("pay")) {
                pay_price.setVisibility(View.GONE);//设置付款金额
            }
            else{
                pay_price.setVisibility(View.VISIBLE);//设置付款金额
                pay_price.setText("顾客已付 ￥ " + OrderHelpUtils.formatTotal(mOrder.getPayAmount()));//设置付款金额
                if (ORDER_STATUS == 3 || ORDER_STATUS == 4) {
                    pay_price.setTextColor(getResources().getColor(R.color.bg_86));
                } else {
                    pay_price.setTextColor(getResources().getColor(R.color.print_color));
                }
                if (mOrder.getRefundAmount() > 0){
                    refund_amount.setVisibility(View.VISIBLE);
                    refund_amount.setText("退款金额  ￥ -" + OrderHelpUtils.formatTotal(mOrder.getRefundAmount()));
                }else{
                    refund_amount.setVisibility(View.GONE);
                }
            }

            //设置退回优惠券信息
            if(result != null && result.getReturnCouponList() != null && !result.getReturnCouponList().isEmpty()){
                ll_used_coupon.setVisibility(View.VISIBLE);
                return_coupon_lay.setVisibility(View.VISIBLE);
                String couponStatu = "";
                switch (result.getReturnCouponstatus()){
                    case 0:
                        couponStatu = "顾客已领取";
                        break;
                    case 1:
                        couponStatu = "顾客未领取";
                        break;
                    case 2:
                        couponStatu = "返券已失效";
                        break;
                    case 3:
                        couponStatu = "无返券信息";
                        break;
                    case 4:
                        couponStatu = "部分券已失效";
                        break;
                    default:
                        break;
                }
                return_coupon_statu_tv.setText(couponStatu);
                showReturnCoupons(result.getReturnCouponList());
            }else{
                return_coupon_lay.setVisibility(View.GONE);
            }
            
            //设置使用优惠券信息
            if (result.getOrderCouponItems() != null && result.getOrderCouponItems().size() > 0) {
                ll_used_coupon.setVisibility(View.VISIBLE);
                used_coupon_lay.setVisibility(View.VISIBLE);
                String coupontype = OrderHelpUtils.getCouponStrByType(result.getOrderCouponItems().get(0).getType(),
                        mOrder.getOrderType());
                if(!TextUtils.isEmpty(coupontype))
                    tv_1.setText(coupontype);
                used_coupon.setText(formatCouponsInfo(result.getOrderCouponItems()));
            } else {
                used_coupon_lay.setVisibility(View.GONE);
            }
            // The coupon section is hidden only when both lists are empty; each branch above shows
            // it when its own list has entries.
            if ((result.getOrderCouponItems() == null || result.getOrderCouponItems().isEmpty())
                    && (result.getReturnCouponList() == null || result.getReturnCouponList().isEmpty())) {
                ll_used_coupon.setVisibility(View.GONE);
            }

        } else {
            llTotalLay.setVisibility(View.GONE);//菜品为空不显示价格
        }
    }

    /**
     * 优惠券信息拼成一行：内容x数量，以两个空格分隔
     */
    private String formatCouponsInfo(List<OrderCouponItem> coupons) {
        // Example: items with content "A", num 2 and content "B", num 1 give "Ax2  Bx1".
        StringBuffer couponsBuf = new StringBuffer();
        for (int i = 0; i < coupons.size(); i++) {
            String temp = coupons.get(i).getContent() + "x" + coupons.get(i).getNum();
            couponsBuf.append(i == 0 ? temp : "  " + temp);
        }
        return couponsBuf.toString();
    }

    /**
     * 按控件宽度分行显示返券信息
     */
    private void showReturnCoupons(List<OrderCouponItem> coupons) {
        // Before layout the view width is 0, so the coupons fall back to one joined line.
        int width = return_coupon_tv.getWidth();
        if (width == 0) {
            return_coupon_tv.setText(formatCouponsInfo(coupons));
            return;
        }
        List<String> lines = new ArrayList<String>();
        StringBuffer lineBuf = new StringBuffer();
        boolean isLineStart = true;
        // Greedy wrap. Each coupon is tried on the current line after two spaces. If too wide, the
        // current line is flushed and the coupon starts a new one; a lone coupon wider than the
        // view becomes its own line. An exact fit closes the line. Example: width 100, coupons 40
        // wide, separator 10: "A  B" measures 90 and fits, adding C makes 140, so the text becomes
        // "A  B\nC".
        for (int i = 0; i < coupons.size(); i++) {
            String couponStr = coupons.get(i).getContent() + "x" + coupons.get(i).getNum();
            String temp;
            if (i != 0 && !isLineStart) {
                temp = lineBuf.toString() + "  " + couponStr;
            } else {
                temp = couponStr;
                isLineStart = false;
            }
            float measureWidth = return_coupon_tv.getPaint().measureText(temp);
            if (measureWidth > width) {
                if (lineBuf.length() == 0) {
                    lines.add(temp + "\n");
                    isLineStart = true;
                } else {
                    lines.add(lineBuf.toString() + "\n");
                    lineBuf.delete(0, lineBuf.length());
                    lineBuf.append(couponStr);
                }
            } else if (measureWidth == width) {
                lines.add(lineBuf.toString() + " " + couponStr + "\n");
                lineBuf.delete(0, lineBuf.length());
                isLineStart = true;
            } else if (lineBuf.length() == 0) {
                lineBuf.append(couponStr);
            } else {
                lineBuf.append("  " + couponStr);
            }
            // The unfinished line is flushed after the last coupon.
            if (i == coupons.size() - 1 && lineBuf.length() > 0) {
                lines.add(lineBuf.toString());
            }
        }
        lineBuf.delete(0, lineBuf.length());
        for (String line : lines) {
            lineBuf.append(line);
        }
        return_coupon_tv.setText(lineBuf);
    }

    /**
     * The business remark is servingInfo and note joined by a space when both exist. The customer
     * remark comes first, and a newline separates the two when both are present. Example: remark
     * "x", servingInfo "s", note "n" give "x\ns n". With nothing at all the text reads "无".
     */
    private void setRemark() {
        remark_lay.setVisibility(View.VISIBLE);
        remark_txt.setText("备注 ");
        String prixfixServingInfo = "",prixfixNote="";
        String customerRemark,businessRemark;
        if(TextUtils.isEmpty(mOrder.getServingInfo())){
            prixfixServingInfo = "";
        }else{
            prixfixServingInfo = mOrder.getServingInfo();
        }
        if(!TextUtils.isEmpty(prixfixServingInfo)&&!TextUtils.isEmpty(mOrder.getNote())){
            prixfixServingInfo+=" ";
        }
        if(TextUtils.isEmpty(mOrder.getNote())){
            prixfixNote = "";
        }else{
            prixfixNote = mOrder.getNote();
        }
        businessRemark = prixfixServingInfo+prixfixNote;
        if(TextUtils.isEmpty(mOrder.getRemark())){
            customerRemark = "";
        }else{
            customerRemark = mOrder.getRemark();
        }
        //顾客备注与商家备注都有时分两行显示
        String remarkStr = "";
        if(TextUtils.isEmpty(businessRemark)||TextUtils.isEmpty(customerRemark)){
            remarkStr = customerRemark+businessRemark;
        }else{
            remarkStr = customerRemark+"\n"+businessRemark;
        }
        if (!TextUtils.isEmpty(remarkStr)) {
            remark.setText(remarkStr);
        } else {
            remark.setText("无");
        }
    }

    /**
     * Container of the totals, discount, fee, paid and refund lines; setPrice hides it when the
     * order has no dishes at all.
     */
    private LinearLayout llTotalLay;

    private void setOrderTime() {
        // All time rows are hidden first, because a reload may move the order to a status that
        // shows different rows.
        time_1.setVisibility(View.GONE);
        time_2.setVisibility(View.GONE);
        time_3.setVisibility(View.GONE);
        time_4.setVisibility(View.GONE);
        time_5.setVisibility(View.GONE);
        time_6.setVisibility(View.GONE);
        cancelOrderReasonTextView.setVisibility(View.GONE);
        order_num_txt.setText("订单编号：" + mOrder.getOrderId());
        if (!TextUtils.isEmpty(mOrder.getCreateTime())) {
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间：" + DateUtils.getLongDate(mOrder.getCreateTime()));
        }

        // The seat-click time shows only for orders still at status 0.
        if (!TextUtils.isEmpty(mOrder.getUserClickSeatedTime())
                && ORDER_STATUS == 0) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("入座时间：" + DateUtils.getLongDate(mOrder.getUserClickSeatedTime()));
        }

        // From status 2 on, the arrival time replaces the seat-click row. Delivery orders keep the
        // row hidden even though the text is set.
        if (!TextUtils.isEmpty(mOrder.getArrivedTime()) && ORDER_STATUS != 0
                && ORDER_STATUS != 1) {
            if ("1".equals(mOrder.getOrderType())) {
                time_3.setVisibility(View.GONE);
            } else {
                time_3.setVisibility(View.VISIBLE);
            }
            time_3.setText("入座时间：" + DateUtils.getLongDate(mOrder.getArrivedTime()));
            time_2.setVisibility(View.GONE);
        }
        String trimmedCancelReason = mOrder.getCancelReason() == null ? "" : mOrder.getCancelReason().trim();
        if (ORDER_STATUS == 3) {
            if (!TextUtils.isEmpty(mOrder.getLeaveShopTime())) {
                time_4.setVisibility(View.VISIBLE);
                if ("1".equals(mOrder.getOrderType())) {
                    time_4.setText("送达时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
                } else {
                    time_4.setText("离店时间：" + DateUtils.getLongDate(mOrder.getLeaveShopTime()));
                }
            }
            // 外送订单结束也显示送达方式
            if ("1".equals(mOrder.getOrderType())) {
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                if (1 == mOrder.getOrderCompleteOperator()) {//商家完成订单
                    cancelOrderReasonTextView.setText("送达时间：商家确认送达");
                } else if (2 == mOrder.getOrderCompleteOperator()) {//顾客完成订单
                    cancelOrderReasonTextView.setText("送达时间：顾客确认送达");
                } else {
                    cancelOrderReasonTextView.setVisibility(View.GONE);
                }
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
                cancelOrderReasonTextView.setText("取消原因：" + trimmedCancelReason);
            }
        } else if (ORDER_STATUS == 4) {
            if (!TextUtils.isEmpty(mOrder.getUpdateTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间：" + DateUtils.getLongDate(mOrder.getUpdateTime()));
            }
            //没有原因需要隐藏其显示
            String reason = mOrder.getCancelReason();
            // A non-empty reason is prefixed with a full-width comma so it reads after the
            // canceller, for example "商家取消，<reason>".
            reason = TextUtils.isEmpty(reason) ? "" : ("，" + reason);
            if ("1".equals(mOrder.getOrderType())) {
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                if (1 == mOrder.getOrderCompleteOperator()) {//商家取消订单
                    cancelOrderReasonTextView.setText("取消方式及原因：商家取消" + reason);
                } else if (2 == mOrder.getOrderCompleteOperator()) {//顾客取消订单
                    cancelOrderReasonTextView.setText("取消方式及原因：顾客取消" + reason);
                } else {
                    cancelOrderReasonTextView.setVisibility(View.GONE);
                }
            } else {
                // Non-delivery cancelled orders show the trimmed reason only when there is one.
                cancelOrderReasonTextView.setVisibility(TextUtils.isEmpty(trimmedCancelReason) ? View.GONE : View.VISIBLE);
                cancelOrderReasonTextView.setText("取消原因：" + trimmedCancelReason);
            }

        }

        // Operator "0" means a waiter placed the order and "1" the customer; other values hide the
        // row.
        if ("0".equals(mOrder.getOperator())){
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：服务员下单");
        }else if ("1".equals(mOrder.getOperator())){
            time_5.setVisibility(View.VISIBLE);
            time_5.setText("下单方式：顾客下单");
        }else{
            time_5.setVisibility(View.GONE);
        }

        String strPayWay = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(strPayWay)) {
            time_6.setVisibility(View.VISIBLE);
            time_6.setText("付款方式：" + strPayWay);
        } else {
            time_6.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the bottom button bar by status. At 0 or 1 only the receipt bar shows, and only with
     * print permission. At 2 the three-button row shows; kitchen and receipt need print
     * permission, and add dish is hidden for sources "100"/"101" and delivery orders. At 3 or 4
     * only the receipt bar shows, again only with permission. Without print permission at 0, 1, 3
     * or 4 the whole bar is hidden.
     */
    private void setButton() {
        btn_lay.setVisibility(View.VISIBLE);
        btn1_tv.setText(String.format("打印%s",CartingToDeliveryUtils.getInstance(null).kitchenOrder));
        // Shop accounts get the waybill icon on both print buttons, others the kitchen icon.
        if (new LoginValueUtils().isShop()) {
            btn3_iv.setImageResource(R.mipmap.ico_way_bill);
            btn1_iv.setImageResource(R.mipmap.ico_way_bill);
        } else {
            btn3_iv.setImageResource(R.mipmap.print_kitchen);
            btn1_iv.setImageResource(R.mipmap.print_kitchen);
        }
        switch (ORDER_STATUS) {
            case 0:
            case 1:
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_3.setVisibility(View.GONE);
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    //无权限打印，不显示按钮栏。
                    btn_lay_3.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            case 2:
                btn_lay_1.setVisibility(View.VISIBLE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                } else {
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.GONE);
                }
                //  糯米订单和外卖订单不能点菜
                if ("100".equals(mOrder.getOrderSource()) || "101".equals
                        (mOrder.getOrderSource()) || "1".equals(mOrder.getOrderType())) {
                    btn_3.setVisibility(View.GONE);
                } else {
                    btn_3.setVisibility(View.VISIBLE);
                }
                btn_lay_3.setVisibility(View.GONE);
                btn_lay_4.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                btn_lay_1.setVisibility(View.GONE);
                btn_lay_3.setVisibility(View.GONE);
                if (CompanyRightUtils.hasPrintPermission()) {
                    btn_lay_4.setVisibility(View.VISIBLE);
                } else {
                    btn_lay_4.setVisibility(View.GONE);
                    btn_lay.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示子订单列表
     *
     * @param subOrderList
     */
    private void setSubOrderView(List<OrderInfo> subOrderList) {
        // One inflated block per add-on sub order, each with its own adapter in type 3 and a
        // reload callback after a dish return. removeAllViews first keeps reloads from stacking
        // duplicates.
        if (subOrderList != null && subOrderList.size() > 0) {
            sub_order_lay.setVisibility(View.VISIBLE);
            sub_order_lay.removeAllViews();
            for (int i = 0; i < subOrderList.size(); i++) {
                OrderInfo subOrderInfo = subOrderList.get(i);
                List<OrderDetailDishList> subDishList = subOrderInfo.getDishList();
                View subView = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, null);
                TextView order_type = (TextView) subView.findViewById(R.id.order_type);
                TextView print_sign = (TextView) subView.findViewById(R.id.print_sign);
                View line_other_dish = subView.findViewById(R.id.line_other_dish);
                View line_main_dish = subView.findViewById(R.id.line_main_dish);
                line_other_dish.setVisibility(View.VISIBLE);
                line_main_dish.setVisibility(View.GONE);
                NoScrollListView order_details_dish_list = (NoScrollListView) subView.findViewById(R.id.order_details_dish_list);

                order_details_dish_list.setFocusable(false);
                subAdapter = new OrderDetailAdapter(mContext, new CommonListener<Boolean>() {
                    @Override
                    public void response(Boolean object) {
                        if(object) {
                            //调用退菜接口成功，发送刷新广播
                            if(object){
                                sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                initData();
                            }
                        }
                    }
                });
                subAdapter.setORDER_STATUS(ORDER_STATUS);
                order_details_dish_list.setAdapter(subAdapter);
                order_type.setText("加菜");

                isShowPrintSign(subOrderInfo, print_sign);

                subAdapter.setData(subDishList);
                // Sub-order adapters receive the main order as the current order, not the sub
                // order they list.
                subAdapter.setCurrentOrderInfo(mOrder);
                subAdapter.setType(3);
                subAdapter.notifyDataSetChanged();

                sub_order_lay.addView(subView);
            }
        } else {
            sub_order_lay.setVisibility(View.GONE);
            sub_order_lay.removeAllViews();
        }
    }

    /**
     * 显示退菜单列表
     *
     * @param reduceDishList
     */
    private void setReduceDishView(List<OrderDetailDishList> reduceDishList) {
        // All returned dishes go in one block driven by the shared reduceAdapter in type 2,
        // labelled "退货" for delivery orders and "退菜" otherwise, never with a print mark.
        if (reduceDishList != null && reduceDishList.size() != 0) {
            reduce_order_lay.setVisibility(View.VISIBLE);
            reduce_order_lay.removeAllViews();
            View subView = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, null);
            NoScrollListView order_details_dish_list = (NoScrollListView) subView.findViewById(R.id.order_details_dish_list);
            order_details_dish_list.setFocusable(false);
            reduceAdapter.setType(2);
            order_details_dish_list.setAdapter(reduceAdapter);
            TextView order_type = (TextView) subView.findViewById(R.id.order_type);
            TextView print_sign = (TextView) subView.findViewById(R.id.print_sign);
            if ("1".equals(mOrder.getOrderType())){
                order_type.setText("退货");
            }else{
                order_type.setText("退菜");
            }

            //退菜不需要打印
            print_sign.setVisibility(View.GONE);

            reduceAdapter.setData(reduceDishList);
            reduceAdapter.setCurrentOrderInfo(mOrder);
            reduceAdapter.notifyDataSetChanged();

            reduce_order_lay.addView(subView);

        } else {
            reduce_order_lay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onResume follows onNewIntent, so after this update the reload fetches the new order.
        // getIntent() is not replaced, so onCreate's value is not reread.
        super.onNewIntent(intent);
        if (intent.hasExtra("order_num")) {
            order_num = intent.getStringExtra("order_num");
            newMsgRedDotUtils.deletDataByOrderId(order_num);
        }
    }

    /**
     * 获取打印的订单号集合，以逗号分隔
     *
     * @param type 打印类型
     * @return
     */
    private String getPrintIds(String type) {
        // For "all", joins the main order id and every sub-order id with commas. Example: main "A"
        // with subs "B" and "C" gives "A,B,C". Any other type returns an empty string.
        String orderIds = "";
        if (type.equals("all")) {
            OrderInfo mainOrder = mOrder;
            String orderId = mainOrder.getOrderId();
            if (orderIds.equals("")) {
                orderIds += orderId;
            } else {
                orderIds += "," + orderId;
            }

            if (mainOrder.getSubOrderList() != null && mainOrder.getSubOrderList().size() > 0) {
                for (OrderInfo subOrder : mainOrder.getSubOrderList()) {
                    String subOrderId = subOrder.getOrderId();
                    if (orderIds.equals("")) {
                        orderIds += subOrderId;
                    } else {
                        orderIds += "," + subOrderId;
                    }
                }
            }
        } else if (type.equals("all")) {

            OrderInfo mainOrder = mOrder;
            String orderId = mainOrder.getOrderId();
            if (mainOrder.getPrint().equals("0")) {
                if (orderIds.equals("")) {
                    orderIds += orderId;
                } else {
                    orderIds += "," + orderId;
                }
            }
            if (mainOrder.getSubOrderList() != null && mainOrder.getSubOrderList().size() > 0) {
                for (OrderInfo subOrder : mainOrder.getSubOrderList()) {
                    String subOrderId = subOrder.getOrderId();
                    if (subOrder.getPrint().equals("0")) {
                        if (orderIds.equals("")) {
                            orderIds += subOrderId;
                        } else {
                            orderIds += "," + subOrderId;
                        }
                    }
                }
            }

        }
        return orderIds;
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored before any action runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_order_tv:
                showBaseDialog("正在获取原因，请稍候...");
                // Reason category "300" is requested for delivery orders and "100" otherwise.
                // "其他原因" is appended to the server's list, and the order counts as paid when
                // payAmount minus refundAmount is above 0.
                HttpRequest.getCancelDishReason("1".equals(mOrder.getOrderType()) ? "300" : "100", new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (object != null) {
                            List<String> reasons = (List<String>) object;
                            reasons.add("其他原因");
                            boolean isHasPayed = mOrder.getPayAmount() - mOrder.getRefundAmount() > 0 ? true : false;
                            dismissBaseDialog();
                            new CancelOrderDialog((Activity) mContext, mOrder, onCancelOrderListener, isHasPayed, reasons,dialogCancel).show();
                        } else {
                            dismissBaseDialog();
                            Toast.makeText(mContext, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.btn_cancel:
                // Cancelling the pending add-on reloads the order whatever the result, so the bar
                // reflects the server state.
                OrderHttpRequest.cancelSub(this, mOrder.getOrderId(), new CommonRequestListener() {
                    @Override
                    public void response(Object object) {
                        BaseInfo baseInfo = (BaseInfo) object;
                        if (baseInfo != null){
                            //取消加菜请求成功，发送刷新广播
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast(baseInfo.getReturnMsg());
                        }
                        else {
                            UITools.Toast("取消加菜失败");
                        }
                        initData();
                    }
                });
                break;
            case R.id.btn_confirm:
                OrderHttpRequest.confirmSub(this, mOrder.getOrderId(), new CommonRequestListener() {
                    @Override
                    public void response(Object object) {
                        BaseInfo baseInfo = (BaseInfo) object;
                        if(baseInfo != null){
                            //确认加菜请求成功，发送刷新广播
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast(baseInfo.getReturnMsg());
                        }
                        else {
                            UITools.Toast("确认加菜失败");
                        }
                        initData();
                    }
                });
                break;

            case R.id.confirm_arrived_btn:
                // When the "never_warn" preference is "1" the delivery confirmation dialog is
                // skipped; otherwise the dialog answers 1 to proceed.
                if ("1".equals(PreferenceUtils.getInstance(this).get("never_warn"))) {
                    leave();
                } else {
                    new SureDeliveryDialog(this).setOnClickListener(new CommonListener<Integer>() {
                        @Override
                        public void response(Integer object) {
                            if (1 == object) {
                                leave();
                            }
                        }
                    }).show();
                }
                break;
            case R.id.leave:
                // isSure is recomputed here so the departure confirmation reflects the order as
                // loaded now.
                isSure = CommonUtils.getIsNotWeighDish(mOrder);
                if (isSure) {
                    DialogUtils.DepartureDialog(mContext, new CommonDialog.clickListener() {

                        @Override
                        public void clickSure(String paramString) {
                            if ("1".equals(paramString)) {
                                leave();
                            }
                        }
                    }).show();
                } else {
                    leave();
                }
                break;
            case R.id.add_member_bottom_tv:
            case R.id.add_member_tv:
                // The guards run in order: member levels missing, already a member (level name
                // set), no phone. Each shows a toast and stops.
                if (mAllMemberLevels == null) {
                    Toast.makeText(OrderDetailActivity.this, "未设置会员等级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(mOrder.getLevelName())) {
                    Toast.makeText(OrderDetailActivity.this, "用户已是会员", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mOrder.getUserPhone())) {
                    Toast.makeText(OrderDetailActivity.this, "用户无手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mAllMemberLevels != null && !mAllMemberLevels.isEmpty()) {
                    String defaultLevelId = null;
                    String[] levels = new String[mAllMemberLevels.size()];
                    for (int i = 0; i < mAllMemberLevels.size(); i++) {
                        levels[i] = mAllMemberLevels.get(i).getLevelName();
                        // A level flagged "1" is the default; if several are flagged, the last one
                        // wins.
                        if ("1".equals(mAllMemberLevels.get(i).getIsDefaultLevel())) {//默认等级
                            defaultLevelId = mAllMemberLevels.get(i).getLevelId();
                        }
                    }
                    final String phone = mOrder.getUserPhone();
                    if (!TextUtils.isEmpty(defaultLevelId)) {//有默认等级
                        addEntMember(phone, defaultLevelId);
                    } else {
                        // With no default, a single level is used directly; with several, a
                        // chooser opens anchored on the top link, even when the bottom link was
                        // tapped.
                        if (mAllMemberLevels.size() == 1) {//只有一个会员等级
                            addEntMember(phone, mAllMemberLevels.get(0).getLevelId());
                        } else {//多个会员等级，弹框选择
                            final CommonPW commonPW = new CommonPW(this, "请选择会员类型", levels, new CommonPW.CommonPWCallBack() {
                                @Override
                                public void select(int position, String data) {
                                    String levelId = mAllMemberLevels.get(position).getLevelId();
                                    addEntMember(phone, levelId);
                                }
                            });
                            commonPW.showPopupWindow(add_member_tv);
                        }
                    }
                }
                break;
            case R.id.btn_1:
            case R.id.btn_lay_3:
                printKitchenNew();
                break;
            case R.id.btn_2:
            case R.id.btn_lay_4:
                printCustomerNew();
                break;
            case R.id.btn_3:
                addDish();
                break;
            case R.id.more_img:
                moreClick();
                break;
            case R.id.call_lay:
            case R.id.call_lay_bottom:
            case R.id.shop_phone_layout:
                // Goes through the generated permissions dispatcher, which calls call() once the
                // phone permission is granted.
                OrderDetailActivityPermissionsDispatcher.callWithPermissionCheck(this);
                break;
            case R.id.seat:    //入座
                seat();
                break;
            case R.id.payee:   //确认付款
                isSure = CommonUtils.getIsNotWeighDish(mOrder);
                if (isSure) {
                    DialogUtils.ReceivablesDialog(mContext, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String sure) {
                            if ("1".equals(sure)) {
                                // Merchant type "20" opens the payment screen with the order.
                                // Other merchants fetch a QR pay URL for the unpaid amount minus
                                // getIsNotWeighDishSubDishPrice; commonRequestListener handles the
                                // answer.
                                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())){
                                    Intent intent = new Intent(OrderDetailActivity.this, PaymentOrderActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("orderInfo", mOrder);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }else{
                                    OrderDetailActivity.this.baseWaittingDialog = UITools.createLoadingDialog(OrderDetailActivity.this.mContext, "请稍候...", true);
                                    OrderDetailActivity.this.baseWaittingDialog.show();
                                    HttpRequest.getWXPayeeUrl(OrderDetailActivity.this.mContext, OrderDetailActivity.this.mOrder.getOrderId(), OrderHelpUtils.formatTotal(OrderDetailActivity.this.mOrder.getUnPayAmount() -
                                            CommonUtils.getIsNotWeighDishSubDishPrice(OrderDetailActivity.this.mOrder)), OrderDetailActivity.this.commonRequestListener);
                                }
                            }
                        }
                    }).show();
                } else {
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&&"20".equals(new LoginValueUtils().getMerchantType())){
                        Intent intent = new Intent(this, PaymentOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", mOrder);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        baseWaittingDialog = UITools.createLoadingDialog(this.mContext, "请稍候...", true);
                        baseWaittingDialog.show();
                        HttpRequest.getWXPayeeUrl(mContext, mOrder.getOrderId(), OrderHelpUtils.formatTotal(mOrder.getUnPayAmount() -
                                CommonUtils.getIsNotWeighDishSubDishPrice(mOrder)), commonRequestListener);
                    }
                }
                break;
            case R.id.remark_lay:  //设置备注
                if (mOrder != null) {
                    Intent intent = new Intent(this, ReMarkActivity.class);
                    // The remark screen gets the order number plus the current remark, note and
                    // serving fields, so it can show and edit them; onResume picks up the change.
                    intent.putExtra("orderId", order_num);
                    intent.putExtra("customer_remark", mOrder.getRemark());
                    intent.putExtra("note", mOrder.getNote());
                    intent.putExtra("servingInfo", mOrder.getServingInfo());
                    intent.putExtra("servingId", mOrder.getServingId());
                    startActivity(intent);
                }
                break;
            case R.id.see_detail_tv://查看详情
                // Without an invoice on the order the tap does nothing; otherwise the more popup
                // is closed before the invoice screen opens.
                if (mOrder.getInvoice() == null){
                    return;
                }
                if (null != mPopup && mPopup.isShowing()){
                    mPopup.dismiss();
                }
                InvoiceDetailActivity.newInstance(mOrder.getInvoice().getInvoiceRecordId(), this);
                break;
        }
    }


    private void printCustomerNew(){
        // The receipt always prints in full with the order's pay ways attached, then the server is
        // told with isFullPrint "1" and printWhich "1". Success shows a hint dialog built from the
        // response; failure is only logged to file.
        PrintData data = QNPrintManager.parsePrintRecordDataByOrder(mOrder, "");
        data.setOrderPayWay(this.payWayInfos);
        QNPrintManager.printLocalForSmartPos(data, 1, 0, true, false);
        //使用接口 标记已经打印。
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mOrder.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("isFullPrint", "1");
        params.put("printWhich", "1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                new PrintDoneHintDialog(OrderDetailActivity.this, "小票打印中...", result).show();
            }

            @Override
            public void onFailure(String error) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" +error);
            }
        });
    }


    private void printKitchenNew(){
        // If any sub order fails CommonUtils.getIsNotWeighDish, a popup lets the user choose what
        // to print for the kitchen. Otherwise everything is printed at once with the ids from
        // getPrintIds("all").
        boolean isDialogShow = false;
        if (mOrder.getSubOrderList() != null && mOrder.getSubOrderList().size() > 0) {
            for (OrderInfo subOrder : mOrder.getSubOrderList()) {
                //有子订单不满足 getIsNotWeighDish 时，显示弹窗
                if (!CommonUtils.getIsNotWeighDish(subOrder)) {
                    isDialogShow = true;
                    break;
                }
            }
        }
        if (isDialogShow) {// false打印主订单的小票，true弹框
            printPopup.setIsKitchen(true);
            printPopup.setData(mOrder);
            printPopup.showPopupWindow(btn_lay);
        } else {
            onPrintListener.OnPrint(mOrder, "all", getPrintIds("all"), true);
        }
    }

    private void addDish() {
        Intent intent = new Intent(this, ChooseDishesActivity.class);
        Bundle bundle = new Bundle();
        // The add-dish screen receives current dish counts, the whole order, its number, the
        // "addDish" origin and the status.
        Map<String, Integer> dishCountMap = OrderHelpUtils.getDishCountMap(mOrder);
        bundle.putSerializable("dishCountMap", (Serializable) dishCountMap);
        bundle.putParcelable("orderInfo", mOrder);
        intent.putExtras(bundle);
        intent.putExtra("orderId", order_num);
        intent.putExtra("from", "addDish");
        intent.putExtra("orderStatus", mOrder.getOrderStatus());
        startActivity(intent);
    }

    private void moreClick() {
        // The popup is rebuilt on every tap so it reflects the latest mOrder; a second tap closes
        // it.
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()){
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }

    }

    @NeedsPermission("android.permission.CALL_PHONE")
    public void call() {
        // Dials the formatted customer phone stored by setTopViewByOrderStatus.
        CommonUtils.Mobil_call(userPhone, mContext);
    }

    private void seat() {
        // The red dot is cleared by the order's own id here, not by the intent number.
        newMsgRedDotUtils.deletDataByOrderId(mOrder.getOrderId());
        // When desks are tracked and the order is not a delivery, an order without a desk number
        // goes to the coupon step to continue, and one with a desk is seated through saveSeatInfo.
        // All other orders use the no-desk seating request.
        if (new LoginValueUtils().getIsDistinguishTable() && !"1".equals(mOrder.getOrderType())) {
            if (TextUtils.isEmpty(mOrder.getDeskNo())) {
                //桌号为空时，跳转到选择优惠券页面继续下一步操作
                Intent intent = new Intent();
                intent.setClass(mContext, ChosenCouponsDoneActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("orderInfo", mOrder);
                mBundle.putString("from", "OrderFragment");
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
            } else {//已有桌号但还没入座的情况
                saveSeatInfo(new onDeskListener() {
                    @Override
                    public void onReturn(boolean isRequestOk, boolean isDisbale) {
                        if (isRequestOk) {
                            // After a successful seating, the pay-after-eating print runs before
                            // the refresh and reload.
                            CommonUtils.printWhenPayAfterEatingMode(mOrder.getOrderId());
                            //操作桌台号成功后，发送刷新广播
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast("确认订单成功");
                            initData();
                        } else if (isDisbale) {
                            sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                            UITools.Toast("操作失败，订单已失效");
                        } else {
                            UITools.Toast("确认订单失败，请重试");
                        }

                    }
                });
            }
        } else {
            OrderHttpRequest.noDeskSeat(mOrder, this, onNoDeskSeatListener);
        }
    }

    /**
     * Hides the invoice block when the order has no invoice. Otherwise the header and issue-date
     * rows each show only when their text is non-empty, and the underlined link opens the invoice
     * detail.
     */
    public void setInvoiceView() {
        if (mOrder.getInvoice() == null){
            invoiceLayout.setVisibility(View.GONE);
            return;
        }
        seeDetailTv.setOnClickListener(this);
        invoiceLayout.setVisibility(View.VISIBLE);
        seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));
        if(!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceHeader())){
            invoiceTopLayout.setVisibility(View.VISIBLE);
            invoice_top_tv.setText(mOrder.getInvoice().getInvoiceHeader());
        }else{
            invoiceTopLayout.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mOrder.getInvoice().getIssueDate())){
            invoiceTimeLayout.setVisibility(View.VISIBLE);
            invoiceTimeTv.setText(mOrder.getInvoice().getIssueDate());
        }else{
            invoiceTimeLayout.setVisibility(View.GONE);
        }

    }

    private void leave() {
        // Finishing the order is one server call; onRockOverListener handles the result and
        // reloads.
        OrderHttpRequest.rockOver(mOrder, this, onRockOverListener);
    }

    @OnNeverAskAgain("android.permission.CALL_PHONE")
    void gotoSetting() {
        String[] btnNames = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null, btnNames, "请打开重庆餐饮帮电话相关权限");
    }

    @OnShowRationale("android.permission.CALL_PHONE")
    void showWhy(PermissionRequest request) {
        String[] btnNames = {getString(R.string.phone_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, btnNames, "请打开重庆餐饮帮电话相关权限");
    }

    @OnPermissionDenied("android.permission.CALL_PHONE")
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets the generated dispatcher call call(), permissionDenied or
        // gotoSetting. Without it none of them would run.
        OrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Adds the customer as a member with fixed gender "2". isSureChange starts at "0". Return code
     * "00" counts as added and reloads the detail. Code "10" asks for confirmation, then repeats
     * the same params with "1"; any non-null answer to that retry counts as added. Only the detail
     * is reloaded, not the member levels.
     */
    private void addEntMember(final String phone, String levelId) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("gender", "2");
        params.put("memberLevelId", levelId);
        params.put("isSureChange", "0");//初次传0，当返回提示后再次请求时传1
        MemberHttpRequest.addContact(params, this, new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if (object != null) {
                    GetAddContactResponse response = (GetAddContactResponse) object;
                    if ("00".equalsIgnoreCase(response.getReturnCode())) {//添加成功，刷新订单详情
                        UITools.Toast("添加成功");
                        OrderDetailActivity.this.showBaseDialog("正在获取订单详情，请稍候...");
                        OrderHttpRequest.getOrderDetailById(OrderDetailActivity.this.order_num, OrderDetailActivity.this.listener);

                    } else if ("10".equalsIgnoreCase(response.getReturnCode())) {//确定当前操作是否正确
                        new CommonDialog(OrderDetailActivity.this, new CommonDialog.clickListener() {
                            @Override
                            public void clickSure(String paramString) {
                                if ("1".equals(paramString)) {//添加
                                    params.put("isSureChange", "1");//再次请求添加
                                    MemberHttpRequest.addContact(params, OrderDetailActivity.this, new CommonRequestListener() {
                                        @Override
                                        public void response(Object object) {
                                            if (object != null) {
                                                UITools.Toast("添加成功");
                                                OrderDetailActivity.this.showBaseDialog("正在获取订单详情，请稍候...");
                                                OrderHttpRequest.getOrderDetailById(OrderDetailActivity.this.order_num, OrderDetailActivity.this.listener);
                                            }
                                        }
                                    });
                                }
                            }
                        }, "添加会员", "确定添加会员", "取消", "确定").show();
                    }
                }
            }
        });

    }
    /**
     * 桌边支付订单确认就坐
     *
     * @param onLoginListener 回调监听
     */
    public void saveSeatInfo(final onDeskListener onLoginListener) {
        // The desk fields come from the loaded order, and the status is sent through
        // OrderHelpUtils.convertToOldStatu.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", mOrder.getOrderId());
        params.put("deskType", mOrder.getDeskType());
        params.put("deskNo", mOrder.getDeskNo());
        params.put("placeDeviceId", Constant.getDeviceId());
        String orderStatus= OrderHelpUtils.convertToOldStatu(mOrder.getOrderStatus());
        params.put("orderStatus",orderStatus);
        QNHttp.postBySessionId("order/saveSeatInfo.action", params, new CommonCallBack<BaseInfo>(this, "正在提交数据") {
            @Override
            public void onSuccess(BaseInfo result) {
                // Code "00" reports (true, false) and "03" reports (false, true), meaning the
                // order is no longer valid. Other codes toast the server message and report
                // (false, false), as does a network error.
                if ("00".equalsIgnoreCase(result.getReturnCode())) {
                    if (onLoginListener != null) {
                        onLoginListener.onReturn(true, false);
                    }
                } else if ("03".equalsIgnoreCase(result.getReturnCode())) {//操作失败，订单已失效
                    if (onLoginListener != null) {
                        onLoginListener.onReturn(false, true);
                    }
                } else {
                    UITools.Toast(result.getReturnMsg());
                    if (onLoginListener != null) {
                        onLoginListener.onReturn(false, false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (onLoginListener != null) {
                    onLoginListener.onReturn(false, false);
                }
            }
        });
    }


    /**
     * Only delivery orders (type "1") with delivery info show this block. The name row adds "女士"
     * for sex 2 and "先生" for sex 1. The address is joined with the house number when there is one.
     * Empty fields hide their own rows.
     */
    public void initDeliveryLayout() {
        //判断是否是配送单
        if ("1".equals(mOrder.getOrderType())) {
            delivery_layout.setVisibility(View.VISIBLE);

            DeliveryInfo deliveryInfo = mOrder.getDeliveryInfo();
            if (null == deliveryInfo) {
                delivery_layout.setVisibility(View.GONE);
                confirm_arrived_btn.setVisibility(View.GONE);
                return;
            }
            String newContact;
            if (TextUtils.isEmpty(deliveryInfo.getName())) {
                llContact.setVisibility(View.GONE);
            } else {
                newContact = "收件人";
                if (!TextUtils.isEmpty(deliveryInfo.getName())) {
                    newContact = deliveryInfo.getName();
                    if (deliveryInfo.getSex() == 2) {
                        newContact += "女士";
                    } else if (deliveryInfo.getSex() == 1) {
                        newContact += "先生";
                    }
                }
                llContact.setVisibility(View.VISIBLE);
                contact_tv.setText(newContact);
            }

            if (TextUtils.isEmpty(deliveryInfo.getPhone())) {
                llPhone.setVisibility(View.GONE);
            } else {
                llPhone.setVisibility(View.VISIBLE);
                phone_tv.setText(deliveryInfo.getPhone());
            }

            if (TextUtils.isEmpty(deliveryInfo.getAddress())) {
                llAddress.setVisibility(View.GONE);
            } else {
                llAddress.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(deliveryInfo.getHouseNumber())) {
                    address_tv.setText(deliveryInfo.getAddress());
                } else {
                    address_tv.setText(deliveryInfo.getAddress() + deliveryInfo.getHouseNumber());
                }
            }

            if (contact_tv.getVisibility() == View.GONE && phone_tv.getVisibility() == View.GONE &&
                    address_tv.getVisibility() == View.GONE) {
                delivery_layout.setVisibility(View.GONE);
            }
        } else {
            delivery_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the store's base info and saves the opening and closing times into the login
     * preferences, only when both are non-empty.
     */
    public void getEntTimeMessage() {
        GGSJHttpRequest.getStoreBaseInfo(new CommonRequestListener() {
            @Override
            public void response(Object object) {
                if (object != null){
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    if (!TextUtils.isEmpty(map.get("openTime"))&& !TextUtils.isEmpty(map.get("closeTime"))){
                        LoginValueUtils mLoginValueUtils= new LoginValueUtils();
                        Map<String, String> preferencemap = new HashMap<String, String>();
                        preferencemap.put("business_open_time", map.get("openTime"));
                        preferencemap.put("business_close_time", map.get("closeTime"));
                        mLoginValueUtils.saveInfosByMap(preferencemap);
                    }
                }
            }
        });
    }

}
