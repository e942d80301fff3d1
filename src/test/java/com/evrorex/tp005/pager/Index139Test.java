/*
 * Robolectric tests of the Index139 home template. They reuse Index137Test.show to start
 * MainActivity with it and Index137Test.texts to read what its lists show. The first test checks
 * the header and an ad link. The others put a second Index139 on screen through host() and feed
 * its onfinish empty or short replies, checking that lists, taps and banner dots hold up.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Index139Test {

	/** A second Index139 on the screen, its replies arrived, for the replies a test gives it. */
	private static Index139 host(MainActivity activity) {
		// A fresh instance builds its own view tree. Setting it as the content view makes
		// findViewById reach its views, and settle lets its own replies arrive before the test's.
		Index139 pager = new Index139(activity);
		activity.setContentView(pager.getRootView());
		TestSite.settle();
		return pager;
	}

	@Test
	public void headerShowsTheSiteAndTheLinkedAdOpensItsPage() {
		MainActivity activity = Index137Test.show("Index139");
		assertEquals("a dot for each of the three banners", 3,
				((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
		assertEquals("服装鞋帽|家用电器|数码产品|食品饮料|", Index137Test.texts(activity.findViewById(R.id.sy_tools_gv)));
		AdapterView<?> goods = activity.findViewById(R.id.sy_goods_gv);
		assertEquals(10, goods.getCount());
		String shown = Index137Test.texts(goods);
		assertTrue(shown, shown.startsWith("纯棉T恤|纯棉T恤，品质保证，厂家直销|¥19.00|"));
		shown = Index137Test.texts(activity.findViewById(R.id.sy_news_lv));
		assertTrue(shown, shown.startsWith("行业年度报告发布|行业年度报告发布，详情请阅读全文。|0评论|"));

		// The second ad slot opens WebViewActivty with the ad's link as data and its name as
		// title.
		activity.findViewById(R.id.guanggaowei2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), started.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/8_0.html", started.getStringExtra("data"));
		assertEquals("春季采购节", started.getStringExtra("title"));
	}

	@Test
	public void emptyRefreshRepliesKeepTheShownListsAndTheirTaps() {
		MainActivity activity = Index137Test.show("Index139");
		Index139 pager = host(activity);
		pager.onfinish("[]", "zxcate1");
		pager.onfinish("[]", "list1");
		pager.onfinish("[]", "goodsList");
		AdapterView<?> tools = activity.findViewById(R.id.sy_tools_gv);
		assertEquals(4, tools.getAdapter().getCount());
		// A null view is enough, since the assertions rest only on the position the item listener
		// receives.
		tools.performItemClick(null, 1, 1);
		assertEquals("家用电器", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
		AdapterView<?> news = activity.findViewById(R.id.sy_news_lv);
		// getView builds row 0 straight from the adapter, so no layout pass is needed to read its
		// title.
		assertEquals("行业年度报告发布", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.title))
				.getText().toString());
		news.performItemClick(null, 0, 0);
		assertEquals("2000", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
		AdapterView<?> goods = activity.findViewById(R.id.sy_goods_gv);
		goods.performItemClick(null, 0, 0);
		assertEquals("1000", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aRefreshWithFewerBannersTurnsOnItsOwnDots() {
		MainActivity activity = Index137Test.show("Index139");
		Index139 pager = host(activity);
		// Lets the pagers' timers run for 6.5 s before the refresh. After that, the two-banner
		// reply must bring the dots from three down to two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
		// replace turns each "{}" into an object with an empty thumb and image_url, giving a
		// two-item array.
		pager.onfinish("[{},{}]".replace("{}", "{\"thumb\":\"\",\"image_url\":\"\"}"), "lbt");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
	}
}
