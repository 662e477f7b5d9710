/*
 * Stores and reads string values in private SharedPreferences files, one file per kind of data,
 * each keyed by a caller-supplied name. Every save opens its file, puts one string and commits it.
 * Every read returns the stored string, or null when nothing was saved under that name. Only the
 * message list and user info files are both read and written by this class; the activity list,
 * customer made and activity notify files are only written. Logging happens only when
 * AppConfig.logEnabled was true when the class was initialized.
 */
package com.brasatix.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.brasatix.AppConfig;
import com.brasatix.BrasatixApplication;

public class PreferenceHelper {
	private  static  final boolean  DEBUG = AppConfig.logEnabled;
	/**
	 * Captured once, when the class initializes, so the application must have set appContext
	 * before any method here is first called.
	 */
	private static  Context context=BrasatixApplication.appContext;
	/**
	 * Reads from the same message_list file that saveMessageList writes, so the name passed here
	 * must match the name used when saving.
	 */
	public static String getMessageList(String name){
		SharedPreferences sp=context.getSharedPreferences("message_list",Context.MODE_PRIVATE);
		if(DEBUG){
			Log.d("Preferences", "getMessageList: "+sp.getString(name,null));
		}
		return sp.getString(name, null);
	}
	
	
	

	/**
	 * Saving under an existing name overwrites the previous string, because putString replaces the
	 * value for that key.
	 */
	public static void saveActivityList(String name, String activityList) {
		SharedPreferences preferences = context.getSharedPreferences("activity_list",Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		if(DEBUG){
			Log.d("Preferences", "save activityList:"+activityList);
		}
		editor.putString(name, activityList);
		// commit writes to storage before returning, so a read made right after this call sees the
		// new value.
		editor.commit();
	}


	public static String getUserInfo(String name) {
		SharedPreferences sp = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		if (DEBUG) {
			Log.d("Preferences", "saveUserInfo: "
					+ sp.getString(name, null));
		}
		return sp.getString(name, null);
	}


	public static void saveMessageList(String name, String news) {
		SharedPreferences preferences = context.getSharedPreferences("message_list",Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(name, news);
		editor.commit();
	}

  
    public static void saveUserInfo(String name, String userInfo) {
    	SharedPreferences preferences = context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(name, userInfo);
		editor.commit();
	}
    

    public static void saveCustomerMade(String name, String customerMade) {
    	SharedPreferences preferences = context.getSharedPreferences("customer_made",Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		if(DEBUG){
			Log.d("Preferences", "save CUSTOMER_MADE:"+customerMade);
		}
		editor.putString(name, customerMade);
		editor.commit();
	}
    
    public static void saveActivityNotify(String name, String activityNotify) {
    	SharedPreferences preferences = context.getSharedPreferences("activity_notify",Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		if(DEBUG){
			Log.d("Preferences", "save ACTIVITY_NOTIFY:"+activityNotify);
		}
		editor.putString(name, activityNotify);
		editor.commit();
	}
}
