/*
 * Orders DishDetail items by their classification sort text, read as an integer and ascending;
 * when either side's text is empty the pair counts as equal.
 */
package com.valmezo.android.ggsj.print.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.print.bean.DishDetail;

import java.util.Comparator;

/**
 * Describe: 对打印菜品根据菜品的所属分类排序<br>
 * 对象的比较器<br>
 * 1. Comparator 将任意对象做比较, 应用于自定义的工具类型中 实现了比较的int类型 0, 正数, 负数(基本类型之间的比较) 2.
 * Comparable 将具有可比较性的对象 之间的比较, 比较的结果是固定的 (升序和降序)
 */
public class PrintComparatorSortClassification implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        DishDetail menuGroupBean0 = (DishDetail) lhs;
        DishDetail menuGroupBean1 = (DishDetail) rhs;
        int flag = 0;
        // With either value empty, flag stays 0, so "3" against "" returns 0.
        if (!TextUtils.isEmpty(menuGroupBean0.getClassificationSort()) && !TextUtils.isEmpty(menuGroupBean1.getClassificationSort())) {
            // Comparing parsed ints puts "9" before "10", unlike text order; non-numeric text
            // makes parseInt throw NumberFormatException.
            if (Integer.parseInt(menuGroupBean0.getClassificationSort()) == (Integer.parseInt(menuGroupBean1.getClassificationSort()))) {
                flag = 0;
            } else if (Integer.parseInt(menuGroupBean0.getClassificationSort()) > (Integer.parseInt(menuGroupBean1.getClassificationSort()))) {
                flag = 1;
            } else {
                flag = -1;
            }
        }
        return flag;
    }
}
