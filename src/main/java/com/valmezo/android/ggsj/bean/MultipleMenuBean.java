/*
 * Holds one menu together with a dish list and several scheduling values, read and written through
 * plain accessors, and adds up how many of the menu's dishes are currently in the cart.
 */
package com.valmezo.android.ggsj.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 一个团餐项下的多个菜品的Bean
 */

public class MultipleMenuBean {
    private MenuBean menuBean;
    /**
     * Only the accessors use this list. getOrderDishCountInMenu counts from menuBean's own dish
     * list instead.
     */
    private List<MenuDishBean> allDish;
    private int advanceDay;
    private String endTime;
    private String startTime;
    private String menuId;
    private int timeType;
    private int mealDay;
    private String menuName;
    private String menuGroupId;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }

    public int getAdvanceDay() {
        return advanceDay;
    }

    public void setAdvanceDay(int advanceDay) {
        this.advanceDay = advanceDay;
    }

    public List<MenuDishBean> getAllDish() {
        return allDish;
    }

    public void setAllDish(List<MenuDishBean> allDish) {
        this.allDish = allDish;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getMealDay() {
        return mealDay;
    }

    public void setMealDay(int mealDay) {
        this.mealDay = mealDay;
    }

    public String getMenuGroupId() {
        return menuGroupId;
    }

    public void setMenuGroupId(String menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    /**
     * Adds up getCount_in_cart over menuBean.getDishList(); for dishes with counts 2, 0 and 3 it
     * returns 5, and an empty list returns 0. menuBean and its dish list must both be set first,
     * because the for-each dereferences both and throws NullPointerException if either is null.
     */
    public int getOrderDishCountInMenu() {
        int count = 0;
        new HashMap<>();
        for (MenuDishBean bean : menuBean.getDishList()) {
            count += bean.getCount_in_cart();
        }
        return count;
    }

}
