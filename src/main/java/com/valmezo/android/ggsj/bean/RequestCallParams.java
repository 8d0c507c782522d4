/*
 * Carries a request's url and form parameters together with the response Type a caller parses
 * into. mType is resolved once in the constructor and can be replaced through get.
 */
package com.valmezo.android.ggsj.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 一次网络请求的参数：url、表单参数和返回数据的类型。
 * 须以匿名子类创建，如 new RequestCallParams<Foo>(url, params){}，返回类型从泛型父类中读取。
 */
public abstract class RequestCallParams<T> {

    private String url;
    private Map<String, String> params;
    private Object tag;
    private Type mType;

    public RequestCallParams(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        // For new RequestCallParams<Foo>(u, p){} the generic superclass is RequestCallParams<Foo>,
        // so mType becomes Foo; a raw subclass leaves mType null.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
    }

    /**
     * 以一个实例指定返回数据的类型(泛型父类读不到类型时使用)，原样返回该实例。
     */
    public T get(T t) {
        // Replaces mType only when it is not a plain Class, e.g. null or List<Foo> becomes the
        // sample's runtime class; a null sample changes nothing.
        if (t != null && !(mType instanceof Class)) {
            mType = t.getClass();
        }
        return t;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    public Type getmType() {
        return mType;
    }
}
