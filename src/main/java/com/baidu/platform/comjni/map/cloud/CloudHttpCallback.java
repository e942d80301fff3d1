/*
 * Turns HTTP client results into calls on a CloudRequest, mapping failures to numeric codes and
 * handing successful responses to the request's handler thread.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class CloudHttpCallback extends HttpClient.ProtoResultCallback {
	final CloudRequest owner;

	CloudHttpCallback(CloudRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onFailed(HttpClient.HttpStateError error) {
		// A network error reports -3, and every other error state reports 1.
		if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
			this.owner.notifyFailure(-3);
		} else {
			this.owner.notifyFailure(1);
		}
	}

	@Override
	public void onSuccess(String response) {
		// Stored before dispatch, so it is already set when a posted ResponseRunnable runs later.
		this.owner.lastResponse = response;
		// Deliver directly when already on the handler's thread, otherwise post to it
		if (this.owner.isOnHandlerThread()) {
			this.owner.handleResponse(response);
		} else {
			this.owner.handler.post(new ResponseRunnable(this, response));
		}
	}
}
