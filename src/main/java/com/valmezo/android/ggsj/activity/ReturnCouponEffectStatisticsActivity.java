/*
 * Loads returned-coupon effect statistics once and shows them in a list. The unexpired list and
 * the expired list are joined into one list, unexpired entries first, and the count of unexpired
 * entries is passed to the adapter along with it. The title-bar button opens the unused-coupon
 * statistics screen.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponEffectStatisticsAdapter;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;
import com.valmezo.android.ggsj.bean.GetReturnCouponEffectStatistics;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 返券效果统计：未过期的返券在前，已过期的在后
 */
public class ReturnCouponEffectStatisticsActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("返券效果统计");
        // 标题栏右侧进入未使用的返券（可从那里短信提醒到期）
        tv_ensure.setText("未使用");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReturnCouponEffectStatisticsActivity.this, NotUseReturnCouponStatisticsActivity.class));
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull-to-refresh is turned off, so the data is fetched only from onCreate.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }

    private void initData() {
        HttpRequestNew.GetReturnCouponEffectStatistics(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null result is treated as failure: a toast is shown and neither the list nor
                // the no-data view changes.
                if (obj == null) {
                    UITools.Toast("获取返券效果统计数据失败！");
                    return;
                }
                GetReturnCouponEffectStatistics statistics = (GetReturnCouponEffectStatistics) obj;
                List<CouponEffectStatisticsListItem> list = new ArrayList<>();
                if (statistics.getNomalList() != null) {
                    list.addAll(statistics.getNomalList());
                }
                // 前 notOutOfDateNum 项为未过期
                int notOutOfDateNum = list.size();
                // The count is taken before the expired items are appended: with 3 unexpired and 2
                // expired entries it is 3, the list holds 5, and positions 0 to 2 are the
                // unexpired ones; a null unexpired list gives 0.
                if (statistics.getExpiredList() != null) {
                    list.addAll(statistics.getExpiredList());
                }
                // When both lists are null or empty, the list view is hidden and the no-data view
                // is shown instead.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setAdapter(new CouponEffectStatisticsAdapter(ReturnCouponEffectStatisticsActivity.this, notOutOfDateNum, list));
                }
            }
        });
    }
}
