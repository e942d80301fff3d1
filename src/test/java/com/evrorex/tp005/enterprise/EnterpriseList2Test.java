/*
 * Tests EnterpriseList2 directly on its RefreshListView instead of through ListScreen. Two
 * positions come before the store rows, the banner being position 1, so row(i) binds position i +
 * 2 and rows() subtracts header and footer views. The tests cover paging to the last page,
 * refresh, opening a store, the two top buttons, and a like counter recorded in the "dianzan"
 * SharedPreferences so that a store takes only one like, even after a refresh.
 */
package com.evrorex.tp005.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseList2Test {

	private EnterpriseList2 activity;
	private RefreshListView list;

	@Before
	public void start() {
		TestSite.start();
		activity = Robolectric.buildActivity(EnterpriseList2.class).setup().get();
		list = (RefreshListView) activity.findViewById(R.id.refresh_lv);
		// Every test starts with the first 10 stores loaded.
		assertTrue(TestSite.waitFor(() -> rows() == 10));
	}

	private int rows() {
		// Before the first reply the list has no adapter, so the count is 0; after it, only data
		// rows are counted, with headers and footers left out.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A store row as the list binds it; row 0 is list position 2. */
	private View row(int i) {
		return list.getAdapter().getView(i + 2, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void browseLoadsPagesToTheLastAndARowOpensItsStore() {
		assertEquals("华美服饰有限公司", text(row(0), R.id.store_name));
		assertEquals("东城区|商贸大道10号", text(row(0), R.id.address));
		ListScreen.dragToEnd(list);
		// The second page holds 3 stores, giving 13; the next drag is answered with the no-data
		// toast and the count stays at 13.
		assertTrue(TestSite.waitFor(() -> rows() == 13));
		ListScreen.dragToEnd(list);
		assertTrue(TestSite.waitFor(() -> "抱歉，暂无相关数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(13, rows());

		// A refresh brings the first 10 back, and the drag after it must reach 13 again.
		activity.onRefresh();
		assertTrue(TestSite.waitFor(() -> rows() == 10));
		ListScreen.dragToEnd(list);
		assertTrue("a refresh lets load-more run again", TestSite.waitFor(() -> rows() == 13));

		// List position 3 is store row 1, whose id is "102".
		list.performItemClick(row(1), 3, 3);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnterpriseShow.class.getName(), show.getComponent().getClassName());
		assertEquals("102", show.getStringExtra("id"));

		activity.findViewById(R.id.btn_left).performClick();
		assertEquals(SerchFylist.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(Center_Index.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBannerRowOpensNothing() {
		// Position 1 is the banner row, and tapping it must start no activity.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aStoreIsLikedOnceAndTheSecondLikeIsRefused() {
		// Store 101 starts at 20 likes; a tap raises the shown count to 21 at once, and a freshly
		// bound row shows 21 too.
		TextView like = (TextView) row(0).findViewById(R.id.storeatt_item_dianzan_tv);
		assertEquals("20", like.getText().toString());
		like.performClick();
		assertEquals("21", like.getText().toString());
		assertEquals("a redrawn row keeps the like", "21", text(row(0), R.id.storeatt_item_dianzan_tv));
		// The saved mark is keyed by the store id followed by "dianzan/dp", with the value "1".
		assertTrue(TestSite.waitFor(() -> "1".equals(activity.getSharedPreferences("dianzan", Context.MODE_PRIVATE)
				.getString("101dianzan/dp", ""))));

		// After a refresh the row still shows 21; a second tap brings the already-liked toast and
		// leaves the count unchanged.
		activity.onRefresh();
		assertTrue(TestSite.waitFor(() -> text(row(0), R.id.storeatt_item_dianzan_tv).equals("21")));
		like = (TextView) row(0).findViewById(R.id.storeatt_item_dianzan_tv);
		like.performClick();
		assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
		assertEquals("21", like.getText().toString());
	}
}
