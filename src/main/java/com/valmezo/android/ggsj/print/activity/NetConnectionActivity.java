/*
 * Lets the user type an IP address and port to connect a network printer, either as a new printer
 * or as a replacement for the printer whose id arrives in the launching intent. A click checks the
 * input, builds or updates a PrinterConnectData and passes it to the QNPrinterManager singleton to
 * pair. The outcome comes back later as a broadcast, caught by the receiver registered in
 * onCreate. On success, connectSuccess stores the printer locally. For a replacement whose stored
 * config has a name, it first posts the merged config to the server through uploadPrinterData and
 * stores only on a positive reply. The fields printerConnectData, qnPrinter and changePrinterId
 * carry state from the click into these callbacks.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.iterface.TextWatcher;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络连接打印机
 */
public class NetConnectionActivity extends BaseActivity {

    @BindView(R.id.et_ip) EditText inputIpEt;
    @BindView(R.id.et_port) EditText inputPortEt;
    @BindView(R.id.bt_conn_net) Button connectNetBT;
    private WifiManager wifiManager;
    private static final String TAG = "NetActivity";
    private static final String IP_REX =
            "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

    /**
     * Assigned in onCreate before any click can reach onConn_1_Clicked, which pairs through it.
     */
    private QNPrinterManager printerService;
    /**
     * Null until the first connect click. After that it is reused, so later clicks change only its
     * IP and port and keep the id chosen the first time.
     */
    private PrinterConnectData printerConnectData;
    private PrinterConnectReceiver receiver = null;
    private Dialog dialog;

    /**
     * Printer handle returned by pairing. connectSuccess saves it, and the failure paths close it.
     */
    private QNPrinter qnPrinter;

    private static final String DATA_PRINTER_ID = "data_printer_id";

    private String changePrinterId;//需要替换的打印机 的id


    /**
     * A null printerId still puts the extra. getIntentData copies it, and the empty check in
     * onConn_1_Clicked then treats it as a new printer.
     */
    public static Intent newIntent(String printerId) {
        Intent intent = new Intent(GlobalContext.getInstance(), NetConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID, printerId);
        return intent;
    }

