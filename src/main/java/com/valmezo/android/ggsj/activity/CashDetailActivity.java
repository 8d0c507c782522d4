/*
 * Shows one cashier's shift summary: counts and totals of payments and refunds, plus a
 * per-payment-method breakdown of each in two lists. Callers launch it through seeCashDetail,
 * which puts the record id into the Intent. onCreate binds the views with ButterKnife, builds the
 * response listener and then sends the query with the "id" extra; initData hands the listener to
 * the request, so it must be built first. The listener fills the views when a StaffCashDetail
 * arrives and shows a failure toast when it is null.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.IncomeListAdapter;
import com.valmezo.android.ggsj.bean.CashUserInfo;
import com.valmezo.android.ggsj.bean.IncomeListBean;
import com.valmezo.android.ggsj.bean.StaffCashDetail;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 交接班明细
 */

public class CashDetailActivity extends BaseActivity {
    @BindView(R.id.staff_message_tv)
    TextView staff_message_tv;
    @BindView(R.id.login_time_tv)
    TextView login_time_tv;
    @BindView(R.id.duration_tv)
    TextView duration_tv;
    @BindView(R.id.cash_num_tv)
    TextView cash_num_tv;
    @BindView(R.id.cash_money_tv)
    TextView cash_money_tv;
    @BindView(R.id.cash_money_decimal_tv)
    TextView cash_money_decimal_tv;
    @BindView(R.id.cash_money_rv)
    RecyclerView cash_money_rv;
    @BindView(R.id.refund_count_tv)
    TextView refund_count_tv;
    @BindView(R.id.refund_money_tv)
    TextView refund_money_tv;
    @BindView(R.id.refund_money_decimal_tv)
    TextView refund_money_decimal_tv;
    @BindView(R.id.refund_money_rv)
    RecyclerView refund_money_rv;
    /**
     * Receives the query result; it closes the progress dialog opened in initData on both the
     * success and the null path.
     */
    private CommonListener<StaffCashDetail> listener;
    /**
     * Income rows per payment method built from getInStatistics; null when that map is null.
     */
    private List<IncomeListBean> payStatics;
    /**
     * Refund rows per payment method built from getOutStatistics; null when that map is null.
     */
    private List<IncomeListBean> outStatics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        setTitle("收银详情");
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    /**
     * 启动界面
     */
    public static void seeCashDetail(Context context, String id, String loginName){
        // Starts the screen from any Context; "id" is the value initData sends to the server.
        Intent intent = new Intent(context, CashDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("loginName", loginName);
        context.startActivity(intent);
    }
    public void initListener(){
        listener = new CommonListener<StaffCashDetail>() {
            @Override
            public void response(StaffCashDetail staffCashDetail) {
                dismissBaseDialog();
                if (staffCashDetail != null){
                    CashUserInfo cashUserInfo = staffCashDetail.getCashUserInfo();
                    //更新UI
                    if(!TextUtils.isEmpty(cashUserInfo.getUserName()))
                        staff_message_tv.setText(cashUserInfo.getUserName());
                    if(!TextUtils.isEmpty(cashUserInfo.getLoginTimeStr()))
                        login_time_tv.setText("接班时间:" + cashUserInfo.getLoginTimeStr());
                    if(!TextUtils.isEmpty(staffCashDetail.getCashierTimeLength()))
                        duration_tv.setText("收银时长:" + staffCashDetail.getCashierTimeLength());
                    // Each total is split at its first dot: "128.50" puts "128" in the large view
                    // and ".50" in the decimal view. The split needs the formatted string to
                    // contain a dot, since indexOf returns -1 otherwise and substring then throws.
                    String toltalReceive = OrderHelpUtils.formatTotal(cashUserInfo.getOrderIncome());
                    String totalRefund = OrderHelpUtils.formatTotal(cashUserInfo.getRefundOut());
                    cash_num_tv.setText(cashUserInfo.getOrderCounts() + "笔");
                    cash_money_tv.setText(toltalReceive.substring(0, toltalReceive.indexOf(".")));
                    cash_money_decimal_tv.setText(toltalReceive.substring(toltalReceive.indexOf("."), toltalReceive.length()));
                    refund_count_tv.setText(cashUserInfo.getRefundCounts() + "笔");
                    refund_money_tv.setText(totalRefund.substring(0, totalRefund.indexOf(".")));
                    refund_money_decimal_tv.setText(totalRefund.substring(totalRefund.indexOf("."), totalRefund.length()));
                    payStatics = computeToltalReceive(staffCashDetail.getInStatistics());
                    outStatics = computeToltalReceive(staffCashDetail.getOutStatistics());
                    cash_money_rv.setAdapter(new IncomeListAdapter(CashDetailActivity.this, payStatics));
                    // Each list's layout manager reports that it cannot scroll vertically, so the
                    // list does not scroll by itself.
                    cash_money_rv.setLayoutManager(new LinearLayoutManager(CashDetailActivity.this){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    refund_money_rv.setAdapter(new IncomeListAdapter(CashDetailActivity.this, outStatics));
                    refund_money_rv.setLayoutManager(new LinearLayoutManager(CashDetailActivity.this){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                }else{
                    UITools.Toast("请求失败");
                }
            }
        };
    }

    public void initData(){
        // The dialog stays up until the listener's response call dismisses it.
        showBaseDialog("请求数据,请稍候...");
        HashMap<String, String> params  = new HashMap<>();
        String id = getIntent().getStringExtra("id");
        // Only the record id is sent to the server.
        params.put("id",id);
        CashRegistersHttpRequest.queryCashDetailByUser(params,listener);
    }
    /**
     * 进行收银分类计算
     */
    private List<IncomeListBean> computeToltalReceive(HashMap<String,Integer> payStatics) {
        // Turns a payment-method-to-amount map into IncomeListBean rows, with the key as payWay
        // and the value as income. Null input returns null and an empty map gives an empty list.
        // Rows follow HashMap iteration order, which is not fixed. The parameter shadows the field
        // of the same name, which is left untouched here.
        if (payStatics == null){
            return null;
        }
        Iterator<Map.Entry<String, Integer>> iterator = payStatics.entrySet().iterator();
        List<IncomeListBean> statics = new ArrayList<IncomeListBean>();

        while(iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            IncomeListBean income= new IncomeListBean();
            income.setIncome(entry.getValue());
            income.setPayWay(entry.getKey());
            statics.add(income);
        }
        return statics;
    }
}
