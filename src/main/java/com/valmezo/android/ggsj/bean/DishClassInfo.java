/*
 * Read-only dish class with an int id. omnivorousFlag 1 means dishes in this class need a
 * meat/vegetable choice, and the int defaults to 0 when unset.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 菜品类型（分类）
 */
public class DishClassInfo {

    private int id;

    private String classificationName;//类型名称

    private int omnivorousFlag;//1：需要选择荤素

    public int getId() {
        return id;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public int getOmnivorousFlag() {
        return omnivorousFlag;
    }
}
