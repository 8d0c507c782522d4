/*
 * Stores and reads printer settings as strings in PreferenceUtils under fixed keys. The settings
 * are connection data, config data, print content, two auto-print flags, and the kitchen size and
 * format. Every getter and saver goes through getReference, which fetches the PreferenceUtils
 * instance for the application context on each call, so this class holds no state of its own.
 * Values go in and come out as plain strings, and any structure inside them is for callers to
 * encode and decode.
 */
package com.valmezo.android.ggsj.print.db;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.print.utils.PreferenceUtils;

public final class QNPrinterDB {

    /**
     * Renaming any of these keys leaves values saved under the old name unreadable through these
     * methods.
     */
    private static final String KEY_PRINTER_CONNECT = "printer_connect_key";
    private static final String KEY_PRINTER_CONFIG = "printer_config_key";
    private static final String KEY_PRINT_CONTENT = "print_content_key";
    private static final String KEY_AUTO_PRINT_KITCHEN = "auto_print_kitchen_key";
    private static final String KEY_AUTO_PRINT_CUSTOM = "auto_print_custom_key";
    private static final String KEY_PRINT_KITCHEN_SIZE = "print_kitchen_size_key";
    private static final String KEY_PRINT_KITCHEN_FORMAT = "print_kitchen_format_key";

    public static String getPrinterConnectData() {
        return getReference().get(KEY_PRINTER_CONNECT);
    }

    public static void savePrinterConnectData(String connectData) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_PRINTER_CONNECT, connectData);
    }

    public static String getPrinterConfigData() {
        return getReference().get(KEY_PRINTER_CONFIG);
    }

    public static void savePrinterConfigData(String configData) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_PRINTER_CONFIG, configData);
    }

    public static String getPrintContent() {
        return getReference().get(KEY_PRINT_CONTENT);
    }

    public static void setPrintContent(String printContent) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_PRINT_CONTENT, printContent);
    }

    public static void saveAutoPrintKitchen(String isAuto) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_AUTO_PRINT_KITCHEN, isAuto);
    }

    public static String getAutoPrintKitchen() {
        return getReference().get(KEY_AUTO_PRINT_KITCHEN);
    }

    public static void saveAutoPrintCustom(String isAuto) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_AUTO_PRINT_CUSTOM, isAuto);
    }

    public static String getAutoPrintCustom() {
        return getReference().get(KEY_AUTO_PRINT_CUSTOM);
    }

    public static void savePrintKitchenSize(String size) {
        PreferenceUtils utils = getReference();
        // Appending "" leaves a non-null size unchanged and turns a null argument into the text
        // "null" before it is saved.
        utils.save(KEY_PRINT_KITCHEN_SIZE, size+"");
    }

    public static String getPrintKitchenSize() {
        return getReference().get(KEY_PRINT_KITCHEN_SIZE);
    }


    public static void savePrintKitchenFormat(String size) {
        PreferenceUtils utils = getReference();
        utils.save(KEY_PRINT_KITCHEN_FORMAT, size+"");
    }

    public static String getKeyPrintKitchenFormat() {
        return getReference().get(KEY_PRINT_KITCHEN_FORMAT);
    }

    /**
     * Looked up on each call rather than cached, so it always uses whatever
     * GlobalContext.getInstance() returns at that moment.
     */
    private static PreferenceUtils getReference() {
        return PreferenceUtils.getInstance(GlobalContext.getInstance());
    }
}
