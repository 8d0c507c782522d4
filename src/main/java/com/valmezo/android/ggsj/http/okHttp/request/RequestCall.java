/*
 * Runs one prepared Request on the shared OkHttpClient, either blocking or queued. The queued form
 * calls onBefore first and parses the body on OkHttp's thread. It reports cancellation, non-2xx
 * codes and parse exceptions through onError, and always closes the body afterwards.
 */
package com.valmezo.android.ggsj.http.okHttp.request;

import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次可执行的请求。异步执行时 onBefore 在调用线程回调，
 * onResponse/onError 及随后的 onAfter 按参数在主线程或网络线程回调。
 */
public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * 同步执行
     */
    public Response execute() throws IOException {
        // The caller owns the returned Response and must close its body.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public void execute(Callback callback) {
        execute(callback, true);
    }

    public <T> void execute(final Callback<T> callback, final boolean isCallbackMainThread) {
        // Every call uses id 0, so callbacks cannot tell requests apart by id.
        final int id = 0;
        callback.onBefore(request, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback, id, isCallbackMainThread);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error
                    // and is not parsed.
                    if (call.isCanceled()) {
                        sendFailResult(call, new IOException("Canceled!"), callback, id, isCallbackMainThread);
                        return;
                    }
                    // Any code outside 200–299, such as 404, becomes an IOException that carries
                    // the code.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id, isCallbackMainThread);
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(result, callback, id, isCallbackMainThread);
                } catch (Exception e) {
                    sendFailResult(call, e, callback, id, isCallbackMainThread);
                } finally {
                    // With main-thread delivery, this close happens before onResponse runs, so
                    // callbacks get only the parsed result and not the Response.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static void deliver(Runnable runnable, boolean isCallbackMainThread) {
        // Main-thread delivery posts to the shared Handler, which keeps order with FileCallBack's
        // progress posts. Otherwise the callback runs directly on OkHttp's dispatcher thread.
        if (isCallbackMainThread) {
            OkHttpUtils.getInstance().getDelivery().post(runnable);
        } else {
            runnable.run();
        }
    }

    private static void sendFailResult(final Call call, final Exception e, final Callback callback, final int id, boolean isCallbackMainThread) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        }, isCallbackMainThread);
    }

    private static <T> void sendSuccessResult(final T result, final Callback<T> callback, final int id, boolean isCallbackMainThread) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        }, isCallbackMainThread);
    }
}
