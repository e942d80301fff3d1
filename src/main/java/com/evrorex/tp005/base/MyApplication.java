package com.evrorex.tp005.base;

import android.app.Application;

/**
 * The app's Application; UrlType reads it when it loads.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
