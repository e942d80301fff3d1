package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.utils.MCResource;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Base of the home-page templates: not a View, but builds one (initView, then setOnclick) for
 * its host to show, and sends its API requests, handing each reply to onfinish with its tag.
 */
public abstract class BasePager {

	protected Context context;
	protected MCResource gRes;
	protected AsyncHttpClient client;
	private View rootView;

	public BasePager(Context context) {
		this.context = context;
		gRes = MCResource.getInstance(context);
		client = new ApiClient();
		rootView = initView();
		setOnclick();
	}

	/** The view the template built, for its host to show. */
	public View getRootView() {
		return rootView;
	}

	public abstract View initView();

	public void setOnclick() {
	}

	public void inData(int position) {
	}

	/** Takes the reply of a request, on the main thread; content is never null. */
	protected void onfinish(String content, String threadName) {
	}

	public void setRequst(RequestParams params, String tag) {
		((ApiClient) client).postApi(params, tag, new ApiClient.Receiver() {
			@Override
			public void receive(String content, String tag) {
				onfinish(content, tag);
			}

			@Override
			public void fail(String message) {
				alertToast(message);
			}
		});
	}

	public void alertToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
