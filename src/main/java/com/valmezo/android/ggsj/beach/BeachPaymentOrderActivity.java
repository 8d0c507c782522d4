/*
 * Collects payment for one order. It reads the order id, amount, table and order number from its
 * launch intent, then shows only the collection buttons that the logged-in merchant's flags allow.
 * Each click goes down one of three paths. The QR path fetches a payee code and opens
 * PayeeOnlineQRcodeActivity. The signed path fetches prepay info with getPayMessage and pays
 * through UnionPaymentUtils.umsPay. The terminal path calls callTrans, reads the outcome in
 * onActivityResult and reports it with sendPayBankResult. Each success opens
 * UnionPayReceiveMealActivity, broadcasts an order-list update and finishes. Permission-guarded
 * methods run only through the PermissionsDispatcher generated class.
 */
package com.valmezo.android.ggsj.beach;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.activity.PayeeOnlineQRcodeActivity;
import com.valmezo.android.ggsj.activity.UnionPayReceiveMealActivity;
import com.valmezo.android.ggsj.bean.GetPayMessageResponse;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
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
 * PermissionsDispatcher reads this annotation and generates
 * BeachPaymentOrderActivityPermissionsDispatcher, which the click handlers and
 * onRequestPermissionsResult call. The annotated methods must not be private, or the generated
 * class cannot reach them.
 */
