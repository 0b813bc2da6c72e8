/*
 * Keeps user and location settings in the private preferences file saveInfo through one lazily
 * created shared instance. getInstance builds that instance from the first context it receives and
 * refreshes the static editor on every call. The getters read the static preferences directly,
 * while each setter writes through that editor and commits at once. When a key has never been
 * written, the getters return an empty string, true for the first-use flag and false for isSave.
 */
package com.beltebex.Untils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

	public static final String PREFERENCE_NAME = "saveInfo";
	public static final String SHARED_KEY_IS_USER_APP = "isFristUseApp"; // 判断是否第一次进入app
	public static final String SHARED_KEY_USER_TOKEN = "tonken";
	public static final String SHARED_KEY_USER_ID = "userId";
	/**
	 * "userid" is a separate key from SHARED_KEY_USER_ID's "userId", so getUserId and getUser_id
	 * read independent values.
	 */
	public static final String SHARED_KEY_USER = "userid";
	public static final String SHARED_KEY_USER_PHONE = "userPhone";
	public static final String SHARED_KEY_USER_PHOTO = "userPhoto";
	public static final String SHARED_KEY_USER_NAME = "userName";
	public static final String SHARED_KEY_USER_PASSWORD = "password";

	public static final String SHARED_KEY_LOCATION_CITY_ID = "location_cityId";
	public static final String SHARED_KEY_LOCATION_CITY_NAME = "location_cityName";
	public static final String SHARED_KEY_IS_SAVE = "isSave";

	/**
	 * Static, so every instance reads whichever file the most recent constructor call opened.
	 */
	public static SharedPreferences mSharedPreferences;
	public static SharedUtil sharedUtil;
	/**
	 * Every setter writes through this, so getInstance must run before any setter; the constructor
	 * alone leaves it null.
	 */
	public static SharedPreferences.Editor editor;

	public SharedUtil(Context mContext) {
		mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	public static SharedUtil getInstance(Context cxt) {
		// Once the instance exists, later contexts are ignored, and only the first one opened the
		// file.
		if (sharedUtil == null) {
			sharedUtil = new SharedUtil(cxt);
		}
		// A fresh editor on each call; instances obtained earlier are the same object and share
		// it.
		editor = mSharedPreferences.edit();
		return sharedUtil;
	}

	public boolean isFristUseApp() {
		// Defaults to true, so a fresh install, or the state after cleanShared, counts as first
		// use.
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_USER_APP, true);
	}

	public void setFristUseApp(boolean isFristUseApp) {
		editor.putBoolean(SHARED_KEY_IS_USER_APP, isFristUseApp);
		editor.commit();
	}

	public String getUserPhone() {
		return mSharedPreferences.getString(SHARED_KEY_USER_PHONE, "");
	}

	public void setUserPhone(String phone) {
		editor.putString(SHARED_KEY_USER_PHONE, phone);
		editor.commit();
	}

	public String getUserPhoto() {
		return mSharedPreferences.getString(SHARED_KEY_USER_PHOTO, "");
	}

	public void setUserPhoto(String photo) {
		editor.putString(SHARED_KEY_USER_PHOTO, photo);
		editor.commit();
	}

	public boolean isSave() {
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_SAVE, false);
	}

	public void setSave(boolean isSave) {
		editor.putBoolean(SHARED_KEY_IS_SAVE, isSave);
		editor.commit();
	}
	//用户id
	public String getUserId() {
		return mSharedPreferences.getString(SHARED_KEY_USER_ID, "");
	}

	public void setUserId(String userId) {
		editor.putString(SHARED_KEY_USER_ID, userId);
		editor.commit();
	}
	//用户id
	public String getUser_id() {
		return mSharedPreferences.getString(SHARED_KEY_USER, "");
	}

	public void setUser_id(String userIds) {
		editor.putString(SHARED_KEY_USER, userIds);
		editor.commit();
	}

	public String getUserName() {
		return mSharedPreferences.getString(SHARED_KEY_USER_NAME, "");
	}

	public void setUserName(String userName) {
		editor.putString(SHARED_KEY_USER_NAME, userName);
		editor.commit();
	}


	//用户密码
	public String getPassword() {
		return mSharedPreferences.getString(SHARED_KEY_USER_PASSWORD, "");
	}

	public void setPassword(String userPassword) {
		editor.putString(SHARED_KEY_USER_PASSWORD, userPassword);
		editor.commit();
	}


	public String getToken() {
		return mSharedPreferences.getString(SHARED_KEY_USER_TOKEN, "");
	}

	public void setToken(String token) {
		editor.putString(SHARED_KEY_USER_TOKEN, token);
		editor.commit();
	}

	public String getLocationCityId() {
		return mSharedPreferences.getString(SHARED_KEY_LOCATION_CITY_ID, "");
	}

	public void setLocationCityId(String cityId) {
		editor.putString(SHARED_KEY_LOCATION_CITY_ID, cityId);
		editor.commit();
	}

	public String getLocationCityName() {
		return mSharedPreferences.getString(SHARED_KEY_LOCATION_CITY_NAME, "");
	}

	public void setLocationCityName(String cityName) {
		editor.putString(SHARED_KEY_LOCATION_CITY_NAME, cityName);
		editor.commit();
	}

	/**
	 * 清除PREFERENCE_NAME文件所有内容
	 */
	public void cleanShared() {
		// Clears every key in saveInfo, login and location values included, so afterwards the
		// string getters return "" and isFristUseApp returns true.
		editor.clear();
		editor.commit();
	}

	/**
	 * 清除指定数据
	 * 
	 * @param key
	 *            ：指定的key
	 */
	public void removeShared(String key) {
		// Takes any key, e.g. SHARED_KEY_USER_TOKEN, after which getToken falls back to "".
		editor.remove(key);
		editor.commit();
	}
	
}
