/*
 * Shows a paged, pull-to-refresh list of orders awaiting payment, fetched with
 * OrderHttpRequest.getNeedPayOrderList and applied in one listener callback. lazyLoad, pull-down
 * and the update broadcast each reset paging (page 1, isLast false, footer removed, mode BOTH) and
 * then fetch page 1; pull-up raises currentOrderPage and fetches the next page, which the callback
 * appends. Once a returned page reaches totalPage, the list allows only pull-from-start and shows
 * a footer. The handler ends the pull indicator, and the open_dish button goes through the
 * generated permission dispatcher before dialing.
 */
package com.valmezo.android.ggsj.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.SearchOrderActivity;
import com.valmezo.android.ggsj.adapter.NotPaymentOrderAdapter;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Processed by PermissionsDispatcher, which pairs this class with
 * NoPaymentOrderFragmentPermissionsDispatcher, used in onClick and onRequestPermissionsResult.
 */
@RuntimePermissions
public class NoPaymentOrderFragment extends LazyFragment implements View.OnClickListener {
    /**
     * True only between onCreateView and onDestroyView; lazyLoad returns without work while it is
     * false, so it never touches the list before initView has run.
     */
    public boolean isPrepared;
    private View view;
    private PullToRefreshListView noPaymentOrderListView;
    private LinearLayout ll_no;
    private LinearLayout no_open_dish;
    private Button open_dish;
    private Dialog dialog;
    private RelativeLayout rl_search;
    private View headerView;
    private View footView;
    private TextView warn_tv;
    private TextView warn_tv_in_herder;
    private TextView no_data_hint;
    /**
     * Orders gathered across pages; resets set it to null so that the next page-1 result replaces
     * it instead of being appended.
     */
    private List<OrderInfo> orderInfoList;
    private NotPaymentOrderAdapter adapter;
    private OnGetOrderDetailListListener onGetOrderListener;
    /**
     * One-based page for the next request; raised before a pull-up fetch and lowered again if that
     * fetch fails, so a retry asks for the same page.
     */
    private int currentOrderPage = 1;
    /**
     * Set once a response's page is at or past totalPage; pull-up then only ends the indicator.
     */
    private boolean isLast = false;
    /**
     * Every message, whatever its what value, just ends the pull-to-refresh indicator.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            noPaymentOrderListView.onRefreshComplete();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_no_payment_order, null);
        // Order matters: the listener, dialog and adapter must exist before initView sets the
        // adapter and before lazyLoad starts a request that uses all three.
        initListener();
        dialog = UITools.createLoadingDialog(getActivity(), "正在加载...", true);
        adapter = new NotPaymentOrderAdapter(getActivity(), dialog);
        initView();
        isPrepared = true;
        lazyLoad();
        // Registered on the activity here and unregistered in onDestroy, not onDestroyView.
        registerUpdateReceiver();
        return view;
    }

    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions lead to the same reset-and-reload in updateReceiver.
        intentFilter.addAction("com.valmezo.android.ggsj.update_order_list");
        intentFilter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }

    private void initView() {
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        no_data_hint = (TextView) view.findViewById(R.id.no_data_hint);
        no_data_hint.setText("暂无待支付订单");
        open_dish = (Button) view.findViewById(R.id.open_dish);
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);
        noPaymentOrderListView = (PullToRefreshListView) view.findViewById(R.id.list_nopayment_order);
        // The header is inflated on its own, so its warn_tv is a different TextView from the one
        // in the fragment layout and both are given the hint text.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_order_search, null);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        warn_tv = (TextView) view.findViewById(R.id.warn_tv);
        warn_tv_in_herder = (TextView) headerView.findViewById(R.id.warn_tv);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
        // Header height is 55dp in pixels; AbsListView.LayoutParams because the view sits inside
        // the ListView.
        AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(), 55));
        headerView.setLayoutParams(params);
        if ("31".equals(new LoginValueUtils().getIndustryId())) {
            warn_tv.setText("输入“订单号“查询订单");
            warn_tv_in_herder.setText("输入“订单号“查询订单");
        } else {
            warn_tv.setText("输入“订单号”或“桌号”查询订单");
            warn_tv_in_herder.setText("输入“订单号”或“桌号”查询订单");
        }


        open_dish.setOnClickListener(this);

        rl_search.setOnClickListener(this);


        // Tapping the header and tapping rl_search both open SearchOrderActivity with extra from =
        // "1".
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
            }
        });


        // Added before setAdapter, which ListView on API levels below 19 requires.
        noPaymentOrderListView.getRefreshableView().addHeaderView(headerView);

        // BOTH allows pull-down and pull-up; the callback narrows it to PULL_FROM_START at the
        // last page, and restoreData and lazyLoad put BOTH back.
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        // (false, true) selects only the pull-up loading layout, so these labels leave the
        // pull-down labels as they are.
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        noPaymentOrderListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        noPaymentOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {          //下拉刷新
                // Resets paging, then fetches page 1 without the dialog, since the pull indicator
                // already shows progress.
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {         //上拉刷新
                if (!isLast) {
                    LogUtils.e("hhd-->", "上拉刷新开始");
                    // After page 2 has loaded this asks for page 3; if that fails the callback
                    // lowers the page back to 2.
                    currentOrderPage++;
                    initData(true);
                } else {
                    LogUtils.e("hhd-->", "上拉刷新开始到底");
                    // The library has already started the indicator, so it still has to be ended;
                    // this happens after 500 ms.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

        noPaymentOrderListView.setAdapter(adapter);

    }

    /**
     * Requests currentOrderPage, so callers set the page first; the result arrives in
     * onGetOrderListener, which also dismisses the dialog.
     */
    public void initData(boolean isShowDialog) {
        if (isShowDialog && !dialog.isShowing()) {
            dialog.show();
        }
        OrderHttpRequest.getNeedPayOrderList(null, currentOrderPage, onGetOrderListener);
    }

