/*
 * Robolectric tests of RefreshListView's pull-to-refresh header and its load-more trigger. setUp
 * hosts the list in a Center_Index activity with one app header and an adapter of no rows, so
 * everything fits on screen. loads and refreshes count the listener calls. scrollToEnd feeds the
 * scroll-state changes of a finished scroll, and touch dispatches one synthetic MotionEvent at x =
 * 50.
 */
package com.evrorex.tp005.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	private RefreshListView list;
	private TextView appHeader;
	/**
	 * JUnit makes a new instance for each test, so both counters start at 0.
	 */
	private int loads;
	private int refreshes;

	/** All content sits in the app's header; the adapter has no rows. */
	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Center_Index.class).setup().get();
		list = new RefreshListView(activity);
		appHeader = new TextView(activity);
		appHeader.setText("header");
		list.addHeaderView(appHeader);
		list.setAdapter(new BaseAdapter() {
			public int getCount() { return 0; }
			public Object getItem(int position) { return null; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, android.view.ViewGroup parent) { return null; }
		});
		activity.setContentView(list);
		// Idling lays the list out so its header rows exist as children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void relayout() {
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void scrollToEnd() {
		// Reports a touch scroll, a layout, then idle; with no rows to scroll past, the end is in
		// view.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		relayout();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private final RefreshListView.OnLoadMoreListener loader = new RefreshListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			loads++;
		}
	};

	@Test
	public void ownHeaderIsRowZeroAndAppHeaderRowOne() {
		// There are two headers: the list's own refresh header, added first and so child 0, and
		// appHeader as child 1.
		assertEquals(2, list.getHeaderViewsCount());
		assertSame(appHeader, list.getChildAt(1));
		assertNotSame(appHeader, list.getChildAt(0));
	}

	@Test
	public void loadMoreFiresOnceAtTheEndAndObeysTheSwitch() {
		list.onLoadMoreComplete();
		list.onRefreshComplete();
		scrollToEnd();
		assertEquals(0, loads);
		list.setOnLoadListener(loader);
		relayout();
		assertEquals("a layout alone asks for no page", 0, loads);
		// Count trace: 1 after the first end, still 1 while loading, and 2 after completion.
		// setCanLoadMore(false) holds it at 2, and setting the listener again brings it to 3.
		scrollToEnd();
		assertEquals(1, loads);
		scrollToEnd();
		assertEquals("no second call while loading", 1, loads);
		list.onLoadMoreComplete();
		scrollToEnd();
		assertEquals(2, loads);
		list.setCanLoadMore(false);
		list.onLoadMoreComplete();
		scrollToEnd();
		assertEquals(2, loads);
		list.setOnLoadListener(loader);
		scrollToEnd();
		assertEquals(3, loads);
	}

	private void touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, 50, y, 0);
		list.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void aDragUpOnAListThatCannotScrollFurtherAsksForMore() {
		list.setOnLoadListener(loader);
		touch(MotionEvent.ACTION_DOWN, 300);
		// A 200 px upward drag on content that already fits counts as a request for the next page.
		touch(MotionEvent.ACTION_MOVE, 100);
		touch(MotionEvent.ACTION_UP, 100);
		assertEquals(1, loads);
	}

	@Test
	public void pullingPastTheHeaderRefreshesAndShortPullDoesNot() {
		list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		});
		touch(MotionEvent.ACTION_DOWN, 10);
		// A 20 px pull stays short. The 490 px pull below switches the header to the release
		// label; letting go fires onRefresh once, and the refreshing label stays until
		// onRefreshComplete.
		touch(MotionEvent.ACTION_MOVE, 30);
		touch(MotionEvent.ACTION_UP, 30);
		assertEquals(0, refreshes);
		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_MOVE, 500);
		assertEquals("松开刷新", ((TextView) list.getChildAt(0)).getText().toString());
		touch(MotionEvent.ACTION_UP, 500);
		assertEquals(1, refreshes);
		assertEquals("正在刷新...", ((TextView) list.getChildAt(0)).getText().toString());
		list.onRefreshComplete();
		assertEquals("下拉刷新", ((TextView) list.getChildAt(0)).getText().toString());
	}
}
