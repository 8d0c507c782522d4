/*
 * Orders MenuDishBean items in ascending getSort() order, returning -1, 0 or 1; any other element
 * type throws ClassCastException.
 */
package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.Comparator;

public class ComparatorSortDish implements Comparator{
    @Override
    public int compare(Object lhs, Object rhs) {
        MenuDishBean menuDishBeanLeft = (MenuDishBean) lhs;
        MenuDishBean menuDishBeanRight = (MenuDishBean) rhs;
        return menuDishBeanLeft.getSort() == menuDishBeanRight.getSort() ? 0 : (menuDishBeanLeft.getSort() > menuDishBeanRight.getSort() ? 1 : -1);
    }

}
