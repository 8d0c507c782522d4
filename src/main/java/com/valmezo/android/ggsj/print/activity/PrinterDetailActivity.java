/*
 * Lets the user view and edit one stored printer: its name, kitchen and receipt copy counts, paper
 * width and the dish types it prints for kitchen orders. onCreate reads the printer id from the
 * intent, loads the locally stored connection and config into printerDataToShow, fills the form,
 * and fetches every dish type's print config from the server so saved selections can be marked.
 * Edits live only in the fields kCount, cCount, paperType and mDishType until save sends them to
 * the server as JSON, and only a successful reply writes them locally. A registered broadcast
 * receiver keeps the connection indicator current, and leaving with unsaved edits asks for
 * confirmation first.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.greendao.PrintRecordInfoDao;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.AutoPrintSettingPopupWindow;
import com.valmezo.android.ggsj.print.QNPrintManager;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfig;
import com.valmezo.android.ggsj.print.bean.DishTypePrintConfigResult;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.dialog.PrinterBaseHintDialog;
import com.valmezo.android.ggsj.print.popup.KitchenSettingPopupWindow;
import com.valmezo.android.ggsj.print.popup.PrinterSettingPopup;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen holding one printer's editable settings; the fields below hold the working copy that save
 * and back compare against the stored PrinterConfigData.
 */
public class PrinterDetailActivity extends BaseActivity {
    // 打印机Id
    private static final String DATA_PRINTER_ID = "data_printerId";
    /**
     * Optional parcelable PrinterConfig extra, added only by the two-argument newIntent and read
     * into serverPrinterConfig.
     */
    private static final String DATA_PRINTER_CONFIG = "data_printer_config";
    @BindView(R.id.tv_device_name)
    TextView deviceNameTv;   // 设备名称

    @BindView(R.id.im_printer)
    ImageView printerImv;   // 设备状态

    @BindView(R.id.tv_printer_status)
    TextView printerStatusTv;

    @BindView(R.id.bt_print_test)
    TextView printTestBT;

    @BindView(R.id.tv_edit_name)
    EditText editNameET;

    @BindView(R.id.tv_kitchen_count)
    TextView kitchenCountTv;

    @BindView(R.id.tv_kitchen_type)
    TextView kitchenTypeTv;

    @BindView(R.id.tv_custom_count)
    TextView customCountTv;

    @BindView(R.id.tv_delete)
    TextView deleteTv;

    @BindView(R.id.kitchen_type_tv)
    TextView kitchen_type_tv;
    @BindView(R.id.kitchen_label_tv)
    TextView kitchen_label_tv;
    @BindView(R.id.ll_kCount)
    LinearLayout llKCount;
    @BindView(R.id.ll_cCount)
    LinearLayout llCCount;
    @BindView(R.id.tv_paper)
    TextView paperTv;

    /**
     * Created at most once in registerBroadcast and unregistered in onDestroy.
     */
    private PrinterConnectReceiver connectReceiver = null;
    private static final String TAG ="PrinterDetailActivity";
    /**
     * Loading dialog shown while a save is in flight; cancelConnectProgress nulls it, so each save
     * builds a fresh one.
     */
    private Dialog dialog;
    private AutoPrintSettingPopupWindow customerPopup = null;
    private PrinterSettingPopup settingPopup = null;
    /**
     * Starts as the intent's id, but showPrintInfo and onResume replace it with the id held by the
     * stored connection data.
     */
    private String mPrinterId;
    private PrinterConfigData mCurrentConfig = null;
    /**
     * Supplies the display words kitchenOrder and dish used to build labels and toasts.
     */
    private CartingToDeliveryUtils deliveryUtils = CartingToDeliveryUtils.getInstance(null);
    /**
     * Ids of the selected dish types; filled from the stored config in showPrintInfo, or from
     * getIds after the type picker returns.
     */
    private ArrayList<String> mDishType = null;
    /**
     * Every dish type print config from the server or the picker; each entry's selected flag
     * drives getNames and getIds.
     */
    private ArrayList<DishTypePrintConfig> mDishTypePrintConfigs;
    private QNPrinterManager printerService;
    private PrinterDataToShow printerDataToShow;
    private int kCount = 0; //厨房打印联数
    private int cCount = 0; // 即顾客打印联数
    /**
     * 1 for 58mm and 2 for 80mm, as set by onSelectPaper; showPrintInfo shows any value other than
     * 2 as 58mm.
     */
    private int paperType;
    private PrinterConfig serverPrinterConfig = null; // 从服务器获取的数据
    private String from = "";

