/*
 * Searches orders by the text in a search field and shows the results in a pull-to-refresh list,
 * in one of three modes chosen by the "from" intent extra. Mode "1" uses NotPaymentOrderAdapter
 * with getNeedPayOrderList. Mode "2" uses InvoiceAdapter over a local list filled by
 * queryNoInvoiceOrder. Any other value, including a missing extra, uses OrderListAdapter with
 * getOrderListByUserPhone. onCreate builds the callbacks, initView creates the adapter for the
 * mode, and initData highlights the query, shows the loading dialog and sends the request whose
 * callback switches between the list and the empty-state view. EventBus events close the screen,
 * and phone calls go through the generated CALL_PHONE permission dispatcher.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.InvoiceAdapter;
import com.valmezo.android.ggsj.adapter.NotPaymentOrderAdapter;
import com.valmezo.android.ggsj.adapter.OrderListAdapter;
import com.valmezo.android.ggsj.beach.BeachPaymentOrderActivity;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.CommonEvent;
import com.valmezo.android.ggsj.bean.GetOrderDetailList;
import com.valmezo.android.ggsj.bean.InvoicedOrder;
import com.valmezo.android.ggsj.bean.OnNoDeskSeatResult;
import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.bean.QrUrlResult;
import com.valmezo.android.ggsj.bean.ReletResult;
import com.valmezo.android.ggsj.dialog.BaseWaittingDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.http.HttpRequest;
import com.valmezo.android.ggsj.http.InvoiceHttpRequest;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetOrderDetailListListener;
import com.valmezo.android.ggsj.listener.OnHttpRequestListener;
import com.valmezo.android.ggsj.listener.OnNoDeskSeatListener;
import com.valmezo.android.ggsj.listener.OnPrintListener;
import com.valmezo.android.ggsj.print.bean.GetOrderDetailPrintResult;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 搜索订单列表
 *
 */
@RuntimePermissions
public class SearchOrderActivity extends AppCompatActivity implements View.OnClickListener, BaseDialogCallback {

    private final String TAG = "SearchOrderActivity";

    private ImageView back_img;

    private ImageView iv_search_cancel;

    private PullToRefreshListView pull_scroll;

    private EditText et_search;

    private Intent intent;
    /**
     * Mode selector read once in onCreate; stays null when the extra is absent, which selects the
     * default order-list mode.
     */
    private String from;

    /**
     * Only the adapter for the current mode is ever created; the other two stay null, so every use
     * is guarded by the same "from" checks.
     */
    private OrderListAdapter orderAdapter;

    private NotPaymentOrderAdapter notPaymentOrderAdapter;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Owned by this activity and handed to invoiceAdapter, so it is only mutated in place
     * (clear/addAll) and never reassigned, keeping the adapter on the same list.
     */
    private List<InvoicedOrder.DataBean> noInvoicedOrders;

    public Dialog printing;
    /**
     * Shared loading dialog: shown by initData and the unpaid-order click, and dismissed by
     * whichever callback answers that request.
     */
    private Dialog dialog;
    private LinearLayout ll_no_data;

    private OnHttpRequestListener onRockOverListener;
    private OnNoDeskSeatListener onNoDeskSeatListener;
    private OnPrintListener onPrintListener;
    private CommonRequestListener commonRequestListener;
    private CommonListener callPhoneListener;
    private CommonListener<ReletResult> mCommonListener;
    private CommonListener<List<InvoicedOrder.DataBean>> queryNoInvoiceListener;
    /**
     * Built in the unpaid-order click before the pay URL request; commonRequestListener adds the
     * result to it when the response arrives.
     */
    private Intent intentToPay;

    /**
     * Created lazily by showBaseDialog and dismissed in onDestroy if still showing.
     */
    private BaseWaittingDialog baseDialog;

