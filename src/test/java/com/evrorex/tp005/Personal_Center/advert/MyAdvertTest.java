package com.evrorex.tp005.Personal_Center.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrorex.tp005.TestSite;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex51976sc.templte.R;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAdvertTest {

	private ActivityController<MyAdvert> controller;
	private MyAdvert screen;

	/** MyAdvert noting the page and page size of each load-more request it sends. */
	public static class Paging extends MyAdvert {
		/**
		 * Each entry joins one request's page parameters, as in page=2pagenum=100.
		 */
		final List<String> pages = new ArrayList<String>();

		@Override
		public void setRequst(RequestParams params, String tag) {
			// Only the records' load-more tag is noted; every request, noted or not, is still sent
			// by the super call.
			if (tag.equals("jlmorelist")) {
				// params.toString() joins key=value pairs with &; the filter keeps page and
				// pagenum, sorted puts page first, and reduce concatenates them with no separator.
				pages.add(Arrays.stream(params.toString().split("&")).filter(s -> s.startsWith("page")).sorted()
						.reduce("", String::concat));
			}
			super.setRequst(params, tag);
		}
	}

	@Before
	public void start() {
		TestSite.start();
		controller = Robolectric.buildActivity(MyAdvert.class).setup();
		screen = controller.get();
		TestSite.settle();
	}

	private RefreshListView list(int id) {
		return (RefreshListView) screen.findViewById(id);
	}

	/** The text of view id in data row index of the list (row 0 of the list is its header). */
	private String text(RefreshListView list, int index, int id) {
		// index + 1 skips the header row, so index 0 is the first data row.
		View row = list.getAdapter().getView(index + 1, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private int rows(RefreshListView list) {
		ListAdapter adapter = list.getAdapter();
		// 0 stands for a list that has no adapter yet; header and footer rows are subtracted.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private int icon(RefreshListView list, int index) {
		View row = list.getAdapter().getView(index + 1, null, list);
		// The status icon's drawable resource id, which the tests use to tell the record states
		// apart.
		return shadowOf(((ImageView) row.findViewById(R.id.jl_tfzt_tv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheHomeSlotsThePendingRecordsAndTheCounts() {
		RefreshListView slots = list(R.id.ad_lv);
		// The home module's first slot shows its name, size and a price with the 元 suffix.
		assertEquals(3, rows(slots));
		assertEquals("首页轮播图", text(slots, 0, R.id.gg_name));
		assertEquals("720*320", text(slots, 0, R.id.gg_gg));
		assertEquals("300元", text(slots, 0, R.id.gg_price));
		RefreshListView records = list(R.id.jl_lv);
		assertTrue(rows(records) > 0);
		// Every pending record carries the same status icon, and the pending count label equals
		// the number of rows.
		for (int i = 0; i < rows(records); i++) {
			assertEquals(R.drawable.tg_icon_shz, icon(records, i));
		}
		assertEquals(String.valueOf(rows(records)), ((TextView) screen.findViewById(R.id.jl_sh_num_tv)).getText().toString());
	}

	@Test
	public void theRadioButtonsAndSwipesSwitchTabs() {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
		RadioButton buy = (RadioButton) screen.findViewById(R.id.rb_tg);
		RadioButton records = (RadioButton) screen.findViewById(R.id.rb_jl);
		records.performClick();
		assertEquals(1, pager.getCurrentItem());
		// getCompoundDrawables()[3] is the bottom drawable, the tab's underline; checking a tab
		// swaps which of the two line resources each button shows.
		assertEquals(R.drawable.tg_hong_line, shadowOf(records.getCompoundDrawables()[3]).getCreatedFromResId());
		assertEquals(R.drawable.tg_bai_line, shadowOf(buy.getCompoundDrawables()[3]).getCreatedFromResId());
		// A swipe is simulated with setCurrentItem, and the radio group's checked button follows
		// the page.
		pager.setCurrentItem(0);
		assertEquals(R.id.rb_tg, ((RadioGroup) screen.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertEquals(R.drawable.tg_hong_line, shadowOf(buy.getCompoundDrawables()[3]).getCreatedFromResId());
	}

	@Test
	public void theModuleStripLoadsThatModulesSlotsOrShowsTheHint() {
		HorizontalListView modules = (HorizontalListView) screen.findViewById(R.id.ad_mk_lv);
		RefreshListView slots = list(R.id.ad_lv);
		// Module 1 loads a single slot and marks only its own tile's line as visible; module 3 has
		// no slots, so the list empties and the hint appears.
		modules.performItemClick(null, 1, 1);
		assertTrue(TestSite.waitFor(() -> rows(slots) == 1 && text(slots, 0, R.id.gg_name).equals("供应广告位")));
		View line = modules.getAdapter().getView(1, null, modules).findViewById(R.id.gg_line);
		assertEquals(View.VISIBLE, line.getVisibility());
		assertEquals(View.INVISIBLE, modules.getAdapter().getView(0, null, modules).findViewById(R.id.gg_line).getVisibility());
		modules.performItemClick(null, 3, 3);
		View hint = screen.findViewById(R.id.tishi_ll);
		assertTrue(TestSite.waitFor(() -> hint.getVisibility() == View.VISIBLE && rows(slots) == 0));
	}

	@Test
	public void approvedRecordsShowDatesDaysLeftAndTheirState() {
		// Tapping the approved label loads those records, and its count label reads 3.
		screen.findViewById(R.id.jl_tg_ll).performClick();
		RefreshListView records = list(R.id.jl_lv);
		assertTrue(TestSite.waitFor(() -> rows(records) == 3));
		assertEquals("3", ((TextView) screen.findViewById(R.id.jl_tg_num_tv)).getText().toString());
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// newest start first: not started, running, ended
		assertEquals("会员专享日", text(records, 0, R.id.jl_name));
		assertEquals(R.drawable.ad_icon_wks, icon(records, 0));
		assertEquals("新店开业礼", text(records, 1, R.id.jl_name));
		assertEquals("450", text(records, 1, R.id.jl_price));
		// Expected dates are fixed epoch milliseconds formatted in the local zone. Days left are
		// whole days from now to the end, truncated by integer division. An ended record shows 0
		// days.
		assertEquals(day.format(new Date(1735689600000L)), text(records, 1, R.id.jl_start_date));
		assertEquals(day.format(new Date(2208988800000L)), text(records, 1, R.id.jl_end_date));
		assertEquals((2208988800000L - System.currentTimeMillis()) / 86400000 + "天", text(records, 1, R.id.jl_date_num));
		assertEquals(R.drawable.ad_icon_tfz, icon(records, 1));
		assertEquals("0天", text(records, 2, R.id.jl_date_num));
		assertEquals(R.drawable.ad_icon_ygq, icon(records, 2));

		// back on the screen: the pending records again, under their own label
		controller.pause().stop().restart().start().resume();
		TestSite.settle();
		assertEquals(((TextView) screen.findViewById(R.id.jl_sh_num_tv)).getText().toString(), String.valueOf(rows(records)));
		assertEquals(Color.parseColor("#464646"), ((TextView) screen.findViewById(R.id.jl_sh_tv)).getCurrentTextColor());
		assertEquals(Color.parseColor("#999999"), ((TextView) screen.findViewById(R.id.jl_tg_tv)).getCurrentTextColor());
	}

	@Test
	public void loadingMoreRecordsAsksForEachNextPageAfterTheRowsShown() {
		// A separate Paging screen is used so the calls can be recorded. Both onLoadMore calls run
		// before any reply is settled, and they are expected to ask for pages 2 and 3, each with
		// pagenum 100.
		Paging paging = Robolectric.buildActivity(Paging.class).setup().get();
		TestSite.settle();
		paging.onLoadMore();
		paging.onLoadMore();
		TestSite.settle();
		assertEquals(Arrays.asList("page=2pagenum=100", "page=3pagenum=100"), paging.pages);
	}

	@Test
	public void aSlotOpensAdvertPayWithItsSixExtras() {
		RefreshListView slots = list(R.id.ad_lv);
		// Position 2 is the second data row after the header; its slot's six extras must reach
		// AdvertPay unchanged.
		slots.performItemClick(null, 2, 2);
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(AdvertPay.class.getName(), pay.getComponent().getClassName());
		assertEquals("首页横幅一", pay.getStringExtra("admc"));
		assertEquals("720*160", pay.getStringExtra("adgg"));
		assertEquals("150", pay.getStringExtra("adprice"));
		assertEquals("图片广告", pay.getStringExtra("adtype"));
		assertEquals("1", pay.getStringExtra("adtypeid"));
		assertEquals("2", pay.getStringExtra("adpid"));
	}
}
