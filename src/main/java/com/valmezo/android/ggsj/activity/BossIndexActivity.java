/*
 * Home screen that shows today's statistics, a grid of feature buttons and a network-error banner,
 * and routes each button tap to another screen. Each onResume re-reads the order-feature flag,
 * starts the statistics requests and fills the top text views from their callbacks, rebuilds the
 * function grid, and registers a receiver that onPause unregisters again. The grid adapter reports
 * taps through the listener built in initListener, so that listener must exist before
 * initFunctionRv runs. CAMERA-guarded actions go through the generated permissions dispatcher and
 * land in requestPermission, which starts the scan screen using the shared intent field.
 */
package com.valmezo.android.ggsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.FunctionRVAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AnnouncementListResponse;
import com.valmezo.android.ggsj.bean.TodayCouponStatisticsInfo;
import com.valmezo.android.ggsj.bean.TodayTransactionStatisticsInfo;
import com.valmezo.android.ggsj.dialog.AnnouncementDialog;
import com.valmezo.android.ggsj.dialog.OpenLetecomPlusdialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GraphicBtnOnClickListener;
import com.valmezo.android.ggsj.service.DownLoadService;
import com.valmezo.android.ggsj.utils.CompanyRightUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.NewAnnouncementRedDotUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.RvItemSpace;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions library generates BossIndexActivityPermissionsDispatcher from the annotated
 * CAMERA methods below; requests and results must go through it for those callbacks to fire.
 */
