/*
 * Serves a fixed list of page views to a ViewPager, adding each page to the pager when
 * instantiated and removing it when destroyed; the view doubles as the page's key.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * A pager adapter over a list of ready-made page views.
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private List<? extends View> views;

	public MyViewPagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	/** Index114's form: the pages are its category grids. */
	public MyViewPagerAdapter(Context context, List<? extends View> views) {
		// Ignores the context, so both constructors build the same adapter.
		this(views);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// Returns the page view itself as the key, so isViewFromObject can compare by identity.
		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
