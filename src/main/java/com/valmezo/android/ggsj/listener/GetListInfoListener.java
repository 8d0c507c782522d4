/*
 * Generic callback: success delivers a List of T, and failure delivers an error message.
 */
package com.valmezo.android.ggsj.listener;

import java.util.List;

/**
 * 获取列表信息监听器
 */
public interface GetListInfoListener<T> {

    void onSuccess(List<T> list);

    void onFailure(String errorMsg);
}
