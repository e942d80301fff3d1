package com.evrorex.tp005.Personal_Center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumListActivityTest {

	@Before
	public void startSite() {
		// TestSite.start runs the server once per class loader but sets the proxy properties on
		// every call, so each test's requests reach it.
		TestSite.start();
	}

	private ForumListActivity open(String catid, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumListActivity.class)
				.putExtra("catid", catid).putExtra("title", title);
		// setup runs the activity through create, start, resume and visible; settle then lets the
		// first page's reply arrive before the caller reads the list.
		ForumListActivity activity = Robolectric.buildActivity(ForumListActivity.class, intent).setup().get();
		TestSite.settle();
		return activity;
	}

	private static int threads(ForumListActivity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		// -1 marks a list that has no adapter yet, which keeps it apart from an empty list's 0;
		// header and footer rows are subtracted so only threads are counted.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The text of one view of the thread at index. */
	private static String shown(ForumListActivity activity, int index, int id) {
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		// The header count is added to index, so index 0 is the first thread rather than a header
		// row.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesThreadsNewestFirstAndOpensOne() {
		ForumListActivity activity = open("1", "商务交流");
		assertEquals("商务交流", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
		assertEquals(10, threads(activity));
		assertEquals("新人报到", shown(activity, 0, R.id.title_tv));
		// onLoadMore is called directly instead of scrolling: the first call brings the count from
		// 10 to 12, and the second finds nothing new and shows the no-more-data toast.
		activity.onLoadMore();
		TestSite.settle();
		assertEquals(12, threads(activity));
		activity.onLoadMore();
		TestSite.settle();
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

		// The panel is opened before a thread is tapped, and show is tapped again afterwards, so
		// the test checks that opening a thread leaves the next tap able to open the panel.
		activity.findViewById(R.id.show).performClick();
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		// Position 2 is an adapter position with headers included; the started intent is expected
		// to carry pid 2 and to pass the category's title and catid on.
		lv.performItemClick(null, 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("pid"));
		assertEquals("商务交流", next.getStringExtra("title"));
		assertEquals("1", next.getStringExtra("catid"));
		activity.findViewById(R.id.show).performClick();
		assertEquals("the first tap after a thread opens the panel again", View.VISIBLE, activity.findViewById(R.id.bottom_ll).getVisibility());
	}

	@Test
	public void postsAThreadAfterItsChecks() {
		ForumListActivity activity = open("2", "灌水区");
		View panel = activity.findViewById(R.id.bottom_ll);
		EditText title = (EditText) activity.findViewById(R.id.title_et);
		EditText content = (EditText) activity.findViewById(R.id.content_et);
		View send = activity.findViewById(R.id.fasong);
		activity.findViewById(R.id.show).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		// The checks run in a fixed order: an empty content is refused first, and only once
		// content is present is the missing title refused.
		send.performClick();
		assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
		content.setText("  有人一起去展会吗  ");
		send.performClick();
		assertEquals("请输入帖子标题", ShadowToast.getTextOfLatestToast());
		// new String(new char[501]) holds 501 NUL characters and replace turns them into 501
		// visible ones, one past the limit, so the counter reads 501/500.
		content.setText(new String(new char[501]).replace('\0', '字'));
		assertEquals("501/500", ((TextView) activity.findViewById(R.id.zishu_tv)).getText().toString());
		title.setText("展会同行");
		// Clearing the toasts first means the assertion below can only match a toast raised by
		// this click.
		ShadowToast.reset();
		send.performClick();
		assertEquals("帖子字数超过500上限", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, panel.getVisibility());

		content.setText("有人一起去展会吗");
		// A valid post hides the panel and clears the title at once, before the reply comes; the
		// success toast is checked only after settle.
		send.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("", title.getText().toString());
		TestSite.settle();
		assertTrue(ShadowToast.showedToast("发布成功"));
		// A refresh reloads the first page, where the new thread is expected first among 3, with
		// its title and content as typed.
		activity.onRefresh();
		TestSite.settle();
		assertEquals(3, threads(activity));
		assertEquals("展会同行", shown(activity, 0, R.id.title_tv));
		assertEquals("有人一起去展会吗", shown(activity, 0, R.id.content_tv));
	}
}
