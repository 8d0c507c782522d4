/*
 * Shows the server's order list in a pull-to-refresh list, with pull-down to reload and pull-up to
 * fetch further pages, and handles the per-order actions the adapter raises (rock-over, seat
 * confirmation, printing, phone calls, payment for a relet). The fields currentOrderPage, isLast,
 * activityList and footView hold the paging state that every path shares. restoreData or loadData
 * resets that state, initData sends the request for currentOrderPage, and onGetOrderListener
 * replaces or appends the rows, detects the last page and ends the refresh animation through
 * handler. A load can start from onCreateView, onResume, a pull gesture, an update broadcast or
 * the callback of a finished action. Phone calls go through OrderFragmentPermissionsDispatcher,
 * which calls back into the package-private permission methods at the end.
 */
package com.valmezo.android.ggsj.fragment;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.SearchOrderActivity;
import com.valmezo.android.ggsj.adapter.OrderListAdapter;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Paired with OrderFragmentPermissionsDispatcher, which invokes the package-private methods
 * annotated below according to the CALL_PHONE permission state.
 */
@RuntimePermissions
public class OrderFragment extends LazyFragment implements View.OnClickListener {

    private final String TAG="OrderFragment";
    private View view;
    private LinearLayout no_open_dish;
    private LinearLayout ll_no;
    private PullToRefreshScrollView pull_scroll;
    private PullToRefreshListView list_order;
    private OrderListAdapter orderAdapter;

    /**
     * Orders accumulated over the pages fetched so far; null means the next successful result
     * replaces the rows instead of being appended to them.
     */
    private List<OrderInfo> activityList;
    private OnGetOrderDetailListListener onGetOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private Dialog dialog;
    public Dialog printing;
    private CommonListener callPhoneListener;
    private CommonListener<ReletResult> mCommonListener;
    private RelativeLayout rl_search;

    private Button open_dish;
    private BaseDialogCallback dialogCallback;

    /**
     * True between onCreateView and onDestroyView; lazyLoad refuses to load outside that window
     * because the views it touches would not exist.
     */
    public boolean isPrepared;
    /**
     * One-based page sent with the next request; raised before a pull-up fetch and lowered again
     * if that fetch fails.
     */
    private int currentOrderPage=1;
    /**
     * 滑动列表是否已经到尽头
     */
    private boolean isLast=false;
    /**
     * Footer shown under the list once the last page is reached; it is removed again whenever
     * paging restarts.
     */
    private View footView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must run before the adapter is built, because the adapter receives these listener
        // objects once in its constructor and would otherwise get nulls.
        initListener();

        //初始化加载框
        dialog = UITools.createLoadingDialog(this.getActivity(), "正在加载...", true);

        //初始化加载框
        printing = UITools.createLoadingDialog(this.getActivity(), "正在打印，请稍候...", true);

        view = inflater.inflate(R.layout.fragment_order,
                container, false);

        orderAdapter=new OrderListAdapter(getActivity(),onRockOverListener,onNoDeskSeatListener,onPrintListener,mCommonListener, view);
        orderAdapter.setDialogCallback(dialogCallback);
        // On an intelligent POS device no call listener is set, so the adapter gets no way to
        // start a phone call there.
        if (!CommonUtils.isIntelligentPos()) {
            orderAdapter.setCallPhoneListener(callPhoneListener);
        }
        initView();

        // Set before lazyLoad, which returns early while this is false.
        isPrepared = true;

        // A boss-login value of "0" loads right away; the value "1" is covered by onResume
        // instead.
        boolean bossLogin = new LoginValueUtils().getBossLogin().equals("0");
        if (bossLogin) {
            lazyLoad();
        }

