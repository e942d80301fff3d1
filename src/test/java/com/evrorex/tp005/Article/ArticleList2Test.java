/*
 * Drives the article list screen under Robolectric through ListScreen and TestSite. It checks
 * paging and its end, category filtering, opening an article, the ad and right-hand buttons, and
 * the search popup's reset, keyword paging and empty result. Sent logs each request as its tag
 * plus its parameters. NoCategories drops the zxcate request, so the popup is used before any
 * categories exist.
 */
package com.evrorex.tp005.Article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.evrorex.tp005.ListScreen;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestSite;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleList2Test {

	/** The screen, keeping the requests it sends. */
	public static class Sent extends ArticleList2 {
		final List<String> sent = new ArrayList<String>();

		@Override
		public void setRequst(RequestParams params, String tag) {
			sent.add(tag + " " + params);
			super.setRequst(params, tag);
		}
	}

	/** The screen while its categories have not come. */
	public static class NoCategories extends ArticleList2 {
		@Override
		public void setRequst(RequestParams params, String tag) {
			// Only the zxcate request is held back; all other requests go out as usual.
			if (!tag.equals("zxcate")) {
				super.setRequst(params, tag);
			}
		}
	}

	private static ArticleListBean row(ListScreen<?> screen, int position) {
		return (ArticleListBean) screen.rows().getItem(position);
	}

	@Test
	public void browsesByCategoryAndOpensAnArticle() {
		ListScreen<ArticleList2> screen = new ListScreen<ArticleList2>(ArticleList2.class);
		ArticleList2 activity = screen.activity;
		assertEquals("电商平台扩大招商", row(screen, 0).title);
		// The first drag to the end loads a second page, giving 14 rows; the second drag must
		// raise no toast, because the short page has already ended load-more.
		screen.dragToEnd();
		assertEquals(14, screen.rows().getCount());
		screen.dragToEnd();
		assertNull("a short page ends load-more", ShadowToast.getTextOfLatestToast());
		// An empty reply fed in for the more tag must show the no-data toast and leave the rows
		// unchanged.
		activity.onfinish("", "more");
		assertEquals("an empty reply ends load-more", "抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		assertEquals(14, screen.rows().getCount());

		((AdapterView<?>) activity.findViewById(R.id.tools_view2)).performItemClick(null, 1, 0);
		// Picking the category at position 1 in the tools row replaces the list with that
		// category's four rows.
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 4));
		assertEquals("2012", row(screen, 3).itemid);
		((AdapterView<?>) screen.header(R.id.defult2list)).performItemClick(null, 3, 0);
		// Row position 3 of the header list opens ArticleShow with that row's itemid and an empty
		// catid.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleShow.class.getName(), next.getComponent().getClassName());
		assertEquals("2012", next.getStringExtra("id"));
		assertEquals("", next.getStringExtra("catid"));

		// The ad header has no link, so clicking it starts nothing; the right title button opens
		// Center_Index.
		screen.header(R.id.guanggaowei).performClick();
		assertNull("an ad without a link opens nothing", shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(Center_Index.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchKeepsItsKeywordOnLaterPagesAndResetClearsThePopup() {
		ListScreen<Sent> screen = new ListScreen<Sent>(Sent.class);
		View popup = screen.popup();
		GridView fenlei = (GridView) popup.findViewById(R.id.fenlei);
		EditText edit = (EditText) popup.findViewById(R.id.edit);
		// A category and a keyword are set before reset, so the test can check that reset empties
		// the field and moves the check mark back to the first category.
		fenlei.performItemClick(null, 2, 0);
		edit.setText("企业");
		popup.findViewById(R.id.chongzhi).performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(View.VISIBLE, fenlei.getAdapter().getView(0, null, fenlei).findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, fenlei.getAdapter().getView(2, null, fenlei).findViewById(R.id.iv).getVisibility());

		edit.setText("详情");
		popup.findViewById(R.id.yes).performClick();
		TestSite.settle();
		assertEquals(10, screen.rows().getCount());
		screen.loadMore(14);
		String more = screen.activity.sent.get(screen.activity.sent.size() - 1);
		assertTrue(more, more.startsWith("more ") && more.contains("kw=详情") && more.contains("page=2"));
		// After a refresh, the next load-more must ask for page 2 again, so a refresh restarts the
		// paging.
		screen.activity.onRefresh();
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 10));
		screen.loadMore(14);
		more = screen.activity.sent.get(screen.activity.sent.size() - 1);
		assertTrue("a refresh starts paging again: " + more, more.contains("page=2"));

		popup = screen.popup();
		((EditText) popup.findViewById(R.id.edit)).setText("没有这篇");
		// A keyword with no matches must empty the list and show the no-data toast.
		popup.findViewById(R.id.yes).performClick();
		assertTrue(TestSite.waitFor(() -> screen.rows().getCount() == 0));
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetBeforeTheCategoriesComeClearsTheKeyword() {
		ListScreen<NoCategories> screen = new ListScreen<NoCategories>(NoCategories.class);
		View popup = screen.popup();
		EditText edit = (EditText) popup.findViewById(R.id.edit);
		edit.setText("企业");
		// Reset must clear the keyword even when no category list has arrived.
		popup.findViewById(R.id.chongzhi).performClick();
		assertEquals("", edit.getText().toString());
	}
}
