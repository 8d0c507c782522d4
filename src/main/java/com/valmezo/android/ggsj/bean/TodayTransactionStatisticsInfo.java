/*
 * Holds today's transaction summary together with a returnCode and returnMsg pair, as plain fields
 * with getters and setters and no logic of its own. Most amounts and counts are kept as Strings,
 * so a caller must parse them before doing arithmetic, while differencePrice and needPayPrice are
 * ints.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 今日交易统计信息
 */

public class TodayTransactionStatisticsInfo {
    private String consumeAmount;// 今日消费额
    private String orderNum; // 今日用餐人次
    private String notOverOrderNum; // 开单未买单
    private String notPayOverOrderNum; // 未支付买单
    /**
     * differencePrice and needPayPrice default to 0 when they are never set, so a zero cannot be
     * told apart from an absent value; the String fields default to null instead.
     */
    private int differencePrice; // 优惠金额
    private String averageConsumeAmount;// 人均消费
    private int needPayPrice;//未买单实付金额
    /**
     * returnCode and returnMsg are stored like any other field; this class does not interpret them
     * or change the statistics based on them.
     */
    private String returnCode;
    private String returnMsg;

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getNotOverOrderNum() {
        return notOverOrderNum;
    }

    public void setNotOverOrderNum(String notOverOrderNum) {
        this.notOverOrderNum = notOverOrderNum;
    }

    public String getNotPayOverOrderNum() {
        return notPayOverOrderNum;
    }

    public void setNotPayOverOrderNum(String notPayOverOrderNum) {
        this.notPayOverOrderNum = notPayOverOrderNum;
    }

    public int getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(int differencePrice) {
        this.differencePrice = differencePrice;
    }

    public String getAverageConsumeAmount() {
        return averageConsumeAmount;
    }

    public void setAverageConsumeAmount(String averageConsumeAmount) {
        this.averageConsumeAmount = averageConsumeAmount;
    }

    public int getNeedPayPrice() {
        return needPayPrice;
    }

    public void setNeedPayPrice(int needPayPrice) {
        this.needPayPrice = needPayPrice;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }
}
