/*
 * Loads coupon effect statistics once when the screen opens and lists them, with pull-to-refresh
 * turned off. Items that have not expired come first and expired items follow them in the same
 * list, and the adapter receives that combined list together with the count of non-expired items.
 * An empty result shows the no-data layout, and a null response shows a failure toast.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.CouponEffectStatisticsAdapter;
import com.valmezo.android.ggsj.bean.CouponEffectStatisticsListItem;
import com.valmezo.android.ggsj.bean.GetCouponEffectStatistics;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CouponEffectStatisticsActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private LinearLayout llNoData;
    private CouponEffectStatisticsAdapter adapter;
    private List<CouponEffectStatisticsListItem> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("效果统计");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // With pulling disabled, the single request in initData is the only load this screen
        // makes.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        initData();
    }
    private  void initData() {
        HttpRequestNew.GetCouponEffectStatistics(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    GetCouponEffectStatistics statistics = (GetCouponEffectStatistics) obj;
                    List<CouponEffectStatisticsListItem> nomalList = statistics.getNomalList();
                    // Counts the non-expired items at the head of mList; for example, 3 normal and
                    // 2 expired items give a 5-item list with a count of 3.
                    int NotOutOfDateNum;
                    if (nomalList == null) {
                        NotOutOfDateNum = 0;
                       mList =  new ArrayList<CouponEffectStatisticsListItem>();
                    }else {
                        NotOutOfDateNum = nomalList.size();
                        // mList is the list object returned by getNomalList, so the addAll below
                        // appends the expired items to it.
                        mList = nomalList;
                    }
                    List<CouponEffectStatisticsListItem> expiredList = statistics.getExpiredList();
                    if (expiredList != null) {
                        mList.addAll(expiredList);
                    }
                    // mList is never null at this point, so the no-data view appears exactly when
                    // both lists are null or empty.
                    if (mList == null || mList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }else {
                        adapter = new CouponEffectStatisticsAdapter(CouponEffectStatisticsActivity.this,NotOutOfDateNum,mList);
                        listView.setAdapter(adapter);
                    }

                }else {
                    UITools.Toast("获取优惠券效果统计数据失败！");
                }
            }
        });
    }


}
