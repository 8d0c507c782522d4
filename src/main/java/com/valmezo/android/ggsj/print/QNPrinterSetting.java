/*
 * Reads and writes printer settings kept in QNPrinterDB. Connection data and configuration data
 * are two separate lists, each stored as a Gson JSON string, loaded whole, changed and written
 * back whole on every edit. The two lists are matched to each other by printer id. The global
 * switches are stored as strings, with "1" meaning on. savePrinterConfig replaces both lists from
 * a server list, and the display methods join the two lists by id.
 */
package com.valmezo.android.ggsj.print;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.ConnectParam;
import com.valmezo.android.ggsj.print.bean.GlobalPrintConfig;
import com.valmezo.android.ggsj.print.bean.PrinterConfig;
import com.valmezo.android.ggsj.print.bean.PrinterDataToShow;
import com.valmezo.android.ggsj.print.db.PrinterConfigData;
import com.valmezo.android.ggsj.print.db.PrinterConfigDataList;
import com.valmezo.android.ggsj.print.db.PrinterConnectData;
import com.valmezo.android.ggsj.print.db.PrinterConnectDataList;
import com.valmezo.android.ggsj.print.db.QNPrinterDB;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：打印设置读写；打印机连接数据、配置数据以JSON保存在QNPrinterDB中，
 * 全局打印设置（自动打印、厨房单字体与格式）以"0"/"1"保存
 */
public class QNPrinterSetting {

    /**
     * Only this exact string counts as enabled; any other stored value, including null or empty,
     * reads as false.
     */
    private static final String YES = "1";

    //******************全局打印设置*****************//

    public static boolean getAutoPrintCustom() {
        return YES.equals(QNPrinterDB.getAutoPrintCustom());
    }

    /**
     * Stores the string as given, so callers must pass "1" for the getter to return true.
     */
    public static void setAutoPrintCustom(String isAuto) {
        QNPrinterDB.saveAutoPrintCustom(isAuto);
    }

    public static boolean getAutoPrintKitchen() {
        return YES.equals(QNPrinterDB.getAutoPrintKitchen());
    }

    public static void setAutoPrintKitchen(String isAuto) {
        QNPrinterDB.saveAutoPrintKitchen(isAuto);
    }

    /**
     * @return 厨房单字体 "0"：标准 "1"：大，未设置时为""
     */
    public static String getPrintTextSize() {
        // Returned unchanged from storage; no default is applied here.
        return QNPrinterDB.getPrintKitchenSize();
    }

    public static void setPrintTextSize(String size) {
        QNPrinterDB.savePrintKitchenSize(size);
    }

    /**
     * @return 厨房单格式 "0"：标准 "1"：一菜一单，未设置时为""
     */
    public static String getPrintKitchenFormat() {
        return QNPrinterDB.getKeyPrintKitchenFormat();
    }

    public static void setPrintKitchenFormat(String format) {
        QNPrinterDB.savePrintKitchenFormat(format);
    }

    /**
     * 保存服务端下发的全局打印设置，未下发的项保持不变
     */
    public static void saveGlobalConfig(GlobalPrintConfig config) {
        // A null config changes nothing.
        if (config == null) {
            return;
        }
        // For example, a config carrying only fontSize updates the kitchen font size and leaves
        // both auto-print switches untouched.
        if (config.getAutoPrintReceipt() != null) {
            setAutoPrintCustom(config.getAutoPrintReceipt());
        }
        if (config.getAutoPrintKitchenOrder() != null) {
            setAutoPrintKitchen(config.getAutoPrintKitchenOrder());
        }
        if (config.getFontSize() != null) {
            setPrintTextSize(config.getFontSize());
        }
        if (config.getKitchenPrintStyle() != null) {
            setPrintKitchenFormat(config.getKitchenPrintStyle());
        }
    }

    //******************打印机连接数据*****************//

