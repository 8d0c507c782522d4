/*
 * Keeps a record of which announcement ids are marked as new, in a private preference file
 * separate from the main settings store. A marked id maps to "1", and an unmarked id has no entry.
 * Instance methods go through the context given to the constructor. The static deletePreferences
 * uses the GlobalContext singleton, so it can wipe the whole file without an instance, as
 * LoginValueUtils.deleteAllInfos does. Every write here uses apply, so it is queued rather than
 * finished when the method returns.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmezo.android.ggsj.application.GlobalContext;

import java.util.Map;

/**
 * 用来判断是否是新公告的帮助类
 *
 */
public class NewAnnouncementRedDotUtils {

    private Context mContext;

    private static final String PREFERENCE_FILE = "ggsj_new_announcement_red_dot.preferences";

    public NewAnnouncementRedDotUtils(Context mContext){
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
            // apply reports no failure, so true only means that no exception was thrown while
            // building the edit.
            editor.apply();
            isCommit = true;
        } catch (Exception e) {

        }
        return isCommit;
    }

    /**
     * 传过来的公告id存在,不存储； 不存在，保存在sp
     */
    public void saveNewAnnouncementRedDot(String announcementId) {
        String value = getPreferences(announcementId);
        // Writes only when the id is not already marked, so repeated calls for the same id cause
        // no extra write.
        if (!"1".equals(value)){
            save(announcementId, "1");
        }
    }

    /**
     * 通过公告的id获取 1:新公告   ""正常公告
     * @return
     */
    public String getValueByAnnouncementId(String announcementId) {
        return getPreferences(announcementId);
    }

    /**
     * 公告详情过来的时候传公告的id
     *
     * @param announcementId
     * @return
     */
    public boolean deletDataByannouncementIdId(String announcementId) {
        boolean isCommit = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(announcementId);
            editor.apply();
            isCommit = true;
        } catch (Exception e) {

        }
        return isCommit;
    }

    private void save(String key, String val) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    private String getPreferences(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // An id with no entry reads as "", which means not new.
        return preferences.getString(key, "");
    }


    //获取sp里面所有的数据
    public Map<String, String> getAllData() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        // This class writes only strings to the file, which is what the unchecked cast relies on.
        return  (Map<String, String>) preferences.getAll();
    }
}
