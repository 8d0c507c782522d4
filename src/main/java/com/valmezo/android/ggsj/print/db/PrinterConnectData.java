/*
 * Holds how to reach one printer: over Bluetooth by name and address, over Ethernet by IP and
 * port, or over USB by device name. printerType decides which of these fields a label uses.
 * getConnectParam packs all of them into a ConnectParam, and getPrinterConnectInfo builds a
 * display label for the current type. The object travels as a Parcelable. Its CREATOR reads the
 * fields back through the setters in the same order writeToParcel writes them, which is not the
 * order the fields are declared in.
 */
package com.valmezo.android.ggsj.print.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.ConnectParam;

public class PrinterConnectData  implements Parcelable {
    private String printerId;
    private String bluetoothName;
    private int printerType;
    private String bluetoothAddr;
    private String usbDeviceName;
    private String ethernetIP;
    private int ethernetPort;
    private boolean isActiveClose;

    public PrinterConnectData() {
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String mPrinterId) {
        this.printerId = mPrinterId;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int mPrinterType) {
        printerType = mPrinterType;
    }

    public String getBluetoothAddr() {
        return bluetoothAddr;
    }

    public void setBluetoothAddr(String mBluetoothAddr) {
        bluetoothAddr = mBluetoothAddr;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getUsbDeviceName() {
        return usbDeviceName;
    }
    public void setUsbDeviceName(String mUsbDeviceName) {
        usbDeviceName = mUsbDeviceName;
    }
    public String getEthernetIP() {
        return ethernetIP;
    }
    public void setEthernetIP(String mEthernetIP) {
        ethernetIP = mEthernetIP;
    }
    public int getEthernetPort() {
        return ethernetPort;
    }
    public void setEthernetPort(int mEthernetPort) {
        ethernetPort = mEthernetPort;
    }
    public boolean isActiveClose() {
        return isActiveClose;
    }

    public void setActiveClose(boolean activeClose) {
        isActiveClose = activeClose;
    }

    /**
     * Copies every transport field whatever printerType is; the port becomes text, so an unset
     * port of 0 is passed as "0".
     */
    public ConnectParam getConnectParam() {
        ConnectParam connectParam = new ConnectParam ();
        connectParam.setName(this.bluetoothName);
        connectParam.setId(this.bluetoothAddr);
        connectParam.setIp(this.ethernetIP);
        connectParam.setPort(this.ethernetPort+"");
        connectParam.setPath(this.usbDeviceName);
        return connectParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be mirrored in createFromParcel, which reads the same types in the
        // same order.
        dest.writeString(printerId);
        dest.writeInt(printerType);
        dest.writeString(bluetoothName);
        dest.writeString(bluetoothAddr);
        dest.writeString(usbDeviceName);
        dest.writeString(ethernetIP);
        dest.writeInt(ethernetPort);
        // The boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isActiveClose ? 1 : 0));
    }

    public static final Creator<PrinterConnectData> CREATOR = new Creator<PrinterConnectData>() {
        @Override
        public PrinterConnectData createFromParcel(Parcel in) {
            PrinterConnectData data = new PrinterConnectData();
            data.setPrinterId(in.readString());
            data.setPrinterType(in.readInt());
            data.setBluetoothName(in.readString());
            data.setBluetoothAddr(in.readString());
            data.setUsbDeviceName(in.readString());
            data.setEthernetIP(in.readString());
            data.setEthernetPort(in.readInt());
            // Any nonzero byte restores true, matching the 1 or 0 written by writeToParcel.
            data.setActiveClose(in.readByte() != 0);
            return data;
        }

        @Override
        public PrinterConnectData[] newArray(int size) {
            return new PrinterConnectData[size];
        }
    };

    // printerType: 0 bluetooth, 1 ethernet, 3 usb
    public String getPrinterConnectInfo() {
        // Types other than 0, 1 and 3, including 2, reach the default branch and return "".
        String result = "";
        switch (printerType) {
            case 0: {
                // bluetooth name with the last two address parts appended
                String[] address = bluetoothAddr.split("\\:");
                String name_ = "";
                if (address.length > 5) {
                    name_ = name_ + "(" + address[4] + address[5] + ")";
                }
                if (TextUtils.isEmpty(bluetoothName)) {
                    result = "";
                } else if (bluetoothName.contains("(")) {
                    result = bluetoothName;
                } else {
                    result = bluetoothName + name_;
                }
                break;
            }
            case 1:
                // Shows the Ethernet target as the IP, a colon and the port number.
                result = ethernetIP + ":" + ethernetPort;
                break;
            case 3:
                result = usbDeviceName;
                break;
            default:
                break;
        }

        return result;
    }
}
