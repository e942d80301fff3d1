/*
 * Robolectric tests of the SellList2 listing, run through the ListScreen helper, which gives the
 * activity, its rows, its header views and paging. search() types into the header's search box and
 * fires the keyboard's search action; popup() opens the filter window from the left button. The
 * tests check category tabs and opening an item. They also check that search and filters restart
 * the list at its first page and that empty replies leave ten rows.
 */
package com.evrorex.tp005.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.TestSite;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellList2Test {

	private ListScreen<SellList2> screen;
	private SellList2 activity;

	@Before
	public void start() {
		screen = new ListScreen<SellList2>(SellList2.class);
		activity = screen.activity;
	}

	private ListAdapter rows() {
		return screen.rows();
	}

	private SellBean row(int position) {
		return (SellBean) rows().getItem(position);
	}

	private void search(String text) {
		EditText search = (EditText) screen.header(R.id.gy_search);
		search.setText(text);
		// Sends IME_ACTION_SEARCH as the keyboard would, so the editor-action listener runs the
		// search.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSite.settle();
	}

	private View popup() {
		activity.findViewById(R.id.btn_left).performClick();
		// A popup is not part of the activity's view tree, so the window is read from the latest
		// PopupWindow Robolectric records on the application's shadow.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window.getContentView();
	}

	@Test
	public void browsesByCategoryAndOpensAnItem() {
		assertEquals("优质钢材", row(0).title);
		AdapterView<?> tabs = (AdapterView<?>) screen.header(R.id.tools_view2);
		assertEquals(4, tabs.getAdapter().getCount());
		tabs.performItemClick(null, 1, 0);
		TestSite.settle();
		assertEquals(5, rows().getCount());
		assertEquals("3003", row(1).itemid);

		((AdapterView<?>) screen.header(R.id.defult2list)).performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SellShow.class.getName(), next.getComponent().getClassName());
		assertEquals("3003", next.getStringExtra("id"));
		assertEquals("", next.getStringExtra("catid"));
	}

	@Test
	public void searchAndFilterReloadFromPageOne() {
		// Pages past page one first, so a count of 10 after each reload shows the list restarted
		// instead of appending.
		screen.loadMore(13);
		// A blank query gets a toast asking for text.
		search(" ");
		assertEquals("输入您要搜索的文字", ShadowToast.getTextOfLatestToast());
		search("现货");
		assertEquals(10, rows().getCount());
		screen.loadMore(13);

		View popup = popup();
		popup.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(10, rows().getCount());
		screen.loadMore(13);

		popup = popup();
		((GridView) popup.findViewById(R.id.brand)).performItemClick(null, 0, 0);
		popup.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(4, rows().getCount());
		assertEquals("3004", row(1).itemid);
	}

	@Test
	public void emptyRepliesLeaveTheScreenWorking() {
		// Sends empty, non-JSON text for each reply tag. After a reset in the popup and an empty
		// "more" reply, the screen must show the no-data toast and keep its ten rows.
		activity.onfinish("", "goodsList");
		activity.onfinish("", "brand");
		popup().findViewById(R.id.chongzhi).performClick();
		activity.onfinish("", "more");
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(10, rows().getCount());
	}
}
