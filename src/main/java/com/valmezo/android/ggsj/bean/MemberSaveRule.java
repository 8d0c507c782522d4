/*
 * One member stored-value rule: topping up saveAmount yuan gives a bonus of giveValue, of the kind
 * named by giveType. Unlike the response classes, every field has a setter, so a rule can be built
 * or edited before use.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 会员储值规则
 */
public class MemberSaveRule {

    private int saveAmount; //储值金额(元)
    private String giveType; //赠送类型
    private int giveValue; //赠送值
    private int limitCoupon;

    public int getSaveAmount() {
        return saveAmount;
    }

    public void setSaveAmount(int saveAmount) {
        this.saveAmount = saveAmount;
    }

    public String getGiveType() {
        return giveType;
    }

    public void setGiveType(String giveType) {
        this.giveType = giveType;
    }

    public int getGiveValue() {
        return giveValue;
    }

    public void setGiveValue(int giveValue) {
        this.giveValue = giveValue;
    }

    public int getLimitCoupon() {
        return limitCoupon;
    }

    public void setLimitCoupon(int limitCoupon) {
        this.limitCoupon = limitCoupon;
    }
}
