/*
 * Stand-in for the date-picker library's wheel scroll listener (outside code that can't be had
 * here): told when a drag on a WheelView starts and when it stops.
 */
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
