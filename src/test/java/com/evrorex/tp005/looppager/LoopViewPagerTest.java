/*
 * A single test puts a LoopViewPager into a Center_Index activity, attaches a listener that
 * records selections, and swaps adapters. It then advances the main looper in 3000 ms steps to
 * watch the pager's timer turn pages. Finally it stops the timer and checks that no further
 * selections arrive.
 */
package com.evrorex.tp005.looppager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoopViewPagerTest {

	/** Like the app's banner adapters: a new page each time, which destroyItem removes. */
	private static PagerAdapter pages(final int count) {
		// Each instantiateItem adds a new TextView and destroyItem removes that same object, so a
		// pager's child count shows whether pages are released.
		return new PagerAdapter() {
			public int getCount() { return count; }
			public boolean isViewFromObject(View view, Object object) { return view == object; }
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				page.setText("page" + position);
				container.addView(page);
				return page;
			}
			public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
		};
	}

	/** A listener of both types, as the pagers implement them. */
	private static class Dots implements ViewPager.OnPageChangeListener, LazyViewPager.OnPageChangeListener {
		/**
		 * Only selections are kept, in the order the pager reports them.
		 */
		final List<Integer> selected = new ArrayList<Integer>();
		public void onPageScrolled(int position, float offset, int offsetPixels) { }
		public void onPageSelected(int position) { selected.add(position); }
		public void onPageScrollStateChanged(int state) { }
	}

	@Test
	public void timerLoopsThroughRealPositionsWithOneTimerAfterNewAdapter() {
		Activity activity = Robolectric.buildActivity(Center_Index.class).setup().get();
		LoopViewPager pager = new LoopViewPager(activity);
		activity.setContentView(pager);
		pager.setOffscreenPageLimit(2);
		pager.setBoundaryCaching(true);
		Dots dots = new Dots();
		pager.setOnPageChangeListener(dots);
		// A two-page adapter is replaced by a three-page one; a second timer left running would
		// add extra selections on each step.
		pager.setAdapter(pages(2));
		pager.setAdapter(pages(3));
		for (int i = 0; i < 5; i++) {
			// The expected seven entries are two leading 0s followed by one entry per 3000 ms
			// step, cycling through the three real positions 1, 2, 0, 1, 2.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		}
		assertEquals(Arrays.asList(0, 0, 1, 2, 0, 1, 2), dots.selected);
		// After stopImageTimerTask, 9000 ms more must add nothing, so the size stays at seven.
		pager.stopImageTimerTask();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
		assertEquals(7, dots.selected.size());
	}
}
