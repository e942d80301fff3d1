package com.evrorex.tp005.utils;

import android.text.Html;

/**
 * Server text (names, labels) made fit to show: markup and entities become plain text.
 */
public class TextFormatUtils {

	public static String gettext(String text) {
		if (text == null) {
			return "";
		}
		return Html.fromHtml(text).toString().trim();
	}
}
