/*
 * Server response, built on BaseInfo, that carries the kitchen print configuration of every dish
 * category; the getter returns null when the field was never filled.
 */
package com.valmezo.android.ggsj.print.bean;

import com.valmezo.android.ggsj.bean.BaseInfo;

import java.util.ArrayList;

/**
 * @Description: 查询所有菜品分类打印配置返回值
 */
public class DishTypePrintConfigResult extends BaseInfo {
    private ArrayList<DishTypePrintConfig> dishTypePrintConfig;

    public ArrayList<DishTypePrintConfig> getDishTypePrintConfig() {
        return dishTypePrintConfig;
    }
}
