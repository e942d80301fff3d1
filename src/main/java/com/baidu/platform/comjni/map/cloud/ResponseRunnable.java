package com.baidu.platform.comjni.map.cloud;

/** Runs a response's handling on its request's handler thread. */
class ResponseRunnable implements Runnable {
	private final CloudHttpCallback callback;
	private final String response;

	ResponseRunnable(CloudHttpCallback callback, String response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.owner.handleResponse(response);
	}
}
