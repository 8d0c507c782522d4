/*
 * Shows a paged list of batch orders for one department, date and meal type, and lets staff cancel
 * an order, confirm it complete or confirm its seat. onCreateView binds the views, builds the
 * callbacks in initListener, then sets up the list, header and loading dialogs in initView.
 * refresh supplies the department list and filters and loads page 1. Every load goes through
 * initData, whose reply reaches getOrderListListener, which fills batchOrderList, the list the
 * adapter shows. restoreData resets the paging state (currentOrderPage, isLast, the footer and
 * pull mode) before a fresh load, and the results of the adapter's row actions trigger a reload.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.CancelOrderOrDishSuccessActivity;
import com.valmezo.android.ggsj.activity.SearchHospitalOrderActivity;
import com.valmezo.android.ggsj.adapter.HospitalOrderListAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.popup.HospitalChooseDepartPup;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalOrderLiFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Set true once views are bound in onCreateView and false again in onDestroyView.
     */
    boolean isPrepare = false;
    /**
     * 1-based page index sent as pageIndex; page 1 replaces the list contents, and higher pages
     * append to it.
     */
    private int currentOrderPage = 1;
    /**
     * The adapter built in initView holds this same list, so it is cleared and filled in place and
     * never reassigned.
     */
    private List<BatchOrder> batchOrderList = new ArrayList<>();
    private HospitalOrderListAdapter orderListAdapter;
    /**
     * Sent unchanged as orderMode in every list query and passed on to the search screen.
     */
    private String orderMode = "20";
    /**
     * Set only by refresh; while it is null or empty the department chooser stays disabled and
     * departId is left unchanged.
     */
    private List<Department> departLists;//科室列表
    /**
     * Id of the selected department, sent to the server under the key deskNo; null until a
     * department is chosen.
     */
    private String departId;

    private View head;
    TextView choose_time_tv;
    /**
     * Date filter in yyyy-MM-dd form; initView sets it to today and refresh overwrites it.
     */
    private String dateDay;
    /**
     * Index into departLists of the selected department, kept across refresh calls.
     */
    private int currentPosition = 0;
    View footView;
    /**
     * True once a later page came back empty or past totalPage; a pull-up then only stops the
     * spinners.
     */
    private boolean isLast;
    /**
     * Header views found inside head; they share ids with the bound views, so onClick handles both
     * with one case each.
     */
    LinearLayout ll_search, ll_choose_part;
    /**
     * Loading dialog for list requests; onDestroyView nulls it, so later loads skip showing it.
     */
    private Dialog dialog;
    private Dialog dialogReason;
    /**
     * Handed to CancelOrderDialog, and dismissed here once the cancel result comes back.
     */
    private Dialog dialogCancel;

    private CommonListener popListener;
    private CommonListener<BatchOrderInfo> getOrderListListener;
    private CommonListener callPhoneListener;
    private CommonListener<BatchOrder> cancelOrderListener;
    private CommonListener<BatchOrder> rockOverListener;
    private CommonListener<BatchOrder> noDeskSeatListener;

    private OnCancelOrderListener onCancelOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private String mealType;

    @BindView(R.id.list_order)
    PullToRefreshListView order_lv;

    @BindView(R.id.ll_no)
    LinearLayout no_layout;

    @BindView(R.id.choose_time_tv)
    TextView choose_time;

    @BindView(R.id.ll_search)
    LinearLayout search;

    @BindView(R.id.ll_choose_part)
    LinearLayout choose_part;

    @BindView(R.id.pull_scroll)
    PullToRefreshScrollView pull_scroll;


    /**
     * Copied from the order being cancelled, because onCancelOrderListener only receives flags and
     * still needs these values for the success screen.
     */
    private int payPrice;
    private String batchId;
    private String orderId;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_order_list, null);
        ButterKnife.bind(this, view);
        isPrepare = true;
        // The listeners must exist before initView, which hands them to the adapter.
        initListener();
        initView();
        return view;
    }

    public void initListener() {

        //初始化popWindow点击事件
        this.popListener = new CommonListener() {
            // Department popup callback: o is the chosen index into departLists.
            @Override
            public void response(Object o) {
                if (o != null) {
                    if (departLists != null && departLists.size() > 0) {
                        departId = departLists.get((int) o).getId();
                        initHeaderView(departLists.get((int) o).getName());
                    }
                    // Set even when departLists is empty; in that case departId and the header
                    // keep their old values.
                    currentPosition = (int) o;
                    // Resets paging so the new department starts again from page 1 with the
                    // loading dialog.
                    restoreData();
                    initData(true);
                }
            }
        };

        //获取订单列表接口回调
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            // List reply: both pull-to-refresh spinners are stopped first, so they end whatever
            // the outcome.
            @Override
            public void response(BatchOrderInfo batchOrderInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                order_lv.onRefreshComplete();
                pull_scroll.onRefreshComplete();
                if (batchOrderInfo != null) {
                    //成功
                    if ("00".equals(batchOrderInfo.getReturnCode())) {
                        // Return code "00" is success; any other code, or a null reply, shows a
                        // toast and the empty layout.
                        order_lv.setVisibility(View.VISIBLE);
                        no_layout.setVisibility(View.GONE);
                        // Page 1 replaces the list; an empty first page switches to the no-orders
                        // layout instead.
                        if (currentOrderPage == 1) {
                            batchOrderList.clear();
                            if (batchOrderInfo.getBatchInfo() != null && batchOrderInfo.getBatchInfo().size() > 0) {
                                batchOrderList.addAll(batchOrderInfo.getBatchInfo());
                            } else {
                                initNoData();
                            }
                        } else {
                            // A later page is appended only when it has rows and totalPage is at
                            // least the requested page; e.g. with totalPage 3, a pull-up asking
                            // for page 4 falls to the else branch.
                            if (batchOrderInfo.getBatchInfo() != null && batchOrderInfo.getBatchInfo().size() > 0 && batchOrderInfo.getTotalPage() >= currentOrderPage) {
                                batchOrderList.addAll(batchOrderInfo.getBatchInfo());
                            } else {
                                // End of data: the footer is shown, pull-up is turned off and
                                // isLast is set; restoreData undoes all three.
                                order_lv.getRefreshableView().addFooterView(footView);
                                order_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                isLast = true;
                            }
                        }
                    } else {
                        UITools.Toast(batchOrderInfo.getReturnMsg());
                        initNoData();
                    }
                } else {
                    UITools.Toast("请求数据失败");
                    initNoData();
                }
                // Runs on every outcome, so the list view stays in step with batchOrderList,
                // including right after a clear.
                orderListAdapter.notifyDataSetChanged();
            }
        };

        //打电话回调
        this.callPhoneListener = new CommonListener() {
            @Override
            public void response(Object o) {
                // o is the phone number string supplied by the adapter row.
                CommonUtils.Mobil_call((String) o, getContext());
            }
        };
        //取消订单回调
        cancelOrderListener = new CommonListener<BatchOrder>() {
            // Cancel action: caches the order's price and ids, shows dialogReason, then fetches
            // the cancel reasons with code "100".
            @Override
            public void response(final BatchOrder batchOrder) {
                payPrice = batchOrder.getPayPrice();
                batchId = batchOrder.getBatchId();
                orderId = batchOrder.getOrderId();
                if(dialogReason != null && !dialogReason.isShowing()){
                    dialogReason.show();
                }
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object o) {
                        if(dialogReason != null && dialogReason.isShowing()){
                            dialogReason.dismiss();
                        }
                        if (o != null) {
                            List<String> strings = (List<String>) o;
                            // Appends one fixed extra reason after the reasons the server
                            // returned.
                            strings.add("其他原因");
                            boolean hasPay = batchOrder.getIsPay() == 1 ? true : false;
                            //  判断传batchId还是orderId
                            OrderInfo mOrder = new OrderInfo();
                            // More than one timeDishInfo entry sends batchId; otherwise orderId is
                            // sent, falling back to batchId when orderId is empty (e.g. one entry
                            // and an empty orderId gives batchId).
                            if (batchOrder.getTimeDishInfo() != null && batchOrder.getTimeDishInfo().size() > 1) {
                                mOrder.setBatchId(batchOrder.getBatchId());
                            } else {
                                if (TextUtils.isEmpty(batchOrder.getOrderId())) {
                                    mOrder.setBatchId(batchOrder.getBatchId());
                                } else {
                                    mOrder.setOrderId(batchOrder.getOrderId());
                                }
                            }
                            mOrder.setPayAmount(batchOrder.getPayPrice());
                            mOrder.setOrderStatus(batchOrder.getOrderStatus());
                            // The dialog reports its result to onCancelOrderListener and receives
                            // dialogCancel as well.
                            CancelOrderDialog dialog = new CancelOrderDialog(getActivity(), mOrder, onCancelOrderListener, hasPay, strings,dialogCancel);
                            dialog.show();
                        }else{
                            // With no reason list, no dialog opens and only a toast is shown.
                            Toast.makeText(getContext(),"取消失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        };

        //取消订单结果回调
        this.onCancelOrderListener = new OnCancelOrderListener() {
            // On success with isOrderStatusDisable false, the success screen opens: "hadPay" adds
            // the formatted payPrice and "noPay" does not. Both use the batchId and orderId cached
            // when cancel was tapped.
            @Override
            public void onReturn(boolean isSuccess, boolean hasPay, boolean isOrderStatusDisable, List<DisableDiscountBean> backCoupons) {
                if (isSuccess) {
                    if (!isOrderStatusDisable) {
                        if (hasPay) {
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("secondary_from", "hospital_order_list");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(payPrice));
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("secondary_from", "hospital_order_list");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {
                        // A disabled order status counts as a failure, and the list is requested
                        // again without the loading dialog.
                        UITools.Toast("订单取消失败");
                        initData(false);
                    }
                    // dialogCancel is dismissed on both success and failure.
                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                } else {
                    UITools.Toast("订单取消失败");
                    if (dialogCancel != null && dialogCancel.isShowing()) {
                        dialogCancel.dismiss();
                    }
                }

            }
        };

        //确认完成回调
        this.onRockOverListener = new OnHttpRequestListener() {
            // Completion result: codes "00" and "03" get a toast, other codes get none. Any
            // request that succeeds asks for the list again with the dialog.
            @Override
            public void onReturn(boolean isSuccess, BaseInfo returnData) {
                if (isSuccess) {
                    //成功
                    if ("00".equals(returnData.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else {
                        if ("03".equals(returnData.getReturnCode())) {
                            UITools.Toast("确认失败");
                        }
                    }
                    initData(true);
                } else {
                    UITools.Toast("确认失败");
                }

            }
        };

        //确认找位回调
        this.onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean isSuccess, OnNoDeskSeatResult result) {
                if (isSuccess) {
                    // The list is requested again before the toast, for every return code; "03"
                    // means the order is no longer valid.
                    initData(true);
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else {
                        if ("03".equals(result.getReturnCode())) {
                            UITools.Toast("操作失败，订单已失效");
                        }
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };

        // Confirm-complete action: sends orderId, batchId and the status as translated by
        // convertToOldStatu.
        rockOverListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder batchOrder) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", batchOrder.getOrderId());
                params.put("batchId", batchOrder.getBatchId());
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(batchOrder.getOrderStatus()));
                HospitalOrderHttpRequest.rockOver(params, onRockOverListener);
            }
        };

        //找位
        noDeskSeatListener = new CommonListener<BatchOrder>() {
            // Seat confirmation sends orderId, the translated status and this device's id as
            // placeDeviceId, with no batchId.
            @Override
            public void response(BatchOrder batchOrder) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", batchOrder.getOrderId());
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(batchOrder.getOrderStatus()));
                params.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(params, onNoDeskSeatListener);
            }
        };
    }

    /**
     * Prints the kitchen slip locally first, then reports it to the server. The server's reply
     * only shows a toast or writes a log line to the SD card, and the local print is not undone.
     */
    private void printKitchenNew(BatchOrder batchOrder) {
        PrintData printData = QNPrintManager.parseBatchOrderToPrintData(batchOrder);
        // Dishes filtered out here are left out of the local print.
        CommonUtils.filterNotWeightDishPrintData(printData);
        QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", batchOrder.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("printWhich", "0");
        params.put("isFullPrint", "1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult info) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String msg) {
                PrintLogUtils.write2SDcard("接口请求失败" + "/specificPrint/orderDetailPrint.action" + "returnCode:" + msg);
            }
        });
    }

    /**
     * Needs the views from onCreateView. currentPosition is kept from the last selection, and falls
     * back to the first department when the new list is shorter than that index. After updating
     * the filters it resets paging and reloads page 1.
     */
    public void refresh(List<Department> departList, String date,String mealType) {
        this.departLists = departList;
        this.dateDay = date;
        this.mealType=mealType;
        // Both the header chooser and the bound chooser view are enabled or disabled together.
        if (departLists != null && departLists.size() > 0) {
            ll_choose_part.setEnabled(true);
            choose_part.setEnabled(true);
            if (currentPosition >= departLists.size()) {
                currentPosition = 0;
            }
            initHeaderView(departLists.get(currentPosition).getName());
            departId = departLists.get(currentPosition).getId();
        } else {
            ll_choose_part.setEnabled(false);
            choose_part.setEnabled(false);
        }
        restoreData();
        initData(true);
    }

    /**
     * 恢复状态
     */
    public void restoreData() {
        // Mode BOTH turns pull-up back on after the end-of-data branch restricted it to pull-down.
        isLast = false;
        order_lv.setMode(PullToRefreshBase.Mode.BOTH);
        order_lv.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
        if (batchOrderList != null && batchOrderList.size() > 0) {
            batchOrderList.clear();
        }
    }
    /**
     * 没有订单
     */
    public void initNoData() {
        // Hides the list, shows the ll_no layout and writes the selected department's name into
        // choose_time.
        order_lv.setVisibility(View.GONE);
        no_layout.setVisibility(View.VISIBLE);
        if (departLists != null && departLists.size() > 0) {
            choose_time.setText(departLists.get(currentPosition).getName());
        }
    }
    /**
     * 请求订单列表
     *
     * @param showDialog 是否显示dialog
     */
    public void initData(boolean showDialog) {
        // The dialog shows only when asked for, when it still exists and is not already showing,
        // and while the activity is alive.
        if (showDialog && dialog != null && !dialog.isShowing() && (getActivity() != null && !getActivity().isFinishing())) {
            dialog.show();
        }
        Map<String, String> requestParams = new HashMap<>();
        // deskNo carries departId, which is still null if no department has been chosen.
        requestParams.put("deskNo", departId);
        // The page size is fixed at 10, and the page is whatever currentOrderPage holds now; this
        // method does not reset it.
        requestParams.put("pageIndex", currentOrderPage + "");
        requestParams.put("pageSize", "10");
        requestParams.put("orderMode", orderMode);
        requestParams.put("date", dateDay);
        requestParams.put("mealType",mealType);
        HospitalOrderHttpRequest.queryOrderListByOpera(getContext(), requestParams, getOrderListListener);
    }
    /**
     * 初始化view
     */
    public void initView() {
        // footView is inflated once, then added and removed as paging reaches its end or is reset.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view, null);
        head = LayoutInflater.from(getContext()).inflate(R.layout.head_hospital_order_list, null);
        choose_time_tv = (TextView) head.findViewById(R.id.choose_time_tv);
        ll_search = (LinearLayout) head.findViewById(R.id.ll_search);
        ll_choose_part = (LinearLayout) head.findViewById(R.id.ll_choose_part);

        //下拉刷新控件初始化
        pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull-down on the empty-state scroll view resets paging and loads page 1 without the
        // dialog.
        pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                restoreData();
                initData(false);
            }
        });


        // Default date is today, formatted yyyy-MM-dd.
        dateDay = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(System.currentTimeMillis())));
        order_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // These labels apply to the pull-up (end) loading layout only.
        order_lv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        order_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        order_lv.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        // The header becomes the list's first row, so its chooser and search views scroll with the
        // orders.
        order_lv.getRefreshableView().addHeaderView(head);
        order_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                restoreData();
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Past the last page no request is made; both spinners are simply stopped.
                if (isLast) {
                    order_lv.onRefreshComplete();
                    pull_scroll.onRefreshComplete();
                } else {
                    // The page is incremented before the request. If that page comes back empty,
                    // currentOrderPage stays at that value with isLast set.
                    currentOrderPage++;
                    initData(false);
                }
            }
        });
        orderListAdapter = new HospitalOrderListAdapter(getContext(), batchOrderList);
        // The call-phone callback is given to the adapter only when not running on the intelligent
        // POS.
        if(!CommonUtils.isIntelligentPos()){
            orderListAdapter.setCallPhoneListener(callPhoneListener);
        }
        orderListAdapter.setCancelOrderListener(cancelOrderListener);
        orderListAdapter.setRockOverListener(rockOverListener);
        orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
        ll_choose_part.setOnClickListener(this);
        choose_part.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        search.setOnClickListener(this);
        order_lv.setAdapter(orderListAdapter);
        // Dialogs are created last; every callback that uses them checks for null first.
        dialogCancel = UITools.createLoadingDialog(getActivity(), "正在取消订单,请稍候...",false);
        dialog = UITools.createLoadingDialog(getActivity(), "请求数据中，请稍候...", false);
        dialogReason=UITools.createLoadingDialog(getActivity(), "正在获取原因，请稍候...", false);
    }

    /**
     * Sets the header's title text; callers pass a department name.
     */
    public void initHeaderView(String mealType1) {
    choose_time_tv.setText(mealType1);
        
    }

    @Override
    protected void lazyLoad() {
        // Returns without doing any work whatever the check gives; loading starts from refresh,
        // the popup or the pull handlers.
        if (isPrepare && isPrepare) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepare = false;
        // Only the list dialog is dismissed and dropped here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // Opens the search screen with the current date, department id, meal type and
                // order mode.
                Intent intent = new Intent(getContext(), SearchHospitalOrderActivity.class);
                intent.putExtra("date",dateDay);
                intent.putExtra("deskNo",departId);
                intent.putExtra("mealType",mealType);
                intent.putExtra("orderMode",orderMode);
                startActivity(intent);
                break;
            case  R.id.ll_choose_part:
                // Builds the popup from the current departLists and reports the chosen index to
                // popListener; the header's current text is passed as the current entry.
                HospitalChooseDepartPup chooseDepartPup = new HospitalChooseDepartPup(getContext(), "选择科室", departLists, popListener);
                chooseDepartPup.setCurStr(choose_time_tv.getText().toString());
                chooseDepartPup.showPopupWindow(order_lv);
                break;
        }
    }
}
