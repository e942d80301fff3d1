/*
 * Opens a web page inside the app: the title extra fills the title view, and the data extra, when
 * present, is loaded into the WebView with JavaScript enabled.
 */
package com.evrorex.tp005.other;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrorex51976sc.templte.R;

/**
 * Shows the web page given as "data" under the title given as "title".
 */
public class WebViewActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		// Setting a plain WebViewClient makes link taps load inside this WebView instead of being
		// handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		String url = getIntent().getStringExtra("data");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
