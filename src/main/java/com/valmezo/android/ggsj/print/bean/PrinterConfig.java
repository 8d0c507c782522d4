/*
 * Stores one printer as the server keeps it: ID, name, the controlling device, connection type
 * with its ConnectParam, status, receipt and kitchen copy counts, the dish categories it prints
 * for kitchen tickets, paper width and creation time. It is Parcelable so it can be passed between
 * Android components, and the nested ConnectParam is written and read as a Parcelable inside it.
 * The protected constructor and writeToParcel must keep the same field order. deviceId and status
 * have setters but no getters here, yet they still travel through the parcel.
 */
package com.valmezo.android.ggsj.print.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 服务端保存的打印机配置
 */
public class PrinterConfig implements Parcelable {
    /**
     * deviceName has a getter but no setter, so it can only be filled directly or through the
     * parcel constructor.
     */
    private String id;//打印机ID
    private String name;//打印机名称
    private String deviceId;//控制该打印机的设备ID
    private String deviceName;//控制该打印机的设备名称
    private int connectType;//连接方式 0：蓝牙 1：网络 3：USB
    private ConnectParam connectParam;//连接参数
    private int status;//状态 0：正常 1：未连接 2：打印机异常
    private int receiptCouplet;//小票联数
    private int kitchenCouplet;//厨房单联数
    /**
     * One string with "|" between category IDs, e.g. "3|7" for two categories.
     */
    private String printKitchenDishType;//厨房单打印的菜品分类ID，"|"分隔
    private int printerPaper;//纸张宽度 1：58mm 2：80mm
    private String createTime;//创建时间

    /**
     * No-arg constructor for building a config in code before the setters fill it.
     */
    public PrinterConfig() {
    }

    /**
     * Field order must mirror writeToParcel exactly: four strings, connectType, ConnectParam,
     * status, the two copy counts, the dish category string, paper width, then createTime. A
     * single mismatch shifts every later value.
     */
    protected PrinterConfig(Parcel in) {
        id = in.readString();
        name = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        connectType = in.readInt();
        // Uses ConnectParam's class loader so the nested Parcelable can be rebuilt. A null
        // connectParam written by writeParcelable reads back as null.
        connectParam = in.readParcelable(ConnectParam.class.getClassLoader());
        status = in.readInt();
        receiptCouplet = in.readInt();
        kitchenCouplet = in.readInt();
        printKitchenDishType = in.readString();
        printerPaper = in.readInt();
        createTime = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public ConnectParam getConnectParam() {
        return connectParam;
    }

    public void setConnectParam(ConnectParam connectParam) {
        this.connectParam = connectParam;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReceiptCouplet() {
        return receiptCouplet;
    }

    public void setReceiptCouplet(int receiptCouplet) {
        this.receiptCouplet = receiptCouplet;
    }

    public int getKitchenCouplet() {
        return kitchenCouplet;
    }

    public void setKitchenCouplet(int kitchenCouplet) {
        this.kitchenCouplet = kitchenCouplet;
    }

    public String getPrintKitchenDishType() {
        return printKitchenDishType;
    }

    public void setPrintKitchenDishType(String printKitchenDishType) {
        this.printKitchenDishType = printKitchenDishType;
    }

    public int getPrinterPaper() {
        return printerPaper;
    }

    public void setPrinterPaper(int printerPaper) {
        this.printerPaper = printerPaper;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(connectType);
        // writeParcelable records the class name before the fields, which readParcelable in the
        // constructor needs to find ConnectParam.CREATOR.
        dest.writeParcelable(connectParam, flags);
        dest.writeInt(status);
        dest.writeInt(receiptCouplet);
        dest.writeInt(kitchenCouplet);
        dest.writeString(printKitchenDishType);
        dest.writeInt(printerPaper);
        dest.writeString(createTime);
    }

    /**
     * Android looks up this static field to rebuild instances; createFromParcel hands the parcel
     * to the protected constructor.
     */
    public static final Creator<PrinterConfig> CREATOR = new Creator<PrinterConfig>() {
        @Override
        public PrinterConfig createFromParcel(Parcel in) {
            return new PrinterConfig(in);
        }

        @Override
        public PrinterConfig[] newArray(int size) {
            return new PrinterConfig[size];
        }
    };
}
