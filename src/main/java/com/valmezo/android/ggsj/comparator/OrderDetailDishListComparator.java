/*
 * Orders dish lines first by group sort value and then by in-group sort value, returning only -1,
 * 0 or 1.
 */
package com.valmezo.android.ggsj.comparator;

import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.Comparator;

/**
 * 订单菜品排序：先按分组排序值，再按组内排序值，均为升序
 */
public class OrderDetailDishListComparator implements Comparator<OrderDetailDishList> {
    @Override
    public int compare(OrderDetailDishList lhs, OrderDetailDishList rhs) {
        // Example: group sorts 2 and 1 give 1. Equal groups with sorts 3 and 5 give -1. If both
        // values are equal the result is 0, so a stable sort keeps those items in their input
        // order.
        if (lhs.getDishGroupSort() != rhs.getDishGroupSort()) {
            return lhs.getDishGroupSort() > rhs.getDishGroupSort() ? 1 : -1;
        }
        if (lhs.getSort() != rhs.getSort()) {
            return lhs.getSort() > rhs.getSort() ? 1 : -1;
        }
        return 0;
    }
}
