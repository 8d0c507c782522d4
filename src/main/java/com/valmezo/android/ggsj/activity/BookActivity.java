/*
 * Runs the home screen of a hospital meal-ordering client. onCreate binds views and builds the
 * click listeners and the overflow menu. Each onResume re-reads the stored order mode and login
 * role to choose which tiles, captions and counters show, then fetches today's figures into them.
 * initView stores the mode in hospitalOrderMode, and the data callback reads it later. A receiver
 * registered in onResume and removed in onPause toggles the network-error banner. Logout and
 * company switching wipe the local database and the push account before leaving, and scanning asks
 * for camera access through a generated permission dispatcher.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BossCompanyInfo;
import com.valmezo.android.ggsj.bean.HospitalIndexBookbean;
import com.valmezo.android.ggsj.dboperation.DBHelper;
import com.valmezo.android.ggsj.dialog.LoginOutDialog;
import com.valmezo.android.ggsj.helper.ActivityHelper;
import com.valmezo.android.ggsj.helper.NetworkManage;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.GetHospitalIndexBookListener;
import com.valmezo.android.ggsj.popup.HomeMorePopupWindow;
import com.valmezo.android.ggsj.print.activity.PrintSettingMorePortActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * With this annotation PermissionsDispatcher generates BookActivityPermissionsDispatcher, which
 * routes the CAMERA request to the four annotated methods near the end of the class.
 */
@RuntimePermissions
public class BookActivity extends BaseActivity {

