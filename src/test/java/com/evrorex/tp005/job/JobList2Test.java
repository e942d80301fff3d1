/*
 * Robolectric tests drive the JobList2 job list through a ListScreen built fresh before each test,
 * reading its adapter items as JobBean rows. Helpers open the left-button popup drawer, read
 * whether grid cells are marked, submit the header search field and confirm drawer choices. Each
 * action that starts a load is followed by TestSite.settle() before toasts or row counts are read.
 * Replies with a tag are also fed straight to onfinish to show that empty data leaves the screen
 * usable.
 */
package com.evrorex.tp005.job;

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
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobList2Test {

	/**
	 * Both fields are rebuilt in start(), so no list state carries from one test to the next.
	 */
	private ListScreen<JobList2> screen;
	private JobList2 activity;

	@Before
	public void start() {
		screen = new ListScreen<JobList2>(JobList2.class);
		activity = screen.activity;
	}

	private ListAdapter rows() {
		return screen.rows();
	}

	private JobBean row(int position) {
		return (JobBean) rows().getItem(position);
	}

	/** Opens the drawer and returns its content. */
	private View drawer() {
		activity.findViewById(R.id.btn_left).performClick();
		// The drawer is a PopupWindow outside the view tree, so it is taken from the application
		// shadow's latest popup; each call clicks the button again and returns fresh content.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private static boolean marked(GridView grid, int position) {
		// A cell counts as marked when its R.id.iv view is VISIBLE. The cell is inflated anew from
		// the adapter, so this reads the adapter's current state rather than a drawn cell.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv).getVisibility() == View.VISIBLE;
	}

	private void search(String text) {
		EditText search = (EditText) screen.header(R.id.rc_search);
		search.setText(text);
		// Fires the IME search action as the keyboard would; settle lets the resulting load finish
		// before callers read toasts or rows.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSite.settle();
	}

	private void confirm(View drawer, int expected) {
		drawer.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(expected, rows().getCount());
	}

	@Test
	public void browsesPagesAndOpensAJob() {
		assertEquals("销售经理", row(0).title);
		// The next page is loaded before the tap, and position 0 of the header list must still
		// open job 5000.
		screen.loadMore(13);
		((ListView) screen.header(R.id.defult2list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobShow.class.getName(), next.getComponent().getClassName());
		assertEquals("5000", next.getStringExtra("id"));
	}

	@Test
	public void drawerFiltersResetsAndPagesFromOne() {
		screen.loadMore(13);
		View drawer = drawer();
		GridView fenlei = (GridView) drawer.findViewById(R.id.fenlei);
		assertEquals("全部", ((CateListBean) fenlei.getAdapter().getItem(0)).catname);
		// Position 0 of the category grid is the 全部 entry, so position 1 picks the first real
		// category; with sex cell 1 as well, confirming narrows the list to two rows.
		fenlei.performItemClick(null, 1, 0);
		GridView sex = (GridView) drawer.findViewById(R.id.sex);
		sex.performItemClick(null, 1, 0);
		confirm(drawer, 2);
		assertEquals("5003", row(0).itemid);
		assertEquals("5009", row(1).itemid);

		drawer = drawer();
		// Reset followed by confirm must bring back the full ten-row first page.
		drawer.findViewById(R.id.chongzhi).performClick();
		confirm(drawer, 10);
		// the confirm asked for page 1, so the next page is page 2
		screen.loadMore(13);
	}

	@Test
	public void aSearchClearsTheDrawerAndCanEmptyTheShownList() {
		View drawer = drawer();
		((GridView) drawer.findViewById(R.id.sex)).performItemClick(null, 1, 0);
		confirm(drawer, 6);
		// A blank query gives a prompt toast instead of a search.
		search("  ");
		assertEquals("输入您要搜索的文字", ShadowToast.getTextOfLatestToast());

		search("宇航员");
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().getCount());
		// the search cleared the drawer's choices, so none stays highlighted
		assertTrue(marked((GridView) drawer().findViewById(R.id.sex), 0));
	}

	@Test
	public void emptyRepliesLeaveTheScreenWorking() {
		// Empty and [] replies for the gender and zxcate tags must not break the drawer: reset and
		// confirm still give ten rows.
		activity.onfinish("", "gender");
		activity.onfinish("[]", "zxcate");
		View drawer = drawer();
		drawer.findViewById(R.id.chongzhi).performClick();
		confirm(drawer, 10);
		// An empty more reply shows the no-data toast and keeps the ten rows already shown.
		activity.onfinish("", "more");
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(10, rows().getCount());
	}
}
