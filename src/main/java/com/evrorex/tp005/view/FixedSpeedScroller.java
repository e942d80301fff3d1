package com.evrorex.tp005.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller that runs every scroll in the same time, whatever the distance; set into a
 * ViewPager's scroller field so that each page flip takes that long.
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 600;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