    private static final int GET_DISH_TYPE_REQUEST_CODE = 1;
    /**
     * Set by changePrinter so that onResume reloads the connection data once after the add-printer
     * screen returns.
     */
    private boolean isChangeDevice = false;
    /**
     * Builds the launch intent with the printer id only; the application context is used, so the
     * caller needs no Activity.
     */
    public static Intent newIntent(String printerId){
        Intent intent = new Intent(GlobalContext.getInstance(), PrinterDetailActivity.class);
        intent.putExtra(DATA_PRINTER_ID,printerId);
        return intent;
    }

    /**
     * Same as the one-argument form, plus the config extra that getIntentData reads into
     * serverPrinterConfig.
     */
    public static Intent newIntent(PrinterConfig config, String printerId){
        Intent intent = newIntent(printerId);
        intent.putExtra(DATA_PRINTER_CONFIG,config);
        return intent;
    }

    /**
     * 保存修改
     */
    @OnClick(R.id.tv_ensure)
    void onSaveClick(){
        // Checks run in order and the first failure toasts and returns: empty name, a name already
        // used by another printer, then copy counts, then dish types. For industry id "31" only
        // the kitchen count must be non-zero; otherwise at least one of kitchen or receipt must
        // be. Any kitchen count above zero needs a non-null, non-empty type list.
        String name = editNameET.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            UITools.Toast("请输入打印机名称");
            return;
        }
        boolean isExistName =  QNPrinterSetting.hasPrinterName(mPrinterId, name);
        if(isExistName){
            UITools.Toast("打印机名称重复");
            return;
        }
        if ("31".equals(new LoginValueUtils().getIndustryId())){
            if (kCount == 0 ){
                UITools.Toast("请设置厨房单打印联数");
                return;
            }
        }else {
            if (kCount == 0 && cCount == 0){
                UITools.Toast(deliveryUtils.dish+"、小票，至少设置一项打印联数");
                return;
            }
        }
        if(kCount > 0 && (mDishType == null || mDishType.size() == 0)){
            UITools.Toast("请设置"+deliveryUtils.kitchenOrder+deliveryUtils.dish+"类型");
            return;
        }
        // The candidate config is compared with the stored one; if isDifferent reports no change,
        // nothing is sent.
        PrinterConfigData currentConfig = new PrinterConfigData();
        currentConfig.setPrinterId(mPrinterId);
        currentConfig.setPrinterName(name);
        currentConfig.setKitchenCount(kCount);
        currentConfig.setCustomCount(cCount);
        currentConfig.setPaper(paperType);
        currentConfig.setKitchenType(mDishType);
        PrinterConfigData configData = printerDataToShow.getConfig();
        //未做修改，不用保存
        if(configData != null && !configData.isDifferent(currentConfig)){
            UITools.Toast("没有做出修改，不需要保存");
            return;
        }
        // Must be assigned before uploadPrinterData, because getUploadData and the success
        // callback both read mCurrentConfig.
        mCurrentConfig = currentConfig;
        uploadPrinterData();
    }

    /**
     * 设置
     */
    @OnClick({R.id.im_setting,R.id.bt_setting})
    void onSettingClick(){
        // The popup offers connect and change-device actions for this printer id.
        settingPopup = PrinterSettingPopup.getInstance(this, mPrinterId, new PrinterSettingPopup.OnSettingActionListener() {
            @Override
            public void onConnectClicked() {
                //返回参数为2，正在连接，3已连接
                int printerStatus = printerService.getPrinterStatusById(mPrinterId);
                // Connects only when the status is neither 2 (connecting) nor 3 (connected), so a
                // repeat click does not start a second attempt.
                if (printerStatus!=3&&printerStatus!=2){
                    connectPrinter();
                }
            }

            @Override
            public void onChangeClicked() {
                changePrinter();
            }
        });
        settingPopup.showPopupWindow(rootView);
    }

    /**
     * 设置厨打联数
     */
    @OnClick(R.id.tv_kitchen_count)
    void onSelectKitchenCountClick(){
        // Reads the current count back from the label: "不打印" gives 0, otherwise the trailing unit
        // character is cut off, so "2联" parses to 2.
        String num = kitchenCountTv.getText().toString();
        int printNum = 0;
        if("不打印".equals(num)){
            printNum = 0;
        }else{
            printNum = Integer.valueOf(num.substring(0, num.length()-1));
        }
        customerPopup = AutoPrintSettingPopupWindow
          .getInstance(this,deliveryUtils.kitchenOrder+"打印联数",printNum, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
            @Override
            public void onSelect(int num) {
                // A choice of 0 stores 0 and shows "不打印"; any other choice n stores n and shows n
                // followed by "联", the format parsed above.
                if(num == 0){
                    kCount = 0;
                    kitchenCountTv.setText("不打印");
                }else {
                    kCount = num;
                    kitchenCountTv.setText(num + "联");
                }
            }
        });
        customerPopup.showPopupWindow(rootView);
    }

    /**
     * 选择厨打类型
     */
    @OnClick(R.id.tv_kitchen_type)
    void onSelectKitchenTypeClick(){
        // Passes the current dish type list so its selected flags appear in the picker; the result
        // comes back in onActivityResult under GET_DISH_TYPE_REQUEST_CODE.
        Intent intent = KitchenPrintTypeSelectActivity.newIntent(mDishTypePrintConfigs);
        startActivityForResult(intent,GET_DISH_TYPE_REQUEST_CODE);
    }
    /**
     * Only "58mm" and "80mm" change paperType (to 1 and 2); any other string updates the label but
     * leaves paperType unchanged.
     */
    @OnClick(R.id.tv_paper)
    void onSelectPaper(){
        KitchenSettingPopupWindow popupWindow = new KitchenSettingPopupWindow(this, "纸张宽度", 3);
        popupWindow.setCurStr(paperTv.getText().toString());
        popupWindow.setOnSetTextFontClickListener(new KitchenSettingPopupWindow.OnSetTextFontClickListener() {
            @Override
            public void onSet(String str) {
                if (str.equals("58mm")) {
                    paperType=1;
                } else if (str.equals("80mm")) {
                    paperType=2;
                }

                paperTv.setText(str);
            }
        });
        popupWindow.showPopupWindow(rootView);


    }
    /**
     * 设置小票联数
     */
    @OnClick(R.id.tv_custom_count)
    void onSelectCustomCountClick(){
        // Same label round-trip as the kitchen count, but it writes cCount and customCountTv.
        String num = customCountTv.getText().toString();
        int printNum = 0;
        if("不打印".equals(num)){
            printNum = 0;
        }else{
            printNum = Integer.valueOf(num.substring(0, num.length()-1));
        }
        customerPopup = AutoPrintSettingPopupWindow
                .getInstance(this,"小票打印联数",printNum, new AutoPrintSettingPopupWindow.OnPrintNumSelect() {
                    @Override
                    public void onSelect(int num) {
                        if(num == 0){
                            cCount = 0;
                            customCountTv.setText("不打印");
                        }else {
                            cCount = num;
                            customCountTv.setText(num + "联");
                        }
                    }
                });
        customerPopup.showPopupWindow(rootView);
    }

    /**
     * Sends a test print to this printer id using the currently selected paper width, saved or
     * not.
     */
    @OnClick(R.id.bt_print_test)
    void onPrintTestClick(){
        QNPrintManager.printTest(mPrinterId,paperType);
    }

    /**
     * UI
     */
    View rootView;

    /**
     * Activity
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: getIntentData sets mPrinterId, initData looks up printerDataToShow by
        // it, initView fills the form from that data, and loadAllDishPrintData's callback reads
        // its stored config.
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_printer_detail);
        ButterKnife.bind(this);
        // An optional "from" extra; initView shows the delete option only when it equals "0".
        if(getIntent().hasExtra("from")){
            from = getIntent().getStringExtra("from");
        }
        registerBroadcast();
        getIntentData();
        initData();
        initView();
        loadAllDishPrintData();
    }

    /**
     * Only acts after changePrinter; it reloads the stored data, refreshes the device line and
     * connection view, and clears the flag so later resumes skip this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isChangeDevice){
            printerDataToShow = QNPrinterSetting.getPrinterDataToShowById(mPrinterId);
            if(printerDataToShow != null){
                PrinterConnectData connectData = printerDataToShow.getConnectData();
                if(connectData == null){
                    deviceNameTv.setVisibility(View.GONE);
                } else{
                    deviceNameTv.setVisibility(View.VISIBLE);
                    String showInfo = connectData.getPrinterConnectInfo();
                    deviceNameTv.setText(showInfo);
                    // The replaced connection may carry a different printer id, so mPrinterId
                    // follows it before the status lookup.
                    mPrinterId = connectData.getPrinterId();
                    //返回参数为2，正在连接，3已连接
                    int printerStatus = printerService.getPrinterStatusById(mPrinterId);
                    showConnectingView(printerStatus);
                }
            }
            isChangeDevice = false;
        }
    }

    /**
     * Get Intent Data
     */
    private void getIntentData(){
        // Both extras are optional; without the id, mPrinterId stays null and every lookup below
        // uses null.
        if(getIntent().hasExtra(DATA_PRINTER_ID)){
            mPrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
        if(getIntent().hasExtra(DATA_PRINTER_CONFIG)){
            serverPrinterConfig = getIntent().getParcelableExtra(DATA_PRINTER_CONFIG);
        }
        LogUtils.e(TAG, "mPrinterId : " + mPrinterId);
    }

    /**
     * upload Printer Data
     * 修改/保存 打印机配置数据
     */
    private void uploadPrinterData(){
        // Shows the loading dialog, then posts the JSON from getUploadData under the single key
        // "data". On success the config is stored locally and the screen closes; on failure only a
        // toast shows and the edits stay on screen for another try.
        showConnectProgress();
        Map<String,String> map = new HashMap<>();
        String data = getUploadData();
        map.put("data", data);
        PrintHttpRequest.saveUpdatePrinterConfig(map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                cancelConnectProgress();
                if(isRequestOk){
                    UITools.Toast("保存成功！");
                    // 保存本地数据
                    QNPrinterSetting.savePrinterConfigData(mCurrentConfig);
                    finish();
                }else{
                    UITools.Toast("保存信息失败！");
                }
            }
        });
    }

    /**
     * @return 上传的打印机配置JSON
     */
    private String getUploadData(){
        // Maps the live connection to the uploaded status: connected (3) with state 0 gives 0,
        // connected with any other state gives 2, and any other connection status gives 1. For
        // example, status 2 uploads 1 whatever the state is.
        int status = printerService.getPrinterStatusById(mPrinterId);//返回参数为2，正在连接，3已连接
        int state = printerService.getPrinterStateById(mPrinterId); //0为正常
        int uploadStatus = 0;
        if(status == 3){
            if(state == 0){
                uploadStatus = 0;
            }else{
                uploadStatus = 2;
            }
        } else{
            uploadStatus = 1;
        }

        SaveUpdatePrintConfig configData = new SaveUpdatePrintConfig();

        PrinterConfig printerConfig = new PrinterConfig();
        // Connection parameters and type come from the stored connection data, while name, paper
        // and counts come from mCurrentConfig.
        PrinterConnectData data = printerDataToShow.getConnectData();
        printerConfig.setId(mPrinterId);
        printerConfig.setConnectParam(data.getConnectParam());
        printerConfig.setStatus(uploadStatus);
        printerConfig.setConnectType(data.getPrinterType());
        printerConfig.setName(mCurrentConfig.getPrinterName());
        printerConfig.setCreateTime(mCurrentConfig.getCreateTime());
        printerConfig.setPrinterPaper(mCurrentConfig.getPaper());
        printerConfig.setDeviceId(Constant.getDeviceId());
        // Kitchen copy count and dish type string are set only when the kitchen count is above
        // zero; with zero they are left unset on the object.
        if(mCurrentConfig.getKitchenCount() > 0 ){
            printerConfig.setKitchenCouplet(mCurrentConfig.getKitchenCount());
            printerConfig.setPrintKitchenDishType(mCurrentConfig.getStringKitchenType());
        }
        printerConfig.setReceiptCouplet(mCurrentConfig.getCustomCount());

        // A new PrintControlDevice with no fields set travels alongside the printer config in the
        // payload.
        PrintControlDevice printControlDevice = new PrintControlDevice();
        configData.setPrinterConfig(printerConfig);
        configData.setPrintControlDevice(printControlDevice);
        //转json
        Gson gs = new Gson();
        return gs.toJson(configData);
    }

    /**
     * Reuses an existing dialog if there is one and avoids calling show twice on a visible dialog.
     */
    private void showConnectProgress(){
        if(dialog == null){
            dialog = UITools.createLoadingDialog(this,"正在连接，请稍候...",true);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Safe to call with no dialog; nulling it pairs with the lazy creation in showConnectProgress.
     */
    private void cancelConnectProgress(){
        if(dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 删除打印机
     */
    @OnClick(R.id.tv_delete)
    void deletePrinter(){
        //删除打印机
        Dialog dialog = new PrinterBaseHintDialog(this,
                "确定删除？", new PrinterBaseHintDialog.OnClickListener() {
            // Only a positive answer deletes. The server delete runs first, and local data is
            // removed only after it succeeds.
            @Override
            public void onClick(boolean ok) {
                if(ok){
                    PrinterDetailActivity.this.showBaseDialog("正在删除打印机，请稍后...");
                    Map<String, String> param = new HashMap<>();
                    param.put("printerConfigId", mPrinterId);
                    PrintHttpRequest.deleteSpecificPrinterConfig(param, new OnRequestListener() {
                        @Override
                        public void onRequest(boolean isRequestOk) {
                            PrinterDetailActivity.this.dismissBaseDialog();
                            if(isRequestOk){
                               // 删除成功，删除本地缓存和数据库中的相关信息
                                // 删除本地列表数据/保存列表数据/连接列表数据
                                printerService.deletePrinterById(mPrinterId);
                                //删除打印数据
                                PrintRecordInfoDao printDao
                                        = GlobalContext.getInstance().getDaoSession().getPrintRecordInfoDao();
                                List<PrintRecordInfo> info = printDao.queryBuilder().where(PrintRecordInfoDao.Properties.PrinterId.eq(mPrinterId)).list();
                                for (PrintRecordInfo in: info){
                                    printDao.delete(in);
                                }
                                finish();
                            }else{
                                // On failure nothing local is removed and the screen stays open.
                                UITools.Toast("删除打印机失败");
                            }
                        }
                    });

                }
            }
        });
        dialog.show();
    }

    /**
     * 连接设备
     */
    private void connectPrinter(){
        // Connects using the stored connection data; the result arrives later through the
        // broadcast receiver.
        printerService.connectPrinter(printerDataToShow.getConnectData());
    }

    /**
     * 更换连接设备
     */
    private void changePrinter(){
        // Raising the flag before starting the add-printer screen makes onResume reload the data
        // when the user comes back.
        isChangeDevice = true;
        Intent intent = AddPrinterActivity.newIntent(mPrinterId);
        startActivity(intent);
    }

    /**
     * Shows the connecting state; the test print button is dimmed and made unclickable until the
     * printer connects.
     */
    private void setConnectingView(){
        printerImv.setImageResource(R.mipmap.printer_detail_disconnect);
        printerStatusTv.setText(getString(R.string.printer_connecting));
        printerStatusTv.setTextColor(getResources().getColor(R.color.color_unprint_red));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame_weak));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green_weak));
        printTestBT.setClickable(false);
    }

    /**
     * The connected state is the only one that makes the test print button clickable.
     */
    private void setConnectedView(){
        printerImv.setImageResource(R.mipmap.printer_detail_connect);
        printerStatusTv.setText(Html.fromHtml("<u>"+getString(R.string.printer_connected)+"</u>"));
        printerStatusTv.setTextColor(getResources().getColor(R.color.actionbar_bg));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green));
        printTestBT.setClickable(true);

    }

    private void setDisconnectedView(){
        printerImv.setImageResource(R.mipmap.printer_detail_disconnect);
        printerStatusTv.setText(Html.fromHtml("<u>"+getString(R.string.printer_disconnected)+"</u>"));
        printerStatusTv.setTextColor(getResources().getColor(R.color.color_unprint_red));
        printTestBT.setBackground(getResources().getDrawable(R.drawable.bg_green_frame_weak));
        printTestBT.setTextColor(getResources().getColor(R.color.common_green_weak));
        printTestBT.setClickable(false);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // printerDataToShow may be null when no stored data matches the id; initView checks for
        // that.
        printerService = QNPrinterManager.getInstance();
        printerDataToShow = QNPrinterSetting.getPrinterDataToShowById(mPrinterId);
    }
    /**
     * rootView is a separately inflated copy of the layout, used only as the anchor view for the
     * popups.
     */
    private void initView(){
        setTitle(getString(R.string.setting_printer));
        tv_ensure.setText(getString(R.string.save));
        tv_ensure.setVisibility(View.VISIBLE);
        kitchen_label_tv.setText(deliveryUtils.kitchenOrder+"打印联数");
        kitchen_type_tv.setText(deliveryUtils.kitchenOrder+"打印"+deliveryUtils.dish+"类型");
        rootView = LayoutInflater.from(PrinterDetailActivity.this).inflate(R.layout.activity_printer_detail, null);
        if(printerDataToShow != null){
            showPrintInfo();
        }
        deleteTv.setText(Html.fromHtml("<u>删除打印机</u>"));
        if ("0".equals(from)){
            deleteTv.setVisibility(View.VISIBLE);
        }else {
            deleteTv.setVisibility(View.GONE);
        }

    }

    /**
     * 加载所有菜品的打印配置（id,name,code,isSelected）
     */
    private void loadAllDishPrintData() {
        // Requests every dish type print config for this device id. On success, each saved kitchen
        // type id marks the matching entry selected, and the label is refreshed only when both
        // lists are non-empty. Failure only shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", Constant.getDeviceId());
        PrintHttpRequest.queryAllDishTypePrintConfig(params, new GetInfoListener<DishTypePrintConfigResult>() {
            @Override
            public void onSuccess(DishTypePrintConfigResult dishTypePrintConfigResult) {
                mDishTypePrintConfigs = dishTypePrintConfigResult.getDishTypePrintConfig();
                //需要展示打印机曾经保存的厨打类型
                PrinterConfigData configData = printerDataToShow.getConfig();
                List<String> dishList = configData != null ? configData.getKitchenType() : null;
                if(dishList != null && dishList.size() > 0 && mDishTypePrintConfigs != null &&
                        mDishTypePrintConfigs.size() > 0){
                    for(String tempId:dishList){
                        // Stops at the first entry with a matching id, so duplicate ids in the
                        // server list leave later copies unselected.
                        for(DishTypePrintConfig config: mDishTypePrintConfigs){
                            String id = config.getDishTypeId();
                            if(id.equals(tempId)){
                                config.setSelected(true);
                                break;
                            }
                        }
                    }
                    showPrintDishType();
                }
            }
            @Override
            public void onFailure(String returnCode) {
             UITools.Toast("获取菜品类型异常");
            }
        });
    }

    /**
     * 展示打印机数据
     */
    private void showPrintDishType(){
        // Shows the shortened names of the selected types, or "请选择" when none are selected.
        String names = getNames();
        kitchenTypeTv.setText(names);
    }

    /**
     * 设置打印机状态
     */
    private void showConnectingView(int status){
        // Only 3 shows connected and 2 connecting; every other value, including -1 from a
        // broadcast missing the extra, shows disconnected.
        if(status == 3){
            setConnectedView();
        }else if(status == 2){
            setConnectingView();
        }else{
            setDisconnectedView();
        }
    }

    /**
     * Without connection data the device line is hidden and the status view keeps its layout
     * defaults. With a config, the working fields kCount, cCount, paperType and mDishType are
     * seeded from it so save and back can compare against it.
     */
    private void showPrintInfo(){
        PrinterConnectData connectData = printerDataToShow.getConnectData();
        PrinterConfigData configData = printerDataToShow.getConfig();

        if(connectData == null){
            deviceNameTv.setVisibility(View.GONE);
        } else{
            deviceNameTv.setVisibility(View.VISIBLE);
            String showInfo = connectData.getPrinterConnectInfo();
            deviceNameTv.setText(showInfo);
            mPrinterId = connectData.getPrinterId();
            //返回参数为2，正在连接，3已连接
            int printerStatus = printerService.getPrinterStatusById(mPrinterId);
            showConnectingView(printerStatus);
        }

        if(configData != null){
            mDishType = configData.getKitchenType();
            kCount = configData.getKitchenCount();
            cCount = configData.getCustomCount();
            paperType=configData.getPaper();
            String printerName = configData.getPrinterName();
            editNameET.setText(printerName);
            int kitchenCount = configData.getKitchenCount();
            int customCount = configData.getCustomCount();
            if(kitchenCount == 0){
                kitchenCountTv.setText("不打印");
            }else{
                kitchenCountTv.setText(kitchenCount+"联");
            }
            if(customCount == 0){
                customCountTv.setText("不打印");
            }else {
                customCountTv.setText(customCount+"联");
            }
            paperTv.setText(paperType==2?"80mm":"58mm");
        }
    }

    /**
     * 获取选中的菜品类型名称
     */
    public String getNames(){
        // Joins the selected names with "、", trims the trailing separator, and cuts results of 11
        // or more characters to the first 10 plus "...". For example, "A" and "BB" give "A、BB",
        // while a 12-character join becomes its first 10 characters followed by "...". A null or
        // empty list, or no selections, gives "请选择".
        if(mDishTypePrintConfigs != null && mDishTypePrintConfigs.size() > 0){
            String names = "";
            for(DishTypePrintConfig config : mDishTypePrintConfigs){
                if(config.isSelected()){
                    names += config.getDishTypeName()+"、";
                }
            }
            if(!TextUtils.isEmpty(names)) {
                names = names.substring(0, names.length() - 1);
            }
            if (names.equals("")){
                return "请选择";
            }

            if(names.length()>=11){
                return names.substring(0,10)+"...";
            }else{
                if (names.endsWith("、")){
                    names=names.substring(0,names.length()-1);
                }
                return names;
            }

        }
        return "请选择";
    }

    /**
     * 获取选中的菜品id
     */
    public ArrayList<String> getIds(){
        // Returns null for a null or empty list, but an empty list when entries exist and none is
        // selected; onSaveClick treats both as no types chosen.
        if(mDishTypePrintConfigs != null && mDishTypePrintConfigs.size() > 0){
            ArrayList<String> result = new ArrayList<String>();
            for(DishTypePrintConfig config : mDishTypePrintConfigs){
                if(config.isSelected()){
                    result.add(config.getDishTypeId());
                }
            }
            return result;
        }
        return null;
    }

    //******************Send and receive broadcast message*****************//

    private void registerBroadcast() {
        // The guard keeps the receiver from being registered twice; it listens on four connection
        // actions.
        if (connectReceiver == null) {
            connectReceiver = new PrinterConnectReceiver();
            connectReceiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
                @Override
                public void onStatusChanged(Intent intent) {
                    if (intent != null) {
                        try {
                            String action = intent.getAction();
                            LogUtils.e(TAG, "action "+action);
                            String printId = intent.getStringExtra("extra_printer_id");
                            int status = intent.getIntExtra("extra_printer_status",-1);
                            // Ignores broadcasts for other printers and those with status 0 or no
                            // status extra. Status 3 updates the view at once.
                            if(printId!=null&&printId.equals(mPrinterId)&&status!=0){
                                if (status==3) {
                                    showConnectingView(status);
                                } else {
                                    //不同连接方式连连接不上 处理方式
                                    PrinterDataToShow dataToShow = QNPrinterSetting.getPrinterDataToShowById(printId);
                                    // For connection type 1, a non-connected status is shown only
                                    // once the global count_connecting has passed 30, so the view
                                    // does not flip while that counter is lower; other types
                                    // update at once.
                                    if (dataToShow!=null&&dataToShow.getConnectData()!=null
                                            &&1==dataToShow.getConnectData().getPrinterType()){
                                        if (GlobalContext.getInstance().count_connecting>30){
                                            showConnectingView(status);
                                        }
                                    } else {
                                        showConnectingView(status);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG,"Exception="+e.getMessage());
                        }
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.printer.connection.default");
            intentFilter.addAction("action.printer.connection.user");
            intentFilter.addAction("action.printer.connection.auto");
            intentFilter.addAction("action.printer.connection.reconn");
            registerReceiver(connectReceiver, intentFilter);
        }
    }

    /**
     * Pairs with registerBroadcast and is called from onDestroy.
     */
    private void unRegisterBroadcast() {
        if (connectReceiver != null) {
            unregisterReceiver(connectReceiver);
        }
    }

    /**
     * A cancelled picker leaves the selection untouched; on RESULT_OK the returned list replaces
     * the current one and the selected ids are derived from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GET_DISH_TYPE_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK){
            mDishTypePrintConfigs = data.getParcelableArrayListExtra("data");
            mDishType = getIds(); // 选中的类型
            showPrintDishType(); //展示
        }
    }

    /**
     * Unregistering here stops a receiver that outlives the Activity from updating views after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcast();
    }

    @OnClick(R.id.tv_back)
    void onBackClick(){
        // Builds the same comparison config as save, but without paper width, so a paper-only
        // change counts as unchanged and closes at once. Without stored data, configData stays
        // null and the prompt always appears.
        String name = editNameET.getText().toString().trim();
        PrinterConfigData currentConfig = new PrinterConfigData();
        currentConfig.setPrinterId(mPrinterId);
        currentConfig.setPrinterName(name);
        currentConfig.setKitchenCount(kCount);
        currentConfig.setCustomCount(cCount);
        currentConfig.setKitchenType(mDishType);
        PrinterConfigData configData = null;
        if(printerDataToShow != null){
            configData = printerDataToShow.getConfig();
        }

        //未做修改，不用保存
        if(configData != null && !configData.isDifferent(currentConfig)){
            finish();
        } else{
            PrinterBaseHintDialog dialog = new PrinterBaseHintDialog(this, "是否继续编辑？", new PrinterBaseHintDialog.OnClickListener() {
                @Override
                public void onClick(boolean ok) {
                      // The config is dropped only when the user declines to keep editing and it
                      // is present but not marked saved; then the printer is closed and its
                      // connection data and config are deleted before closing. Choosing to keep
                      // editing leaves the screen open.
                      if(!ok){
                          PrinterConfigData printerConfigData = QNPrinterSetting.getPrinterConfigById(mPrinterId);
                          if(printerConfigData != null && !printerConfigData.isSaved()){
                              printerService.closePrinter(mPrinterId);
                              QNPrinterSetting.deletePrinterConnectDataById(mPrinterId);
                              QNPrinterSetting.deletePrinterConfigById(mPrinterId);
                          }
                        finish();
                      }
                }
            });
            dialog.show();
        }
    }
    /**
     * Routes the system back button through the same unsaved-changes check as the title bar back
     * button.
     */
    @Override
    public void onBackPressed() {
        onBackClick();
    }

}
