package com.example.sortlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the sortlistview sample's A-Z side bar (outside code, not to be had here). The app
 * only declares a field of this type and calls none of its members, so it is a plain view.
 */
public class SideBar extends View {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
