/*
 * Lets the user pick a Bluetooth printer from the bonded or newly discovered devices, connect to
 * it, and save it either as a new printer or as the replacement for an existing one. onCreate
 * registers a receiver for discovery and printer-connection broadcasts and reads the optional
 * printer id. Once coarse location is granted, loadData turns Bluetooth on if needed, lists bonded
 * devices not yet tied to a printer, and starts discovery. Tapping a row fills printerConnectData
 * and hands it to QNPrinterManager.pairedDevice. The outcome comes back as an
 * "action.printer.connection.user" broadcast, which MyReceiver matches by printer id before
 * calling connectSuccess to save the printer or upload the replacement.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BluetoothInfo;
import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.print.QNPrinterManager;
import com.valmezo.android.ggsj.print.QNPrinterSetting;
import com.valmezo.android.ggsj.print.bean.PrintControlDevice;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.SaveUpdatePrintConfig;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 蓝牙连接界面
 */

@RuntimePermissions
public class BluetoothConnectionActivity extends BaseActivity {

    /**
     * Intent extra key. When it holds a non-empty id, the screen replaces the printer with that id
     * instead of adding a new one.
     */
    private static final String DATA_PRINTER_ID = "data_printer_id";

    private static final String TAG = "BluetoothConnectionActivity";

    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches on it to
     * resume listing devices.
     */
    private static final int REQUEST_BLUE_ENABLE = 1; // 请求打开蓝牙

    @BindView(R.id.paired_devices)
    NoScrollListView pairedDevicesLv;
    @BindView(R.id.new_devices)
    NoScrollListView newDevicesLv;
    @BindView(R.id.button_scan)
    Button scanBt;
    @BindView(R.id.bound_devices)
    LinearLayout boundDevicesLay;


    private String changePrinterId = null; // 本次连接打印机的ID（如果是添加打印机，则为空；如果是替换打印机，则为需要替换的打印机ID）。
    /**
     * Created on the first tapped row and reused on later taps. The printer id therefore stays
     * fixed for the life of the screen, while the address and name follow the last tapped device.
     */
    private PrinterConnectData printerConnectData; // 本次连接的打印机的信息（也是最后要保存的打印机信息）
    /**
     * Assigned as soon as pairing starts, not when the connection succeeds. On a failed-connection
     * broadcast it is closed and set back to null.
     */
    private QNPrinter qnPrinter; // 连接成功的打印机对象

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Filled in step with the paired adapter's rows, so a clicked list position indexes the same
     * device here.
     */
    private List<BluetoothDevice> mPairedDevices; // 已绑定的蓝牙设备
    /**
     * Null until the first ACTION_FOUND reaches showNewDevice, which creates it. Rows can only be
     * clicked after that has happened.
     */
    private List<BluetoothDevice> mScanDevices; // 扫描新发现的蓝牙设备
    private DeviceAdapter mPairedDevicesAdapter; // 已绑定的蓝牙设备适配器
    private DeviceAdapter mScanDeviceAdapter;   // 扫描新发现的蓝牙设备适配器

    private Dialog dialog; // 连接中....

    /**
     * Registered in onCreate and unregistered in onDestroy. It also receives the printer status
     * broadcasts that decide whether a connection succeeded.
     */
    private MyReceiver receiver = null; // 蓝牙连接广播接收器（需要动态注册）
    private QNPrinterManager printerService; // 打印机业务逻辑

    /**
     * Restarts discovery. The button is made unclickable until the scan finishes or is cancelled.
     */
    @OnClick(R.id.button_scan)
    void onScanClicked(){
        discoveryNewDevice();
    }


