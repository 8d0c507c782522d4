/*
 * Shows unused return coupons in a list that loads more items when pulled up from the end, ten at
 * a time. initData fetches the page that starts at startIndex. The first response builds the
 * adapter from the summary and item lists; later responses add to the same item list. A page
 * shorter than pageSize ends paging. Two summary counts set flags that the SMS-reminder button
 * passes to RemindReturnCouponDeadToLineActivity.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.NotUseReturnCouponAdapter;
import com.valmezo.android.ggsj.bean.GetNotUsedReturnCouponList;
import com.valmezo.android.ggsj.bean.NotUsedReturnCoupon;
import com.valmezo.android.ggsj.bean.NotUsedReturnCouponStatisticsByCycle;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 未使用的返券
 */
public class NotUseReturnCouponStatisticsActivity extends BaseActivity {

    /**
     * startIndex is 1-based and grows by pageSize after each successful fetch: 1, 11, 21, and so
     * on.
     */
    private int startIndex = 1; // 默认开始为1
    private int pageSize = 10;  // 每页数量


    private PullToRefreshListView listView;
    private List<NotUsedReturnCouponStatisticsByCycle> summary;
    private List<NotUsedReturnCoupon> data;
    private NotUseReturnCouponAdapter adapter;
    private LinearLayout llNoData;
    private View footView;

    private boolean isLast = false;
    private boolean isNoThreeDayData = false;
    private boolean isNoSevenDayData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("未使用的返券");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setText("短信提醒");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotUseReturnCouponStatisticsActivity.this, RemindReturnCouponDeadToLineActivity.class);
                intent.putExtra("isNoThreeDayData", isNoThreeDayData);
                intent.putExtra("isNoSevenDayData", isNoSevenDayData);
                startActivity(intent);
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the last page has arrived, a pull fetches nothing. The handler just ends
                // the refresh spinner after 500ms.
                if (!isLast) {
                    initData();
                } else {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        initData();

    }

    private void initData(){
        HttpRequestNew.GetNotUsedReturnCouponList(NotUseReturnCouponStatisticsActivity.this, new CommonRequestListener() {
            @Override
            public void response(Object response) {
                if (response != null) {
                    GetNotUsedReturnCouponList bean = (GetNotUsedReturnCouponList) response;
                    // A page with fewer than 10 items is the last one. Paging is turned off and a
                    // footer is added to the list; this happens only once, because no more fetches
                    // follow.
                    if (bean.getData().size() < pageSize) {
                        isLast = true;
                        listView.onRefreshComplete();
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        ((ListView) listView.getRefreshableView()).addFooterView(footView, null, false);
                    }
                    // data being null marks the first response. Only that response sets the
                    // summary and creates the adapter.
                    if (data == null) {
                        data = bean.getData();
                        summary = bean.getSummary();

                        // A non-null summary must have at least two entries. A count of "0" in
                        // entry 0 sets isNoThreeDayData, and in entry 1 sets isNoSevenDayData.
                        // When both are "0", the reminder button is hidden.
                        if (summary != null){
                            if (summary.get(0).getCount() != null && summary.get(0).getCount().equals("0")){
                                isNoThreeDayData = true;
                            }
                            if (summary.get(1).getCount() != null && summary.get(1).getCount().equals("0")){
                                isNoSevenDayData = true;
                            }
                            if (summary.get(0).getCount() != null && summary.get(0).getCount().equals("0") &&
                                    summary.get(1).getCount() != null && summary.get(1).getCount().equals("0")){
                                tv_ensure.setVisibility(View.GONE);
                            }
                        }

                        // An empty first page shows the no-data view and hides both the list and
                        // the reminder button.
                        if (data.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            tv_ensure.setVisibility(View.GONE);
                        } else {
                            adapter = new NotUseReturnCouponAdapter(NotUseReturnCouponStatisticsActivity.this, summary, data);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        // Later pages are added to the list the adapter already holds, and the
                        // adapter is told to redraw.
                        data.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    startIndex = startIndex + pageSize;
                } else {
                    // On failure startIndex does not change, so the next pull asks for the same
                    // page again.
                    UITools.Toast("获取未使用返券数据失败！");
                }
                listView.onRefreshComplete();
            }
        }, startIndex, pageSize);

    }

    /**
     * Only ends the pull-to-refresh animation. It is used when a pull comes in after the last
     * page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.onRefreshComplete();
        }
    };

}
