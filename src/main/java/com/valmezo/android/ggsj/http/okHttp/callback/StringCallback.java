/*
 * Reads the whole body into memory as text and passes that String to onResponse.
 */
package com.valmezo.android.ggsj.http.okHttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 以字符串返回响应体
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
