/*
 * Mutable recommended-table entry. type is a string code, so comparisons against "1" and "2" are
 * made as text, not as numbers.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 推荐桌位
 */
public class DeskInfo {

    private String name;//桌位名称

    private String type;//桌位类型 1：包间 2：大厅

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
