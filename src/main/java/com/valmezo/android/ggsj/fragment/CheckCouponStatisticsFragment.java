/*
 * Shows a shop owner coupon statistics for coupon type "1". lazyLoad requests them once the view
 * exists and the fragment is visible, and the reply fills today and week counts and two 14-day
 * line charts. addView copies the reply's items into the shared DataTime and CouponNum arrays,
 * first with SendNum values for one chart, then with VerifyNum values for the other. initData
 * turns whatever the arrays hold into a chart placed in the given layout. The two buttons open the
 * check history screen, with the same coupon type, and the effect statistics screen.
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
import com.valmezo.android.ggsj.activity.CouponEffectStatisticsActivity;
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

/**
 * 店铺老板查看优惠券统计Fragment
 */
public class CheckCouponStatisticsFragment extends LazyFragment  implements View.OnClickListener{
	private LinearLayout couponChartView,returnCouponChartView;//核销与发券的折线图
	private TextView  tvTodayCoupon,tvWeekCoupon,tvTodayReturnCoupon,tvWeekReturnCoupon;
	private TextView btnCheckHistory,btnStatisticsEffect,tv_top_left,tv_bottom_left,tv_chart_view_title;
	private CategorySeries mSeries;
	private DefaultRenderer mRenderer;
	private GraphicalView charView;
	private LinearLayout ll_top;
	private String lastmonDatatime;//上7天的起始日期
	private String lastsunDatatime;//上7天的结束日期
	private String thismonDatatime;//近7天的起始日期
	private String thissunDatatime;//近7天的结束日期
	private BaseDialogCallback dialogCallback;
	/**
	 * Shared between addView and initData: slots 0–6 are the earlier seven days and 7–13 the
	 * recent seven, as the labels built in initData read them.
	 */
	private String[] CouponNum = new String[14];//发券或核销的14列数据
	private boolean isPrepared;
	private Integer[] color ={Color.parseColor("#155eb5"),Color.parseColor("#32b16c"),0};//表示曲线颜色
	private String[] DataTime = new String[14];
	
