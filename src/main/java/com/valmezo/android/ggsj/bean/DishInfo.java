/*
 * Holds one ordered dish line as a plain mutable bean. It records which dish it is (list id,
 * attribute combo, order-line id), what kind it is (group type, dish type, weighable flag) and its
 * amounts (price, reduce count, weight, discounted unit price). weighable, weight and unitPrice
 * are public fields and also have accessors. Direct writes and setters change the same storage, so
 * either path can be used. Unlike the other beans here, it is not Parcelable.
 */
package com.valmezo.android.ggsj.bean;

public class DishInfo {
    private String dishListId;//菜品ID编号
    private String attrCombo;//属性组合
    private String orderDishListId;//订单菜品ID，这个参数主要是选择数量变为一份时，判断这个商品能否删除时使用
    private int groupType;//点菜为0，什么也不传或者0代表不是套餐，1代表套餐，2代表加料

    private String dishName;//菜品名字（用来显示已点的）
    private int price;//菜品价格
    /**
     * No comment in the code gives a meaning for this count; it is only stored and returned.
     */
    private int reduceNum;
    private int dishType;//菜品类型，0：普通菜；1：时价菜；2：称重菜 物理键需要
    public int weighable;//是否可称重 0:不需要称重 1:需要称重
    /**
     * Stored as a double in grams, while price and unitPrice are ints.
     */
    public double weight;//称重结果 单位(g)
    public int unitPrice;//折扣后单价 时价称重需要

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getOrderDishListId() {
        return orderDishListId;
    }

    public void setOrderDishListId(String orderDishListId) {
        this.orderDishListId = orderDishListId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getReduceNum() {
        return reduceNum;
    }

    public void setReduceNum(int reduceNum) {
        this.reduceNum = reduceNum;
    }

    public int getWeighable() {
        return weighable;
    }

    public void setWeighable(int weighable) {
        this.weighable = weighable;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}
