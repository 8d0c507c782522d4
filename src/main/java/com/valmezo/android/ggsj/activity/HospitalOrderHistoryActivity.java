/*
 * Lists batch hospital orders in a pull-to-refresh list with a search header, asking for pages of
 * ten with orderMode "30". initData requests currentOrderPage. getOrderListListener builds the
 * adapter when mHistory is null and otherwise appends. Once the page reaches the total, it marks
 * the list complete, limits pulling to the top and adds a footer. Pull-down resets paging and
 * reloads, while pull-up fetches the next page or just ends the spinner. A phone tapped in the
 * adapter is dialed through the permission dispatcher unless CommonUtils.isIntelligentPos() is
 * true.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.HospitalHistoryAdapter;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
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
 * 历史订单
 */
@RuntimePermissions
public class HospitalOrderHistoryActivity extends BaseActivity {

    private HospitalHistoryAdapter orderHistory; // 餐饮帮订单适配器
    private PullToRefreshListView list_history; // 餐饮帮订单列表

    /**
     * footView marks the end of the list; header opens the search screen.
     */
    private View footView, header;

    // 餐饮帮历史订单
    private List<BatchOrder> mHistory;
    /**
     * One-based; sent as pageIndex and compared with the total page count.
     */
    private int currentOrderPage = 1; // 餐饮帮订单默认页数
    private boolean isLast = false; // 餐饮帮订单列表是否已经全部加载
    private CommonListener<BatchOrderInfo> getOrderListListener;
    private CommonListener callPhoneListener;
    private LinearLayout llNoData;

    /**
     * Sent with every query and passed on to the search screen.
     */
    private String orderMode = "30";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_order_history);
        setTitle("历史订单");
        initView();
        initListener();
        initData(true);
    }


    private void initView() {
        list_history = (PullToRefreshListView) findViewById(R.id.list_history);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot_view, null);
        header = LayoutInflater.from(this).inflate(R.layout.rl_order_hospital_search, null);
        // The header height is 55dp converted to pixels for this screen.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 55.0f));
        header.setLayoutParams(params);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalOrderHistoryActivity.this, SearchHospitalOrderActivity.class);
                intent.putExtra("orderMode", orderMode);
                startActivity(intent);
            }
        });
        list_history.getRefreshableView().addHeaderView(header);
        list_history.setMode(PullToRefreshBase.Mode.BOTH);
        // 上拉加载
        list_history.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        list_history.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        list_history.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");


        list_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentOrderPage = 1;
                // Reset so the next reply can mark the last page again.
                isLast = false;

                list_history.setMode(PullToRefreshBase.Mode.BOTH);
                // The footer is removed here because each arrival at the last page adds it again.
                list_history.getRefreshableView().removeFooterView(footView);
                // A null list makes the listener rebuild the adapter instead of appending.
                mHistory = null;
                initData(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, on page 2 of 3 this requests page 3.
                if (!isLast) {
                    currentOrderPage++;
                    initData(false);
                } else {
                    // No request is sent once all pages are loaded; the handler ends the spinner
                    // 500 ms later.
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
    }


    private void initListener() {
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            @Override
            public void response(BatchOrderInfo batchOrderInfo) {
                dismissBaseDialog();
                if (batchOrderInfo != null) {
                    // With totalPage 3, reaching page 3 marks the end. A totalPage of 0 on page 1
                    // also counts as the end.
                    if (currentOrderPage >= batchOrderInfo.getTotalPage()) {
                        isLast = true;

                        list_history.onRefreshComplete();
                        list_history.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // The footer is not selectable.
                        list_history.getRefreshableView().addFooterView(footView, null, false);
                    }
                    // True on the first load or right after a pull-down.
                    if (null == mHistory) {
                        if (batchOrderInfo.getBatchInfo() != null && batchOrderInfo.getBatchInfo().size() > 0) {
                            mHistory = batchOrderInfo.getBatchInfo();
                        } else {
                            mHistory = new ArrayList<>();
                        }
                        // An empty first page hides the list and shows the no-data view.
                        if (mHistory.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            list_history.setVisibility(View.GONE);
                        } else {
                            orderHistory = new HospitalHistoryAdapter(HospitalOrderHistoryActivity.this, mHistory);
                            if (!CommonUtils.isIntelligentPos()) {
                                orderHistory.setCallPhoneListener(callPhoneListener);
                            }
                            list_history.setAdapter(orderHistory);
                        }
                    } else {
                        // Later pages are appended and the existing adapter is refreshed.
                        if (batchOrderInfo.getBatchInfo() != null) {
                            mHistory.addAll(batchOrderInfo.getBatchInfo());
                        }
                        orderHistory.notifyDataSetChanged();
                    }
                } else {
                    // A null reply shows the no-data view even if rows were already loaded.
                    llNoData.setVisibility(View.VISIBLE);
                    list_history.setVisibility(View.GONE);
                }
                // Ends the pull spinner on every path.
                list_history.onRefreshComplete();
            }
        };
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object o) {
                // Dials through the permission dispatcher.
                HospitalOrderHistoryActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(HospitalOrderHistoryActivity.this, (String) o);
            }
        };
    }

    /**
     * The dialog is shown only for the first load from onCreate; pulls rely on the list's own
     * indicator.
     */
    private void initData(boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("orderMode", orderMode);
        // 订单查询
        params.put("pageIndex", "" + currentOrderPage);
        // Fixed page size; the last-page check relies on the server's page total.
        params.put("pageSize", "10");
        if (isShowDialog) {
            showBaseDialog("请求数据中，请稍候...");
        }
        HospitalOrderHttpRequest.queryOrderListByOpera(this, params, getOrderListListener);
    }


    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission(String phone) {
        // Receives the number carried through the dispatcher's pending request.
        CommonUtils.Mobil_call(phone, this);

    }


    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        String[] dialogMsg = new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher send request code 13 to a pending dial, gotoSetting or
        // permissionDenied.
        HospitalOrderHistoryActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 已加载完全部数据时，延时结束上拉刷新状态
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message ends the refresh; only the pull-up branch sends one.
            list_history.onRefreshComplete();
        }
    };
}
