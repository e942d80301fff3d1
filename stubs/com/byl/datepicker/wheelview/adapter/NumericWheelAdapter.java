/*
 * Stand-in for the date-picker library's numeric wheel adapter (outside code that can't be had
 * here): the whole numbers min..max, item index = value - min, each shown in the given format
 * followed by the label.
 */
package com.byl.datepicker.wheelview.adapter;

import android.content.Context;

public class NumericWheelAdapter {

	private final int min;
	private final int max;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int min, int max) {
		this(context, min, max, null);
	}

	public NumericWheelAdapter(Context context, int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		int value = min + index;
		return (format == null ? Integer.toString(value) : String.format(format, value)) + label;
	}
}
