/*
 * Lists the USB devices attached to the phone in two sections: devices that PrinterUtils accepts
 * by vendor and product id, and all the others. The user picks one to pair as a printer, either a
 * new one or a replacement for the printer whose id came in the intent. getUsbDeviceList fills
 * both lists, and one second later handler shows them and closes the progress dialog. A tap builds
 * or updates printerConnectData and asks QNPrinterManager to pair it. The result comes back as a
 * broadcast caught by the receiver, which is registered only between onStart and onStop, and a
 * success status leads into connectSuccess.
 */
package com.valmezo.android.ggsj.print.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.NoScrollListView;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.activity.BaseActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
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
import com.valmezo.android.ggsj.print.receiver.PrinterConnectReceiver;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * usb打印机连接配置页面
 */

public class UsbConnectionActivity extends BaseActivity {
    private static final String TAG = "UsbConnectionActivity";

    /**
     * Intent extra key that newIntent writes and getIntentData reads, so both sides depend on this
     * one constant.
     */
    private static final String DATA_PRINTER_ID = "data_printer_id";

    /**
     * 上个页面传过来的打印机ID
     * 根据这个打印机ID；来区分这个页面是编辑打印机的页面还是添加打印机的页面
     */
    private String changePrinterId = null;

    /**
     * Pass null or an empty string to add a printer, or an existing printer id to replace that
     * printer's connection; TextUtils.isEmpty treats null and empty alike later on.
     */
    public static Intent newIntent(String changePrinterId) {
        Intent intent = new Intent(GlobalContext.getInstance(), UsbConnectionActivity.class);
        intent.putExtra(DATA_PRINTER_ID, changePrinterId);
        return intent;
    }

    /**
     * Holds the loading dialog that showConnectProgress last created, so that
     * cancelConnectProgress can dismiss it.
     */
    private Dialog dialog;

    /**
     * A new receiver is created on each onStart; unRegisterConnectReceiver uses whichever one was
     * stored last.
     */
    private PrinterConnectReceiver receiver = null;

    @BindView(R.id.ll_recognition_devices)
    LinearLayout recognitionDevicesLay;

    @BindView(R.id.lv_recognition_devices)
    NoScrollListView recognitionDevicesLv;

    @BindView(R.id.ll_unrecognized_devices)
    LinearLayout unrecognizedDevicesLay;

    @BindView(R.id.lv_unrecognized_devices)
    NoScrollListView unrecognizedDevicesLv;

    @BindView(R.id.sv_data)
    ScrollView sv_data;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private UsbDeviceAdapter usbRecognitionAdapter;

    private UsbDeviceAdapter usbUnRecognizedAdapter;

    /**
     * Rebuilt on every getUsbDeviceList call and handed by reference to the adapter, so the item
     * click position indexes straight into this list.
     */
    private List<UsbDevice> usbRecognitionList;

    private List<UsbDevice> usbUnRecognizedList;

    /**
     * Built with the activity on the main thread, so handleMessage runs there and may touch views;
     * it ignores the message and renders whatever lists getUsbDeviceList built last.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both sections are drawn when either list has a device, and each show method then
            // hides its own section if its list is empty.
            if (usbRecognitionList.size() > 0 || usbUnRecognizedList.size() > 0) {
                showRecognitionView();
                showUnrecognizedView();
            } else {
                showNoUsbView();
            }
            cancelConnectProgress();
        }
    };


    /**
     * Null until the first item click; later clicks only change the USB device name and keep the
     * printer id chosen first. The receiver also uses it to drop broadcasts about other printers.
     */
    private PrinterConnectData printerConnectData = null;

