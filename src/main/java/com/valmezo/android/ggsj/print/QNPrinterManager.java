/*
 * Keeps one process-wide registry, keyed by printer id, of QNPrinter objects built by
 * PrinterFactory from connection data, and opens, checks and closes their connections. Saved
 * connection and config records live in QNPrinterSetting; this class reads them in autoConnect and
 * getDisConnectedPrinter and deletes them in deletePrinterById, while the map holds only live
 * printer objects. autoConnect walks the saved records, broadcasts whether automatic connection
 * starts or stops, connects records not yet in the map with connect type 2, and passes ones
 * already present to checkConnected.
 */
package com.valmezo.android.ggsj.print;

import android.content.Intent;

import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.db.PrinterConnectDataList;
import com.valmezo.android.ggsj.print.printer.PrinterFactory;
import com.valmezo.android.ggsj.print.printer.QNPrinter;
import com.valmezo.android.ggsj.print.utils.PrinterUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：打印机管理类；负责打印机连接、断开相关管理.
 */
public class QNPrinterManager {

    private static final String TAG = "QNPrinterManager";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares one printerList.
     */
    private static QNPrinterManager instance = new QNPrinterManager();
    private Map<String, QNPrinter> printerList;

    private QNPrinterManager(){
        printerList = new HashMap<String, QNPrinter>();
    }

    public static QNPrinterManager getInstance(){
        return instance;
    }

    /**
     * 获取打印机列表
     * @return  打印机列表
     */
    public Map<String, QNPrinter> getAllConnectedPrinter(){
        // Returns the map field itself, so changes a caller makes to it change this manager's
        // registry.
        return printerList;
    }

    /**
     * 打印机列表是否不为空
     * @return  true - 列表中有打印机
     */
    public boolean hasConnectedPrinter(){

        return printerList != null && printerList.size() > 0;
    }

