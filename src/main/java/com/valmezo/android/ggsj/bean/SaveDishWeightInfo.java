/*
 * Result of saving a weighed dish's weight, giving the resulting dish price as an int alongside
 * the BaseInfo fields.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 保存称重菜重量的结果
 */
public class SaveDishWeightInfo extends BaseInfo {

    private int dishPrice;

    public int getDishPrice() {
        return dishPrice;
    }
}
