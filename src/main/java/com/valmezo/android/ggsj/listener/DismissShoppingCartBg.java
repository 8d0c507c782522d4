/*
 * Single-method callback; onOk receives the MenuDishBean being confirmed.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MenuDishBean;

/**
 * 选菜弹窗确定回调
 */
public interface DismissShoppingCartBg {

    void onOk(MenuDishBean bean);
}
