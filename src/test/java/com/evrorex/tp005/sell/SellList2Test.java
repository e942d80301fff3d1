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

import com.evrorex.tp005.TestSite;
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
public class SellList2Test {

	private SellList2 activity;

	/**
	 * Starts the screen and shows it once the first page is in: the list then reaches past the
	 * screen, so the first layout asks for no further page.
	 */
	@Before
	public void start() {
		TestSite.start();
		ActivityController<SellList2> controller = Robolectric.buildActivity(SellList2.class).create().start()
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

	private SellBean row(int position) {
		return (SellBean) rows().getItem(position);
	}

	private void loadMore(int expected) {
		activity.onLoadMore();
		assertTrue(TestSite.waitFor(() -> rows().getCount() == expected));
	}

	private void search(String text) {
		EditText search = (EditText) header(R.id.gy_search);
		search.setText(text);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestSite.settle();
	}

	private View popup() {
		activity.findViewById(R.id.btn_left).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window.getContentView();
	}

	@Test
	public void browsesByCategoryAndOpensAnItem() {
		assertEquals("优质钢材", row(0).title);
		AdapterView<?> tabs = (AdapterView<?>) header(R.id.tools_view2);
		assertEquals(4, tabs.getAdapter().getCount());
		tabs.performItemClick(null, 1, 0);
		TestSite.settle();
		assertEquals(5, rows().getCount());
		assertEquals("3003", row(1).itemid);

		((AdapterView<?>) header(R.id.defult2list)).performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SellShow.class.getName(), next.getComponent().getClassName());
		assertEquals("3003", next.getStringExtra("id"));
		assertEquals("", next.getStringExtra("catid"));
	}

	@Test
	public void searchAndFilterReloadFromPageOne() {
		loadMore(13);
		search(" ");
		assertEquals("输入您要搜索的文字", ShadowToast.getTextOfLatestToast());
		search("现货");
		assertEquals(10, rows().getCount());
		loadMore(13);

		View popup = popup();
		popup.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(10, rows().getCount());
		loadMore(13);

		popup = popup();
		((GridView) popup.findViewById(R.id.brand)).performItemClick(null, 0, 0);
		popup.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(4, rows().getCount());
		assertEquals("3004", row(1).itemid);
	}
}
