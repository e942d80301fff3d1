/*
 * Tests BuyList2's list, its tabs and its filter popup. A request combines the tab's category with
 * the popup's category, identity and type grids and a keyword. Confirming with yes reloads from
 * the first page, and reset (chongzhi) clears the keyword and ticks the first cell of each grid.
 * NoChoices drops the requests for areas, types and categories, so reset can be tried while those
 * grids are still empty.
 */
package com.evrorex.tp005.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyList2Test {

	/** The screen while its areas, types and categories have not come. */
	public static class NoChoices extends BuyList2 {
		@Override
		public void setRequst(RequestParams params, String tag) {
			if (!tag.equals("city") && !tag.equals("leixing") && !tag.equals("zxcate")) {
				super.setRequst(params, tag);
			}
		}
	}

	private ListScreen<BuyList2> screen;

	private BuyBean row(int position) {
		return (BuyBean) screen.rows().getItem(position);
	}

	private static GridView grid(View popup, int id) {
		return (GridView) popup.findViewById(id);
	}

	/**
	 * A cell counts as ticked when its iv icon is VISIBLE. getView with a null convertView builds
	 * a fresh cell, so the check reads the adapter's current state rather than a recycled view.
	 */
	private static boolean ticked(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv).getVisibility() == View.VISIBLE;
	}

	@Test
	public void filtersAndOpensABuyRequest() {
		screen = new ListScreen<BuyList2>(BuyList2.class);
		BuyList2 activity = screen.activity;
		assertEquals("求购大米", row(0).title);
		// Pages to 13 rows first, so the empty reply that follows arrives after the list has run
		// out.
		screen.loadMore(13);
		activity.onfinish("", "more");
		assertEquals("an empty reply ends load-more", "抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		((AdapterView<?>) activity.findViewById(R.id.tools_view2)).performItemClick(null, 2, 0);
		// Tab 2 narrows the list to four rows.
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 4));
		// Confirming the popup without changes must keep the tab's category; settle lets pending
		// replies land before the count is checked.
		screen.popup().findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals("the popup sends the tab's category it ticks", 4, screen.rows().getCount());

		View popup = screen.popup();
		// Category cell 1, the first identity, the first type and the keyword together match only
		// request 3512.
		grid(popup, R.id.fenlei).performItemClick(null, 1, 0);
		grid(popup, R.id.shenfen).performItemClick(null, 0, 0);
		grid(popup, R.id.leixing).performItemClick(null, 0, 0);
		((EditText) popup.findViewById(R.id.edit)).setText("花生");
		popup.findViewById(R.id.yes).performClick();
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 1));
		assertEquals("3512", row(0).itemid);
		((AdapterView<?>) screen.header(R.id.defult2list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyShow.class.getName(), next.getComponent().getClassName());
		assertEquals("3512", next.getStringExtra("id"));
		// The "catid" extra is an empty string here, not null.
		assertEquals("", next.getStringExtra("catid"));

		((AdapterView<?>) activity.findViewById(R.id.tools_view2)).performItemClick(null, 2, 0);
		assertTrue("a tab drops the popup's filters", TestSite.waitFor(() -> screen.rows().getCount() == 4));

		// The publish button opens NewBuyFabu with itemid "-1".
		activity.findViewById(R.id.fabu).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewBuyFabu.class.getName(), next.getComponent().getClassName());
		assertEquals("-1", next.getStringExtra("itemid"));
		screen.header(R.id.guanggaowei).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/11_0.html", next.getStringExtra("data"));
	}

	@Test
	public void aConfirmedFilterPagesFromTheStartAndResetGoesBackToTheFirstChoices() {
		screen = new ListScreen<BuyList2>(BuyList2.class);
		// After paging to 13, confirming the popup starts again from page 1 with 10 rows, and
		// paging to 13 must then work again.
		screen.loadMore(13);
		screen.popup().findViewById(R.id.yes).performClick();
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 10));
		screen.loadMore(13);

		View popup = screen.popup();
		grid(popup, R.id.fenlei).performItemClick(null, 2, 0);
		grid(popup, R.id.shenfen).performItemClick(null, 3, 0);
		grid(popup, R.id.leixing).performItemClick(null, 1, 0);
		EditText edit = (EditText) popup.findViewById(R.id.edit);
		edit.setText("螺丝");
		// Reset must empty the keyword and move every grid's tick back to cell 0, away from the
		// cells picked just before.
		popup.findViewById(R.id.chongzhi).performClick();
		assertEquals("", edit.getText().toString());
		assertTrue(ticked(grid(popup, R.id.fenlei), 0) && !ticked(grid(popup, R.id.fenlei), 2));
		assertTrue(ticked(grid(popup, R.id.shenfen), 0) && !ticked(grid(popup, R.id.shenfen), 3));
		assertTrue(ticked(grid(popup, R.id.leixing), 0) && !ticked(grid(popup, R.id.leixing), 1));
		popup.findViewById(R.id.yes).performClick();
		// the first area (北京) and the first type (长期求购): 3500 and 3512
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 2));
		assertEquals("3512", row(1).itemid);
	}

	@Test
	public void resetBeforeTheChoicesComeClearsTheKeyword() {
		// Opens the popup on a screen whose choice grids never filled, so reset works on empty
		// grids and must still clear the keyword.
		View popup = new ListScreen<NoChoices>(NoChoices.class).popup();
		EditText edit = (EditText) popup.findViewById(R.id.edit);
		edit.setText("螺丝");
		popup.findViewById(R.id.chongzhi).performClick();
		assertEquals("", edit.getText().toString());
	}
}
