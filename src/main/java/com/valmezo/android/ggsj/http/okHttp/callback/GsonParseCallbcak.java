/*
 * Turns an OkHttp response body into T by reading it as UTF-8 text.
 */
package com.valmezo.android.ggsj.http.okHttp.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

public abstract class GsonParseCallbcak<T> extends Callback<T>{


    @Override
    public T parseNetworkResponse(Response response,int id) throws IOException {
        String string = new String((response.body().bytes()), "UTF-8");  //获取数据
        // T must be a plain class named in the subclass declaration; String returns the raw text,
        // any other class goes through Gson.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if(entityClass==String.class){
            return (T)string;
        }

        Gson mGson = new Gson();   //解析
        T bean = mGson.fromJson(string, entityClass);
        return bean;
    }

}
