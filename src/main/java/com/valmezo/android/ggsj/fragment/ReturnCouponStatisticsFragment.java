/*
 * Shows coupon statistics for coupon type "2". Once built and visible, the fragment requests send
 * and verify counts, shows today's and this week's totals, and draws two 14-day line charts from
 * one item list. Send counts and then verify counts pass through the same shared arrays, and each
 * set goes to initData before the next overwrite. Each chart sets the latest seven days against
 * the seven before, labelled by weekday and ending on today. The history button opens the history
 * screen with the same type, and the effect button opens the effect-statistics screen.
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
import com.valmezo.android.ggsj.activity.ReturnCouponEffectStatisticsActivity;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.bean.GetBossStatisticsByTypeInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.NameAndValue;
import com.valmezo.android.ggsj.utils.CalcUtils;
import com.valmezo.android.ggsj.utils.GraphUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ReturnCouponStatisticsFragment extends LazyFragment implements View.OnClickListener {

    private TextView tvTodayReturnCoupon, tvTodayCoupon, tvWeekReturnCoupon, tvWeekCoupon;

    private LinearLayout returnCouponChartView;
    private LinearLayout couponChartView;

    private TextView btnCheckHistory;
    private TextView btnStatisticsEffect;

    private TextView  tv_top_left;
    private TextView tv_bottom_left;
    private TextView tv_chart_view_title;

    private GraphicalView charView;
    private BaseDialogCallback dialogCallback;

    private boolean isPrepared;
    /**
     * Holds the 14 values of whichever chart is being drawn, oldest first: slots 0–6 are the
     * earlier week and slots 7–13 the latest.
     */
    private String[] CouponNum = new String[14];
    private Integer[] color = new Integer[]{Color.parseColor("#155eb5"),
            Color.parseColor("#32b16c"), Color.TRANSPARENT};
    private List<NameAndValue> weekValueList;
    private NameAndValue WeekValueinfo;
    /**
     * Dates parallel to CouponNum; slots 0, 6, 7 and 13 supply the range labels.
     */
    private String[] DataTime = new String[14];
    private String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private String[] newWeeks = new String[7];
    private String dayOfWeek;
    private String lastsunDatatime;
    private String thismonDatatime;
    private String thissunDatatime;
    private String historyValue = "0";
    private String lastmonDatatime;
    private CalcUtils calcutils = new CalcUtils();

    private CategorySeries mSeries;
    private DefaultRenderer mRenderer;

    public ReturnCouponStatisticsFragment() {
    }

    /**
     * Fragments re-created by Android go through the no-argument constructor, so these two values
     * do not survive re-creation.
     */
    @SuppressLint("ValidFragment")
    public ReturnCouponStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
        this.mSeries = mSeries;
        this.mRenderer = mRenderer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon_statistics, container, false);
        initView(rootView);
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    private void initView(View v) {
        tvTodayReturnCoupon = (TextView) v.findViewById(R.id.tv_today_return_coupon);
        tvTodayCoupon = (TextView) v.findViewById(R.id.tv_today_coupon);
        tvWeekReturnCoupon = (TextView) v.findViewById(R.id.tv_week_return_coupon);
        tvWeekCoupon = (TextView) v.findViewById(R.id.tv_week_coupon);

        returnCouponChartView = (LinearLayout) v.findViewById(R.id.ll_chart_return_coupon_view);
        couponChartView = (LinearLayout) v.findViewById(R.id.ll_chart_coupon_view);

        btnCheckHistory = (TextView) v.findViewById(R.id.btn_check_history);
        btnCheckHistory.setOnClickListener(this);
        btnStatisticsEffect = (TextView) v.findViewById(R.id.btn_statistics_effect);
        btnStatisticsEffect.setOnClickListener(this);

        tv_top_left =  (TextView) v.findViewById(R.id.tv_top_left);
        tv_bottom_left = (TextView) v.findViewById(R.id.tv_bottom_left);
        tv_chart_view_title = (TextView) v.findViewById(R.id.tv_chart_view_title);
        // Both summary rows get the same return_coupon string, and the chart heading is fixed text
        // rather than a resource.
        tv_top_left.setText(getResources().getString(R.string.return_coupon));
        tv_bottom_left.setText(getResources().getString(R.string.return_coupon));
        tv_chart_view_title.setText("近14天返券比较");
    }

    /**
     * 请求老板统计信息
     */
    private void getBossStatisticsByType(String couponType) {

        // dialogCallback is read when the request is sent, so setDialogCallback must run before
        // the fragment becomes visible for the request to receive it. couponType is passed as the
        // last argument.
        HttpRequestNew.getBossStatisticsByType(dialogCallback, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    GetBossStatisticsByTypeInfo getBossStatisticsByTypeInfo = (GetBossStatisticsByTypeInfo) obj;
                    // Send counts fill the return-coupon views and verify counts fill the coupon
                    // views; a null response leaves them unchanged and shows a network warning.
                    tvTodayReturnCoupon.setText(getBossStatisticsByTypeInfo.getTodaySendNum());
                    tvWeekReturnCoupon.setText(getBossStatisticsByTypeInfo.getWeekSendNum());
                    tvTodayCoupon.setText(getBossStatisticsByTypeInfo.getTodayVerifyNum());
                    tvWeekCoupon.setText(getBossStatisticsByTypeInfo.getWeekVerifyNum());
                    addView(getBossStatisticsByTypeInfo.getData());
                } else {
                    UITools.Toast("亲，您的网络不太顺畅哦~");
                }
            }
        }, couponType);
    }


    /**
     * The list is walked back to front: with 14 items, item 13 goes to slot 0 and item 0 to slot
     * 13. Items must therefore be newest first, and exactly 14 are needed, because the arrays hold
     * 14 and initData reads slot 13.
     */
    private void addView(List<CouponStatisticsItem> data) {
        for (int i = 0; i < data.size(); i++) {
            DataTime[i] = data.get(data.size() - 1 - i).getDateTime();
            CouponNum[i] = data.get(data.size() - 1 - i).getSendNum();
        }
        initData(returnCouponChartView);

        // Dates are refilled with the same values; only the counts switch from sent to verified,
        // and the first chart was already drawn from the earlier fill.
        for (int i = 0; i < data.size(); i++) {
            DataTime[i] = data.get(data.size() - 1 - i).getDateTime();
            CouponNum[i] = data.get(data.size() - 1 - i).getVerifyNum();
        }
        initData(couponChartView);
    }

    private void initData(LinearLayout chartView) {
        // Month/day labels come from characters 4–5 and from character 6 onward of each boundary
        // date.
        lastmonDatatime = DataTime[0].substring(4, 6) + "/" + DataTime[0].substring(6);
        lastsunDatatime = DataTime[6].substring(4, 6) + "/" + DataTime[6].substring(6);

        thismonDatatime = DataTime[7].substring(4, 6) + "/" + DataTime[7].substring(6);
        thissunDatatime = DataTime[13].substring(4, 6) + "/" + DataTime[13].substring(6);

        String[] titles = new String[]{"近7天" + thismonDatatime + "-" + thissunDatatime + "   ",
                "上7天" + lastmonDatatime + "-" + lastsunDatatime, "历史"};

        // An unmatched weekday name leaves the index at 0, as if today were Monday.
        dayOfWeek = calcutils.getWeekName();
        int currentdayOfWeek = 0;
        for (int i = 0; i < 7; i++) {
            if (dayOfWeek.equals(weeks[i])) {
                currentdayOfWeek = i;
            }
        }

        // Example: today 周五 (index 4) gives 周六, 周日, 周一, 周二, 周三, 周四, 周五, so the last label falls on
        // slot 13, the newest day.
        for (int i = 0; i < 7; i++) {
            newWeeks[i] = weeks[(currentdayOfWeek + i + 1) % 7];
        }

        weekValueList = new ArrayList<NameAndValue>();

        for (int j = 0; j < 7; j++) {
            WeekValueinfo = new NameAndValue();
            WeekValueinfo.setName(newWeeks[j]);
            // Slot j+7 and slot j are the same weekday one week apart.
            WeekValueinfo.setThisWeekValue(CouponNum[j + 7]);
            WeekValueinfo.setLastWeekValue(CouponNum[j]);
            WeekValueinfo.setHistoryValue(historyValue);
            WeekValueinfo.setLastweekTime("上7天" + lastmonDatatime + "-" + lastsunDatatime);
            WeekValueinfo.setThisweekTime("近7天" + thismonDatatime + "-" + thissunDatatime + "   ");
            weekValueList.add(j, WeekValueinfo);
        }

        // Computed across both weeks so the two lines share one axis maximum.
        int maxValue = calcutils.getMaxData(CouponNum);
        charView = (GraphicalView) GraphUtils.getLineChartViewOfNum(getActivity(), weekValueList, titles, color, maxValue);
        LinearLayout.LayoutParams chartLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(getActivity()));
        chartLp.topMargin = 26;
        chartLp.leftMargin = 24;
        chartView.setLayoutParams(chartLp);
        // Removes everything after the container's first child before adding the new chart, so a
        // reload replaces the old chart instead of adding another.
        chartView.removeViews(1, chartView.getChildCount() - 1);
        chartView.addView(charView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_check_history:
                Intent intentntent = new Intent(getActivity(), BossCheckHistoryActivity.class);
                // The same type string that lazyLoad requests.
                intentntent.putExtra("couponType", "2");
                startActivity(intentntent);
                break;
            case R.id.btn_statistics_effect:
                Intent mIntent = new Intent(getActivity(),ReturnCouponEffectStatisticsActivity.class);
                startActivity(mIntent);
                break;
        }

    }

    @Override
    protected void lazyLoad() {
        // Requests only when the view is built and the inherited isVisible flag is true; each call
        // that passes requests again.
        if (!isPrepared || !isVisible) {
            return;
        }
        getBossStatisticsByType("2");

    }



    /**
     * Has an effect only if called before the request is sent, since getBossStatisticsByType reads
     * the field at that moment.
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
}