    /**
     * @return 保存的打印机连接数据，没有时为空列表对象
     */
    public static PrinterConnectDataList getPrinterConnectData() {
        PrinterConnectDataList list = null;
        String json = QNPrinterDB.getPrinterConnectData();
        // An empty stored string and a null parse result both end in a fresh empty list, so every
        // caller below can use the result without a null check.
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, PrinterConnectDataList.class);
        }
        return list == null ? new PrinterConnectDataList() : list;
    }

    private static void savePrinterConnectDataList(PrinterConnectDataList list) {
        // Serializes the whole list, overwriting whatever was stored before.
        QNPrinterDB.savePrinterConnectData(new Gson().toJson(list));
    }

    /**
     * 保存打印机连接数据，同一打印机ID的旧数据被替换
     */
    public static void savePrinterConnectData(PrinterConnectData connectData) {
        PrinterConnectDataList list = getPrinterConnectData();
        // Removing by id before adding keeps at most one entry per printer id; the result is
        // ignored, so a printer with no old entry is simply added.
        list.remove(connectData.getPrinterId());
        list.add(connectData);
        savePrinterConnectDataList(list);
    }

    public static void deletePrinterConnectDataById(String printerId) {
        PrinterConnectDataList list = getPrinterConnectData();
        // Storage is written back only when an entry was actually removed, so deleting an unknown
        // id leaves it untouched.
        if (list.remove(printerId)) {
            savePrinterConnectDataList(list);
        }
    }

    public static void clearPrinterConnectData() {
        // Storing an empty string makes getPrinterConnectData return an empty list afterwards.
        QNPrinterDB.savePrinterConnectData("");
    }

    public static boolean hasPrinterConnectDataById(String printerId) {
        // A null id short-circuits to false without reading storage.
        return printerId != null && getPrinterConnectData().hasPrinterDataById(printerId);
    }

    /**
     * @return 打印机连接方式 0：蓝牙 1：网络 3：USB，无此打印机时为-1
     */
    public static int getPrinterTypeById(String printerId) {
        // Returns -1 both for a null id and for an id with no saved connection.
        PrinterConnectData data = printerId == null ? null : getPrinterConnectData().getPrinterConnectDataById(printerId);
        return data == null ? -1 : data.getPrinterType();
    }

    public static int getUsbPrinterCount() {
        return getPrinterConnectData().getUsbPrinterCount();
    }

    /**
     * USB设备重新插拔后设备名会变化，更新保存的设备名
     */
    public static void modifyUsbConnectData(String printerId, String usbDeviceName) {
        PrinterConnectDataList list = getPrinterConnectData();
        // The name is set on the object looked up from list, and then the whole list is saved; an
        // unknown id saves nothing.
        PrinterConnectData data = list.getPrinterConnectDataById(printerId);
        if (data != null) {
            data.setUsbDeviceName(usbDeviceName);
            savePrinterConnectDataList(list);
        }
    }

    /**
     * @return 使用该IP的打印机ID，没有时为null
     */
    public static String getPrinterIdByIp(String ip) {
        PrinterConnectDataList list = getPrinterConnectData();
        // hasData is checked first, so an empty list returns null without a lookup.
        PrinterConnectData data = list.hasData() ? list.getPrinterConnectDataByIp(ip) : null;
        return data == null ? null : data.getPrinterId();
    }

    public static String getPrinterIdByUsbName(String usbName) {
        // Same pattern as the IP lookup, matching on the saved USB device name.
        PrinterConnectDataList list = getPrinterConnectData();
        PrinterConnectData data = list.hasData() ? list.getPrinterConnectDataByUsbName(usbName) : null;
        return data == null ? null : data.getPrinterId();
    }

    public static String getPrinterIdByAddress(String address) {
        PrinterConnectDataList list = getPrinterConnectData();
        PrinterConnectData data = list.hasData() ? list.getPrinterConnectDataByAddress(address) : null;
        return data == null ? null : data.getPrinterId();
    }

    //******************打印机配置数据*****************//

    /**
     * @return 保存的打印机配置数据，没有时为空列表对象
     */
    public static PrinterConfigDataList getPrinterConfigData() {
        PrinterConfigDataList list = null;
        String json = QNPrinterDB.getPrinterConfigData();
        // Same fallback as for connection data: no stored JSON, or a null parse, gives an empty
        // list.
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, PrinterConfigDataList.class);
        }
        return list == null ? new PrinterConfigDataList() : list;
    }

    private static void savePrinterConfigDataList(PrinterConfigDataList list) {
        QNPrinterDB.savePrinterConfigData(new Gson().toJson(list));
    }

    public static PrinterConfigData getPrinterConfigById(String printerId) {
        // A null id returns null before storage is read.
        if (printerId == null) {
            return null;
        }
        return getPrinterConfigData().getPrinterConfigDataById(printerId);
    }

    /**
     * 保存打印机配置；已存在时更新名称、联数、厨打类型和纸张宽度，保留创建时间
     */
    public static void savePrinterConfigData(PrinterConfigData configData) {
        PrinterConfigDataList list = getPrinterConfigData();
        // saved is the stored entry for this id, or null when the printer is new.
        PrinterConfigData saved = list.getPrinterConfigDataById(configData.getPrinterId());
        if (saved == null) {
            list.add(configData);
        } else {
            list.modifyConfig(configData);
            // Paper width is copied onto saved directly as well as going through modifyConfig;
            // both changes land in the single save below.
            saved.setPaper(configData.getPaper());
        }
        savePrinterConfigDataList(list);
    }

    public static void deletePrinterConfigById(String printerId) {
        PrinterConfigDataList list = getPrinterConfigData();
        // Same rule as for connection data: storage is written only when something was removed.
        if (list.remove(printerId)) {
            savePrinterConfigDataList(list);
        }
    }

    /**
     * @return 其他打印机是否已使用该名称
     */
    public static boolean hasPrinterName(String printerId, String name) {
        List<PrinterConfigData> configs = getPrinterConfigData().getConfigList();
        // A null list means no name is taken.
        if (configs == null) {
            return false;
        }
        for (PrinterConfigData config : configs) {
            // Entries with the same id are skipped, so keeping a printer's current name is
            // allowed; for example, printer A checking its own name "Bar" returns false unless
            // another id also uses "Bar". name must be non-null because equals is called on it.
            if (!config.getPrinterId().equals(printerId) && name.equals(config.getPrinterName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用服务端下发的本设备打印机列表替换本地的连接数据与配置数据
     */
    public static void savePrinterConfig(List<PrinterConfig> printerConfigs) {
        // The old connection list is read before anything is saved so that each printer's
        // isActiveClose flag survives the replacement; every other field comes from the server.
        PrinterConnectDataList oldConnectList = getPrinterConnectData();
        PrinterConnectDataList connectList = new PrinterConnectDataList();
        PrinterConfigDataList configList = new PrinterConfigDataList();
        // A null server list still saves, leaving both stored lists empty.
        if (printerConfigs != null) {
            for (PrinterConfig printerConfig : printerConfigs) {
                PrinterConnectData connectData = new PrinterConnectData();
                connectData.setPrinterId(printerConfig.getId());
                connectData.setPrinterType(printerConfig.getConnectType());
                ConnectParam param = printerConfig.getConnectParam();
                if (param != null) {
                    // One param object feeds every connection kind: its id becomes the Bluetooth
                    // address and its path the USB device name.
                    connectData.setBluetoothName(param.getName());
                    connectData.setBluetoothAddr(param.getId());
                    connectData.setEthernetIP(param.getIp());
                    // A missing or non-numeric port becomes 0 through parsePort.
                    connectData.setEthernetPort(parsePort(param.getPort()));
                    connectData.setUsbDeviceName(param.getPath());
                }
                // Only the active-close flag is kept from the old data; a printer new to this
                // device keeps whatever a fresh PrinterConnectData starts with.
                PrinterConnectData oldData = oldConnectList.getPrinterConnectDataById(printerConfig.getId());
                if (oldData != null) {
                    connectData.setActiveClose(oldData.isActiveClose());
                }
                connectList.add(connectData);

                PrinterConfigData configData = new PrinterConfigData();
                configData.setPrinterId(printerConfig.getId());
                configData.setPrinterName(printerConfig.getName());
                configData.setCustomCount(printerConfig.getReceiptCouplet());
                configData.setKitchenCount(printerConfig.getKitchenCouplet());
                ArrayList<String> kitchenType = new ArrayList<String>();
                if (!TextUtils.isEmpty(printerConfig.getPrintKitchenDishType())) {
                    // Dish types arrive as one string separated by "|", which is escaped because
                    // split takes a regex; "A|B" becomes [A, B], and "A|B|" also gives [A, B]
                    // because split drops trailing empty parts.
                    kitchenType.addAll(Arrays.asList(printerConfig.getPrintKitchenDishType().split("\\|")));
                }
                configData.setKitchenType(kitchenType);
                configData.setPaper(printerConfig.getPrinterPaper());
                // An empty create time is not copied, leaving whatever PrinterConfigData starts
                // with.
                if (!TextUtils.isEmpty(printerConfig.getCreateTime())) {
                    configData.setCreateTime(printerConfig.getCreateTime());
                }
                configList.add(configData);
            }
        }
        // Both lists are overwritten, so printers absent from the server list disappear locally.
        savePrinterConnectDataList(connectList);
        savePrinterConfigDataList(configList);
    }

    /**
     * Returns 0 for null, empty or non-numeric text; for example, "9100" gives 9100 and "abc"
     * gives 0.
     */
    private static int parsePort(String port) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //******************打印机列表展示数据*****************//

    /**
     * @return 同时有连接数据和配置数据的打印机，按连接数据保存顺序
     */
    public static List<PrinterDataToShow> getPrinterDataToShow() {
        List<PrinterDataToShow> result = new ArrayList<PrinterDataToShow>();
        PrinterConnectDataList connectList = getPrinterConnectData();
        PrinterConfigDataList configList = getPrinterConfigData();
        // With no connection data nothing is shown, even if configuration entries exist.
        if (!connectList.hasData()) {
            return result;
        }
        for (PrinterConnectData connectData : connectList.getConnectDataList()) {
            PrinterConfigData configData = configList.getPrinterConfigDataById(connectData.getPrinterId());
            // Connections without a matching configuration are skipped, and configurations without
            // a connection never appear because the loop runs over connections.
            if (configData != null) {
                result.add(new PrinterDataToShow(connectData, configData));
            }
        }
        return result;
    }

    /**
     * @return 该打印机的连接数据与配置数据（任一可能为null），两者都没有时为null
     */
    public static PrinterDataToShow getPrinterDataToShowById(String printerId) {
        if (printerId == null) {
            return null;
        }
        PrinterConnectData connectData = getPrinterConnectData().getPrinterConnectDataById(printerId);
        PrinterConfigData configData = getPrinterConfigData().getPrinterConfigDataById(printerId);
        // Unlike getPrinterDataToShow, an id with only a connection or only a configuration still
        // yields an object here.
        if (connectData == null && configData == null) {
            return null;
        }
        return new PrinterDataToShow(connectData, configData);
    }
}
