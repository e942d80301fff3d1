package com.evrorex.tp005.utils;

/**
 * Ages for "N分钟前" (N minutes ago).
 */
public class DateTimeUtil {

	/** The whole minutes in an age given in seconds. */
	public static String formatTime(long seconds) {
		return String.valueOf(seconds / 60);
	}
}
