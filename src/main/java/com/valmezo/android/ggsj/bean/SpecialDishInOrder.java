/*
 * Records how many of one special-price dish are already in the order, keyed by specialId. Both
 * fields have setters, so the client can build or update the count.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 订单中已点特价菜数量
 */
public class SpecialDishInOrder {

    private String specialId;
    private int specialNum;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }
}
