/*
 * Shows a pull-to-refresh list of staff cash log records, loaded page by page through
 * CashRegistersHttpRequest.queryCashLog. lazyLoad fetches the first page only after the views
 * exist and the fragment is visible. Pulling down reloads page 1, and pulling up asks for the next
 * page. A single shared callback replaces or extends staffCashList depending on pageCount, then
 * refreshes the adapter.
 */
package com.valmezo.android.ggsj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.StaffCashAdapter;
import com.valmezo.android.ggsj.bean.StaffCashData;
import com.valmezo.android.ggsj.bean.StaffCashLogBean;
import com.valmezo.android.ggsj.http.CashRegistersHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交班 fragment
 */

public class HandOverFragment extends LazyFragment {

    @BindView(R.id.transaction_lv)
    PullToRefreshListView transaction_lv;//列表

    private CommonListener<StaffCashData> queryCashLogLisener;
    private int pageCount = 1; //当前页
    private List<StaffCashLogBean> staffCashList; //操作记录列表
    private StaffCashAdapter staffCashAdapter;

    /**
     * Set when the response count equals the page just requested; while it is set, pulling up
     * fetches nothing.
     */
    private boolean isLast;

    /**
     * True only between onCreateView and onDestroyView, so lazyLoad never touches unbound views.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hand_over, null);
        ButterKnife.bind(this, view);
        // The callback is created before any request is sent, so it exists when initData passes
        // it.
        initListener();
        initView();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * 初始化数据监听
     */
    public void initListener() {
        queryCashLogLisener = new CommonListener<StaffCashData>() {
            @Override
            public void response(StaffCashData staffCashData) {
                // 表示刷新结束
                transaction_lv.onRefreshComplete();
                if (staffCashData != null) {
                    if (staffCashData.getCount() == pageCount) {
                        isLast = true;
                    } else {
                        isLast = false;
                    }
                    if (staffCashData.getData() != null) {
                        // Page 1 replaces the list; any later page appends to it.
                        if (pageCount == 1) {
                            staffCashList.clear();
                            staffCashList.addAll(staffCashData.getData());
                        } else {
                            staffCashList.addAll(staffCashData.getData());
                        }
                        staffCashAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * 获取账本信息
     */
    public void initData() {
        CashRegistersHttpRequest.queryCashLog(pageCount, queryCashLogLisener);
    }

    /**
     * 初始化界面
     */
    public void initView() {

        transaction_lv.setMode(PullToRefreshBase.Mode.BOTH);
        transaction_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        transaction_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        transaction_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");

        transaction_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageCount = 1;
                // Restores pull-up in case an earlier pull-up reached the last page and switched
                // it off.
                transaction_lv.setMode(PullToRefreshBase.Mode.BOTH);
                initData();
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLast) {
                    transaction_lv.onRefreshComplete();
                    // Limits the list to pulling from the start, so more pages can be requested
                    // only after a pull-down refresh.
                    transaction_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // 当前为最后一页
                } else {
                    pageCount++;
                    initData();
                }
            }
        });

        // The adapter reads this same list, so the callback changes the list in place and then
        // notifies the adapter.
        staffCashList = new ArrayList<>();
        staffCashAdapter = new StaffCashAdapter(getContext(), staffCashList);
        transaction_lv.setAdapter(staffCashAdapter);

    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        pageCount = 1;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }
}
