/*
 * Robolectric tests cover Category, a two-level category screen, and supply static helpers that
 * Category2Test and Category3Test import. Each helper reads an AdapterView by asking its adapter
 * for a new row with getView(position, null, list). The checks therefore see what the adapter
 * would draw now, whichever rows happen to be laid out. start() waits until the second level has
 * rows and the ad is bound. checkAdScanAndCentre then reads started intents in the same order as
 * its clicks.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex51976sc.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	private Category activity;
	private AdapterView<?> first;
	private AdapterView<?> second;

	@Before
	public void start() {
		TestSite.start();
		activity = Robolectric.buildActivity(Category.class).setup().get();
		first = (AdapterView<?>) activity.findViewById(R.id.class_lv1);
		second = (AdapterView<?>) activity.findViewById(R.id.class_gv2);
		// adLoaded is part of the wait so that checkAdScanAndCentre later finds the ad clickable.
		assertTrue(TestSite.waitFor(() -> count(second) > 0 && adLoaded(activity)));
	}

	@Test
	public void firstCategoryShowsItsChildrenAndALeafOpensItsGoods() {
		assertEquals("服装鞋帽", name(first, 0));
		assertEquals(List.of(0), highlighted(first));
		assertEquals(List.of("男装", "女装"), names(second));
		AdapterView<?> grid = grid(second, 1);
		assertEquals(List.of("女装上衣", "女装裤装"), names(grid));

		row(grid, 1).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallList.class.getName(), goods.getComponent().getClassName());
		assertEquals("9", goods.getStringExtra("mycatid"));
		assertEquals("女装裤装", goods.getStringExtra("name"));

		checkAdScanAndCentre(activity);
	}

	@Test
	public void choosingACategoryMovesTheHighlightAndReloadsItsChildren() {
		// Right after the tap the highlight has moved and the second level is already empty; the
		// waitFor then awaits the new children.
		first.performItemClick(null, 1, 0);
		assertEquals(List.of(1), highlighted(first));
		assertEquals(0, count(second));
		assertTrue(TestSite.waitFor(() -> count(second) > 0));
		assertEquals(List.of("大家电", "厨房电器"), names(second));

		int last = count(first) - 1;
		assertEquals("图书音像", name(first, last));
		first.performItemClick(null, last, 0);
		// The last category has no children, so there is nothing to wait for; settle lets its load
		// finish, and the count must stay 0.
		TestSite.settle();
		assertEquals(List.of(last), highlighted(first));
		assertEquals(0, count(second));
	}

	static boolean adLoaded(Activity activity) {
		// Readiness signal for the ad: tests treat an ad view that has a click listener as loaded.
		return activity.findViewById(R.id.guanggao).hasOnClickListeners();
	}

	/** The ad opens its link; the scan button starts the scanner for a result; the right button opens the personal centre. */
	static void checkAdScanAndCentre(Activity activity) {
		// One shadow serves all three clicks; each getNext call takes the start caused by the
		// click just before it, so the order of clicks and reads matters.
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.guanggao).performClick();
		Intent ad = shadow.getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/30_0.html", ad.getStringExtra("data"));

		activity.findViewById(R.id.shoucang).performClick();
		// The scan is started for a result with request code 0, so it is read from the for-result
		// queue.
		ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(0, scan.requestCode);

		activity.findViewById(R.id.imgv).performClick();
		assertEquals(Center_Index.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	static int count(AdapterView<?> list) {
		// A view without an adapter counts as 0 rows, which lets waitFor poll before the adapter
		// is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	static View row(AdapterView<?> list, int position) {
		// A null convertView makes the adapter inflate a new row on each call, and clicks on that
		// row reach whatever listeners getView attached.
		return list.getAdapter().getView(position, null, list);
	}

	static TextView nameView(AdapterView<?> list, int position) {
		return (TextView) row(list, position).findViewById(R.id.name);
	}

	static String name(AdapterView<?> list, int position) {
		return nameView(list, position).getText().toString();
	}

	static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			names.add(name(list, i));
		}
		return names;
	}

	/** The nested grid of a row. */
	static AdapterView<?> grid(AdapterView<?> list, int position) {
		// Each outer row holds a nested AdapterView under the id R.id.class_gv2, which is looked
		// up inside the inflated row.
		return (AdapterView<?>) row(list, position).findViewById(R.id.class_gv2);
	}

	/** The rows drawn as selected: grey background and the main colour. */
	static List<Integer> highlighted(AdapterView<?> list) {
		List<Integer> rows = new ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			TextView name = nameView(list, i);
			// The cast assumes every name background is a ColorDrawable; grey 0xFFF0F0F0 marks a
			// chosen row.
			boolean grey = ((ColorDrawable) name.getBackground()).getColor() == 0xFFF0F0F0;
			// Background and text colour must agree on every row: grey goes with 0xFFE8380D text
			// and nothing else, so a half-drawn highlight fails here.
			assertEquals(grey, name.getCurrentTextColor() == 0xFFE8380D);
			if (grey) {
				rows.add(i);
			}
		}
		return rows;
	}
}
