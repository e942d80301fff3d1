package com.evrorex.tp005;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Instant;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.SiteServer;

/**
 * Test support: the site's server stand-in on a free port, with the standard proxy setting
 * pointed at it, and waits that idle the main looper while replies arrive.
 */
public final class TestSite {

	/** How long a wait gives replies: long, as a loaded machine can take many seconds. */
	private static final long LIMIT_MS = 60000;
	private static final long SETTLE_LIMIT_MS = 15000;
	private static SiteServer server;

	private TestSite() {
	}

	/** Starts the server once (per class loader) and points the proxy setting at it. */
	public static synchronized SiteServer start() {
		if (server == null) {
			server = SiteServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Idles the main looper until the condition holds; false if it still fails after the limit. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = now() + LIMIT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (now() > end) {
				return false;
			}
			sleep(20);
		}
	}

	/** Idles the main looper until no work or server reply has come for a while. */
	public static void settle() {
		long end = now() + SETTLE_LIMIT_MS;
		long quietSince = now();
		int served = server == null ? 0 : server.served();
		while (now() < end && now() - quietSince < 400) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			int now = server == null ? 0 : server.served();
			if (busy || now != served) {
				served = now;
				quietSince = now();
			}
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Real time: under Robolectric System.currentTimeMillis and Thread.sleep follow its fake clock. */
	private static long now() {
		return Instant.now().toEpochMilli();
	}

	private static void sleep(long ms) {
		try {
			TimeUnit.MILLISECONDS.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
