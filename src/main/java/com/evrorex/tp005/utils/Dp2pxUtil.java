package com.evrorex.tp005.utils;

import android.content.Context;

/**
 * Turns dp into pixels for the screen's density (13 dp at density 3 is 39 px).
 */
public class Dp2pxUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
