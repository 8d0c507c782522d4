/*
 * Mutable holder for a dish's default class and its meat/vegetable setting. classId and omnivorous
 * use the string "-1" for none, so a null check alone does not detect an empty choice. className
 * is set separately from classId, so the two can drift apart if only one setter is called.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 菜品默认分类及荤素
 */
public class ClassAndOmnivorousInfo {

    private String classId;//分类id，"-1"表示无

    private String className;//分类名称

    private String omnivorous;//荤素 "-1"表示无

    private String omnivorousFlag;//分类的荤素标识

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOmnivorous() {
        return omnivorous;
    }

    public void setOmnivorous(String omnivorous) {
        this.omnivorous = omnivorous;
    }

    public void setOmnivorousFlag(String omnivorousFlag) {
        this.omnivorousFlag = omnivorousFlag;
    }
}
