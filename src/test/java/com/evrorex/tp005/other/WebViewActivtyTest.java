/*
 * One test starts WebViewActivty with data and title extras. It then checks that the title view
 * shows the title and that the WebView's last loaded URL, read through its Robolectric shadow,
 * equals the data extra.
 */
package com.evrorex.tp005.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrorex51976sc.templte.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivtyTest {

	@Test
	public void loadsTheAddressUnderItsTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivty.class)
				.putExtra("data", "http://www.shop-a.example/ad/1.html")
				.putExtra("title", "春季促销");
		WebViewActivty activity = Robolectric.buildActivity(WebViewActivty.class, intent).setup().get();
		assertEquals("春季促销", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		// getLastLoadedUrl reports what loadUrl received, so this passes only when the data extra
		// is loaded unchanged.
		assertEquals("http://www.shop-a.example/ad/1.html", shadowOf(webView).getLastLoadedUrl());
	}
}
