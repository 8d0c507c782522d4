/*
 * Lists grouped dishes for batch choosing of member-price dishes, passing the context, dishes and
 * cart-update callback straight to BatchChoiceAdapter and adding no behaviour of its own.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;

import com.valmezo.android.ggsj.activity.ChooseDishesActivity;
import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.List;

/**
 * 批量选择会员价菜品的分组菜品列表，勾选行为与 BatchChoiceAdapter 相同
 */
public class BatchChoiceVipDishAdapter extends BatchChoiceAdapter {

    public BatchChoiceVipDishAdapter(Context context, List<MenuDishBean> dishBeans, ChooseDishesActivity.IupdateShoppingCart iupdateShoppingCart) {
        super(context, dishBeans, iupdateShoppingCart);
    }
}
