/*
 * Shares one Gson instance across calls and parses a JSON string into an object of the given
 * class.
 */
package com.valmezo.android.ggsj.utils;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * json 字符串转成对象
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
