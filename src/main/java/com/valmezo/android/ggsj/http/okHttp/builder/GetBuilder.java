/*
 * Builds a GET RequestCall from the URL alone. Unlike PostFormBuilder, it sets no tag and sends no
 * parameters.
 */
package com.valmezo.android.ggsj.http.okHttp.builder;

import com.valmezo.android.ggsj.http.okHttp.request.RequestCall;

import okhttp3.Request;

/**
 * get 请求
 */
public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
