/*
 * Robolectric tests drive Category3's levels: a first list, a horizontal strip of the chosen
 * category's children, and a third-level list whose rows each hold a fourth-level grid. start()
 * waits until the third level has rows and the ad is bound, so every test begins with category 0
 * chosen. Rows and highlights are read through CategoryTest's helpers, which inflate new row views
 * from the adapters.
 */
package com.evrorex.tp005.pager;

import static com.evrorex.tp005.pager.CategoryTest.count;
import static com.evrorex.tp005.pager.CategoryTest.grid;
import static com.evrorex.tp005.pager.CategoryTest.highlighted;
import static com.evrorex.tp005.pager.CategoryTest.names;
import static com.evrorex.tp005.pager.CategoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.mall.MallList;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Category3Test {

	private Category3 activity;
	private AdapterView<?> first;
	private AdapterView<?> strip;
	private AdapterView<?> third;

	@Before
	public void start() {
		TestSite.start();
		activity = Robolectric.buildActivity(Category3.class).setup().get();
		first = (AdapterView<?>) activity.findViewById(R.id.class_lv1);
		strip = (AdapterView<?>) activity.findViewById(R.id.class_hlv);
		third = (AdapterView<?>) activity.findViewById(R.id.class_gv2);
		// count treats a missing adapter as 0 rows, so this also waits for the third level's
		// adapter to be set.
		assertTrue(TestSite.waitFor(() -> count(third) > 0 && CategoryTest.adLoaded(activity)));
	}

	@Test
	public void fourLevelsDownToALeafThatOpensItsGoods() {
		assertEquals(List.of(0), highlighted(first));
		assertEquals(List.of("男装", "女装"), names(strip));
		// The chosen strip child is drawn in 0xFFE8380D, the same colour highlighted() expects for
		// a chosen row.
		assertEquals(0xFFE8380D, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
		assertEquals(List.of("男装上衣", "男装裤装"), names(third));
		// Fourth-level grids start GONE until their row's name is tapped.
		assertEquals(View.GONE, grid(third, 0).getVisibility());

		// The tap goes to the name view of a freshly inflated row, and grid() inflates again
		// afterwards, so the expanded state must be kept by the adapter rather than by this view.
		row(third, 0).findViewById(R.id.name).performClick();
		AdapterView<?> fourth = grid(third, 0);
		assertEquals(View.VISIBLE, fourth.getVisibility());
		// Only the tapped row expands; row 1 stays GONE.
		assertEquals(View.GONE, grid(third, 1).getVisibility());
		assertEquals(List.of("衬衫", "T恤"), names(fourth));
		row(fourth, 1).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallList.class.getName(), goods.getComponent().getClassName());
		assertEquals("5", goods.getStringExtra("mycatid"));
		assertEquals("T恤", goods.getStringExtra("name"));

		CategoryTest.checkAdScanAndCentre(activity);
	}

	@Test
	public void aTapInTheStripChoosesThatChildAndReloadsTheThirdLevel() {
		// Runs pending layout so the strip children have real positions before touch events are
		// built from them.
		shadowOf(Looper.getMainLooper()).idle();
		View second = strip.getChildAt(1);
		float x = second.getLeft() + second.getWidth() / 2f;
		long now = SystemClock.uptimeMillis();
		// A DOWN and then an UP 50 ms later at the centre of child 1 form a tap, which goes
		// through the strip's own touch handling instead of performItemClick.
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
		assertEquals(0xFFE8380D, ((TextView) strip.getChildAt(1)).getCurrentTextColor());
		// The earlier choice returns to 0xFF333333, so only one strip child stays coloured.
		assertEquals(0xFF333333, ((TextView) strip.getChildAt(0)).getCurrentTextColor());
		assertTrue(TestSite.waitFor(() -> List.of("女装上衣", "女装裤装").equals(names(third))));
	}

	@Test
	public void aChildlessCategoryShowsAnEmptyStripAndAnEmptyPanel() {
		int last = count(first) - 1;
		// The last first-level category has no children, so after settle both the strip and the
		// third level are empty.
		first.performItemClick(null, last, 0);
		TestSite.settle();
		assertEquals(List.of(last), highlighted(first));
		assertEquals(0, count(strip));
		assertEquals(0, count(third));

		// With no settle here, the strip already shows category 1's children when checked while
		// the third level is still empty.
		first.performItemClick(null, 1, 0);
		assertEquals(List.of("大家电", "厨房电器"), names(strip));
		assertEquals(0, count(third));
	}
}
