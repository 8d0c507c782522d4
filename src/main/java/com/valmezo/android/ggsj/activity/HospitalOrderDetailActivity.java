/*
 * Shows the detail of one hospital order. onCreate reads orderId and batchId from the launching
 * Intent and hands the layout's fragment a refresh callback. Each onResume runs initData, which
 * shows a loading dialog and requests the detail. The reply arrives in hospitalListener, which
 * passes the result to the fragment, caches the phone, status and detail, and retitles the screen
 * from them. call() dials the cached userPhone and is reached only through the CALL_PHONE
 * permission handlers further down.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.GetHospitalOrderDetailResult;
import com.valmezo.android.ggsj.bean.book.HospitalOrderDetail;
import com.valmezo.android.ggsj.fragment.HospitalOrderDetailFragment;
import com.valmezo.android.ggsj.http.HospitalOrderHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnGetHospitalOrderDetailListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.NewMsgRedDotUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 医院订单详情页
 */
@RuntimePermissions
public class HospitalOrderDetailActivity extends BaseActivity {

    private HospitalOrderDetailFragment hospitalOrderDetail;
    private OnGetHospitalOrderDetailListener hospitalListener;

    private String orderId = "";
    private String batchId = "";
    private String userPhone = "";
    /**
     * Static, so every instance of this activity shares it and the last detail loaded wins;
     * setOrderTitle reads it together with orderDetail.
     */
    private static int ORDER_STATUS;

    /**
     * This activity itself, used as the context for the red-dot helper and for dialing.
     */
    private Context mContext=this;

    private CommonRequestListener listener;
    private HospitalOrderDetail orderDetail;
    private NewMsgRedDotUtils newMsgRedDotUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_order_detail);
        ButterKnife.bind(this);
        // Built before the extras are read; onNewIntent relies on it already existing.
        newMsgRedDotUtils = new NewMsgRedDotUtils(mContext);
        initTitle();
        initListener();
        Intent intent = getIntent();
        // Extras replace the empty-string defaults only when the key is present; a missing key
        // leaves "" to be sent in the request.
        if (intent.hasExtra("batchId")) {
            batchId = intent.getStringExtra("batchId");
        }
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        // Lookup works only after setContentView, since the fragment is declared in that layout.
        hospitalOrderDetail = (HospitalOrderDetailFragment) getSupportFragmentManager().findFragmentById(R.id.hospital_orderDetail_fragment);
        hospitalOrderDetail.setListener(listener);
    }

    private void initListener() {
        hospitalListener = new OnGetHospitalOrderDetailListener() {
            @Override
            public void onGet(boolean flag, GetHospitalOrderDetailResult result) {
                // When flag is true but result is null, no toast is shown and only the dialog is
                // dismissed.
                if (flag) {
                    if (result != null) {
                        if (result.getOrderDetail()!=null){
                            hospitalOrderDetail.setData(result);
                            if (result.getOrderDetail() != null) {
                                userPhone = result.getOrderDetail().getUserPhone();
                                // Both status and orderDetail must be cached before setOrderTitle,
                                // which reads them, runs on the next step.
                                ORDER_STATUS = result.getOrderDetail().getOrderStatus();
                                orderDetail =result.getOrderDetail();
                            }
                            setOrderTitle();
                        }else {
                            UITools.Toast("获取详情失败！");
                        }
                    }
                } else {
                    UITools.Toast("获取详情失败！");
                }
                // Runs on every path, closing the dialog opened by initData.
                dismissBaseDialog();
            }
        };
        listener = new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // The fragment must pass a Boolean: true reloads the detail, while false or null
                // does nothing.
                if (obj != null) {
                    boolean isRefresh = (boolean) obj;
                    if (isRefresh) {
                        initData();
                    }
                }
            }
        };
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches each time the screen returns to the foreground, including its first showing, so
        // onCreate does not fetch itself.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("订单详情");
    }


    /**
     * 初始化数据
     */
    private void initData() {
        showBaseDialog("正在获取订单详情，请稍候...");
        // The reply is handled by hospitalListener, which also closes the dialog.
        HospitalOrderHttpRequest.getHospitalOrderDetailById(orderId, batchId, hospitalListener);
    }

    private void setOrderTitle() {
        // Maps status and type to a title. For example, status 1 with orderType "1" gives "等待确认"
        // and any other type gives "已预订". Status 2 with a type other than "1" gives "备餐中" when
        // isPay is 1 and "已预订" otherwise. A status outside 0–5 keeps the previous title, such as
        // "订单详情".
        if (ORDER_STATUS == 0) {
            setTitle("待下单");
        } else if (ORDER_STATUS == 1) {
            if ("1".equals(orderDetail.getOrderType()))
                setTitle("等待确认");
            else
                setTitle("已预订");
        } else if (ORDER_STATUS == 2) {
            if ("1".equals(orderDetail.getOrderType()))
                setTitle("配送中");
            else {
                if (orderDetail.getIsPay()==1)
                    setTitle("备餐中");
                else
                    setTitle("已预订");
            }
        } else if (ORDER_STATUS == 3) {
            setTitle("已完成");
        } else if (ORDER_STATUS == 4) {
            setTitle("已取消");
        }else if(ORDER_STATUS==5){
            setTitle("配送中");
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Only updates the ids here; the reload comes from the onResume that follows a new intent.
        super.onNewIntent(intent);
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
            // Clears the red-dot records for the newly opened order, and only when an orderId
            // extra arrived.
            newMsgRedDotUtils.deletDataByOrderId(orderId);
        }
        if (intent.hasExtra("batchId")) {
            batchId = intent.getStringExtra("batchId");
        }
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        // userPhone is "" until a detail has loaded.
        CommonUtils.Mobil_call(userPhone, mContext);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        // Used when the user has blocked the prompt; the dialog offers a way to settings instead
        // of asking again.
        String[] dialogMsg = new String[]{getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        UITools.showPermissionDialog(this, null, true, null,
                dialogMsg, "请打开重庆餐饮帮电话相关权限");
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = new String[]{getString(R.string.phone_permission_warn), "取消", "知道了"};
        // The request is passed along so the dialog's buttons can proceed to the system prompt or
        // cancel.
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
        // Lets the dispatcher send request code 12 to call, gotoSetting or permissionDenied.
        HospitalOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public static Intent newIntent(String orderId, String batchId) {
        // Built on the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. Both
        // extras are always put, so onCreate takes them even when they are null.
        Intent intent = new Intent(GlobalContext.getInstance(), HospitalOrderDetailActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.valmezo.android.ggsj.hospitalOrderDetail");
        intent.putExtra("batchId", batchId);
        intent.putExtra("orderId", orderId);
        return intent;
    }

}
