/*
 * Tests InfoList2. It has a list of rows (info_lv) inside a RefreshListView, a category grid
 * (infogv), sort tabs text1 and text2, an area tab text3, and a side popup with a category grid
 * and a keyword. The tests cover paging to 13 rows, taps on a row, the ad and the centre button, a
 * new sort after the list ran out, keeping the tapped category while sorting, popup filters and
 * reset, and the area picker in pinyin order with its remembered province.
 */
package com.evrorex.tp005.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoList2Test {

	private InfoList2 activity;
	private RefreshListView list;
	private AdapterView<?> rows;
	private AdapterView<?> grid;

	@Before
	public void start() {
		TestSite.start();
		activity = Robolectric.buildActivity(InfoList2.class).setup().get();
		list = (RefreshListView) activity.findViewById(R.id.refresh_lv);
		rows = (AdapterView<?>) activity.findViewById(R.id.info_lv);
		grid = (AdapterView<?>) activity.findViewById(R.id.infogv);
		// Each test starts once 10 rows and 4 categories have arrived; settle lets later replies
		// land before the final check.
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).size() == 10 && texts(grid, R.id.name).size() == 4));
		TestSite.settle();
		assertEquals(10, texts(rows, R.id.title).size());
	}

	/**
	 * Builds each item's view from the adapter, so every item is read, not only those on screen; a
	 * view with no adapter gives an empty list.
	 */
	static List<String> texts(AdapterView<?> view, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			out.add(((TextView) view.getAdapter().getView(i, null, view).findViewById(id)).getText().toString());
		}
		return out;
	}

	private void waitForTitles(String... titles) {
		// The titles must match exactly and in order.
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).equals(List.of(titles))));
	}

	private View popup() {
		// Reads the latest popup window afresh on each call, so the test always gets the window
		// currently shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void browseLoadsToTheLastPageAndOpensRowsAdAndCentre() {
		assertEquals("奶茶店加盟", texts(rows, R.id.title).get(0));
		ListScreen.dragToEnd(list);
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).size() == 13));
		// The third page is three rows short of a full page, so reaching 13 also shows the no-data
		// toast.
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		activity.onfinish("", "more");
		assertEquals("an empty reply appends nothing", 13, texts(rows, R.id.title).size());

		// Position 12 is the last row, item 6012.
		rows.performItemClick(null, 12, 12);
		Intent show = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoShow.class.getName(), show.getComponent().getClassName());
		assertEquals("6012", show.getStringExtra("id"));
		activity.findViewById(R.id.guanggaowei).performClick();
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/21_0.html", ad.getStringExtra("data"));
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(Center_Index.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** After the list ran out, a new sort pages again from its page 2. */
	@Test
	public void aNewSortPagesAgainAfterTheListRanOut() {
		ListScreen.dragToEnd(list);
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).size() == 13));
		// The text1 sort reloads from page 1 in a new order (the second title changes), and
		// dragging must fetch page 2 again even though the previous order had run out.
		activity.findViewById(R.id.text1).performClick();
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).size() == 10
				&& texts(rows, R.id.title).get(1).equals("汽车美容连锁")));
		ListScreen.dragToEnd(list);
		assertTrue(TestSite.waitFor(() -> texts(rows, R.id.title).size() == 13));
		assertEquals("洗衣连锁", texts(rows, R.id.title).get(12));
	}

	@Test
	public void theTappedCategoryStaysForSorting() {
		// Category 0 gives four rows; text2 then reverses their order while keeping that category.
		grid.performItemClick(null, 0, 0);
		waitForTitles("奶茶店加盟", "火锅店加盟", "烘焙店加盟", "快餐加盟");
		activity.findViewById(R.id.text2).performClick();
		waitForTitles("快餐加盟", "烘焙店加盟", "火锅店加盟", "奶茶店加盟");
	}

	@Test
	public void theSidePopupFiltersByCategoryAndKeywordAndResetClears() {
		// In the side popup, category cell 1 plus the keyword leaves two rows.
		activity.findViewById(R.id.btn_left).performClick();
		((AdapterView<?>) popup().findViewById(R.id.fenlei)).performItemClick(null, 1, 1);
		((EditText) popup().findViewById(R.id.edit)).setText("培训");
		popup().findViewById(R.id.yes).performClick();
		waitForTitles("书法培训招商", "编程培训加盟");

		activity.findViewById(R.id.btn_left).performClick();
		AdapterView<?> cells = (AdapterView<?>) popup().findViewById(R.id.fenlei);
		cells.performItemClick(null, 2, 2);
		((EditText) popup().findViewById(R.id.edit)).setText("店");
		// Reset clears the keyword and moves the tick from cell 2 back to cell 0. Confirming then
		// shows category 0's four rows, so the first category applies again.
		popup().findViewById(R.id.chongzhi).performClick();
		assertEquals("", ((EditText) popup().findViewById(R.id.edit)).getText().toString());
		assertEquals(View.VISIBLE, cells.getAdapter().getView(0, null, cells).findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, cells.getAdapter().getView(2, null, cells).findViewById(R.id.iv).getVisibility());
		popup().findViewById(R.id.yes).performClick();
		waitForTitles("奶茶店加盟", "火锅店加盟", "烘焙店加盟", "快餐加盟");
	}

	@Test
	public void resetWithNoCategoriesClearsTheKeyword() {
		// An empty category reply leaves the popup's grid with no cells, and reset must still
		// clear the keyword.
		activity.onfinish("[]", "zscate");
		activity.findViewById(R.id.btn_left).performClick();
		((EditText) popup().findViewById(R.id.edit)).setText("店");
		popup().findViewById(R.id.chongzhi).performClick();
		assertEquals("", ((EditText) popup().findViewById(R.id.edit)).getText().toString());
	}

	/** Cities are in pinyin order under their letters; reopened after a refresh, the popup shows the chosen province. */
	@Test
	public void theAreaPopupListsCitiesInPinyinOrderAndFiltersByTheOneShown() {
		// Cities are sorted by pinyin and each row carries its letter; tapping position 1 in the
		// province list (listview_l) swaps in that province's five cities.
		activity.findViewById(R.id.text3).performClick();
		AdapterView<?> cities = (AdapterView<?>) popup().findViewById(R.id.country_lvcountry);
		assertEquals(List.of("朝阳区", "东城区", "海淀区", "西城区"), texts(cities, R.id.title));
		assertEquals(List.of("C", "D", "H", "X"), texts(cities, R.id.catalog));
		((AdapterView<?>) popup().findViewById(R.id.listview_l)).performItemClick(null, 1, 1);
		assertEquals(List.of("东莞", "佛山", "广州", "深圳", "珠海"), texts(cities, R.id.title));
		// Tapping city 2 filters the list down to one row located there.
		cities.performItemClick(null, 2, 2);
		waitForTitles("编程培训加盟");
		assertEquals("广州", texts(rows, R.id.address).get(0));
		activity.onRefresh();
		TestSite.settle();

		// After a refresh the area popup still shows the chosen province's cities, and picking
		// city 1 filters to that city.
		activity.findViewById(R.id.text3).performClick();
		cities = (AdapterView<?>) popup().findViewById(R.id.country_lvcountry);
		assertEquals(List.of("东莞", "佛山", "广州", "深圳", "珠海"), texts(cities, R.id.title));
		cities.performItemClick(null, 1, 1);
		waitForTitles("零食店代理");
		assertEquals("佛山", texts(rows, R.id.address).get(0));
	}
}
