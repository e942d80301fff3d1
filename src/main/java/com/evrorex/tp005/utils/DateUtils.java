package com.evrorex.tp005.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates between epoch milliseconds and text, in the device's time zone.
 */
public class DateUtils {

	/** Date and time, e.g. 2024-05-01 08:30. */
	public static String getDateToString(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/** Date only, e.g. 2024-05-01. */
	public static String getDateToStringdate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** The start of a yyyy-MM-dd day in milliseconds, or 0 when the text is no such date. */
	public static long getStringToDate1(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
