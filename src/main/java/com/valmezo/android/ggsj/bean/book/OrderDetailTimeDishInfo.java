/*
 * Dishes of a hospital order for one booking date and one meal time, with the related OrderBlock
 * entries kept alongside the OrderDetailDishList items.
 */
package com.valmezo.android.ggsj.bean.book;

import com.valmezo.android.ggsj.bean.OrderBlock;
import com.valmezo.android.ggsj.bean.OrderDetailDishList;

import java.util.List;

/**
 * 医院订单按餐次的菜品
 */
public class OrderDetailTimeDishInfo {

    private String bookDate; //yyyy-MM-dd
    private String timeName;
    private List<OrderBlock> block;
    /**
     * These dish items can be ordered with OrderDetailDishListComparator.
     */
    private List<OrderDetailDishList> dishInfo;

    public String getBookDate() {
        return bookDate;
    }

    public String getTimeName() {
        return timeName;
    }

    public List<OrderBlock> getBlock() {
        return block;
    }

    public List<OrderDetailDishList> getDishInfo() {
        return dishInfo;
    }
}
