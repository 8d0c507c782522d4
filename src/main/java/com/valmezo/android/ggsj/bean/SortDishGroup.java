/*
 * Request item that pairs a dish group id with its new sort value, both sent as strings.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 分组排序提交参数
 */
public class SortDishGroup {

    private String id;
    private String sort;

    public void setId(String id) {
        this.id = id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
