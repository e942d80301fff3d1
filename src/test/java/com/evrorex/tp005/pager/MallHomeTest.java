/*
 * Robolectric tests of four mall home screens. Index_mall2 and Index_mall3 are shown inside
 * MainActivity through its "index" extra, while Mall2 and Mall3 are activities of their own. Each
 * test waits through TestSite.waitFor for counts and titles that mark its data as arrived, then
 * settles. It then checks column titles and that taps start the expected activity with the
 * expected extras. keepsItsListsOnShortReplies is shared by Index_mall3 and Mall3 through a
 * BiConsumer bound to each one's onfinish, so both get the same empty and short replies.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.shoppingcart.ShoppingCart;
import com.evrorex51976sc.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BiConsumer;

/** The four mall home screens, started as the host starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

	/**
	 * Runs before every test and ahead of building any activity, so each screen starts against a
	 * started TestSite.
	 */
	@Before
	public void site() {
		TestSite.start();
	}

	private static Activity home(String index) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int count(Activity a, int id) {
		AdapterView<?> view = (AdapterView<?>) a.findViewById(id);
		// Treats a list with no adapter yet as empty. This lets the waitFor conditions be polled
		// before any reply without a NullPointerException.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/** Taps a cell and returns the Intent the screen started. */
	private static Intent tapItem(Activity a, int id, int position) {
		((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, position);
		// Consumes the recorded Intent. It is null when the tap started nothing, and the callers'
		// getComponent then throws.
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertScanStarts(Activity a) {
		a.findViewById(R.id.imgv).performClick();
		// The scanner is started for a result, so its Intent is read from Robolectric's for-result
		// record rather than from getNextStartedActivity.
		Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
	}

	@Test
	public void indexMall2ShowsColumnsCategoryPagesAndGoods() {
		Activity a = home("Index_mall2");
		// All three must hold: six goods, the fifth column title filled, and the category pager's
		// adapter set.
		assertTrue(TestSite.waitFor(() -> count(a, R.id.index_goods_16) == 6 && text(a, R.id.title5).length() > 0
				&& ((ViewPager) a.findViewById(R.id.myviewpager)).getAdapter() != null));
		TestSite.settle();
		assertEquals("新品首发", text(a, R.id.title1));
		// nine first-level mall types, four to a page
		assertEquals(3, ((ViewPager) a.findViewById(R.id.myviewpager)).getAdapter().getCount());

		Intent show = tapItem(a, R.id.index_goods_16, 0);
		assertEquals(MallShow.class.getName(), show.getComponent().getClassName());
		assertNotNull(show.getStringExtra("id"));
		Intent column = tap(a, R.id.onclickll2);
		assertEquals(MallList.class.getName(), column.getComponent().getClassName());
		// Column tiles pass their own number as id: onclickll2 gives "2" and onclickll6 gives "6".
		assertEquals("2", column.getStringExtra("id"));
		assertEquals("清仓专区", text(a, R.id.title6));
		assertEquals("6", tap(a, R.id.onclickll6).getStringExtra("id"));
		assertEquals(SerchFylist.class.getName(), tap(a, R.id.lp).getComponent().getClassName());
		assertScanStarts(a);
	}

	@Test
	public void indexMall3ShowsItsTwoAds() {
		Activity a = home("Index_mall3");
		// Index_mall3 counts as loaded once both the goods strip and the store list have rows.
		assertTrue(TestSite.waitFor(() -> count(a, R.id.index_goods_2) > 0 && count(a, R.id.sy_store_lv) > 0));
		TestSite.settle();
		Intent ad1 = tap(a, R.id.goods_guanggw);
		assertEquals(WebViewActivty.class.getName(), ad1.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/26_0.html", ad1.getStringExtra("data"));
		assertEquals("http://www.shop-a.example/ad/27_0.html", tap(a, R.id.goods_guanggw2).getStringExtra("data"));

		assertEquals(8, count(a, R.id.tools));
		// Position 1 of the eight type tiles opens MallList with that type's id "10" as mycatid.
		Intent type = tapItem(a, R.id.tools, 1);
		assertEquals(MallList.class.getName(), type.getComponent().getClassName());
		assertEquals("10", type.getStringExtra("mycatid"));
		Intent store = tapItem(a, R.id.sy_store_lv, 0);
		assertEquals(EnterpriseShow.class.getName(), store.getComponent().getClassName());
		assertNotNull(store.getStringExtra("id"));
		assertScanStarts(a);
	}

	@Test
	public void mall2ShowsTilesAndGoodsAndScansFromItself() {
		// Mall2 needs no extra, so it is built directly rather than through MainActivity.
		Mall2 a = Robolectric.buildActivity(Mall2.class).setup().get();
		assertTrue(TestSite.waitFor(() -> count(a, R.id.index_goods_16) == 6 && text(a, R.id.title3).length() > 0));
		TestSite.settle();
		assertEquals("品牌精选", text(a, R.id.title3));
		Intent show = tapItem(a, R.id.index_goods_16, 5);
		assertEquals(MallShow.class.getName(), show.getComponent().getClassName());
		assertNotNull(show.getStringExtra("id"));
		assertEquals("6", tap(a, R.id.onclickll6).getStringExtra("id"));
		assertEquals(SerchFylist.class.getName(), tap(a, R.id.lp).getComponent().getClassName());
		assertScanStarts(a);
	}

	@Test
	public void mall3ShowsColumnsStoresAndGoodsAndScansFromItself() {
		Mall3 a = Robolectric.buildActivity(Mall3.class).setup().get();
		assertTrue(TestSite.waitFor(() -> count(a, R.id.index_goods_2) > 0 && count(a, R.id.sy_store_lv) > 0
				&& text(a, R.id.title4).length() > 0));
		TestSite.settle();
		assertEquals("产地直供", text(a, R.id.title4));
		assertEquals(10, count(a, R.id.index_goods_1));
		Intent column = tap(a, R.id.onclickll4);
		assertEquals(MallList.class.getName(), column.getComponent().getClassName());
		assertEquals("4", column.getStringExtra("id"));
		assertEquals("http://www.shop-a.example/ad/27_0.html", tap(a, R.id.goods_guanggw2).getStringExtra("data"));
		Intent show = tapItem(a, R.id.index_goods_2, 0);
		assertEquals(MallShow.class.getName(), show.getComponent().getClassName());
		assertEquals(ShoppingCart.class.getName(), tap(a, R.id.shoucang).getComponent().getClassName());
		assertScanStarts(a);
	}

	/** A refresh's empty types and stores and its three columns keep what the grid, strip and tiles show. */
	private static void keepsItsListsOnShortReplies(Activity a, BiConsumer<String, String> reply) {
		// Waits for all eight types, some stores and the fourth column title, so the short replies
		// below arrive after the first full load.
		assertTrue(TestSite.waitFor(() -> count(a, R.id.tools) == 8 && count(a, R.id.sy_store_lv) > 0
				&& text(a, R.id.title4).length() > 0));
		TestSite.settle();
		// Sends empty type and store arrays, then a column reply with only three catnames. The
		// asserts that follow expect the title, the eight tiles and both taps to stay unchanged.
		reply.accept("[]", "zxcate");
		reply.accept("[]", "storeList");
		reply.accept("[{\"catname\":\"a\"},{\"catname\":\"b\"},{\"catname\":\"c\"}]", "mcate");
		assertEquals("产地直供", text(a, R.id.title4));
		assertEquals(8, count(a, R.id.tools));
		assertEquals("10", tapItem(a, R.id.tools, 1).getStringExtra("mycatid"));
		assertNotNull(tapItem(a, R.id.sy_store_lv, 0).getStringExtra("id"));
	}

	@Test
	public void indexMall3AndMall3KeepTheirListsOnShortReplies() {
		Activity a = home("Index_mall3");
		// A second Index_mall3 replaces MainActivity's content view, so its onfinish receives the
		// test's replies and its views are the ones read.
		Index_mall3 pager = new Index_mall3(a);
		a.setContentView(pager.getRootView());
		keepsItsListsOnShortReplies(a, pager::onfinish);
		// Mall3 is its own activity, so its onfinish is bound straight to the activity.
		Mall3 mall3 = Robolectric.buildActivity(Mall3.class).setup().get();
		keepsItsListsOnShortReplies(mall3, mall3::onfinish);
	}
}