    private Drawable mIconSearchDefault;
    /**
     * The theme must be set before super.onCreate so the layout inflates with it. "from" is read
     * before initView, which branches on it. initLisener runs before initView because
     * OrderListAdapter is constructed with these listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setTheme(R.style.AppTheme2);
        }else {
            this.setTheme(R.style.AppThemeGGSJ);
        }

        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_order);

        intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("from")){
                from = intent.getStringExtra("from");
            }
        }

        initLisener();
        initView();
    }

    private void initLisener() {
        // Turn-over result: on success it broadcasts a list-update intent, toasts only for codes
        // "00" and "03" (other codes show nothing), then reruns the current search.
        onRockOverListener = new OnHttpRequestListener() {
            @Override
            public void onReturn(boolean success, BaseInfo info) {
                if (success) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(info.getReturnCode())) {
                        UITools.Toast("翻台成功");
                    } else if ("03".equals(info.getReturnCode())) {
                        UITools.Toast("翻台失败");
                    }
                    initData();
                } else {
                    UITools.Toast("翻台失败");
                }
            }
        };

        // Seating result, handled the same way as turn-over: broadcast, toast by return code,
        // rerun the search.
        onNoDeskSeatListener = new OnNoDeskSeatListener() {
            @Override
            public void onSeat(boolean success, OnNoDeskSeatResult info) {
                if (success) {
                    sendBroadcast(new Intent("com.valmezo.android.ggsj.update_order_list"));
                    if ("00".equals(info.getReturnCode())) {
                        UITools.Toast("入座成功");
                    } else if ("03".equals(info.getReturnCode())) {
                        UITools.Toast("入座失败");
                    }
                    initData();
                } else {
                    UITools.Toast("入座失败");
                }
            }
        };

        // Sends a kitchen print request for one order. With isPrintAll "all" only isFullPrint=1 is
        // added; with "add" isFullPrint=0 plus the added-dish orderIds; any other value sends
        // neither field.
        onPrintListener = new OnPrintListener() {
            @Override
            public void OnPrint(OrderInfo orderInfo, String isPrintAll, String orderIds, boolean isKetchen) {
                LogUtils.e(TAG, "要打印的订单号" + orderIds);
                Map<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderInfo.getOrderId());// 订单id
                params.put("placeDeviceId", Constant.getDeviceId());
                params.put("printWhich", "0");// 打印后厨
                if (isPrintAll.equals("all")) {// 打印整张订单全部
                    params.put("isFullPrint", "1");// 是全部订单
                } else if (isPrintAll.equals("add")) {// 打印加菜
                    params.put("isFullPrint", "0");// 是加菜
                    params.put("orderIds", orderIds);
                }
                PrintHttpRequest.orderDetailPrint(params, new GetInfoListener<GetOrderDetailPrintResult>() {

                    @Override
                    public void onSuccess(GetOrderDetailPrintResult o) {
                        UITools.Toast("厨房单打印中...");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        UITools.Toast("厨房单打印失败，请稍后重试！");
                        LogUtils.e(TAG, "订单详情点击打印按钮，发送打印请求失败");
                    }
                });
            }

        };

        // Receives the pay URL result for the unpaid-order click. A non-null result is cast to
        // QrUrlResult, attached to intentToPay and started. The loading dialog is dismissed in
        // both branches.
        commonRequestListener = new CommonRequestListener() {

            @Override
            public void response(Object o) {
                if (o != null) {
                    QrUrlResult result = (QrUrlResult) o;
                    intentToPay.putExtra("qrUrlResult", result);
                    startActivity(intentToPay);
                } else {
                    UITools.makeToast("获取失败", SearchOrderActivity.this);
                }
                dialog.dismiss();
            }
        };

        // Passes the phone number through the permission dispatcher so the call is placed only
        // after CALL_PHONE is granted.
        callPhoneListener = new CommonListener() {

            @Override
            public void response(Object o) {
                SearchOrderActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(SearchOrderActivity.this, o.toString());
            }
        };

        // Turns a ReletResult into a BeachPaymentOrderActivity launch using its order id, unpaid
        // amount, desk number and order number.
        mCommonListener = new CommonListener<ReletResult>() {
            @Override
            public void response(ReletResult o) {
                if (o != null) {
                    Intent intent = BeachPaymentOrderActivity.newIntent(SearchOrderActivity.this, o.getOrderId(), o.getUnPayAmount(), o.getDeskNo(), o.getOrderNo());
                    SearchOrderActivity.this.startActivity(intent);
                } else {
                    UITools.Toast("获取数据失败，请重试");
                }
            }
        };

        // Invoice search callback. It dismisses the loading dialog first, since mode "2" has no
        // other dismissal. A null or empty result only hides the list, leaving old entries in
        // noInvoicedOrders; otherwise the contents are replaced in place.
        queryNoInvoiceListener = new CommonListener<List<InvoicedOrder.DataBean>>() {
            @Override
            public void response(List<InvoicedOrder.DataBean> dataBeen) {
                if (null != dialog && dialog.isShowing()){
                    dialog.dismiss();
                }
                if (dataBeen == null || dataBeen.isEmpty()){
                    pull_scroll.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }else{
                    noInvoicedOrders.clear();
                    noInvoicedOrders.addAll(dataBeen);
                    invoiceAdapter.notifyDataSetChanged();
                    pull_scroll.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                }
            }
        };

    }

    /**
     * Runs the search for the current field text. The adapter gets the highlight string before the
     * request so rows bound from the new data mark the matching text.
     */
    private void initData() {
        if ("2".equals(from)){
            invoiceAdapter.setChangeColorStr(et_search.getText().toString());//给adapter设置匹配字符串
        }else if ("1".equals(from)){
            notPaymentOrderAdapter.setChangeColorStr(et_search.getText().toString());
        }else{
            orderAdapter.setChangeColorStr(et_search.getText().toString());
        }

        // A null dialog is skipped silently; dialog is created in initView, before any caller can
        // reach this method.
        if(dialog!=null && !dialog.isShowing()) {
            dialog.show();
        }
        if ("1".equals(from)){
            OrderHttpRequest.getNeedPayOrderList(et_search.getText().toString(), 0, new OnGetOrderDetailListListener() {

                @Override
                public void onGet(boolean success, GetOrderDetailList info) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (success) {
                        // Missing order data returns without changing the list or the empty view,
                        // leaving the previous results visible.
                        if (info == null || info.getOrder() == null) {
                            return;
                        }
                        notPaymentOrderAdapter.setData(info.getOrder());
                        notPaymentOrderAdapter.notifyDataSetChanged();
                        pull_scroll.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else if ("2".equals(from)){
            InvoiceHttpRequest.queryNoInvoiceOrder(et_search.getText().toString(),"",queryNoInvoiceListener);
        }else{
            OrderHttpRequest.getOrderListByUserPhone(
                    et_search.getText().toString(), new OnGetOrderDetailListListener() {

                        @Override
                        public void onGet(boolean success, GetOrderDetailList info) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (success) {
                                // Here only getOrder() is null-checked, not info itself.
                                if (info.getOrder() == null) {
                                    return;
                                }

                                orderAdapter.setData(info.getOrder());
                                orderAdapter.notifyDataSetChanged();
                                pull_scroll.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                pull_scroll.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }


    }

    /**
     * Creates both loading dialogs first, because NotPaymentOrderAdapter takes the loading dialog
     * in its constructor.
     */
    private void initView() {

        printing = UITools.createLoadingDialog(SearchOrderActivity.this, "正在打印，请稍候...", true);
        dialog = UITools.createLoadingDialog(SearchOrderActivity.this, "正在加载...", true);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.requestFocus();

        /** 添加文字变化监听事件**/
        et_search.addTextChangedListener(myTW);
        mIconSearchDefault = getResources().getDrawable(R.drawable.search);
        pull_scroll = (PullToRefreshListView) findViewById(R.id.pull_scroll);
        // Pull gestures are disabled, so the widget acts as a plain list and results only change
        // through initData.
        pull_scroll.setMode(PullToRefreshBase.Mode.DISABLED);

        if ("1".equals(from)){
            notPaymentOrderAdapter = new NotPaymentOrderAdapter(SearchOrderActivity.this, dialog);
            notPaymentOrderAdapter.setIsSearchNow(true);
            pull_scroll.setAdapter(notPaymentOrderAdapter);
        } else if("2".equals(from)){
            noInvoicedOrders = new ArrayList<InvoicedOrder.DataBean>();
            invoiceAdapter = new InvoiceAdapter(this,noInvoicedOrders);
            invoiceAdapter.setSearchNow(true);
            pull_scroll.setAdapter(invoiceAdapter);
        }else{
            // Default mode takes its hint from CartingToDeliveryUtils; mode "2" sets its own hint
            // further down, and mode "1" keeps the layout's hint.
            et_search.setHint(CartingToDeliveryUtils.getInstance(null).searchWarnTxt);
            orderAdapter = new OrderListAdapter(SearchOrderActivity.this, onRockOverListener, onNoDeskSeatListener,
                    onPrintListener, mCommonListener, pull_scroll);
            orderAdapter.setIsSearchNow(true);
            orderAdapter.setDialogCallback(this);
            // The call-phone action is wired only when the device is not an intelligent POS;
            // otherwise the adapter gets no call listener.
            if (!CommonUtils.isIntelligentPos()) {
                orderAdapter.setCallPhoneListener(callPhoneListener);
            }
            pull_scroll.setAdapter(orderAdapter);
        }

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(this);
        iv_search_cancel = (ImageView) findViewById(R.id.iv_search_cancel);
        iv_search_cancel.setOnClickListener(this);

        et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null, null, null);

        // Only the keyboard search action triggers a query. Clearing focus and hiding the keyboard
        // come first, and returning true consumes the action; any other action returns false so
        // default handling runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();// 强制隐藏键盘
                    CommonUtils.hideSoftInput(SearchOrderActivity.this);
                    initData();

                    return true;
                }
                return false;
            }
        });
        //发票搜索模式 发票列表
        if ("2".equals(from)){
            et_search.setHint("请输入手机号码或者手机号搜索发票");
        }

        // Looked up after the adapters are set, which is safe because it is only used inside
        // request callbacks.
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        //未付款列表页点击事件
        if ("1".equals(from)){
            pull_scroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For merchant type "20" the tapped order opens PaymentOrderActivity as a
                    // Parcelable extra. Any other type shows the loading dialog, formats the
                    // unpaid amount, prepares the QR screen intent and requests the pay URL, which
                    // commonRequestListener handles.
                    if (!TextUtils.isEmpty(new LoginValueUtils().getMerchantType())&&"20".equals(new LoginValueUtils().getMerchantType())){
                        OrderInfo orderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(position);
                        Intent intent1 = new Intent(SearchOrderActivity.this, PaymentOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderInfo", orderInfo);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }else{
                        if(!dialog.isShowing()) {
                            dialog.show();
                        }
                        OrderInfo orderInfo = (OrderInfo) notPaymentOrderAdapter.getItem(position);
                        String orderId = orderInfo.getOrderId();
                        String unPayAmount = OrderHelpUtils.formatTotal(orderInfo.getUnPayAmount());
                        intentToPay = PayeeOnlineQRcodeActivity.gotoPayeeOnlineQRcode(SearchOrderActivity.this, unPayAmount);
                        HttpRequest.getWXPayeeUrl(SearchOrderActivity.this.getApplicationContext(), orderId, unPayAmount, commonRequestListener);
                    }
                }
            });
        }

    }

