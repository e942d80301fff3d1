package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file.
 */
public class SharedPrefUtil {

	private SharedPreferences sp;

	public SharedPrefUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** Writes any pending change; putString has already written its own. */
	public void commit() {
		sp.edit().commit();
	}
}