    /**
     * The button is made unclickable in initView and by showConnecting, so this runs only with
     * both fields filled and no attempt in progress.
     */
    @OnClick(R.id.bt_conn_net)
    void onConn_1_Clicked() {
        // The IP is trimmed but the port is not.
        String ip = inputIpEt.getText().toString().trim();
        String port = inputPortEt.getText().toString();

        if (TextUtils.isEmpty(ip)) {
            UITools.Toast("IP地址不能为空");
            return;
        }

        if (TextUtils.isEmpty(port)) {
            UITools.Toast("端口号不能为空");
            return;
        }
        if (!checkIP()) {
            UITools.Toast("IP地址不正确");
            return;
        }

        Pattern pattern = Pattern.compile(IP_REX);
        Matcher matcher = pattern.matcher(ip);
        if (!matcher.matches()) {
            UITools.makeToast("IP地址格式错误", NetConnectionActivity.this);
            return;
        }
        // Allows at most four characters, so 9100 passes and 65535 is rejected.
        if (port.length() > 4) {
            UITools.makeToast("端口号格式错误", NetConnectionActivity.this);
            return;
        }
        int intPort = Integer.valueOf(port);

        // An IP already bound to a stored printer id stops the attempt, so the same address cannot
        // be connected twice.
        String currentId = QNPrinterSetting.getPrinterIdByIp(ip);
        if (!TextUtils.isEmpty(currentId)) {
            UITools.Toast("此IP地址对应的打印机已经连接过，不需重新连接");
            return;
        }

        LogUtils.e(TAG, "mPrinterIp   = " + ip);
        LogUtils.e(TAG, "mPrinterPort = " + intPort);

        // On a replacement, the new connection takes over the old printer's id. This lets
        // uploadPrinterData delete the old record and save the new one under the same id.
        if (printerConnectData == null) {
            printerConnectData = new PrinterConnectData();
            if (TextUtils.isEmpty(changePrinterId)) {
                printerConnectData.setPrinterId(CommonUtils.getUUIDString());
            } else {
                printerConnectData.setPrinterId(changePrinterId);
            }
            // Type 1 is the value this screen uses for a network connection. getUploadData sends
            // it as the connect type.
            printerConnectData.setPrinterType(1);
            printerConnectData.setEthernetIP(ip);
            printerConnectData.setEthernetPort(intPort);
        } else {
            printerConnectData.setEthernetIP(ip);
            printerConnectData.setEthernetPort(intPort);
        }
        // Locks the button until a status broadcast other than 2 arrives and showConnectedDone
        // restores it.
        showConnecting();
        qnPrinter = printerService.pairedDevice(printerConnectData);

    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connection_net);
        ButterKnife.bind(this);
        // Registered before any pairing can start, so no status broadcast for this attempt is
        // missed.
        registerConnectReceiver();
        // Must run before any click, because changePrinterId decides which id the new connection
        // gets.
        getIntentData();
        printerService = QNPrinterManager.getInstance();
        initView();
        isOpenWifi();
    }

    private void getIntentData() {
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    private boolean checkIP() {
        String ip = inputIpEt.getText().toString();
        return true;
    }

    private void showConnecting() {
        connectNetBT.setClickable(false);
        connectNetBT.setText("正在连接...");
        connectNetBT.setBackgroundColor(getResources().getColor(R.color.bg_connecting));
    }

    /**
     * Restores the state that showConnecting changed, so another attempt can start.
     */
    private void showConnectedDone() {
        connectNetBT.setClickable(true);
        connectNetBT.setText("连接");
        connectNetBT.setBackgroundColor(getResources().getColor(R.color.bg_connected));
    }

    private void initView() {
        setTitle(getString(R.string.conn_printer));
        inputIpEt.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        inputPortEt.addTextChangedListener(new TextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                checkInput();
            }
        });
        // Stays unclickable until checkInput sees text in both fields.
        connectNetBT.setClickable(false);
    }

    /**
     * Runs after every edit of either field. Whitespace-only input counts as empty.
     */
    private void checkInput() {
        String ip = inputIpEt.getText().toString().trim();
        String port = inputPortEt.getText().toString().trim();

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            connectNetBT.setClickable(false);
        } else {
            connectNetBT.setClickable(true);
        }
    }

    /**
     * Three paths. A new printer saves its data, config and handle, then opens
     * PrinterDetailActivity. A replacement whose stored config has a name closes the old printer
     * and waits for the server. Any other replacement saves locally and finishes.
     */
    private void connectSuccess() {
        String printerId = printerConnectData.getPrinterId();
        if (!TextUtils.isEmpty(changePrinterId)) {//替换打印机
            PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
            if (configData != null && !TextUtils.isEmpty(configData.getPrinterName())) {//与云端同步
                printerService.closePrinter(changePrinterId);

                uploadPrinterData();
            } else {
                printerService.savePrinterData(printerConnectData);
                // A config that exists but has an empty name is kept rather than overwritten. A
                // new one is created only when none is stored.
                if (configData == null) {
                    printerService.savePrinterConfig(printerId);
                }
                printerService.savePrinter(qnPrinter);
                finish();
            }
        } else {
            printerService.savePrinterData(printerConnectData);
            printerService.savePrinterConfig(printerId);

            printerService.savePrinter(qnPrinter);
            startActivity(PrinterDetailActivity.newIntent(printerId));
            finish();
        }
    }


    /**
     * Each call creates a new dialog and overwrites the field, so only the latest one can be
     * dismissed.
     */
    private void showConnectProgress(String content) {
        dialog = UITools.createLoadingDialog(this, content, true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Clearing the field lets a later call start from a fresh dialog.
     */
    private void cancelConnectProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Called only from connectSuccess after it has found a stored config with a name, which
     * getUploadData relies on.
     */
    private void uploadPrinterData() {
        showConnectProgress("正在提交数据，请稍候...");
        Map<String, String> map = new HashMap<String, String>();
        String data = getUploadData();
        map.put("data", data);
        PrintHttpRequest.saveUpdatePrinterConfig(map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                cancelConnectProgress();
                if (isRequestOk) {//请求云端更新成功
                    UITools.Toast("替换成功！");
                    // Removes the old printer's connection record before saving the new one, which
                    // carries the same id.
                    printerService.closePrinter(changePrinterId);

                    QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);


                    printerService.savePrinterData(printerConnectData);
                    printerService.savePrinter(qnPrinter);
                    finish();

                } else {//网络请求失败
                    // The local state is left as it was, and only the newly paired printer is
                    // closed.
                    UITools.Toast("替换打印机失败！");
                    if (qnPrinter != null) {
                        qnPrinter.close();
                    }
                }
            }
        });
    }


    /**
     * Combines the new connection parameters with the old printer's stored name, create time, copy
     * counts and kitchen dish types. Status is 0, and the control device is empty. The result is
     * serialized with Gson. configData must not be null here, which its caller ensures.
     */
    private String getUploadData() {
        int uploadStatus = 0;

        SaveUpdatePrintConfig config = new SaveUpdatePrintConfig();
        PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
        PrinterConfig printerConfig = new PrinterConfig();

        printerConfig.setId(changePrinterId);
        printerConfig.setConnectParam(printerConnectData.getConnectParam());
        printerConfig.setStatus(uploadStatus);
        printerConfig.setConnectType(printerConnectData.getPrinterType());
        printerConfig.setCreateTime(configData.getCreateTime());
        printerConfig.setDeviceId(Constant.getDeviceId());
        printerConfig.setKitchenCouplet(configData.getKitchenCount());
        printerConfig.setName(configData.getPrinterName());
        printerConfig.setPrintKitchenDishType(configData.getStringKitchenType());//保存类型
        printerConfig.setReceiptCouplet(configData.getCustomCount());
        PrintControlDevice printControlDevice = new PrintControlDevice();
        config.setPrinterConfig(printerConfig);
        config.setPrintControlDevice(printControlDevice);
        Gson gson = new Gson();
        return gson.toJson(config);

    }


    /**
     * Only the "user" action is handled. Broadcasts with the "default" action reach the listener
     * but match no case.
     */
    private void registerConnectReceiver() {
        receiver = new PrinterConnectReceiver();
        receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
            @Override
            public void onStatusChanged(Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "action.printer.connection.user": {
                        String printerId = intent.getStringExtra("extra_printer_id");
                        int printerStatus = intent.getIntExtra("extra_printer_status", -1);
                        LogUtils.e(TAG, "printerId = " + printerId);
                        LogUtils.e(TAG, "printerStatus = " + printerStatus);
                        // Ignores broadcasts for other printers, or those arriving before any
                        // connect click.
                        if (printerConnectData == null || !printerId.equals(printerConnectData.getPrinterId())) {
                            return;
                        }

                        // Any status except 2 ends the attempt on this screen. The button is
                        // re-enabled and "action.printer.connection.start" is broadcast.
                        if (printerStatus != 2) {
                            showConnectedDone();
                            Intent i = new Intent("action.printer.connection.start");
                            PrinterUtils.sendBroadcast(i);
                        }

                        // Status 3 is taken as success. Statuses 1 and 4 show the failure toast
                        // and drop the printer handle. Other values only reset the button.
                        if (printerStatus == 3) {
                            connectSuccess();

                        } else if (printerStatus == 4 ||
                                printerStatus == 1) {
                            UITools.Toast("连接失败！");
                            if (qnPrinter != null) {
                                qnPrinter.close();
                                qnPrinter = null;
                            }
                        }
                        break;
                    }
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.printer.connection.default");
        intentFilter.addAction("action.printer.connection.user");
        registerReceiver(receiver, intentFilter);
    }

    private void unRegisterConnectReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Unregisters the receiver that onCreate registered, so it stops receiving broadcasts after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterConnectReceiver();
    }

    /**
     * 是否开启WIFI
     */
    public void isOpenWifi() {
        // The application context is used to get the system service. A null manager skips the
        // prompt.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                new CommonDialog(this, new CommonDialog.clickListener() {
                    @Override
                    public void clickSure(String result) {
                        // Only result "1" opens the system Wi-Fi settings. Any other result leaves
                        // the screen as it is.
                        if ("1".equals(result)) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                }, "开启WLAN", "未开启WLAN，是否开启？", "取消", "连接").show();
            }
        }
    }

}
