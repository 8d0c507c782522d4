/*
 * Set meal lists split into those on sale and those taken off sale, plus the on-sale group id. All
 * are read-only and null unless the response fills them.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 套餐列表
 */
public class QuerySetMealDishListResultInfo extends BaseInfo {

    private String groupId; //上架套餐组ID
    private List<SuitOfDishDetailsInfo> availableSetMealDishList; //上架的套餐
    private List<SuitOfDishDetailsInfo> unavailableSetMealDishList; //下架的套餐

    public String getGroupId() {
        return groupId;
    }

    public List<SuitOfDishDetailsInfo> getAvailableSetMealDishList() {
        return availableSetMealDishList;
    }

    public List<SuitOfDishDetailsInfo> getUnavailableSetMealDishList() {
        return unavailableSetMealDishList;
    }
}
