package com.evrorex.tp005.base;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's HTTP client: follows the standard proxy setting (http.proxyHost, http.proxyPort)
 * when it is set, and posts API requests to UrlType.getUrlapi().
 */
public class ApiClient extends AsyncHttpClient {

	/** What a request's reply is handed to, on the thread that sent it. */
	interface Receiver {
		void receive(String content, String tag);

		void fail(String message);
	}

	/**
	 * The handlers of requests sent: async-http holds a handler only weakly while its reply waits
	 * for the main thread, so without this a collected handler drops the reply. postApi's own
	 * handlers leave once their reply is taken; others stay while the client lives.
	 */
	private final List<ResponseHandlerInterface> handlers = new ArrayList<ResponseHandlerInterface>();

	public ApiClient() {
		// httpclient 4.0.1 mixes up connections when requests run side by side ("No wrapped
		// connection", "Adapter is detached", a null route), so a client's requests take turns,
		// each on a connection of its own
		((DefaultHttpClient) getHttpClient()).setReuseStrategy(new NoConnectionReuseStrategy());
		setThreadPool(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>()));
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
	}

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
			String contentType, ResponseHandlerInterface handler, android.content.Context androidContext) {
		synchronized (handlers) {
			handlers.add(handler);
		}
		return super.sendRequest(client, context, request, contentType, handler, androidContext);
	}

	private void taken(ResponseHandlerInterface handler) {
		synchronized (handlers) {
			handlers.remove(handler);
		}
	}

	void postApi(RequestParams params, final String tag, final Receiver receiver) {
		post(UrlType.getUrlapi(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				taken(this);
				try {
					receiver.receive(content == null ? "" : content, tag);
				} catch (RuntimeException e) {
					// a reply the screen can't take leaves the screen up
					Log.e("reply " + tag, "" + e, e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				taken(this);
				receiver.fail(content == null ? "请求失败！" : "请求网络超时,请重试！");
			}
		});
	}
}
