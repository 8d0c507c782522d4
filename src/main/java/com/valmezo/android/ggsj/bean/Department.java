/*
 * Mutable node in a hospital address tree. Nodes link upward when their parentId matches another
 * node's id, so building the tree means grouping nodes by parentId. The three-argument constructor
 * fills id, parentId and name but leaves level null; level is a numeric string that is set
 * separately.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 医院的科室/病区/病房等地址节点，按parentId组成树
 */
public class Department {

    private String id;

    private String parentId;//上级id

    private String name;//名称

    private String level;//层级，数字字符串

    public Department() {
    }

    public Department(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
