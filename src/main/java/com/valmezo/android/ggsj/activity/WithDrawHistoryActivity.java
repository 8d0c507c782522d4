/*
 * Shows withdrawal history as a list that loads more on pull-up. initListener must run before
 * initData, because initData hands the listener to the request; initView builds the adapter over
 * the shared settles list. Each response appends its rows to settles and refreshes the adapter. It
 * then either advances page or, when fewer than pageSize rows came back, marks the end, disables
 * pulling and adds a footer. An empty first page swaps the list out of its parent for an empty
 * view, and each response first swaps it back.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.WithDrawHistoryAdapter;
import com.valmezo.android.ggsj.bean.Settle;
import com.valmezo.android.ggsj.bean.SettleHistory;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.listener.WithDrawCashHistoryListener;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithDrawHistoryActivity extends BaseActivity {
    private Dialog dialog;

    private View footView;
    private View empty_view;

    /**
     * Set once a short page arrives, after which pull-ups no longer request data.
     */
    private boolean isEnd = false;
    /**
     * One-based page number sent as "page". It is incremented only after a full page.
     */
    private int page = 1;
    /**
     * Only used to detect the last page: a response with 30 rows means more may follow, while 12
     * rows ends paging.
     */
    private int pageSize = 30;  //需要和后台一致

    private PullToRefreshListView lvWithDrawSuc;
    private WithDrawCashHistoryListener withDrawCashHistoryListener;
    private WithDrawHistoryAdapter withDrawHistoryAdapter;

    private List<Settle> settles;

    private Map<String,String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_history);
        setTitle("提现历史");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener must exist before initData sends the first request, and the views must
        // exist before it responds.
        initListener();
        initView();
        initData();
    }

    private void initData(){
        // A loading dialog is shown for every request, and the listener dismisses it first on
        // response.
        dialog= UITools.createLoadingDialog(this,"正在加载",true);
        dialog.show();
        params=new HashMap<>();
        LoginValueUtils l=new LoginValueUtils();
        params.put("entId",l.getEntId());
        // Only the page number is sent, so the server's page size is assumed to match pageSize.
        params.put("page",page+"");
        HttpRequest.getWithDrawCash(params, withDrawCashHistoryListener);
    }

    private void initView(){
        settles=new ArrayList<>();
        empty_view = getLayoutInflater().inflate(R.layout.view_data_empty_new, null);
        lvWithDrawSuc=(PullToRefreshListView)this.findViewById(R.id.lv_history);
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        withDrawHistoryAdapter=new WithDrawHistoryAdapter(this,settles);
        lvWithDrawSuc.setAdapter(withDrawHistoryAdapter);

        lvWithDrawSuc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时显示的文字
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时显示的文字
        lvWithDrawSuc.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示

        lvWithDrawSuc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page only before the end is reached. The delayed
                // onRefreshComplete resets the pull header after 500 ms in either case.
                if(!isEnd){
                    initData();
                }
                lvWithDrawSuc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvWithDrawSuc.onRefreshComplete();
                    }
                }, 500);

            }
        });
    }

    private void initListener(){
        withDrawCashHistoryListener=new WithDrawCashHistoryListener() {
            @Override
            public void onWithDrawCashHistory(boolean flag, SettleHistory settleHistory) {
                dialog.dismiss();
                // Puts the list back in place if an earlier empty page had swapped it out.
                reloadRefreshView();
                if(flag){
                    if(page==1){
                        //如果第一页没有数据，就显示设置空日志信息view
                        if (settleHistory.getSettleList()==null||settleHistory.getSettleList().size()==0) {
                            setEmpty_view();
                        }
                    }
                    // A null list adds nothing and ends paging. A short list (for example 12 of 30
                    // rows) also ends paging, while a full list advances page.
                    if (settleHistory.getSettleList() != null) {
                        settles.addAll(settleHistory.getSettleList());
                    }
                    // 本页数据不足一页时说明已到最后一页
                    if (settleHistory.getSettleList() == null || settleHistory.getSettleList().size() < pageSize) {
                        // 所有数据已显示,最后一行显示全部数据已显示
                        isEnd = true;

                        //setNotify
                        withDrawHistoryAdapter.setNotify(settles);

                        lvWithDrawSuc.onRefreshComplete();
                        // Disabling pull-up means the footer is added only once.
                        lvWithDrawSuc.setMode(PullToRefreshBase.Mode.DISABLED);
                        ((ListView) lvWithDrawSuc.getRefreshableView()).addFooterView(footView, null, false);
                    } else {
                        //setNotify
                        withDrawHistoryAdapter.setNotify(settles);
                        page++;
                    }
                }else {
                    if (settles==null) {
                        setEmpty_view();
                    }
                    UITools.Toast("获取数据失败");
                }
                lvWithDrawSuc.onRefreshComplete();
            }
        };
    }


    /**
     * 设置空界面显示
     */
    private void setEmpty_view() {
        // Swaps the list for empty_view within the same parent. The casts assume that parent is a
        // ViewGroup whose children take LinearLayout params.
        if (empty_view != null) {
            ViewParent parent = lvWithDrawSuc.getParent();
            if (null != parent && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(lvWithDrawSuc);
                ((ViewGroup) parent).addView(empty_view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) empty_view.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;// 设置显示在父控件什么位置
            }
        }
    }

    private void reloadRefreshView() {
        if (lvWithDrawSuc != null) {
            // Acts only while empty_view is attached, that is after setEmpty_view, and reverses
            // that swap.
            ViewParent parent = empty_view.getParent();
            if (null != parent && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(empty_view);
                ((ViewGroup) parent).addView(lvWithDrawSuc);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lvWithDrawSuc.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;// 设置显示在父控件什么位置
            }

        }
    }
}
