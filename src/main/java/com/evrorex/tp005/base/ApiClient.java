package com.evrorex.tp005.base;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's HTTP client: follows the standard proxy setting (http.proxyHost, http.proxyPort)
 * when it is set, and posts API requests to UrlType.getUrlapi().
 */
public class ApiClient extends AsyncHttpClient {

	/** Handlers waiting for their reply: async-http's own message handler holds them only weakly. */
	private final Set<AsyncHttpResponseHandler> pending = new HashSet<AsyncHttpResponseHandler>();

	/** What a request's reply is handed to, on the thread that sent it. */
	interface Receiver {
		void receive(String content, String tag);

		void fail(String message);
	}

	public ApiClient() {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
	}

	void postApi(RequestParams params, final String tag, final Receiver receiver) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				pending.remove(this);
				receiver.receive(content == null ? "" : content, tag);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				pending.remove(this);
				receiver.fail(content == null ? "请求失败！" : "请求网络超时,请重试！");
			}
		};
		pending.add(handler);
		post(UrlType.getUrlapi(), params, handler);
	}
}
