/*
 * Orders DishDetail items by their group sort value ascending, for dishes inside one group.
 */
package com.valmezo.android.ggsj.print.utils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * Describe: 对出菜单设置中分组内的菜品排序<br>
 * 对象的比较器<br>
 * 1. Comparator 将任意对象做比较, 应用于自定义的工具类型中 实现了比较的int类型 0, 正数, 负数(基本类型之间的比较) 2.
 * Comparable 将具有可比较性的对象 之间的比较, 比较的结果是固定的 (升序和降序)
 */
public class PrintComparatorSortGroup implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        DishDetail menuGroupBean0 = (DishDetail) lhs;
        DishDetail menuGroupBean1 = (DishDetail) rhs;
        int flag;
        // Returns only -1, 0 or 1: group sort 4 against 1 gives 1, so the dish with 1 is placed
        // first.
        if (menuGroupBean0.getDishGroupSort() == menuGroupBean1.getDishGroupSort()) {
            flag = 0;
        } else if (menuGroupBean0.getDishGroupSort() > menuGroupBean1.getDishGroupSort()) {
            flag = 1;
        } else {
            flag = -1;
        }
        return flag;
    }
}