    /**
     * Builds the launch intent from the application context. A null or empty id means adding a
     * printer; an existing id means replacing that printer.
     */
    public static Intent newIntent(String printerId){
        Intent intent = new Intent(GlobalContext.getInstance(),BluetoothConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID,printerId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connection_blue);
        ButterKnife.bind(this);
        // Registered before loadData can start discovery, so no ACTION_FOUND results are missed.
        registerBroadcast(); // 注册广播
        getIntentData();
        initData();
        initViews();
        // The generated dispatcher calls loadData only once coarse location is granted. Otherwise
        // it routes to showWhy, gotoSetting or requestAgain. Android needs this permission for
        // discovery results.
        BluetoothConnectionActivityPermissionsDispatcher.loadDataWithPermissionCheck(this);
    }

    /**
     * 获取本次Activity需要的参数
     */
    private void getIntentData() {
        // Without the extra, changePrinterId stays null and every later branch treats the screen
        // as adding a printer.
        if(getIntent().hasExtra(DATA_PRINTER_ID)){
            changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery is stopped before the receiver goes away, so the adapter is not left scanning
        // for a closed screen.
        cancelDiscoveryDevice();
        unRegisterBroadcast(); // 注销广播
    }

    private void initData() {
        // Shared singleton. The connect, save and close calls below all act on the state it holds.
        printerService = QNPrinterManager.getInstance();
    }

    private void initViews() {
        setTitle(getString(R.string.conn_printer));
        mPairedDevicesAdapter = new DeviceAdapter(this);
        pairedDevicesLv.setAdapter(mPairedDevicesAdapter);
        mScanDeviceAdapter = new DeviceAdapter(this);
        newDevicesLv.setAdapter(mScanDeviceAdapter);
        // 设置已绑定设备的点击事件
        pairedDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Discovery is cancelled before connecting because an ongoing scan slows Bluetooth
                // connections.
                showConnectProgress("正在连接，请稍候...");
                cancelDiscoveryDevice();
                BluetoothDevice device = mPairedDevices.get(position);
                boundDevice(device);
            }
        });

        // 设置未绑定新设备的点击事件
        newDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showConnectProgress("正在连接，请稍候...");
                cancelDiscoveryDevice();
                BluetoothDevice device = mScanDevices.get(position);
                boundDevice(device);
            }
        });

    }

    // 绑定设备
    private void boundDevice(BluetoothDevice device){
        // Fills or updates printerConnectData for the tapped device, then calls pairedDevice.
        // Success or failure is read later from the broadcast MyReceiver handles, not from this
        // call's return value.
        if(device == null) return;
        String address = device.getAddress();
        String name = device.getName();
        // The first tap creates the record: a fresh UUID when adding, the existing id when
        // replacing, and printer type 0 for Bluetooth. Later taps, for example after a failed
        // attempt, keep the id and only swap the address and name, so status broadcasts still
        // match by the same id.
        if(printerConnectData == null){
            printerConnectData = new PrinterConnectData();
            if(TextUtils.isEmpty(changePrinterId)){ // 添加打印机
                printerConnectData.setPrinterId(CommonUtils.getUUIDString());
            }else{ // 替换打印机
                printerConnectData.setPrinterId(changePrinterId);
            }
            printerConnectData.setBluetoothAddr(address);
            printerConnectData.setBluetoothName(name);
            printerConnectData.setPrinterType(0); // 蓝牙打印机
        }else{
            printerConnectData.setBluetoothAddr(address);
            printerConnectData.setBluetoothName(name);
        }
        //先连接打印机
        qnPrinter = printerService.pairedDevice(printerConnectData);
    }
    // 打印机连接成功后保存打印机数据；添加打印机时跳转到PrinterDetailActivity
    private void connectSuccess(){
        // Runs only when MyReceiver sees status 3 for this printer id. In replace mode with a
        // config already saved on the server, it uploads first and stores nothing yet. In replace
        // mode otherwise, it saves locally and closes. In add mode, it saves everything under the
        // new UUID and opens the detail screen.
        String printerId = printerConnectData.getPrinterId();
        if(!TextUtils.isEmpty(changePrinterId)){ // 若是替换打印机
            PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
            // In replace mode printerId equals changePrinterId. closePrinter therefore acts on
            // whatever printer the manager currently holds under that shared id before the upload
            // starts.
            if(configData != null && configData.isSaved()){ // 若服务器已接受响应
                printerService.closePrinter(changePrinterId);
                uploadPrinterData();
                return;
            }
            // A local config that exists but is not yet saved on the server is kept as it is; a
            // fresh config is created only when none exists.
            if(configData == null){
                printerService.savePrinterConfig(printerId);
            }
            printerService.savePrinterData(printerConnectData);
            printerService.savePrinter(qnPrinter);
            finish();
            return;
        }
        // 若是添加打印机
        printerService.savePrinterData(printerConnectData);
        // Connection data, a new config and the live printer object are all stored under the same
        // new id, which PrinterDetailActivity then receives.
        printerService.savePrinterConfig(printerId);
        printerService.savePrinter(qnPrinter);
        startActivity(PrinterDetailActivity.newIntent(printerId));
        finish();
    }

    /**
     * 上传替换打印机数据
     */
    private void uploadPrinterData() {
        // Posts the JSON from getUploadData under the "data" key. Local data is changed only when
        // the request succeeds; on failure the new printer is closed and the old records stay
        // untouched.
        showConnectProgress("正在提交数据，请稍候...");
        Map<String, String> params = new HashMap<>();
        String data = getUploadData();
        params.put("data",data);
        PrintHttpRequest.saveUpdatePrinterConfig(params, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                cancelConnectProgress();
                if(isRequestOk){ // 替换成功
                    UITools.Toast("替换成功！");
                    // The old record is deleted before the new one is saved because both share
                    // changePrinterId. Reversing the order would delete the record just written.
                    QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);
                    printerService.savePrinterData(printerConnectData);
                    printerService.savePrinter(qnPrinter);
                    finish();
                }else{ // 提交失败
                    UITools.Toast("替换打印机失败！");
                    // qnPrinter is closed but not cleared, and printerConnectData keeps its id, so
                    // tapping another device retries the replacement under the same id.
                    if(qnPrinter != null){
                        qnPrinter.close();
                    }
                }
            }
        });
    }

    /**
     * 获取替换打印机上传数据
     * @return
     */
    private String getUploadData() {
        // Combines the new connection parameters with settings carried over from the old local
        // config: id, creation time, name, receipt and kitchen counts, and kitchen dish types. It
        // also sets status 0 and this device's id. It relies on a local config existing for
        // changePrinterId, which connectSuccess checks before calling uploadPrinterData.
        SaveUpdatePrintConfig config = new SaveUpdatePrintConfig();
        PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
        // 创建PrinterConfig对象
        PrinterConfig printerConfig = new PrinterConfig();
        printerConfig.setId(changePrinterId);
        printerConfig.setConnectParam(printerConnectData.getConnectParam());
        printerConfig.setStatus(0);
        printerConfig.setConnectType(printerConnectData.getPrinterType());
        printerConfig.setCreateTime(configData.getCreateTime());
        printerConfig.setDeviceId(Constant.getDeviceId());
        printerConfig.setKitchenCouplet(configData.getKitchenCount());
        printerConfig.setName(configData.getPrinterName());
        printerConfig.setPrintKitchenDishType(configData.getStringKitchenType());
        printerConfig.setReceiptCouplet(configData.getCustomCount());
        // 创建PrinterControlDevice对象
        PrintControlDevice printControlDevice = new PrintControlDevice();
        // 赋值
        config.setPrinterConfig(printerConfig);
        // The control-device part is sent with its default field values.
        config.setPrintControlDevice(printControlDevice);
        Gson gson = new Gson();
        return gson.toJson(config);
    }

    @NeedsPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    public void loadData() {
        // If there is no Bluetooth adapter, this returns quietly and the scan button later shows
        // the unsupported toast. If Bluetooth is off, the system prompt is shown and listing
        // resumes in onActivityResult.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 判断是否支持蓝牙
        if (mBluetoothAdapter == null) {
            return;
        } else {
            // 打开蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUE_ENABLE);
            } else {
                getPairedDevice();
                discoveryNewDevice();
            }
        }

    }


    /**
     * 显示与打印机连接进度Dialog
     * @param text
     */
    private void showConnectProgress(String text) {
        // Each call builds a new dialog and replaces the field, so cancelConnectProgress dismisses
        // the most recent one.
        dialog = UITools.createLoadingDialog(this,text,true);
        if(!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消与打印机连接进度Dialog
     */
    private void cancelConnectProgress(){
        // Can be called when no dialog exists, as the receiver does for any non-connecting status.
        // The field is always reset to null.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Rebuilds mPairedDevices from the bonded set, keeping only devices whose address has no
     * stored printer id. Already configured printers are therefore hidden, and the section is
     * shown only if at least one bonded device remains.
     */
    private void getPairedDevice() {
        mPairedDevices = new ArrayList<>();
        // 获得已经配对的蓝牙设备的地址
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                String address = device.getAddress();
                String deviceName = device.getName();
                String printerId = QNPrinterSetting.getPrinterIdByAddress(address);
                BluetoothInfo info = new BluetoothInfo();
                info.setAddress(address);
                info.setName(deviceName);
                if (TextUtils.isEmpty(printerId)) { // 未与该打印机连接过
                    mPairedDevices.add(device);
                    info.setStatus(DeviceAdapter.BOUND);
                    mPairedDevicesAdapter.add(info);
                }
            }
            if (mPairedDevices.size() > 0) {
                boundDevicesLay.setVisibility(View.VISIBLE);
            } else {
                boundDevicesLay.setVisibility(View.GONE);
            }

        } else {
            boundDevicesLay.setVisibility(View.GONE);

        }

    }


    /**
     * Any running scan is cancelled first so startDiscovery starts a fresh one. The button stays
     * disabled and relabelled until ACTION_DISCOVERY_FINISHED or cancelDiscoveryDevice restores
     * it.
     */
    private void discoveryNewDevice() {
        if (mBluetoothAdapter != null) {
            if(mBluetoothAdapter.isDiscovering()){
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter.startDiscovery();
            scanBt.setClickable(false);
            scanBt.setText("正在搜索设备...");
            scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connecting));
        } else {
            Toast.makeText(this, "您的设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the button even when there is no adapter. Used before connecting and in onDestroy.
     */
    private void cancelDiscoveryDevice(){
        if(mBluetoothAdapter != null){
            mBluetoothAdapter.cancelDiscovery();
        }
        scanBt.setClickable(true);
        scanBt.setText("搜索设备");
        scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connected));
    }

    /**
     * The list is created before the null check so it exists as soon as any broadcast arrives.
     */
    private void showNewDevice(BluetoothDevice device) {
        if(mScanDevices == null){
            mScanDevices = new ArrayList<>();
        }
        if (device == null) {
            return;
        }
        // 不显示已绑定设备
        if(device.getBondState() == BluetoothDevice.BOND_BONDED){
            return;
        }
        // 不显示电脑、手机及未分类设备
        if(device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.COMPUTER
                || device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PHONE
                || device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED){
            return;
        }

        // ACTION_FOUND can fire several times for one device; BluetoothDevice equality compares
        // addresses, so a printer reported twice gets one row.
        if (!mScanDevices.contains(device)) {
            mScanDevices.add(device);
            BluetoothInfo info = new BluetoothInfo();
            info.setName(device.getName());
            info.setAddress(device.getAddress());
            info.setStatus(DeviceAdapter.UNBOUND);
            mScanDeviceAdapter.add(info);
        }

    }

    /**
     * 注册蓝牙状态监听，连接监听广播接收器
     */
    private void registerBroadcast() {
        // The null check prevents a second registration. The custom action carries printer
        // connection status sent from outside this screen.
        if(receiver == null){
            receiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intentFilter.addAction("action.printer.connection.user");
            registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * 注销蓝牙状态监听，连接监听广播接收器
     */
    private void unRegisterBroadcast() {
        if(receiver != null){
            unregisterReceiver(receiver);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BLUE_ENABLE:
                // Only a RESULT_OK return with the adapter actually enabled leads to listing and
                // scanning. Declining the prompt leaves both lists empty.
                if(mBluetoothAdapter.isEnabled()){
                    LogUtils.e("TAG","开" + resultCode);
                }else{
                    LogUtils.e("TAG","关" + resultCode);
                }

                if (resultCode == RESULT_OK) {
                    LogUtils.e("TAG","RESULT_OK" + resultCode);
                    LogUtils.e("TAG","开" + resultCode);
                    if(mBluetoothAdapter.isEnabled()){
                        getPairedDevice();
                        discoveryNewDevice();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Renders BluetoothInfo rows for both lists. Rows keep the order they were added, so positions
     * line up with mPairedDevices and mScanDevices.
     */
    class DeviceAdapter extends BaseAdapter {

        public static final String CONNECTED = "1";
        public static final String DISCONNECTED = "0";
        public static final String BOUND = "2";
        public static final String UNBOUND = "3";

        private Context mContext;
        private List<BluetoothInfo> deviceList;

        public DeviceAdapter(Context context) {
            this.mContext = context;
            deviceList = new ArrayList<>();
        }


        public void add(BluetoothInfo info) {
            // Null and already-present entries are ignored, with equality defined by
            // BluetoothInfo. Each real addition refreshes the list.
            if (info == null || deviceList.contains(info)) {
                ;
            } else {
                deviceList.add(info);
                this.notifyDataSetChanged();
            }
        }

        public void clear() {
            deviceList.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View deviceView = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, null);
            RelativeLayout device_lay = (RelativeLayout) deviceView.findViewById(R.id.device_lay);
            TextView device_name_txt = (TextView) deviceView.findViewById(R.id.device_name_txt);
            TextView device_status_txt = (TextView) deviceView.findViewById(R.id.device_status_txt);
            ImageView next_img = (ImageView)deviceView.findViewById(R.id.next_img);
            BluetoothInfo info = (BluetoothInfo) getItem(position);

            String name_ =  "";
            String deviceName = info.getName();
            String deviceAddress = info.getAddress();
            String deviceStatus = info.getStatus();

            // Builds a suffix from the fifth and sixth address parts; for example,
            // "00:11:22:33:AB:CD" gives "(ABCD)". The suffix is appended to the name unless the
            // name already contains "(".
            String[] address = deviceAddress.split("\\:");
            if (address.length > 0) {
                name_ = name_ + "(" + address[4] + address[5] + ")";
            }

            // Rows with an empty name are hidden but still keep their position, so the click
            // indices stay aligned with the device lists.
            if (TextUtils.isEmpty(deviceName)) {
                device_lay.setVisibility(View.GONE);
            } else {
                device_lay.setVisibility(View.VISIBLE);

                if (deviceName.contains("(")) {
                    device_name_txt.setText(deviceName);
                } else {
                    device_name_txt.setText(deviceName+name_);
                }

                // BOUND rows, from the paired list, show only the arrow. UNBOUND rows, from the
                // scan list, show neither the status text nor the arrow.
                if (CONNECTED.equals(deviceStatus)) {
                    device_status_txt.setText("未连接");
                    device_status_txt.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                } else if (DISCONNECTED.equals(deviceStatus)) {
                    device_status_txt.setText("已连接");
                    device_status_txt.setVisibility(View.VISIBLE);
                    next_img.setVisibility(View.VISIBLE);
                } else if (BOUND.equals(deviceStatus)) {
                    device_status_txt.setText("");
                    device_status_txt.setVisibility(View.GONE);
                    next_img.setVisibility(View.VISIBLE);
                } else if(UNBOUND.equals(deviceStatus)){
                    device_status_txt.setText("");
                    device_status_txt.setVisibility(View.GONE);
                    next_img.setVisibility(View.GONE);
                }
            }

            return deviceView;
        }
    }

    /**
     * Registered through registerReceiver, so onReceive runs on the main thread and may update the
     * views directly.
     */
    class MyReceiver extends BroadcastReceiver {

        private static final String TAG = "BluetoothConnectionActivity" + "." + "MyReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e(TAG,"action : " + action);
            switch (action){
                case BluetoothDevice.ACTION_FOUND:
                    LogUtils.e("TAG","ACTION_FOUND---发现新设备");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    showNewDevice(device);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    LogUtils.e("TAG","ACTION_BOND_STATE_CHANGED---绑定状态发生改变");
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    scanBt.setClickable(true);
                    scanBt.setText("搜索设备");
                    scanBt.setBackgroundColor(getResources().getColor(R.color.bg_connected));
                    break;
                case "action.printer.connection.user":
                    // Status broadcasts that arrive before any row has been tapped are ignored.
                    if(printerConnectData == null){
                        return;
                    }
                    String printId = intent.getStringExtra("extra_printer_id");
                    int printerStatus = intent.getIntExtra("extra_printer_status",-1);
                    LogUtils.e(TAG,"printerId = " + printId);
                    LogUtils.e(TAG,"printerStatus = " + printerStatus);
                    // Only broadcasts for the id in printerConnectData are handled; status reports
                    // for other printers are dropped.
                    if(!printId.equals(printerConnectData.getPrinterId())){ // 判断是否为本次连接打印的广播
                        return;
                    }
                    // Status 2 means connecting and keeps the dialog open. Any other value ends
                    // the wait and sends "action.printer.connection.start".
                    if(printerStatus != 2) { // 只要不是连接的过程，取消等待进度框
                        cancelConnectProgress();
                        Intent intent_ = new Intent("action.printer.connection.start");
                        PrinterUtils.sendBroadcast(intent_);
                    }
                    // Status 3 saves the printer. Statuses 4 and 1 show the failure toast and drop
                    // the printer object. Any other value, such as -1 when the extra is missing,
                    // only closes the dialog.
                    if (printerStatus == 3) { // 连接成功
                        connectSuccess();
                    } else if(printerStatus == 4
                            || printerStatus == 1){// 连接失败，给用户提示“连接失败”
                        UITools.Toast("连接失败！");
                        if(qnPrinter != null){
                            qnPrinter.close();
                            qnPrinter = null;
                        }
                    }
                    break;
            }

        }
    }


    /**
     * < (M)and Above>>>动态申请权限监听
     */

    @OnNeverAskAgain(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void gotoSetting() {
        // Shown after "never ask again", so no PermissionRequest is passed; the dialog can only
        // point the user to the system settings.
        final String [] dialogMsg = new String []{
                getString(R.string.location_permission_warn_again),
                "取消",
                "去设置"
        };
        UITools.showPermissionDialog(this,null,false,null,dialogMsg,"请打开重庆餐饮帮地理位置相关权限");
    }

    @OnShowRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void showWhy(final PermissionRequest request) {
        final String [] dialogMsg = new String []{
                getString(R.string.location_permission_warn),
                "取消",
                "知道了"
        };
        UITools.showPermissionDialog(this,request,false,null,dialogMsg,"请打开重庆餐饮帮地理位置相关权限");
    }

    @OnPermissionDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    void requestAgain() {
        // A denial immediately asks again, so the screen keeps prompting until the permission is
        // granted or "never ask again" is chosen.
        UITools.makeToast("授权权限失败",this);
        BluetoothConnectionActivityPermissionsDispatcher.loadDataWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which then calls loadData or one of the
        // handlers above.
        BluetoothConnectionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
