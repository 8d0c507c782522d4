/*
 * Records a successful smart POS payment kept in a local database, with a getter and setter for
 * every field. It can be built empty and filled field by field, or all at once with the row id
 * through the full constructor.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 智能POS支付成功的返回结果，保存在本地数据库中。
 */
public class IntelligentPosSuccessResult {

    /**
     * This is a boxed Long, so null can stand for a row with no id yet. The get_id and set_id
     * names follow the field name as it stands.
     */
    private Long _id;
    private String appName;
    private String transType;
    private String outTradeNo;
    private String totalAmount;
    private String resultString;

    public IntelligentPosSuccessResult(Long _id, String appName, String transType, String outTradeNo, String totalAmount, String resultString) {
        this._id = _id;
        this.appName = appName;
        this.transType = transType;
        this.outTradeNo = outTradeNo;
        this.totalAmount = totalAmount;
        this.resultString = resultString;
    }

    /**
     * Leaves every field null for filling through the setters.
     */
    public IntelligentPosSuccessResult() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getResultString() {
        return resultString;
    }

    public void setResultString(String resultString) {
        this.resultString = resultString;
    }
}
