/*
 * Dish unit whose id, name and sort rank are all strings. unitRank has a setter only, so the rank
 * is supplied when a unit is built rather than read back from this object.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 菜品单位
 */
public class DishUnitInfo {

    private String id;

    private String dishUnitName;//单位名称

    private String unitRank;//排序

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishUnitName() {
        return dishUnitName;
    }

    public void setDishUnitName(String dishUnitName) {
        this.dishUnitName = dishUnitName;
    }

    public void setUnitRank(String unitRank) {
        this.unitRank = unitRank;
    }
}
