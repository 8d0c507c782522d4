/*
 * Shows the summary screen after an order is placed. It fills the screen from Intent extras first,
 * then refreshes it from a detail request, and offers checkout and detail navigation. A non-empty
 * batchId extra switches every step to the group-order path: the hospital detail request, delivery
 * info in the desk field, and the hospital pay URL. Otherwise the plain order detail request runs
 * and its OrderInfo is kept in mOrder. The detail callbacks store mOrder or orderAmount, which
 * checkout_btn needs later, so a QR checkout tapped before they succeed ends in a failure toast.
 * Print-failure text from the result extra is shown separately from the requests.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.GetOrderDetailResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.bean.book.OrderDetailTimeDishInfo;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListener;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.UnstablePrintContent;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TakeOrderSuccessActivity extends BaseActivity {
    @BindView(R.id.textView3)
    TextView tv_desk;
    @BindView(R.id.desk_no)
    TextView desk_no;
    @BindView(R.id.has_ordered)
    TextView has_ordered;
    @BindView(R.id.total_cost)
    TextView total_cost;
    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.return_coupon_layout)
    RelativeLayout returnCouponLayout;
    @BindView(R.id.tv_print_result)
    TextView printResultTv;//打印机异常提示
    /**
     * Raw JSON print result from the result extra; showPrintResult parses it.
     */
    private String result;
    /**
     * Order id extra, used for the plain-order detail request, the getWXPayeeUrl request and the
     * order detail screen.
     */
    String orderId = null;
    /**
     * Set only by a successful plain-order detail response; it stays null in the group-order path
     * and until that response arrives.
     */
    private OrderInfo mOrder;
    public static final String BATCH_ID = "batchId";
    /**
     * Read once in onCreate from the company's pay function right; checkout_btn refuses to go on
     * without it.
     */
    private boolean hasPayRight = false;
    private String batchId = null;//团单id
    @BindView(R.id.rl_orderNo)
    RelativeLayout rlOrderNo;
    /**
     * Amount still to pay in the group-order path, formatted from total minus paid price; it is
     * null until the hospital detail arrives.
     */
    private String orderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_success);
        title_txt.setText("已下单");
        // Binding must follow setContentView because the bindings search the window's decor view;
        // title_txt is not one of this class's bindings.
        ButterKnife.bind(this);
        // Tells EventBus subscribers that the order went through before any of this screen's own
        // data is loaded.
        EventBus.getDefault().post(new CommonEvent("take_order_success"));
        Intent intent = getIntent();
        batchId = intent.getStringExtra(BATCH_ID);
        // Without a batchId the screen shows a table order: the label names the seat and the
        // order-number row is shown. With one, the same field carries delivery info and the
        // order-number row waits for the detail response.
        if (TextUtils.isEmpty(batchId)) {
            tv_desk.setText("桌       位：");
            rlOrderNo.setVisibility(View.VISIBLE);
        } else {
            tv_desk.setText("配送信息：");
        }
        hasPayRight = CompanyRightUtils.getHasFunc("pay");
        baseWaittingDialog = UITools.createLoadingDialog(this, "请稍候...", true);
        String deskNo = intent.getStringExtra("deskNo");
        desk_no.setText(TextUtils.isEmpty(deskNo) ? "" : deskNo);
        has_ordered.setText(intent.getStringExtra("totalCount"));
        // totalPrice falls back to 0 when the extra is absent, and formatTotal turns the integer
        // into the text shown after the ￥ sign.
        total_cost.setText("￥" + OrderHelpUtils.formatTotal(intent.getIntExtra("totalPrice", 0)));
        order_id.setText(intent.getStringExtra("orderNo"));
        order_time.setText(intent.getStringExtra("orderTime"));
        orderId = intent.getStringExtra("orderId");
        result = intent.getStringExtra("result");
        // The extras give an immediate view, and initData overwrites the desk field, plus more
        // fields in the group path, when its response arrives.
        initData();
        showPrintResult();
    }

    /**
     * 显示打印结果中的异常提示
     */
    private void showPrintResult() {
        Gson gson = new Gson();
        GetOrderDetailPrintResult printResult;
        // A missing or empty result hides the hint. A result that parses but has no printer list
        // returns early and leaves the hint's visibility as the layout set it.
        if (!TextUtils.isEmpty(result)) {
            printResult = gson.fromJson(result, GetOrderDetailPrintResult.class);
            if (printResult == null) {
                return;
            }
            UnstablePrintContent unstablePrintContent = printResult.getUnstablePrintContent();
            if (unstablePrintContent == null) {
                return;
            }
            List<PrinterConfig> printerConfig = unstablePrintContent.getPrinterConfig();
            if (printerConfig == null || printerConfig.size() == 0) {
                return;
            }
            StringBuffer sb = new StringBuffer();

            // Each printer adds "device的name,", and a fixed terminal label replaces an empty
            // device name; configs (A, P1) and (no device, P2) give A的P1,商家终端的P2, before trimming.
            for (PrinterConfig config : printerConfig) {
                String deviceName = config.getDeviceName();
                if (TextUtils.isEmpty(deviceName)) {
                    sb.append("商家终端的" + config.getName() + ",");
                } else {
                    sb.append(config.getDeviceName() + "的" + config.getName() + ",");
                }
            }
            // The list is known to be non-empty here, so at least one comma was appended and
            // dropping the last character removes the trailing one.
            String content = sb.toString().substring(0, sb.length() - 1);
            content += "异常，请检查，打印机正常后会自动补打";
            printResultTv.setVisibility(View.VISIBLE);
            printResultTv.setText(content);
        } else {
            //没有打印异常则不显示打印异常提示条目
            printResultTv.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Shows the loading dialog unless it is already up; both callbacks dismiss it as their
        // first step.
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        if (TextUtils.isEmpty(batchId)) {
            // Plain-order path: success stores OrderInfo in mOrder for checkout_btn and refreshes
            // the desk field, while failure toasts and hides the return-coupon row.
            OrderHttpRequest.getOrderDetailById(orderId, new OnGetOrderDetailListener() {          //查询用户订单信息
                @Override
                public void onGet(boolean isSuccess, GetOrderDetailResult result) {
                    if (baseWaittingDialog != null) {
                        baseWaittingDialog.dismiss();
                    }
                    if (!isSuccess) {
                        UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                        returnCouponLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (result != null) {
                        mOrder = result.getOrderInfo();
                        String deskName;
                        // An empty desk number from the server clears the field instead of keeping
                        // the value from the extra.
                        if (TextUtils.isEmpty(mOrder.getDeskNo())) {
                            deskName = "";
                        } else {
                            deskName = mOrder.getDeskNo();
                        }
                        desk_no.setText(deskName);
                    } else {
                        UITools.makeToast("获取结果信息失败", TakeOrderSuccessActivity.this);
                        returnCouponLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Group-order path, queried by batchId with an empty first argument; a failure only
            // toasts and leaves the values from the extras on screen.
            HospitalOrderHttpRequest.getHospitalOrderDetailById("", batchId, new OnGetHospitalOrderDetailListener() {//团单详情
                @Override
                public void onGet(boolean isSuccess, GetHospitalOrderDetailResult result) {
                    if (baseWaittingDialog != null) {
                        baseWaittingDialog.dismiss();
                    }
                    if (!isSuccess) {
                        UITools.Toast("获取详情失败！");
                        return;
                    }
                    if (result != null) {
                        HospitalOrderDetail orderDetail = result.getOrderDetail();
                        if (orderDetail != null) {
                            StringBuilder newline = new StringBuilder();
                            // Builds the contact line: the name followed by 先生, or 女士 when sex is
                            // 2, then two spaces if a name was written, then the phone and a
                            // newline. For example, name N, sex 2 and phone 123 give "N女士  123".
                            // The line is skipped when both name and phone are empty.
                            if (!TextUtils.isEmpty(orderDetail.getUserName()) || !TextUtils.isEmpty(orderDetail.getUserPhone())) {
                                if (!TextUtils.isEmpty(orderDetail.getUserName())) {
                                    newline.append(orderDetail.getUserName());
                                    String gender = "先生";
                                    if (orderDetail.getSex() == 2) {
                                        gender = "女士";
                                    }
                                    newline.append(gender);
                                }
                                if (!TextUtils.isEmpty(orderDetail.getUserPhone())) {
                                    if (!TextUtils.isEmpty(newline.toString())) {
                                        newline.append("  ");
                                    }
                                    newline.append(orderDetail.getUserPhone());
                                }
                                newline.append("\n");
                            }

                            // The address is always appended, so the desk field shows the contact
                            // line with the address below it.
                            newline.append(orderDetail.getAddress());
                            desk_no.setText(newline.toString());
                            // Amount due is the total price minus the amount already paid; it is
                            // kept in orderAmount for the hospital pay request.
                            orderAmount = OrderHelpUtils.formatTotal(orderDetail.getTotalPrice() - orderDetail.getPayPrice());
                            total_cost.setText("￥" + orderAmount);

                            List<OrderDetailTimeDishInfo> timeList = orderDetail.getTimeDishInfo();
                            // order_menus ends equal to the number of time-dish entries.
                            int order_menus = 0;
                            for (int i = 0; i < timeList.size(); i++) {
                                order_menus += 1;
                            }
                            order_time.setText(orderDetail.getCreateTime());
                            // With fewer than two entries the order-number row is shown and
                            // filled; with two or more it keeps its current visibility.
                            if (order_menus < 2) {
                                rlOrderNo.setVisibility(View.VISIBLE);
                                order_id.setText(orderDetail.getOrderNo());
                            }
                        } else {
                            UITools.Toast("获取详情失败！");
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.checkout_btn)
    void checkout_btn() {
        // The dialog is shown before the permission check, so the refusal path has to dismiss it
        // again.
        if (baseWaittingDialog != null) {
            baseWaittingDialog.show();
        }
        if (!hasPayRight) {
            if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                baseWaittingDialog.dismiss();
            }
            UITools.makeToast("没有收款权限", this);
            return;
        }

        // Merchant type "20" or industry "31" opens the payment-method screen. Because && binds
        // tighter than ||, industry "31" alone is enough.
        if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType()) && "20".equals(new LoginValueUtils().getMerchantType())
                || "31".equals(new LoginValueUtils().getIndustryId())) {
            // 跳转到选择结算方式的页面
            Intent intent = new Intent(this, PaymentOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("orderInfo", mOrder);
            if (!TextUtils.isEmpty(batchId)) {
                bundle.putString(BATCH_ID, batchId);
            }
            intent.putExtras(bundle);

            startActivity(intent);
            finish();
        } else {
            // Other merchants get a pay QR code: plain orders need mOrder to work out the amount
            // due, and group orders need orderAmount from the hospital detail.
            if (TextUtils.isEmpty(batchId)) {
                if (mOrder == null) {
                    if (baseWaittingDialog != null) {
                        baseWaittingDialog.dismiss();
                    }
                    UITools.Toast("订单详情获取失败！");
                    return;
                }
                // Amount due is the summary price less the amount already paid, formatted by
                // formatTotal.
                String amount = OrderHelpUtils.formatTotal(mOrder.getSummaryPriceByFen() - mOrder.getPayAmount());//应支付金额
                HttpRequest.getWXPayeeUrl(TakeOrderSuccessActivity.this, orderId, amount, getWXPayResult(amount));
            } else {
                if (!TextUtils.isEmpty(orderAmount)) {
                    HttpRequest.getWXPayeeUrlForHosPital(batchId, orderAmount, getWXPayResult(orderAmount));
                } else {
                    UITools.Toast("订单详情获取失败！");
                }
            }
        }
    }

    @NonNull
    private CommonRequestListener getWXPayResult(final String amount) {
        return new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (baseWaittingDialog != null) {
                    baseWaittingDialog.dismiss();
                }
                if (obj != null) {
                    QrUrlResult qrUrlResult = (QrUrlResult) obj;
                    Intent intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(TakeOrderSuccessActivity.this, amount, qrUrlResult);
                    startActivity(intentToPay);
                    finish();
                } else {
                    UITools.makeToast("获取失败", TakeOrderSuccessActivity.this);
                }
            }
        };
    }

    /**
     * Plain orders open OrderDetailActivity with orderId, and group orders open
     * HospitalOrderDetailActivity with batchId; both branches close this screen.
     */
    @OnClick(R.id.look_up_detail)
    void look_up_detail() {
        if (TextUtils.isEmpty(batchId)) {
            finish();
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("order_num", orderId);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, HospitalOrderDetailActivity.class);
            intent.putExtra(BATCH_ID, batchId);
            startActivity(intent);
            finish();
        }
    }
}
