package com.valmezo.android.ggsj.listener;

/**
 * 刷新菜品列表监听器
 */
public interface RefreshDishListFragmentListener {
}
