/*
 * Wraps one private SharedPreferences file so callers store and read strings, booleans and ints by
 * key. Each put commits synchronously. Each get returns a fixed default when the key is absent:
 * null, false or 1.
 */
package com.mireno.astroapp.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPreferences {

	private SharedPreferences sharedPreferences;

	private String sharedPrefName = "AppPreference";

	public AppPreferences(Context context) {

		// Each instance opens the same named file, so data written through one instance is visible
		// to every other instance.
		sharedPreferences = context.getSharedPreferences(sharedPrefName,
				Context.MODE_PRIVATE);
	}

	public void putStringData(String dataKey, String dataValue) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(dataKey, dataValue);
		editor.commit();
	}

	/**
	 * This reports only whether the key exists. A stored false still returns true.
	 */
	public boolean notificationIsSet(String key) {

		boolean isSet = false;
		if (sharedPreferences.contains(key) == true) {
			isSet = true;
		}

		return isSet;

	}

	/**
	 * This uses the same presence-only test as notificationIsSet.
	 */
	public boolean autoUpdateIsSet(String key) {

		boolean isSet = false;
		if (sharedPreferences.contains(key) == true) {
			isSet = true;
		}

		return isSet;

	}

	public String getStringData(String dataKey) {
		return sharedPreferences.getString(dataKey, null);
	}

	public void putBooleanData(String dataKey, boolean dataValue) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(dataKey, dataValue);
		Log.i("PUT VALUE ", dataKey + "  val" + dataValue);
		editor.commit();
	}

	public boolean getBooleanData(String dataKey) {
		return sharedPreferences.getBoolean(dataKey, false);
	}

	public void putIntData(String dataKey, int dataValue) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(dataKey, dataValue);
		editor.commit();
	}

	public int getIntData(String dataKey) {
		// An absent key yields 1, not 0.
		return sharedPreferences.getInt(dataKey, 1);
	}
}
