/*
 * Shows the outcome of a card payment: amount and time come from intent extras and are shown at
 * once, and up to three async requests then fill in the rest. The pay-result request, keyed by
 * paymentId, fills the order block (pay way, order number, order time, desk, address). The coupon
 * request fills the return-coupon summary. The order-detail request, keyed by orderId, builds the
 * invoice section and the "more" popup. Callbacks write orderInfoBean and mOrder, which the click
 * handlers later read, so listeners and the loading dialog must exist before initData starts the
 * requests.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.beach.BeachOrderDetailActivity;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.PayCoupons;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.QueryReturnCouponResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.popup.OrderDetailDealPopupWindow;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银联支付结果页面：显示支付信息、订单信息、返券及发票
 */
public class UnionPayReceiveMealActivity extends BaseActivity {

    @BindView(R.id.txt_pay_amount)
    TextView txtPayAmount;

    @BindView(R.id.txt_pay_time)
    TextView txtPayTime;

    @BindView(R.id.txt_pay_way)
    TextView txtPayWay;

    @BindView(R.id.ed_phone)
    EditText edPhone;

    @BindView(R.id.txt_sure)
    TextView txtSure;

    /**
     * These three are read from intent extras; payWay is replaced by the server's pay-way
     * description when the pay result carries one.
     */
    private String payAmount;
    private String payTime;
    private String payWay;

    // 支付Id
    private String paymentId;

    /**
     * Loading dialog shown only while the pay-result request is pending; both of that listener's
     * callbacks dismiss it unless the activity is finishing.
     */
    private Dialog dialog;

    /**
     * When non-empty, orderId triggers the order-detail request and, together with the server
     * batch id, decides whether the order block is shown.
     */
    private String orderId;

    /**
     * Filled only by a successful order-detail callback; the popup, setInvoiceView and the
     * invoice-detail click all read it.
     */
    private OrderInfo mOrder;

    private GetInfoListener listener;

    private OnGetOrderDetailListener getOrderInfolistener;
    /**
     * Created once, lazily, by initMoreBtnPopupWindow and then reused for every toggle.
     */
    private OrderDetailDealPopupWindow mPopup;

    // 订单信息对象
    private PayResult.OrderInfoBean orderInfoBean;

    /**
     * initData resets this to an empty list before the coupon request, and a non-empty server
     * response replaces it.
     */
    private List<PayCoupons> returnCoupons;

    @BindView(R.id.textview_order_number)
    TextView textviewOrderNumber;
    @BindView(R.id.textview_order_time)
    TextView textviewOrderTime;
    @BindView(R.id.ll_middle_coupon)
    LinearLayout llMiddle;
    @BindView(R.id.return_coupon_info)
    TextView returnCouponInfo;
    @BindView(R.id.layout_show_order)
    LinearLayout layoutShowOrder;
    @BindView(R.id.textview_see_detail)
    TextView textviewSeeDetail;

    @BindView(R.id.txt_desk_type_no)
    TextView txtDeskTypeNo;

    @BindView(R.id.txt_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.order_time_txt)
    TextView orderTimeTxt;

