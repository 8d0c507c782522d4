/*
 * Details of a set meal: its identity, name, unit, description, pictures, current and original
 * price, sort order, daily limit settings, classification, and the dishes it contains. Most fields
 * have both a getter and a setter, so the object can be edited one field at a time. originalPrice
 * can only be read, while dishPic, omnivorous and the classification fields can only be written.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 套餐详情
 */
public class SuitOfDishDetailsInfo {

    private String dishId;
    private String dishName;
    private String dishUnit;
    private String dishInfo;
    private String dishPic;
    private String saveDishPic;
    /**
     * price and originalPrice are separate ints, and nothing here ties one to the other.
     */
    private int price;
    private int originalPrice;
    private int sort;
    private int isLimit; //1:限量
    /**
     * Goes with isLimit: when the flag is 1 the meal is limited. Nothing here checks that the two
     * values agree.
     */
    private int dailySupplies;
    private String omnivorous;
    private String classificationId;
    private String classificationName;
    /**
     * The setter stores the list it is given, so later changes to that list show through this
     * object.
     */
    private List<MenuDishBean> setMealDishList; //套餐中的菜品

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishUnit() {
        return dishUnit;
    }

    public void setDishUnit(String dishUnit) {
        this.dishUnit = dishUnit;
    }

    public String getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public String getSaveDishPic() {
        return saveDishPic;
    }

    public void setSaveDishPic(String saveDishPic) {
        this.saveDishPic = saveDishPic;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public void setIsLimit(int isLimit) {
        this.isLimit = isLimit;
    }

    public int getDailySupplies() {
        return dailySupplies;
    }

    public void setDailySupplies(int dailySupplies) {
        this.dailySupplies = dailySupplies;
    }

    public void setOmnivorous(String omnivorous) {
        this.omnivorous = omnivorous;
    }

    public void setClassificationId(String classificationId) {
        this.classificationId = classificationId;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public List<MenuDishBean> getSetMealDishList() {
        return setMealDishList;
    }

    public void setSetMealDishList(List<MenuDishBean> setMealDishList) {
        this.setMealDishList = setMealDishList;
    }
}
