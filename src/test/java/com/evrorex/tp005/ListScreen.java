package com.evrorex.tp005;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the list screens whose whole page is the second header row of refresh_lv,
 * with the results in its defult2list.
 */
public final class ListScreen<T extends Activity & RefreshListView.OnLoadMoreListener> {

	public final T activity;

	/**
	 * Starts the screen and shows it once its first page of 10 is in: the list then reaches past
	 * the screen, so the first layout asks for no further page.
	 */
	public ListScreen(Class<T> type) {
		TestSite.start();
		ActivityController<T> controller = Robolectric.buildActivity(type).create().start()
				.postCreate(null).resume();
		activity = controller.get();
		assertTrue(TestSite.waitFor(() -> rows() != null && rows().getCount() == 10));
		controller.visible();
		TestSite.settle();
	}

	public View header(int id) {
		ListView list = (ListView) activity.findViewById(R.id.refresh_lv);
		return list.getAdapter().getView(1, null, list).findViewById(id);
	}

	public ListAdapter rows() {
		return ((ListView) header(R.id.defult2list)).getAdapter();
	}

	/** Drags the list up, as a user's finger does, until its last row is on screen. */
	public static void dragToEnd(ListView list) {
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			long t = SystemClock.uptimeMillis();
			float x = list.getWidth() / 2f;
			float y = list.getHeight() - 10;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int step = 1; step <= 10; step++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * (y / 12), 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y / 6, 0));
		}
	}

	public void loadMore(int expected) {
		activity.onLoadMore();
		assertTrue(TestSite.waitFor(() -> rows().getCount() == expected));
	}
}
