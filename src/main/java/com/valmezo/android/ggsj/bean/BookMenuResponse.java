/*
 * Hospital meal-ordering menu response. On top of BaseInfo it carries three independent parts:
 * meal-time slots, menu groups and a MultipleMenuBean holding the menu. Each part has a setter, so
 * the object can also be assembled locally. The lists are stored and returned by reference, not
 * copied.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 医院订餐菜单接口返回对象
 */
public class BookMenuResponse extends BaseInfo {

    private List<MealTimeInfo> mealTimeInfos;//餐次

    private List<MenuGroup> menuGroups;//菜单分组

    private MultipleMenuBean multipleMenuBean;//菜单

    public List<MealTimeInfo> getMealTimeInfos() {
        return mealTimeInfos;
    }

    public void setMealTimeInfos(List<MealTimeInfo> mealTimeInfos) {
        this.mealTimeInfos = mealTimeInfos;
    }

    public List<MenuGroup> getMenuGroups() {
        return menuGroups;
    }

    public void setMenuGroups(List<MenuGroup> menuGroups) {
        this.menuGroups = menuGroups;
    }

    public MultipleMenuBean getMultipleMenuBean() {
        return multipleMenuBean;
    }

    public void setMultipleMenuBean(MultipleMenuBean multipleMenuBean) {
        this.multipleMenuBean = multipleMenuBean;
    }
}
