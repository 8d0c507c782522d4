/*
 * Callback carrying a success flag and the MenuBean that was fetched.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.MenuBean;

/**
 * 获取菜单监听器
 */
public interface OnGetDish {

    void onGet(boolean flag, MenuBean result);
}
