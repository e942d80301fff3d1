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

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobList2Test {

	private JobList2 activity;

	/**
	 * Starts the screen and shows it once the first page is in: the list then reaches past the
	 * screen, so the first layout asks for no further page.
	 */
	@Before
	public void start() {
		TestSite.start();
		ActivityController<JobList2> controller = Robolectric.buildActivity(JobList2.class).create().start()
				.postCreate(null).resume();
		activity = controller.get();
		assertTrue(TestSite.waitFor(() -> rows() != null && rows().getCount() == 10));
		controller.visible();
		TestSite.settle();
	}

	/** A view of the page header, which the list holds as its second header row. */
	private View header(int id) {
		ListView list = (ListView) activity.findViewById(R.id.refresh_lv);
		return list.getAdapter().getView(1, null, list).findViewById(id);
	}

	private ListAdapter rows() {
		return ((ListView) header(R.id.defult2list)).getAdapter();
	}

	private JobBean row(int position) {
		return (JobBean) rows().getItem(position);
	}

	private void loadMore(int expected) {
		activity.onLoadMore();
		assertTrue(TestSite.waitFor(() -> rows().getCount() == expected));
	}

	/** Opens the drawer and returns its content. */
	private View drawer() {
		activity.findViewById(R.id.btn_left).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private void confirm(View drawer, int expected) {
		drawer.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(expected, rows().getCount());
	}

	@Test
	public void browsesPagesAndOpensAJob() {
		assertEquals("销售经理", row(0).title);
		loadMore(13);
		((ListView) header(R.id.defult2list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobShow.class.getName(), next.getComponent().getClassName());
		assertEquals("5000", next.getStringExtra("id"));
	}

	@Test
	public void drawerFiltersResetsAndPagesFromOne() {
		loadMore(13);
		View drawer = drawer();
		GridView fenlei = (GridView) drawer.findViewById(R.id.fenlei);
		assertEquals("全部", ((CateListBean) fenlei.getAdapter().getItem(0)).catname);
		fenlei.performItemClick(null, 1, 0);
		GridView sex = (GridView) drawer.findViewById(R.id.sex);
		sex.performItemClick(null, 1, 0);
		confirm(drawer, 2);
		assertEquals("5003", row(0).itemid);
		assertEquals("5009", row(1).itemid);

		drawer = drawer();
		drawer.findViewById(R.id.chongzhi).performClick();
		confirm(drawer, 10);
		// the confirm asked for page 1, so the next page is page 2
		loadMore(13);
	}

	@Test
	public void aSearchWithNoRowsEmptiesTheShownList() {
		EditText search = (EditText) header(R.id.rc_search);
		search.setText("  ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("输入您要搜索的文字", ShadowToast.getTextOfLatestToast());

		search.setText("宇航员");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSite.settle();
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows().getCount());
	}
}
