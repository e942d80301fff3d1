package com.baidu.platform.comjni.map.cloud;

import android.os.Handler;

import com.baidu.mapapi.http.HttpClient;

/**
 * One map cloud request: the outcome of its HTTP call goes to the caller's listener, a response
 * on the thread that made the request.
 */
public class CloudRequest {

	/** Gets the response text, or the error code (-3 network error, 1 any other error). */
	public interface Listener {
		void onResponse(String response);

		void onFailure(int code);
	}

	final Handler handler = new Handler();
	String lastResponse;
	private final Listener listener;

	public CloudRequest(Listener listener) {
		this.listener = listener;
	}

	/** The callback to hand to this request's HTTP call. */
	public HttpClient.ProtoResultCallback callback() {
		return new CloudHttpCallback(this);
	}

	boolean isOnHandlerThread() {
		return handler.getLooper().isCurrentThread();
	}

	void handleResponse(String response) {
		listener.onResponse(response);
	}

	void notifyFailure(int code) {
		listener.onFailure(code);
	}
}
