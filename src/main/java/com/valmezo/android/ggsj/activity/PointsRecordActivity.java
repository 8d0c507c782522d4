/*
 * Lists the store's redemption records page by page in a pull-to-refresh list. A header row opens
 * SearchPointRecordActivity to look up records by a customer's phone number. Pulling down resets
 * to page 1 and reloads; pulling up asks for the next page of 8 until an empty page marks the end.
 * initData sends the request for the current page. The shared response listener replaces the list
 * for the first page, appends later pages, or shows the empty-state layout.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.PointRecordAdapter;
import com.valmezo.android.ggsj.bean.ExchangeRecords;
import com.valmezo.android.ggsj.http.IntegralHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类的用途 :兑换记录的界面
 */

public class PointsRecordActivity extends BaseActivity {
    @BindView(R.id.point_records_lv)
    PullToRefreshListView point_records_lv;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;

    private List<ExchangeRecords.ExchangeRecordsBean> recordsList;
    private PointRecordAdapter recordAdapter;
    private CommonListener<ExchangeRecords> getRecordsListener;
    /**
     * Set when a page comes back empty after records were already loaded; later pull-ups then end
     * at once without sending a request.
     */
    private boolean isLast;
    /**
     * The page size is fixed at 8; page starts at 1 and is raised before each pull-up request.
     */
    private int pageSize = 8, page = 1;
    /**
     * Only ends the refresh animation; handleMessage never reads the message, so the 500 sent on
     * pull-up is just a token.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            point_records_lv.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_record);
        ButterKnife.bind(this);
        initListener();
        initView();
        initData();
    }

    public void initView() {
        setTitle("兑换记录");
        recordsList = new ArrayList<>();
        recordAdapter = new PointRecordAdapter(this, recordsList);
        point_records_lv.setAdapter(recordAdapter);
        // Inflated with no parent, so the layout's own root params are dropped; that is why
        // explicit AbsListView params are set below, with a height of 55 passed through
        // ScreenUtils.dip2px.
        View header = LayoutInflater.from(PointsRecordActivity.this).inflate(R.layout.rl_order_search, null);
        ((TextView) header.findViewById(R.id.warn_tv)).setText("请输入顾客手机号，查询兑换记录");
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(PointsRecordActivity.this, 55));
        header.setLayoutParams(params);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PointsRecordActivity.this, SearchPointRecordActivity.class));
            }
        });
        // Added to the inner ListView that getRefreshableView returns, because header views belong
        // to the ListView and not to the pull-to-refresh wrapper.
        point_records_lv.getRefreshableView().addHeaderView(header);
        point_records_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) selects only the pull-up loading layout, so these
        // labels apply to loading more records and not to pulling down.
        point_records_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        point_records_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        point_records_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        point_records_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying recordsList matters because the listener treats an empty list as the
                // first page, so it will replace the list rather than append to it.
                recordsList.clear();
                isLast = false;
                page = 1;
                initData();
                // Turns pull-up back on, since it may have been switched off after the last page.
                point_records_lv.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLast) {
                    // No request is sent here, but the refresh indicator still has to be ended,
                    // and the handler does that.
                    handler.sendEmptyMessage(500);
                } else {
                    // page is raised before the request is sent; for example, after pages 1 and 2
                    // each returned 8 records, this asks for page 3.
                    page += 1;
                    initData();
                }
            }
        });
    }

    public void initListener() {
        getRecordsListener = new CommonListener<ExchangeRecords>() {
            @Override
            public void response(ExchangeRecords exchangeRecords) {
                // The refresh indicator and the loading dialog are ended for every response,
                // whether it is empty or not.
                point_records_lv.onRefreshComplete();
                dismissBaseDialog();
                if (exchangeRecords==null || exchangeRecords.getRecord()==null || exchangeRecords.getRecord().size()==0) {
                    // An empty response with nothing loaded shows the empty-state layout. With
                    // records already shown, it means the previous page was the last one. For
                    // example, 8 plus 3 records were loaded and page 3 came back empty, so isLast
                    // is set and pull-up is removed.
                    if (recordsList.size() == 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                        point_records_lv.setVisibility(View.GONE);
                    } else {
                        no_data_layout.setVisibility(View.GONE);
                        point_records_lv.setVisibility(View.VISIBLE);
                        isLast = true;
                        point_records_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    //有数据
                    //判断是否是第一页
                    if (recordsList.size() == 0) {
                        //是第一页
                        recordsList = exchangeRecords.getRecord();
                        // On the first page the field now refers to the response's own list, and
                        // later pages grow that same list with addAll.
                        recordAdapter.setExchangeRecords(recordsList);

                    } else {
                        //第二页以后
                        recordsList.addAll(exchangeRecords.getRecord());
                        recordAdapter.setExchangeRecords(recordsList);
                    }
                }
            }
        };
    }

    public void initData() {
        // pageSize and page are sent as strings built from the current field values.
        showBaseDialog("正在加载...");
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        params.put("page", "" + page);
        IntegralHttpRequest.getExchangeRecordByEntId(params, getRecordsListener);
    }
}
