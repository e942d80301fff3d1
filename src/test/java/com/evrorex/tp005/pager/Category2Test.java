/*
 * A single test starts Category2 after TestSite.start() and waits until its list has rows and the
 * ad has a click listener. It checks the nine rows, row 1's line colour and each row's nested grid
 * using CategoryTest's helpers. It then checks the goods screen a grid cell opens and ends with
 * the shared ad, scan and centre checks.
 */
package com.evrorex.tp005.pager;

import static com.evrorex.tp005.pager.CategoryTest.count;
import static com.evrorex.tp005.pager.CategoryTest.grid;
import static com.evrorex.tp005.pager.CategoryTest.names;
import static com.evrorex.tp005.pager.CategoryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.mall.MallList;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Category2Test {

	@Test
	public void everyCategoryShowsItsChildrenFromOneRequest() {
		TestSite.start();
		Category2 activity = Robolectric.buildActivity(Category2.class).setup().get();
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.class_lv);
		assertTrue(TestSite.waitFor(() -> count(list) > 0 && CategoryTest.adLoaded(activity)));

		assertEquals(9, count(list));
		// Row 1's R.id.img_line background must be this ColorDrawable colour; the cast fails if
		// the background is another drawable type.
		assertEquals(0xFFFF6665,
				((ColorDrawable) row(list, 1).findViewById(R.id.img_line).getBackground()).getColor());
		assertEquals(List.of("男装", "女装"), names(grid(list, 0)));
		// The last row's nested grid is empty; count also gives 0 when the grid has no adapter.
		assertEquals(0, count(grid(list, 8)));

		// performClick on the inflated cell runs the click listener the adapter set on it, not an
		// item click on the grid.
		row(grid(list, 1), 0).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallList.class.getName(), goods.getComponent().getClassName());
		assertEquals("11", goods.getStringExtra("mycatid"));
		assertEquals("大家电", goods.getStringExtra("name"));

		CategoryTest.checkAdScanAndCentre(activity);
	}
}
