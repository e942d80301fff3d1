/*
 * Checks how a CloudRequest passes the results of its HttpClient callback on to its listener. The
 * listener records each response, tagged with whether it ran on the main looper, and each failure
 * with its code.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.http.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudRequestTest {

	private final List<String> got = new ArrayList<String>();
	private final CloudRequest request = new CloudRequest(new CloudRequest.Listener() {
		@Override
		public void onResponse(String response) {
			got.add(response + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
		}

		@Override
		public void onFailure(int code) {
			got.add("failed " + code);
		}
	});
	private final HttpClient.ProtoResultCallback callback = request.callback();

	@Test
	public void successFromBackgroundThreadIsPostedToRequestThread() throws Exception {
		// A success on another thread must store lastResponse at once but reach the listener only
		// after the main looper runs its queued work.
		Thread http = new Thread(() -> callback.onSuccess("{\"status\":0}"));
		http.start();
		http.join();
		assertEquals("{\"status\":0}", request.lastResponse);
		assertTrue(got.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("{\"status\":0}@main"), got);
	}

	@Test
	public void successOnRequestThreadArrivesAtOnce() {
		// On the main thread, where the request was built, the listener must get the response
		// without any looper idle.
		callback.onSuccess("ok");
		assertEquals(Arrays.asList("ok@main"), got);
	}

	@Test
	public void networkErrorIsMinusThreeOtherErrorsOne() {
		// A network error is expected to give code -3, and a server error code 1.
		callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
		callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
		assertEquals(Arrays.asList("failed -3", "failed 1"), got);
	}
}
