/*
 * Shows order statistics. Once the view exists and the fragment is visible, lazyLoad sends one
 * request, and its callback fills today's and this week's order counts and consumed amounts, then
 * draws two 14-day line charts. Both charts come from the same initData, which reads the shared
 * DataTime and CouponNum arrays. So addView fills those arrays for one chart, draws it, then
 * overwrites them for the second. Each chart compares the latest seven days with the seven before,
 * with weekday labels rotated to end on today.
 */
package com.valmezo.android.ggsj.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BossCheckHistoryActivity;
import com.valmezo.android.ggsj.bean.ConsumeAmountData;
import com.valmezo.android.ggsj.bean.GetOrderStatistics;
import com.valmezo.android.ggsj.bean.OrderData;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.NameAndValue;
import com.valmezo.android.ggsj.utils.CalcUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class OrderStatisticsFragment extends LazyFragment implements View.OnClickListener {
    private TextView tvTodayOrder,tvTodayDishesMoney,tvWeekOrder,tvWeekDishesMoney;
    private TextView tv_today_coupon_decimal,tv_week_coupon_decimal;

    private LinearLayout orderChartView;
    private LinearLayout dishesMoneyChartView;

    private TextView btnCheckHistory;
    private TextView btnStatisticsEffect;

    private GraphicalView charView;

    private BaseDialogCallback dialogCallback;

    private boolean isPrepared;
    /**
     * Shared buffer of the 14 values for whichever chart is being built, oldest first: slots 0–6
     * are the earlier seven days and slots 7–13 the latest seven.
     */
    private String[] CouponNum=new String[14];
    /**
     * Line colours given to the chart, one per title built in initData: latest seven days,
     * previous seven days, and a transparent history line.
     */
    private Integer[] color= new Integer[]{Color.parseColor("#155eb5"),
            Color.parseColor("#32b16c"),Color.TRANSPARENT };
    private List<NameAndValue> weekValueList;
    private NameAndValue WeekValueinfo;
    /**
     * Date strings parallel to CouponNum; initData reads slots 0, 6, 7 and 13 to build the range
     * labels.
     */
    private String[] DataTime=new String[14];
    /**
     * Monday-to-Sunday labels; the order matters because initData matches today's name against
     * this array and rotates from that index.
     */
    private String[] weeks={"周一","周二","周三","周四","周五","周六","周日"};
    private String[] newWeeks=new String[7];
    private String dayOfWeek;
    private String lastsunDatatime;
    private String thismonDatatime;
    private String thissunDatatime;
    /**
     * Constant given to every point's history series, which is drawn in the transparent colour.
     */
    private String historyValue="0";
    private String lastmonDatatime;
    private CalcUtils calcutils = new CalcUtils();

    private CategorySeries mSeries;
    private DefaultRenderer mRenderer;

    public OrderStatisticsFragment() {
    }

    /**
     * Android re-creates fragments through the no-argument constructor, so values passed here are
     * not restored after a re-creation.
     */
    @SuppressLint("ValidFragment")
    public OrderStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
        this.mSeries = mSeries;
        this.mRenderer = mRenderer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_order_statistics, container, false);

        initView(rootView);
        // Set before lazyLoad so the first check can pass; if the fragment is not visible yet,
        // lazyLoad returns without sending a request.
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View v){
        tvTodayOrder = (TextView)v.findViewById(R.id.tv_today_return_coupon);
        tvTodayDishesMoney = (TextView)v.findViewById(R.id.tv_today_coupon);
        tv_today_coupon_decimal=(TextView)v.findViewById(R.id.tv_today_coupon_decimal);
        tvWeekOrder = (TextView)v.findViewById(R.id.tv_week_return_coupon);
        tvWeekDishesMoney = (TextView)v.findViewById(R.id.tv_week_coupon);
        tv_week_coupon_decimal=(TextView)v.findViewById(R.id.tv_week_coupon_decimal);

        orderChartView = (LinearLayout) v.findViewById(R.id.ll_chart_return_coupon_view);
        dishesMoneyChartView = (LinearLayout) v.findViewById(R.id.ll_chart_coupon_view);
        btnCheckHistory = (TextView)v.findViewById(R.id.btn_check_history);
        btnCheckHistory.setOnClickListener(this);
        btnStatisticsEffect = (TextView)v.findViewById(R.id.btn_statistics_effect);
        btnStatisticsEffect.setOnClickListener(this);
    }

    /**
     * 请求老板统计信息
     */
    private void getBossStatisticsOrder() {
        HttpRequestNew.getBossStatisticsOrder(new CommonRequestListener() {
            @Override
            public void response(Object obj){
                    // The response can arrive after the fragment has left its activity; returning
                    // here keeps the callback from touching detached views.
                    if (getActivity() == null) {
                        return;
                    }
                    if (obj != null) {
                        GetOrderStatistics bossStatisticsInfo = (GetOrderStatistics) obj;
                        tvTodayOrder.setText((bossStatisticsInfo.getTodayOrderCount()));
                        tvWeekOrder.setText(bossStatisticsInfo.getThisWeekOrderCount());
                        // The formatted amount is split at the first dot: the integer part plus
                        // the dot goes to the main view and the digits after it to the smaller
                        // decimal view, so "12.50" shows as "12." and "50". Without a dot the
                        // whole string goes to the main view and the decimal view keeps its
                        // previous text.
                        String todayConsumeAmountByFen = OrderHelpUtils.formatTotal(Double.valueOf(bossStatisticsInfo.getTodayConsumeAmountByFen()));
                        if(todayConsumeAmountByFen.contains(".")){
                            tvTodayDishesMoney.setText(todayConsumeAmountByFen.substring(0,todayConsumeAmountByFen.indexOf(".")+1));
                            tv_today_coupon_decimal.setText(todayConsumeAmountByFen.substring(todayConsumeAmountByFen.indexOf(".")+1));
                        }else{
                            tvTodayDishesMoney.setText(todayConsumeAmountByFen);
                        }

                        // Same split as today's amount, applied to the weekly total.
                        String weekConsumeAmountByFen = OrderHelpUtils.formatTotal(Double.valueOf(bossStatisticsInfo.getThisWeekConsumeAmountByFen()));
                        if(weekConsumeAmountByFen.contains(".")){
                            tvWeekDishesMoney.setText(weekConsumeAmountByFen.substring(0,weekConsumeAmountByFen.indexOf(".")+1));
                            tv_week_coupon_decimal.setText(weekConsumeAmountByFen.substring(weekConsumeAmountByFen.indexOf(".")+1));
                        }else{
                            tvWeekDishesMoney.setText(weekConsumeAmountByFen);
                        }
                        // Charts are drawn only after the summary texts are set; a null response
                        // skips both and shows a network warning instead.
                        addView(bossStatisticsInfo.getOrderData(),bossStatisticsInfo.getConsumeAmountData());
                    } else {
                        UITools.Toast("亲，您的网络不太顺畅哦~");
                    }
            }
        });
    }

    /**
     * Lists are read back to front, so with 14 items the last item lands in slot 0 and the first
     * in slot 13. The lists must therefore run newest first and hold exactly 14 entries: the
     * arrays have 14 slots and initData reads slot 13. Each fill must be followed by its initData
     * call before the next fill overwrites the shared arrays.
     */
    private void addView(List<OrderData> orderData,List<ConsumeAmountData> consumeAmountData){
        for (int i = 0;i<orderData.size(); i++) {
            DataTime[i] = orderData.get(orderData.size()-1-i).getStatisticsDate();
            CouponNum[i] = orderData.get(orderData.size()-1-i).getOrderCount();
        }
        initData(orderChartView);
        for (int i = 0;i<consumeAmountData.size(); i++) {
            DataTime[i] = consumeAmountData.get(consumeAmountData.size()-1-i).getStatisticsDate();
            // Amounts pass through formatTotal before charting, unlike the raw order counts used
            // for the first chart.
            CouponNum[i] = OrderHelpUtils.formatTotal(Double.valueOf(consumeAmountData.get(consumeAmountData.size()-1-i).getConsumeAmountByFen()));
        }
        initData(dishesMoneyChartView);
    }

    private void initData(LinearLayout chartView){
        // Builds each label from characters 4–5, a slash, then the rest, so an eight-digit
        // year-month-day string becomes month/day. A string shorter than six characters would
        // throw here.
        lastmonDatatime = DataTime[0].substring(4,6) + "/" + DataTime[0].substring(6);
        lastsunDatatime = DataTime[6].substring(4,6) + "/" + DataTime[6].substring(6);

        thismonDatatime = DataTime[7].substring(4,6) + "/" + DataTime[7].substring(6);
        thissunDatatime = DataTime[13].substring(4,6) + "/" + DataTime[13].substring(6);

        String[] titles = new String[]{"近7天" + thismonDatatime+"-"+thissunDatatime + "   ",
                "上7天" + lastmonDatatime+"-"+lastsunDatatime, "历史"};

        // Finds today's index in weeks; if the name matches none of them the index stays 0, as if
        // today were Monday.
        dayOfWeek=calcutils.getWeekName();
        int currentdayOfWeek=0;
        for (int i = 0; i < 7; i++) {
            if(dayOfWeek.equals(weeks[i])){
                currentdayOfWeek=i;
            }
        }

        // Rotates the labels so the last one is today. With today 周三 (index 2) they run 周四, 周五,
        // 周六, 周日, 周一, 周二, 周三, matching slots 7–13, which end on the newest day.
        for (int i = 0; i < 7; i++) {
            newWeeks[i] = weeks[(currentdayOfWeek+i+1)%7];
        }

        weekValueList = new ArrayList<NameAndValue>();

        // Each point pairs a latest-week value with the value seven days earlier at the same
        // position.
        for (int j = 0; j < 7; j++) {
            WeekValueinfo = new NameAndValue();
            WeekValueinfo.setName(newWeeks[j]);
            WeekValueinfo.setThisWeekValue(CouponNum[j+7]);
            WeekValueinfo.setLastWeekValue(CouponNum[j]);
            WeekValueinfo.setHistoryValue(historyValue);
            WeekValueinfo.setLastweekTime("上7天"+ lastmonDatatime + "-" + lastsunDatatime);
            WeekValueinfo.setThisweekTime("近7天" + thismonDatatime + "-" + thissunDatatime+"   ");
            weekValueList.add(j, WeekValueinfo);
        }

        // Taken over all 14 slots, so both lines share one scale.
        int maxValue = calcutils.getMaxData(CouponNum);
        charView = (GraphicalView) GraphUtils.getLineChartViewOfNum(getActivity(), weekValueList, titles, color,maxValue);
        // The height equals the screen width in pixels, and the margins below are also in pixels.
        LinearLayout.LayoutParams chartLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()));
        chartLp.topMargin = 26;
        chartLp.leftMargin = 24;
        chartView.setLayoutParams(chartLp);
        // Keeps only the container's first child and removes any chart from an earlier load, so a
        // repeated response replaces the chart instead of stacking another.
        chartView.removeViews(1,chartView.getChildCount()-1);
        chartView.addView(charView);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the history button has a case here; a tap on the statistics-effect view matches
        // nothing and does nothing.
        switch (id){
            case R.id.btn_check_history:
                Intent intentntent = new Intent(getActivity(), BossCheckHistoryActivity.class);
                intentntent.putExtra("couponType", "3");
                startActivity(intentntent);
                break;
        }

    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment. Both flags must be true, so the request waits until
        // the view is built and the fragment is shown, and each call that passes sends a fresh
        // request.
        if(!isPrepared || !isVisible) {
            return;
        }
        getBossStatisticsOrder();  //订单请求
    }

    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

}
