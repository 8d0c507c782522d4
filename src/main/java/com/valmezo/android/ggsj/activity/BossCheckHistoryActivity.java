/*
 * Shows a paged history list that grows when the user pulls up at the bottom. The "couponType"
 * intent extra picks the source: "1" or "2" load coupon statistics, "3" loads order history, and
 * any other value, or none, loads nothing. Each successful response is appended to the list and
 * moves startIndex on by pageSize. A page with fewer than pageSize rows marks the last page, after
 * which the pull listener makes no more requests and the delayed Handler message only closes the
 * refresh indicator.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.BossCheckHistoryAdapter;
import com.valmezo.android.ggsj.adapter.BossOrderHistoryAdapter;
import com.valmezo.android.ggsj.bean.CouponStatisticsItem;
import com.valmezo.android.ggsj.bean.GetCouponStatistics;
import com.valmezo.android.ggsj.bean.GetOrderHistory;
import com.valmezo.android.ggsj.bean.OrderHistoryData;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class BossCheckHistoryActivity extends BaseActivity {


    /**
     * Coupon rows; null until the first coupon page arrives, then the same list the adapter holds,
     * so later pages are appended in place.
     */
    private List<CouponStatisticsItem> data;
    /**
     * Order rows, kept the same way as data: null before the first order page, then shared with
     * orderAdapter.
     */
    private List<OrderHistoryData> orderData;
    private PullToRefreshListView listView;
    private BossCheckHistoryAdapter adapter;
    private BossOrderHistoryAdapter orderAdapter;
private View footView;
    private String couponType;
    /**
     * 1-based offset of the next page to request. It moves only after a successful response, so
     * with pageSize 20 the requests go 1, 21, 41, and a failed request is retried with the same
     * offset on the next pull.
     */
    private int startIndex=1;
    private int pageSize=20;
    /**
     * Set once a page returns fewer than pageSize rows and never reset in this activity.
     */
    private boolean isLast=false;
    //关闭上拉刷新动作
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ends the pull animation when a pull happens after the last page; it is reached
            // through the 500 ms delayed message sent by the refresh listener.
            listView.onRefreshComplete();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_refresh_listview);
        setTitle("查看历史");
        listView= (PullToRefreshListView) findViewById(R.id.listview);
        footView= LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        // Only pulling at the bottom triggers a refresh, so the list grows by paging and there is
        // no pull-down reload.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载...");
        listView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");
        listView.getLoadingLayoutProxy(false,true).setReleaseLabel("放开以加载...");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLast){
                    initData();
                }else{
                	// No request is made after the last page, but the pull that has started must
                	// still be closed, which the handler does 500 ms later.
                	handler.sendEmptyMessageDelayed(0, 500);
                }

            }
        });
        couponType = getIntent().getStringExtra("couponType");
        // Loads the first page, at startIndex 1, straight away.
        initData();
    }

    /**
     * Requests the page at startIndex for the current couponType. Both if blocks can't match at
     * once, because couponType equals only one value.
     */
    private void initData() {

        if (couponType==null){
            return;
        }
        // The coupon request sends the type as a number, so only "1" or "2" ever reach the
        // parseInt below.
        if (couponType.equals("1") || couponType.equals("2")){
            HttpRequestNew.GetCouponStatistics(this, new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    if (result!=null){
                    	List<CouponStatisticsItem> item=((GetCouponStatistics)result).getData();
                        //判断是不是到最后一页
                        if (item.size()<pageSize){
                            isLast=true;
                            listView.onRefreshComplete();
                            // In the coupon branch the last page also turns pulling off and
                            // appends a non-selectable footer, so the footer is added only once.
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            listView.getRefreshableView().addFooterView(footView,null,false);
                        }
                    	if(data==null){
                    		data=item;
                    		adapter=new BossCheckHistoryAdapter(BossCheckHistoryActivity.this,data,couponType);
                    		listView.setAdapter(adapter);
                    	}else{
                    		data.addAll(item);
                    		adapter.notifyDataSetChanged();
                    	}
                    	//数据部分获取成功，为下一次获得数据时的startIndex做准备
                        startIndex=startIndex+pageSize;
                    }else{
                        // A null result counts as failure: nothing changes, so the next pull asks
                        // for the same page again.
                        UITools.Toast("亲，您的网络不太顺畅哦~");
                    }
                    listView.onRefreshComplete();
                }
            },Integer.parseInt(couponType),startIndex, pageSize,1);
        }

        // For type "3" a short page only sets isLast. Pulling stays enabled, and each later pull
        // is closed by the handler.
        if (couponType.equals("3")){
            HttpRequestNew.GetOrderHistory(this, new CommonRequestListener() {
                @Override
                public void response(Object result) {
                    if (result!=null){
                        List<OrderHistoryData> item = ((GetOrderHistory) result).getData();
                        //判断是不是到最后一页
                        if (item.size()<pageSize){
                            isLast=true;
                        }
                        if (orderData==null){
                            orderData=item;
                            orderAdapter=new BossOrderHistoryAdapter(BossCheckHistoryActivity.this,orderData);
                            listView.setAdapter(orderAdapter);
                        }else{
                            orderData.addAll(item);
                            orderAdapter.notifyDataSetChanged();
                        }
                        //数据部分获取成功，为下一次获得数据时的startIndex做准备
                        startIndex=startIndex+pageSize;

                    }else{
                        UITools.Toast("亲，您的网络不太顺畅哦~");
                    }
                    listView.onRefreshComplete();

                }
            },startIndex,pageSize);

        }


    }
}
