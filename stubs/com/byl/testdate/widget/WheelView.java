package com.byl.testdate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the testdate sample's wheel picker (outside code, not to be had here). The app only
 * declares fields of this type and calls none of its members, so it is a plain view.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