    /**
     * Printer returned by the latest pairing: it is saved on success and closed on failure.
     */
    private QNPrinter qnPrinter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connection_usb);
        ButterKnife.bind(this);

        // changePrinterId must be read before any click, and printerService must be set before
        // getUsbDeviceList calls it.
        getIntentData();
        initData();
        initView();

        getUsbDeviceList();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing results and plug or unplug events are handled only while the activity is between
        // onStart and onStop.
        registerConnectReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterConnectReceiver();
    }

    /**
     * 获取上个页面传过来的打印机的ID
     */
    private void getIntentData() {
        if (getIntent().hasExtra(DATA_PRINTER_ID)) {
            changePrinterId = getIntent().getStringExtra(DATA_PRINTER_ID);
        }
    }

    private QNPrinterManager printerService = null;

    private void initData() {
        printerService = QNPrinterManager.getInstance();
    }


    /**
     * 获取当前设备中的usb列表
     */
    public void getUsbDeviceList() {
        // The progress dialog stays up until handler runs about one second later.
        showConnectProgress("\u6b63\u5728\u83b7\u53d6USB\u6253\u5370\u673a\u5217\u8868\uff0c\u8bf7\u7a0d\u5019...");
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // 是已连接的设备
        HashMap<String, UsbDevice> devices = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = devices.values().iterator();
        int count = devices.size();
        LogUtils.d(TAG, "count " + count);
        usbRecognitionList = new ArrayList<>();
        usbUnRecognizedList = new ArrayList<>();

        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            String deviceName = device.getDeviceName();
            LogUtils.e(TAG, " uid " + device.getVendorId() + "pid " + device.getProductId());
            LogUtils.e(TAG, " devicename " + deviceName);
            // A device already registered under a printer id whose status in QNPrinterManager is 3
            // is left out of both lists.
            String printerId = QNPrinterSetting.getPrinterIdByUsbName(deviceName);
            // 跳过状态为3的已登记打印机
            if (!TextUtils.isEmpty(printerId) && printerService.getPrinterStatusById(printerId) == 3) {
                continue;
            }
            // Devices are sorted by whether PrinterUtils accepts their vendor and product id; both
            // kinds stay clickable.
            if (PrinterUtils.checkUsbDevicePidVid(device)) {   //是否能连接
                usbRecognitionList.add(device);
            } else {
                usbUnRecognizedList.add(device);
            }
        }
        // Rendering is delayed by 1000 ms on a Timer thread and then handed to handler, so the
        // views are updated on the main thread. Each call creates its own Timer.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000);
    }


    private void initView() {
        setTitle(getString(R.string.conn_printer));

        // Both adapters start empty, because getCount returns 0 until setData is called.
        usbRecognitionAdapter = new UsbDeviceAdapter(this);
        recognitionDevicesLv.setAdapter(usbRecognitionAdapter);

        usbUnRecognizedAdapter = new UsbDeviceAdapter(this);
        unrecognizedDevicesLv.setAdapter(usbUnRecognizedAdapter);

        recognitionDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the index in usbRecognitionList, since the adapter was given
                // this same list object.
                UsbDevice device = usbRecognitionList.get(position);
                itemClick(device);
            }
        });
        unrecognizedDevicesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsbDevice device = usbUnRecognizedList.get(position);
                itemClick(device);
            }
        });
    }

    /**
     * On the first click the id is a new UUID in add mode, or changePrinterId in replace mode, and
     * the printer type is set to 3. For example, clicking device A and then device B in add mode
     * keeps the UUID from A and only swaps the name to B's.
     */
    private void itemClick(UsbDevice device) {
        if (device == null)
            return;
        String name = device.getDeviceName();
        if (printerConnectData == null) {
            printerConnectData = new PrinterConnectData();
            if (TextUtils.isEmpty(changePrinterId)) {
                printerConnectData.setPrinterId(CommonUtils.getUUIDString());
            } else {
                printerConnectData.setPrinterId(changePrinterId);
            }
            printerConnectData.setUsbDeviceName(name);
            printerConnectData.setPrinterType(3);
        } else {
            printerConnectData.setUsbDeviceName(name);
        }
        // Pairing finishes asynchronously; its outcome arrives as the
        // action.printer.connection.user broadcast handled in registerConnectReceiver.
        qnPrinter = printerService.pairedDevice(printerConnectData);
    }

    /**
     * Has three paths. Adding saves the connect data, a config and the printer, then opens
     * PrinterDetailActivity. Replacing a printer with no stored config or no name saves the same
     * data, writing the config only when it is missing, and finishes. Replacing a named printer
     * closes the old connection and leaves all saving to the upload callback.
     */
    private void connectSuccess() {
        String printerId = printerConnectData.getPrinterId();
        if (!TextUtils.isEmpty(changePrinterId)) {
            PrinterConfigData configData = QNPrinterSetting.getPrinterConfigById(changePrinterId);
            if (configData == null || TextUtils.isEmpty(configData.getPrinterName())) {
                printerService.savePrinterData(printerConnectData);
                if (configData == null)
                    printerService.savePrinterConfig(printerId);
                printerService.savePrinter(qnPrinter);
                finish();
                return;
            }
            printerService.closePrinter(changePrinterId);
            uploadPrinterData();
        } else {
            printerService.savePrinterData(printerConnectData);
            printerService.savePrinterConfig(printerConnectData.getPrinterId());
            printerService.savePrinter(qnPrinter);
            startActivity(PrinterDetailActivity.newIntent(printerId));
            finish();
        }
    }

    /**
     * Sends the JSON from getUploadData as the data form field. On success the old printer is
     * closed, its connect record deleted and the new data stored under the same id. On failure
     * only the newly paired printer is closed and the stored records stay as they were.
     */
    private void uploadPrinterData() {
        showConnectProgress("\u6b63\u5728\u63d0\u4ea4\u6570\u636e\uff0c\u8bf7\u7a0d\u5019...");
        Map<String, String> map = new HashMap<String, String>();
        String data = getUploadData();
        map.put("data", data);
        PrintHttpRequest.saveUpdatePrinterConfig(map, new OnRequestListener() {
            @Override
            public void onRequest(boolean isRequestOk) {
                cancelConnectProgress();
                if (isRequestOk) {
                    UITools.Toast("\u66ff\u6362\u6210\u529f\uff01");
                    printerService.closePrinter(changePrinterId);
                    QNPrinterSetting.deletePrinterConnectDataById(changePrinterId);
                    printerService.savePrinterData(printerConnectData);
                    printerService.savePrinter(qnPrinter);
                    finish();
                } else {
                    UITools.Toast("\u66ff\u6362\u6253\u5370\u673a\u5931\u8d25\uff01");
                    if (qnPrinter != null) {
                        qnPrinter.close();
                    }
                }
            }
        });
    }

    /**
     * Reached only after connectSuccess has found a stored config with a name for changePrinterId,
     * so configData is non-null here. The status is always sent as 0 and PrintControlDevice keeps
     * its default values.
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
        printerConfig.setPrintKitchenDishType(configData.getStringKitchenType());
        printerConfig.setReceiptCouplet(configData.getCustomCount());
        PrintControlDevice printControlDevice = new PrintControlDevice();
        config.setPrinterConfig(printerConfig);
        config.setPrintControlDevice(printControlDevice);

        Gson gson = new Gson();
        return gson.toJson(config);
    }


    /**
     * 显示连接无数据布局
     */
    private void showNoUsbView() {
        // Hides the whole scrolling list area and shows the empty-state layout instead.
        sv_data.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * 显示已识别打印机列表布局
     */
    private void showRecognitionView() {
        sv_data.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        // The null check covers a call before getUsbDeviceList has created the lists.
        if (usbRecognitionList != null && usbRecognitionList.size() > 0) {
            recognitionDevicesLay.setVisibility(View.VISIBLE);
            usbRecognitionAdapter.setData(usbRecognitionList);
        } else {
            recognitionDevicesLay.setVisibility(View.GONE);
        }
    }

    /**
     * 显示未识别打印机列表布局
     */
    private void showUnrecognizedView() {
        sv_data.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        if (usbUnRecognizedList != null && usbUnRecognizedList.size() > 0) {
            unrecognizedDevicesLay.setVisibility(View.VISIBLE);
            usbUnRecognizedAdapter.setData(usbUnRecognizedList);
        } else {
            unrecognizedDevicesLay.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so cancelConnectProgress reaches
     * only the most recent one.
     */
    private void showConnectProgress(String content) {
        dialog = UITools.createLoadingDialog(this, content, true);
        dialog.show();
    }

    /**
     * When nothing is showing, it only clears the field.
     */
    private void cancelConnectProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 注册连接成功/失败的广播
     */

    private void registerConnectReceiver() {
        //注册连接状态改变的接收器
        receiver = new PrinterConnectReceiver();
        receiver.setOnPrinterStatusChangedListener(new PrinterConnectReceiver.OnPrinterStatusChangedListener() {
            @Override
            public void onStatusChanged(Intent intent) {
                String action = intent.getAction();
                // Broadcasts about other printer ids, or ones that arrive before any item was
                // clicked, return early.
                if ("action.printer.connection.user".equals(action)) {
                    String printerId = intent.getStringExtra("extra_printer_id");
                    int printerStatus = intent.getIntExtra("extra_printer_status", -1);
                    LogUtils.e(TAG, "printerId = " + printerId);
                    LogUtils.e(TAG, "printerStatus = " + printerStatus);
                    if (printerConnectData == null
                            || !TextUtils.equals(printerId, printerConnectData.getPrinterId())) {
                        return;
                    }
                    // action.printer.connection.start is sent for every matching status before the
                    // status is acted on.
                    Intent i = new Intent("action.printer.connection.start");
                    PrinterUtils.sendBroadcast(i);
                    // Status 3 leads to connectSuccess, and 4 or 1 closes and clears the paired
                    // printer. Any other value only triggers the start broadcast above.
                    if (printerStatus == 3) {
                        connectSuccess();
                    } else if (printerStatus == 4
                            || printerStatus == 1) {
                        UITools.Toast("\u8fde\u63a5\u5931\u8d25\uff01");
                        if (qnPrinter != null) {
                            qnPrinter.close();
                            qnPrinter=null;
                        }
                    }
                }else if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)
                        ||UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){
                    // Plugging or unplugging a device rebuilds both lists and shows a new progress
                    // dialog.
                    getUsbDeviceList();
                }
            }
        });
        // The filter takes the app's own connection action plus the system USB attach and detach
        // actions handled above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.printer.connection.user");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消注册连接成功/失败的广播
     */
    private void unRegisterConnectReceiver() {
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    /**
     * Manual refresh that rescans the attached devices.
     */
    @OnClick(R.id.tv_reference)
    void onReferenceClicked() {
        getUsbDeviceList();
    }


    /**
     * Adapter used for both sections; its data is set from outside through setData.
     */
    private class UsbDeviceAdapter extends BaseAdapter {
        private Context mContext = null;

        private List<UsbDevice> mDevices;

        public UsbDeviceAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Keeps the caller's list by reference, not a copy, which is what lets item clicks index
         * into the activity's lists.
         */
        public void setData(List<UsbDevice> mDevices) {
            this.mDevices = mDevices;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 until setData has been called.
            return mDevices == null ? 0 : mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call. Only the device name is filled in, and
            // device_status_txt keeps the text from its layout.
            View deviceView = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, null);
            TextView device_name_txt = (TextView) deviceView.findViewById(R.id.device_name_txt);
            TextView view = (TextView) deviceView.findViewById(R.id.device_status_txt);
            UsbDevice info = (UsbDevice) getItem(position);
            String deviceName = info.getDeviceName();
            device_name_txt.setText(deviceName);
            return deviceView;
        }
    }

}
