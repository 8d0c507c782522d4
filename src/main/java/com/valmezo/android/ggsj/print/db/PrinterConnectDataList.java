/*
 * Keeps a list of printer connection records and looks them up by printerId, Bluetooth address,
 * Ethernet IP or USB device name. Each lookup returns the first record whose field equals the
 * argument. add creates the list on first use. remove finds the record with
 * getPrinterConnectDataById and then deletes that same object. hasData and getUsbPrinterCount
 * summarise the list.
 */
package com.valmezo.android.ggsj.print.db;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PrinterConnectDataList {

    private List<PrinterConnectData> connectDataList;

    public boolean hasData() {
        return connectDataList != null && connectDataList.size() > 0;
    }

    public List<PrinterConnectData> getConnectDataList() {
        return connectDataList;
    }

    public void setConnectDataList(List<PrinterConnectData> connectDataList) {
        this.connectDataList = connectDataList;
    }

    public void add(@NonNull PrinterConnectData printer) {
        if (connectDataList == null) {
            connectDataList = new ArrayList<>();
        }
        connectDataList.add(printer);
    }

    /**
     * Calls equals on the argument, so a record whose stored id is null never matches; a null or
     * empty list returns null.
     */
    public PrinterConnectData getPrinterConnectDataById(@NonNull String printerId) {
        PrinterConnectData temp = null;
        if (connectDataList == null || connectDataList.size() == 0) {
            return null;
        }
        for (PrinterConnectData data : connectDataList) {
            String id = data.getPrinterId();
            if (printerId.equals(id)) {
                temp = data;
                break;
            }
        }
        return temp;
    }

    /**
     * Same first-match search over Bluetooth addresses; equals is called on the argument, so a
     * record without an address is skipped.
     */
    public PrinterConnectData getPrinterConnectDataByAddress(@NonNull String address) {
        PrinterConnectData temp = null;
        for (PrinterConnectData data : connectDataList) {
            String addr = data.getBluetoothAddr();
            if (address.equals(addr)) {
                temp = data;
                break;
            }
        }
        return temp;
    }

    /**
     * Same first-match search, keyed by Ethernet IP.
     */
    public PrinterConnectData getPrinterConnectDataByIp(@NonNull String ip) {
        PrinterConnectData temp = null;
        for (PrinterConnectData data : connectDataList) {
            String myIp = data.getEthernetIP();
            if (ip.equals(myIp)) {
                temp = data;
                break;
            }
        }
        return temp;
    }


    /**
     * Same first-match search, keyed by USB device name.
     */
    public PrinterConnectData getPrinterConnectDataByUsbName(@NonNull String name) {
        PrinterConnectData temp = null;
        for (PrinterConnectData data : connectDataList) {
            String usbName = data.getUsbDeviceName();
            if (name.equals(usbName)) {
                temp = data;
                break;
            }
        }
        return temp;
    }

    /**
     * Returns false without changing anything when the id is null, the list is missing or empty,
     * or no record has that id; it returns true only after a record is removed.
     */
    public boolean remove(String printerId) {
        if (printerId == null) {
            return false;
        }
        if (connectDataList == null || connectDataList.size() == 0) {
            return false;
        }
        PrinterConnectData temp = getPrinterConnectDataById(printerId);
        if (temp == null) {
            return false;
        }
        // List.remove(Object) relies on equals, which PrinterConnectData does not override, so the
        // exact instance found above is removed and any later record with the same id stays.
        connectDataList.remove(temp);
        return true;
    }

    public boolean hasPrinterDataById(String printerId) {
        PrinterConnectData temp = getPrinterConnectDataById(printerId);
        return temp != null;
    }

    /**
     * Returns 0 for a missing or empty list; records with types 0, 3 and 3 give 2.
     */
    public int getUsbPrinterCount() {
        if (connectDataList == null || connectDataList.size() == 0) {
            return 0;
        }
        int count = 0;
        for (PrinterConnectData data : connectDataList) {
            // printer type 3 is usb
            if (data.getPrinterType() == 3) {
                count++;
            }
        }
        return count;
    }
}