@RuntimePermissions
public class BeachPaymentOrderActivity extends BaseActivity {
    @BindView(R.id.tv_c_scan_b_pay)
    TextView tvCScanBPay;
    /**
     * Table number from the DESKNO extra, used only for display.
     */
    private String desk_No;
    /**
     * Order number from the ORDERNO extra, used only for display; payment requests use order_id
     * instead.
     */
    private String order_No;
    public static final String DESKNO = "deskno";
    public static final String ORDERNO = "orderno";
    public static final String PRICE = "price";
    public static final String ORDER_ID = "order_id";
    public static String MAIN_ORDERID;
    /**
     * Amount from the PRICE extra, 0 when absent. It is sent raw as money and amt, and passed
     * through OrderHelpUtils.formatTotal for display and for the QR request.
     */
    private int price;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.payment_amount)
    TextView paymentAmount;
    @BindView(R.id.rl_qr_pay)
    RelativeLayout rlQrPay;
    @BindView(R.id.ll_desk)
    LinearLayout llDesk;
    @BindView(R.id.desk_no)
    TextView deskNo;
    @BindView(R.id.ll_order_id)
    LinearLayout llOrderId;
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.txt_payee_btn)
    TextView txtPayeeBtn;
    private Dialog dialog;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.ll_bankcard)
    LinearLayout llBankcard;
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.txt_cash_payee_btn)
    TextView txtCashPayeeBtn;
    @BindView(R.id.ll_cash_payee)
    LinearLayout llCashPayee;
    @BindView(R.id.ll_txt_payee_btn)
    LinearLayout llTxtPayeeBtn;
    @BindView(R.id.ll_pay_customer)
    LinearLayout llPayCustomer;
    @BindView(R.id.pay_customer)
    TextView payCustomer;
    /**
     * Order id from the ORDER_ID extra, left null if the extra is missing; it is the id sent with
     * every payment request and forwarded to the result screen.
     */
    private String order_id;
    /**
     * Set in initBtn and read for the merchant type and the three collection flags.
     */
    private LoginValueUtils loginValueUtils;
    @BindView(R.id.txt_cash_payee_btn_one)
    TextView txtCashPayeeBtnOne;
    @BindView(R.id.ll_total_amount)
    LinearLayout llTotalAmount;
    @BindView(R.id.total_amount)
    TextView totalAmount;
    /**
     * Replaced by the signed transaction arguments each time receiveMoney gets prepay info.
     */
    private Bundle baseArgs = new Bundle();
    /**
     * Set from the getPayMessage reply before umsPay runs, so the success callback can forward it.
     */
    private String paymentId;

    /**
     * Binding must come before initView, which writes to the bound views; the loading dialog made
     * here is shared by both request flows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beachpayment_order);
        ButterKnife.bind(this);
        title_txt.setText("订单收款");
        dialog = UITools.createLoadingDialog(BeachPaymentOrderActivity.this, "正在加载...", true);
        initView();
    }

    //启动activity封装的方法
    public static Intent newIntent(Context context, String orderId, int price, String deskno,
                                   String orderno) {
        Intent i = new Intent(context, BeachPaymentOrderActivity.class);
        i.putExtra(ORDER_ID, orderId);
        i.putExtra(PRICE, price);
        i.putExtra(DESKNO, deskno);
        i.putExtra(ORDERNO, orderno);
        return i;
    }

    /**
     * Fills the header from the intent extras, then lets initBtn choose which collection buttons
     * are visible.
     */
    private void initView() {
        price = getIntent().getIntExtra(PRICE, 0);
        desk_No = getIntent().getStringExtra(DESKNO);
        order_No = getIntent().getStringExtra(ORDERNO);
        // An empty or missing table number leaves the layout's default text.
        if (!TextUtils.isEmpty(desk_No)) {
            deskNo.setText(desk_No);
        }

        // The order number row stays hidden unless a non-empty number was passed.
        if (!TextUtils.isEmpty(order_No)) {
            orderId.setText(order_No);
            llOrderId.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra(ORDER_ID)) {
            order_id = getIntent().getStringExtra(ORDER_ID);
        }

        // The displayed amount is the formatted form; the requests in receiveMoney and payBScanC
        // use the raw int.
        paymentAmount.setText(OrderHelpUtils.formatTotal(price));
        initBtn();
    }

    /**
     * 根据商户开通的收款方式显示按钮：
     * 1. 刷卡(swipeCard)：银行卡收款
     * 2. bScanC：扫码收款
     * 3. cScanB：二维码收款
     * 行业为31时不使用刷卡，并显示现金收款按钮。
     */
    private void initBtn() {
        // For industry 31, swipeCard is forced to "0", so no bank-card combination can match; the
        // cash-collection views are shown instead.
        loginValueUtils = new LoginValueUtils();
        String swipeCard;
        if ("31".equals(new LoginValueUtils().getIndustryId())) {
            swipeCard = "0";
        } else {
            swipeCard = loginValueUtils.getSwipeCard();
        }
        // Only merchant type "20" checks the three flags. Each branch matches one exact
        // combination of "0"/"1" strings, so all three "0", or any other value, matches no branch
        // and leaves the layout defaults.
        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) &&
                "20".equals(loginValueUtils.getMerchantType())) {
            // Example: swipeCard "1", bScanC "1", cScanB "1" shows the middle row with the
            // bank-card tile and the scan tile, plus the separate rlQrPay QR tile.
            if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC())
                    && "1".equals(loginValueUtils.getcScanB())) { // 1，2，3
                llMiddle.setVisibility(View.VISIBLE);
                txtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }

            } else if ("1".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC())
                    && "0".equals(loginValueUtils.getcScanB())) { // 1，2
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("扫码收款");
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC())
                    && "1".equals(loginValueUtils.getcScanB())) { // 1,3
                llMiddle.setVisibility(View.VISIBLE);
                llTxtPayeeBtn.setVisibility(View.GONE);
                rlQrPay.setVisibility(View.GONE);
                tvBankcard.setText("银行卡收款");
                tvCScanBPay.setText("二维码收款");
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    llCashPayee.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC())
                    && "1".equals(loginValueUtils.getcScanB())) { //2,3
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.VISIBLE);
                tvBankcard.setVisibility(View.GONE);
                tvCScanBPay.setVisibility(View.GONE);
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("1".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC())
                    && "0".equals(loginValueUtils.getcScanB())) { // 1
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("银行卡收款");
                rlQrPay.setVisibility(View.GONE);
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "1".equals(loginValueUtils.getbScanC())
                    && "0".equals(loginValueUtils.getcScanB())) { // 2
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("扫码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(swipeCard) && "0".equals(loginValueUtils.getbScanC())
                    && "1".equals(loginValueUtils.getcScanB())) { // 3
                llMiddle.setVisibility(View.GONE);
                llTxtPayeeBtn.setVisibility(View.VISIBLE);
                txtPayeeBtn.setText("二维码收款");
                rlQrPay.setVisibility(View.GONE);
                if ("31".equals(new LoginValueUtils().getIndustryId())) {
                    txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Any other merchant type gets only the single button labelled for QR collection.
            llMiddle.setVisibility(View.GONE);
            llTxtPayeeBtn.setVisibility(View.VISIBLE);
            txtPayeeBtn.setText("二维码收款");
            rlQrPay.setVisibility(View.GONE);
            if ("31".equals(new LoginValueUtils().getIndustryId())) {
                txtCashPayeeBtnOne.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.ll_bankcard, R.id.ll_cash_payee, R.id.ll_qr_code, R.id.txt_payee_btn, R.id.rl_qr_pay,
            R.id.txt_cash_payee_btn, R.id.txt_cash_payee_btn_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qr_pay:  //二维码收款
                qrCodePay();
                break;
            case R.id.txt_payee_btn:  //按按钮文字选择收款方式
                // Dispatches on the text set by initBtn, so a label changed there must also change
                // in these case strings; text that matches no case does nothing.
                switch (txtPayeeBtn.getText().toString()) {
                    case "二维码收款":
                        qrCodePay();
                        break;
                    case "扫码收款":
                        receiveMoney("POSMPAY");
                        break;
                    case "银行卡收款":
                        // Goes through the dispatcher so payBankCard runs only once location
                        // permission is granted.
                        BeachPaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(BeachPaymentOrderActivity.this);
                        break;
                }
                break;
            case R.id.ll_bankcard:  //银行卡收款
                BeachPaymentOrderActivityPermissionsDispatcher.payBankCardWithPermissionCheck(BeachPaymentOrderActivity.this);
                break;
            case R.id.ll_qr_code:  //扫码和二维码
                // The middle tile holds either the scan or the QR label, depending on the flags;
                // the same text check picks the flow.
                if ("扫码收款".equals(tvCScanBPay.getText().toString())) {
                    receiveMoney("POSMPAY");
                } else if ("二维码收款".equals(tvCScanBPay.getText().toString())) {
                    qrCodePay();
                }
                break;
        }
    }

    /**
     * 二维码收款：获取收款二维码并跳转展示
     */
    private void qrCodePay() {
        // Shown only if not already up, because both request flows share this dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Sends the order id and the formatted amount; a non-null reply is cast to QrUrlResult.
        HttpRequest.getWXPayeeUrl(BeachPaymentOrderActivity.this, order_id,
                OrderHelpUtils.formatTotal(price), new CommonRequestListener() {
                    @Override
                    public void response(Object response) {
                        if (null != response) {
                            QrUrlResult result = (QrUrlResult) response;
                            Intent intentToPay = null;
                            intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(BeachPaymentOrderActivity.this,
                                    OrderHelpUtils.formatTotal(price), result);
                            startActivity(intentToPay);
                            // Finishing takes this screen off the back stack, so leaving the QR
                            // screen does not return here.
                            finish();
                        } else {
                            UITools.makeToast("获取失败", BeachPaymentOrderActivity.this);
                        }
                        // Runs in both branches, so the dialog closes on success and on failure.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 获取收款签名后调起银联收款
     * BANKCARD(银联刷卡),POSMPAY(银联z支付-被扫)
     *
     * @param payWay
     */
    private void receiveMoney(String payWay) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        // money is the raw integer price: a price of 1250 sends "1250". qrCodePay sends the
        // formatted amount instead.
        params.put("orderId", order_id);
        params.put("money", price + "");
        params.put("payWay", payWay);
        HttpRequest.getPayMessage(params, new CommonListener() {
            @Override
            public void response(Object response) {
                // Dismissed before the checks, so every outcome, including the failure toast,
                // closes the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A reply without prepay info counts as a failure, the same as no reply.
                if (response != null && ((GetPayMessageResponse) response).getPrepayInfo() != null) {
                    baseArgs = UnionPaymentUtils.
                            receiveMoneyParam(
                                    ((GetPayMessageResponse) response).getPrepayInfo());  //收款参数
                    paymentId = ((GetPayMessageResponse) response).getPaymentId();
                    //调银联交易数据
                    UnionPaymentUtils.umsPay(BeachPaymentOrderActivity.this, baseArgs, new UnionPaymentUtils.MyUmsPayListener() {
                        @Override
                        public void onReturnResult(Bundle result) {
                            // The payment result arrives as a JSON string under ums_response; an
                            // empty one is written to the log and reported as a payment failure.
                            String returnJsonStr = result.getString("ums_response");
                            if (!TextUtils.isEmpty(returnJsonStr)) {
                                try {
                                    JSONObject jsStr = new JSONObject(returnJsonStr);
                                    String main_code = jsStr.optString("main_code");
                                    String main_msg = jsStr.optString("main_msg");
                                    String sub_code = jsStr.optString("sub_code");
                                    String sub_code_platform = jsStr.optString("sub_code_platform");
                                    String sub_msg = jsStr.optString("sub_msg");
                                    // Only main_code MC_110001 counts as success; any other code
                                    // shows main_msg and sub_msg joined by a colon.
                                    if (main_code.equals("MC_110001")) {
                                        UITools.Toast("交易成功");
                                        // data is itself a JSON string nested inside the result,
                                        // so it needs a second parse.
                                        JSONObject data = new JSONObject(jsStr.optString("data"));
                                        Intent intent = new Intent(BeachPaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                        intent.putExtra("from", "0");
                                        intent.putExtra("phoneNumber", data.optString("phoneNumber"));  //手机号码
                                        intent.putExtra("merOrderId", data.optString("merOrderId"));    //订单编号
                                        intent.putExtra("payTime", data.optString("dealDate"));
                                        intent.putExtra("paymentId", paymentId);
                                        intent.putExtra("orderId", order_id);
                                        intent.putExtra("payAmount", OrderHelpUtils.formatTotal(
                                                Double.parseDouble(data.optString("amount")))); //订单金额 以分为单位
                                        startActivity(intent);
                                        // Sent before finish, so any receiver of this action can
                                        // refresh its orders.
                                        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        finish();
                                    } else {
                                        UITools.Toast(main_msg + ":" + sub_msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PrintLogUtils.write2SDcard("支付失败--" + returnJsonStr + "--" + returnJsonStr);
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

    private String mPayWay;

    /**
     * 调起智能POS交易
     * BANKCARD(银联刷卡),POSMPAY(银联z支付-被扫)
     *
     * @param payWay
     */
    private void payOnIntelligent(String payWay) {
        // Stored so that onActivityResult reports the same pay way that started the transaction.
        mPayWay = payWay;
        if (payWay.equals("POSMPAY")) {//扫码

            // A scan first passes the camera permission check; payBScanC then starts the terminal
            // scan.
            BeachPaymentOrderActivityPermissionsDispatcher.
                    payBScanCWithPermissionCheck(BeachPaymentOrderActivity.this);

        } else if (payWay.equals("BANKCARD")) {//刷卡
            //调起智能POS交易
            JSONObject jsonObject = new JSONObject();
            try {
                // amt is the raw integer price as a string, for example "1250".
                jsonObject.put("amt", "" + price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            boolean result = UnionPaymentUtils.callTrans(BeachPaymentOrderActivity.this, "全民惠,银行卡收款", "消费", jsonObject);
            // A false result from callTrans means the transaction did not start, and this is shown
            // as an unsupported channel.
            if (!result) {
                UITools.Toast("不支持该支付渠道，请联系银联商务。");
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK and non-null data is handled; anything else goes
        // straight to super.
        if (1000 == requestCode && RESULT_OK == resultCode && data != null) {
            //appName	调用方的AppName
            //transId		交易名称
            //transData	交易数据
            //resultCode	结果码
            //resultMsg	结果信息
            Map<String, String> map = UnionPaymentUtils.filterTransResult(data);
            final String appName = map.get("appName");
            final String transId = map.get("transId");
            String transData = map.get("transData");
            final String rc = map.get("resultCode");
            final String rm = map.get("resultMsg");
            try {
                // An empty transData ends handling with no message.
                if (TextUtils.isEmpty(transData)) {
                    return;
                }
                final JSONObject result = new JSONObject(transData);
                String resCode = result.optString("resCode");
                String resDesc = result.optString("resDesc");
                //resCode为00代表成功
                if (resCode.equals("00")) {
                    //显示日期和时间
                    String payTime;
                    // Example: a time of "14:35:20" is longer than 5 characters, so it is cut to
                    // "14:35". The date has its slashes turned into dashes and a space is placed
                    // between date and time.
                    if (result.optString("time").length() > 5) {
                        payTime = result.optString("date").replace("/", "-") + " " + result.optString("time").substring(0, 5);
                    } else {
                        payTime = result.optString("date").replace("/", "-") + " " + result.optString("time");
                    }
                    final String payAmount = result.optString("amt");
                    //将电子签名信息去掉
                    result.remove("eSignJpeg");
                    // The uploaded result then carries this order's id alongside the terminal
                    // fields.
                    result.put("extOrderNo", order_id);   //订单ID

                    // Sends the edited result with mPayWay. A "00" returnCode opens the result
                    // screen with the formatted time, the reply's paymentId and the terminal's
                    // amt.
                    HttpRequest.sendPayBankResult(result.toString(), mPayWay, BeachPaymentOrderActivity.this, new CommonListener() {
                        @Override
                        public void response(Object response) {
                            if (response != null) {
                                String str = (String) response;
                                try {
                                    JSONObject jo = new JSONObject(str);
                                    // Any other returnCode leaves this screen open with no
                                    // message.
                                    if ("00".equals(jo.optString("returnCode"))) {
                                        String paymentId = jo.optString("paymentId");//流水id
                                        Intent intent = new Intent(BeachPaymentOrderActivity.this, UnionPayReceiveMealActivity.class);
                                        intent.putExtra("payTime", payTime); //已经转换完后的时间，显示时分
                                        intent.putExtra("paymentId", paymentId); //流水id
                                        intent.putExtra("orderId", order_id);
                                        intent.putExtra("payAmount", payAmount); //订单金额
                                        startActivity(intent);
                                        sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A null reply resends the same result with this same listener, so
                                // it repeats until a non-null reply arrives. Each null reply also
                                // passes the result fields to saveIntelligentPosSuccessResult.
                                HttpRequest.sendPayBankResult(result.toString(), mPayWay, BeachPaymentOrderActivity.this, this);
                                UnionPaymentUtils.saveIntelligentPosSuccessResult(appName, transId, rc, rm, result.toString());
                            }
                        }
                    });

                } else {
                    UITools.Toast(resDesc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after location permission is granted; it goes through receiveMoney, not the
     * terminal call in payOnIntelligent.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void payBankCard() {
        // isScan picks the pay way: POSMPAY when true, BANKCARD otherwise.
        if (isScan) {   //扫码
            receiveMoney("POSMPAY");
        } else {    //刷卡
            receiveMoney("BANKCARD");
        }
    }

    /**
     * Starts false and is read only by payBankCard.
     */
    private boolean isScan = false;

    /**
     * Called by the dispatcher when location is denied; it only shows a toast and does not retry.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestAgain() {
        UITools.makeToast("申请权限失败", BeachPaymentOrderActivity.this);
    }

    /**
     * Gives the pending PermissionRequest to showPermissionDialog, whose proceed or cancel decides
     * whether payBankCard runs.
     */
    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showWhy(final PermissionRequest request) {
        String[] dialogMsg = new String[]{
                getString(R.string.location_permission_warn),
                "取消", "知道了"
        };
        UITools.showPermissionDialog(BeachPaymentOrderActivity.this, request, false, null,
                dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }

    /**
     * Once the user picks never ask again there is no request left to resume, so null is passed
     * and the message points to the settings screen.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void gotoSetting() {
        String[] dialogMsg = new String[]{
                getString(R.string.location_permission_warn_again),
                "取消", "去设置"
        };
        UITools.showPermissionDialog(BeachPaymentOrderActivity.this, null, true, null,
                dialogMsg, "请授权重庆餐饮帮获取位置信息权限");
    }

    /**
     * 调起智能POS扫一扫交易
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void payBScanC() {
        //调起智能POS交易
        JSONObject jsonObject = new JSONObject();
        try {
            // amt is the raw integer price, matching the BANKCARD branch of payOnIntelligent.
            jsonObject.put("amt", "" + price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean result = UnionPaymentUtils.callTrans(BeachPaymentOrderActivity.this, "POS 通", "扫一扫", jsonObject);
        // A false result means the scan transaction did not start.
        if (!result) {
            UITools.Toast("不支持该支付渠道，请联系银联商务。");
        }
    }

    /**
     * Camera counterpart of gotoSetting; no request remains, so null is passed with the settings
     * message.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSettingCamera() {
        String[] dialogMsg = new String[]{
                getString(R.string.camera_permission_warn_again),
                "取消", "去设置"
        };
        UITools.showPermissionDialog(BeachPaymentOrderActivity.this, null, true, null,
                dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    @SuppressLint("NoCorrespondingNeedsPermission")
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhyCamera(final PermissionRequest request) {
        String[] dialogMsg = new String[]{
                getString(R.string.camera_permission_warn),
                "取消", "知道了"
        };
        UITools.showPermissionDialog(BeachPaymentOrderActivity.this, request, false, null,
                dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * Called when camera permission is denied; it only shows a toast.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgainCamera() {
        UITools.makeToast("授权权限失败", BeachPaymentOrderActivity.this);
    }

    /**
     * Forwarding the result to the generated dispatcher is what runs the guarded method after a
     * grant, or the denied and never-ask handlers; without this call nothing happens after the
     * system dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BeachPaymentOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
