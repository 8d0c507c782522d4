/*
 * Response listing sold-out or removed dishes. Each AllDishJaBean carries its id, its name and int
 * flags that use 1 for yes and default to 0 when absent. weighable is the exception: it is a
 * string and is compared with "1". soldOutWay 0 selects adding more supply and any other value
 * means restore, so a switch on it must treat every nonzero value alike.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;

/**
 * 沽清/下架菜品列表接口返回对象
 */
public class DishClearListInfo extends BaseInfo {

    private List<AllDishJaBean> allDishJa;

    public List<AllDishJaBean> getAllDishJa() {
        return allDishJa;
    }

    /**
     * 一道沽清/下架的菜品
     */
    public static class AllDishJaBean {

        private String dishId;

        private String dishName;

        private int dishType;//1：套餐

        private int isSpecialty;//1：特产

        private int isBelongCombo;//1：属于套餐

        private int soldOutWay;//0：追加供应 其他：恢复

        private String weighable;//"1"：称重菜品

        public String getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public int getDishType() {
            return dishType;
        }

        public int getIsSpecialty() {
            return isSpecialty;
        }

        public int getIsBelongCombo() {
            return isBelongCombo;
        }

        public int getSoldOutWay() {
            return soldOutWay;
        }

        public String getWeighable() {
            return weighable;
        }
    }
}
