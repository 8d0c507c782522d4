/*
 * Order-submission parameters sent as JSON. The class has only setters, so callers fill each field
 * before serialization and nothing here reads the values back.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 提交订单参数，以json提交
 */
public class SubmitOrderBean {

    /**
     * Any field left unset keeps its default, 0 for ints and null for strings, and that default is
     * what gets serialized.
     */
    private int totalPrice;
    /**
     * orderSource is an int while orderType and deskType are strings, so each has to be set in the
     * form the receiver expects.
     */
    private int orderSource;
    private String orderType;
    private String deskId;
    private String deskNo;
    private String deskType;
    private String remark;
    private String servingId;

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public void setDeskType(String deskType) {
        this.deskType = deskType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServingId(String servingId) {
        this.servingId = servingId;
    }
}
