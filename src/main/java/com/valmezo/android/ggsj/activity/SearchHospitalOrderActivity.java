/*
 * Lets staff look up orders by typed text and act on each result: the search text plus the date,
 * meal type, order mode and desk number from the launching intent are sent to the server, and the
 * returned batches fill a list. Actions come back from the list adapter through CommonListener
 * fields and go to the server. A cancel first fetches reasons, then shows a cancel dialog, and
 * opens a success screen after it succeeds. A confirm or a no-desk seat request posts to the
 * server and then refreshes. A phone call runs through the CALL_PHONE permission dispatcher. The
 * listener fields are built in initListener before initView hands them to the adapter, so that
 * order must be kept.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.HospitalOrderListAdapter;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.DisableDiscountBean;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.book.BatchOrder;
import com.valmezo.android.ggsj.bean.book.BatchOrderInfo;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.dialog.CancelOrderDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnCancelOrderListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.print.bean.PrintData;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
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
 * The permission handler methods below are reached only through
 * SearchHospitalOrderActivityPermissionsDispatcher, which checks CALL_PHONE before calling them.
 */
@RuntimePermissions
public class SearchHospitalOrderActivity extends AppCompatActivity implements BaseDialogCallback {

    @BindView(R.id.iv_search_cancel)
    ImageButton search_cancel_iv;
    @BindView(R.id.et_search)
    EditText search_et;
    @BindView(R.id.rl_search)
    RelativeLayout search_layout;
    @BindView(R.id.setting_layout)
    LinearLayout setting_layout;
    @BindView(R.id.ll_no_data)
    LinearLayout no_data_layout;
    @BindView(R.id.pull_scroll)
    PullToRefreshListView order_lv;
    @BindView(R.id.back_img)
    ImageView back_img;
    private HospitalOrderListAdapter orderListAdapter;
    /**
     * The adapter receives this same list instance, so results are changed in place with clear and
     * addAll and then notifyDataSetChanged. Assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<BatchOrder> batchOrderList = new ArrayList<>();
    /**
     * The search icon is drawn at the left of the field only while the field is empty; myTW
     * removes and restores it.
     */
    private Drawable mIconSearchDefault;
    /**
     * The CommonListener fields are handed to the adapter and fire on row actions. The On*
     * listener fields receive the server results for those actions.
     */
    private CommonListener<BatchOrder> noDeskSeatListener;
    private CommonListener callPhoneListener;
    private CommonListener<BatchOrder> cancelOrderListener;
    private CommonListener<BatchOrder> rockOverListener;
    private CommonListener<BatchOrderInfo> getOrderListListener;
    private OnCancelOrderListener onCancelOrderListener;
    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private Dialog dialogCancel;
    /**
     * payPrice and batchId are recorded when a cancel starts and read later by
     * onCancelOrderListener to fill the success screen extras. A second cancel started before the
     * first returns overwrites them.
     */
    private int payPrice;
    private String batchId;
    /**
     * These filter values are copied from the intent once in onCreate and sent unchanged with
     * every query. deskNo stays null when the intent has no "deskNo" extra.
     */
    private String date;
    private String mealType;
    private String orderMode;
    private String deskNo;

    //loading等待提示框
    private BaseWaittingDialog baseDialog;

    /**
     * Typing never starts a search. A search runs only on the keyboard search action or on resume;
     * this watcher only handles clearing and the icon.
     */
    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field also empties the result list, so clearing the text through the
            // cancel button wipes the old results.
            if (s.toString().equals("")) {
                batchOrderList.clear();
                orderListAdapter.notifyDataSetChanged();
                search_et.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
            } else {
                search_et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    };

