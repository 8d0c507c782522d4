/*
 * Take-off-shelf response extending BaseInfo. On failure, dishes lists the affected dishes, and
 * each entry exposes only its name.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 菜品下架接口返回对象，失败时带回影响到的菜品
 */
public class DishClearAndOffReturnInfo extends BaseInfo {

    private List<DishesBean> dishes;

    public List<DishesBean> getDishes() {
        return dishes;
    }

    /**
     * 一道菜品
     */
    public static class DishesBean {

        private String dishName;

        public String getDishName() {
            return dishName;
        }
    }
}
