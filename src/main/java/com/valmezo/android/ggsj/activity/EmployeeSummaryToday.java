/*
 * Shows one employee's totals for today: return coupons sent and verified, coupons sent and
 * verified, the order count, and the order amount. onCreate sets the layout, builds a loading
 * dialog, finds the views in initView and then calls getTodaySum. getTodaySum shows the dialog and
 * requests the summary over HTTP. Its callback dismisses the dialog, stores the three detail
 * objects in fields and fills the text views through initData. Those fields stay null until a
 * response arrives. The five row click handlers read them to decide whether to open
 * CheckOrReturnCouponRecordActivity with a type code from "1" to "5" and that row's count.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.CouponDetail;
import com.valmezo.android.ggsj.bean.GetTodaySum;
import com.valmezo.android.ggsj.bean.OrderDetail;
import com.valmezo.android.ggsj.bean.ReturnCouponDetail;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

/**
 * 员工今日汇总
 */

public class EmployeeSummaryToday extends BaseActivity implements View.OnClickListener {
    /**
     * The order amount is split across two views: tvDishesMoney holds the integer part with its
     * point, and tv_dishes_money_decimal holds the digits after the point.
     */
    private TextView tvReturnCouponSend, tvReturnCouponCheck, tvCouponSend, tvCouponCheck, tvOrder, tvDishesMoney, tv_dishes_money_decimal, tvReturnCouponResult, tvReturnCouponWelcomeAgain;
    private LinearLayout ll1, ll2, ll3, ll4, ll5, llCouponDetail, ll_coupon_title;
    private RelativeLayout rl1, rl2, rl3;
    private TextView order_label, cash_label;
    /**
     * These three are assigned only from a non-null response in getTodaySum; before that they are
     * null.
     */
    private ReturnCouponDetail returnCouponDetail;
    private CouponDetail couponDetail;
    private OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_summary_today);
        // The dialog is kept in the base class field baseWaittingDialog, which getTodaySum shows
        // and its callback dismisses.
        baseWaittingDialog = UITools.createLoadingDialog(this, "正在获取汇总数据，请稍候...", true);
        setTitle("今日汇总");
        // initView must run before getTodaySum, because the response callback writes into the
        // views that initView finds.
        initView();
        getTodaySum();
    }

    private void initView() {
        tvReturnCouponSend = findViewById(R.id.tv_today_return_coupon);
        tvReturnCouponCheck = findViewById(R.id.tv_today_check_coupon);
        tvCouponSend = findViewById(R.id.tv_today_send_coupon);
        tvCouponCheck = findViewById(R.id.tv_today_coupon_check_coupon);
        tvOrder = findViewById(R.id.tv_order);
        tvDishesMoney = findViewById(R.id.tv_dishes_money);
        tvReturnCouponResult = findViewById(R.id.tv_return_coupon_result);
        tvReturnCouponWelcomeAgain = findViewById(R.id.tv_welcome_again);
        tv_dishes_money_decimal = findViewById(R.id.tv_dishes_money_decimal);
        llCouponDetail = findViewById(R.id.ll_coupon_detail);
        ll_coupon_title = findViewById(R.id.ll_coupon_title);
        order_label = findViewById(R.id.order_label);
        cash_label = findViewById(R.id.cash_label);

        // The order and cash row labels come from the order and orderCash fields of the
        // CartingToDeliveryUtils instance, not from fixed layout text.
        order_label.setText(CartingToDeliveryUtils.getInstance(null).order);
        cash_label.setText(CartingToDeliveryUtils.getInstance(null).orderCash);

        ll1 = findViewById(R.id.ll_1);
        ll2 = findViewById(R.id.ll_2);
        ll3 = findViewById(R.id.ll_3);
        ll4 = findViewById(R.id.ll_4);
        ll5 = findViewById(R.id.ll_5);
        // All five rows share this activity as their listener; onClick tells them apart by view
        // id.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        rl1 = findViewById(R.id.rl_1);
        rl2 = findViewById(R.id.rl_2);
        rl3 = findViewById(R.id.rl_3);

        new LoginValueUtils();

        rl1.setVisibility(View.VISIBLE);

        // All three sections are forced visible whatever their layout default.
        rl1.setVisibility(View.VISIBLE);
        rl2.setVisibility(View.VISIBLE);
        rl3.setVisibility(View.VISIBLE);

    }

    /**
     * 获取今日汇总
     */
    private void getTodaySum() {
        // The dialog is shown only if it is not already showing, so a repeat call does not stack
        // dialogs.
        if (baseWaittingDialog != null && !baseWaittingDialog.isShowing()) {
            baseWaittingDialog.show();
        }
        HttpRequestNew.GetTodaySum(new CommonRequestListener() {
            @Override
            public void response(Object pack) {
                // The dialog is dismissed before the result is examined, so it closes on both
                // success and failure.
                if (baseWaittingDialog != null && baseWaittingDialog.isShowing()) {
                    baseWaittingDialog.dismiss();
                }
                // A null pack counts as failure: the user sees a toast, and the fields and views
                // keep their earlier values.
                if (pack != null) {
                    // The cast assumes this request's listener always delivers a GetTodaySum
                    // object.
                    GetTodaySum todaySum = (GetTodaySum) pack;
                    returnCouponDetail = todaySum.getReturnCouponDetail();
                    couponDetail = todaySum.getCouponDetail();
                    orderDetail = todaySum.getOrderDetail();
                    // initData runs only after all three detail fields are set from the same
                    // response.
                    initData();
                } else {
                    UITools.Toast("获取汇总数据失败！");
                }


            }
        });

    }

    private void initData() {
        // The counts come back as strings and are shown as they are.
        tvReturnCouponSend.setText(returnCouponDetail.getSendNum());
        tvReturnCouponCheck.setText(returnCouponDetail.getVerifyNum());
        tvCouponSend.setText(couponDetail.getSendNum());
        tvCouponCheck.setText(couponDetail.getVerifyNum());
        tvOrder.setText(orderDetail.getOrderCount());

        // The amount in fen goes to formatTotal as a Double, and the result is split at its first
        // point. For example, "123.45" puts "123." in the main view and "45" in the decimal view.
        // With no point in the text, indexOf gives -1, so the main view gets an empty string and
        // the decimal view gets the whole text.
        String totalPrice = OrderHelpUtils.formatTotal(Double.valueOf(orderDetail.getTotalExpanseByFen()));
        tvDishesMoney.setText(totalPrice.substring(0, totalPrice.indexOf(".") + 1));
        tv_dishes_money_decimal.setVisibility(View.VISIBLE);
        tv_dishes_money_decimal.setText(totalPrice.substring(totalPrice.indexOf(".") + 1));


    }

    @Override
    public void onClick(View v) {
        // Every case opens the same record screen only when its count is a non-empty string that
        // parses as an integer greater than zero. The type extra tells that screen which list to
        // show.
        switch (v.getId()) {
            case R.id.ll_1:
                // Type "1" shows the return-coupon sends. totalCount is passed as a string, and
                // fromActivity tells the record screen which screen opened it.
                if (returnCouponDetail!= null&&!TextUtils.isEmpty(returnCouponDetail.getSendNum())&&Integer.valueOf(returnCouponDetail.getSendNum())>0){
                    Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("totalCount",""+returnCouponDetail.getSendNum());
                    intent.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent);
                }
                break;

            case R.id.ll_2:
                // Type "2" shows the verified return coupons, with the verify count.
                if (returnCouponDetail!= null&&!TextUtils.isEmpty(returnCouponDetail.getVerifyNum())&&Integer.valueOf(returnCouponDetail.getVerifyNum())>0){
                Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("totalCount",""+returnCouponDetail.getVerifyNum());
                intent.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent);
                }
                break;
            case R.id.ll_3:
                // Type "3" shows the sent coupons, with the send count taken from couponDetail.
                if (orderDetail!= null&&!TextUtils.isEmpty(couponDetail.getSendNum())&&Integer.valueOf(couponDetail.getSendNum())>0){
                Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);

                intent.putExtra("type", "3");
                intent.putExtra("totalCount",""+couponDetail.getSendNum());
                intent.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent);
                }
                break;
            case R.id.ll_4:
                // Type "4" shows the verified coupons, with the verify count taken from
                // couponDetail.
                if (orderDetail!= null&&!TextUtils.isEmpty(couponDetail.getVerifyNum())&&Integer.valueOf(couponDetail.getVerifyNum())>0){
                Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("totalCount",""+couponDetail.getVerifyNum());
                intent.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent);
                }
                break;
            case R.id.ll_5:
                // Type "5" shows today's orders, with the order count.
                if (orderDetail!= null&&!TextUtils.isEmpty(orderDetail.getOrderCount())&&Integer.valueOf(orderDetail.getOrderCount())>0){
                Intent intent = new Intent(this, CheckOrReturnCouponRecordActivity.class);
                intent.putExtra("type", "5");
                intent.putExtra("totalCount",""+orderDetail.getOrderCount());
                intent.putExtra("fromActivity", "EmployeeSummaryToday");
                    startActivity(intent);
                }
                break;

        }
    }


}
