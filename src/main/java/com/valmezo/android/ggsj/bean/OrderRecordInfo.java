/*
 * One member consumption record: order number and category, desk type and number, phone, order
 * time and amount. Every field is a string with a setter, so records can be built or changed
 * locally as well as parsed.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员消费记录
 */
public class OrderRecordInfo {

    private String orderNo;
    private String orderCategory;
    private String deskType;
    private String deskNo;
    private String phone;
    private String orderTime;
    /**
     * A string of fen: "3600" is 36.00 yuan, so parse it and divide by 100 before showing yuan;
     * nothing here checks that it is numeric.
     */
    private String consumeAmount; //消费金额(分)

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderCategory() {
        return orderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        this.orderCategory = orderCategory;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }
}
