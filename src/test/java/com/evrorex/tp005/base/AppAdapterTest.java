/*
 * Tests the AppAdapter family of category grid adapters. Each is built from a category list and a
 * page index, and each shows one page of that list. Center_Index serves as the host activity. show
 * places an adapter in a four-column grid and lays it out at 800×800, so grid children exist to
 * inspect and click. categories builds n beans with ids t0 upward, and their thumbs alternate
 * between an empty string and null.
 */
package com.evrorex.tp005.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppAdapterTest {

	private static List<CateListBean> categories(int n) {
		List<CateListBean> list = new ArrayList<CateListBean>();
		for (int i = 0; i < n; i++) {
			CateListBean bean = new CateListBean();
			bean.typeid = "t" + i;
			bean.typename = "类" + i;
			// Even indexes get an empty thumb and odd ones null, so both placeholder cases are
			// covered.
			bean.thumb = i % 2 == 0 ? "" : null;
			list.add(bean);
		}
		return list;
	}

	private static GridView show(Activity activity, BaseAdapter adapter) {
		GridView grid = new GridView(activity);
		grid.setNumColumns(4);
		activity.setContentView(grid);
		grid.setAdapter(adapter);
		// An explicit measure and layout are needed, because without them getChildAt would return
		// no tiles.
		grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 800, 800);
		return grid;
	}

	@Test
	public void eachAdapterShowsItsPageAndOpensMallList() {
		Activity activity = Robolectric.buildActivity(Center_Index.class).setup().get();
		List<CateListBean> list = categories(6);
		// With six items and pages of four, page 1 holds items 4 and 5, so every adapter counts 2
		// and child 1 is item 5.
		BaseAdapter[] adapters = {
				new AppAdapter(activity, list, 1), new AppAdapter3(activity, list, 1),
				new AppAdapter4(activity, list, 1), new AppAdapter5(activity, list, 1),
				new AppAdapter6(activity, list, 1), new AppAdapter7(activity, list, 1),
				new AppAdapter8(activity, list, 1) };
		for (BaseAdapter adapter : adapters) {
			GridView grid = show(activity, adapter);
			assertEquals(2, adapter.getCount());
			View tile = grid.getChildAt(1);
			assertEquals("类5", ((TextView) tile.findViewById(R.id.name)).getText().toString());
			// Tapping a tile's rl view opens MallList with the category's typeid as mycatid and
			// its name.
			tile.findViewById(R.id.rl).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(MallList.class.getName(), started.getComponent().getClassName());
			assertEquals("t5", started.getStringExtra("mycatid"));
			assertEquals("类5", started.getStringExtra("name"));
		}
	}

	@Test
	public void pagesHoldFourItemsAndNothingPastTheEnd() {
		Activity activity = Robolectric.buildActivity(Center_Index.class).setup().get();
		List<CateListBean> list = categories(9);
		// With nine items, page 0 holds 4, page 2 holds only item 8, and page 3 lies past the end
		// and holds 0.
		assertEquals(4, new AppAdapter6(activity, list, 0).getCount());
		assertEquals(1, new AppAdapter6(activity, list, 2).getCount());
		assertEquals(0, new AppAdapter6(activity, list, 3).getCount());
		assertEquals("t8", ((CateListBean) new AppAdapter6(activity, list, 2).getItem(0)).typeid);
	}

	@Test
	public void emptyOrMissingThumbShowsThePlaceholder() {
		Activity activity = Robolectric.buildActivity(Center_Index.class).setup().get();
		// Page 0 of two items covers one empty thumb and one null thumb, and both are expected to
		// show mallquantu1.
		GridView grid = show(activity, new AppAdapter4(activity, categories(2), 0));
		for (int i = 0; i < 2; i++) {
			ImageView img = (ImageView) grid.getChildAt(i).findViewById(R.id.img);
			assertNotNull(img.getDrawable());
			assertEquals(R.drawable.mallquantu1, shadowOf(img.getDrawable()).getCreatedFromResId());
		}
		// AppAdapter8 keeps the layout's own image for an empty thumb
		grid = show(activity, new AppAdapter8(activity, categories(1), 0));
		// categories(1) gives a single bean whose thumb is the empty string.
		ImageView img = (ImageView) grid.getChildAt(0).findViewById(R.id.img);
		assertEquals(R.drawable.default_lm, shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