        //注册监听非Fragment内部可以刷新列表事件的广播
        registerUpdateReceiver();
        return view;
    }

    /**
     * 注册监听可刷新列表的广播
     */
    private void registerUpdateReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.ggsj.update_order_list");
        getActivity().registerReceiver(updateReceiver, intentFilter);
    }


    /**
     * 判断企业是否开通了点餐权限
     *
     * @return
     */
    private boolean openDish() {
        // True only when the company has both the "electronicMenu" and the "order" functions.
        if (CompanyRightUtils.getHasFunc("electronicMenu") && CompanyRightUtils.getHasFunc("order")) {
            return true;
        } else {
            return false;
        }
    }

    private void initView() {
        no_open_dish = (LinearLayout) view.findViewById(R.id.no_open_dish);
        TextView tv_warn = (TextView) view.findViewById(R.id.warn_tv);
        ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        open_dish = (Button) view.findViewById(R.id.open_dish);
        open_dish.setOnClickListener(this);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        pull_scroll = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_scroll);
        // The scroll view used for the empty state only supports pull-down, which resets paging
        // and refetches page 1 without the loading dialog.
        pull_scroll
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 刷新数据
        pull_scroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        restoreData();
                        initData(false);
                    }
                });

        list_order = (PullToRefreshListView) view
                .findViewById(R.id.list_order);

        // The search header is inflated without a parent, so its layout params are set by hand
        // below: full width and 55dp high, as AbsListView params because it becomes a list header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.rl_order_search, null);

        TextView warn_tv=(TextView)header.findViewById(R.id.warn_tv);
        warn_tv.setText(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);
        // The header's warning text and the fragment layout's warning text get the same string.
        tv_warn.setText(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);


        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);

        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getActivity(), 55));
        header.setLayoutParams(param);

        // Tapping the header does the same as tapping rl_search: it opens the order search with
        // "from" set to "3".
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
            }
        });
        list_order.getRefreshableView().addHeaderView(header);

        //上拉加载
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        list_order.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
        list_order.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");// 上拉达到一定距离时，显示的提示
        list_order
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView>
                                                            refreshView) {
                        restoreData();
                        initData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // When the last page is already loaded no request is sent, but the pull-up
                        // spinner still has to stop, so a delayed handler message ends the refresh
                        // after 500 ms.
                        if (!isLast) {
                            currentOrderPage++;
                            initData(true);
                        } else {
                            //已经加载到尽头了，延迟执行handler的结束刷新效果
                            handler.sendEmptyMessageDelayed(0,500);
                        }
                    }
                });
        list_order.setAdapter(orderAdapter);
    }

    /**
     * The dialog appears only when asked for, not already showing and the activity is not
     * finishing; the request itself is always sent, and its result arrives in onGetOrderListener.
     */
    public void initData(boolean isShowDialog) {
        if (dialog != null && isShowDialog && !dialog.isShowing() && !getActivity().isFinishing()) dialog.show();
        OrderHttpRequest.getOrderList("0", currentOrderPage, onGetOrderListener);
    }

    private void initListener() {

        onGetOrderListener = new OnGetOrderDetailListListener() {

            @Override
            public void onGet(boolean flag, GetOrderDetailList result) {
                // The loading dialog is closed first, whatever the outcome of the request.
                if (dialog != null && dialog.isShowing()
                        && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
                if (flag) {
                    if (result != null) {
                        // A success with no order list only stops the refresh animation and leaves
                        // the current rows and views as they are.
                        if (result.getOrder() == null) {
                            handler.sendEmptyMessage(0);
                            return;
                        }
                        setShowData();
                        // Page 1, or having no list yet, replaces the rows; any later page is
                        // appended, e.g. 20 rows shown plus 20 from page 2 give 40.
                        if (activityList == null || currentOrderPage == 1) {
                            activityList = result.getOrder();
                            orderAdapter.setData(activityList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            activityList.addAll(result.getOrder());
                            orderAdapter.notifyDataSetChanged();
                        }
                        // The last page is reached when currentOrderPage is at or above totalPage,
                        // e.g. page 3 of 3, or page 1 when totalPage is 0; pull-up is then turned
                        // off and the footer is re-added exactly once by removing it first.
                        if (currentOrderPage == result.getTotalPage() || currentOrderPage > result.getTotalPage()) {
                            isLast=true;
                            list_order.onRefreshComplete();
                            list_order.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            (list_order.getRefreshableView()).removeFooterView(footView);
                            (list_order.getRefreshableView()).addFooterView(footView);
                        }
                    } else {
                        // A success flag with a null result clears the new-message red-dot
                        // preferences and shows the empty view.
                        NewMsgRedDotUtils.deletePreferences();
                        setNoData();
                    }
                } else {

                    // A failed later page undoes the increment so the next pull-up asks for the
                    // same page again; a failure on the first page shows the empty view.
                    if (currentOrderPage > 1 && activityList != null) {
                        currentOrderPage--;
                    } else {
                        setNoData();
                    }
                }
                // Every path that gets here ends both refresh indicators.
                handler.sendEmptyMessage(0);
            }
        };

        onRockOverListener = new OnHttpRequestListener() {

            @Override
            public void onReturn(boolean flag, BaseInfo baseInfo) {
                if (flag) {
                    // Only return codes "00" and "03" produce a toast; any success flag still
                    // triggers a full reload with the dialog, while a failed request only shows
                    // the failure toast.
                    if ("00".equals(baseInfo.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverSucInfo);
                    } else if ("03".equals(baseInfo.getReturnCode())) {
                        UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                    }
                    restoreData();
                    initData(true);
                } else {
                    UITools.Toast(CartingToDeliveryUtils.getInstance(null).rockOverFailInfo);
                }
            }
        };


        //确认订单结果监听
        onNoDeskSeatListener = new OnNoDeskSeatListener() {

            @Override
            public void onSeat(boolean flag, OnNoDeskSeatResult result) {

                if (flag) {
                    // Any success flag reloads page 1 with the dialog, whatever the return code;
                    // codes other than "00" and "03" get the generic failure toast.
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    } else {
                        UITools.Toast("确认订单失败");
                    }
                    restoreData();
                    initData(true);
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };

        // 打印监听事件
        onPrintListener = new OnPrintListener() {
            /**
             * @param orderInfo  订单详情,用于本地打印
             * @param isPrintAll 打印的是全部还是新加的
             * @param orderIds   订单号
             * @param isKetchen  判断是厨打还是小票
             */
            @Override
            public void OnPrint(OrderInfo orderInfo, String isPrintAll, String orderIds, boolean isKetchen) {
                // The receipt is printed locally first, then the server print request is sent; the
                // "all" value selects a full print locally as well.
                PrintData printData = QNPrintManager.parsePrintRecordDataByOrder(orderInfo, "");
                QNPrintManager.printLocalForSmartPos(printData, 0, 1, isPrintAll.equals("all"), false);
                LogUtils.e(TAG, "要打印的订单号" + orderIds);
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("orderId", orderInfo.getOrderId());
                paramsMap.put("placeDeviceId", Constant.getDeviceId());
                // isFullPrint is "1" for "all", and "0" together with orderIds for "add"; any
                // other value sends neither key.
                paramsMap.put("printWhich", "0");
                if (isPrintAll.equals("all")) {
                    paramsMap.put("isFullPrint", "1");
                } else if (isPrintAll.equals("add")) {
                    paramsMap.put("isFullPrint", "0");
                    paramsMap.put("orderIds", orderIds);
                }
                PrintHttpRequest.orderDetailPrint(paramsMap,
                        new GetInfoListener<GetOrderDetailPrintResult>() {

                            @Override
                            public void onSuccess(GetOrderDetailPrintResult result) {
                                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求成功");
                                UITools.Toast(CartingToDeliveryUtils.getInstance(null).kitchenOrder+"打印中...");
                                // Both outcomes reset paging and refetch from page 1.
                                restoreData();
                                initData(false);
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                                restoreData();
                                initData(false);
                            }
                        });
            }
        };

        //拨打电话
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object response) {
                // The adapter's response is turned into the phone number string and routed through
                // the permission check before dialing.
                OrderFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(OrderFragment.this, response.toString());
            }
        };

        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult response) {
                // A null response only shows a retry toast; otherwise the payment screen opens
                // with the order id, unpaid amount, desk number and order number.
                if (response != null) {
                    Intent intent = BeachPaymentOrderActivity.newIntent(getActivity(), response.getOrderId(), response.getUnPayAmount(), response.getDeskNo(), response.getOrderNo());
                    startActivity(intent);

                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };
    }

    /**
     * setNoOpenDish, setNoData and setShowData each show exactly one of the three panels
     * (not-opened, empty, list) and hide the other two.
     */
    private void setNoOpenDish() {
        ll_no.setVisibility(View.GONE);
        list_order.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.VISIBLE);
    }

    private void setNoData() {
        list_order.setVisibility(View.GONE);
        ll_no.setVisibility(View.VISIBLE);
        no_open_dish.setVisibility(View.GONE);
    }

    private void setShowData() {
        list_order.setVisibility(View.VISIBLE);
        ll_no.setVisibility(View.GONE);
        no_open_dish.setVisibility(View.GONE);
    }


    /**
     * 恢复参数数据
     */
    public void restoreData() {
        // Resets paging to page 1, turns pull-up back on and drops the footer; nulling
        // activityList makes the next result replace the rows instead of being appended.
        isLast = false;
        list_order.setMode(PullToRefreshBase.Mode.BOTH);
        list_order.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (activityList != null) {
            activityList = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_dish:
                // The open-dish button dials a fixed number string through the same permission
                // check as the adapter's call action.
                OrderFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(this,"4000000000");
                break;
            case R.id.rl_search:
                Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                intent.putExtra("from", "3");
                startActivity(intent);
                break;
        }
    }



    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment; loading needs both visibility and built views.
        if (!isVisible || !isPrepared) {
            return;
        }else{
            loadData();
        }
    }

    /**
     * 如果是登录的老板，那就直接刷新
     */
    @Override
    public void onResume(){
        super.onResume();
        // Reloads on every resume when the boss-login value is "1" or the company function check
        // passes.
        boolean bossLogin = new LoginValueUtils().getBossLogin().equals("1");
        if(bossLogin || CompanyRightUtils.openFuc()){
            loadData();
        }
    }

    /**
     * When the ordering permission is missing and the trade id is "10" or the industry id is "11",
     * only the not-opened panel is shown and nothing is fetched. Otherwise it does the same reset
     * as restoreData, but also empties the old list object before dropping it, then loads page 1
     * with the dialog.
     */
    private void loadData(){
      /* 判断企业是否开通了点餐权限 */
        // 如果是单店第一次登录没有开通点餐权限
        if (!openDish()
                && ("10".equals(new LoginValueUtils().getTradeId()) || "11"
                .equals(new LoginValueUtils().getIndustryId()))) {
            setNoOpenDish();
        } else {
            isLast=false;
            list_order.setMode(PullToRefreshBase.Mode.BOTH);
            list_order.getRefreshableView().removeFooterView(footView);
            currentOrderPage = 1;
            if(activityList!=null){
                activityList.clear();
                activityList=null;
            }
            initData(true);
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the reference is dropped; the null checks in initData and
        // onGetOrderListener then skip it. The broadcast receiver registered in onCreateView is
        // unregistered here.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops lazyLoad from touching views until onCreateView runs again.
        isPrepared=false;
    }


    /**
     * Must be called before onCreateView, because the callback is handed to the adapter only once,
     * when the adapter is built.
     */
    public void setDialogCallback(BaseDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the dispatcher, which acts only on its own request code.
        OrderFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only once CALL_PHONE is held, either directly or after the user grants it.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    void requestPermission(String userPhone){
        CommonUtils.Mobil_call(userPhone, getActivity());
    }

    /**
     * Used when the permission is denied and Android will no longer show its prompt; the dialog
     * offers a way to the settings and carries no request.
     */
    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    void gotoSetting(){
        String[] msgs = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(getActivity(), null, true, null, msgs, "请打开示例点单通电话相关权限");
    }

    /**
     * The request given here lets the dialog either proceed to the system prompt or cancel, which
     * ends in permissionDenied.
     */
    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request){
        String[] msgs = {getString(R.string.phone_permission_warn), "取消", "允许"};
        UITools.showPermissionDialog(getActivity(), request, false, null, msgs, "请打开示例点单通电话相关权限");
    }

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    void permissionDenied(){
        UITools.makeToast("授权权限失败", getActivity());
    }

    /**
     * 刷新列表handler
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pull_scroll.onRefreshComplete();
            list_order.onRefreshComplete();
        }
    };

    /**
     * 有其他广播可以改变列表数据，通过发送action为：com.valmezo.android.ggsj.update_order_list的广播
     * 可以刷新列表
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            restoreData();
            initData(false);
        }
    };
}
