/*
 * Base callback for IRequest calls. The constructor records the concrete type argument so the
 * response can be parsed into T, and onStart and onFinish wrap the request with an optional
 * waiting dialog.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.listener.BaseDialogCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求的自定义回调。子类须写成 new CommonCallBack<Foo>(){...}，
 * 泛型参数在运行时从直接父类读出，存入 mType，供解析 json 使用。
 * 传入 BaseDialogCallback 时，请求开始显示等待框，结束关闭。
 */
public abstract class CommonCallBack<T> {
    /**
     * 包内可见（OkHttpRequest 读取），子类中不会遮住外部类的同名字段
     */
    Type mType;
    private BaseDialogCallback dialogCallback;
    private String msg;

    public CommonCallBack() {
        // getClass() is the runtime subclass, so new CommonCallBack<List<Foo>>(){} records
        // List<Foo> together with its element type.
        mType = getSuperclassTypeParameter(getClass());
    }

    public CommonCallBack(BaseDialogCallback dialogCallback, String msg) {
        this();
        this.dialogCallback = dialogCallback;
        this.msg = msg;
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // Only the direct superclass is checked, so a subclass two levels down sees a parent
        // without type arguments and falls back to String.
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        // 没有泛型参数时按字符串返回
        return String.class;
    }

    /**
     * 请求开始
     */
    public void onStart() {
        // When no dialog callback is given, onStart and onFinish do nothing.
        if (dialogCallback != null) {
            dialogCallback.showBaseDialog(msg);
        }
    }

    public abstract void onSuccess(T t);

    public void onError(Exception e) {
    }

    /**
     * 请求结束（成功或失败之后）
     */
    public void onFinish() {
        if (dialogCallback != null) {
            dialogCallback.dismissBaseDialog();
        }
    }
}
