/*
 * Robolectric tests of the Index137 home template as MainActivity shows it when started with the
 * "index" extra. show() builds the activity and polls through TestSite.waitFor until the news,
 * goods and tools lists all have adapters. It then settles and forces a layout so their item views
 * exist. texts() flattens the visible texts of a view tree, so a test can compare a whole grid or
 * list with one string. Taps are checked through the Intent Robolectric records for the next
 * started activity, and timed steps move the main looper's clock by fixed amounts.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Index137Test {

	/** MainActivity showing the named template, once its replies have arrived and been laid out. */
	static MainActivity show(String index) {
		// Started before buildActivity, because setup() runs create, start and resume at once and
		// the screen's work begins there.
		TestSite.start();
		Intent intent = new Intent().putExtra("index", index);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// True only when all three lists have an adapter, so a partial reply keeps waitFor
		// polling.
		BooleanSupplier filled = () -> {
			AdapterView<?> news = activity.findViewById(R.id.sy_news_lv);
			AdapterView<?> goods = activity.findViewById(R.id.sy_goods_gv);
			AdapterView<?> tools = activity.findViewById(R.id.sy_tools_gv);
			return news.getAdapter() != null && goods.getAdapter() != null && tools.getAdapter() != null;
		};
		assertTrue(TestSite.waitFor(filled));
		// The adapters may be set before any rows are laid out. requestLayout plus an idle of the
		// main looper makes the AdapterViews create children, which texts() and the tests'
		// getChildAt calls depend on.
		TestSite.settle();
		activity.getWindow().getDecorView().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The texts a view shows, in order, joined by "|". */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE hides its whole subtree from the result.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Traversal is depth first, parent before children. Each non-empty text ends in '|', so
		// two tiles give "A|B|", and empty labels leave no "||".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void headerShowsTheSiteAndATileOpensItsCategory() {
		MainActivity activity = show("Index137");
		assertEquals("a dot for each of the three banners", 3,
				((LinearLayout) activity.findViewById(R.id.ll)).getChildCount());
		AdapterView<?> tools = activity.findViewById(R.id.sy_tools_gv);
		assertEquals("服装鞋帽|家用电器|数码产品|食品饮料|", texts(tools));
		AdapterView<?> goods = activity.findViewById(R.id.sy_goods_gv);
		assertEquals(10, goods.getCount());
		assertTrue(texts(goods), texts(goods).startsWith("纯棉T恤|¥19.00|休闲西裤|¥32.00|"));
		AdapterView<?> news = activity.findViewById(R.id.sy_news_lv);
		assertEquals(10, news.getCount());
		assertTrue(texts(news), texts(news).startsWith("行业年度报告发布|行业年度报告发布，详情请阅读全文。|0条评论|"));

		// Position 2 is the third tile. The Intent must carry that tile's catid as mycatid and its
		// label as name.
		tools.performItemClick(tools.getChildAt(2), 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MallList.class.getName(), started.getComponent().getClassName());
		assertEquals("13", started.getStringExtra("mycatid"));
		assertEquals("数码产品", started.getStringExtra("name"));
	}

	@Test
	public void tickerTurnsThroughTheHeadlinesAndOpensTheShownOne() {
		MainActivity activity = show("Index137");
		TextView text = activity.findViewById(R.id.text);
		// The ticker is empty until its first tick. The test expects the first headline by 3600 ms
		// and the next one 3000 ms later.
		assertEquals("", text.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("企业数字化转型加速", text.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("春季展会开幕在即", text.getText().toString());

		// lbtext opens the headline shown at that moment, here the second one, by its id alone
		// with no catid.
		activity.findViewById(R.id.lbtext).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleShow.class.getName(), started.getComponent().getClassName());
		assertEquals("2002", started.getStringExtra("id"));
		assertFalse(started.hasExtra("catid"));
	}

	@Test
	public void emptyRefreshRepliesKeepTheShownRowsTheTickerAndNoLeftBanners() {
		MainActivity activity = show("Index137");
		// A second Index137 replaces the content view so the test can call its onfinish with
		// chosen replies. HomeTemplatesTest.pageSixBanners is handed pager::onfinish to deliver
		// its banner replies.
		Index137 pager = new Index137(activity);
		activity.setContentView(pager.getRootView());
		HomeTemplatesTest.pageSixBanners(pager.getRootView(), pager::onfinish);
		TextView text = activity.findViewById(R.id.text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("企业数字化转型加速", text.getText().toString());
		// These are empty arrays for the news, goods and tools tags. The asserts below expect the
		// shown rows, the ticker's next turn and the item taps to carry on regardless.
		pager.onfinish("[]", "list1");
		pager.onfinish("[]", "goodsList");
		pager.onfinish("[]", "zxcate1");
		// Lays out the two lists so their children exist before getChildAt is used.
		HomeTemplatesTest.relayout(activity, R.id.sy_news_lv, R.id.sy_tools_gv);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals("春季展会开幕在即", text.getText().toString());
		assertEquals(10, ((AdapterView<?>) activity.findViewById(R.id.sy_news_lv)).getCount());

		AdapterView<?> goods = activity.findViewById(R.id.sy_goods_gv);
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		assertEquals(MallShow.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		AdapterView<?> tools = activity.findViewById(R.id.sy_tools_gv);
		tools.performItemClick(tools.getChildAt(0), 0, 0);
		assertEquals(MallList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
