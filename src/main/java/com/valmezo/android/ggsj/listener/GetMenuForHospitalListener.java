/*
 * Generic callback receiving a result code string together with a result of type T.
 */
package com.valmezo.android.ggsj.listener;

/**
 * 医院订餐菜单监听器
 */
public interface GetMenuForHospitalListener<T> {

    void response(String resultCode, T result);
}
