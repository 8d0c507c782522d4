/*
 * Describes one dish attribute group, such as size or taste. The @Expose fields (name,
 * availability map, option string, price and multi-select flags) are what gets submitted. Icon,
 * display content and the checked and unchecked value lists are local UI state. toString folds the
 * group's identity and current selection into one string.
 */
package com.valmezo.android.ggsj.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 菜品属性组(如规格、口味)。带@Expose的字段在新增/修改菜品时以json提交，
 * items提交时改名为option_available，true/false分别替换为0/1。
 */
public class PropsBean implements Serializable {

    @Expose
    private String name;    //属性组名称
    @Expose
    private LinkedHashMap<String, Boolean> items;   //属性值 -> 是否可选
    @Expose
    private String option;  //属性值名称，以","分隔
    @Expose
    private int influencePrice;     //是否影响价格 1:影响
    @Expose
    private int multiSelect;    //是否多选 1:多选

    private int resourceId;     //显示的图标
    private String content;     //显示的属性值内容
    private ArrayList<String> checkedProps;     //选中的属性值
    private ArrayList<String> uncheckedProps;   //未选中的属性值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedHashMap<String, Boolean> getItems() {
        return items;
    }

    public void setItems(LinkedHashMap<String, Boolean> items) {
        this.items = items;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getInfluencePrice() {
        return influencePrice;
    }

    public void setInfluencePrice(int influencePrice) {
        this.influencePrice = influencePrice;
    }

    public int getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(int multiSelect) {
        this.multiSelect = multiSelect;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getCheckedProps() {
        return checkedProps;
    }

    public void setCheckedProps(ArrayList<String> checkedProps) {
        this.checkedProps = checkedProps;
    }

    public ArrayList<String> getUncheckedProps() {
        return uncheckedProps;
    }

    public void setUncheckedProps(ArrayList<String> uncheckedProps) {
        this.uncheckedProps = uncheckedProps;
    }

    /**
     * MenuDishBean.toString拼接各属性组的内容来比较菜品是否相同，因此这里输出属性组名称和选中的属性值。
     */
    @Override
    public String toString() {
        // Example: name "Size", influencePrice 1, multiSelect 0, checked ["Large"] gives
        // "Size10Large"; a null name appends "null".
        StringBuffer result = new StringBuffer();
        result.append(name);
        result.append(influencePrice);
        result.append(multiSelect);
        // A null checked list counts as no selection; unchecked values never enter the key.
        if (checkedProps != null) {
            for (String prop : checkedProps) {
                result.append(prop);
            }
        }
        return result.toString();
    }
}