@RuntimePermissions
public class BossIndexActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView function_rv;
    private FunctionRVAdapter adapter;
    //判断是否开通点单下单
    private boolean isOpenFucOrder = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 makes the first
     * press always fall in the toast branch.
     */
    private long exitTime = 0;
    private TextView tvTodayOrderNum;
    private TextView tvTodayOrderMoneyNum;
    private TextView tvTodayReturnCoupon;
    private TextView tvTodayCouponCheckCouponNum;
    private GraphicBtnOnClickListener graphicBtnOnClickListener;
    /**
     * Set only by initFunctionRv; the employee branch with neither trade id "15" nor openFuc
     * leaves the previous value in place.
     */
    private String functionType;
    /**
     * Shared by onClick, requestPermission and the grid listener; onClick replaces it with a new
     * Intent, the grid listener only calls setClass and putExtra on it, so extras put there by
     * earlier taps stay on it.
     */
    private Intent intent = new Intent();
    private LoginValueUtils loginValueUtils;
    //功能列表项间距
    private int spacing;
    /**
     * Kept so initFunctionRv can remove the decoration it added on an earlier run before adding a
     * new one.
     */
    private RvItemSpace rvItemSpace;

    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListener runs before onResume, which matters because initFunctionRv passes
        // graphicBtnOnClickListener to the adapter and a null listener would be handed over
        // otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_index);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        //初始化功能按钮点击监听
        initListener();
        //初始化控件
        initView();
        //初始化下载服务
        Intent downLoadIntent = new Intent(this, DownLoadService.class);
        startService(downLoadIntent);
        title_txt.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so a change in company rights since the last visit picks the
        // right statistics request and screen targets.
        isOpenFucOrder = openFucOrder();
        // Set before the query so a response that arrives while resumed may show the announcement
        // dialog; onPause clears it again.
        isShowAnnouncementDialog = true;
        queryLastAnnouncement();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.ggsj.has_new_message_arrived");
        intentFilter.addAction("com.valmezo.android.ggsj.has_new_announcement");
        intentFilter.addAction("com.valmezo.android.ggsj.hasChangeAuthRightAction");
        intentFilter.addAction("com.qncloud.android.ggsj.show_net_erro");
        intentFilter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // screen is in front and each resume adds exactly one registration.
        registerReceiver(broadcastReceiver, intentFilter);
        NewAnnouncementRedDotUtils redDotUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
        // The red dot is shown whenever the stored unread-announcement list is non-empty, e.g. 2
        // entries shows it and 0 hides it.
        if (redDotUtils.getAllData().size() != 0) {
            tv_red_dot.setVisibility(View.VISIBLE);
        } else {
            tv_red_dot.setVisibility(View.GONE);
        }
        setTitle(AppUtils.getAppName());
        showBaseDialog("正在获取数据，请稍候...");
        // Trade id "15" takes the new-order layout even when the order feature is off; in that
        // path a boss gets only transaction statistics, while an employee also gets coupon
        // statistics for the two lower views.
        if (isOpenFucOrder || "15".equals(loginValueUtils.getTradeId())) {
            //新下单
            initFunOrderToptext();
            GGSJHttpRequest.getTodayTransactionStatistics(new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    BossIndexActivity.this.dismissBaseDialog();
                    if (obj != null) {
                        setFunOrderTopText((TodayTransactionStatisticsInfo) obj);
                    }
                }
            });
            // For a boss, setFunOrderTopText fills the lower two views from transaction data, so
            // coupon statistics are fetched only for employees.
            if (!loginValueUtils.isBossLogin()) {
                HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        // With two requests in flight, whichever responds first dismisses the
                        // loading dialog; the second dismiss runs on an already dismissed dialog.
                        BossIndexActivity.this.dismissBaseDialog();
                        if (obj != null) {
                            TodayCouponStatisticsInfo todayCouponStatisticsInfo = (TodayCouponStatisticsInfo) obj;
                            tvTodayReturnCoupon.setText(formatCount(todayCouponStatisticsInfo.getReturnCouponSendNum()));
                            tvTodayCouponCheckCouponNum.setText(formatCount(todayCouponStatisticsInfo.getReturnCouponVerifyNum()));
                        }
                    }
                });
            }

        } else {
            //老下单
            initNoFunOrderTopText();
            // Old-order path: all four top views come from coupon statistics and this single
            // response dismisses the loading dialog.
            HttpRequestNew.getTodayCouponStatistics(new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    BossIndexActivity.this.dismissBaseDialog();
                    if (obj != null) {
                        setNoFunOrderText((TodayCouponStatisticsInfo) obj);
                    }
                }
            });

        }
        // Rebuilt on every resume because merchant type, trade id and rights decide the column
        // count and spacing.
        initFunctionRv();
        // The banner state is checked once here; later changes arrive through the show/hide
        // broadcasts handled by the receiver.
        if (NetworkManage.getInstance().getAccessInternet() == 0) {
            //不能连接公网
            rlNetworkErro.setVisibility(View.VISIBLE);
            // A net type of 0 picks the "network unavailable" text, any other value the "cannot
            // reach server" text; the receiver uses the same rule.
            if (NetworkManage.getInstance().getNetType() == 0) {
                txtNetworkErro.setText("当前网络不可用，请检查网络设置");
            } else {
                txtNetworkErro.setText("无法连接服务器，请检查网络设置");
            }
        } else { //可访问公网
            rlNetworkErro.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowAnnouncementDialog = false;
        // Paired with registerReceiver in onResume; clearing isShowAnnouncementDialog first keeps
        // a late announcement response from opening a dialog on a paused screen.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Replaces the base header's back icon with a settings entry and shows the message icon; both
     * header views and title_txt come from BaseActivity.
     */
    private void initView() {
        back_img.setImageResource(R.mipmap.ic_setting);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BossIndexActivity.this, SetingActivity.class));
            }
        });
        more_img.setVisibility(View.VISIBLE);
        more_img.setImageResource(R.mipmap.ic_msg);
        more_img.setOnClickListener(this);
        tvTodayOrderNum = ((TextView) findViewById(R.id.tv_today_order_num));
        tvTodayOrderMoneyNum = ((TextView) findViewById(R.id.tv_today_order_money));
        tvTodayReturnCoupon = ((TextView) findViewById(R.id.tv_today_return_coupon));
        tvTodayCouponCheckCouponNum = ((TextView) findViewById(R.id.tv_today_coupon_check_coupon_num));
        function_rv = ((RecyclerView) findViewById(R.id.function_rv));
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent here drops any class or extras left on the shared field by earlier grid
        // taps.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.more_img:
                intent.setClass(this, AnnouncementActivity.class);
                startActivity(intent);
                break;
            case R.id.title_txt:
                intent.setClass(this, CompanyInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Back needs two presses within 2000 ms to exit, e.g. a press at 10000 ms with exitTime 0
     * shows the toast and stores 10000, and a press at 11500 ms (difference 1500) calls exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning false here consumes nothing, but super is skipped, so the first press does
            // not finish the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            }
            // After exit, control still reaches super.onKeyDown with the back key.
            ActivityHelper.getInstance().exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when both the electronic menu right and the order right are present; either
     * missing gives false.
     */
    private boolean openFucOrder() {
        return (CompanyRightUtils.getHasFunc("electronicMenu")) && (CompanyRightUtils.getHasFunc("order"));
    }

    /**
     * Empty or null input shows an empty string; otherwise parsing and re-printing drops leading
     * zeros, e.g. "007" becomes "7", and non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private String formatCount(String num) {
        return TextUtils.isEmpty(num) ? "" : "" + Integer.parseInt(num);
    }


    /**
     * 没有开启新功能点单下单时使用
     */
    private void initNoFunOrderTopText() {

    }

    /**
     * 开启新功能点单下单时使用
     */
    private void initFunOrderToptext() {

    }

    /**
     * 开启新功能点单下单时使用
     */
    private void setFunOrderTopText(TodayTransactionStatisticsInfo obj) {

        TodayTransactionStatisticsInfo todayTransactionStatisticsInfo = obj;
        // Both amounts are multiplied by 100 before formatting, e.g. an average of "12.5" passes
        // 1250.0 to formatTotal.
        String averagtvConsumption =
                OrderHelpUtils.formatTotal(Double.valueOf(todayTransactionStatisticsInfo.getAverageConsumeAmount())
                        * 100);
        String consumeAmount =
                OrderHelpUtils.formatTotal(Double.valueOf(todayTransactionStatisticsInfo.getConsumeAmount()) * 100);
        // The order count is shown for every login; the other three views are filled here only for
        // a boss and otherwise by the coupon request in onResume.
        tvTodayOrderNum.setText(todayTransactionStatisticsInfo.getOrderNum());
        // For a boss the three lower views show unfinished order count, consumed amount and
        // average amount in that order.
        if (loginValueUtils.isBossLogin()) {
            //老板才知道 营业统计信息
            tvTodayOrderMoneyNum.setText(todayTransactionStatisticsInfo.getNotOverOrderNum());
            tvTodayReturnCoupon.setText(consumeAmount);
            tvTodayCouponCheckCouponNum.setText(averagtvConsumption);
        }
    }

    /**
     * 没有开启新功能点单下单时使用
     */
    private void setNoFunOrderText(TodayCouponStatisticsInfo obj) {
        // Each null field becomes an empty string so setText never receives null.
        TodayCouponStatisticsInfo todayCouponStatisticsInfo = obj;
        String grouponRefundNum = todayCouponStatisticsInfo.getReturnCouponSendNum() == null
                ? "" : todayCouponStatisticsInfo.getReturnCouponSendNum();
        String grouponVerifyNum = todayCouponStatisticsInfo.getCouponSendNum() == null
                ? "" : todayCouponStatisticsInfo.getCouponSendNum();
        String couponSendNum = todayCouponStatisticsInfo.getReturnCouponVerifyNum() == null
                ? "" : todayCouponStatisticsInfo.getReturnCouponVerifyNum();
        String couponVerifyNum = todayCouponStatisticsInfo.getCouponVerifyNum() == null
                ? "" : todayCouponStatisticsInfo.getCouponVerifyNum();
        // The local names do not follow the getters; the views show, top to bottom,
        // returnCouponSendNum, couponSendNum, returnCouponVerifyNum and couponVerifyNum.
        tvTodayOrderNum.setText(grouponRefundNum);
        tvTodayOrderMoneyNum.setText(grouponVerifyNum);
        tvTodayReturnCoupon.setText(couponSendNum);
        tvTodayCouponCheckCouponNum.setText(couponVerifyNum);
    }

    /**
     * 获取最新消息并判断,是否弹出公告框
     */
    private boolean isShowAnnouncementDialog;

    /**
     * Called from onResume and from the new-announcement broadcast; a dialog opens only when the
     * screen is resumed, no other announcement dialog is flagged as shown in GlobalContext, the id
     * differs from the stored last id, and the red-dot store still holds an entry for it.
     */
    private void queryLastAnnouncement() {
        GGSJHttpRequest.queryLastAnnouncement(new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                // A null response means no announcement, so nothing changes.
                if (obj != null) {
                    //判断是否显示公告框
                    if (isShowAnnouncementDialog && !GlobalContext.isShow) {
                        AnnouncementListResponse.AnnouncementItem item = (AnnouncementListResponse.AnnouncementItem) obj;
                        PreferenceUtils preferenceUtils = new PreferenceUtils(GlobalContext.getInstance());
                        // The stored id is compared with equals on this value, so a null from
                        // PreferenceUtils would throw here.
                        String lastAnnouncementId = preferenceUtils.get("lastAnnouncementId");
                        NewAnnouncementRedDotUtils redDotUtils = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                        //判断id是否相同
                        if (!lastAnnouncementId.equals(item.getAnnouncementId())) {
                            //判断是否查看过此公告
                            if (!TextUtils.isEmpty(redDotUtils.getValueByAnnouncementId(item.getAnnouncementId()))) {
                                // Storing the id first means the same announcement is not shown
                                // again on the next resume.
                                preferenceUtils.save("lastAnnouncementId", item.getAnnouncementId());
                                NewAnnouncementRedDotUtils redDotUtils1 = new NewAnnouncementRedDotUtils(GlobalContext.getInstance());
                                // Removing the entry marks it read; the count taken afterwards
                                // decides the red dot, e.g. 3 entries before removal leaves 2 and
                                // keeps it visible.
                                redDotUtils1.deletDataByannouncementIdId(item.getAnnouncementId());
                                int number = redDotUtils1.getAllData().size();
                                if (number != 0) {
                                    tv_red_dot.setVisibility(View.VISIBLE);
                                } else {
                                    tv_red_dot.setVisibility(View.GONE);
                                }
                                // The raw response object is passed to the dialog; it is the same
                                // item cast above.
                                AnnouncementDialog dialog = new AnnouncementDialog(BossIndexActivity.this, (AnnouncementListResponse.AnnouncementItem) obj);
                                dialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only after the dispatcher has confirmed CAMERA; "0" opens the scanner for scan
     * authorization and "1" for ordering, any other type does nothing.
     */
    @NeedsPermission("android.permission.CAMERA")
    void requestPermission(String type) {
        // Both branches reuse the shared intent field, so extras already on it from earlier grid
        // taps travel along too.
        if ("0".equals(type)) {
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("from", 0);//扫码授权
            startActivity(intent);
        } else if ("1".equals(type)) {
            intent.putExtra("from", 1);//点单
            intent.setClass(this, CaptureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Called when the user has chosen never to ask again; the dialog offers cancel and a settings
     * button, with true passed in place of a PermissionRequest.
     */
    @OnNeverAskAgain("android.permission.CAMERA")
    void gotoSetting() {
        String[] dialogMsg = new String[]{getString(R.string.camera_permission_warn_again)
                , "取消"
                , "去设置"};
        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * Called when the system wants a rationale; the PermissionRequest is handed to the dialog so
     * it can proceed or cancel the pending request.
     */
    @OnShowRationale("android.permission.CAMERA")
    void showWhy(PermissionRequest permissionRequest) {
        String[] dialogMsg = new String[]{getString(R.string.camera_permission_warn)
                , "取消"
                , "知道了"};
        UITools.showPermissionDialog(this, permissionRequest, false, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * A plain denial only shows a toast; the scan screen is not opened.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void requestAgain() {
        UITools.makeToast("授权权限失败", this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the generated dispatcher is what makes it call
        // requestPermission, showWhy, gotoSetting or requestAgain.
        BossIndexActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the listener the grid adapter calls with the button label; each case is keyed by that
     * label text, so a label not listed here does nothing when tapped.
     */
    public void initListener() {
        graphicBtnOnClickListener = new GraphicBtnOnClickListener() {
            @Override
            public void graphicOnClick(String btnType) {
                switch (btnType) {
                    case "经营统计":
                    case "统计":
                        //经营统计
                        if (isOpenFucOrder) {
                            // With the order feature on, statistics open the web screen; otherwise
                            // the native statistics screen.
                            intent.setClass(BossIndexActivity.this, BossStatisticsWebActivity.class);
                        } else {
                            intent.setClass(BossIndexActivity.this, BossStatisticsAcitivity.class);
                        }
                        startActivity(intent);
                        break;
                    case "验券":
                        // Merchant type "10" shows a dialog instead of the feature, passing "0"
                        // for coupon check, "1" for coupon return and "2" for membership; other
                        // merchant types go on to the right checks.
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            OpenLetecomPlusdialog openLetecomPlusdialog = new OpenLetecomPlusdialog(BossIndexActivity.this, "0");
                            openLetecomPlusdialog.show();
                        } else {
                            // The return exits only this listener call, leaving the shared intent
                            // unchanged.
                            if (!loginValueUtils.getHasVerifyCouponRight()) {
                                UITools.makeToast("尚未开通验券权限，请先让商家授权", BossIndexActivity.this);
                                return;
                            }
                            //验券
                            intent.setClass(BossIndexActivity.this, MainActivity.class);
                            intent.putExtra("from", "1");//验券
                            startActivity(intent);
                        }
                        break;
                    case "返券":
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            OpenLetecomPlusdialog openLetecomPlusdialog = new OpenLetecomPlusdialog(BossIndexActivity.this, "1");
                            openLetecomPlusdialog.show();
                        } else {
                            if (!loginValueUtils.getHasReturnCouponRight()) {
                                UITools.makeToast("尚未开通返券权限，请先让商家授权", BossIndexActivity.this);
                                return;
                            }
                            //返券
                            intent.setClass(BossIndexActivity.this, MainActivity.class);
                            intent.putExtra("from", "0");//返券
                            startActivity(intent);
                        }
                        break;
                    // With the order feature off, ordering opens the device authorization list
                    // instead of a menu.
                    case "点单":
                    case "点菜":
                        if (isOpenFucOrder) {
                            //区分桌位
                            if (loginValueUtils.getIsDistinguishTable()) {
                                // Table-based ordering needs the camera to scan a table code, so
                                // it goes through the permission check with type "1".
                                BossIndexActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BossIndexActivity.this, "1");
                            } else {
                                intent.setClass(BossIndexActivity.this, ChooseDishesActivity.class);
                                intent.putExtra("from", "orderDish");
                                startActivity(intent);
                            }
                        } else {
                            //跳授权列表
                            intent.setClass(BossIndexActivity.this, AuthDeviceListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "开发票":
                        //开发票功能
                        if (!CompanyRightUtils.openInvoice()) {
                            // Company-level invoice support is checked before the user's own
                            // invoice right, and openFuc then picks the list screen or the direct
                            // invoicing screen.
                            UITools.makeToast("您未开通发票功能", BossIndexActivity.this);
                            return;
                        }
                        if (!loginValueUtils.getHasInvoiceRight()) {
                            UITools.makeToast("尚未开通发票权限，请先让商家授权", BossIndexActivity.this);
                            return;
                        }
                        if (CompanyRightUtils.openFuc()) {
                            InvoiceListActivity.newInstance(BossIndexActivity.this);
                        } else {
                            InvoicingActivity.newInstance(BossIndexActivity.this);
                        }
                        break;

                    case "授权管理":
                        startActivity(new Intent(BossIndexActivity.this, AuthDeviceListActivity.class));
                        break;

                /*
                 * 扫码授权
                 */
                    case "扫码授权":
                        // Type "0" makes requestPermission open the scanner in scan-authorization
                        // mode once CAMERA is granted.
                        BossIndexActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BossIndexActivity.this, "0");
                        break;
                /**
                 * 收钱
                 */
                    case "收款":
                        intent.setClass(BossIndexActivity.this, PayeeOnlineActivity.class);
                        startActivity(intent);
                        break;
                    /*
                     * 收银管理
                     */
                    case "收银管理":
                        startActivity(new Intent(BossIndexActivity.this, RegisterManageActivity.class));
                        break;

                    case "交易记录":
                        startActivity(new Intent(BossIndexActivity.this, AccountBalanceActivity.class));
                        break;

                    case "会员管理":
                        if (!TextUtils.isEmpty(loginValueUtils.getMerchantType()) && "10".equals(loginValueUtils.getMerchantType())) {
                            OpenLetecomPlusdialog openLetecomPlusdialog = new OpenLetecomPlusdialog(BossIndexActivity.this, "2");
                            openLetecomPlusdialog.show();
                        } else {
                            if (!loginValueUtils.getHasMemberManagerRight()) {
                                UITools.makeToast("尚未开通会员权限，请先让商家授权", BossIndexActivity.this);
                                return;
                            }
                            //会员管理
                            MemberHttpRequest.isHaveLevel(BossIndexActivity.this, new CommonRequestListener() {
                                @Override
                                public void response(Object obj) {
                                    // The response is "1" when membership levels already exist and
                                    // "0" when they do not; an empty string means the request
                                    // failed, and any other value does nothing.
                                    String result = (String) obj;
                                    if (TextUtils.isEmpty(result)) {
                                        UITools.Toast("获取信息失败，请稍候重试！");
                                    } else if ("1".equals(result)) {
                                        //已初始化
                                        intent.setClass(BossIndexActivity.this, MemberShipManageActivity.class);
                                        startActivity(intent);
                                    } else if ("0".equals(result)) {
                                        // Only a boss may initialize membership levels; "where"
                                        // set to 1 is passed only on this path.
                                        if (loginValueUtils.isBossLogin()) {
                                            //未初始化
                                            intent.setClass(BossIndexActivity.this, MemberLevelActivity.class);
                                            intent.putExtra("type", 0);
                                            intent.putExtra("where", 1);
                                            startActivity(intent);
                                        } else {
                                            UITools.Toast("请用商家进行会员初始化！");
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case "会员设置":
                        // Unlike membership management this entry checks neither merchant type nor
                        // membership right before the request.
                        MemberHttpRequest.isHaveLevel(BossIndexActivity.this, new CommonRequestListener() {
                            @Override
                            public void response(Object obj) {
                                String result = (String) obj;
                                if (TextUtils.isEmpty(result)) {
                                    UITools.Toast("获取信息失败，请稍候重试！");
                                } else {
                                    // A local Intent shadows the field here, so no extras from
                                    // earlier taps are carried.
                                    Intent intent = new Intent();
                                    if ("1".equals(result)) {
                                        //已初始化
                                        intent.setClass(BossIndexActivity.this, MemberSettingActivity.class);
                                        intent.putExtra("from", 1);
                                        startActivity(intent);
                                    } else if ("0".equals(result)) {
                                        //未初始化
                                        intent.setClass(BossIndexActivity.this, MemberLevelActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        break;
                    // Order list access depends only on the user's order right, not on
                    // isOpenFucOrder.
                    case "订单":
                        if (!loginValueUtils.getHasOrderRight()) {
                            UITools.makeToast("尚未开通订单权限，请先让商家授权", BossIndexActivity.this);
                            return;
                        }
                        intent.setClass(BossIndexActivity.this, OrderListActivity.class);
                        startActivity(intent);
                        break;

                    case "返券活动":
                        Intent returnActivity = new Intent(BossIndexActivity.this, SettingReturnCouponPlansActivity.class);
                        // getBossLogin is compared with "1" to add the boss extra; a null value
                        // would throw here.
                        if (loginValueUtils.getBossLogin().equals("1"))
                            returnActivity.putExtra("from", "boss");
                        startActivity(returnActivity);
                        break;
                }
            }
        };

    }

    /**
     * Picks columns and item spacing from login role, trade id, merchant type and rights, e.g. a
     * boss with trade id "15" and invoicing on gets 4 columns at 45 dp, while a boss with openFuc
     * and invoicing on gets 3 columns at 10 dp.
     */
    public void initFunctionRv() {
        String merchantType = loginValueUtils.getMerchantType();
        int column = 0;
        // Employee branch: trade id "15" gives 2 or 3 columns by invoicing, openFuc gives 3 or 4,
        // anything else 3.
        if (!loginValueUtils.isBossLogin()) {
            //员工登录
            if ("15".equals(loginValueUtils.getTradeId())) {
                if (!CompanyRightUtils.openInvoice()) {
                    column = 2;
                } else {
                    column = 3;
                }
                functionType = "employee_shop_mode_business";
                spacing = 45;
            } else if ((CompanyRightUtils.openFuc())) {
                functionType = "employee_have_function";
                if (!CompanyRightUtils.openInvoice()) {
                    column = 3;
                    spacing = 45;
                } else {
                    column = 4;
                    spacing = 45;
                }
            } else {
                column = 3;
                spacing = 45;
            }
        } else {
            //老板登录
            if ("15".equals(loginValueUtils.getTradeId()) && CompanyRightUtils.openInvoice()) {
                // The two trade id "15" branches differ only in column count; merchant type "11"
                // and "10" are checked only after them.
                functionType = "boss_shop_mode_business";
                column = 4;
                spacing = 45;
            } else if ("15".equals(loginValueUtils.getTradeId()) && !CompanyRightUtils.openInvoice()) {
                functionType = "boss_shop_mode_business";
                column = 3;
                spacing = 45;
            } else if ("11".equals(merchantType)) {
                functionType = "letcom_plus_function";
                column = 4;
                spacing = 45;

            } else if ("10".equals(merchantType)) {
                functionType = "letcom_standard_function";
                column = 4;
                spacing = 45;
            } else if (CompanyRightUtils.openFuc()) {
                functionType = "have_order_function";
                // Here invoicing on gives fewer, wider-spaced columns than invoicing off, the
                // reverse of the other branches.
                if (CompanyRightUtils.openInvoice()) {
                    column = 3;
                    spacing = 10;
                } else {
                    column = 4;
                    spacing = 45;
                }
            } else if (!CompanyRightUtils.openFuc()) {
                functionType = "not_have_order_function";
                column = 3;
                spacing = 45;
            }
        }
        // Vertical scrolling is disabled so the grid lays out in full inside its parent instead of
        // scrolling itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, column) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        function_rv.setLayoutManager(gridLayoutManager);
        function_rv.setNestedScrollingEnabled(false);
        function_rv.setHasFixedSize(true);
        function_rv.setFocusable(false);

        adapter = new FunctionRVAdapter(this, 0);
        adapter.setGraphicBtnOnClickListener(graphicBtnOnClickListener);
        // initFunctionRv runs on every resume and on each rights-change broadcast; without this
        // removal the decorations would stack and the spacing would grow each time.
        if (rvItemSpace != null) {
            function_rv.removeItemDecoration(rvItemSpace);
        }
        // Spacing is given in dp and converted to pixels here; the column count is passed too so
        // the decoration knows the grid width.
        rvItemSpace = new RvItemSpace(ScreenUtils.dip2px(BossIndexActivity.this, spacing), column);
        function_rv.addItemDecoration(rvItemSpace);
        function_rv.setAdapter(adapter);
    }

    /**
     * 接收广播接收者发来的消息
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions from two prefixes are handled; only those added to the filter in onResume
            // can arrive while registered.
            String action = intent.getAction();
            if ("com.valmezo.android.ggsj.has_new_message_arrived".equals(action)) {
                //有新的订单转台产生
                adapter.showOrderRedHot("订单", true);
            } else if ("com.valmezo.android.ggsj.has_new_announcement".equals(action)) {
                queryLastAnnouncement();
            } else if ("com.valmezo.android.ggsj.hasChangeAuthRightAction".equals(action)) {
                // A rights change rebuilds the grid in place with new columns, spacing and a new
                // adapter.
                initFunctionRv();
            } else if ("com.qncloud.android.ggsj.show_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.VISIBLE);
                if (NetworkManage.getInstance().getNetType() == 0) {
                    txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                } else {
                    txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                }
            } else if ("com.qncloud.android.ggsj.hide_net_erro".equals(action)) {//网络通了
                rlNetworkErro.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Tapping the error banner opens a screen with network error details.
     */
    @OnClick(R.id.rl_network_erro)
    public void onViewClicked() {
        Intent intent = new Intent(this, NetworkErroDetailActivity.class);
        startActivity(intent);
    }
}
