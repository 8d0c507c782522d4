/*
 * Shows one invoice record fetched by its record id and offers actions on it: a QR code overlay,
 * an SMS or print request, and a jump to the linked order. onCreate reads the id from the
 * launching intent, initListener builds the callbacks, and initData hides the root layout and
 * starts the fetch. The fetch callback stores the result in invoiceDetailInfo and calls setView,
 * which fills either the issued panel or the pending panel and then reveals the root. All click
 * actions read invoiceDetailInfo, so they depend on setView having run. QR generation goes through
 * the handler field: a posted Runnable builds the bitmap and sends it back as message 0, which
 * shows it.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.InvoiceDetail;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.QRCodeUtils;

import java.util.List;

public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Starts the screen from any Context. The record id travels under the "invoiceRecordId" extra,
     * which onCreate reads back with an empty-string default.
     */
    public static void newInstance(String invoiceRecordId, Context context) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("invoiceRecordId", invoiceRecordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.after_tax_layout)
    LinearLayout afterTaxLayout;

    @BindView(R.id.after_tax_tv)
    TextView after_tax_tv;

    @BindView(R.id.qr_code_iv)
    ImageView qr_code_iv;
    @BindView(R.id.qr_code_layout)
    RelativeLayout qr_code_layout;
    @BindView(R.id.check_code_layout)
    LinearLayout checkCodeLayout;

    @BindView(R.id.check_code_tv)
    TextView check_code_tv;

    @BindView(R.id.consumer_phone_layout)
    LinearLayout consumerPhoneLayout;
    @BindView(R.id.consumer_phone_tv)
    TextView consumer_phone_tv;

    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.dish_layout)
    LinearLayout dishLayout;

    @BindView(R.id.dish_label_tv)
    TextView dish_label_tv;

    @BindView(R.id.dish_msg_tv)
    TextView dish_msg_tv;

    @BindView(R.id.down_code_tv)
    TextView downCodeTv;
    @BindView(R.id.has_invoice_layout)
    LinearLayout hasInvoiceLayout;

    @BindView(R.id.invoice_code_layout)
    LinearLayout invoiceCodeLayout;

    @BindView(R.id.invoice_money_layout)
    LinearLayout invoiceMoneyLayout;

    @BindView(R.id.invoice_money_tv)
    TextView invoice_money_tv;
    @BindView(R.id.invoice_no_layout)
    LinearLayout invoiceNoLayout;

    @BindView(R.id.invoice_top_layout)
    LinearLayout invoiceTopLayout;

    @BindView(R.id.invoiced_layout)
    LinearLayout invoicedLayout;

    @BindView(R.id.invoiced_no_tv)
    TextView invoicedNoTv;

    @BindView(R.id.invoiced_code_tv)
    TextView invoiced_code_tv;

    @BindView(R.id.invoiced_time_layout)
    LinearLayout invoicedTimeLayout;
    @BindView(R.id.invoiced_time_tv)
    TextView invoiced_time_tv;

    @BindView(R.id.invoiced_top_tv)
    TextView invoiced_top_tv;

    @BindView(R.id.leave_time_layout)
    LinearLayout leaveTimeLayout;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.leave_time_tv)
    TextView leave_time_tv;

    /**
     * Callback for the record fetch. initListener builds it and initData passes it to the request.
     */
    private CommonListener<InvoiceDetail> listener;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.money_layout)
    LinearLayout moneyLayout;
    @BindView(R.id.no_invoiced_layout)
    LinearLayout noInvoicedLayout;

    @BindView(R.id.no_invoiced_money_tv)
    TextView no_invoiced_money_tv;
    @BindView(R.id.no_invoiced_time_tv)
    TextView no_invoiced_time_tv;
    @BindView(R.id.no_invoice_phone_tv)
    TextView no_invoice_phone_tv;
    @BindView(R.id.no_product_name_layout)
    LinearLayout no_product_name_layout;

    @BindView(R.id.no_remark_layout)
    LinearLayout no_remark_layout;
    @BindView(R.id.no_remark_tv)
    TextView no_remark_tv;

    @BindView(R.id.order_layout)
    LinearLayout order_layout;
    @BindView(R.id.order_msg_layout)
    LinearLayout orderMsgLayout;

    @BindView(R.id.order_no_tv)
    TextView order_no_tv;

    @BindView(R.id.order_time_layout)
    LinearLayout orderTimeLayout;

    @BindView(R.id.order_time_tv)
    TextView order_time_tv;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;

    @BindView(R.id.product_name_layout)
    LinearLayout product_name_layout;

    @BindView(R.id.product_name_tv)
    TextView product_name_tv;
    /**
     * The fetched record, null until the fetch callback succeeds; setView and every click branch
     * read it.
     */
    private InvoiceDetail invoiceDetailInfo;
    /**
     * Callback for the SMS push. It closes the loading dialog and reports success or failure with
     * a toast.
     */
    private CommonListener<Boolean> pushMsgListener;

    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.remark_tv)
    TextView remark_tv;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.see_detail_tv)
    TextView see_detail_tv;

    @BindView(R.id.send_msg_tv)
    TextView sendMsgTv;

    @BindView(R.id.total_money_layout)
    LinearLayout totalMoneyLayout;

    @BindView(R.id.total_money_tv)
    TextView total_money_tv;

    /**
     * Slide-in and slide-out animations for the QR overlay, loaded once in initListener and reused
     * on every open and close.
     */
    private Animation animationIn;
    private Animation animationOut;

    private String invoiceRecordId;

    /**
     * Content encoded into the QR code. The down-code click sets it just before posting the
     * Runnable that reads it.
     */
    private String qrUrl;

    /**
     * Bound to the Looper of the thread that constructs the activity. Message code 0 carries the
     * QR Bitmap in obj; other codes are ignored. The white background and FIT_XY scaling stretch
     * the code across the whole image view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                qr_code_iv.setVisibility(View.VISIBLE);
                qr_code_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                qr_code_iv.setBackgroundColor(Color.WHITE);
                qr_code_iv.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Binding must follow setContentView and come before initListener and initData, because
        // both touch the bound views.
        ButterKnife.bind(this);
        setTitle("发票明细");
        // A missing extra leaves an empty id, which is still sent to the fetch request; only the
        // print branch checks for an empty id later.
        invoiceRecordId = getIntent().hasExtra("invoiceRecordId") ?
                getIntent().getStringExtra("invoiceRecordId"):"";
        // Order matters here: initData hands listener to the request, so the listeners must
        // already exist.
        initListener();
        initData();
    }

    public void initListener() {
        animationIn = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationOut = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        listener = new CommonListener<InvoiceDetail>() {
            @Override
            public void response(InvoiceDetail invoiceDetail) {
                // The dialog opened in initData is closed whether or not the fetch succeeded.
                dismissBaseDialog();
                // A null result counts as failure and only shows a toast. The root layout stays
                // hidden because setView never runs.
                if (invoiceDetail != null) {
                    invoiceDetailInfo = invoiceDetail;
                    setView();
                } else {
                    UITools.makeToast("获取失败", InvoiceDetailActivity.this);
                }

            }
        };
        pushMsgListener = new CommonListener<Boolean>() {
            @Override
            public void response(Boolean aBoolean) {
                dismissBaseDialog();
                if (aBoolean) {
                    UITools.makeToast("发送成功", InvoiceDetailActivity.this);
                } else {
                    UITools.makeToast("发送失败", InvoiceDetailActivity.this);
                }
            }
        };
    }

    public void initData() {
        // The root stays hidden until setView finishes, so a half-filled layout is never shown
        // while loading.
        rlRoot.setVisibility(View.GONE);
        dish_label_tv.setText("已点" + CartingToDeliveryUtils.getInstance(null).dish + ":");
        showBaseDialog("正在加载...");
        // Asynchronous; the result comes back through listener, which then fills the view.
        InvoiceHttpRequest.getRecordByRecordId(invoiceRecordId, listener);

        // Returning true consumes every touch that reaches the overlay itself, so touches its
        // child views don't take never pass through to the screen behind it.
        qr_code_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Fills the view from invoiceDetailInfo. Status 2 selects the issued panel; any other status
     * selects the pending panel. Optional text fields are set only when non-empty, so an empty
     * value leaves the layout's existing text.
     */
    public void setView() {
        // The product name rows are hidden in both branches.
        product_name_layout.setVisibility(View.GONE);
        no_product_name_layout.setVisibility(View.GONE);
        if (invoiceDetailInfo.getInvoiceStatus() == 2) {
            setTitle("发票明细");
            //查看明细显示
            see_detail_tv.setVisibility(View.VISIBLE);
            noInvoicedLayout.setVisibility(View.GONE);
            hasInvoiceLayout.setVisibility(View.VISIBLE);
            downCodeTv.setText("生成下载码");
            sendMsgTv.setText("短信发送给顾客");
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceHeader())) {
                invoiced_top_tv.setText(invoiceDetailInfo.getInvoiceHeader());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceCode())) {
                invoiced_code_tv.setText(invoiceDetailInfo.getInvoiceCode());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getInvoiceNo())) {
                invoicedNoTv.setText(invoiceDetailInfo.getInvoiceNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCheckCode())) {
                check_code_tv.setText(invoiceDetailInfo.getCheckCode());
            }
            // Every amount passes through OrderHelpUtils.formatTotal with a ¥ prefix. The invoice
            // amount is the tax-inclusive total, followed by the pre-tax total and the tax.
            invoice_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPriceIncludeTax()));

            total_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPrice()));
            after_tax_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalTax()));
            if (!TextUtils.isEmpty(invoiceDetailInfo.getNotifyMobileNo())) {
                consumer_phone_tv.setText(invoiceDetailInfo.getNotifyMobileNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getRemark())) {
                remark_tv.setText(invoiceDetailInfo.getRemark());
            } else {
                // In the issued panel, the remark row is hidden when there is no remark.
                remarkLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCreateTime())) {
                invoiced_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getCreateTime()));
            }
        } else {
            setTitle("发票明细—待提取");
            //查看明细显示
            see_detail_tv.setVisibility(View.VISIBLE);
            // In the pending panel, the two action buttons are relabelled to generate an
            // extraction code and print an extraction slip. Those labels match the status branches
            // in onClick.
            noInvoicedLayout.setVisibility(View.VISIBLE);
            hasInvoiceLayout.setVisibility(View.GONE);
            downCodeTv.setText("生成提取码");
            sendMsgTv.setText("打印发票提取单");
            no_invoiced_money_tv.setText("¥" + OrderHelpUtils.formatTotal(invoiceDetailInfo.getTotalPriceIncludeTax()));
            if (!TextUtils.isEmpty(invoiceDetailInfo.getNotifyMobileNo())) {
                no_invoice_phone_tv.setText(invoiceDetailInfo.getNotifyMobileNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getCreateTime())) {
                no_invoiced_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getCreateTime()));
            }
            // In this branch the remark row is explicitly shown or hidden on every call.
            if (!TextUtils.isEmpty(invoiceDetailInfo.getRemark())) {
                no_remark_layout.setVisibility(View.VISIBLE);
                no_remark_tv.setText(invoiceDetailInfo.getRemark());
            } else {
                no_remark_layout.setVisibility(View.GONE);
            }
        }

        //判断是否有订单信息
        if (!TextUtils.isEmpty(invoiceDetailInfo.getOrderId())) {
            order_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(invoiceDetailInfo.getOrderNo())) {
                order_no_tv.setText(invoiceDetailInfo.getOrderNo());
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getPlaceOrderTime())) {
                order_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getPlaceOrderTime()));
            }
            if (!TextUtils.isEmpty(invoiceDetailInfo.getLeaveShopTime())) {
                leave_time_tv.setText(DateUtils.getLongDate(invoiceDetailInfo.getLeaveShopTime()));
            }
            // The underline is applied here, so see_detail_tv keeps its layout text when there is
            // no order.
            see_detail_tv.setText(Html.fromHtml("<u>查看详情</u>"));
            List<InvoiceDetail.DishDetailBean> dishes = invoiceDetailInfo.getDishDetail();
            // Builds the dish summary from one "count份name、" entry per non-null dish. Example:
            // dishes A with count 2 and B with count 1 give "2份A、1份B、"; subSequence drops the last
            // separator, giving "2份A、1份B". If nothing was appended, dish_msg_tv is left untouched.
            StringBuffer temp = new StringBuffer();
            for (InvoiceDetail.DishDetailBean dish : dishes) {
                if (dish != null) {
                    temp.append(dish.getBlockCount() + "份" + dish.getBlockName() + "、");
                }
            }
            if (!TextUtils.isEmpty(temp)) {
                dish_msg_tv.setText(temp.subSequence(0, temp.length() - 1));
            }
        } else {
            order_layout.setVisibility(View.GONE);
        }
        // The root is revealed only after both panels and the order block are settled.
        rlRoot.setVisibility(View.VISIBLE);
        // Order category "1" hides the dish row. Any other value, including null, shows it.
        if ("1".equals(invoiceDetailInfo.getOrderCategory())) {
            dishLayout.setVisibility(View.GONE);
        } else {
            dishLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297882, 2131297868, 2131297869, 2131296932, 2131298347, 2131298333, 2131296784})
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; an id without a case does nothing.
        switch (view.getId()) {
            case R.id.delete_iv:
                // The out animation starts and the overlay is hidden in the same step.
                qr_code_layout.startAnimation(animationOut);
                qr_code_layout.setVisibility(View.GONE);
                break;
            case R.id.down_code_tv:
                // Status 0 uses the QR content the server supplies for pending records. Every
                // other status, including non-zero statuses that the pending panel also shows,
                // encodes a download URL built from the app node URL and the record id.
                if (invoiceDetailInfo.getInvoiceStatus() == 0) {
                    qrUrl = invoiceDetailInfo.getPendIssueQrcode();
                } else {
                    qrUrl = new LoginValueUtils().getAppNodeUrl() + "/invoice/download.action" + "?invoiceRecordId=" + invoiceRecordId;
                }
                // Because the work is posted to the handler, the bitmap is built on the handler's
                // thread after this click returns. The overlay opens at once, and the image
                // appears when message 0 is handled.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A 500 by 500 bitmap is sent to the handler as message 0 even if it is
                        // null.
                        Bitmap bitmap = QRCodeUtils.createQRImage(qrUrl, 500, 500);
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    }
                });
                qr_code_layout.setVisibility(View.VISIBLE);
                qr_code_layout.startAnimation(animationIn);
                break;
            case R.id.send_msg_tv:
                // Status 2 sends the SMS behind a loading dialog. Every other status requests a
                // print instead.
                if (2 == invoiceDetailInfo.getInvoiceStatus()) {
                    showBaseDialog("发送短信中...");
                    InvoiceHttpRequest.pushMsg(invoiceRecordId, pushMsgListener);
                } else {
                    if (!TextUtils.isEmpty(invoiceRecordId)) {
                        // No dialog is shown for printing. Only a true response shows a toast; a
                        // false response shows no message.
                        InvoiceHttpRequest.printInvoice(invoiceRecordId, new CommonListener<Boolean>() {
                            @Override
                            public void response(Boolean aBoolean) {
                                if (aBoolean) {
                                    UITools.Toast("发票打印中...");
                                }
                            }
                        });
                    } else {
                        // An empty record id shows the failure toast without sending any request.
                        UITools.Toast("发票打印失败");
                    }
                }
                break;
            case R.id.see_detail_tv:
                // Navigation requires a non-empty order number, even though orderId is the value
                // passed on.
                if (TextUtils.isEmpty(invoiceDetailInfo.getOrderNo())) {
                    return;
                }
                // Category "0" opens OrderDetailActivity with orderId under the "order_num" extra,
                // and "1" opens ReceiveMealsActivity. Any other category does nothing.
                if ("0".equals(invoiceDetailInfo.getOrderCategory())) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_num", invoiceDetailInfo.getOrderId());
                    startActivity(intent);

                } else if ("1".equals(invoiceDetailInfo.getOrderCategory())) {

                    Intent intent = ReceiveMealsActivity.newIntent(invoiceDetailInfo.getOrderId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Prepends the app node URL when url doesn't start with "http", then appends ";jsessionid="
     * and the session id if one exists. Example: "/a.action" with session id "X" becomes nodeUrl +
     * "/a.action;jsessionid=X". A url already starting with "http" only gets the suffix. It
     * returns the mutable buffer, not a String.
     */
    public StringBuffer createUrl(String url) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        StringBuffer stringBuffer = new StringBuffer(url);
        if (!url.startsWith("http")) {
            String urlPrefix = loginValueUtils.getAppNodeUrl();
            stringBuffer.insert(0, urlPrefix);
        }
        String jesessionId = loginValueUtils.getSessionId();
        if (!TextUtils.isEmpty(jesessionId)) {
            stringBuffer.append(";jsessionid=" + jesessionId);
        }
        return stringBuffer;
    }
}
