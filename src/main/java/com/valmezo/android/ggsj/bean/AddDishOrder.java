/*
 * One dish line for an add-dish order: dish id, portion count and group type. The fields are set
 * through setters, and there are no getters.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 加菜时提交的一条菜品，转成json放在dishList中
 */
public class AddDishOrder {

    private String dishId;

    private int num;//份数

    private int groupType;//0：正常菜 1：主食 2：餐位

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
