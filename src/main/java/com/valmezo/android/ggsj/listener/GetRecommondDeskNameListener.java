/*
 * Callback receiving a success flag and the recommended desks, grouped in a map from string keys
 * to DeskInfo lists.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.DeskInfo;

import java.util.List;
import java.util.Map;

/**
 * 获取推荐桌台名监听器
 */
public interface GetRecommondDeskNameListener {

    void getResult(boolean isOk, Map<String, List<DeskInfo>> result);
}
