/*
 * Special-price dishes grouped in a map from a string key to the list of SpecialDish under that
 * key.
 */
package com.valmezo.android.ggsj.bean;

import java.util.List;
import java.util.Map;

public class SpecialDishesInfo extends BaseInfo {

    private Map<String,List<SpecialDish>> dishes;

    public Map<String,List<SpecialDish>> getDishes() {
        return dishes;
    }

    public void setDishes(Map<String,List<SpecialDish>> dishes) {
        this.dishes = dishes;
    }
}
