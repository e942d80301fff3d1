/*
 * Exercises the home page as MainActivity shows it. startHome waits until news, goods, tools and
 * the section title are all filled. The drag helpers feed MotionEvents to the RefreshListView, so
 * pull-to-refresh and load-more run through the list's own touch handling. Tests cover what each
 * section shows, paging with a refresh, the title image fade, the headline ticker, where each tap
 * leads, the failure toast when requests cannot connect, and how MCResource turns image paths into
 * addresses.
 */
package com.evrorex.tp005.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.base.UrlType;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.MCResource;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The home page Index18 as MainActivity shows it, filled by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Index18Test {

	private MainActivity activity;

	@Before
	public void setUp() {
		TestSite.start();
	}

	private void startHome() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// All four sections must be filled together; settle then lets any remaining work finish
		// before the test looks.
		assertTrue(TestSite.waitFor(() -> newsTitles().size() == 5 && count(R.id.index2_goods) == 10
				&& count(R.id.tools) == 8 && text(R.id.title1).length() > 0));
		TestSite.settle();
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private int count(int id) {
		// A list that has not been filled has no adapter, and counts as 0.
		ListAdapter adapter = ((AdapterView<ListAdapter>) view(id)).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The news rows shown, by title. */
	private List<String> newsTitles() {
		ViewGroup list = view(R.id.defult2list);
		List<String> titles = new ArrayList<>();
		// Reads the child views the news list holds, so only rows it has added as views are
		// counted.
		for (int i = 0; i < list.getChildCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	private Intent tap(View v) {
		v.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent tapItem(int id, int position) {
		AdapterView<?> grid = view(id);
		// The child at that position is passed as the clicked view, and the position is used as
		// the id too.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A slow finger drag on the list, from y to y2, that does not fling. */
	private void drag(int y, int y2) {
		RefreshListView list = view(R.id.refresh_lv);
		long t = SystemClock.uptimeMillis();
		// Down at y, then eight moves 10 ms apart in even steps toward y2, then a move held at y2
		// until 1000 ms, then up. The final pause brings the speed near zero, so the release does
		// not fling. For y=400 and y2=100, step 4 lands at 400 + (-300)*4/8 = 250.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 8; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + (y2 - y) * i / 8, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, y2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y2, 0));
	}

	/** Drags the list back to its top, then pulls it down past its header. */
	private void pull() {
		RefreshListView list = view(R.id.refresh_lv);
		// Up to 30 downward drags of 350 px, idling the main looper after each so the list
		// settles, until the first visible position is 0; a final 400 px drag then pulls past the
		// header.
		for (int i = 0; i < 30 && list.getFirstVisiblePosition() > 0; i++) {
			drag(50, 400);
			shadowOf(Looper.getMainLooper()).idle();
		}
		drag(50, 450);
	}

	/** Drags the list up until its end shows, which asks for the next page. */
	private void scrollToEnd() {
		RefreshListView list = view(R.id.refresh_lv);
		boolean end = false;
		// Up to 30 upward drags, stopping once the last visible position is the list's last one,
		// where the end shows and the next page is requested.
		for (int i = 0; i < 30 && !end; i++) {
			drag(400, 100);
			end = list.getLastVisiblePosition() == list.getCount() - 1;
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startFillsEverySection() {
		startHome();
		// Three banners plus two extra pages for looping make 5.
		assertEquals("three banners and the two loop pages", 5,
				((LoopViewPager) view(R.id.pager)).getAdapter().getCount());
		assertEquals("新品首发", text(R.id.title1));
		assertEquals("限时特惠", text(R.id.title2));
		assertTrue(((ImageView) view(R.id.guanggaowei)).hasOnClickListeners());
		assertTrue(((ImageView) view(R.id.guanggaowei2)).hasOnClickListeners());
		assertEquals("电商平台扩大招商", newsTitles().get(0));
	}

	@Test
	public void loadMoreAppendsTheNextPageAndRefreshStartsOver() {
		startHome();
		List<String> first = newsTitles();
		scrollToEnd();
		// Page 2 adds five new titles after the first five; a set of 10 proves that no row appears
		// twice.
		assertTrue(TestSite.waitFor(() -> newsTitles().size() == 10));
		assertEquals(first, newsTitles().subList(0, 5));
		assertEquals("no row twice", 10, new HashSet<>(newsTitles()).size());
		scrollToEnd();
		// The third page holds four rows, giving 14, and loading stops there.
		assertTrue("the short last page ends loading", TestSite.waitFor(() -> newsTitles().size() == 14));

		pull();
		assertTrue(TestSite.waitFor(() -> newsTitles().size() == 5));
		assertEquals(first, newsTitles());
		scrollToEnd();
		assertTrue(TestSite.waitFor(() -> newsTitles().size() == 10));
		assertEquals("page 2 again after a refresh", 10, new HashSet<>(newsTitles()).size());
	}

	@Test
	public void titleImageFadesInAsTheListScrolls() {
		startHome();
		ImageView image = view(R.id.image);
		// At the top of the list the title image is fully transparent.
		assertTrue(image.getAlpha() <= 0f);
		RefreshListView list = view(R.id.refresh_lv);
		// Places position 1 300 px above the top edge; once the looper idles, the scroll handling
		// has raised the image's alpha above 0.3.
		list.setSelectionFromTop(1, -300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(image.getAlpha() > 0.3f);
	}

	@Test
	public void tickerTurnsThroughTheHeadlines() {
		startHome();
		// The ticker is empty at first, and advancing the main looper clock by 3600 ms brings in
		// the first headline.
		assertEquals("", text(R.id.text));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("绿色包装成为趋势，详情请阅读全文。", text(R.id.text));
	}

	@Test
	public void tapsOpenTheirScreens() {
		startHome();
		LoopViewPager pager = view(R.id.pager);
		View page = null;
		// The pager child whose left edge equals the pager's scrollX is the page on screen.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		Intent it = tap(page.findViewById(R.id.header_imageview));
		assertEquals(WebViewActivty.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.shop-a.example/ad/2_0.html", it.getStringExtra("data"));
		assertEquals("春季采购节", it.getStringExtra("title"));
		// This ad has a click listener but no link, so tapping it starts nothing.
		assertNull("an ad without a link opens nothing", tap(view(R.id.guanggaowei)));
		assertEquals("http://www.shop-a.example/ad/8_0.html",
				tap(view(R.id.guanggaowei2)).getStringExtra("data"));

		it = tapItem(R.id.tools, 1);
		assertEquals(MallList.class.getName(), it.getComponent().getClassName());
		assertEquals("10", it.getStringExtra("mycatid"));
		it = tap(view(R.id.onclickll2));
		assertEquals(MallList.class.getName(), it.getComponent().getClassName());
		assertEquals("2", it.getStringExtra("id"));
		assertEquals("限时特惠", it.getStringExtra("name"));
		it = tapItem(R.id.index2_goods, 0);
		assertEquals(MallShow.class.getName(), it.getComponent().getClassName());
		assertEquals("1016", it.getStringExtra("id"));
		it = tapItem(R.id.defult2list, 0);
		assertEquals(ArticleShow.class.getName(), it.getComponent().getClassName());
		assertEquals("2004", it.getStringExtra("id"));
		assertEquals(SerchFylist.class.getName(), tap(view(R.id.search)).getComponent().getClassName());
		assertEquals(Center_Index.class.getName(), tap(view(R.id.imgv)).getComponent().getClassName());
		view(R.id.shoucang).performClick();
		ShadowActivity.IntentForResult scan =
				shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// The scan screen is started for a result with request code 0.
		assertEquals(0, scan.requestCode);
	}

	@Test
	public void aStoppedServerGivesTheFailureToast() throws Exception {
		// Binding to port 0 gets a free port, and closing the socket leaves nothing listening
		// there. The http.proxyPort property is then pointed at it, so requests that go through
		// the configured proxy cannot connect. The finally block calls TestSite.start() to set
		// things up again for later tests.
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertTrue(TestSite.waitFor(() -> "请求失败！".equals(ShadowToast.getTextOfLatestToast())));
			// After the failure no news rows are shown.
			assertEquals(0, count(R.id.defult2list));
		} finally {
			TestSite.start();
		}
	}

	@Test
	public void imagePathsBecomeAddresses() {
		// Absolute http and https addresses pass through unchanged. Relative paths, with or
		// without a leading slash, get the host prefix once. Null, empty and blank paths give
		// null.
		assertEquals("http://cdn.example/a.png", MCResource.valueOf("http://cdn.example/a.png"));
		assertEquals("https://cdn.example/a.png", MCResource.valueOf("https://cdn.example/a.png"));
		assertEquals(UrlType.getUrlhost() + "file/a.png", MCResource.valueOf("file/a.png"));
		assertEquals(UrlType.getUrlhost() + "file/a.png", MCResource.valueOf("/file/a.png"));
		assertNull(MCResource.valueOf(null));
		assertNull(MCResource.valueOf(""));
		assertNull(MCResource.valueOf("  "));
	}
}
