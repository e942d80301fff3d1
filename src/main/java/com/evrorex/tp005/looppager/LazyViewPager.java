package com.evrorex.tp005.looppager;

/**
 * Holds the page-change callback type; its methods have the same signatures as
 * ViewPager.OnPageChangeListener, so one set of methods serves both.
 */
public class LazyViewPager {

	public interface OnPageChangeListener {

		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