	private String dayOfWeek;//一周中的星期几
	 private String[] weeks = {"周一","周二","周三","周四","周五","周六","周日"};
	 private String[] newWeeks=new String[7];//以今天结尾的星期顺序
	 private NameAndValue WeekValueinfo;
	 private List<NameAndValue> WeekValueList;//每天节点的值
	 private String historyValue="0";//历史记录节点
	 private CalcUtils calcutils=new CalcUtils();
	/**
	 * Android re-creates fragments through this public no-argument constructor, so the series and
	 * renderer given to the other constructor are not restored then.
	 */
	public CheckCouponStatisticsFragment(){
	}
	@SuppressLint("ValidFragment")
	public CheckCouponStatisticsFragment(CategorySeries mSeries, DefaultRenderer mRenderer) {
		this.mSeries = mSeries;
		this.mRenderer = mRenderer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_coupon_statistics,
				container, false);
		initView(rootView);
		isPrepared = true;
		lazyLoad();
		return rootView;
	}
	private void initView(View v){
		ll_top = (LinearLayout)v.findViewById(R.id.ll_top);
		ll_top.setBackgroundResource(R.mipmap.bg_boss_check_coupon_statistics);
		tvTodayReturnCoupon = (TextView)v.findViewById(R.id.tv_today_return_coupon);
		tvTodayCoupon = (TextView)v.findViewById(R.id.tv_today_coupon);
		tvWeekReturnCoupon = (TextView)v.findViewById(R.id.tv_week_return_coupon);
		tvWeekCoupon = (TextView)v.findViewById(R.id.tv_week_coupon);
		returnCouponChartView = (LinearLayout)v.findViewById(R.id.ll_chart_return_coupon_view);
		couponChartView = (LinearLayout)v.findViewById(R.id.ll_chart_coupon_view);
		btnCheckHistory = (TextView)v.findViewById(R.id.btn_check_history);
		btnCheckHistory.setOnClickListener(this);
		btnStatisticsEffect = (TextView)v.findViewById(R.id.btn_statistics_effect);
		btnStatisticsEffect.setOnClickListener(this);
		tv_top_left = (TextView)v.findViewById(R.id.tv_top_left);
		tv_bottom_left = (TextView)v.findViewById(R.id.tv_bottom_left);
		tv_chart_view_title = (TextView)v.findViewById(R.id.tv_chart_view_title);	
		tv_top_left.setText(getResources().getString(R.string.send_coupon_2));
		
		tv_bottom_left.setText(getResources().getString(R.string.send_coupon_2));		
		tv_chart_view_title.setText("近14天发券比较");	
	}
	/**
	* 从服务器获取统计数据
	 */
	private void getBossStatisticsByType(String couponType){
		// dialogCallback is passed as set through setDialogCallback, null if that was never called
		// before the fragment became visible.
		HttpRequestNew.getBossStatisticsByType(dialogCallback, new CommonRequestListener(){
			@Override
			public void response(Object obj) {
				if(obj!=null){
					GetBossStatisticsByTypeInfo statisticsByTypeInfo = (GetBossStatisticsByTypeInfo) obj;
					// tvTodayReturnCoupon and tvWeekReturnCoupon receive the SendNum values, while
					// tvTodayCoupon and tvWeekCoupon receive the VerifyNum values.
					tvTodayReturnCoupon.setText(statisticsByTypeInfo.getTodaySendNum());
					tvWeekReturnCoupon.setText(statisticsByTypeInfo.getWeekSendNum());
					tvTodayCoupon.setText(statisticsByTypeInfo.getTodayVerifyNum());
					tvWeekCoupon.setText(statisticsByTypeInfo.getWeekVerifyNum());
					addView(statisticsByTypeInfo.getData());
					
				}else{
					UITools.Toast("亲，您的网络不太顺畅哦~");
				}
			}
			
		}, couponType);
	}
	/**
	* 分别显示折线图
	 */
	private void addView(List<CouponStatisticsItem> data){
		// Items are copied in reverse, so the reply's last item lands in slot 0; with 14 array
		// slots and initData reading slot 13, the reply is expected to hold 14 items.
		for(int i=0;i<data.size();i++){
			DataTime[i] = data.get(data.size()-1-i).getDateTime();
			CouponNum[i] = data.get(data.size()-1-i).getSendNum();
		}
		// initData must run before the second loop overwrites the arrays, since it reads them
		// directly.
		initData(returnCouponChartView);
		for(int i=0;i<data.size();i++){
			DataTime[i] = data.get(data.size()-1-i).getDateTime();
			CouponNum[i] = data.get(data.size()-1-i).getVerifyNum();
		}
		initData(couponChartView);
	}
	
	/**
	* 初始化图表中的数据
	 */
	private void initData(LinearLayout layout){
		// Each date is cut at characters 4–5 and 6 onward, so an 8-character "yyyyMMdd" value
		// becomes "MM/dd".
		lastmonDatatime = DataTime[0].substring(4, 6)+"/"+DataTime[0].substring(6);
		lastsunDatatime = DataTime[6].substring(4, 6)+"/"+DataTime[6].substring(6);
		thismonDatatime = DataTime[7].substring(4, 6)+"/"+DataTime[7].substring(6);
		thissunDatatime = DataTime[13].substring(4, 6)+"/"+DataTime[13].substring(6);
		String []sub ={"近7天" + thismonDatatime + "-" + thissunDatatime + "   ",
				 "上7天" + lastmonDatatime + "-" + lastsunDatatime,"历史"};
		 dayOfWeek=  calcutils.getWeekName();
		 int temp=0;
		 // Finds today's position in weeks; if the name matches none, temp stays 0.
		 for(int i=0;i<7;i++){
			 if(dayOfWeek.equals(weeks[i])){
				 temp=i;
			 }
		 }
		 for(int j=0;j<7;j++){
			 // Rotates the names so the sequence ends with today: with today 周三 at index 2, j = 0
			 // gives weeks[3] 周四 and j = 6 gives weeks[9 % 7 = 2] 周三.
			 newWeeks[j] = weeks[(temp+j+1)%7];
		 }
		 WeekValueList =new ArrayList<NameAndValue>();
		 for(int i=0;i<7;i++){
			 WeekValueinfo = new NameAndValue();
			 WeekValueinfo.setName(newWeeks[i]);
			 // Each weekday node pairs the recent-week value with the value seven slots earlier,
			 // so the two lines line up day by day.
			 WeekValueinfo.setThisWeekValue(CouponNum[7+i]);
			 WeekValueinfo.setLastWeekValue(CouponNum[i]);
			 WeekValueinfo.setHistoryValue(historyValue);
			 WeekValueinfo.setLastweekTime("上7天" + lastmonDatatime + "-" + lastsunDatatime);
			 WeekValueinfo.setThisweekTime("近7天" + thismonDatatime + "-" + thissunDatatime + "   ");
			 WeekValueList.add(i, WeekValueinfo);
		 }
		  // Computed over all 14 slots, covering both weeks, and handed to the chart builder.
		  int maxData = calcutils.getMaxData(CouponNum);
			charView = (GraphicalView) GraphUtils.getLineChartViewOfNum(getActivity(), WeekValueList,sub,color,maxData);
			// Width fills the parent; height is the value ScreenUtils.getScreenWidth returns.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScreenUtils.getScreenWidth(getActivity()));
			params.topMargin = 26;
			params.leftMargin =24;
			layout.setLayoutParams(params);
			// Keeps the layout's first child and removes everything after it, so a reload replaces
			// the earlier chart instead of stacking a second one.
			layout.removeViews(1, layout.getChildCount()-1);
			layout.addView(charView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_history:
			Intent intentntent = new Intent(getActivity(),BossCheckHistoryActivity.class);
			intentntent.putExtra("couponType", "1");
			startActivity(intentntent);
			break;
		case R.id.btn_statistics_effect:		
			Intent mIntent = new Intent(getActivity(),CouponEffectStatisticsActivity.class);
			startActivity(mIntent);
			break;
		}
		
	}
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible){
		return;
		}
		getBossStatisticsByType("1");
	}
	public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

}
