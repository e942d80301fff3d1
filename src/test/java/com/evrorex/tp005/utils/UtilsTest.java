/*
 * Checks the date, arithmetic and text helpers the way the advert screens use them, against exact
 * expected values.
 */
package com.evrorex.tp005.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void advertStartDateSurvivesTheTripToSecondsAndBack() {
		// AdvertPay sends getStringToDate1(date) / 1000; MyAdvert shows it back through
		// getDateToStringdate(seconds * 1000).
		long seconds = DateUtils.getStringToDate1("2024-03-09") / 1000;
		assertEquals("2024-03-09", DateUtils.getDateToStringdate(seconds * 1000));
		// Dates a day apart must parse exactly 24 × 3600 × 1000 = 86,400,000 ms apart.
		assertEquals(DateUtils.getStringToDate1("2024-03-09"),
				DateUtils.getStringToDate1("2024-03-08") + 24L * 3600 * 1000);
	}

	@Test
	public void advertPictureRatioIsComparedAtFourDecimals() {
		// AdvertPay accepts a picture whose height/width equals 7/16 at scale 4.
		assertEquals(Arith.div(7.0, 16.0, 4), Arith.div(700, 1600, 4), 0);
		assertEquals(0.4375, Arith.div(7.0, 16.0, 4), 0);
		assertNotEquals(Arith.div(7.0, 16.0, 4), Arith.div(1080, 1920, 4), 0);
		assertEquals(0.6667, Arith.div(2, 3, 4), 0);
		// price * months, shown with two decimals
		assertEquals(3.3, Arith.mul(1.1, 3), 0);
	}

	@Test
	public void serverTextIsShownAsPlainText() {
		assertEquals("", TextFormatUtils.gettext(null));
		// Entities must be decoded and tags dropped.
		assertEquals("A&B 公司", TextFormatUtils.gettext("A&amp;B <b>公司</b>"));
	}
}
