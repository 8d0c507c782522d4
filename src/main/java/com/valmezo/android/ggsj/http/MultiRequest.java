/*
 * Collects the results of several requests and calls one listener when a set number of them have
 * arrived. doPost and doRequest each store their parsed result in a shared map keyed by request
 * URL. When the map holds count entries, the whole map goes to the listener. doPost returns this
 * for chaining, while doRequest runs QNHttp.executeSync on an AsyncTask and stores the result in
 * onPostExecute.
 */
package com.valmezo.android.ggsj.http;

import android.os.AsyncTask;

import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.RequestCallParams;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MultiRequest{
    /**
     * Keys are request URLs, so each request on one instance needs a distinct URL. With count 2
     * and two posts to the same URL, the second overwrites the first, the size stays at 1 and the
     * listener never fires.
     */
    private Map<String, Object> response = new HashMap<>();
    //请求个数
    private int count;
    private CommonListener<Object> commonListener;

    public MultiRequest(int count, CommonListener<Object> commonListener){
        this.count = count;
        this.commonListener = commonListener;
    }

    public <T extends BaseInfo> MultiRequest doPost(final RequestCallParams<T> requestCallParams){
        QNHttp.postBySessionId(requestCallParams.getUrl(), requestCallParams.getParams(), new CommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                T data = (T) new Gson().fromJson(result, (Type) requestCallParams.getmType());
                if (data != null){
                    response.put(requestCallParams.getUrl(), data);
                    if (response.size() == count){
                        if (commonListener != null){
                            commonListener.response(response);
                        }
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                // The listener receives the map as it stands at that moment, holding only the
                // results stored so far.
                commonListener.response(response);
            }
        });
        return this;
    }

    /**
     * 异步请求多个http，用于在一个页面请求多个http的时候使用
     */
    public <T extends BaseInfo> void doRequest(final RequestCallParams<T> requestCallParams){
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                if (requestCallParams != null){
                    return QNHttp.executeSync(requestCallParams, true);
                }else
                    return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                if (object != null){
                    //直接使用请求的url作为key值的参数，在回调中好解析数据
                    response.put(requestCallParams.getUrl(), object);
                    if (response.size() == count){
                        if (commonListener != null){
                            commonListener.response(response);
                        }
                    }

                }
            }
        }.execute();

    }
}
