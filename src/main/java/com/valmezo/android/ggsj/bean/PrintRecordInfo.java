/*
 * Plain value holder for one print record with sixteen fields, set either all at once through the
 * full constructor or one at a time through setters. It has no Parcelable support and no logic
 * beyond storing values. The boolean isLocalPrint has two accessor pairs,
 * isLocalPrint/setLocalPrint and getIsLocalPrint/setIsLocalPrint, and both pairs read and write
 * the same field, so a value set through one pair is seen through the other.
 */
package com.valmezo.android.ggsj.bean;

public class PrintRecordInfo {
    /**
     * A boxed Long rather than a long, so it can be null, and the no-arg constructor leaves it
     * null. Unboxing it into a long while it is null throws NullPointerException.
     */
    private Long _id;
    private int type;
    private String printerId;
    private String orderId;
    private String printOutlineId;
    private int printCount;
    private int printStatus;
    /**
     * Times are kept as Strings with no parsing or format check here, so any text, including null,
     * is accepted.
     */
    private String orderCreateTime;
    private String createTime;
    private String deskType;
    private String deskNo;
    private String data;
    private int format;
    private String printSettingList;
    private String orderNo;
    private boolean isLocalPrint;

    /**
     * Parameters follow field declaration order. Many neighbours share a type (printerId, orderId
     * and printOutlineId are all String), so swapping two arguments still compiles and stores the
     * values in the wrong fields.
     */
    public PrintRecordInfo(Long _id, int type, String printerId, String orderId, String printOutlineId, int printCount, int printStatus, String orderCreateTime, String createTime, String deskType, String deskNo, String data, int format, String printSettingList, String orderNo, boolean isLocalPrint) {
        this._id = _id;
        this.type = type;
        this.printerId = printerId;
        this.orderId = orderId;
        this.printOutlineId = printOutlineId;
        this.printCount = printCount;
        this.printStatus = printStatus;
        this.orderCreateTime = orderCreateTime;
        this.createTime = createTime;
        this.deskType = deskType;
        this.deskNo = deskNo;
        this.data = data;
        this.format = format;
        this.printSettingList = printSettingList;
        this.orderNo = orderNo;
        this.isLocalPrint = isLocalPrint;
    }

    /**
     * Leaves _id and the Strings null, the ints zero and isLocalPrint false.
     */
    public PrintRecordInfo() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isLocalPrint() {
        return isLocalPrint;
    }

    /**
     * Assigns without this. because the parameter is named localPrint and does not shadow the
     * field.
     */
    public void setLocalPrint(boolean localPrint) {
        isLocalPrint = localPrint;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrintOutlineId() {
        return printOutlineId;
    }

    public void setPrintOutlineId(String printOutlineId) {
        this.printOutlineId = printOutlineId;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeskType() {
        return deskType;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public String getPrintSettingList() {
        return printSettingList;
    }

    public void setPrintSettingList(String printSettingList) {
        this.printSettingList = printSettingList;
    }

    /**
     * Returns the same field as isLocalPrint(), so either accessor gives the same value.
     */
    public boolean getIsLocalPrint() {
        return this.isLocalPrint;
    }

    public void setIsLocalPrint(boolean isLocalPrint) {
        this.isLocalPrint = isLocalPrint;
    }
}
