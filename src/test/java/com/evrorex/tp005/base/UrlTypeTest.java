/*
 * Checks that UrlType takes its site name from the app's site string resource, and that its static
 * siteMarkerIndex decides which host family the URL getters build from. The test writes to that
 * shared static field, so restore() puts back the value read when the test instance was built, and
 * later tests in the same process see the original hosts.
 */
package com.evrorex.tp005.base;

import static org.junit.Assert.assertEquals;

import com.evrorex51976sc.templte.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlTypeTest {

	/**
	 * Read once per test instance, before any test body changes the static field.
	 */
	private final int marker = UrlType.siteMarkerIndex;

	@After
	public void restore() {
		UrlType.siteMarkerIndex = marker;
	}

	@Test
	public void siteSettingPicksTheHost() {
		String site = RuntimeEnvironment.getApplication().getString(R.string.site);
		assertEquals(site, UrlType.siteName);
		assertEquals(site.indexOf("yuneb"), UrlType.siteMarkerIndex);

		// A found marker gives a non-negative index, here 4, and with it the shop-a hosts for
		// upload, api and share.
		UrlType.siteMarkerIndex = "www.yuneb.example".indexOf("yuneb");
		assertEquals("http://www.shop-a.example/appupload.php?", UrlType.getUrlimg());
		assertEquals("http://api.shop-a.example/api/app.php", UrlType.getUrlapi());
		assertEquals(".shop-a.example", UrlType.getUrlshare());

		// indexOf returns -1 when the marker is absent, which switches the getters to shop-b
		// hosts; in this case the share suffix comes from shop-c.
		UrlType.siteMarkerIndex = "www.other.example".indexOf("yuneb");
		assertEquals("http://www.shop-b.example/appupload.php?", UrlType.getUrlimg());
		assertEquals("http://api.shop-b.example/api/pay/appalipay/notify_url.php", UrlType.getUrlapay());
		assertEquals("http://www.shop-b.example/zsearch/baidu_api.php?add=", UrlType.getUrlmap());
		assertEquals(".shop-c.example", UrlType.getUrlshare());
	}
}
