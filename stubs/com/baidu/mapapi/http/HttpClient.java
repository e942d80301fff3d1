package com.baidu.mapapi.http;

/**
 * Stand-in for the map SDK's HTTP client (outside code, not had here): only the result callback
 * and the error states that the map cloud request's callback uses.
 */
public class HttpClient {

	/** Receives the outcome of one HTTP call: the response text, or why it failed. */
	public static abstract class ProtoResultCallback {
		public abstract void onSuccess(String result);

		public abstract void onFailed(HttpStateError error);
	}

	/** Why an HTTP call failed. */
	public enum HttpStateError {
		NETWORK_ERROR, REQUEST_ERROR, SERVER_ERROR
	}
}
