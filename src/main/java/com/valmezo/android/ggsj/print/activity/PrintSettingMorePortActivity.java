/*
 * Shows and edits this device's print settings: the two auto-print switches, the kitchen-ticket
 * font size and format, the printer list, and a count of failed print jobs. onCreate binds the
 * views, registers the settings-change receiver and draws the screen from locally stored values
 * read through QNPrinterSetting. It then fetches the device's configuration from the server, saves
 * it locally, redraws, and starts auto-connecting printers on a background thread. Each setting
 * change is sent to the server first and written to local storage only when the request succeeds.
 * The connection receiver lives from onStart to onStop and the settings receiver from onCreate to
 * onDestroy; both end by refreshing the views.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.adapter.PrinterConnectedListAdapter;
import com.valmezo.android.ggsj.print.bean.GlobalPrintConfig;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.bean.QueryGeneralConfigResult;
import com.valmezo.android.ggsj.print.popup.KitchenSettingPopupWindow;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多端口打印设置Activity
 */
public class PrintSettingMorePortActivity extends BaseActivity
{
    private static final String TAG = "PrintSettingMorePortActivity";
    /**
     * 全局配置：是否自动打印商家小票
     */
    @BindView(R.id.cb_auto_print_custom)
    CheckBox autoPrintCustomCb;
    /**
     * 全局配置：是否自动打印厨房单
     */
    @BindView(R.id.cb_auto_print_kitchen)
    CheckBox autoPrintKitchenCb;

    /**
     * 未打印计数
     */
    @BindView(R.id.tv_unprint_count)
    TextView unprintCountTv;

    /**
     * 打印机列表
     */
    @BindView(R.id.list_printer)
    NoScrollListView printerLv;

    /**
     * Arrow beside the font-size row; it is visible only while format "0" is active, because
     * format "1" locks the size to large.
     */
    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;
    /**
     * 厨房单格式
     */
    @BindView(R.id.tv_kitchen_format)
    TextView kitchenFormatTv;
    /**
     * 厨房单字体大小
     */
    @BindView(R.id.tv_kitchen_size)
    TextView kitchenSizeTv;
    /**
     * 添加其他打印机
     */
    @BindView(R.id.rl_add_other)
    RelativeLayout addOtherRl;
    /**
     * Add button shown in place of addOtherRl when there are no printers; both open
     * AddPrinterActivity through onAddPrinterClicked.
     */
    @BindView(R.id.ll_add)
    LinearLayout addLay;

    /**
     * 打印全类型配置
     */
    @BindView(R.id.ll_merchant_all_print)
    RelativeLayout merchantAllPrintLay;

    @BindView(R.id.auto_print_kitchen_tv)
    TextView auto_print_kitchen_tv;
    @BindView(R.id.kitchen_size_tv)
    TextView kitchen_size_tv;
    @BindView(R.id.kitchen_sign_tv)
    TextView kitchen_sign_tv;
    @BindView(R.id.ll_neworder)
    LinearLayout llNeworder;
    /**
     * Filled only by a successful loadGeneralData response; until then getPrintConfig returns null
     * for every id.
     */
    private   List<PrinterConfig> printerConfigs; //全局打印来的打印机配置信息

    /**
     * Printer manager singleton set in initData; the connection listener asks it for a printer's
     * status, so onCreate must run before onStart registers that receiver.
     */
    private   QNPrinterManager service = null;
    private   PrinterConnectReceiver receiver = null;
    private PrinterConnectedListAdapter adapter;

    /**
     * Built in initListener and handed to the adapter in initView, which is why onCreate calls
     * them in that order.
     */
    private   PrinterConnectedListAdapter.OnDeviceClickedListener listener = null;
    private   BroadcastReceiver allSettingReceiver ;
    /**
     * Holds only the most recently shown loading dialog; dismiss closes that one.
     */
    private Dialog dialog = null;

