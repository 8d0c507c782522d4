/*
 * Stores and reads string settings in one private SharedPreferences file, and passes the value
 * under key "pw" through DesUtil: encrypt on save, decrypt on read. Every method opens the file
 * anew through the held Context, so an instance caches no values and getInstance simply builds a
 * fresh one.
 */
package com.valmezo.android.ggsj.print.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	private static final String PREFERENCE_FILE = "ggsj.print";
	private Context context;
	private DesUtil des;

	public  PreferenceUtils(Context context) {
		this.context = context;
		des = new DesUtil("DES_KEY_PLACEHOLDER");
	}

	public static PreferenceUtils getInstance(Context context) {
		return new PreferenceUtils(context);
	}

	/**
	 * 把常用的变量保存起来, "pw" 的值加密后保存
	 * 
	 * @param key
	 * @param val
	 */
	public void save(String key, String val) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// key must not be null, since String.compareTo throws NullPointerException on a null
		// argument.
		if ("pw".compareTo(key) == 0) {
			try {
				val =des.encrypt(val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.putString(key, val);
		// commit writes synchronously, so a read right after save returns already sees the new
		// value.
		editor.commit();
	}

	/**
	 * 把常用的变量取出来, "pw" 的值解密后返回
	 * 
	 * @param key
	 * @return
	 */
	public String getPreferences(String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		if ("pw".compareTo(key) == 0) {
			try {
				// A missing "pw" entry reaches decrypt as an empty string.
				return des.decrypt(preferences.getString(key, ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return preferences.getString(key, "");
	}

	/**
	 * 取出int类型的变量
	 * @param key
	 * @return 没有保存时为0
	 */
	public int getIntPreferences(String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCE_FILE, Context.MODE_PRIVATE);
		// Returns 0 when the key is absent; save here only writes strings, so int values must be
		// written elsewhere.
		return preferences.getInt(key, 0);
	}

	/**
	 * 清除所有保存的变量
	 */
	public boolean deletePreferences() {
		boolean isCommit = false;
		try {
			SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();
			// true only means the clear ran without an exception; commit's own boolean result is
			// not checked.
			isCommit = true;
		} catch (Exception e) {
			
		}
		return isCommit;
	}

    
    /**
     * Unlike getPreferences, no decryption happens here, so "pw" comes back exactly as stored.
     */
    public  String get(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE ,Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
}
