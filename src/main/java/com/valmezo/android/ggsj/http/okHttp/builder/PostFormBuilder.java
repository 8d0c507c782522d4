/*
 * Collects the URL, tag and form fields, then turns them into a form-encoded POST wrapped in a
 * RequestCall.
 */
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
        // If no params map was given, the body is an empty form.
        if (params != null) {
            for (String key : params.keySet()) {
                // 没有值的参数不上送（如单个医院订单取消时的 batchId）
                if (params.get(key) != null) {
                    formBuilder.add(key, params.get(key));
                }
            }
        }
        // The tag is stored on the Request so that OkHttpUtils.cancelTag and exist can find this
        // call later. url must already be set at this point.
        Request request = new Request.Builder().url(url).tag(tag).post(formBuilder.build()).build();
        return new RequestCall(request);
    }
}
