/*
 * Shows a paged list of batch orders, filtered by department, date, meal type and a fixed order
 * mode, and lets staff act on each order. The host calls refresh() with the department list, day
 * and meal type. Department choice, pull gestures and successful confirm calls also reload the
 * list through initData(), which posts a query whose reply reaches getOrderListListener. That
 * listener fills batchOrderList, which the adapter shares. Row actions reach the listeners built
 * in initListener(): a cancel fetches reasons, then opens CancelOrderDialog. The served and
 * no-seat confirmations post a request and reload the list on success.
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

/**
 * 医院等位订单   列表
 */

public class HospitalBookLiFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Set true once the views are bound in onCreateView and set back to false in onDestroyView.
     */
    boolean isPrepare = false;
    /**
     * Outer scroll container that only pulls from the top; its refresh resets paging and reloads
     * page 1.
     */
    @BindView(R.id.pull_scroll)
    PullToRefreshScrollView pullScroll;
    /**
     * Order list that pulls both ways: down reloads from page 1, up fetches the next page until
     * isLast is set.
     */
    @BindView(R.id.list_order)
    PullToRefreshListView listOrder;
    /**
     * These two are the copies inside the inflated header view, separate from the
     * ButterKnife-bound views with the same ids below; both sets share one click handler.
     */
    LinearLayout ll_choose_part;
    LinearLayout ll_search;
    /**
     * One-based page number sent as pageIndex; restoreData() resets it to 1 and a pull-up adds 1.
     */
    private int currentOrderPage = 1;

    @BindView(R.id.ll_choose_part)
    LinearLayout choose_part;
    @BindView(R.id.ll_search)
    LinearLayout search;
    /**
     * Empty-state view shown by initNoData() in place of the list.
     */
    @BindView(R.id.ll_no)
    LinearLayout llNo;//没有订单数据

    private View head;
    /**
     * Set when a later page comes back empty or past the reported total; while true a pull-up only
     * ends the animation and sends no request.
     */
    private boolean isLast;
    /**
     * Starts as today's date in yyyy-MM-dd form from initView(); refresh() replaces it with the
     * host's day.
     */
    private String dateDay;
    private String mealType;

    /**
     * Id of the selected department, sent to the server and the search screen under the key
     * deskNo.
     */
    private String departId;
    private HospitalOrderListAdapter orderListAdapter;
    private CommonListener callPhoneListener;
    private CommonListener<BatchOrder> cancelOrderListener;
    private Dialog dialogCancel;
    private Dialog dialog;
    private Dialog dialogReason;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<BatchOrder> batchOrderList = new ArrayList<>();
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * payPrice, batchId, orderId and isBook are copied from the row being cancelled and read later
     * by onCancelOrderListener to build the success screen's intent; a second cancel overwrites
     * them.
     */
    private int payPrice;
    private String batchId;
    private String orderId;
    private boolean isBook = false;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private CommonListener<BatchOrder> rockOverListener;
    private CommonListener<BatchOrder> noDeskSeatListener;
    /**
     * Fixed mode value sent with every list query and passed on to the search screen.
     */
    private String orderMode ="10";
    private CommonListener<BatchOrderInfo> getOrderListListener;
    /**
     * Name label inside the header; choose_time below is the bound label that initNoData() writes
     * to.
     */
    TextView choose_time_tv;
    @BindView(R.id.choose_time_tv)
    TextView choose_time;
    List<Department> departList = new ArrayList<>();

    /**
     * Footer added when the last page is reached and removed again by restoreData().
     */
    View footView;
    CommonListener<Integer> onGetDateListener;
    /**
     * Index of the selected department in departList; refresh() keeps it when it still fits the
     * new list.
     */
    private int currentPosition=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_book_list, null);
        ButterKnife.bind(this, view);
        isPrepare = true;
        // initListener() must run before initView(), because initView() hands the listener fields
        // to the adapter; in the other order the adapter would receive nulls.
        initListener();
        initView();

        return view;
    }



    public void initView() {
        // Footer and header are inflated without a parent; the header is added to the list before
        // setAdapter at the end of this method, which ListView required on older platform
        // versions.
        footView= LayoutInflater.from(getActivity()).inflate(R.layout.item_foot_view,null);
        head = LayoutInflater.from(getContext()).inflate(R.layout.head_hospital_order_list, null);
        choose_time_tv=(TextView)head.findViewById(R.id.choose_time_tv);
        ll_choose_part = (LinearLayout) head.findViewById(R.id.ll_choose_part);
        ll_search = (LinearLayout) head.findViewById(R.id.ll_search);

        pullScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                restoreData();
                // restoreData() first sets the page back to 1, so the reply takes the replace
                // branch rather than appending.
                initData(false);

            }
        });
        listOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listOrder.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        listOrder.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        listOrder.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载...");
        listOrder.getRefreshableView().addHeaderView(head);

        listOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新订单
                restoreData();//恢复最初的状态
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {



                // At the last page the refresh animations are simply closed; the page counter is
                // not advanced.
                if (isLast) {
                    listOrder.onRefreshComplete();
                    pullScroll.onRefreshComplete();
                } else {
                    // Pages after the first go to the append branch of getOrderListListener.
                    currentOrderPage++;
                    initData(false);
                }



            }
        });
        // Default query date: year, month and day, zero-padded and joined by hyphens.
        dateDay = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        orderListAdapter = new HospitalOrderListAdapter(getContext(), batchOrderList);

        // The call action is only wired when the device is not an intelligent POS, so those rows
        // get no phone listener.
        if (!CommonUtils.isIntelligentPos()) {//智能pos不显示打电话
            orderListAdapter.setCallPhoneListener(callPhoneListener);
        }

        orderListAdapter.setCancelOrderListener(cancelOrderListener);
        orderListAdapter.setRockOverListener(rockOverListener);
        orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
        ll_choose_part.setOnClickListener(this);
        choose_part.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        search.setOnClickListener(this);
        listOrder.setAdapter(orderListAdapter);
        // Three loading dialogs are created once here and reused for the cancel, list and reason
        // requests.
        dialogCancel = UITools.createLoadingDialog(getActivity(), "正在取消订单,请稍候...", false);
        dialog = UITools.createLoadingDialog(getActivity(), "请求数据中，请稍候...", false);
        dialogReason = UITools.createLoadingDialog(getActivity(), "正在获取原因，请稍候...", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup is given the current department name so it can mark it; the index picked
            // comes back through onGetDateListener.
            case R.id.ll_choose_part:
                //选择科室
                HospitalChooseDepartPup pup = new HospitalChooseDepartPup(getContext(), "选择科室", departList, onGetDateListener);
                pup.setCurStr(choose_time_tv.getText().toString());
                pup.showPopupWindow(listOrder);
                break;
            // The search screen receives the same date, department, meal type and mode filters as
            // the list query.
            case R.id.ll_search:
                Intent intent1 = new Intent(getContext(), SearchHospitalOrderActivity.class);
                intent1.putExtra("date", dateDay);
                intent1.putExtra("deskNo",departId);
                intent1.putExtra("mealType", mealType);
                intent1.putExtra("orderMode", orderMode);
                startActivity(intent1);
                break;

        }
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepare && !isPrepare) {
            return;
        }
    }

    /**
     * isFrist shows the blocking dialog, and only while the activity is alive and not finishing;
     * pull gestures pass false because the pull view shows its own indicator.
     */
    public void initData(boolean isFrist) {
        if (isFrist && dialog != null && !dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
        Map<String, String> parm = new HashMap<>();
        parm.put("orderMode", orderMode);
        parm.put("date", dateDay);
        parm.put("mealType", mealType);
        parm.put("deskNo",departId);
        parm.put("pageIndex", currentOrderPage + "");
        parm.put("pageSize", "10");
        // The reply arrives asynchronously in getOrderListListener, which also closes the dialog
        // and both refresh animations.
        HospitalOrderHttpRequest.queryOrderListByOpera(getContext(), parm, getOrderListListener);
    }


    public void initListener() {
        // Receives the index chosen in the department popup; name and id are only updated when the
        // list is non-empty, but the index is stored either way.
        onGetDateListener=new CommonListener<Integer>() {
            @Override
            public void response(Integer obj) {//选择的科室

                if(departList!=null&&departList.size()>0){
                    choose_time_tv.setText(departList.get(obj).getName());
                    departId=departList.get(obj).getId();
                }

                currentPosition=obj;

                // A new department always starts again from page 1 with the loading dialog shown.
                restoreData();
                initData(true);

            }
        };
        getOrderListListener=new CommonListener<BatchOrderInfo>() {
            @Override
            public void response( BatchOrderInfo result) {
                // Dialog and refresh animations are closed first, whatever the outcome, so a
                // failed reply does not leave a spinner running.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listOrder.onRefreshComplete();
                pullScroll.onRefreshComplete();

                // A null reply counts as a request failure and switches to the empty view.
                if (result == null) {
                    UITools.Toast("请求数据失败");
                    initNoData();//显示为空
                } else if ("00".equals(result.getReturnCode())) {
                    listOrder.setVisibility(View.VISIBLE);
                    llNo.setVisibility(View.GONE);

                    // Page 1 replaces the whole list, and an empty first page shows the empty
                    // view.
                    if (currentOrderPage == 1) {
                        batchOrderList.clear();

                        //有内容
                        if (result.getBatchInfo() != null && result.getBatchInfo().size() > 0) {
                            batchOrderList.addAll(result.getBatchInfo());
                        } else {
                            //无内容
                            initNoData();
                        }

                    } else {
                        // A later page is appended only if it has rows and totalPage is still at
                        // least the requested page. Example: totalPage 3 and currentOrderPage 4
                        // add the footer, drop pull-up and set isLast.
                        if (result.getBatchInfo() != null && result.getBatchInfo().size() > 0
                                && result.getTotalPage() >= currentOrderPage) {
                            batchOrderList.addAll(result.getBatchInfo());
                        } else {
                            listOrder.getRefreshableView().addFooterView(footView);
                            listOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            isLast = true;
                        }
                    }

                } else {
                    UITools.Toast(result.getReturnMsg());
                    initNoData();//刷新界面
                }
                //刷新完毕后
                orderListAdapter.notifyDataSetChanged();

            }

        };

        // The adapter passes the phone number as an untyped object, cast here to String.
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object object) {
                String number = (String) object;
                CommonUtils.Mobil_call(number, getContext());
            }
        };
        // Copies the row's price and ids before the async reason request; isBook is true when the
        // row has more than one timeDishInfo entry.
        cancelOrderListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(final BatchOrder obj) {
                //参数准备
                payPrice = obj.getPayPrice();
                batchId = obj.getBatchId();
                orderId = obj.getOrderId();
                isBook = obj.getTimeDishInfo() != null && obj.getTimeDishInfo().size() > 1;
                if (dialogReason != null && dialogReason.isShowing()) {
                    dialogReason.isShowing();
                }

                // Cancel reasons are fetched first; the dialog opens only after they arrive.
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (dialogReason != null && dialogReason.isShowing()) {
                            dialogReason.dismiss();
                        }
                        if (object != null) {
                            // "Other reason" is appended as the last choice in the returned list.
                            List<String> reason = (List<String>) object;
                            reason.add("其他原因");
                            boolean hasPay;
                            if (obj.getIsPay() == 1) {
                                hasPay = true;
                            } else {
                                hasPay = false;
                            }
                            OrderInfo mOrder = new OrderInfo();
                            //等位点单取消  需要整个取消  赋值批次号
                            if (obj.getTimeDishInfo() != null && obj.getTimeDishInfo().size() > 1) {
                                mOrder.setBatchId(obj.getBatchId());
                            } else if (TextUtils.isEmpty(obj.getOrderId())) {
                                //没有主订单取批次号
                                mOrder.setBatchId(obj.getBatchId());
                            } else {
                                mOrder.setOrderId(obj.getOrderId());
                            }
                            //赋值支付金额
                            mOrder.setPayAmount(obj.getPayPrice());
                            //赋值订单状态
                            mOrder.setOrderStatus(obj.getOrderStatus());

                            // dialogCancel is handed to the dialog for its progress display; the
                            // result comes back through onCancelOrderListener.
                            new CancelOrderDialog(getActivity(), mOrder, onCancelOrderListener, hasPay, reason, dialogCancel).show();
                        } else {
                            // Without a reason list no dialog opens and only a failure toast is
                            // shown.
                            Toast.makeText(getActivity(), "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };

        // The success screen opens only when result is true and isfail is false. The paid variant
        // adds the refunded amount, formatted from the saved payPrice; both variants pass any
        // returned coupons. The progress dialog is closed on every path.
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean result, boolean hadPay, boolean isfail, List<DisableDiscountBean> backCoupons) {
                if (result) {
                    if (!isfail) {
                        if (hadPay) {
                            Intent hadPayIntent = new Intent(getActivity(), CancelOrderOrDishSuccessActivity.class);
                            if (backCoupons != null) {
                                hadPayIntent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            hadPayIntent.putExtra("from", "hadPay");
                            hadPayIntent.putExtra("secondary_from", "hospital_order_list");
                            hadPayIntent.putExtra("money", OrderHelpUtils.formatTotal(payPrice));
                            hadPayIntent.putExtra("batchId", batchId);
                            hadPayIntent.putExtra("isBook", isBook);
                            hadPayIntent.putExtra("orderId", orderId);
                            startActivity(hadPayIntent);
                        } else {
                            Intent intent = new Intent(getActivity(), CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("isBook", isBook);
                            intent.putExtra("orderId", orderId);
                            intent.putExtra("secondary_from", "hospital_order_list");
                            if (backCoupons != null) {
                                intent.putExtra("backCoupons", (Serializable) backCoupons);
                            }
                            startActivity(intent);
                        }
                    } else {
                        UITools.Toast("订单取消失败");
                    }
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
        // Callback for the served confirmation: "00" and "03" each get a toast, other return codes
        // none.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean result, BaseInfo info) {//已上菜就餐中确认已上菜
                if (result) {
                    if ("00".equals(info.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(info.getReturnCode())) {
                        // "确认状态已经失效"
                        UITools.Toast("确认失败");
                    }
                    // The list reloads whenever the call itself succeeded, whatever the return
                    // code.
                    initData(true);

                } else {
                    UITools.Toast("确认失败");
                }
            }
        };
        // Callback for the no-seat confirmation: it reloads the list before toasting the return
        // code, and only a transport failure skips the reload.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean result, OnNoDeskSeatResult obj) {
                if (result) {
                    initData(true);
                    if ("00".equals(obj.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(obj.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };
        // Sends the row's order and batch ids with its status converted by
        // OrderHelpUtils.convertToOldStatu.
        rockOverListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder obj) {
                Map<String, String> rockOverParm = new HashMap<String, String>();
                rockOverParm.put("orderId", obj.getOrderId());
                rockOverParm.put("batchId", obj.getBatchId());
                rockOverParm.put("orderStatus", OrderHelpUtils.convertToOldStatu(obj.getOrderStatus()));
                HospitalOrderHttpRequest.rockOver(rockOverParm, onRockOverListener);
            }
        };
        // Sends the order id, converted status and this device's id.
        noDeskSeatListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder obj) {
                Map<String, String> parm = new HashMap<String, String>();
                parm.put("orderId", obj.getOrderId());
                parm.put("orderStatus", OrderHelpUtils.convertToOldStatu(obj.getOrderStatus()));
                parm.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(parm, onNoDeskSeatListener);
            }
        };
    }

    //自动打印厨打单
    private void printKitchenNew(BatchOrder orderInfo) {
        //1,本地打印厨打单
        PrintData printData = QNPrintManager.parseBatchOrderToPrintData(orderInfo);
        //过滤称重菜
        CommonUtils.filterNotWeightDishPrintData(printData);
        // Prints the kitchen ticket locally from the batch order, after weighed dishes are
        // filtered out of the print data.
        QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);
        //2.请求接口打印厨打单
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderInfo.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        params.put("printWhich", "0");
        params.put("isFullPrint", "1");
        // Also asks the server to print the ticket; success only shows a toast, and failure writes
        // the return code to the print log.
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult result) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action"
                        + "returnCode:" + returnCode);
            }
        });

    }

    /**
     * Hides the list, shows the empty view and clears the shared list; the caller still has to
     * call notifyDataSetChanged, as getOrderListListener does at its end.
     */
    public void initNoData() {
        //无数据
        listOrder.setVisibility(View.GONE);
        llNo.setVisibility(View.VISIBLE);
        if(departList!=null&&departList.size()>0){
            choose_time.setText(departList.get(currentPosition).getName());
        }

        batchOrderList.clear();
    }

    /**
     * Resets paging to page 1, turns pull-up back on and removes the end footer; removeFooterView
     * just returns false when the footer is not attached.
     */
    public void restoreData() {
        isLast = false;
        listOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listOrder.getRefreshableView().removeFooterView(footView);
        currentOrderPage = 1;
    }

    /**
     * Entry point for the host. It keeps the given list reference and enables both department
     * buttons only when the list is non-empty. Example: index 5 with a new list of 3 falls back to
     * 0. It then reloads page 1 with the dialog shown; with an empty list, departId keeps its
     * earlier value.
     */
    public void refresh(List<Department> departList,String day,String mealType) {

        this.departList=departList;
        this.dateDay=day;
        this.mealType=mealType;
        if(departList!=null&&departList.size()>0){
            choose_part.setEnabled(true);
            ll_choose_part.setEnabled(true);

            // Reuses the previously chosen index into the new list, or the first entry if it no
            // longer fits.
            if (currentPosition >= departList.size()) {
                currentPosition = 0;
            }
            choose_time_tv.setText(departList.get(currentPosition).getName());
            departId=departList.get(currentPosition).getId();
        }else{
            choose_part.setEnabled(false);
            ll_choose_part.setEnabled(false);
        }

        restoreData();
        initData(true);


    }

    /**
     * Clears isPrepare and drops the list dialog. The dialog reference is nulled so initData's
     * null check skips showing it until initView creates a new one in the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepare = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;


    }
}
