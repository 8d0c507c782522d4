/*
 * Orders MenuGroupBean items in ascending getSort() order, returning -1, 0 or 1; passing any other
 * element type throws ClassCastException.
 */
package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuGroupBean;

import java.util.Comparator;

public class ComparatorSortGroup implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        MenuGroupBean menuGroupBeanLeft = (MenuGroupBean) lhs;
        MenuGroupBean menuGroupBeanRight = (MenuGroupBean) rhs;
        return menuGroupBeanLeft.getSort() == menuGroupBeanRight.getSort() ? 0 : (menuGroupBeanLeft.getSort() > menuGroupBeanRight.getSort() ? 1 : -1);
    }
}