    @BindView(R.id.ll_return_coupon)
    LinearLayout llReturnCoupon;
    @BindView(R.id.invoice_type_layout)
    LinearLayout invoiceTypeLayout;
    @BindView(R.id.invoice_type_tv)
    TextView invoiceTypeTv;
    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;
    @BindView(R.id.invoice_top_tv)
    TextView invoiceTopTv;
    @BindView(R.id.invoice_content_layout)
    LinearLayout invoiceContentLayout;
    @BindView(R.id.invoice_content_tv)
    TextView invoiceContentTv;
    @BindView(R.id.invoice_time_layout)
    LinearLayout invoiceTimeLayout;
    @BindView(R.id.invoice_time_tv)
    TextView invoiceTimeTv;


    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.see_detail_tv)
    TextView seeDetailTv;
    /**
     * Set once in onCreate; it switches the distribution row, whether the order-number row is
     * hidden, and which screen "see detail" opens.
     */
    private boolean isHospital;

    @BindView(R.id.order_time_lay)
    RelativeLayout orderTimeLay;
    @BindView(R.id.distribution_lay)
    LinearLayout distributionLay;
    @BindView(R.id.order_id_lay)
    LinearLayout orderIdLay;

    @BindView(R.id.distribution)
    TextView distribution;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay_receive_meal);

        ButterKnife.bind(this);
        // The flag is true only when the stored industry id equals "31".
        if ("31".equals(new LoginValueUtils().getIndustryId())) {
            isHospital = true;
        } else {
            isHospital = false;
        }

        // The title text is built from orderCash on the CartingToDeliveryUtils singleton.
        title_txt.setText(String.format("收到%s", CartingToDeliveryUtils.getInstance(null).orderCash));

        // Must be created before initData, because initData shows it when a paymentId is present.
        dialog = UITools.createLoadingDialog(this, "正在获取，请稍候...", true);

        // The listeners are built before initData, since initData passes them straight into the
        // requests.
        initListener();

        initData();
        // Runs after initData because it reads the payAmount and payTime that initData copies from
        // the intent.
        initView();
    }

    /**
     * Builds the two callbacks: pay result fills the order block, and order detail fills mOrder,
     * the popup and the invoice section.
     */
    private void initListener() {
        // 获取支付结果
        listener = new GetInfoListener<PayResult>() {
            @Override
            public void onFailure(String errCode) {
                // On failure the whole order block is hidden, so no partial order data is shown.
                UITools.Toast("获取失败！");
                layoutShowOrder.setVisibility(View.GONE);
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(PayResult info) {
                // A missing result or a missing order info falls through to the else branch, which
                // hides the order block.
                if (info != null && info.getOrderInfo() != null) {
                    orderInfoBean = info.getOrderInfo();
                    // The block is shown when either id is known; for example, an empty orderId
                    // with batch id "B1" still shows it, and it is hidden only when both are
                    // empty.
                    if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(orderInfoBean.getBatchId())) {
                        layoutShowOrder.setVisibility(View.GONE);
                    } else {
                        layoutShowOrder.setVisibility(View.VISIBLE);
                    }

                    // Only hospital mode shows the distribution row, and only when the address is
                    // non-empty; otherwise the row keeps its layout default.
                    if (isHospital) {
                        if (!TextUtils.isEmpty(orderInfoBean.getAddress())) {
                            distributionLay.setVisibility(View.VISIBLE);
                            distribution.setText(getDistribution());
                        }
                    }

                    // Without a pay-way object the value passed in the intent stays on screen.
                    if (info.getOrderInfo().getOrderPayWay() != null) {
                        payWay = info.getOrderInfo().getOrderPayWay().getPayWayDesc();
                    }
                    LogUtils.e("payWay-----", payWay);
                    // 支付方式
                    txtPayWay.setText(payWay);

                    // In hospital mode an order count above one (e.g. 2) hides the single
                    // order-number row; every other case shows it.
                    if (orderInfoBean.getOrderNum() > 1 && isHospital) {
                        orderIdLay.setVisibility(View.GONE);
                    } else {
                        orderIdLay.setVisibility(View.VISIBLE);
                        // 订单号
                        if (info.getOrderInfo().getOrderNo() != null) {
                            textviewOrderNumber.setText(info.getOrderInfo().getOrderNo());
                        }
                    }

                    // 下单时间
                    String orderTime = info.getOrderInfo().getCreateTime();
                    // Keeps the first 16 characters; for instance, a 19-character timestamp loses
                    // its last 3.
                    if (orderTime.length() > 16) {
                        orderTime = info.getOrderInfo().getCreateTime().substring(0, 16);
                    }
                    textviewOrderTime.setText(orderTime);
                    // 桌号信息
                    txtDeskTypeNo.setText(OrderHelpUtils.getDesk(info.getOrderInfo().getDeskType(), info.getOrderInfo().getDeskNo()));
                } else {
                    layoutShowOrder.setVisibility(View.GONE);
                }

                //关闭加载框
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
        // Order-detail callback; mOrder is stored only on success, and the popup and invoice view
        // are built only when an invoice is present.
        getOrderInfolistener = new OnGetOrderDetailListener() {
            @Override
            public void onGet(boolean b, GetOrderDetailResult getOrderDetailResult) {
                if (b && getOrderDetailResult != null) {
                    mOrder = getOrderDetailResult.getOrderInfo();
                    if (getOrderDetailResult.getInvoice() != null) {
                        mOrder.setInvoice(getOrderDetailResult.getInvoice());
                        initMoreBtnPopupWindow();
                        setInvoiceView();
                    }
                }
                // These two steps run on success and on failure alike.
                dismissBaseDialog();
                more_img.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Returns the order address, or an empty string when the address is empty.
     */
    private String getDistribution() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(orderInfoBean.getAddress())) {
            sb.append(orderInfoBean.getAddress());
        }
        return sb.toString();
    }

    /**
     * Shows the intent values at once, before any request returns; the total is shown with a yuan
     * prefix.
     */
    private void initView() {
        txtPayAmount.setText(payAmount);
        txtTotalAmount.setText("￥" + payAmount);
        // Same 16-character cut as the order time.
        txtPayTime.setText(payTime.length() > 16 ? payTime.substring(0, 16) : payTime);
        more_img.setImageResource(R.mipmap.more_btn);
    }

    /**
     * Copies intent extras into fields, then starts the pay-result, return-coupon and order-detail
     * requests, each answered through its own callback.
     */
    private void initData() {
        if (getIntent().hasExtra("payAmount")) {
            payAmount = getIntent().getStringExtra("payAmount");
        }
        if (getIntent().hasExtra("payTime")) {
            payTime = getIntent().getStringExtra("payTime");
        }
        if (getIntent().hasExtra("payWay")) {
            payWay = getIntent().getStringExtra("payWay");
        }

        if (getIntent().hasExtra("retureCoupons")) {
            returnCoupons = getIntent().getParcelableExtra("retureCoupons");
        }

        if (getIntent().hasExtra("paymentId")) {
            paymentId = getIntent().getStringExtra("paymentId");
        }

        if (getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }

        // Pay result is requested only with a paymentId; without one the dialog never shows and
        // the order block keeps its layout default.
        if (!TextUtils.isEmpty(paymentId)) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            OrderHttpRequest.getPayResult(paymentId, listener);
        }


        // The coupon request is keyed by paymentId and the logged-in entId.
        returnCoupons = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("paymentId", paymentId);
        params.put("entId", new LoginValueUtils().getEntId());
        HttpRequest.getReturnCouponForUnion(params,
                new CommonListener() {
                    @Override
                    public void response(Object resp) {
                        // A non-empty list is joined into one line: a comma is added only when the
                        // buffer already holds text, so two coupons give two segments and one
                        // comma between them.
                        if (resp != null && ((QueryReturnCouponResult) resp).getReturnCouponList().size() > 0) {
                            llMiddle.setVisibility(View.VISIBLE);
                            returnCoupons = ((QueryReturnCouponResult) resp).getReturnCouponList();
                            StringBuffer stringBuffer = new StringBuffer();
                            for (PayCoupons payCoupons : returnCoupons) {
                                if (!TextUtils.isEmpty(stringBuffer)) {
                                    stringBuffer.append(",");
                                }
                                // Each segment has the coupon count and the amount formatted by
                                // OrderHelpUtils.formatTotalNoLastZero.
                                stringBuffer.append("返" + payCoupons.getNum() + "张" + OrderHelpUtils.formatTotalNoLastZero(payCoupons.getAmount()) + "元代金券");
                            }
                            returnCouponInfo.setText(stringBuffer.toString());
                        } else {
                            // 没有代金券
                            llMiddle.setVisibility(View.GONE);
                        }
                    }
                });

        // Order detail, and with it the invoice section and popup, is fetched only when an orderId
        // was passed.
        if (!TextUtils.isEmpty(orderId))
            OrderHttpRequest.getOrderDetailById(orderId, getOrderInfolistener);
    }

    /**
     * Handles the "more" button, "see detail" and the confirm button; the see-detail branch reads
     * orderInfoBean, which the pay-result callback sets.
     */
    @OnClick({R.id.more_img, R.id.textview_see_detail, R.id.txt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // 右上角的更多按钮
            case R.id.more_img:
                moreClick();
                break;

            case R.id.textview_see_detail:
                // Hospital mode opens by batch id: category 0 goes to the hospital order detail
                // screen, any other category goes to ReceiveMealsActivity.
                if (isHospital) {
                    if (orderInfoBean.getOrderCategory() == 0) {
                        Intent intent = new Intent(UnionPayReceiveMealActivity.this, HospitalOrderDetailActivity.class);
                        intent.putExtra("batchId", orderInfoBean.getBatchId());
                        startActivity(intent);
                    } else {
                        startActivity(ReceiveMealsActivity.newIntent(orderInfoBean.getBatchId()));
                    }
                } else if (!TextUtils.isEmpty(orderInfoBean.getOrderId())) {
                    if (orderInfoBean.getOrderCategory() == 0) {
                        if ("5".equals(orderInfoBean.getOrderType())) {
                            startActivity(BeachOrderDetailActivity.newIntent(BeachPaymentOrderActivity.MAIN_ORDERID));
                        } else {
                            startActivity(OrderDetailActivity.newIntent(orderInfoBean.getOrderId(), ""));
                        }
                    } else {
                        startActivity(ReceiveMealsActivity.newIntent(orderInfoBean.getOrderId()));
                    }
                }
                // The screen closes after this click even when no target screen was started.
                finish();
                break;

            // 确认
            case R.id.txt_sure:
                // An empty phone field just closes the screen; a filled field must pass
                // phonenumberCheck before the coupons are sent to that number.
                if (!TextUtils.isEmpty(edPhone.getText().toString())) {
                    if (CommonUtils.phonenumberCheck(edPhone.getText().toString())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("paymentId", paymentId);
                        params.put("entId", new LoginValueUtils().getEntId());
                        params.put("phone", edPhone.getText().toString());
                        HttpRequest.sendCouponForUnion(params,
                                new CommonListener() {
                                    @Override
                                    public void response(Object resp) {
                                        // Return code "00" closes the screen; any other code shows
                                        // a toast and keeps the screen open so the user can try
                                        // again.
                                        if ("00".equalsIgnoreCase(((BaseInfo) resp).getReturnCode())) {
                                            LogUtils.e("UnionPayReceiveMealActivity", "返券成功");
                                            finish();
                                        } else {
                                            LogUtils.e("UnionPayReceiveMealActivity", "返券失败");
                                            UITools.Toast("返券失败");
                                        }
                                    }
                                });
                    } else {
                        UITools.Toast("请输入正确手机号");
                    }
                } else
                    finish();
                break;
        }
    }

    /**
     * Builds the popup from mOrder on first use; if none of its items are visible and the button
     * is on screen, the "more" button is hidden.
     */
    private void initMoreBtnPopupWindow() {
        if (mPopup == null) {
            mPopup = new OrderDetailDealPopupWindow(this, mOrder, null, null, true);

            mPopup.setData(mOrder);
        }
        if (mPopup.isAllChildViewGone() && more_img.isShown()) {
            more_img.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the popup anchored to the "more" button, or dismisses it if it is already open.
     */
    private void moreClick() {
        initMoreBtnPopupWindow();
        if (mPopup.isShowing()) {
            mPopup.dismissPopup();
        } else {
            mPopup.showPopupWindow(more_img);
        }
    }


    /**
     * Opens the invoice detail by record id; nothing happens when the order has no invoice.
     */
    @OnClick(R.id.see_detail_tv)
    public void onClick() {
        if (mOrder.getInvoice() == null) {
            return;
        } else {
            InvoiceDetailActivity.newInstance(mOrder.getInvoice().getInvoiceRecordId(), this);
        }
    }


    /**
     * Called after mOrder has an invoice. The "more" button stays visible when there is no
     * invoice, the record id is empty or the status is "0"; otherwise it is hidden.
     */
    public void setInvoiceView() {
        if (mOrder.getInvoice() == null) {
            more_img.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(mOrder.getInvoice().getInvoiceRecordId()) || "0".equals(mOrder.getInvoice().getInvoiceStatus())) {
                more_img.setVisibility(View.VISIBLE);
            } else {
                more_img.setVisibility(View.GONE);
            }
        }

        if (mOrder.getInvoice() == null) {
            invoiceLayout.setVisibility(View.GONE);
        } else {
            invoiceLayout.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the u tags into an underlined link-style label.
            seeDetailTv.setText(Html.fromHtml("<u>查看详情<u>"));
            // The header row and the issue-date row below are each shown only when their value is
            // non-empty.
            if (!TextUtils.isEmpty(mOrder.getInvoice().getInvoiceHeader())) {
                invoiceTopLayout.setVisibility(View.VISIBLE);
                invoiceTopTv.setText(mOrder.getInvoice().getInvoiceHeader());
            } else {
                invoiceTopLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mOrder.getInvoice().getIssueDate())) {
                invoiceTimeLayout.setVisibility(View.VISIBLE);
                invoiceTimeTv.setText(mOrder.getInvoice().getIssueDate());
            } else {
                invoiceTimeLayout.setVisibility(View.GONE);
            }
        }
    }


}
