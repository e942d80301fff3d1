/*
 * Robolectric tests cover the two company registration pickers, with TestSite.start() run before
 * each test. Each test waits for the list adapter to fill, taps rows with performItemClick, and
 * then checks the result code and extra through the activity's shadow. The class picker returns
 * one tapped row and finishes. The mode picker toggles rows up to a limit and returns its choices
 * through a done button.
 */
package com.evrorex.tp005.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.evrorex.tp005.Personal_Center.CompanyProfile.Companytype;
import com.evrorex.tp005.TestSite;
import com.evrorex51976sc.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RegistCompanyTest {

	@Before
	public void site() {
		TestSite.start();
	}

	private static boolean chosen(ListView list, int position) {
		// Selection is read from the Companytype item's flag, not from any drawn view.
		return ((Companytype) list.getAdapter().getItem(position)).flag;
	}

	@Test
	public void theClassPickerReturnsTheTappedType() {
		RegistCompanyClass screen = Robolectric.buildActivity(RegistCompanyClass.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.class_lv);
		assertTrue(TestSite.waitFor(() -> list.getAdapter().getCount() == 4));
		// Tapping position 2 must return result code 20 with that row's name under FromMars.
		list.performItemClick(null, 2, 2);
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(20, shadow.getResultCode());
		assertEquals("事业单位", shadow.getResultIntent().getStringExtra("FromMars"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theModePickerDeselectsKeepsToItsLimitAndReturnsTheChoice() {
		RegistCompanyMode screen = Robolectric.buildActivity(RegistCompanyMode.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.class_lv);
		View done = screen.findViewById(R.id.done);
		assertTrue(TestSite.waitFor(() -> list.getAdapter().getCount() == 5));
		// Lets pending work finish after the five rows appear and before the first tap.
		TestSite.settle();
		list.performItemClick(null, 0, 0);
		assertEquals(View.VISIBLE, done.getVisibility());
		// Tapping the same row again deselects it, and with nothing chosen the done button hides.
		list.performItemClick(null, 0, 0);
		assertTrue(!chosen(list, 0));
		assertEquals(View.GONE, done.getVisibility());

		// the server's limit is 3: a fourth choice replaces the oldest
		for (int i = 0; i < 4; i++) {
			// Rows 0 to 3 are tapped in turn: the fourth tap shows the limit toast and drops row
			// 0, the oldest, so rows 1 to 3 stay chosen.
			list.performItemClick(null, i, i);
		}
		assertEquals("最多可选择3项", ShadowToast.getTextOfLatestToast());
		assertTrue(!chosen(list, 0) && chosen(list, 1) && chosen(list, 2) && chosen(list, 3));
		done.performClick();
		assertEquals(21, shadowOf(screen).getResultCode());
		// The choices come back comma-joined in row order under FromMode, with result code 21.
		assertEquals("贸易型,服务型,政府机构", shadowOf(screen).getResultIntent().getStringExtra("FromMode"));
	}
}