    /**
     * The kitchen ticket is sent to the local printer first and then requested again from the
     * server. A failed server request is only written to the SD card log; the local print has
     * already been issued by then.
     */
    private void printKitchenNew(BatchOrder batchOrder) {
        //解析数据
        PrintData printData = QNPrintManager.parseBatchOrderToPrintData(batchOrder);
        //增加需要称重的菜品打印开关的判断
        CommonUtils.filterNotWeightDishPrintData(printData);
        //直接在本地打印
        QNPrintManager.printLocalForSmartPos(printData, 0, 1, true, false);

        //接口请求后厨小票
        Map<String, String> params = new HashMap<>();
        params.put("orderId", batchOrder.getOrderId());
        params.put("placeDeviceId", Constant.getDeviceId());
        //打印厨房小票
        params.put("printWhich", "0");
        //完整打印
        params.put("isFullPrint", "1");
        PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {
            @Override
            public void onSuccess(GetOrderDetailPrintResult getOrderDetailPrintResult) {
                UITools.Toast("厨房单打印中...");
            }

            @Override
            public void onFailure(String returnCode) {
                PrintLogUtils.write2SDcard("接口请求失败/specificPrint/orderDetailPrint.action" +
                        "returnCode:" + returnCode);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.AppTheme2);

        } else {
            setTheme(R.style.AppThemeGGSJ);
        }
        // The activity is registered with ActivityHelper here and removed again in onDestroy.
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);
        ButterKnife.bind(this);
        date = getIntent().getStringExtra("date");
        mealType = getIntent().getStringExtra("mealType");
        orderMode = getIntent().getStringExtra("orderMode");
        if (getIntent().hasExtra("deskNo")) {
            deskNo = getIntent().getStringExtra("deskNo");
        }
        // initListener must run first, because initView passes the listener fields to the adapter
        // and they would still be null otherwise.
        initListener();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last search on return, for example after the cancel success screen closes,
        // so the statuses shown are fresh. An empty field skips the query.
        if (!TextUtils.isEmpty(search_et.getText().toString())) {
            initData();
        }
    }

    public void initView() {
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        search_et.setHint("输入“订单号”查询订单");
        search_et.addTextChangedListener(myTW);
        orderListAdapter = new HospitalOrderListAdapter(this, batchOrderList);
        orderListAdapter.setSearchNow(true);
        // The call action is wired only on devices that are not intelligent POS terminals;
        // elsewhere the adapter gets no call listener.
        if (!CommonUtils.isIntelligentPos()) {
            orderListAdapter.setCallPhoneListener(callPhoneListener);
        }
        orderListAdapter.setCancelOrderListener(cancelOrderListener);
        orderListAdapter.setRockOverListener(rockOverListener);
        orderListAdapter.setNoDeskSeatListener(noDeskSeatListener);
        // Pull-to-refresh is turned off, so a refresh comes only from a search or from initData
        // after an action.
        order_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        order_lv.setAdapter(orderListAdapter);

        search_et.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_et.clearFocus();
                    CommonUtils.hideSoftInput(SearchHospitalOrderActivity.this);
                    initData();
                    return true;
                }
                return false;
            }
        });
        // One cancel-progress dialog is created up front and passed to every CancelOrderDialog;
        // onCancelOrderListener dismisses it when the result arrives.
        dialogCancel = UITools.createLoadingDialog(this, "正在取消订单,请稍候...", false);
    }

    public void initListener() {
        // The adapter passes the phone number as an untyped object, which is cast to String before
        // the permission check.
        callPhoneListener = new CommonListener() {
            @Override
            public void response(Object obj) {
                SearchHospitalOrderActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SearchHospitalOrderActivity.this, (String) obj);
            }
        };
        // A null result means the request failed, and "00" means success. With "00" but no
        // batches, the no-data view shows. On failure the old rows are not cleared; the list view
        // is only hidden.
        getOrderListListener = new CommonListener<BatchOrderInfo>() {
            @Override
            public void response(BatchOrderInfo batchOrderInfo) {
                dismissBaseDialog();
                if (batchOrderInfo == null) {
                    UITools.Toast("请求数据失败");
                    initNoData();
                } else if ("00".equals(batchOrderInfo.getReturnCode())) {

                    no_data_layout.setVisibility(View.GONE);
                    order_lv.setVisibility(View.VISIBLE);
                    batchOrderList.clear();
                    if (batchOrderInfo.getBatchInfo() != null && batchOrderInfo.getBatchInfo().size() > 0) {
                        batchOrderList.addAll(batchOrderInfo.getBatchInfo());
                    } else {
                        initNoData();
                    }
                } else {
                    UITools.Toast(batchOrderInfo.getReturnMsg());
                    initNoData();
                }
                orderListAdapter.notifyDataSetChanged();
            }
        };
        // flag reports whether the cancel request succeeded. On success the list is refreshed. If
        // the order status had already lapsed, a failure toast shows in place of the success
        // screen. Otherwise hasPay picks the "hadPay" extras, which include the formatted
        // payPrice, or the "noPay" extras. The progress dialog is dismissed on every path.
        onCancelOrderListener = new OnCancelOrderListener() {
            @Override
            public void onReturn(boolean flag, boolean hasPay, boolean isOrderStatusDisable, List<DisableDiscountBean> disableDiscountBeens) {
                if (flag) {
                    initData();
                    //订单状态未失效时才跳转到取消成功页
                    if (!isOrderStatusDisable) {
                        if (hasPay) {
                            Intent intent = new Intent(SearchHospitalOrderActivity.this, CancelOrderOrDishSuccessActivity.class);
                            if (disableDiscountBeens != null) {
                                intent.putExtra("backCoupons", (Serializable) disableDiscountBeens);
                            }
                            intent.putExtra("from", "hadPay");
                            intent.putExtra("secondary_from", "hospital_order_list");
                            intent.putExtra("money", OrderHelpUtils.formatTotal(payPrice));
                            intent.putExtra("batchId", batchId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchHospitalOrderActivity.this, CancelOrderOrDishSuccessActivity.class);
                            intent.putExtra("from", "noPay");
                            intent.putExtra("batchId", batchId);
                            intent.putExtra("secondary_from", "hospital_order_list");
                            if (disableDiscountBeens != null) {
                                intent.putExtra("backCoupons", (Serializable) disableDiscountBeens);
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
        // Records price and batch id for the success screen, fetches the cancel reasons, and then
        // opens CancelOrderDialog with the reasons, the paid flag and the shared progress dialog.
        cancelOrderListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(final BatchOrder batchOrder) {
                payPrice = batchOrder.getPayPrice();
                batchId = batchOrder.getBatchId();
                showBaseDialog("正在获取原因，请稍候...");
                HttpRequest.getCancelDishReason("100", new CommonListener() {
                    @Override
                    public void response(Object obj) {
                        dismissBaseDialog();
                        if (obj != null) {
                            // The reason list is cast without a check, and a fixed "other reason"
                            // entry is appended as the last choice.
                            List<String> list = (List<String>) obj;
                            list.add("其他原因");
                            boolean hasPay;
                            // The order counts as paid only when getIsPay() is exactly 1; any
                            // other value is treated as unpaid.
                            if (batchOrder.getIsPay() == 1) {
                                hasPay = true;
                            } else {
                                hasPay = false;
                            }
                            OrderInfo mOrder = new OrderInfo();
                            // The cancel id is chosen here. More than one timeDishInfo entry
                            // cancels the whole batch. With one entry and orderId "A1", orderId
                            // "A1" is used. With one entry and an empty orderId, the batch id is
                            // used.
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
                            new CancelOrderDialog(SearchHospitalOrderActivity.this, mOrder, onCancelOrderListener, hasPay, list,
                                    dialogCancel).show();
                        } else {
                            dismissBaseDialog();
                            Toast.makeText(SearchHospitalOrderActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        };
        // When flag is true, result is read without a null check. Code "00" and code "03" each
        // show a toast, other codes show none, and the list is refreshed in every case. When flag
        // is false, only a failure toast shows.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean flag, BaseInfo result) {
                if (flag) {
                    if ("00".equals(result.getReturnCode())) {
                        UITools.Toast("确认成功");
                    } else if ("03".equals(result.getReturnCode())) {
                        UITools.Toast("确认失败");
                    }
                    initData();
                } else {
                    UITools.Toast("确认失败");
                }
            }
        };
        // Same shape as onRockOverListener, except that the refresh starts before the toast and
        // "03" reports that the order has lapsed.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean flag, OnNoDeskSeatResult mResult) {
                if (flag) {
                    initData();
                    if ("00".equals(mResult.getReturnCode())) {
                        UITools.Toast("确认订单成功");
                    } else if ("03".equals(mResult.getReturnCode())) {
                        UITools.Toast("操作失败，订单已失效");
                    }
                } else {
                    UITools.Toast("确认订单失败");
                }
            }
        };
        rockOverListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder obj) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", obj.getOrderId());
                params.put("batchId", obj.getBatchId());
                // The order status is converted with convertToOldStatu before it is sent, as it is
                // for the no-desk seat request.
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(obj.getOrderStatus()));
                HospitalOrderHttpRequest.rockOver(params, onRockOverListener);
            }
        };

        // Unlike the confirm request, this one sends the device id and no batch id.
        noDeskSeatListener = new CommonListener<BatchOrder>() {
            @Override
            public void response(BatchOrder obj) {
                Map<String, String> params = new HashMap<>();
                params.put("orderId", obj.getOrderId());
                params.put("orderStatus", OrderHelpUtils.convertToOldStatu(obj.getOrderStatus()));
                params.put("placeDeviceId", Constant.getDeviceId());
                HospitalOrderHttpRequest.noDeskSeat(params, onNoDeskSeatListener);
            }
        };
    }

    /**
     * Sets the adapter's highlight string to the current text and then queries. The waiting dialog
     * shown here is dismissed in getOrderListListener. An empty field still sends an empty
     * searchKey when called from the keyboard action.
     */
    public void initData() {
        orderListAdapter.setChangeColorStr(search_et.getText().toString());
        Map<String, String> params = new HashMap<>();
        params.put("searchKey", search_et.getText().toString());
        params.put("date", date);
        params.put("mealType", mealType);
        params.put("orderMode", orderMode);
        params.put("deskNo", deskNo);
        showBaseDialog("请求数据，请稍候...");
        HospitalOrderHttpRequest.queryOrderListByOpera(this, params, getOrderListListener);
    }

    @OnClick({R.id.back_img, R.id.iv_search_cancel})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                // Clearing through setText fires myTW, which empties the list and restores the
                // search icon.
                if (!TextUtils.isEmpty(search_et.getText().toString())) {
                    search_et.setText("");
                    search_et.requestFocus();
                }
                break;
        }
    }

    /**
     * Only swaps which view is visible; the list data and the adapter are left as they are.
     */
    public void initNoData() {
        no_data_layout.setVisibility(View.VISIBLE);
        order_lv.setVisibility(View.GONE);
    }

    /**
     * The waiting dialog is created on first use and then reused for each later message.
     */
    @Override
    public void showBaseDialog(String msg) {
        if (baseDialog == null) {
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        baseDialog.show(msg);
    }

    @Override
    public void dismissBaseDialog() {
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses, while its window still has focus.
        CommonUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The waiting dialog is dismissed and dropped so it does not outlive the activity's
        // window.
        super.onDestroy();
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
    }

    /**
     * Reached only once CALL_PHONE is held, either directly from the dispatcher or through the
     * pending request's grant.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission(String userPhone) {
        CommonUtils.Mobil_call(userPhone, this);
    }


    /**
     * Called when a denial comes back and the system will no longer show the rationale. The dialog
     * offers a way to open settings, because a fresh request would not prompt the user.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        String[] btns = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(SearchHospitalOrderActivity.this, null, true, null, btns, "请打开重庆餐饮帮电话相关权限");
    }

    /**
     * The pending request is passed to the dialog so that its buttons can proceed with the system
     * prompt or cancel it.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        String[] btns = {getString(R.string.phone_permission_warn), "取消", "允许"};
        UITools.showPermissionDialog(SearchHospitalOrderActivity.this, request, false, null, btns, "请打开重庆餐饮帮电话相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void permissionDenied() {
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * Results are forwarded so the dispatcher can match its request code and resume or reject the
     * pending call.
     */
    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchHospitalOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
