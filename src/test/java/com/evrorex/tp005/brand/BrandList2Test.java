/*
 * Drives BrandList2 through ListScreen. The first test checks the first row, the category tabs,
 * opening a brand from the header list, the ad and the personal-centre button. The second test
 * checks paging on a 13-row catalogue: the short second page ends load-more, an empty reply also
 * ends it, and a refresh restores the first page with paging working again.
 */
package com.evrorex.tp005.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrandList2Test {

	private ListScreen<BrandList2> screen;

	/**
	 * Positions count data rows from 0 as screen.rows() returns them, and each item is cast to
	 * BrandBean.
	 */
	private BrandBean row(int position) {
		return (BrandBean) screen.rows().getItem(position);
	}

	@Test
	public void browsesByCategoryAndOpensABrand() {
		screen = new ListScreen<BrandList2>(BrandList2.class);
		BrandList2 activity = screen.activity;
		assertEquals("雅致", row(0).title);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_left).getVisibility());

		AdapterView<?> tabs = (AdapterView<?>) activity.findViewById(R.id.tools_view2);
		assertEquals(3, tabs.getAdapter().getCount());
		// Tapping the first tab reloads the list for that category, which has five brands, so the
		// wait is on a count of 5.
		tabs.performItemClick(null, 0, 0);
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 5));
		assertEquals("4012", row(4).itemid);
		((AdapterView<?>) screen.header(R.id.defult2list)).performItemClick(null, 4, 0);
		// Tapping the header list at position 4 must start BrandShow, passing that row's itemid
		// "4012" as the "id" extra.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrandShow.class.getName(), next.getComponent().getClassName());
		assertEquals("4012", next.getStringExtra("id"));

		screen.header(R.id.guanggaowei).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/23_0.html", next.getStringExtra("data"));
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(Center_Index.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShortLastPageEndsLoadMore() {
		screen = new ListScreen<BrandList2>(BrandList2.class);
		// The first drag fetches page 2, so 10 + 3 = 13 rows; three rows is less than a full page,
		// so paging stops there.
		screen.dragToEnd();
		assertEquals(13, screen.rows().getCount());
		screen.dragToEnd();
		// A null latest toast shows that the second drag neither sent a request nor raised the
		// no-data toast.
		assertNull("no request after the last page", ShadowToast.getTextOfLatestToast());
		assertEquals(13, screen.rows().getCount());
		// An empty reply under the "more" tag is fed straight into the activity, as if a further
		// page came back with no rows.
		screen.activity.onfinish("", "more");
		assertEquals("an empty reply ends load-more", "抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());

		screen.activity.onRefresh();
		assertTrue("a refresh shows the first page again", TestSite.waitFor(() -> screen.rows().getCount() == 10));
		// After the refresh, paging must again reach 13 rows, so the end-of-list state was
		// cleared.
		screen.loadMore(13);
	}
}