    private void initListener() {
        onGetOrderListener = new OnGetOrderDetailListListener() {
            @Override
            public void onGet(boolean flag, GetOrderDetailList result) {
                // The dialog is dismissed first, whatever the outcome.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (flag) {
                    if (result != null) {
                        // A null order list ends the pull indicator and returns here, before
                        // visibility changes.
                        if (result.getOrder() == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        } else {
                            setShowData();
                            // Appends only when a list exists and the page is past 1, e.g. page
                            // 2's orders after page 1's; page 1 or a list cleared by a reset
                            // replaces the data.
                            if (orderInfoList != null && currentOrderPage != 1) {
                                orderInfoList.addAll(result.getOrder());
                                adapter.setData(orderInfoList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // The result's list is kept as is, and later pages addAll into it.
                                orderInfoList = result.getOrder();
                                adapter.setData(orderInfoList);
                                adapter.notifyDataSetChanged();
                            }
                            // With totalPage 3, pages 1 and 2 leave isLast false and page 3 sets
                            // it; a totalPage of 0 makes page 1 the last page as well.
                            if (currentOrderPage == result.getTotalPage() || currentOrderPage > result.getTotalPage()) {
                                isLast = true;
                                noPaymentOrderListView.onRefreshComplete();
                                noPaymentOrderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                // Removed again by restoreData or lazyLoad before the next reload
                                // starts from page 1.
                                noPaymentOrderListView.getRefreshableView().addFooterView(footView);
                                LogUtils.e("hhd------>", "下面点击事件为0");
                            }
                        }
                    } else {
                        // A success flag with a null result shows the empty state.
                        setNoData();
                    }
                } else {
                    // A failed later page undoes the increment and keeps the shown orders; a
                    // failed first page shows the empty state.
                    if (currentOrderPage > 1) {
                        currentOrderPage--;
                    } else {
                        setNoData();
                    }
                }
                // Ends the pull indicator on every path that reaches this point; the early return
                // for a null order list ends it itself.
                handler.sendEmptyMessage(0);
            }
        };
    }

    /**
     * Swaps the list for the empty-state view; no_open_dish is left as it is.
     */
    private void setNoData() {
        noPaymentOrderListView.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
    }

    private void setShowData() {
        noPaymentOrderListView.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        // The only place in this fragment that changes no_open_dish.
        no_open_dish.setVisibility(View.GONE);

    }


    /**
     * The same reset as lazyLoad, without the fetch; callers follow it with initData(false), and
     * the adapter keeps its old rows until the response replaces them.
     */
    public void restoreData() {
        isLast = false;
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        noPaymentOrderListView.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (orderInfoList != null) {
            orderInfoList = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_dish:
                // Dials right away if CALL_PHONE is held; otherwise it shows the rationale or asks
                // the system.
                NoPaymentOrderFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Resets paging and fetches page 1 with the loading dialog; onCreateView calls it once the
     * views are ready.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared) {
            return;
        }
        isLast = false;
        noPaymentOrderListView.setMode(PullToRefreshBase.Mode.BOTH);
        noPaymentOrderListView.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (orderInfoList != null) {
            orderInfoList = null;
        }
        initData(true);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each broadcast of either registered action and reloads without the dialog.
            restoreData();
            initData(false);
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, lazyLoad does nothing.
        isPrepared = false;
    }

    /**
     * Called by the dispatcher only once CALL_PHONE is granted.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission() {
        CommonUtils.Mobil_call("4000000000", getActivity());
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        // Used when the user has turned off further prompts; the dialog is given no
        // PermissionRequest, so it cannot re-ask.
        String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(getActivity(), null, true, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        // The request is handed to the dialog so that it can call proceed or cancel.
        String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(getActivity(), request, false, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so that request code 16 goes to requestPermission, gotoSetting or
        // permissionDenied.
        NoPaymentOrderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
