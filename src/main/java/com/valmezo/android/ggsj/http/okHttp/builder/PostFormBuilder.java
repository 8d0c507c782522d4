package com.valmezo.android.ggsj.http.okHttp.builder;

import com.valmezo.android.ggsj.http.okHttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * post 表单请求
 */
public class PostFormBuilder {
    private String url;
    private Object tag;
    private Map<String, String> params;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                formBuilder.add(key, params.get(key));
            }
        }
        Request request = new Request.Builder().url(url).tag(tag).post(formBuilder.build()).build();
        return new RequestCall(request);
    }
}
