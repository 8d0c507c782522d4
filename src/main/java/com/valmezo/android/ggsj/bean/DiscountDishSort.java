/*
 * Write-only sort entry that has setters only. Both specialId and sort are strings, so the sort
 * value is carried as text in the JSON.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 特价菜排序提交项，转成json提交
 */
public class DiscountDishSort {

    private String specialId;//特价菜id

    private String sort;//排序值

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