    /**
     * 是否有未连接的打印机
     * @return  >0 有未连接的打印机
     */
    public int getDisConnectedPrinter(){

        if (printerList == null || printerList.size() == 0){
            return 0;
        }

        PrinterConnectDataList printerConnectDatas = QNPrinterSetting.
                getPrinterConnectData();
        if (printerConnectDatas == null || !printerConnectDatas.hasData()){
            return 0;
        }

        // Counts printers that are both in the map and in the saved records and are not at status
        // 3 with state 0. Example: saved A and B both in the map, A at status 3 state 0 and B at
        // status 3 state 2, gives 1. A printer in the map without a saved record is never counted.
        int count = 0;
        Set<String> printerIdSet = printerList.keySet();

        for (String printerId : printerIdSet){
            if (printerConnectDatas.hasPrinterDataById(printerId)){
                int printerStatus = getPrinterStatusById(printerId);
                int printerState = getPrinterStateById(printerId);
                if (!(printerStatus == 3 && printerState == 0)){
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 创建打印机对象并连接，不加入打印机列表
     * @param connectData   打印机连接数据
     * @return  连接类型对象
     */
    public QNPrinter pairedDevice(PrinterConnectData connectData){

        QNPrinter printer;
        // Builds a printer with connect type 1 and connects it when it allows, but leaves it out
        // of the map; savePrinter can register it later.
        printer = PrinterFactory.creator(connectData);
        if (printer == null){
            return null;
        }
        printer.setConnectType(1);

        if (printer.isCanConnect()){
            printer.connect();
        }

        return printer;
    }

    /**
     * 连接打印机，连接类型为1
     * @param connectData   打印机连接数据
     */
    public void connectPrinter(PrinterConnectData connectData){
        connectPrinter(connectData, 1);
    }

    /**
     * 连接打印机
     * @param connectData   打印机连接数据
     * @param type          连接类型
     */
    public void connectPrinter(PrinterConnectData connectData, int type){

        String printerId = connectData.getPrinterId();

        // An existing entry is reused as is and keeps its current connect type; type applies only
        // to a newly created printer. connectData must be non-null, and if the factory returns
        // null nothing is stored or connected.
        QNPrinter printer = getPrinterById(printerId);
        if (printer == null) {

            printer = PrinterFactory.creator(connectData);
            if (printer == null) {
                return;
            } else {
                printer.setConnectType(type);
                if (!printerList.containsKey(printerId)) {
                    printerList.put(printerId, printer);
                }
            }
        }

        // connect runs only when the printer reports it can connect, for both reused and new
        // objects.
        if (printer.isCanConnect()){
            printer.connect();
        }
    }

    /**
     * 保存打印机连接数据
     * @param connectData  打印机连接数据
     */
    public void savePrinterData(PrinterConnectData connectData){

        QNPrinterSetting.savePrinterConnectData(connectData);
    }

    /**
     * 保存打印机配置数据
     * @param printerId 打印机ID
     */
    public void savePrinterConfig(String printerId){

        // New config records start with both custom and kitchen counts at zero.
        PrinterConfigData configData = new PrinterConfigData();
        configData.setPrinterId(printerId);
        configData.setCustomCount(0);
        configData.setKitchenCount(0);
        QNPrinterSetting.savePrinterConfigData(configData);
    }

    /**
     * 保存打印机对象
     * @param printer  打印机对象
     */
    public void savePrinter(QNPrinter printer){
        String printerId = printer.getPrinterId();
        // A printer already stored under this id is closed and removed first, so its connection is
        // released before the new object takes its place.
        if (printerList.containsKey(printerId)){
            closePrinter(printerId);
        }
        printerList.put(printerId, printer);
    }

    /**
     * 断开打印机连接，并从打印机列表中移除
     * @param printerId   打印机ID
     */
    public void closePrinter(String printerId){

        // An unknown id does nothing: there is no printer to close and no entry to remove.
        QNPrinter printer = getPrinterById(printerId);
        if (printer != null){
            printer.close();
        }
        if (printerList.containsKey(printerId)){
            printerList.remove(printerId);
        }
    }

    /**
     * 删除对应打印机;
     * 1、断开对应打印机连接并从列表中删除；
     * 2、删除保存的连接数据和配置数据
     * @param printerId   打印机ID
     */
    public void deletePrinterById(String printerId){

        // The connection and map entry go first, then the saved connection and config records.
        closePrinter(printerId); //删除连接
        QNPrinterSetting.deletePrinterConnectDataById(printerId);
        QNPrinterSetting.deletePrinterConfigById(printerId);
    }

    /**
     * 关闭全部打印机；
     * 遍历打印机列表，断开连接，清空列表
     */
    public void closeAll(){

        if (printerList == null || printerList.size() == 0){
            return;
        }

        // The map is cleared only after the loop, because removing entries while iterating its
        // keySet would throw ConcurrentModificationException.
        Set<String> printerIds = printerList.keySet();
        for (String id : printerIds){
            QNPrinter printer = getPrinterById(id);
            if (printer != null){
                printer.close();
            }
        }
        printerList.clear();
    }

    /**
     * 获得对应打印机连接状态
     * @param printerId   打印机ID
     * @return   连接状态，无此打印机时为-1
     */
    public int getPrinterStatusById(String printerId){
        QNPrinter printer = getPrinterById(printerId);
        // -1 marks an id with no printer in the map.
        int connectStatus = -1;
        if (printer != null){
            connectStatus = printer.getConnectStatus();
        }
        return connectStatus;
    }

    /**
     * 获得对应打印机内部状态
     * @param printerId   打印机ID
     * @return   打印机内部状态，无此打印机时为-1
     */
    public int getPrinterStateById(String printerId){
        QNPrinter printer = getPrinterById(printerId);
        int printerState = -1;
        if (printer != null){
            printerState = printer.getPrinterState();
        }
        return printerState;
    }

    /**
     * 获得对应打印机对象
     * @param printerId   打印机ID
     * @return   打印机对象
     */
    public QNPrinter getPrinterById(String printerId){
        QNPrinter printer = null;
        if (printerList.containsKey(printerId)){
            printer = printerList.get(printerId);
        }
        return printer;
    }

    /**
     * 开始自动连接
     */
    public void autoConnect(){

        PrinterConnectDataList printerConnectDatas =
                QNPrinterSetting.getPrinterConnectData();
        if (printerConnectDatas == null || !printerConnectDatas.hasData()){

            // With no saved records a stop broadcast goes out and nothing is connected.
            LogUtils.e(TAG, "无打印机，关闭自动连接...");
            Intent intent = new Intent("action.printer.connection.stop");
            PrinterUtils.sendBroadcast(intent); // 发送关闭自动连接的广播
            return;
        }

        // The start broadcast is sent before any connection attempt.
        Intent intent = new Intent("action.printer.connection.start");
        PrinterUtils.sendBroadcast(intent); // 发送开始自动连接的广播

        List<PrinterConnectData> list = printerConnectDatas.getConnectDataList();
        for (PrinterConnectData tempData : list){
            if (!printerList.containsKey(tempData.getPrinterId())){

                // 如果usb打印机数量大于1，只保存到列表中，不开启连接
                if (tempData.getPrinterType() == 3 && printerConnectDatas.
                        getUsbPrinterCount() > 1){
                    // Printers of type 3, which the code treats as USB, are only registered with
                    // connect type 2 and not connected when more than one USB printer is saved;
                    // checkConnected also leaves them unconnected unless the USB count is exactly
                    // 1.
                    final QNPrinter printer = PrinterFactory.creator(tempData);
                    printer.setConnectType(2);
                    printerList.put(tempData.getPrinterId(), printer);
                    continue;
                }

                LogUtils.e(TAG, "开始自动连接...printerId = " + tempData.getPrinterId());
                // Any other record not yet in the map is created, stored and connected with
                // connect type 2.
                connectPrinter(tempData, 2);
            }else{
                // Records whose printer is already registered are rechecked instead of recreated.
                checkConnected(tempData.getPrinterId());
            }
        }
    }

    /**
     * 已连接的打印机请求自检，判断当前打印机状态；
     * 未连接的打印机尝试重连（USB打印机只在仅有一台时重连）
     * @param mPrinterId ID
     */
    public void checkConnected(String mPrinterId) {

        if (printerList.size() <= 0) {
            return;
        }

        QNPrinter qnPrinter = printerList.get(mPrinterId);
        if (qnPrinter == null) {
            return;
        }

        // Status 3 leads to a self-check request; otherwise a printer that can connect is switched
        // to connect type 3 before any reconnect attempt.
        if (qnPrinter.getConnectStatus() == 3) { //重连请求自检
            LogUtils.e(TAG, "打印机自检， mPrinterId = "+mPrinterId);
            qnPrinter.checkSelfState();
        }else if (qnPrinter.isCanConnect()){
            qnPrinter.setConnectType(3);
            // The type is read from QNPrinterSetting, not from the printer object; a type 3
            // printer reconnects only when QNPrinterSetting reports exactly one USB printer, while
            // other types reconnect whenever they can.
            int printerType = QNPrinterSetting.getPrinterTypeById(mPrinterId);
            if(printerType==3){
                if(QNPrinterSetting.getUsbPrinterCount()==1){
                    qnPrinter.connect();
                }
            }else{
                LogUtils.e(TAG, "重连打印机， mPrinterId = "+mPrinterId);
                qnPrinter.connect();
            }

        }
    }
}