    public static Intent newIntent() {
        Intent intent = new Intent(GlobalContext.getInstance(), PrintSettingMorePortActivity.class);
        return intent;
    }

    /**
     * 自动打印厨房单按钮事件
     */
    @OnClick(R.id.cb_auto_print_kitchen)
    void onAutoPrintKitchenChecked()
    {
        // The CheckBox has already toggled when the click arrives, so isChecked gives the new
        // value the user wants.
        setAutoPrintKitchen(autoPrintKitchenCb.isChecked());
    }

    /**
     * 自动打印商家小票按钮事件
     */
    @OnClick(R.id.cb_auto_print_custom)
    void onAutoPrintCustomChecked()
    {
        setAutoPrintCustom(autoPrintCustomCb.isChecked());
    }

    /**
     * 商家全类型配置
     */
    @OnClick(R.id.ll_merchant_all_print)
    void onMerchantAllPrinterClicked()
    {
        startActivity(MerchantAllPrintInfoActivity.newIntent());
    }

    /**
     * 添加打印机
     */
    @OnClick(R.id.ll_add)
    void onAddPrinterClicked()
    {
        startActivity(AddPrinterActivity.newIntent());
    }


    /**
     * 字体大小
     */
    @OnClick(R.id.tv_kitchen_size)
    void kitchenTextSizeClicked()
    {
        KitchenSettingPopupWindow popupWindow = new KitchenSettingPopupWindow(this, CartingToDeliveryUtils.getInstance(null).kitchenOrder+"字体大小", 1);
        popupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener()
        {
            @Override
            public void onSet(String textSize)
            {
                LogUtils.d("字体大小", textSize);
                // A request is sent only when the chosen label differs from the one shown; picking
                // the current value does nothing and shows no dialog.
                if (!textSize.equals(kitchenSizeTv.getText().toString()))
                {
                    showDialog("正在设置，请稍后...");
                    // "大" maps to size "1" and any other choice to "0", matching showGlobalConfig,
                    // which shows "标准" for "0" and "大" for anything else.
                    if (textSize.equals("大"))
                    {
                        setKitchenSize("1");
                    }
                    else
                    {
                        setKitchenSize("0");
                    }
                }

            }
        });
        // rootView is set in initView, so this handler depends on onCreate having finished.
        popupWindow.showPopupWindow(rootView);
    }

    /**
     * 打印格式
     */
    @OnClick(R.id.tv_kitchen_format)
    void kitchenFormatClicked()
    {

        KitchenSettingPopupWindow popupWindow = new KitchenSettingPopupWindow(this, CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式", 2);
        popupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener()
        {
            @Override
            public void onSet(String format)
            {
                if (!format.equals(kitchenFormatTv.getText().toString()))
                {
                    showDialog("正在设置，请稍后...");
                    // The label equal to printFormatOneDish maps to format "1"; every other choice
                    // sends "0".
                    if (format.equals(CartingToDeliveryUtils.getInstance(null).printFormatOneDish))
                    {
                        setKitchenFormat("1");
                    }
                    else
                    {
                        setKitchenFormat("0");
                    }
                }

            }
        });
        popupWindow.showPopupWindow(rootView);
    }

    View rootView;

    /**
     * 失败打印
     */
    @OnClick(R.id.tv_unprint_count)
    void onPrintFailedClicked()
    {
        startActivity(PrintFailedContentActivity.newIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting_more_port);
        // Views must be bound first, because every later step reads or writes the bound fields.
        ButterKnife.bind(this);
        registerAllSettingReceiver();
        initData();
        initListener();
        // initView creates the adapter, so it has to run before loadGeneralData, whose success
        // path calls update and uses that adapter.
        initView();
        loadGeneralData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes the printer list and failed count each time the screen returns, for example
        // after adding a printer or leaving the failed-print screen.
        update();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A new connection receiver is created on each start, so list refreshes from connection
        // broadcasts happen only while the screen is visible.
        registerConnectReceiver();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        unRegisterConnectReceiver();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unRegisterAllSettingReceiver();
    }

    private void showDialog(String content) {
        // Each call builds a new dialog and overwrites the field, so only the latest one can be
        // dismissed later.
        dialog = UITools.createLoadingDialog(this, content, true);
        dialog.show();
    }

    private void dismiss() {
        // The null check matters because the auto-print switches call dismiss in their callbacks
        // without ever showing a dialog.
        if ( dialog != null) {
            dialog.dismiss();
        }
    }

    private void initData()
    {
        service = QNPrinterManager.getInstance();
    }

    private void initListener()
    {
        listener = new PrinterConnectedListAdapter.OnDeviceClickedListener()
        {

            @Override
            public void onClicked(String printerId) {
                // Null when the server config has not loaded yet or has no entry for this id; the
                // detail screen is then opened with the id alone.
                PrinterConfig config = getPrintConfig(printerId);
                Intent intent;
                if (config != null) {
                    intent = PrinterDetailActivity.newIntent(config, printerId);
                } else {
                    intent = PrinterDetailActivity.newIntent(printerId);
                }
                intent.putExtra("from","0");

                startActivity(intent);
            }
        };
    }

    private void initView()
    {
        setTitle(getString(R.string.print_setting));
        auto_print_kitchen_tv.setText("有新订单自动打印"+CartingToDeliveryUtils.getInstance(null).kitchenOrder); //厨房单
        kitchen_size_tv.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder+"字体大小");
        kitchen_sign_tv.setText(CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式");
        rootView = LayoutInflater.from(PrintSettingMorePortActivity.this).inflate(R.layout.activity_print_setting_more_port, null);

        //老板登录时才显示全类型打印配置
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // The full-type print configuration row is shown only when the boss account is logged in.
        if (loginValueUtils.isBossLogin())
        {
            merchantAllPrintLay.setVisibility(View.VISIBLE);
        }
        else
        {
            merchantAllPrintLay.setVisibility(View.GONE);
        }

        // 显示全局配置
        showGlobalConfig();
        // 打印机列表
        List<PrinterDataToShow> mShowList = QNPrinterSetting.getPrinterDataToShow();
        adapter = new PrinterConnectedListAdapter(this);
        printerLv.setAdapter(adapter);
        adapter.setData(mShowList);
        adapter.setOnDeviceClickedListener(listener);
        addOtherRl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onAddPrinterClicked();
            }
        });
        //暂无数据
        if (mShowList==null||mShowList.size()==0)
        {
            addOtherRl.setVisibility(View.GONE);
            addLay.setVisibility(View.VISIBLE);
        }
        else
        {
            addOtherRl.setVisibility(View.VISIBLE);
            addLay.setVisibility(View.GONE);
        }

    }

    private    void setPrintFailedView() {

        // Reads print records with PrintStatus 2 from the local greenDAO database.
        PrintRecordInfoDao printRecordInfoDao = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
        List<PrintRecordInfo> printRecordInfoList = printRecordInfoDao.queryBuilder()
                .where(PrintRecordInfoDao.Properties.PrintStatus.eq(2))
                .list();
        if (printRecordInfoList==null||printRecordInfoList.size()==0){
            unprintCountTv.setVisibility(View.GONE);

        } else {
            // 按打印单号去重计数
            List<String> outLineId = new ArrayList<>();
            // Counts distinct print outline ids rather than records: records with ids A, A, B show
            // "2条未打印".
            for (PrintRecordInfo printRecordInfo : printRecordInfoList) {
                if (!outLineId.contains(printRecordInfo.getPrintOutlineId())) {
                    outLineId.add(printRecordInfo.getPrintOutlineId());
                }
            }
            String showData = outLineId.size()+"条未打印";
            // The underline makes the count look like a link; tapping it opens
            // PrintFailedContentActivity.
            unprintCountTv.setText(Html.fromHtml("<u>"+showData+"</u>"));
            unprintCountTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示全局配置信息
     */
    private void showGlobalConfig()
    {
        // 自动打印厨房单
        boolean isAutoKitchen = QNPrinterSetting.getAutoPrintKitchen();
        autoPrintKitchenCb.setChecked(isAutoKitchen);

        // 自动打印小票
        boolean isAutoCustom = QNPrinterSetting.getAutoPrintCustom();
        autoPrintCustomCb.setChecked(isAutoCustom);

        // A size of "0" shows "标准"; any other value, null included, shows "大", because the check
        // is written as "0".equals.
        String kitchenSize = QNPrinterSetting.getPrintTextSize();
        String kitchenFormat = QNPrinterSetting.getPrintKitchenFormat();
        // Only "0" and "1" change the views; any other stored format leaves the labels and
        // clickability as they were.
        if ("0".equals(kitchenSize))
        {
            kitchenSizeTv.setText("标准");
        }
        else
        {
            kitchenSizeTv.setText("大");
        }

        //打印格式
        if (kitchenFormat.equals("0"))
        {
            kitchenFormatTv.setText("标准");
            QNPrinterSetting.setPrintKitchenFormat("0");
            //如果是标准单样式，则字体大小可以调整
            kitchenSizeTv.setFocusable(true);
            kitchenSizeTv.setClickable(true);
            iv_right_arrow.setVisibility(View.VISIBLE);
        }
        else if (kitchenFormat.equals("1"))
        {
            kitchenFormatTv.setText(CartingToDeliveryUtils.getInstance(null).printFormatOneDish);
            QNPrinterSetting.setPrintKitchenFormat("1");

            //如果是都单样式，则字体大小为大号，不可调整
            kitchenSizeTv.setText("大");
            kitchenSizeTv.setFocusable(false);
            kitchenSizeTv.setClickable(false);

            // 设置右侧的图标不可见
            iv_right_arrow.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取打印配置信息
     */
    private void loadGeneralData()
    {
        Map<String, String> params = new HashMap<>();
        // The request is keyed only by this device's id.
        params.put("deviceId", Constant.getDeviceId());
        LogUtils.e(TAG,"deviceId"+Constant.getDeviceId());
        PrintHttpRequest.queryDevicePrinterConfig(params, new GetInfoListener<QueryGeneralConfigResult>()
        {
            @Override
            public void onSuccess(QueryGeneralConfigResult queryGeneralConfig)
            {
                // The global config is saved before showGlobalConfig runs, because
                // showGlobalConfig reads from storage, not from the response.
                GlobalPrintConfig config = queryGeneralConfig.getConfig();
                // 保存全局配置
                QNPrinterSetting.saveGlobalConfig(config);
                LogUtils.e(TAG,config.toString());
                showGlobalConfig();
                // 保存打印机列表
                printerConfigs = queryGeneralConfig.getResult();
                // update rebuilds the list from QNPrinterSetting, so the printers must be saved
                // before it is called.
                QNPrinterSetting.savePrinterConfig(printerConfigs);
                update();

                // 自动连接打印机
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        QNPrinterManager.getInstance().autoConnect();
                    }
                }).start();
            }
            @Override
            public void onFailure(String returnCode)
            {

                // On failure the screen keeps the locally stored values drawn in initView.
                LogUtils.e(TAG,"loadGeneralData onFailure");
            }
        });
    }

    /**
     * 设置是否自动打印厨房单
     *
     * @param isOpen true - 自动打印
     */
    private    void setAutoPrintKitchen(final boolean isOpen) {
        // isOpen goes to the server, but the callback stores "1" or "0" from the checkbox's state
        // at the moment the response arrives.
        PrintHttpRequest.updateAutoPrintkitchenReceipt(isOpen, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                dismiss();
                LogUtils.e(TAG,"setAutoPrintKitchen.onRequest");
                if (isRequestOk) {

                    if (autoPrintKitchenCb.isChecked()) {
                        QNPrinterSetting.setAutoPrintKitchen("1");
                    } else {
                        QNPrinterSetting.setAutoPrintKitchen("0");
                    }

                } else {

                    // A failed request flips the box back: checking it, then failing, leaves it
                    // unchecked again, matching the stored value.
                    autoPrintKitchenCb.setChecked(!autoPrintKitchenCb.isChecked());
                    UITools.Toast("设置自动打"+CartingToDeliveryUtils.getInstance(null).kitchenOrder+"印厨房单失败");
                }
            }
        });
    }

    /**
     * 设置是否自动打印商家小票
     *
     * @param isOpen true - 打印
     */
    private    void setAutoPrintCustom( final boolean isOpen) {
        // Same request-then-store pattern as setAutoPrintKitchen, but for the merchant-receipt
        // switch.
        PrintHttpRequest.updateAutoPrintCustomReceipt(isOpen,new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                dismiss();
                LogUtils.e(TAG,"setAutoPrintCustom.onRequest");
                if (isRequestOk) {
                    if (autoPrintCustomCb.isChecked()) {
                        QNPrinterSetting.setAutoPrintCustom("1");
                    } else {
                        QNPrinterSetting.setAutoPrintCustom("0");
                    }
                } else {

                    autoPrintCustomCb.setChecked(!autoPrintCustomCb.isChecked());
                    UITools.Toast("设置自动打印小票失败");
                }
            }
        });
    }

    /**
     * 修改厨房单字体大小
     *
     * @param textSize
     */
    private    void setKitchenSize(final String textSize) {
        LogUtils.e(TAG,"setKitchenSize");
        PrintHttpRequest.updatePrintFontSize(textSize, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                LogUtils.e(TAG,"setKitchenSize.onRequest");
                dismiss();
                if (isRequestOk) {
                    // Only "1" and "0" update the label and storage; on failure both are left
                    // unchanged and only a toast is shown.
                    if (textSize.equals("1")) {
                        kitchenSizeTv.setText("大");
                        QNPrinterSetting.setPrintTextSize("1");
                    } else if (textSize.equals("0")) {
                        kitchenSizeTv.setText("标准");
                        QNPrinterSetting.setPrintTextSize("0");
                    }
                } else {
                    UITools.Toast("设置厨房单字体大小失败");
                }
            }
        });
    }

    /**
     * 修改厨房单格式
     *
     * @param format 0 - 标准打印，1 - 都单
     */
    private    void setKitchenFormat(final String format) {
        LogUtils.e(TAG,"setKitchenFormat.");
        // The request is sent before anything changes locally; the views and storage are updated
        // only in the success callback.
        PrintHttpRequest.updatePrintFormat(format, new OnGetRefundListener() {
            @Override
            public void onRequest(boolean isRequestOk, String result) {
                LogUtils.e(TAG,"setKitchenFormat.onRequest");
                dismiss();
                if (isRequestOk) {
                    if (format.equals("0")) {
                        kitchenFormatTv.setText("标准");
                        QNPrinterSetting.setPrintKitchenFormat("0");
                        //如果是标准单样式，则字体大小可以调整
                        kitchenSizeTv.setFocusable(true);
                        kitchenSizeTv.setClickable(true);
                        iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if (format.equals("1")) {

                        kitchenFormatTv.setText(CartingToDeliveryUtils.getInstance(null).printFormatOneDish);
                        // Format "1" also stores size "1", so the stored size agrees with the
                        // locked "大" label.
                        QNPrinterSetting.setPrintKitchenFormat("1");
                        //如果是都单样式，则字体大小为大号，不可调整
                        QNPrinterSetting.setPrintTextSize("1");
                        //设置字体大小为放大
                        kitchenSizeTv.setText("大");
                        kitchenSizeTv.setFocusable(false);
                        kitchenSizeTv.setClickable(false);

                        // 设置右侧的图标不可见
                        iv_right_arrow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    UITools.Toast("设置"+CartingToDeliveryUtils.getInstance(null).kitchenOrder+"格式失败");
                }
            }
        });
    }

    /**
     * 根据打印机id在打印机配置列表中取出打印机配置信息
     * @param printerId 打印机id
     * @return 打印机配置信息
     */
    private    PrinterConfig getPrintConfig(String printerId) {
        // Linear search by id over the last server response; a null or empty list, or no match,
        // returns null.
        if (printerConfigs==null||printerConfigs.size()==0){
            return null;
        }
        for (PrinterConfig config : printerConfigs) {
            if (config.getId().equals(printerId)) {
                return config;
            }
        }
        return null;
    }



    /**
     * 更新界面数据
     */
    private void update()
    {
        // Reads the list fresh from QNPrinterSetting rather than from printerConfigs, so it shows
        // whatever was saved last, including before any server response.
        List<PrinterDataToShow> mShowList = QNPrinterSetting.getPrinterDataToShow();

        adapter.setData(mShowList);
        //暂无数据
        if (mShowList==null||mShowList.size()==0)
        {
            addOtherRl.setVisibility(View.GONE);
            addLay.setVisibility(View.VISIBLE);
        }
        else
        {
            addOtherRl.setVisibility(View.VISIBLE);
            addLay.setVisibility(View.GONE);
        }
        // Each refresh also recounts failed prints from the database.
        setPrintFailedView();
    }

    /**
     * 注册用于接收打印设置变化的广播接收器
     */
    private    void registerAllSettingReceiver() {
        // The receiver re-queries through queryGeneralConfig and only re-saves and redraws the
        // global switches and kitchen settings; the printer list is not refreshed, and failures
        // are ignored.
        allSettingReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                //重新获取打印设置
                Map<String, String> params = new HashMap<>();
                params.put("deviceId", Constant.getDeviceId());
                PrintHttpRequest.queryGeneralConfig(params, new GetInfoListener<QueryGeneralConfigResult>() {

                    @Override
                    public void onSuccess(QueryGeneralConfigResult queryGeneralConfigResult) {
                        GlobalPrintConfig config = queryGeneralConfigResult.getConfig();
                        // 保存全局配置
                        QNPrinterSetting.saveGlobalConfig(config);
                        LogUtils.e(TAG,config.toString());
                        showGlobalConfig();

                    }

                    @Override
                    public void onFailure(String returnCode) {

                    }
                });
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Only this one action triggers a reload of the settings.
        intentFilter.addAction("com.valmezo.android.ggsj.PrintFontSizeChange");
        registerReceiver(allSettingReceiver, intentFilter);
    }
    /**
     * 取消注册用于接收打印设置变化的广播接收器
     */
    private    void unRegisterAllSettingReceiver() {
        // Guards against onDestroy running when onCreate stopped before registration.
        if (allSettingReceiver != null) {
            unregisterReceiver(allSettingReceiver);
        }
    }

    /**
     * 注册接收打印机连接通知广播
     */
    private    void registerConnectReceiver()
    {
        // A fresh receiver is created on each onStart and overwrites the field; onStop unregisters
        // the current one.
        receiver = new PrinterConnectReceiver();
        receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener()
        {
            @Override
            public void onStatusChanged(Intent intent) {
                String printerId = intent.getStringExtra("extra_printer_id");
                int status = service.getPrinterStatusById(printerId);
                // A status of 2 returns without refreshing; any other status redraws the list and
                // the failed count.
                if (status == 2) {
                    return;
                }
                update();
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // The five connection actions share one listener, so each leads to the same status check
        // and refresh.
        intentFilter.addAction("action.printer.connection.default");
        intentFilter.addAction("action.printer.connection.user");
        intentFilter.addAction("action.printer.connection.reconn");
        intentFilter.addAction("action.printer.connection.auto");
        intentFilter.addAction("action.printer.connection.check");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消注册接收打印机连接通知广播
     */
    private    void unRegisterConnectReceiver()
    {
        if ( receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }
}
