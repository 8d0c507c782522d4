/*
 * Reads and writes values in one private preference file, using the context given at construction.
 * Each call looks up the SharedPreferences again, so separate instances see the same data. Writes
 * use commit, which completes before the method returns. The key "pw" is handled specially: save
 * passes its value through des.encrypt and getPreferences through des.decrypt, while get reads any
 * key raw, including "pw".
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 参数配置保存帮助类 
 *
 */
public class PreferenceUtils {
	
	private static final String PREFERENCE_FILE = "ggsj.preferences";
	private Context context ;
	/**
	 * Used only for the "pw" key in save and getPreferences.
	 */
	private DesUtil des;
	
	public PreferenceUtils(Context context){
		this.context = context;
		this.des = new DesUtil("channelsoftggsj");
	}

	public static PreferenceUtils getInstance(Context context){
		// Builds a new instance on every call rather than returning a shared one.
		return new PreferenceUtils(context);
	}

	/**
	 * 传入一个map，保存其中key不为空的数据
	 * @param preferenceSaveMap
     */
	public void saveByMap(Map<String,String> preferenceSaveMap){
		SharedPreferences preferences = context
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if(preferenceSaveMap!= null && preferenceSaveMap.size()>0){
				Set<Map.Entry<String,String>> set =  preferenceSaveMap.entrySet();
				Iterator<Map.Entry<String,String>> it = set.iterator();
				while(it.hasNext()) {
					Map.Entry<String, String> entry = it.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Entries with an empty key are skipped; values are put as given, including
					// empty strings.
					if(!TextUtils.isEmpty(key)){ // 保留，保存操作
						editor.putString(key, value);
					}
				}
		}
		// Commit runs even for a null or empty map, in which case nothing is written.
		editor.commit();
	}

	public void save(String key, String val){
		SharedPreferences preferences = context
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 登录密码加密处理
		if(0=="pw".compareTo(key)){
			try {
				val = this.des.encrypt(val);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		editor.putString(key, val);
		editor.commit();
	}
	
	 
	public String getPreferences(String key){
		SharedPreferences preferences = context
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_PRIVATE);
		// 登录密码解密处理
		if(0=="pw".compareTo(key)){
			try {
				// For "pw" the stored text is returned through des.decrypt.
				return this.des.decrypt(preferences.getString(key, ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return preferences.getString(key, "");
	}
	
	 
	public int getIntPreferences(String key){
		SharedPreferences preferences = context
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_PRIVATE);
		// A missing key reads as 0.
		return preferences.getInt(key, 0);
	}
	
	/**
	 * 删除preferences内所有数据
	 * @return
	 */
	public  boolean deletePreferences() {
		boolean isCommit = false;
		try{
			SharedPreferences preferences = context.getSharedPreferences(
					PREFERENCE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
	        editor.clear();
	        editor.commit();		
	        // Any exception skips this assignment, so the method returns false.
	        isCommit = true;
		}catch(Exception e){
			
		}
        return isCommit;
	}
	
	/**
	 * 获取对应值
	 * @param key
	 */
	public String get(String key){
		// Returns the raw stored string with "" as the default and no decryption, even for "pw".
		return context.getSharedPreferences(PREFERENCE_FILE,Context.MODE_PRIVATE).getString(key, "");
	}
	
	/**
	 * 删除对应值
	 * @param key
	 * @return
	 */
	public  boolean removePreferences(String key) {
		boolean isCommit = false;
		try{
			SharedPreferences preferences = context.getSharedPreferences(
					PREFERENCE_FILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
	        // Removes the key rather than blanking it, so later reads get the "" default.
	        editor.remove(key);
	        editor.commit();		
	        isCommit = true;
		}catch(Exception e){
			
		}
        return isCommit;
	}
}
