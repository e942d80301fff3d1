package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.res.Resources;

import com.evrorex.tp005.base.UrlType;

/**
 * Looks the app's resources up by name, and turns server image paths into addresses.
 */
public class MCResource {

	private static MCResource instance;
	private Context app;
	private Resources resources;
	private String packageName;

	private MCResource(Context context) {
		app = context;
		resources = context.getResources();
		packageName = context.getPackageName();
	}

	public static synchronized MCResource getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			instance = new MCResource(app);
		}
		return instance;
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	public int getStyleId(String name) {
		return getId(name, "style");
	}

	private int getId(String name, String type) {
		return resources.getIdentifier(name, type, packageName);
	}

	/**
	 * A full address stays as it is, a relative path is put on the site's host; an empty or null
	 * path gives null, which Picasso shows as its placeholder.
	 */
	public static String valueOf(String path) {
		if (path == null || path.trim().length() == 0) {
			return null;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return UrlType.getUrlhost() + (path.startsWith("/") ? path.substring(1) : path);
	}
}
