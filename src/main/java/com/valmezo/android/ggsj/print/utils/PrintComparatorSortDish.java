/*
 * Orders DishDetail items by getSort ascending, returning only -1, 0 or 1.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * Describe: 对划单或加菜打印的所有菜品的排序<br>
 * 对象的比较器<p>
 * 1. Comparator
 * 将任意对象做比较, 应用于自定义的工具类型中
 * 实现了比较的int类型 0, 正数, 负数(基本类型之间的比较)
 * 2. Comparable
 * 将具有可比较性的对象 之间的比较, 比较的结果是固定的 (升序和降序)
 */
public class PrintComparatorSortDish implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        DishDetail bean0 = (DishDetail) lhs;
        DishDetail bean1 = (DishDetail) rhs;
        int flag;
        // For example, sort 2 against sort 5 gives -1, so the dish with 2 comes first.
        if (bean0.getSort() == bean1.getSort()) {
            flag = 0;
        } else if (bean0.getSort() > bean1.getSort()) {
            flag = 1;
        } else {
            flag = -1;
        }
        return flag;
    }
}
