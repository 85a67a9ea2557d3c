/*
 * Writes a boolean to the app's default SharedPreferences. commit stores it synchronously before
 * saveBoolean returns.
 */
package com.selrovan.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void saveBoolean(Context context, String key, boolean value) {

		SharedPreferences preferences = getPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean(key, value);
		editor.commit();

	}

}