    /**
     * ButterKnife assigns these views in onCreate's bind call, and they are null until then. The
     * left, centre and right containers of the top and bottom rows are the clickable function
     * tiles; initView resets their listeners and visibility on every resume.
     */
    @BindView(R.id.iv_left_top)
    ImageView ivLeftTop;
    @BindView(R.id.tv_left_top)
    TextView tvLeftTop;
    @BindView(R.id.ll_left_top)
    LinearLayout llLeftTop;
    @BindView(R.id.iv_right_top)
    ImageView ivRightTop;
    @BindView(R.id.tv_right_top)
    TextView tvRightTop;
    @BindView(R.id.ll_right_top)
    LinearLayout llRightTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.iv_centre_top)
    ImageView ivCentreTop;
    @BindView(R.id.tv_centre_top)
    TextView tvCentreTop;
    @BindView(R.id.ll_centre_top)
    LinearLayout llCentreTop;
    @BindView(R.id.ll_order_today_count)
    LinearLayout llOrderTodayCount;

    @BindView(R.id.iv_centre_bottom)
    ImageView ivCentreBottom;
    @BindView(R.id.tv_centre_bottom)
    TextView tvCentreBottom;
    @BindView(R.id.ll_centre_bottom)
    LinearLayout llCentreBottom;

    @BindView(R.id.iv_left_bottom)
    ImageView ivLeftBottom;
    @BindView(R.id.tv_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.ll_left_bottom)
    LinearLayout llLeftBottom;

    @BindView(R.id.ll_empty_bottom)
    LinearLayout llEmptyBottom;

    @BindView(R.id.view_1px_hight)
    View view1pxHight;
    @BindView(R.id.view_1px_width)
    View view1pxWidth;

    @BindView(R.id.ll_right_bottom)
    LinearLayout llRightBottom;

    @BindView(R.id.ll_function_button)
    LinearLayout llFunctionButton;

    @BindView(R.id.rl_network_erro)
    RelativeLayout rlNetworkErro;
    @BindView(R.id.txt_network_erro)
    TextView txtNetworkErro;

    /**
     * initData fills these counter views. initView shows or hides layBookCount and layOrderCount
     * according to the order mode.
     */
    @BindView(R.id.ll_today_book_count)
    LinearLayout llTodayBookCount;
    @BindView(R.id.tv_income_decial)
    TextView tvIncomeDecial;
    @BindView(R.id.tv_income_charge)
    TextView tvIncomeCharge;
    @BindView(R.id.lin_income_charge)
    LinearLayout linIncomeCharge;
    @BindView(R.id.tv_today_book_count)
    TextView tvTodayBookCount;
    @BindView(R.id.tv_today_order_count_text)
    TextView tvTodayOrderCountText;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.lin_today_order_count)
    LinearLayout linTodayOrderCount;
    @BindView(R.id.tv_trade_count)
    TextView tvTradeCount;
    @BindView(R.id.lin_count)
    LinearLayout linCount;
    @BindView(R.id.lay_book_count)
    LinearLayout layBookCount;
    @BindView(R.id.lay_order_count)
    LinearLayout layOrderCount;
    /**
     * initView replaces this with a new instance each time it runs, so listeners and callbacks
     * that read it later use the newest instance.
     */
    private  LoginValueUtils loginValueUtils;

    //状态码  1 预定 2 加餐 3 点餐
    public static final String BOOK_MODE = "1";
    public static final String BOOK_AND_ADDORDER_MODE = "2";
    public static final String BOOK_AND_ORDRE_MODE = "3";
    /**
     * Mode "4" is missing from the list above. initView treats it as ordering only: it hides the
     * booking counter and shows the order counter and the order tile.
     */
    public static final String ORDER_MODEL = "4";

    /**
     * initView copies this from LoginValueUtils, and the initData callback reads it to pick which
     * order count to show. It stays null until the first initView.
     */
    String hospitalOrderMode;//预定模式
    Dialog employeeDialog;
    String isBossLoginIn;


    /**
     * The order of calls matters. initVariable looks up more_img from the toolbar here, and
     * initView, which runs later from onResume, calls more_img.setVisibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);
        loginValueUtils = new LoginValueUtils();
        isBossLoginIn = loginValueUtils.getBossLogin();
        initListener();
        initVariable();
    }

    @Override
    protected void onResume() {
        // This request is sent with no listener. initView below reads whatever mode is already
        // stored in LoginValueUtils.
        GGSJHttpRequest.getHospitalOdrerMode(null);
        // The receiver is registered here and unregistered in onPause, so each visible period
        // holds one registration.
        registe();
        initView();
        initData();
        super.onResume();
    }

    /**
     * 查看网络异常详情
     */
    @OnClick(R.id.txt_network_erro)
    public void onViewClicked() {
        Intent intent = new Intent(this, NetworkErroDetailActivity.class);
        startActivity(intent);
    }

    /**
     * initListener creates these listeners once, and initView attaches them to the tiles again on
     * each resume.
     */
    View.OnClickListener toBookListener;
    View.OnClickListener toChargeListener;
    View.OnClickListener toAuthListener;
    View.OnClickListener toOrderListener;
    View.OnClickListener toOrdeListListener;
    View.OnClickListener toAddOrderListener;

    /**
     * The left-top tile opens dish selection with orderMode "10". The centre-top tile opens it
     * with "11" in mode "2" or "20" in mode "3". The right-top and left-bottom tiles open the
     * order list, the centre-bottom tile opens payment, and the right-bottom tile starts the
     * camera scan.
     */
    public void initListener() {
        //授权及远程API接入
        toAuthListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call goes through the generated dispatcher instead of calling
                // requestPermission directly. The scan screen therefore opens only once CAMERA is
                // granted, and the rationale or settings dialogs show otherwise.
                BookActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(BookActivity.this);
            }
        };
        //预定
        toBookListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "10");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //加餐
        toAddOrderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "11");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //收款入账
        toChargeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookActivity.this, PayeeOnlineActivity.class));
            }
        };

        //点餐
        toOrderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("orderMode", "20");
                intent.setClass(BookActivity.this, ChooseDishesForHospitalActivity.class);
                startActivity(intent);
            }
        };
        //已点餐
        toOrdeListListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BookActivity.this, HospitalOrderListActivity.class));
            }
        };
        // At this point only modes "2" and "3" get a centre-top action. initView later binds it
        // for mode "4" as well.
        if ("2".equals(loginValueUtils.getHospitalOrderMode())) {
            llCentreTop.setOnClickListener(toAddOrderListener);
        } else if ("3".equals(loginValueUtils.getHospitalOrderMode())) {
            llCentreTop.setOnClickListener(toOrderListener);
        }
        llLeftTop.setOnClickListener(toBookListener);
        llRightTop.setOnClickListener(toOrdeListListener);
        llLeftBottom.setOnClickListener(toOrdeListListener);
        llCentreBottom.setOnClickListener(toChargeListener);
        llRightBottom.setOnClickListener(toAuthListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with registe in onResume. The same receiver object is used both times, so
        // removing it here lets the next onResume register it again.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Shows a confirm dialog. Only the tv_sure button logs out; any other click just closes the
     * dialog.
     */
    private void outLogin() {
        employeeDialog = new LoginOutDialog(BookActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_sure) {
                    // The logout request goes out first. The enterprise id for the push unset is
                    // read before deleteAllInfos runs further down, and the local database is then
                    // emptied.
                    HttpRequestNew.loginOut(null);
                    //xiaomi
                    MiPushClient.unsetUserAccount(GlobalContext.getInstance(), loginValueUtils.getEntId(), null);
                    //删除数据库
                    DBHelper dbHelper = new DBHelper();
                    dbHelper.deleteDbData();
                    if (employeeDialog != null) {
                        employeeDialog.dismiss();
                    }
                    loginValueUtils.deleteAllInfos(true);
                    // The tracked activities are exited before the QR login screen is started from
                    // this activity's context.
                    ActivityHelper.getInstance().exit();
                    Intent intent = new Intent(BookActivity.this, QrCodeLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (employeeDialog != null) {
                        employeeDialog.dismiss();
                    }
                }
            }
        });
        employeeDialog.show();
    }

    /*
        初始化popwindow
     */
    private ImageView more_img;
    private HomeMorePopupWindow mPopup = null;

    /**
     * The menu entries depend on the role. For a non-boss login there is one entry, and position 0
     * means exit. For a boss, 0 is authorisation management, 1 is message notification and 2 is
     * print settings. Switch company follows only when the stored company-list string is
     * non-empty, and exit comes last, so exit sits at position 3 without a company list and at 4
     * with one.
     */
    private void initVariable() {
        List<String> lists = new ArrayList<>();
        if (!loginValueUtils.isBossLogin()) {
            lists.add("退出");
        } else {
            lists.add("授权管理");
            lists.add("新消息通知");
            lists.add("打印设置");
            if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                lists.add("切换企业");
            }
            lists.add("退出");
        }
        mPopup = new HomeMorePopupWindow(BookActivity.this, lists, new CommonListener<Integer>() {
            @Override
            public void response(Integer position) {
                // Each position is an index into the list built above, so this switch repeats the
                // same role and company-list checks to map an index back to its action. A boss
                // tapping index 3 with an empty company list reaches the else branch and logs out.
                switch (position) {
                    case 0:
                        if (!loginValueUtils.isBossLogin()) {
                            outLogin();

                        } else {
                            //打开授权管理界面
                            startActivity(new Intent(BookActivity.this, AuthDeviceListActivity.class));
                        }

                        break;
                    case 1:
                        //消息通知
                        startActivity(new Intent(BookActivity.this, RemindNewMSGActivity.class));
                        break;
                    case 2:
                        //打印设置
                        startActivity(PrintSettingMorePortActivity.newIntent());
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(loginValueUtils.getSeveralCompanyInfos())) {
                            toChooseEnt();
                        } else {
                            //退出
                            outLogin();
                        }
                        break;
                    case 4:
                        //退出
                        outLogin();
                        break;
                    default:
                        break;
                }
            }
        });

        // toolbar comes from BaseActivity. The button toggles the popup: it dismisses the popup if
        // it is showing and otherwise shows it anchored to itself.
        more_img = (ImageView) toolbar.findViewById(R.id.more_img);
        more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopup != null) {
                    if (mPopup.isShowing())
                        mPopup.dismissPopup();
                    else {
                        mPopup.showPopupWindow(more_img);
                    }
                }
            }
        });
    }

    /**
     * 页面填充
     */
    private void initView() {
        // The mode read here drives every switch and branch below in this method.
        loginValueUtils = new LoginValueUtils();
        hospitalOrderMode = loginValueUtils.getHospitalOrderMode();

        if (loginValueUtils.isBossLogin()) {
            setTitle("管理员");
        } else {
            setTitle("订餐员" + loginValueUtils.getDeviceName());
        }


        // A getAccessInternet value of 0 shows the banner. A getNetType value of 0 picks the
        // "network unavailable" text, and any other value picks the "cannot connect to server"
        // text; the broadcast receiver uses the same rule.
        if (NetworkManage.getInstance().getAccessInternet() == 0) {

            rlNetworkErro.setVisibility(View.VISIBLE);
            if (NetworkManage.getInstance().getNetType() == 0) {
                txtNetworkErro.setText("当前网络不可用，请检查网络设置");
            } else {
                txtNetworkErro.setText("无法连接服务器，请检查网络设置");
            }

        } else {
            rlNetworkErro.setVisibility(View.GONE);
        }

        // An empty mode hides the whole tile area. No case of the switch below matches "", so the
        // counter layouts keep the visibility they had before.
        if (("").equals(loginValueUtils.getHospitalOrderMode())) {
            llFunctionButton.setVisibility(View.GONE);
        } else {
            llFunctionButton.setVisibility(View.VISIBLE);
        }

        // Modes "2" and "3" both show both counters and differ only in the caption of the order
        // counter (add-meal count versus ordered count). Mode "1" shows only the booking counter,
        // and mode "4" shows only the order counter.
        switch (hospitalOrderMode) {
            case BOOK_MODE:
                layOrderCount.setVisibility(View.GONE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            case BOOK_AND_ADDORDER_MODE:
                tvTodayOrderCountText.setText("今日加餐单数");
                layOrderCount.setVisibility(View.VISIBLE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            case BOOK_AND_ORDRE_MODE:
                tvTodayOrderCountText.setText("今日点餐单数");
                layOrderCount.setVisibility(View.VISIBLE);
                layBookCount.setVisibility(View.VISIBLE);
                break;
            case ORDER_MODEL:
                layBookCount.setVisibility(View.GONE);
                layOrderCount.setVisibility(View.VISIBLE);
                tvTodayOrderCountText.setText("今日点餐单数");
        }
        // The home screen hides the base back button and shows the more button with its own icon.
        back_img.setVisibility(View.GONE);
        more_img.setVisibility(View.VISIBLE);

        more_img.setImageResource(R.mipmap.more_oprate_hospital);

        // The listeners are bound again on every resume, so a mode change since the last visit
        // moves the centre-top tile to the add-meal or order action. In mode "1" the tile keeps
        // its earlier listener but is hidden further down.
        llRightBottom.setOnClickListener(toAuthListener);
        llCentreBottom.setOnClickListener(toChargeListener);
        llLeftBottom.setOnClickListener(toOrdeListListener);
        llRightTop.setOnClickListener(toOrdeListListener);
        llLeftTop.setOnClickListener(toBookListener);
        if (BOOK_AND_ADDORDER_MODE.equals(hospitalOrderMode)) {
            llCentreTop.setOnClickListener(toAddOrderListener);
            ivCentreTop.setImageResource(R.mipmap.hospital_order);
            tvCentreTop.setText("加餐");
        } else if (BOOK_AND_ORDRE_MODE.equals(hospitalOrderMode) || ORDER_MODEL.equals(hospitalOrderMode)) {
            llCentreTop.setOnClickListener(toOrderListener);
            ivCentreTop.setImageResource(R.mipmap.hospital_order);
            tvCentreTop.setText("点餐");
        }
        // A boss login always gets the right-bottom scan tile, and other roles never do. In every
        // branch below, llEmptyBottom is visible exactly when the two 1px divider views are
        // hidden, and the reverse.
        llCentreBottom.setVisibility(View.VISIBLE);
        if (loginValueUtils.isBossLogin()) {
            llCentreBottom.setVisibility(View.VISIBLE);
            llRightBottom.setVisibility(View.VISIBLE);
            switch (hospitalOrderMode) {
                case BOOK_AND_ADDORDER_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case BOOK_AND_ORDRE_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case ORDER_MODEL:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.GONE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.GONE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    break;
                case BOOK_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.GONE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llOrderTodayCount.setVisibility(View.GONE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    llEmptyBottom.setVisibility(View.GONE);
                    break;
            }
        } else {
            llCentreBottom.setVisibility(View.VISIBLE);
            llRightBottom.setVisibility(View.GONE);
            switch (hospitalOrderMode) {
                case BOOK_AND_ADDORDER_MODE:
                    llRightTop.setVisibility(View.GONE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    llEmptyBottom.setVisibility(View.GONE);
                    break;
                case BOOK_AND_ORDRE_MODE:
                    llRightTop.setVisibility(View.GONE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.VISIBLE);
                    view1pxWidth.setVisibility(View.VISIBLE);
                    llEmptyBottom.setVisibility(View.GONE);
                    break;
                case ORDER_MODEL:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.VISIBLE);
                    llLeftTop.setVisibility(View.GONE);
                    llLeftBottom.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
                case BOOK_MODE:
                    llRightTop.setVisibility(View.VISIBLE);
                    llCentreTop.setVisibility(View.GONE);
                    llLeftTop.setVisibility(View.VISIBLE);
                    llLeftBottom.setVisibility(View.GONE);
                    llOrderTodayCount.setVisibility(View.GONE);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                    view1pxHight.setVisibility(View.GONE);
                    view1pxWidth.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 获取数据和数据填充
     */
    private void initData() {
        // The loading dialog is closed only inside the response callback below.
        showBaseDialog("正在加载...");

        GGSJHttpRequest.getBookData(new GetHospitalIndexBookListener() {
            @Override
            public void onGetBookbData(HospitalIndexBookbean hospitalIndexBookbean) {
                if (hospitalIndexBookbean != null && hospitalIndexBookbean.getData() != null) {
                    HospitalIndexBookbean.DataBean dataBean = hospitalIndexBookbean.getData();
                    // The formatted income is split at its first dot. For "123.45", tvIncomeCharge
                    // gets "123." and tvIncomeDecial gets "45". With no dot, indexOf gives -1, so
                    // the decimal view gets the whole string and the integer view gets "".
                    if (!"".equals(hospitalIndexBookbean.getData().getIncome() + "")) {
                        String todayIncome = OrderHelpUtils.formatTotal(Double.valueOf(dataBean.getIncome()));
                        tvIncomeDecial.setText(todayIncome.substring(todayIncome.indexOf(".") + 1));
                        tvIncomeCharge.setText(todayIncome.substring(0, todayIncome.indexOf(".") + 1));
                    }

                    // The booking count is always set. The second counter shows the add-meal count
                    // in mode "2" and the normal order count in modes "3" and "4". In mode "1" it
                    // is left unchanged, and its layout is hidden there.
                    tvTodayBookCount.setText(dataBean.getBookOrderCount() + "");
                    //预定并加餐模式
                    if (BOOK_AND_ADDORDER_MODE.equals(hospitalOrderMode)) {
                        tvTodayOrderCount.setText(dataBean.getExtarOrderCount() + "");
                    }
                    //预定加点餐模式
                    else if (BOOK_AND_ORDRE_MODE.equals(hospitalOrderMode) || ORDER_MODEL.equals(hospitalOrderMode)) {
                        tvTodayOrderCount.setText(dataBean.getNormalOrderCount() + "");
                    }

                    tvTradeCount.setText(dataBean.getGatheringCount() + "");
                }
                // This runs whether or not the response carried data, so an empty response still
                // closes the loading dialog.
                dismissBaseDialog();
            }
        });
    }

    /**
     * Holds the time of the last back press that showed the toast. Starting at 0 makes the first
     * press always count as more than 2000 ms ago.
     */
    private long exitTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app. A press at t=10000 shows the toast, stores
        // 10000 and returns false, so super's handling is skipped. A press at 11500 gives 1500,
        // which is not over 2000, so ActivityHelper's exit runs and then super handles the key. A
        // press at 12500 instead would give 2500 and show the toast again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return false;
            } else {
                ActivityHelper.getInstance().exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开扫描界面
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission() {
        // This is reached only through the dispatcher after CAMERA is granted. It opens the scan
        // screen with "from" set to 0.
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    /**
     * Runs after the user has chosen never to be asked again. Unlike showWhy, it passes true and
     * no pending request to the dialog.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        final String[] dialogMsg = {getString(R.string.camera_permission_warn_again), "取消", "去设置"};

        UITools.showPermissionDialog(this, null, true, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");

    }

    /**
     * Runs when a rationale is due, and hands the pending PermissionRequest to the dialog.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(final PermissionRequest request) {
        final String[] dialogMsg = {getString(R.string.camera_permission_warn), "取消", "知道了"};
        UITools.showPermissionDialog(this, request, false, null, dialogMsg, "请打开重庆餐饮帮相机相关权限");
    }

    /**
     * After a plain denial only a toast appears. A later tap on the scan tile asks for the
     * permission again.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败" , this);
    }


    /**
     * Passing the result on to the dispatcher is what triggers requestPermission or the denied and
     * never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BookActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * 注册网络广播
     */
    public void registe() {
        // Listens only for the two actions that show or hide the network-error banner.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qncloud.android.ggsj.show_net_erro");
        filter.addAction("com.qncloud.android.ggsj.hide_net_erro");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 广播接收
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is created with the activity, so registe and onPause pass the same
            // instance.
            String action = intent.getAction();
            // The show action picks its message by the same net-type rule as initView. The hide
            // action just removes the banner, and any other action is ignored.
            if ("com.qncloud.android.ggsj.show_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.VISIBLE);

                if (NetworkManage.getInstance().getNetType() == 0) {
                    txtNetworkErro.setText("当前网络不可用，请检查网络设置");
                } else {
                    txtNetworkErro.setText("无法连接服务器，请检查网络设置");
                }
            } else if ("com.qncloud.android.ggsj.hide_net_erro".equals(action)) {
                rlNetworkErro.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Boss端切换企业
     */
    public void toChooseEnt() {
        //删除数据库
        DBHelper dbHelper = new DBHelper();
        // The local database is cleared before the stored company-list JSON is read.
        dbHelper.deleteDbData();
        Gson gson = new Gson();
        // The TypeToken gives Gson the generic List<BossCompanyInfo> type, so each element is
        // built as a BossCompanyInfo.
        List<BossCompanyInfo> companyInfos = gson.fromJson(loginValueUtils.getSeveralCompanyInfos(), new TypeToken<List<BossCompanyInfo>>() {
        }.getType());
        Intent intent = new Intent(BookActivity.this, ChooseEntActivity.class);
        // The list is cast to Serializable to fit the extra. ChooseEntActivity also gets the admin
        // number and "from" set to "changeCompany", and the push account for the current
        // enterprise is unset only after that screen has been started.
        intent.putExtra("companyInfos", (Serializable) companyInfos);
        intent.putExtra("phone", loginValueUtils.getAdminNo());
        intent.putExtra("from", "changeCompany");
        startActivity(intent);
        MiPushClient.unsetUserAccount(GlobalContext.getInstance(), loginValueUtils.getEntId(), null);
    }
}
