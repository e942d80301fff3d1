/*
 * Robolectric tests start MainActivity with an index extra that names a home template, then wait
 * through TestSite for titles and list counts before tapping and reading the next started intent.
 * When a test needs the template object, host() builds a second instance on the same activity and
 * makes its root the content view, so ids then resolve to that instance. Replies are then fed
 * straight to its onfinish with a tag. Shared helpers page six banners and feed empty replies to
 * several templates in turn, checking that page views are released and that shown rows stay.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BiConsumer;

/** Home templates, each shown by MainActivity with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTemplatesTest {

	/**
	 * Set by start(); every helper resolves ids through this activity's current content view.
	 */
	private Activity activity;

	private void start(String index) {
		TestSite.start();
		activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup().get();
	}

	/** A second template on the same screen, for the rules that need the pager itself. */
	private <P extends BasePager> P host(P pager) {
		// From here on, findViewById on the activity searches the new pager's views instead of
		// those of the template MainActivity built.
		activity.setContentView(pager.getRootView());
		return pager;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void shows(int id, String text) {
		// The expected text is also the failure message, naming the text that never showed.
		assertTrue(text, TestSite.waitFor(() -> text(id).equals(text)));
	}

	private int rows(int id) {
		AdapterView<?> view = activity.findViewById(id);
		// A view with no adapter yet counts as 0 rows.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	private void waitRows(int id, int count) {
		assertTrue(count + " rows", TestSite.waitFor(() -> rows(id) == count));
	}

	private void tap(int id, int position) {
		AdapterView<?> view = activity.findViewById(id);
		// The row view is freshly inflated, and the position also serves as the id argument.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
	}

	private Intent opened(Class<?> screen) {
		// Each call takes one started intent, so every call must follow exactly one tap that
		// starts a screen.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void index111ShowsColumnsGoodsAndSupplyAndOpensAColumn() {
		start("Index111");
		shows(R.id.title1, "新品首发");
		assertEquals("低至五折", text(R.id.intro2));
		waitRows(R.id.sy_goods_gv, 6);
		waitRows(R.id.sy_list_view, 13);
		View title = activity.findViewById(R.id.image);
		// The title image starts fully transparent and fades in as the list scrolls; 300 px must
		// bring its alpha above 0.3.
		assertEquals(0f, title.getAlpha(), 0f);
		((AbsListView) activity.findViewById(R.id.refresh_lv)).scrollListBy(300);
		assertTrue(title.getAlpha() > 0.3f);
		activity.findViewById(R.id.onclickll1).performClick();
		Intent intent = opened(com.evrorex.tp005.mall.MallList.class);
		assertEquals("1", intent.getStringExtra("id"));
		assertEquals("新品首发", intent.getStringExtra("name"));
	}

	@Test
	public void index111TabsSwitchTheListAndAStoreIsLikedOnce() {
		start("Index111");
		waitRows(R.id.sy_list_view, 13);
		tap(R.id.sy_list_view, 0);
		assertEquals("3000", opened(com.evrorex.tp005.sell.SellShow.class).getStringExtra("id"));
		// Tab 0 lists supply rows that open SellShow, tab 1 ten news rows that open ArticleShow,
		// and tab 2 stores that open EnterpriseShow.
		tap(R.id.tools_view, 1);
		waitRows(R.id.sy_list_view, 10);
		tap(R.id.sy_list_view, 1);
		assertEquals("2001", opened(com.evrorex.tp005.Article.ArticleShow.class).getStringExtra("id"));
		tap(R.id.tools_view, 2);
		// The store tab is recognised by its adapter's simple class name, MyListAdapter.
		assertTrue(TestSite.waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.sy_list_view)).getAdapter()
				.getClass().getSimpleName().equals("MyListAdapter")));
		tap(R.id.sy_list_view, 9);
		String store = opened(com.evrorex.tp005.enterprise.EnterpriseShow.class).getStringExtra("id");
		assertEquals("110", store);

		AdapterView<?> list = activity.findViewById(R.id.sy_list_view);
		View row = list.getAdapter().getView(9, null, list);
		TextView like = row.findViewById(R.id.storeatt_item_dianzan_tv);
		// The starting count is parsed from the row, so the check holds whatever number the row
		// begins with.
		int agree = Integer.parseInt(like.getText().toString());
		like.performClick();
		assertEquals(String.valueOf(agree + 1), like.getText().toString());
		// Inflating row 9 again must still show the raised count, so the like must be kept in the
		// row's data and not only in the tapped view.
		assertEquals("a redrawn row keeps the like", String.valueOf(agree + 1), ((TextView) list.getAdapter().getView(9, null, list)
				.findViewById(R.id.storeatt_item_dianzan_tv)).getText().toString());
		// The like is saved in the dianzan preferences under the store id followed by dianzan/dp
		// with the value 1; for store 110 the key is 110dianzan/dp.
		assertTrue(TestSite.waitFor(() -> "1".equals(activity.getSharedPreferences("dianzan", 0)
				.getString(store + "dianzan/dp", ""))));
		// A second tap is refused with a toast and leaves the count unchanged.
		like.performClick();
		assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(agree + 1), like.getText().toString());
	}

	@Test
	public void index111RefreshKeepsTheNewsTabItsRows() {
		start("Index111");
		Index111 pager = host(new Index111(activity));
		waitRows(R.id.sy_list_view, 13);
		tap(R.id.tools_view, 1);
		waitRows(R.id.sy_list_view, 10);
		// A refresh while the news tab is shown must keep that tab's ten rows rather than the
		// first tab's thirteen, and row 0 must still open article 2000.
		pager.onRefresh();
		TestSite.settle();
		assertEquals(10, rows(R.id.sy_list_view));
		tap(R.id.sy_list_view, 0);
		assertEquals("2000", opened(com.evrorex.tp005.Article.ArticleShow.class).getStringExtra("id"));
	}

	@Test
	public void index113ShowsToolsColumnsGoodsAndNewsAndOpensATool() {
		start("Index113");
		shows(R.id.title5, "企业采购");
		waitRows(R.id.tools, 4);
		waitRows(R.id.sy_goods_gv, 6);
		waitRows(R.id.sy_news_lv, 4);
		tap(R.id.tools, 1);
		Intent intent = opened(com.evrorex.tp005.mall.MallList.class);
		assertEquals("10", intent.getStringExtra("mycatid"));
		assertEquals("家用电器", intent.getStringExtra("name"));
	}

	@Test
	public void index114PagesEveryCategoryAndOpensNews() {
		start("Index114");
		shows(R.id.title2, "限时特惠");
		// nine categories make three pages of four, the last one partial
		ViewPager pages = activity.findViewById(R.id.myviewpager);
		// Nine categories at four per page give 9 / 4 rounded up = 3 pages.
		assertTrue(TestSite.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3));
		waitRows(R.id.sy_goods_gv, 6);
		waitRows(R.id.sy_news_lv, 10);
		tap(R.id.sy_news_lv, 0);
		Intent intent = opened(com.evrorex.tp005.Article.ArticleShow.class);
		assertEquals("2000", intent.getStringExtra("id"));
		// News opened from this template carries an empty catid extra rather than no extra.
		assertEquals("", intent.getStringExtra("catid"));
	}

	@Test
	public void index118ShowsStoresAndTurnsItsTickerAndOpensAStore() {
		start("Index118");
		shows(R.id.name4, "食品饮料");
		shows(R.id.company_name2, "鑫达电器商行");
		assertEquals("新品八折", text(R.id.company_news2));
		waitRows(R.id.sy_goods_gv, 10);
		waitRows(R.id.sy_news_lv, 10);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
		// Four seconds of looper time must turn the ticker in R.id.text to the next news title.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("企业数字化转型加速", text(R.id.text));
		activity.findViewById(R.id.store2).performClick();
		assertEquals("102", opened(com.evrorex.tp005.enterprise.EnterpriseShow.class).getStringExtra("id"));
	}

	@Test
	public void index118EmptyNewsReplyKeepsTheListAndSaysSo() {
		start("Index118");
		Index118 pager = host(new Index118(activity));
		waitRows(R.id.sy_news_lv, 10);
		// An empty list1 reply shows the no-data toast but keeps the ten news rows.
		pager.onfinish("[]", "list1");
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(10, rows(R.id.sy_news_lv));
	}

	@Test
	public void index136ShowsToolsColumnsStoresAndGoodsAndOpensAnAd() {
		start("Index136");
		shows(R.id.company_name1, "华美服饰有限公司");
		waitRows(R.id.sy_tools_gv, 4);
		waitRows(R.id.sy_class_gv, 4);
		waitRows(R.id.sy_goods_gv, 10);
		waitRows(R.id.sy_news_lv, 10);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
		View ad = activity.findViewById(R.id.guanggaowei2);
		// The test waits for the ad's click listener before clicking, since the ad is bound after
		// its reply arrives.
		assertTrue(TestSite.waitFor(ad::hasOnClickListeners));
		ad.performClick();
		Intent intent = opened(com.evrorex.tp005.other.WebViewActivty.class);
		assertEquals("http://www.shop-a.example/ad/8_0.html", intent.getStringExtra("data"));
		assertEquals("春季采购节", intent.getStringExtra("title"));
	}

	@Test
	public void index18EmptyRefreshRepliesKeepTheTickerListsAndTaps() {
		start("Index18");
		Index18 pager = host(new Index18(activity));
		TestSite.settle();
		// Empty replies for three tags followed by 3600 ms of looper time: the ticker still turns,
		// and the tools and goods lists still open their screens.
		pager.onfinish("[]", "zxcate");
		pager.onfinish("[]", "list1");
		pager.onfinish("[]", "goodsList");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("绿色包装成为趋势，详情请阅读全文。", text(R.id.text));
		tap(R.id.tools, 1);
		assertEquals("10", opened(com.evrorex.tp005.mall.MallList.class).getStringExtra("mycatid"));
		tap(R.id.index2_goods, 0);
		assertEquals("1016", opened(com.evrorex.tp005.mall.MallShow.class).getStringExtra("id"));
	}

	/** Six banners, more than the looping pager keeps at once. */
	private static final String SIX_ADS = "[" + String.join(",", Collections.nCopies(6,
			"{\"thumb\":\"\",\"image_url\":\"\",\"title\":\"\"}")) + "]";

	/** A shown template gets six banners and is paged there and back twice: a page that leaves takes its view. */
	static void pageSixBanners(View root, BiConsumer<String, String> reply) {
		// Lets pending loads finish so that the six-banner reply fed next is the last one the
		// template applies.
		TestSite.settle();
		reply.accept(SIX_ADS, "lbt");
		ViewPager pages = root.findViewById(R.id.pager);
		int count = pages.getAdapter().getCount();
		for (int i = 0; i < 4 * count; i++) {
			// Four sweeps of count steps each, jumping without smooth scroll: even sweeps go from
			// 0 up to count-1 and odd sweeps come back down. For count 6, i = 6 is sweep 1 and
			// gives item 6 - 1 - 0 = 5, and i = 11 gives item 0.
			pages.setCurrentItem(i / count % 2 == 0 ? i % count : count - 1 - i % count, false);
		}
		// If pages that left kept their views, the pager would hold more children than its count;
		// the failure message reports the child count.
		assertTrue(pages.getChildCount() + " views", pages.getChildCount() <= count);
	}

	@Test
	public void bannerPagesThatLeaveTakeTheirViews() {
		start("Index111");
		Index111 index111 = host(new Index111(activity));
		// Each template is hosted in turn, replacing the previous one as content view; Mall3 is an
		// activity, so its decor view serves as root.
		pageSixBanners(index111.getRootView(), index111::onfinish);
		Index113 index113 = host(new Index113(activity));
		pageSixBanners(index113.getRootView(), index113::onfinish);
		Index114 index114 = host(new Index114(activity));
		pageSixBanners(index114.getRootView(), index114::onfinish);
		Index118 index118 = host(new Index118(activity));
		pageSixBanners(index118.getRootView(), index118::onfinish);
		Index136 index136 = host(new Index136(activity));
		pageSixBanners(index136.getRootView(), index136::onfinish);
		Index18 index18 = host(new Index18(activity));
		pageSixBanners(index18.getRootView(), index18::onfinish);
		Index139 index139 = host(new Index139(activity));
		pageSixBanners(index139.getRootView(), index139::onfinish);
		Index_mall2 mall2Home = host(new Index_mall2(activity));
		pageSixBanners(mall2Home.getRootView(), mall2Home::onfinish);
		Index_mall3 mall3Home = host(new Index_mall3(activity));
		pageSixBanners(mall3Home.getRootView(), mall3Home::onfinish);
		Mall3 mall3 = Robolectric.buildActivity(Mall3.class).setup().get();
		pageSixBanners(mall3.getWindow().getDecorView(), mall3::onfinish);
	}

	/** Lays the lists out again, as a scroll or a redraw does, so each reads its rows. */
	static void relayout(Activity activity, int... lists) {
		for (int list : lists) {
			// requestLayout on each list, followed by idling the main looper, makes the lists
			// re-read their adapters before counts are taken.
			activity.findViewById(list).requestLayout();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Empty goods and news replies, as a refresh may bring: the shown rows stay, and a goods cell opens its item. */
	private void emptyRepliesKeepTheShownRows(BiConsumer<String, String> reply) {
		// Both goods and news must have rows before the empty replies, so a kept count cannot be
		// confused with nothing having loaded.
		assertTrue(TestSite.waitFor(() -> rows(R.id.sy_goods_gv) > 0 && rows(R.id.sy_news_lv) > 0));
		TestSite.settle();
		int news = rows(R.id.sy_news_lv);
		reply.accept("[]", "goodsList");
		reply.accept("[]", "list1");
		relayout(activity, R.id.sy_news_lv);
		// The news count must match what was shown before the empty replies; the goods grid is
		// then checked by tapping cell 0, which must still open MallShow.
		assertEquals(news, rows(R.id.sy_news_lv));
		tap(R.id.sy_goods_gv, 0);
		opened(com.evrorex.tp005.mall.MallShow.class);
	}

	@Test
	public void emptyRefreshRepliesKeepTheShownRows() {
		start("Index113");
		Index113 index113 = host(new Index113(activity));
		emptyRepliesKeepTheShownRows(index113::onfinish);
		Index114 index114 = host(new Index114(activity));
		emptyRepliesKeepTheShownRows(index114::onfinish);
		Index118 index118 = host(new Index118(activity));
		emptyRepliesKeepTheShownRows(index118::onfinish);
		Index136 index136 = host(new Index136(activity));
		emptyRepliesKeepTheShownRows(index136::onfinish);
		// Index136 also gets empty zxcate1 and mallcate1 replies, and after relayout its tools and
		// class grids keep four rows each.
		index136.onfinish("", "zxcate1");
		index136.onfinish("", "mallcate1");
		relayout(activity, R.id.sy_tools_gv, R.id.sy_class_gv);
		assertEquals(4, rows(R.id.sy_tools_gv));
		assertEquals(4, rows(R.id.sy_class_gv));
	}

	@Test
	public void index111EmptySupplyReplyEmptiesTheTabAndGoodsStay() {
		start("Index111");
		Index111 pager = host(new Index111(activity));
		waitRows(R.id.sy_list_view, 13);
		assertTrue(TestSite.waitFor(() -> rows(R.id.sy_goods_gv) > 0));
		// Unlike the other templates, an empty gylist reply does empty the supply tab, while the
		// goods grid still opens its items.
		pager.onfinish("[]", "gylist");
		pager.onfinish("[]", "goodsList");
		shadowOf(Looper.getMainLooper()).idle();
		// This counts child views rather than adapter rows, so it checks what is drawn after the
		// idle.
		assertEquals("no rows left showing", 0, ((ViewGroup) activity.findViewById(R.id.sy_list_view)).getChildCount());
		tap(R.id.sy_goods_gv, 0);
		opened(com.evrorex.tp005.mall.MallShow.class);
	}
}
