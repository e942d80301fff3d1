/*
 * Checks that a reply to BaseActivity's request reaches onfinish even when a garbage collection
 * runs while it waits for the main looper. Screen is a minimal BaseActivity: initData sends one
 * request tagged lbt, and onfinish stores the tag and content.
 */
package com.evrorex.tp005.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.TestSite;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	public static class Screen extends BaseActivity {
		String reply;

		@Override
		protected void setContentView() {
		}

		@Override
		protected void initView() {
		}

		@Override
		protected void setOnClickListener() {
		}

		@Override
		protected void initData() {
			RequestParams params = new RequestParams();
			params.put("act", "ad_app");
			params.put("itemid", "2");
			setRequst(params, "lbt");
		}

		@Override
		protected void onfinish(String content, String tag) {
			reply = tag + " " + content;
		}
	}

	@Test
	public void aReplyWaitingForTheMainThreadSurvivesAGarbageCollection() throws Exception {
		SiteServer server = TestSite.start();
		int served = server.served();
		Screen screen = Robolectric.buildActivity(Screen.class).create().get();
		// The loop polls in real time, up to 200 × 10 ms, until the served count moves, so the
		// reply is pending when the collection runs. The main looper is not idled until waitFor.
		for (int i = 0; i < 200 && server.served() == served; i++) {
			java.util.concurrent.TimeUnit.MILLISECONDS.sleep(10);
		}
		java.util.concurrent.TimeUnit.MILLISECONDS.sleep(200);
		System.gc();
		assertTrue(TestSite.waitFor(() -> screen.reply != null));
		assertTrue(screen.reply.startsWith("lbt "));
		// substring(4) drops the "lbt " prefix, and the rest must parse as a JSON array of 3.
		assertEquals(3, JSON.parseArray(screen.reply.substring(4)).size());
	}
}
