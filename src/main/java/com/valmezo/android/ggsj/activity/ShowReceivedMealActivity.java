/*
 * Shows the outcome of one payment, looked up by the "paymentId" extra. onCreate reads the extra,
 * sets the isHospital flag from the login industry id, creates the loading dialog and builds the
 * GetInfoListener. Every onResume then fetches the pay result again through
 * OrderHttpRequest.getPayResult. On success the listener stores the order info, pay way, order id
 * and batch id in fields, and setView fills the text views and shows or hides rows, several of
 * them by isHospital. The "see detail" link reads the same fields later to choose which detail
 * screen to open.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.OrderCouponItem;
import com.valmezo.android.ggsj.bean.PayResult;
import com.valmezo.android.ggsj.bean.PayWayInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

public class ShowReceivedMealActivity extends BaseActivity{
    private static final String TAG = "ShowReceivedMealActivity";
    private TextView     discountTextView;          //优惠信息
    private TextView     returnCouponTextView;     //返券的信息
    private TextView     seeDetailTextView;        //查看详情
    private TextView     tableInfoTextView;        //桌台信息
    private TextView     hasPayMentTextView;          //已收金额
    private TextView     totalComsumptionTextView;     //合计消费
    private TextView     paymentTimeTextView;   //付款时间
    private TextView     paymentWayTextView;   //付款方式
    private TextView     orderNumTextView;     //订单号,
    private TextView     customerPhoneTextView;  //顾客电话
    private TextView     creatOrderTimeTextView;  //生成订单时间
    private TextView     sureTextView;           //知道了
    /**
     * Set to this in the constructor and used only to build the loading dialog.
     */
    private Context mContext;
    /**
     * Created once in onCreate, shown by initData and dismissed by both listener callbacks.
     */
    private Dialog dialog;
    /**
     * Stays null when the intent has no "paymentId" extra; initData then never fetches, and the
     * screen keeps its layout defaults.
     */
    private String mPaymentId;
    /**
     * Set only by a successful fetch with non-null order info; setView and the detail link both
     * read it.
     */
    private PayResult.OrderInfoBean mOrderInfo;
    private RelativeLayout showDiscountLayout;
    private TextView distribution;
    private LinearLayout distribution_lay;
    private String batchId;//批量Id
    /**
     * Last non-null PayResult received, kept even when its order info turns out to be null.
     */
    private PayResult result;

    private LinearLayout order_id_lay;
    private LinearLayout phone_num_lay;
    private LinearLayout disconn_lay;
    private LinearLayout order_time_lay;

    private LinearLayout receive_meal_root_lay;

    /**
     * Decided in onCreate. When true it hides the discount and table rows, shows the address in
     * place of the phone, and changes which screen the detail link opens.
     */
    private boolean isHospital;
    private PayWayInfo payWayInfo;
    private String orderId;
    private TextView return_coupons_left_tv;
    /**
     * Stores the activity itself as mContext, so the field is already set when onCreate builds the
     * dialog.
     */
    public ShowReceivedMealActivity() {
        mContext = this;
    }

    /**
     * Built on the application context. FLAG_ACTIVITY_NEW_TASK lets it be started from a
     * non-activity context; the custom action and default category go with the explicit class.
     */
    public static Intent newIntent(String paymentId){
        Intent intent = new Intent(GlobalContext.getInstance(), ShowReceivedMealActivity.class);
        intent.setAction("com.valmezo.android.ggsj.showReceivedMeals");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("paymentId", paymentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_received_meal);

        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // Calling equals on the literal keeps a null industry id from throwing; null or any value
        // other than "31" leaves isHospital false.
        if("31".equals(loginValueUtils.getIndustryId())){
            isHospital = true;
        }else{
            isHospital = false;
        }
        title_txt.setText("收到"+CartingToDeliveryUtils.getInstance(null).orderCash);
        dialog = UITools.createLoadingDialog(mContext, "正在获取，请稍候...", true);
        Intent intent = getIntent();
        if(intent.hasExtra("paymentId")){
            mPaymentId=intent.getStringExtra("paymentId");
        }
        // Views and the listener exist before onResume, which Android calls after onCreate, so
        // initData always has a listener to pass.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume refreshes the data when the user comes back from a detail screen
        // opened from here.
        initData();
    }

    /**
    * 初始化组件
    */
    private void initView() {
        tableInfoTextView = (TextView) findViewById(R.id.textview_tableinfo);
        hasPayMentTextView = (TextView) findViewById(R.id.textview_amount);
        totalComsumptionTextView = (TextView) findViewById(R.id.textview_total_comsumption);
        discountTextView = (TextView) findViewById(R.id.textview_discount);
        returnCouponTextView = (TextView) findViewById(R.id.textview_return_coupons);
        paymentTimeTextView = (TextView) findViewById(R.id.textview_payment_time);
        paymentWayTextView = (TextView) findViewById(R.id.textview_payment_way);
        orderNumTextView = (TextView) findViewById(R.id.textview_order_number);
        customerPhoneTextView = (TextView) findViewById(R.id.textview_customer_phone);
        creatOrderTimeTextView = (TextView) findViewById(R.id.textview_order_time);
        sureTextView = (TextView) findViewById(R.id.button_sure);
        seeDetailTextView = (TextView) findViewById(R.id.textview_see_detail);
        showDiscountLayout = (RelativeLayout) findViewById(R.id.layout_discount_details);
        distribution = (TextView) this.findViewById(R.id.distribution);
        distribution_lay = (LinearLayout) this.findViewById(R.id.distribution_lay);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on in the
        // next line.
        seeDetailTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeDetailTextView.getPaint().setAntiAlias(true);
        // For hospital, orderCategory 0 opens HospitalOrderDetailActivity with the batch id, and
        // any other category opens ReceiveMealsActivity with the batch id. Otherwise the order id
        // goes to OrderDetailActivity or ReceiveMealsActivity in the same way.
        seeDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHospital){
                    if(mOrderInfo.getOrderCategory() == 0){
                        Intent intent = new Intent(ShowReceivedMealActivity.this,HospitalOrderDetailActivity.class);
                        intent.putExtra("batchId",mOrderInfo.getBatchId());
                        startActivity(intent);
                    }else{
                        startActivity(ReceiveMealsActivity.newIntent(mOrderInfo.getBatchId()));
                    }
                }else{
                    // With an empty order id the tap does nothing. Only this non-hospital branch
                    // finishes the screen; the hospital branch leaves it on the stack.
                    if(!TextUtils.isEmpty(orderId)){
                        if(mOrderInfo.getOrderCategory() == 0){
                            startActivity(OrderDetailActivity.newIntent(orderId, ""));
                        }else{
                            startActivity(ReceiveMealsActivity.newIntent(orderId));
                        }
                        finish();
                    }
                }
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phone_num_lay = (LinearLayout) findViewById(R.id.phone_number_lay);
        order_id_lay = (LinearLayout) findViewById(R.id.order_id_lay);
        disconn_lay = (LinearLayout) findViewById(R.id.disconn_lay);
        order_time_lay = (LinearLayout) findViewById(R.id.order_time_lay);
        layout_show_order = (LinearLayout) findViewById(R.id.layout_show_order);
        receive_meal_root_lay = (LinearLayout) findViewById(R.id.receive_meal_root_lay);
        return_coupons_left_tv = (TextView) findViewById(R.id.return_coupons_left_tv);
    }

    private GetInfoListener listener;
    private LinearLayout layout_show_order;
    /**
     * Stored in a field so each initData call reuses the same callback object.
     */
    private void initListener() {
        listener = new GetInfoListener<PayResult>() {
            @Override
            public void onFailure(String returnCode) {
                UITools.Toast("获取失败！");
                // The dialog is dismissed only while it is showing and the activity is not
                // finishing.
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(PayResult result) {
                // A null result gives no toast and no view update, only the dismiss. Null order
                // info shows the failure toast and skips setView, so the root layout is never made
                // visible here.
                if (result != null) {
                    ShowReceivedMealActivity.this.result = result;
                    if(ShowReceivedMealActivity.this.result.getOrderInfo()==null){
                        UITools.Toast("获取失败！");
                    }else{
                        mOrderInfo = result.getOrderInfo();
                        payWayInfo = mOrderInfo.getOrderPayWay();
                        orderId = result.getOrderInfo().getOrderId();
                        batchId = result.getOrderInfo().getBatchId();
                        setView();
                    }
                }
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    private void initData() {
        if(!TextUtils.isEmpty(mPaymentId)){
            // Checking isShowing keeps a resume during a fetch from calling show again.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            OrderHttpRequest.getPayResult(mPaymentId, listener);
        }
    }

    private void setView() {
        String desk = OrderHelpUtils.getDesk(mOrderInfo.getDeskType(), mOrderInfo.getDeskNo());
        // The paid amount gets no "￥" prefix, unlike the total and the discount.
        hasPayMentTextView.setText(OrderHelpUtils.formatTotal(mOrderInfo.getPayAmount()));
        totalComsumptionTextView.setText("￥" +OrderHelpUtils.formatTotal(mOrderInfo.getTotalPrice()));
        if(isHospital){
            disconn_lay.setVisibility(View.GONE);
        }else{
            disconn_lay.setVisibility(View.VISIBLE);
        }
        discountTextView.setText("￥" + OrderHelpUtils.formatTotal(mOrderInfo.getDiscount()));
        // Hidden first so that a hospital order or an empty desk string leaves the table row gone.
        tableInfoTextView.setVisibility(View.GONE);
        if(!isHospital && !TextUtils.isEmpty(desk)){
            tableInfoTextView.setVisibility(View.VISIBLE);
            tableInfoTextView.setText(desk);
        }
        // Stays empty when payWayInfo is null, which then hides the payment-way row.
        String payWays = "";
        if(!TextUtils.isEmpty(mOrderInfo.getPayTime())){
            paymentTimeTextView.setText(formatTimeStr(mOrderInfo.getPayTime()));
            paymentTimeTextView.setVisibility(View.VISIBLE);
        }else{
            paymentTimeTextView.setVisibility(View.GONE);
        }
        if(payWayInfo != null){
            payWays= payWayInfo.getPayWayDesc();
        }
        if(!TextUtils.isEmpty(payWays)){
            paymentWayTextView.setText(payWays);
            paymentWayTextView.setVisibility(View.VISIBLE);
        }else{
            paymentWayTextView.setVisibility(View.GONE);
        }

        if (mOrderInfo.getReturnCouponList() != null && mOrderInfo.getReturnCouponList().size() > 0) {
            showReturnCoupons(mOrderInfo.getReturnCouponList());
            showDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            showDiscountLayout.setVisibility(View.GONE);
        }
        // A hospital order with orderNum above 1, say 3, hides the order number even if orderNo is
        // set. Every other case shows the row only when orderNo is non-empty.
        if(mOrderInfo.getOrderNum() > 1 && isHospital){
            order_id_lay.setVisibility(View.GONE);
        }else{
            if(!TextUtils.isEmpty(mOrderInfo.getOrderNo())){
                order_id_lay.setVisibility(View.VISIBLE);
                orderNumTextView.setText(mOrderInfo.getOrderNo());
            }else{
                order_id_lay.setVisibility(View.GONE);
            }
        }
        // Trimming means a phone of only spaces counts as empty.
        if(mOrderInfo.getUserPhone() == null || TextUtils.isEmpty(mOrderInfo.getUserPhone().trim())){
            phone_num_lay.setVisibility(View.GONE);
        }else{
            phone_num_lay.setVisibility(View.VISIBLE);
            customerPhoneTextView.setText(mOrderInfo.getUserPhone());
        }
        // Runs after the phone check, so a hospital order with an address hides the phone row even
        // when a phone exists.
        if(isHospital && !TextUtils.isEmpty(mOrderInfo.getAddress())){//医院行业显示签收地址
            phone_num_lay.setVisibility(View.GONE);
            distribution_lay.setVisibility(View.VISIBLE);
            distribution.setText(getDistribution());
        }
        if(!TextUtils.isEmpty(mOrderInfo.getCreateTime())){
            creatOrderTimeTextView.setVisibility(View.VISIBLE);
            creatOrderTimeTextView.setText(formatTimeStr(mOrderInfo.getCreateTime()));
            order_time_lay.setVisibility(View.VISIBLE);
        }else{
            creatOrderTimeTextView.setVisibility(View.GONE);
            order_time_lay.setVisibility(View.GONE);
        }
        // The root becomes visible only after every field above has been filled.
        receive_meal_root_lay.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the address, or "" when it is null or empty.
     */
    private String getDistribution(){
        StringBuffer stringBuffer = new StringBuffer();
        if(!TextUtils.isEmpty(mOrderInfo.getAddress())){
            stringBuffer.append(mOrderInfo.getAddress());
        }
        return stringBuffer.toString();
    }

    //展示返券数据
    private void showReturnCoupons(List<OrderCouponItem> coupons) {
        // getWidth is 0 before layout has run. Then the coupon text falls back to 16 ems;
        // otherwise, for example, a 720 px row with a 200 px label gives 720-200-30 = 490 px.
        int layWidth = showDiscountLayout.getWidth();
        int orderCouponWidth = returnCouponTextView.getWidth();
        int leftTextWidth = return_coupons_left_tv.getWidth();
        if(layWidth != 0 && leftTextWidth != 0){
            int couponTVMaxWidth = layWidth - leftTextWidth - 30;
            returnCouponTextView.setMaxWidth(couponTVMaxWidth);
        }else{
            returnCouponTextView.setMaxEms(16);
        }
        returnCouponTextView.setText(formatCouponsInfo(coupons));
    }

    /**
     * Each coupon becomes content, "x", then count, joined by two spaces; items ("A",2) and
     * ("B",1) give "Ax2  Bx1".
     */
    private String formatCouponsInfo(List<OrderCouponItem> coupons){
        StringBuffer couponsBuf = new StringBuffer();
        String temp;
        for(int i = 0; i < coupons.size(); i++){
            temp = coupons.get(i).getContent() + "x" + coupons.get(i).getNum();
            if(i == 0) {
                couponsBuf.append(temp);
            } else {
                couponsBuf.append("  " + temp);
            }
        }
        return couponsBuf.toString();
    }

    /**
     * Cuts the text at the last colon, so "12:30:45" becomes "12:30". Text with no colon is
     * returned unchanged, and null or empty input is returned as is.
     */
    private String formatTimeStr(String original){
        String result ;
        if(TextUtils.isEmpty(original)){
            return original;
        }
        int index = original.lastIndexOf(":");
        if(index < 0){
            result = original;
        }else{
            result = original.substring(0, index);
        }
        return result;
    }

}
