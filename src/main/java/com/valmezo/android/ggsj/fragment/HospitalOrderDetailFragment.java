/*
 * Shows the detail of one hospital meal order, which may span several booked time slots, in a
 * RecyclerView. The list's header holds status and action buttons, and its footer holds delivery,
 * price and time rows. onCreateView builds and wires the views, and nothing is filled until a host
 * calls setData. setData stores the order, flattens its slots and dishes into the adapter's list,
 * and fills header and footer through setTopViewByOrderStatus, setTopBtn, setPrice, setOrderTime
 * and initDeliveryLayout in that order. Header button clicks start cancel, confirm, delivery,
 * payment or print requests, and their callbacks show toasts, open result activities or ask the
 * host, given through setListener, to refresh.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.PaymentOrderActivity;
import com.valmezo.android.ggsj.adapter.HospitalOrderDetailAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.HospitalOrderDetailDishList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment works in two phases: onCreateView binds and wires views while orderDetail is still
 * null, and the methods that read orderDetail, including most click branches, expect setData to
 * have run first.
 */
public class HospitalOrderDetailFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Views bound by ButterKnife from the fragment layout; btn_1 and btn_2 print the kitchen and
     * customer slips, and btn_lay with its line is made visible only for boss logins on orders
     * whose type is not "3".
     */
    @BindView(R.id.rv_dish_list)
    RecyclerView rvDishList;
    @BindView(R.id.btn_1)
    LinearLayout btn1;
    @BindView(R.id.btn_2)
    LinearLayout btn2;
    @BindView(R.id.btn_lay)
    LinearLayout btnLay;
    @BindView(R.id.line)
    View btn_line;

    /**
     * Built over mList with a dish row layout and a slot header layout; headView and footView are
     * attached to it as header and footer.
     */
    private HospitalOrderDetailAdapter detailAdapter;
    private GetHospitalOrderDetailResult result;
    /**
     * Flat list shared with the adapter: setData clears and refills this same instance and then
     * notifies, so it must not be swapped for a new list.
     */
    List<HospitalOrderDetailDishList> mList = new ArrayList<>();
    private View headView, footView;
    private TextView dish_num, cancelOrderReasonTextView;
    private View timeTop;
    private ImageView icon;
    private TextView address_tv, user_info_top, contact_tv;
    private TextView time, pay_flag, order_num_txt, phone_tv, remark, tv_guke_top;
    private TextView time_1, time_2, time_3, time_4, time_5, time_6, refund_amount, total_price, pay_price;
    private Dialog dialog;//加载弹窗
    private Button cancel_order_tv, payee, confirm_delivery, confirm_btn;
    private LinearLayout call_lay, remark_lay, top_btn_lay, shop_phone_layout;
    private LinearLayout llContact, llPhone, llAddress, delivery_layout;
    private TextView strAddress;
    private LinearLayout user_lay_top, shop_guke_msg_layout;
    private TextView guke_msg_tv, guke_phone_tv;
    private Dialog dialogCancel;//加载弹窗

    /**
     * Status code copied from the order detail in setData and read by setTopBtn, setOrderTime and
     * setPrice; being static, it is held by the class rather than by each fragment instance. Codes
     * 0 and 1 show the pending-confirmation buttons, 2 the delivery state, 3 and 4 hide the action
     * row, and 4 also shows cancel time and reason.
     */
    private static int ORDER_STATUS;
    private HospitalOrderDetail orderDetail;
    /**
     * Dish count text built by OrderHelpUtils over all slots, shown in the header by setTopBtn.
     */
    private String dish_count;
    /**
     * True when the order has at most one time slot, or none; it decides whether the order number
     * is shown and whether cancellation uses orderId or batchId.
     */
    private boolean isSingle;
    //获取二维码
    private CommonRequestListener commonRequestListener;
    /**
     * Receives the confirm-delivery result of the request sent by leave().
     */
    private OnHttpRequestListener onRockOverListener;
    /**
     * Receives the confirm-order result of the request sent from the confirm button.
     */
    private OnNoDeskSeatListener onNoDeskSeatListener;
    /**
     * Payment ways of the order, used to detect a paid UnionPay order, to list pay ways in the
     * footer and to fill the customer slip.
     */
    private List<PayWayInfo> payWayInfos;
    //取消订单listener
    private OnCancelOrderListener onCancelOrderListener;
    //取消原因获取dialog
    private Dialog dialogReason;
    //客人电话号码
    private String userPhone = "";
    /**
     * Host callback given response(true) after a confirm, delivery or invalid-status cancel result
     * so it can refresh; setListener is expected to be called before any of those results arrive.
     */
    private CommonRequestListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_order_detail, null);
        // Binding must come before initView, which already uses the ButterKnife fields such as
        // rvDishList, btn1 and btn2.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        initDialog();
        return view;
    }

    //初始化加载
    private void initDialog() {
        // Three loading dialogs, one each for cancellation in progress, the QR fetch and the
        // cancel-reason fetch; onDestroyView dismisses and nulls them.
        dialogCancel = UITools.createLoadingDialog(getContext(), "正在取消订单,请稍候...", false);
        dialog = UITools.createLoadingDialog(getContext(), "请稍候...", false);
        dialogReason = UITools.createLoadingDialog(getContext(), "正在获取原因，请稍候...", false);
    }

    private void initView() {
        // Header and footer are inflated separately and handed to the adapter, so their child
        // views are looked up on headView and footView, not on the fragment root.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.hospital_order_detail_header, null);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.hospital_order_detail_footer, null);
        icon = (ImageView) headView.findViewById(R.id.icon);
        tv_guke_top = (TextView) headView.findViewById(R.id.tv_guke_top);
        user_info_top = (TextView) headView.findViewById(R.id.user_info_top);
        dish_num = (TextView) headView.findViewById(R.id.dish_num);
        cancel_order_tv = (Button) headView.findViewById(R.id.cancel_order_tv);
        confirm_delivery = (Button) headView.findViewById(R.id.confirm_delivery);
        confirm_btn = (Button) headView.findViewById(R.id.confirm_btn);
        shop_phone_layout = (LinearLayout) headView.findViewById(R.id.shop_phone_layout);
        guke_msg_tv = (TextView) headView.findViewById(R.id.guke_msg_tv);
        guke_phone_tv = (TextView) headView.findViewById(R.id.guke_phone_tv);
        shop_guke_msg_layout = (LinearLayout) headView.findViewById(R.id.shop_guke_msg_layout);
        user_lay_top = (LinearLayout) headView.findViewById(R.id.user_lay_top);
        // foot view
        phone_tv = (TextView) footView.findViewById(R.id.phone_tv);
        remark = (TextView) footView.findViewById(R.id.remark);
        remark_lay = (LinearLayout) footView.findViewById(R.id.remark_lay);
        address_tv = (TextView) footView.findViewById(R.id.address_tv);
        delivery_layout = (LinearLayout) footView.findViewById(R.id.delivery_layout);
        llContact = (LinearLayout) footView.findViewById(R.id.ll_contact);
        llPhone = (LinearLayout) footView.findViewById(R.id.ll_phone);
        llAddress = (LinearLayout) footView.findViewById(R.id.ll_address);
        strAddress = (TextView) footView.findViewById(R.id.str_address);
        timeTop = footView.findViewById(R.id.time_top);
        contact_tv = (TextView) footView.findViewById(R.id.contact_tv);
        pay_price = (TextView) footView.findViewById(R.id.pay_price);
        bottom_view = footView.findViewById(R.id.bottom_view);
        refund_amount = (TextView) footView.findViewById(R.id.refund_amount);
        cancelOrderReasonTextView = (TextView) footView.findViewById(R.id.textview_cancel_order_reason);

        detailAdapter = new HospitalOrderDetailAdapter(getContext(), R.layout.item_hospital_order_detail, R.layout.order_detail_dish_head, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvDishList.setLayoutManager(layoutManager);
        detailAdapter.setHeaderView(headView);
        detailAdapter.setFooterView(footView);
        rvDishList.setAdapter(detailAdapter);
        time = (TextView) headView.findViewById(R.id.time);
        pay_flag = (TextView) headView.findViewById(R.id.pay_flag);
        call_lay = (LinearLayout) headView.findViewById(R.id.call_lay);
        call_lay.setOnClickListener(this);
        shop_phone_layout.setOnClickListener(this);//提供两种方式打电话
        // On devices where CommonUtils.isIntelligentPos() is true, the shop phone row is hidden.
        if (CommonUtils.isIntelligentPos()) {
            shop_phone_layout.setVisibility(View.GONE);
        }
        top_btn_lay = (LinearLayout) headView.findViewById(R.id.top_btn_lay);
        payee = (Button) headView.findViewById(R.id.payee);
        payee.setOnClickListener(this);
        order_num_txt = (TextView) footView.findViewById(R.id.order_num_txt);
        time_1 = (TextView) footView.findViewById(R.id.time_1);
        time_2 = (TextView) footView.findViewById(R.id.time_2);
        time_3 = (TextView) footView.findViewById(R.id.time_3);
        time_4 = (TextView) footView.findViewById(R.id.time_4);
        time_5 = (TextView) footView.findViewById(R.id.time_5);
        time_6 = (TextView) footView.findViewById(R.id.time_6);
        total_price = (TextView) footView.findViewById(R.id.total_price);
        // Every action button routes to onClick, which dispatches on the view id.
        cancel_order_tv.setOnClickListener(this);
        confirm_delivery.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    /**
     * 初始化取消订单、收款二维码、确认送达、确认订单的回调
     */
    private void initListener() {
        // Result of CancelOrderDialog: on success with a still-valid status it opens the success
        // screen, passing returned coupons and, for paid orders, the formatted paid amount; if the
        // status was no longer valid it toasts a failure and asks the host to refresh. The
        // cancelling dialog is dismissed in every branch when it still exists.
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean isSuccess, boolean hasPay, boolean isOrderStatusDisable, List<DisableDiscountBean> backCoupons) {
                if (isSuccess) {
                    if (!isOrderStatusDisable) {
                        if (hasPay) {
                            //此处针对已支付订单进行处理
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            // Coupons are attached only when the result carries a list.
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(orderDetail.getPayPrice()));
                            startActivity(intent);
                        } else {
                            //此处针对未支付订单
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                        listener.response(true);
                    }
                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                } else {
                    UITools.Toast("订单取消失败");
                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }
            }
        };
        // Receives the QR result for online payment: a non-null object is cast to QrUrlResult and
        // passed to PayeeOnlineQRcodeActivity with the formatted total price, while null means the
        // request failed. The loading dialog is dismissed either way if it still exists.
        commonRequestListener = new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    QrUrlResult result = (QrUrlResult) obj;
                    Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(getContext(), OrderHelpUtils.formatTotal(orderDetail.getTotalPrice()));
                    intentToPay.putExtra("qrUrlResult", result);
                    // If the QR activity is already in the task, the activities above it are
                    // cleared.
                    intentToPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentToPay);
                } else {
                    UITools.makeToast("获取失败", getContext());
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        // Confirm-delivery result: return code 00 toasts success and 03 a failure; any successful
        // response, whatever its code, triggers a host refresh, while a failed request only
        // toasts.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean isSuccess, BaseInfo baseInfo) {
                if (isSuccess) {
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast("确认失败");
                    }

                    listener.response(true);

                } else {
                    UITools.Toast("确认失败");
                }
            }
        };
        // Confirm-order result, handled like delivery except that the host refresh happens before
        // the code is checked; code 03 means the order is no longer valid.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if (isSuccess) {
                    listener.response(true);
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
    }


    /**
     * setTopBtn must run after setTopViewByOrderStatus because it overrides the payee, action-row
     * and label visibility that the pay state set there.
     */
    private void setHospitalViewData() {
        //根据状态设置订单顶部展示信息
        setTopViewByOrderStatus();
        //设置顶部按钮
        setTopBtn();
        //设置金额
        setPrice();
        //设置订单编号 下单时间 取消时间等
        setOrderTime();
    }

    /**
     * Shows header buttons per status, then applies overrides that win over the status: a paid
     * UnionPay order loses cancel and the whole row, non-boss logins lose confirm, and the row is
     * hidden once all four buttons are gone. Example: status 2, type not "3", unpaid gives a
     * visible row labelled 配送中 with cancel, confirm delivery hidden, and payee still visible from
     * the unpaid branch, so the row stays.
     */
    private void setTopBtn() {
        if (ORDER_STATUS == 4 || ORDER_STATUS == 3) {
            top_btn_lay.setVisibility(View.GONE);
            pay_flag.setVisibility(View.GONE);
        } else if (ORDER_STATUS == 0 || ORDER_STATUS == 1) {
            //订单待确认
            pay_flag.setVisibility(View.VISIBLE);
            top_btn_lay.setVisibility(View.VISIBLE);
            cancel_order_tv.setVisibility(View.VISIBLE);
            // For type "3" the payee button and the paid or unpaid label keep the state set from
            // the pay flag; other types hide payee and show the waiting label.
            if ("3".equals(orderDetail.getOrderType())) {
                confirm_btn.setVisibility(View.GONE);
            } else {
                payee.setVisibility(View.GONE);
                pay_flag.setText("等待确认");
                confirm_btn.setVisibility(View.VISIBLE);
            }
        } else if (ORDER_STATUS == 2) {
            //配送中
            pay_flag.setVisibility(View.VISIBLE);
            confirm_btn.setVisibility(View.GONE);
            // Type "3" hides the row during delivery; other types offer cancel, and confirm
            // delivery only once paid.
            if ("3".equals(orderDetail.getOrderType())) {
                top_btn_lay.setVisibility(View.GONE);
                cancel_order_tv.setVisibility(View.GONE);
            } else {
                top_btn_lay.setVisibility(View.VISIBLE);
                pay_flag.setText("配送中");
                cancel_order_tv.setVisibility(View.VISIBLE);
                if (orderDetail.getIsPay() == 1) {
                    confirm_delivery.setVisibility(View.VISIBLE);
                } else {
                    confirm_delivery.setVisibility(View.GONE);
                }
            }
        } else if (ORDER_STATUS == 5) {
            pay_flag.setVisibility(View.VISIBLE);
            top_btn_lay.setVisibility(View.GONE);
            payee.setVisibility(View.GONE);
            cancel_order_tv.setVisibility(View.GONE);
            confirm_btn.setVisibility(View.GONE);
            confirm_delivery.setVisibility(View.GONE);
        }

        dish_num.setVisibility(View.VISIBLE);
        dish_num.setText(dish_count);

        //已支付且为银联支付的订单不能取消
        if (orderDetail.getIsPay() == 1 && OrderHelpUtils.checkIsUnionPay(payWayInfos)) {
            cancel_order_tv.setVisibility(View.GONE);
            top_btn_lay.setVisibility(View.GONE);
        }
        if (!(new LoginValueUtils().isBossLogin())) {
            confirm_btn.setVisibility(View.GONE);
        }

        // Final check so that an empty row is not left visible after the overrides above.
        if (payee.getVisibility() == View.GONE && cancel_order_tv.getVisibility() == View.GONE && confirm_delivery.getVisibility() == View.GONE && confirm_btn.getVisibility() == View.GONE) {
            top_btn_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header's customer block: the formatted phone is kept for dialling, the title shows
     * the order number only for a single-slot order, and the name gets 女士 for sex 2 or 先生 for sex
     * 1, else stays bare; without a name it reads 顾客. The paid flag then decides the label, the
     * payee button and the refund line.
     */
    private void setTopViewByOrderStatus() {
        String tempPhone = CommonUtils.phoneNumFormat(orderDetail.getUserPhone());
        userPhone = tempPhone;

        user_lay_top.setVisibility(View.VISIBLE);
        // call_lay is always hidden here, so dialling from the header goes through
        // shop_phone_layout.
        call_lay.setVisibility(View.GONE);
        if (isSingle) {
            tv_guke_top.setText(R.string.order_num);
            user_info_top.setVisibility(View.VISIBLE);
            user_info_top.setText(orderDetail.getOrderNo());
        } else {
            tv_guke_top.setText("订餐单");
            user_info_top.setVisibility(View.GONE);
        }
        time.setVisibility(View.VISIBLE);
        time.setText(DateUtils.getYearMealTime(orderDetail.getCreateTime()));
        if (!TextUtils.isEmpty(orderDetail.getUserName())) {
            String tempSex = orderDetail.getUserName();
            if (2 == orderDetail.getSex()) {
                tempSex += "女士";
            } else if (1 == orderDetail.getSex()) {
                tempSex += "先生";
            }
            guke_msg_tv.setText(tempSex + " ");
        } else {
            guke_msg_tv.setText("顾客 ");
        }
        if (!TextUtils.isEmpty(orderDetail.getUserPhone())) {
            guke_phone_tv.setText(orderDetail.getUserPhone());
            shop_guke_msg_layout.setVisibility(View.VISIBLE);
        } else {
            shop_guke_msg_layout.setVisibility(View.GONE);
        }

        // Type "3" uses a different icon and never shows the print buttons; other types show them
        // only to boss logins.
        if ("3".equals(orderDetail.getOrderType())) {
            icon.setImageResource(R.mipmap.ico_sure_order);
            btnLay.setVisibility(View.GONE);
            btn_line.setVisibility(View.GONE);
        } else {
            icon.setImageResource(R.mipmap.ico_sending);

            if (new LoginValueUtils().isBossLogin()) {
                btnLay.setVisibility(View.VISIBLE);
                btn_line.setVisibility(View.VISIBLE);
            } else {
                btnLay.setVisibility(View.GONE);
                btn_line.setVisibility(View.GONE);
            }
        }

        if (orderDetail.getIsPay() == 1) {
            payee.setVisibility(View.GONE);
            pay_flag.setText("已支付");
            // The refund line appears only for a positive return price, formatted by
            // OrderHelpUtils.formatTotal after a minus sign.
            if (orderDetail.getReturnPrice() > 0) {
                refund_amount.setVisibility(View.VISIBLE);
                refund_amount.setText("退款金额  ￥ -" + OrderHelpUtils.formatTotal(orderDetail.getReturnPrice()));
            } else {
                refund_amount.setVisibility(View.GONE);
            }
        } else {
            // Unpaid orders force the action row visible so the payee button can be reached;
            // setTopBtn may hide it again, as for statuses 3 and 4.
            top_btn_lay.setVisibility(View.VISIBLE);
            payee.setVisibility(View.VISIBLE);
            pay_flag.setText("未支付");
        }
    }


    /**
     * All time rows and the cancel reason are hidden first, so a second setData call leaves no
     * rows from the previous order; each row is then shown only when it has data.
     */
    private void setOrderTime() {
        time_1.setVisibility(View.GONE);
        time_2.setVisibility(View.GONE);
        time_3.setVisibility(View.GONE);
        time_4.setVisibility(View.GONE);
        time_5.setVisibility(View.GONE);
        time_6.setVisibility(View.GONE);
        cancelOrderReasonTextView.setVisibility(View.GONE);
        // Only single-slot orders show the order id row.
        if (isSingle) {
            order_num_txt.setText("订单编号：" + orderDetail.getOrderId());
        } else {
            order_num_txt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetail.getCreateTime())) {
            time_1.setVisibility(View.VISIBLE);
            time_1.setText("下单时间：" + DateUtils.getLongDate(orderDetail.getCreateTime()));
        }
        //根据订单状况设置取消信息
        if (ORDER_STATUS == 3) {
            cancelOrderReasonTextView.setVisibility(View.GONE);
        } else if (ORDER_STATUS == 4) {
            if (!TextUtils.isEmpty(orderDetail.getCancelOrderTime())) {
                time_4.setVisibility(View.VISIBLE);
                time_4.setText("取消时间：" + DateUtils.getLongDate(orderDetail.getCancelOrderTime()));
            }
            String cancelReason = orderDetail.getCancelReason();
            if (!TextUtils.isEmpty(cancelReason)) {
                cancelOrderReasonTextView.setVisibility(View.VISIBLE);
                cancelOrderReasonTextView.setText("取消原因：" + cancelReason);
            } else {
                cancelOrderReasonTextView.setVisibility(View.GONE);
            }
        }
        // Operator 0 is shown as merchant-placed and 1 as customer-placed; any other value hides
        // the row.
        if (orderDetail.getOperator() == 0) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("下单方式：商家下单");
        } else if (orderDetail.getOperator() == 1) {
            time_2.setVisibility(View.VISIBLE);
            time_2.setText("下单方式：顾客下单");
        } else {
            time_2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetail.getOrderOperator())) {
            time_3.setVisibility(View.VISIBLE);
            time_3.setText("订单操作员：" + orderDetail.getOrderOperator());
        } else {
            time_3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetail.getDeviceName())){
            time_5.setVisibility(View.VISIBLE);
            time_5.setText(getString(R.string.ding_can_yuan)+orderDetail.getDeviceName());
        }else {
            time_5.setVisibility(View.GONE);
        }
        // The pay ways text comes from CommonUtils.getPayWays; an empty result hides the row.
        String str = CommonUtils.getPayWays(payWayInfos);
        if (!TextUtils.isEmpty(str)) {
            time_6.setVisibility(View.VISIBLE);
            time_6.setText("付款方式：" + str);
        } else {
            time_6.setVisibility(View.GONE);
        }
    }

    /**
     * Total and paid amounts are formatted by OrderHelpUtils.formatTotal; statuses 3 and 4 draw
     * the paid line in a muted colour, the others in the print colour.
     */
    private void setPrice() {
        total_price.setText("合计金额：¥" + OrderHelpUtils.formatTotal(orderDetail.getTotalPrice()));
        pay_price.setVisibility(View.VISIBLE);
        pay_price.setText("顾客实付：¥" + OrderHelpUtils.formatTotal(orderDetail.getPayPrice()));
        if (ORDER_STATUS == 4 || ORDER_STATUS == 3) {
            pay_price.setTextColor(getResources().getColor(R.color.bg_86));
        } else {
            pay_price.setTextColor(getResources().getColor(R.color.print_color));
        }
    }


    /**
     * Entry point for data: stores the detail, derives status, slot mode, pay ways and dish count,
     * rebuilds mList, notifies the adapter, then fills header and footer. It must run after
     * onCreateView, since it touches the adapter and views. For each slot it adds one header entry
     * (day, slot name and dish number from the slot's block) followed by one entry per dish.
     */
    public void setData(GetHospitalOrderDetailResult result) {
        this.result = result;
        ORDER_STATUS = this.result.getOrderDetail().getOrderStatus();
        this.orderDetail = result.getOrderDetail();
        List<OrderDetailTimeDishInfo> timeList = this.result.getOrderDetail().getTimeDishInfo();
        // Example: two slots give isSingle false; one slot, an empty list or null all give true.
        if (timeList != null && timeList.size() > 1) {
            isSingle = false;
        } else {
            isSingle = true;
        }
        payWayInfos = this.result.getOrderDetail().getOrderPayWay();
        dish_count = OrderHelpUtils.getHospitalShowDishNumStr(timeList);
        // Cleared before refilling so repeated calls replace the rows instead of appending.
        mList.clear();
        //每次循环，mlist里面都会添加一个时间段以及其对应的菜品信息
        for (int i = 0; timeList != null && i < timeList.size(); i++) {
            //每个时间段单独计算小计
            int price = 0;
            //先将该时间段信息添加,再去循环添加dishlist
            HospitalOrderDetailDishList detailDishList = new HospitalOrderDetailDishList(true, DateUtils.getDayTime(timeList.get(i).getBookDate())
                    + timeList.get(i).getTimeName() + "," + OrderHelpUtils.getHospitalDishNum(timeList.get(i).getBlock()), false);
            mList.add(detailDishList);
            // price sums getMainAndCurrentSubPrice over this slot's dishes, e.g. dishes of 1200
            // and 800 give 1200 then 2000; each slot's dish list must not be null here.
            for (int j = 0; j < timeList.get(i).getDishInfo().size(); j++) {
                //仍然使用dishlist需要将数据转换
                price += timeList.get(i).getDishInfo().get(j).getMainAndCurrentSubPrice();
                HospitalOrderDetailDishList dishList = new HospitalOrderDetailDishList(timeList.get(i).getDishInfo().get(j));
                // Only in multi-slot orders does a slot's last dish get the running subtotal and
                // the last mark; a single-slot order never marks any dish last. In the example
                // above, the second dish stores 2000.
                if (j == timeList.get(i).getDishInfo().size() - 1 && timeList.size() > 1) {
                    timeList.get(i).getDishInfo().get(j).setSubtotal_price(price);
                    dishList.setLast(true);
                    // bottom_view is toggled on every dish, so its final state comes from the last
                    // dish processed: hidden for multi-slot orders, visible for a single slot with
                    // dishes, unchanged when there are no dishes.
                    bottom_view.setVisibility(View.GONE);
                } else {
                    bottom_view.setVisibility(View.VISIBLE);
                }
                //将该时间段的菜品信息列表添加
                mList.add(dishList);

            }
        }
        // The adapter is notified only after mList is complete.
        detailAdapter.notifyDataSetChanged();
        setHospitalViewData();
        initDeliveryLayout();
    }

    /**
     * Footer spacer whose visibility setData sets per dish; it is assigned in initView.
     */
    private View bottom_view;

    /**
     * Fills the footer's delivery block, adding 女士 or 先生 to the contact name by sex as the header
     * does. When contact, phone and address are all hidden, the whole block is hidden and the
     * time_top view shown instead.
     */
    public void initDeliveryLayout() {
        delivery_layout.setVisibility(View.VISIBLE);
        String temp1;
        if (TextUtils.isEmpty(orderDetail.getUserName())) {
            llContact.setVisibility(View.GONE);
        } else {
            temp1 = "收货人";
            if (!TextUtils.isEmpty(orderDetail.getUserName())) {
                temp1 = orderDetail.getUserName();
                if (2 == orderDetail.getSex()) {
                    temp1 += "女士";
                } else if (1 == orderDetail.getSex()) {
                    temp1 += "先生";
                }
            }
            contact_tv.setText(temp1);
        }
        if (TextUtils.isEmpty(orderDetail.getUserPhone())) {
            llPhone.setVisibility(View.GONE);
        } else {
            llPhone.setVisibility(View.VISIBLE);
            phone_tv.setText(orderDetail.getUserPhone());
        }
        if (TextUtils.isEmpty(orderDetail.getAddress())) {
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            strAddress.setText("配送地址");
            address_tv.setText(orderDetail.getAddress());
        }
        if (llContact.getVisibility() == View.GONE && llPhone.getVisibility() == View.GONE && llAddress.getVisibility() == View.GONE) {
            delivery_layout.setVisibility(View.GONE);
            timeTop.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isFastClick reports as too quick are dropped before the id
        // dispatch; most branches read orderDetail, so setData must have run.
        if (CommonUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_1:
                printKitchenNew();
                break;
            case R.id.btn_2:
                printCustomerNew();
                break;
            case R.id.call_lay:
            // Both call layouts dial userPhone, which is empty until setData runs.
            case R.id.shop_phone_layout://电话
                CommonUtils.Mobil_call(userPhone, getContext());
                break;
            case R.id.cancel_order_tv:
                //取消订单操作,弹出筛选框，选择原因
                if (dialogReason != null && !dialogReason.isShowing()) {
                    dialogReason.show();
                }
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object o) {
                        if (o != null) {
                            // A non-null reply is taken as the list of reason strings, and 其他原因 is
                            // appended as the last choice.
                            List<String> list = (List<String>) o;
                            list.add("其他原因");
                            boolean hasPay = false;
                            if (orderDetail.getIsPay() == 1) {
                                hasPay = true;
                            }
                            OrderInfo mOrder = new OrderInfo();
                            // Single-slot orders cancel by orderId when present and fall back to
                            // batchId; multi-slot orders always cancel by batchId.
                            if (isSingle) {
                                if (!TextUtils.isEmpty(orderDetail.getOrderId())) {
                                    mOrder.setOrderId(orderDetail.getOrderId());
                                } else {
                                    mOrder.setBatchId(orderDetail.getBatchId());
                                }
                            } else {
                                mOrder.setBatchId(orderDetail.getBatchId());
                            }
                            mOrder.setPayAmount(orderDetail.getPayPrice());
                            mOrder.setOrderStatus(orderDetail.getOrderStatus());
                            // dialogCancel is handed to CancelOrderDialog and dismissed by
                            // onCancelOrderListener when the result comes back.
                            CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(getActivity(), mOrder, onCancelOrderListener, hasPay, list, dialogCancel);
                            cancelOrderDialog.show();
                        } else {
                            Toast.makeText(getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                        }
                        if (dialogReason != null && dialogReason.isShowing()) {
                            dialogReason.dismiss();
                        }
                    }
                });
                break;
            case R.id.confirm_btn:
                // 确认订单
            {
                // Confirms the order with its id, its status mapped by
                // OrderHelpUtils.convertToOldStatu and this device's id; the reply goes to
                // onNoDeskSeatListener.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", orderDetail.getOrderId());
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderDetail.getOrderStatus()));
                params.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(params, onNoDeskSeatListener);
            }
            break;
            case R.id.confirm_delivery:
                // Asks before confirming delivery; only the value "1" passed to clickSure calls
                // leave().
                CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String s) {
                        if ("1".equals(s)) {
                            leave();
                        }
                    }
                }, "确认送达?", "", "取消", "确认");
                commonDialog.show();
                break;
            case R.id.payee:
                // && binds tighter than ||, so this reads (merchant type non-empty and equal to
                // "20") or industry id "31"; those accounts pay in PaymentOrderActivity by batch
                // id, while others get a QR code.
                if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType()) || "31".equals(new LoginValueUtils().getIndustryId())) {
                    Intent intent = new Intent(getContext(), PaymentOrderActivity.class);
                    intent.putExtra("batchId", orderDetail.getBatchId());
                    startActivity(intent);
                } else {
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                    // The QR is requested for the unpaid remainder: a total of 5000 with 2000 paid
                    // asks for formatTotal(3000); commonRequestListener handles the reply and
                    // dismisses the loading dialog.
                    HttpRequest.getWXPayeeUrlForHosPital(orderDetail.getBatchId(), OrderHelpUtils.formatTotal(orderDetail.getTotalPrice() - orderDetail.getPayPrice()), commonRequestListener);
                }
                break;
        }
    }

    /**
     * Confirms delivery with both the order and batch ids plus the status in its converted form;
     * onRockOverListener handles the reply.
     */
    private void leave() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderDetail.getOrderId());
        params.put("batchId", orderDetail.getBatchId());
        params.put("orderStatus", OrderHelpUtils.convertToOldStatu(orderDetail.getOrderStatus()));
        HospitalOrderHttpRequest.rockOver(params, onRockOverListener);
    }

    /**
     * Prints the kitchen slip locally from the parsed order after passing it through
     * CommonUtils.filterNotWeightDishPrintData, then reports a full kitchen print (printWhich 0)
     * to the server; success toasts, and failure is only logged to the SD card.
     */
    private void printKitchenNew() {
        PrintData printData = QNPrintManager.parseHospitalOrderDetailToPrintData(orderDetail);
        CommonUtils.filterNotWeightDishPrintData(printData);
        QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderDetail.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId()); // 设备id
        params.put("printWhich", "0");
        params.put("isFullPrint", "1"); //1全部打印
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + returnCode);
            }
        });
    }

    /**
     * Customer slip: the same parse without the filter, plus the order's pay ways, printed locally
     * and reported with printWhich 1.
     */
    private void printCustomerNew() {
        PrintData printData  = QNPrintManager.parseHospitalOrderDetailToPrintData(orderDetail);
        printData.setOrderPayWay(payWayInfos);
        QNPrintManager.printLocalForSmartPos(printData, 1, 0, true, false);

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderDetail.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId()); // 设备id
        params.put("isFullPrint", "1"); //1全部打印
        params.put("printWhich", "1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                UITools.Toast("小票打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" + "returnCode:" + returnCode);
            }
        });
    }

    /**
     * Empty: data arrives only through setData from the host.
     */
    @Override
    protected void lazyLoad() {
    }

    /**
     * The loading dialogs are dismissed and nulled so that late network callbacks, which
     * null-check them, skip dismissal once the view is gone; initDialog recreates them on the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialogCancel != null && dialogCancel.isShowing()) {
            dialogCancel.dismiss();
        }
        dialogCancel = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (dialogReason != null && dialogReason.isShowing()) {
            dialogReason.dismiss();
        }
        dialogReason = null;
    }

    /**
     * Registers the host callback used to refresh after confirm, delivery and invalid-status
     * cancel results.
     */
    public void setListener(CommonRequestListener listener) {
        this.listener = listener;
    }
}
