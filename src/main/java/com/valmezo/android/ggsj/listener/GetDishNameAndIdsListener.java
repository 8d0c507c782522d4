/*
 * Generic batch callback: success carries no data, while failure brings a return code and an item
 * list.
 */
package com.valmezo.android.ggsj.listener;

import java.util.List;

/**
 * 菜品批量操作监听器
 */
public interface GetDishNameAndIdsListener<T> {

    void onSuccess();

    void onFailure(String returnCode, List<T> list);
}
