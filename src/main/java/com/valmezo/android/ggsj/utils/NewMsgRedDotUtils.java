/*
 * Marks order ids as new, for a red dot, in a private preference file of its own. A marked id maps
 * to "1" and an unmarked id has no entry, so reads return "". Instance methods use the context
 * passed to the constructor. The static deletePreferences goes through the GlobalContext singleton
 * so that logout can wipe the file without an instance. Single ids or whole lists can be unmarked,
 * and getAllData returns every marked id at once. All writes use apply, so they are queued rather
 * than done when a method returns.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.application.GlobalContext;

import java.util.List;
import java.util.Map;

/**
 * 用来判断是否红点的帮助类，红点删除的时候同时把通信记录页面的数据删除
 * 把存储的订单拿出来判断是否有，无不做处理
 * 有的话保存在list，然后通信记录页面更新，但这个类里面的数据不能删除
 * 滑动页面更新 记录页面，这个类的数据不能删除
 *
 */
public class NewMsgRedDotUtils {

    private Context mContext;

    private static final String PREFERENCE_FILE = "ggsj_new_msg_red_dot.preferences";

    public NewMsgRedDotUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 删除preferences内所有数据
     *
     * @return
     */
    public static boolean deletePreferences() {
        boolean isCommit = false;
        try {
            SharedPreferences preferences = GlobalContext.getInstance().getSharedPreferences(
                    PREFERENCE_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            // apply does not report failure, so true only means that no exception occurred while
            // building the edit.
            editor.apply();
            isCommit = true;
        } catch (Exception e) {

        }
        return isCommit;
    }

    /**
     * 传过来的订单号存在,不存储； 不存在，保存在sp
     */
    public void saveNewMsgRedDot(String orderId) {
        String value = getPreferences(orderId);
        // Skips the write when the order is already marked, so marking the same id twice stores it
        // once.
        if (!"1".equals(value)) {
            save(orderId, "1");
        }
    }

    /**
     * 通过订单号获取数据 1:新订单   ""正常订单
     *
     * @return
     */
    public String getValueByOrderId(String orderId) {
        return getPreferences(orderId);
    }

    /**
     * 用过订单号删除数据
     *
     * @param orderId
     * @return
     */
    public boolean deletDataByOrderId(String orderId) {
        boolean isCommit = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Removing an id that was never marked is harmless, and the method still returns true.
            editor.remove(orderId);
            editor.apply();
            isCommit = true;
        } catch (Exception e) {

        }
        return isCommit;
    }

    /**
     * 通过列表删除数据 filterOrderIdList
     *
     * @param orderIds
     * @return
     */
    public boolean deletDataByOrderIds(List<String> orderIds) {
        boolean isCommit = false;
        try {
            // A null or empty list skips the edit entirely and still returns true.
            if (orderIds != null && orderIds.size() > 0) {
                SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // All removals share one editor and one apply, so the list is written in a single
                // step instead of one write per id.
                for (String orderId : orderIds) {
                    editor.remove(orderId);
                }
                editor.apply();
            }
        } catch (Exception e) {
            // Only an exception returns false; every other path, including empty input, reaches
            // return true.
            return isCommit;
        }
        return true;
    }

    private void save(String key, String val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    private String getPreferences(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }


    //获取sp里面所有的数据
    public Map<String, String> getAllData() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // This class stores only strings here, which is what the unchecked cast relies on.
        return (Map<String, String>) preferences.getAll();
    }
}