    /**
     * Back closes the screen. Cancel clears the field only when it has text; setText("") then
     * triggers afterTextChanged, which empties the results.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_search_cancel:
                if (!TextUtils.isEmpty(et_search.getText().toString())){
                    et_search.setText("");
                    et_search.requestFocus();
                }
        }
    }

    /**
     * 文字变化监听器
     */
    private TextWatcher myTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Empty text empties the current mode's result list and restores the search icon;
        // non-empty text removes the icon. The list and empty-state visibility are left as they
        // were.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().equals("")) {
                if ("1".equals(from)){
                    ArrayList<OrderInfo> el = new ArrayList<OrderInfo>();
                    notPaymentOrderAdapter.setData(el);
                    notPaymentOrderAdapter.notifyDataSetChanged();
                }else if("2".equals(from)){
                    noInvoicedOrders.clear();
                    invoiceAdapter.notifyDataSetChanged();
                }else{
                    orderAdapter.setData(new ArrayList<>());
                    orderAdapter.notifyDataSetChanged();
                }
                et_search.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault,null,null,null);
            }else{
                et_search.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };

    /**
     * The soft keyboard is hidden before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        CommonUtils.hideSoftInput(SearchOrderActivity.this);
        super.onPause();
    }

    /**
     * Reruns the search whenever the screen returns with text in the field, so results are fetched
     * again. On first start the field is empty and nothing is sent.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (!TextUtils.isEmpty(et_search.getText().toString())){
            initData();
        }
    }

    /**
     * Dismisses the waiting dialog if still showing, then unregisters from EventBus to match the
     * registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != baseDialog){
            if(baseDialog.isShowing()){
                baseDialog.dismiss();
            }
            baseDialog = null;
        }
        ActivityHelper.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes this screen when either "user_pay_success" or "event_change_price_suc" is posted; any
     * other message is ignored.
     */
    @Subscribe
    public void onEventMainThread(CommonEvent myEvent) {
        String msg = myEvent.getMsg();
        // 用户支付完成
        if (msg.equals("user_pay_success")) {
            finish();
        }
        // 修改价格成功
        else if (msg.equals("event_change_price_suc")) {
            finish();
        }
    }

    /**
     * Implements BaseDialogCallback for OrderListAdapter. One waiting dialog is created on first
     * use and reused with each new message.
     */
    @Override
    public void showBaseDialog(String msg) {
        if(null == baseDialog){
            baseDialog = new BaseWaittingDialog(this, R.style.loading_dialog);
        }
        baseDialog.show(msg);
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    @Override
    public void dismissBaseDialog() {
        if(null != baseDialog && baseDialog.isShowing()){
            baseDialog.dismiss();
        }
    }

    /**
     * Invoked by the generated dispatcher only once CALL_PHONE is granted, then dials the given
     * number.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    void requestPermission(String phoneNum){
        CommonUtils.Mobil_call(phoneNum, SearchOrderActivity.this);
    }

    /**
     * Called when the user has permanently refused CALL_PHONE; shows a dialog with cancel and
     * go-to-settings choices and no pending request.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    void gotoSetting(){
        String permissionDesc = getString(R.string.phone_permission_warn_again);
        String[] dialogMsg = { permissionDesc, "取消", "去设置" };
        UITools.showPermissionDialog(this, null, true, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    /**
     * Called before the system prompt when a rationale is due; the pending request is handed to
     * the dialog so it can proceed or cancel.
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    void showWhy(PermissionRequest permissionRequest){
        //对于 权限 rationale 的处理方法
        String desc = getString(R.string.phone_permission_warn);
        String[] dialogMsg = { desc, "取消", "知道了" };
        UITools.showPermissionDialog(this, permissionRequest, false,
                null, dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    /**
     * Called when CALL_PHONE is refused this time; only a toast is shown and no call is made.
     */
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    void permissionDenied(){
        UITools.makeToast("授权权限失败", this);
    }

    /**
     * Forwards the result to the generated dispatcher, which routes it to requestPermission or to
     * the denial handlers above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SearchOrderActivityPermissionsDispatcher.onRequestPermissionsResult(SearchOrderActivity.this, requestCode, grantResults);
    }
}
