/*
 * Collects payment for one order: either a regular order passed in as the orderInfo extra, or a
 * hospital order identified by the batchId and order_id extras. onCreate reads the extras, and
 * initData fetches the full detail, fills the amount rows and calls initBtn, which picks the
 * visible payment buttons from stored login values. Clicks are routed by view ID and, for the
 * shared buttons, by their current label text. They lead to a QR code flow, a UMS payment started
 * by receiveMoney, a transaction launched through UnionPaymentUtils.callTrans whose result comes
 * back in onActivityResult, or a cash confirmation. Throughout, a non-null mOrderInfo takes
 * priority; otherwise hospitalOrderDetail supplies the IDs and the outstanding amount, which is
 * totalPrice minus payPrice.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.valmezo.android.ggsj.utils.UnionPaymentUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 订单信息收款
 */

@RuntimePermissions
public class PaymentOrderActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in onCreate; they are null until ButterKnife.bind runs, so
     * nothing may touch them before that call.
     */
    @BindView(R.id.payment_amount)
    TextView paymentAmount;
    @BindView(R.id.desk_no)
    TextView deskNo;
    @BindView(R.id.ll_desk)
    LinearLayout llDesk;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.pay_customer)
    TextView payCustomer;
    @BindView(R.id.ll_pay_customer)
    LinearLayout llPayCustomer;
    /**
     * The label that initBtn writes into tvCScanBPay decides, in onViewClicked, whether a tap on
     * ll_qr_code starts a POSMPAY payment or the QR code flow.
     */
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    /**
     * Single-button variant: initBtn writes one of three labels into it, and onViewClicked
     * switches on that exact text, so a label changed in one place must be changed in the other
     * too.
     */
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    @BindView(R.id.ll_txt_payee_btn)
    LinearLayout llTxtPayeeBtn;
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    /**
     * Three cash entries exist. In the two-column layouts initBtn shows llCashPayee, and in the
     * single-button layouts it shows txtCashPayeeBtnOne. All three open the same confirmation
     * dialog.
     */
    @BindView(R.id.txt_cash_payee_btn)
    TextView txtCashPayeeBtn;
    @BindView(R.id.ll_cash_payee)
    LinearLayout llCashPayee;
    @BindView(R.id.txt_cash_payee_btn_one)
    TextView txtCashPayeeBtnOne;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;// 配送地址Row
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;// 配送地址

    /**
     * Regular order. When present it overrides the hospital path in every payment method. initData
     * replaces the intent copy with the freshly fetched one, minus the non-weighed gift price.
     */
    private OrderInfo mOrderInfo;
    /**
     * Loading dialog shared by qrCodePay and receiveMoney; each shows it only if it is not already
     * showing and dismisses it in its response callback.
     */
    private Dialog dialog;
    /**
     * Bundle of UMS payment parameters, rebuilt from each prepay response before umsPay is called.
     */
    private Bundle baseArgs = new Bundle();

    /**
     * 智能POS字段
     */
    private String mPayWay;
    /**
     * Payment ID from the last getPayMessage response, passed to UnionPayReceiveMealActivity after
     * a UMS success. The terminal path sends the paymentId from its own server reply instead.
     */
    private String paymentId;
    /**
     * Recreated on each initBtn call.
     */
    private LoginValueUtils loginValueUtils;
    /**
     * A non-empty value selects the hospital path when no orderInfo extra was given. It is also
     * the cash-payment ID and the QR request key on that path.
     */
    private String batchId;// 获取接口参数
    private String order_id;// 获取接口参数
    /**
     * With its initial false, payBankCard requests a BANKCARD payment.
     */
    private boolean isScan = false;// 支付类型 false为刷卡，true为扫码
    /**
     * Stays null on the regular path and until the hospital detail request succeeds. qrCodePay,
     * receiveMoney and the cash dialog read its totalPrice and payPrice.
     */
    private HospitalOrderDetail hospitalOrderDetail;// 医院订单类bean

    /**
     * Binding must come before initData, because the detail callbacks write to the bound views.
     * The loading dialog is also built here, before any click handler can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        ButterKnife.bind(this);
        title_txt.setText("订单收款");
        dialog = UITools.createLoadingDialog(this, "正在加载...", true);
        // The extras pick the data path: orderInfo means a regular order, otherwise batchId plus
        // order_id mean a hospital order. With neither, initData requests nothing and the screen
        // keeps its layout defaults.
        if (getIntent().hasExtra("orderInfo")) {
            mOrderInfo = getIntent().getParcelableExtra("orderInfo");
        }
        if (getIntent().hasExtra("batchId")) {
            this.batchId = getIntent().getStringExtra("batchId");
        }

        if (getIntent().hasExtra("order_id")) {
            this.order_id = getIntent().getStringExtra("order_id");
        }
        initData();
    }

    /**
     * The regular path re-reads the order by ID rather than relying on the parceled copy. Both
     * paths reach initBtn only on success, so after a failed fetch the payment buttons keep their
     * layout defaults.
     */
    private void initData() {
        if (mOrderInfo != null) {
            showBaseDialog("正在获取，请稍候...");
            OrderHttpRequest.getOrderDetailById(mOrderInfo.getOrderId(), new OnGetOrderDetailListener() {
                @Override
                public void onGet(boolean flag, GetOrderDetailResult data) {
                    if (flag) {
                        // The fetched order replaces the parceled one, so later payment calls use
                        // the server's values.
                        mOrderInfo = data.getOrderInfo();
                        // 这里要去掉不称重赠送项的金额，
                        // （因为是不需要收款的，所以要排除在外）
                        mOrderInfo.setUnPayAmount(mOrderInfo.getUnPayAmount() - CommonUtils.getIsNotWeighDishSubDishPrice
                                (mOrderInfo));
                        // Both the unpaid amount and the summary drop the non-weighed gift price,
                        // so the payable figure and the total row agree. For example, an unpaid
                        // 5000 with an 800 gift becomes 4200, and the payment methods then charge
                        // 4200.
                        mOrderInfo.setSummaryPriceByFen(mOrderInfo.getSummaryPriceByFen() - CommonUtils.getIsNotWeighDishSubDishPrice
                                (mOrderInfo));
                        initView(mOrderInfo);
                    } else {
                        UITools.Toast("获取失败");
                    }
                    // Dismissed on both outcomes, so a failed fetch does not leave the progress
                    // dialog on screen.
                    dismissBaseDialog();
                }
            });
        } else if (!TextUtils.isEmpty(batchId)) {
            showBaseDialog("正在获取，请稍候...");
            // Both order_id and batchId go to the request, although batchId alone decided that
            // this branch runs.
            HospitalOrderHttpRequest.getHospitalOrderDetailById(order_id, batchId, new OnGetHospitalOrderDetailListener() {
                @Override
                public void onGet(boolean flag, GetHospitalOrderDetailResult result) {
                    if (flag) {
                        if (result != null) {
                            hospitalOrderDetail = result.getOrderDetail();
                            // The headline amount on this path is the full totalPrice, while the
                            // payment methods charge totalPrice minus payPrice.
                            paymentAmount.setText(OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice()));
                            // More than one time-dish entry hides the order-number row; a null
                            // list, or one with zero or one entries, shows it.
                            if (hospitalOrderDetail.getTimeDishInfo() != null && hospitalOrderDetail.getTimeDishInfo().size
                                    () > 1) {
                                llOrderId.setVisibility(View.GONE);
                            } else {
                                llOrderId.setVisibility(View.VISIBLE);
                            }
                            // The desk row is replaced by the delivery address row on this path.
                            llDesk.setVisibility(View.GONE);
                            llDelivery.setVisibility(View.VISIBLE);
                            deliveryAddress.setText(getDistribution());
                            orderId.setText(hospitalOrderDetail.getOrderNo());
                            totalAmount.setText("¥" + OrderHelpUtils
                                    .formatTotal(hospitalOrderDetail.getTotalPrice()));
                            payCustomer.setText("¥" + OrderHelpUtils
                                    .formatTotal(hospitalOrderDetail.getPayPrice()));
                            //判断该商户号是否开通智能POS
                            initBtn();
                        } else {
                            UITools.Toast("获取失败");
                        }
                    } else {
                        UITools.Toast("获取失败");
                    }
                    dismissBaseDialog();
                }
            });
        }
    }

    /**
     * 配送地址设置
     *
     * @return
     */
    private String getDistribution() {
        // An empty or null address yields an empty string rather than null. hospitalOrderDetail
        // must already be set when this runs.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(hospitalOrderDetail.getAddress())) {
            sb.append(hospitalOrderDetail.getAddress());
        }
        return sb.toString();
    }

    /**
     * A null order skips the text rows but still runs initBtn.
     */
    private void initView(OrderInfo orderInfo) {
        if (orderInfo != null) {
            paymentAmount.setText(OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount()));
            // The desk label is built from desk type and number by OrderHelpUtils.getDesk.
            deskNo.setText(OrderHelpUtils.getDesk(orderInfo.getDeskType(), orderInfo.getDeskNo()));
            orderId.setText(orderInfo.getOrderNo());
            totalAmount.setText("￥" + OrderHelpUtils.formatTotal(orderInfo.getSummaryPriceByFen()));
            payCustomer.setText("￥" + OrderHelpUtils.formatTotal(orderInfo.getPayAmount()));
        }
        //判断该商户号是否开通智能POS
        initBtn();
    }

    /**
     * 判断用户行业和开通的支付方式而显示不同的button
     */
    private void initBtn() {
        // Three flags drive the layout: scanB for card swipe, and getbScanC and getcScanB for the
        // two scan directions, each compared with "0" or "1". Industry "31" forces scanB to "0",
        // so for it only the branches that test scanB as "0" can match. Only merchant type "20"
        // uses this matrix; any other type gets the single QR code button.
        loginValueUtils = new LoginValueUtils();
        String scanB;
        String industryId = new LoginValueUtils().getIndustryId();
        // 刷卡的支付方式由行业ID决定
        if ("31".equals(industryId)) {
            scanB = "0";
        } else {
            scanB = loginValueUtils.getSwipeCard();
        }
        //商户类型为20时按开通的支付方式显示按钮
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "20".equals(loginValueUtils.getMerchantType())) {
            if ("1".equals(scanB) && "1".equals(loginValueUtils
                    .getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                // All three enabled: a two-column row with bank card and scan labels, plus the
                // separate QR pay row, while txtPayeeBtn is hidden.
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(scanB) && "1".equals(loginValueUtils
                    .getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                // Card and bScanC only: ll_qr_code carries the scan label, so it starts a POSMPAY
                // payment, and the QR row is hidden.
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(scanB) && "0".equals(loginValueUtils
                    .getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                // Card and cScanB only: the same two-column row, but labelled for QR codes, so
                // ll_qr_code opens the QR code flow instead.
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }

            } else if ("0".equals(scanB) && "1".equals(loginValueUtils
                    .getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                // Both scan directions without card: a single scan button plus the QR row. The
                // middle labels are hidden rather than relabelled.
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(scanB) && "0".equals(loginValueUtils
                    .getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                // Card only: the single button carries the bank card label, so a tap goes through
                // the location permission check.
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(scanB) && "1".equals(loginValueUtils
                    .getbScanC()) && "0".equals(loginValueUtils.getcScanB())) {
                // bScanC only: the single button starts a POSMPAY payment.
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(scanB) && "0".equals(loginValueUtils
                    .getbScanC()) && "1".equals(loginValueUtils.getcScanB())) {
                // cScanB only: the single button opens the QR code flow.
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("二维码收款");
                rlQrPay.setVisibility(View.GONE);
                //餐饮添加现金收款按钮
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Any other merchant type, or an empty one, gets the single QR code button whatever
            // the flags say.
            llMiddle.setVisibility(View.GONE);
            llTxtPayeeBtn.setVisibility(View.VISIBLE);
            txtPayeeBtn.setText("二维码收款");
            rlQrPay.setVisibility(View.GONE);
            //餐饮添加现金收款按钮
            if ("31".equals(new LoginValueUtils().getIndustryId())) {
                txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dispatch is by view ID and, for ll_qr_code and txt_payee_btn, by the label initBtn wrote; a
     * label not listed does nothing. Bank card taps go through the dispatcher's permission check,
     * which calls payBankCard only once location access is granted.
     */
    @OnClick({R.id.ll_qr_code, R.id.txt_payee_btn, R.id.ll_bankcard, R.id.ll_cash_payee, R.id.rl_qr_pay,
            R.id.txt_cash_payee_btn, R.id.txt_cash_payee_btn_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qr_pay:
                qrCodePay();// 只出现在智能POS
                break;
            case R.id.ll_qr_code:
                // Reads tvCScanBPay's text, not a property of the tapped view. For example, after
                // the card-and-bScanC branch it finds the scan label and calls
                // receiveMoney("POSMPAY").
                if ("扫码收款".equals(tvCScanBPay.getText().toString())) {
                    receiveMoney("POSMPAY");
                } else if ("二维码收款".equals(tvCScanBPay.getText().toString())) {
                    qrCodePay();
                }
                break;
            case R.id.txt_payee_btn:
                switch (txtPayeeBtn.getText().toString()) {
                    case "扫码收款":
                        receiveMoney("POSMPAY");
                        break;
                    case "二维码收款":
                        qrCodePay();
                        break;
                    case "银行卡收款":
                        PaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                        break;
                }
                break;
            case R.id.ll_bankcard:
                PaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(this);
                break;
            //现金收款
            case R.id.ll_cash_payee:
            case R.id.txt_cash_payee_btn:
            case R.id.txt_cash_payee_btn_one:
                // 弹框提示确定是否收款
                new CommonDialog(PaymentOrderActivity.this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String s) {
                        if ("1".equals(s)) {
                            // 正式收款操作
                            OrderHttpRequest.cashPayee(mOrderInfo != null ? mOrderInfo.getBatchId() : batchId, PaymentOrderActivity.this, new
                                    CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    // A non-null response counts as success. The broadcast with
                                    // the order-list update action is sent before this screen
                                    // finishes.
                                    if (obj != null) {
                                        BaseInfo response = (BaseInfo) obj;
                                        UITools.Toast("收款成功");
                                        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        finish();
                                    } else {
                                        UITools.Toast("提交失败");
                                    }
                                }
                            });
                        }
                    }
                }, "现金收款", "请收取现金" + OrderHelpUtils.formatTotal(mOrderInfo != null ? mOrderInfo.getUnPayAmount() : hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice()) +
                        "元", "取消", "确定").show();
                break;
            default:
                break;
        }
    }

    /**
     * 二维码支付
     */
    private void qrCodePay() {
        // Requests a QR pay URL for the outstanding amount, then hands the URL and the same
        // formatted amount to PayeeOnlineQRcodeActivity and finishes. The regular path keys the
        // request by order ID, the hospital path by batchId.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (mOrderInfo != null) {
            HttpRequest.getWXPayeeUrl(this, mOrderInfo.getOrderId(), OrderHelpUtils.formatTotal
                    (mOrderInfo.getUnPayAmount
                            ()), new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    // A null result counts as failure. Either way the dialog is dismissed after
                    // the response.
                    if (obj != null) {
                        QrUrlResult responsePayUrl = (QrUrlResult) obj;
                        // 非称重赠送项金额已在加载时减去，这里直接使用未付金额
                        Intent intentToPay = PayeeOnlineQRcodeActivity
                                .gotoPayeeOnlineQRcode(PaymentOrderActivity.this, OrderHelpUtils.formatTotal(mOrderInfo.getUnPayAmount()), responsePayUrl);
                        startActivity(intentToPay);
                        finish();
                    } else {
                        UITools.makeToast("获取失败", PaymentOrderActivity.this);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(batchId)) {
            // Hospital QR requests charge only the part not yet paid, totalPrice minus payPrice.
            HttpRequest.getWXPayeeUrlForHosPital(batchId, OrderHelpUtils.formatTotal(hospitalOrderDetail
                    .getTotalPrice() - hospitalOrderDetail.getPayPrice()), new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        QrUrlResult responsePayUrl = (QrUrlResult) obj;
                        Intent intentToPay = PayeeOnlineQRcodeActivity
                                .gotoPayeeOnlineQRcode(PaymentOrderActivity.this, OrderHelpUtils.formatTotal(hospitalOrderDetail.getTotalPrice() -
                                        hospitalOrderDetail.getPayPrice()), responsePayUrl);
                        startActivity(intentToPay);
                        finish();
                    } else {
                        UITools.makeToast("获取失败", PaymentOrderActivity.this);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 智能POS支付第一步
     * 银联联动getPayMessage
     */
    private void receiveMoney(String payWay) {
        // Asks the server for prepay data for the outstanding amount, then passes it to
        // UnionPaymentUtils.umsPay. The outcome arrives as a JSON string under ums_response in the
        // listener's Bundle. If neither order type is loaded, money stays 0 and no ID parameter is
        // sent.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int money = 0;//支付金额为分单位
        Map<String, String> params = new HashMap<>();
        if (mOrderInfo != null) {
            params.put("orderId", mOrderInfo.getOrderId());//订单ID
            money = mOrderInfo.getUnPayAmount();//支付金额
        } else if (hospitalOrderDetail != null) {
            params.put("batchId", hospitalOrderDetail.getBatchId());
            money = hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice();
        }
        // Sent as a decimal integer string; for example, an unpaid 4200 becomes "4200".
        params.put("money", money + "");
        params.put("payWay", payWay);
        HttpRequest.getPayMessage(params, new CommonListener() {
            @Override
            public void response(Object o) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A response without prepay info is treated the same as a failed request.
                if (o != null && ((GetPayMessageResponse) o).getPrepayInfo() != null) {
                    baseArgs = UnionPaymentUtils.receiveMoneyParam(((GetPayMessageResponse) o).getPrepayInfo());
                    // Kept in a field so that the success handler below can pass it to the result
                    // screen.
                    paymentId = ((GetPayMessageResponse) o).getPaymentId();
                    UnionPaymentUtils.umsPay(PaymentOrderActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {
                        @Override
                        public void onReturnResult(Bundle extras) {
                            String result = extras.getString("ums_response");
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsStr = new JSONObject(result);
                                    String businessid = jsStr.optString("business_id");
                                    String main_code = jsStr.optString("main_code");
                                    String main_msg = jsStr.optString("main_msg");
                                    String sub_code = jsStr.optString("sub_code");
                                    String sub_code_platform = jsStr.optString("sub_code_platform");
                                    String sub_msg = jsStr.optString("sub_msg");
                                    // Only main_code MC_110001 leads to the result screen. Any
                                    // other code shows main_msg and sub_msg joined by a colon, and
                                    // this screen stays open.
                                    if (main_code.equals("MC_110001")) {
                                        UITools.Toast("交易成功");
                                        // The data field holds a nested JSON string that must be
                                        // parsed again. A malformed value throws JSONException,
                                        // and the catch below skips the navigation.
                                        JSONObject data = new JSONObject(jsStr.optString("data"));
                                        //跳转到对应的Activity
                                        Intent intent = new Intent(PaymentOrderActivity.this,
                                                UnionPayReceiveMealActivity.class);
                                        intent.putExtra("from", "0");
                                        intent.putExtra("phoneNumber", data.optString("phoneNumber"));
                                        intent.putExtra("merOrderId", data.optString("merOrderId"));
                                        intent.putExtra("payTime", data.optString("dealDate"));
                                        intent.putExtra("paymentId", paymentId);
                                        if (mOrderInfo != null) {
                                            intent.putExtra("orderId", mOrderInfo.getOrderId());//订单ID
                                        }
                                        // amount is parsed as a double and then reformatted for
                                        // display.
                                        intent.putExtra("payAmount", OrderHelpUtils.formatTotal(Double.parseDouble(data
                                                .optString("amount"))));
                                        startActivity(intent);
                                        //发送广播更新订单状态
                                        PaymentOrderActivity.this.sendBroadcast(new Intent("com.valmezo.android" +
                                                ".ggsj" +
                                                ".update_order_list"));
                                        finish();
                                    } else {
                                        //交易失败
                                        UITools.Toast(main_msg + ":" + sub_msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An empty ums_response is written to the SD card log before the
                                // user is told that no result came back.
                                PrintLogUtils.write2SDcard("支付失败--" + result + "--" + result);
                                UITools.Toast("支付失败：未返回支付结果");
                            }
                        }
                    });

                } else {
                    UITools.Toast("获取签名失败");
                }
            }
        });
    }

    /**
     * 智能pos
     * 判断开单设备支付方式类型
     *
     * @param payWay
     */
    private void payOnIntelligent(String payWay) {
        // Stores the pay way first, because onActivityResult later sends mPayWay with the bank
        // result. POSMPAY goes through the camera permission check to payBScanC, BANKCARD starts
        // the card transaction here, and any other value does nothing.
        mPayWay = payWay;
        if (payWay.equals("POSMPAY")) {
            //B扫C
            PaymentOrderActivityPermissionsDispatcher.payBScanCWithPermissionCheck(this);
        } else if (payWay.equals("BANKCARD")) {
            //刷卡
            JSONObject jsonObject = new JSONObject();
            try {
                if (mOrderInfo != null) {
                    jsonObject.put("amt", mOrderInfo.getUnPayAmount() + "");
                } else if (hospitalOrderDetail != null) {
                    // The outstanding hospital amount is sent as a string; with neither order
                    // loaded, amt is left out.
                    jsonObject.put("amt", hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice() + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            boolean result = UnionPaymentUtils.callTrans(this, "全民惠,银行卡收款", "消费", jsonObject);
            // A false return from callTrans shows the unsupported-channel toast and nothing else
            // happens.
            if (!result) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }
        }
    }


    /**
     * 获取智能POS支付返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 智能pos支付
        if (1000 == requestCode && -1 == resultCode && data != null) {
            // Runs only for request code 1000 with RESULT_OK (-1) and non-null data. The outcome
            // is read from the transData JSON: resCode "00" is success, and anything else shows
            // resDesc.
            Map<String, String> map = UnionPaymentUtils.filterTransResult(data);
            String appName = map.get("appName");
            String transId = map.get("transId");
            final String transData = map.get("transData");

            String rc = map.get("resultCode");
            String rm = map.get("resultMsg");

            try {
                // An empty transData returns at once, which also skips the super.onActivityResult
                // call at the end.
                if (TextUtils.isEmpty(transData)) {
                    return;
                } else {
                    JSONObject result = new JSONObject(transData);
                    String resCode = result.optString("resCode");
                    String resDesc = result.optString("resDesc");
                    if (resCode.equals("00")) {
                        // 银行卡支付时同步后台失败则保存支付成功的凭证
                        String showTime; // 小票显示时间
                        // Receipt time is the date with slashes turned into dashes, plus at most
                        // five characters of time; for example, time "14:05:33" becomes "14:05".
                        if (result.optString("time").length() > 5) {
                            showTime = result.optString("date").replace("/", "-") +
                                    " " + result.optString("time").substring(0, 5);
                        } else {
                            showTime = result.optString("date").replace("/", "-") +
                                    " " + result.optString("time");
                        }
                        final String payTime = showTime;
                        final String payAmount = result.optString("amt");
                        // The signature image is removed before the result is serialized and sent
                        // to the server.
                        result.remove("eSignJpeg");
                        // extOrderNo links the bank result to the order ID, or to batchId for a
                        // hospital order, which also sends batchId as its own field.
                        if (mOrderInfo != null) {
                            result.put("extOrderNo", mOrderInfo.getOrderId());
                        } else if (hospitalOrderDetail != null) {
                            result.put("extOrderNo", hospitalOrderDetail.getBatchId());
                            result.put("batchId", hospitalOrderDetail.getBatchId());
                        }

                        // mPayWay is expected to have been set by payOnIntelligent; it is sent
                        // with the result.
                        HttpRequest.sendPayBankResult(result.toString(), mPayWay, this, new CommonListener() {
                            @Override
                            public void response(Object o) {
                                if (o != null) {
                                    String str = (String) o;
                                    try {
                                        JSONObject jo = new JSONObject(str);
                                        // Only returnCode "00" opens the result screen. Other
                                        // codes and parse failures leave this screen open with no
                                        // message.
                                        if ("00".equals(jo.optString("returnCode"))) {
                                            String paymentId = jo.optString("paymentId");
                                            Intent intent = new Intent(PaymentOrderActivity.this,
                                                    UnionPayReceiveMealActivity.class);
                                            intent.putExtra("payTime", payTime);
                                            intent.putExtra("paymentId", paymentId);
                                            if (mOrderInfo != null) {
                                                intent.putExtra("orderId", mOrderInfo.getOrderId());//订单ID
                                            }
                                            intent.putExtra("payAmount", payAmount);
                                            startActivity(intent);
                                            PaymentOrderActivity.this.sendBroadcast(new Intent("com.valmezo.android" +
                                                    ".ggsj" +
                                                    ".update_order_list"));
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // On a null response, the same result is sent again with this
                                    // same listener. The success record is also saved locally,
                                    // with the transaction's appName, transId, result code and
                                    // message.
                                    HttpRequest.sendPayBankResult(result.toString(), mPayWay, PaymentOrderActivity.this, this);
                                    UnionPaymentUtils.saveIntelligentPosSuccessResult(appName, transId, rc, rm, result.toString());
                                }
                            }
                        });
                    } else {
                        UITools.Toast(resDesc);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after location access is granted through the dispatcher. The payment goes through
     * receiveMoney, with POSMPAY when isScan is true and BANKCARD otherwise.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        if (isScan) {
            receiveMoney("POSMPAY");
        } else {
            receiveMoney("BANKCARD");
        }
    }

    /**
     * Called when the user declines the location request; it shows a toast and makes no new
     * request.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", this);
    }

    /**
     * The rationale dialog receives the pending request, so the user's choice can resume or cancel
     * it. The array holds the message and the two button labels.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(final PermissionRequest request) {
        String[] dialogMsg = new String[]{
                getString(R.string.location_permission_warn),
                "取消",
                "知道了"
        };
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }

    /**
     * No request object exists after never-ask-again, so the dialog gets null and the true flag,
     * and its second button is labelled for settings.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        String[] dialogMsg = new String[]{
                getString(R.string.location_permission_warn_again),
                "取消",
                "去设置"
        };
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }

    /**
     * Starts the scan transaction for the outstanding amount. amt stays absent when neither order
     * is loaded.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void payBScanC() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mOrderInfo != null) {
                jsonObject.put("amt", mOrderInfo.getUnPayAmount() + "");
            } else if (hospitalOrderDetail != null) {
                jsonObject.put("amt", hospitalOrderDetail.getTotalPrice() - hospitalOrderDetail.getPayPrice() + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean result = UnionPaymentUtils.callTrans(this, "POS 通", "扫一扫", jsonObject);
        if (!result) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    /**
     * Camera counterpart of gotoSetting, with the same null request and true flag.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        String[] dialogMsg = new String[]{
                getString(R.string.camera_permission_warn_again),
                "取消",
                "去设置"
        };
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * Camera counterpart of showWhy; the pending request is passed on the same way.
     */
    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(PermissionRequest request) {
        String[] dialogMsg = new String[]{getString(R.string.camera_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * Called when the user declines the camera request; it shows a toast and nothing more.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * Forwards the grant results to the dispatcher; without this call the methods marked with
     * NeedsPermission would never run after the user grants access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PaymentOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
