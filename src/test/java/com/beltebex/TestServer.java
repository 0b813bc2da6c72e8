package com.beltebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the stub server once on a free port of this machine and points the app at it; waits for
 * the app's answers by running its main looper.
 */
public final class TestServer {
	/**
	 * One server for the whole run. start is synchronized, so all test classes share it.
	 */
	private static StubServer server;
	private static final List<ActivityController<?>> shown = new ArrayList<ActivityController<?>>();

	public static synchronized StubServer start() {
		if (server == null) {
			try {
				// Port 0 takes any free port, so runs do not clash.
				server = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			String base = "http://127.0.0.1:" + server.port();
			// Both base paths point at the stub server. They must be set before any screen sends a
			// request.
			System.setProperty("nearby.home_path", base);
			System.setProperty("nearby.home_post", base);
		}
		return server;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier done) {
		// At most 1000 rounds with a 10 ms sleep each: about ten seconds, plus the looper's own
		// time.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			// Idling the main looper runs callbacks the app has posted, such as answers from its
			// worker threads.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// Fails the test instead of hanging when done never holds.
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Shows a screen whose pager keeps paging from a thread of its own (banners); closeScreens()
	 * takes its window away again, so that the thread's later pages reach no window.
	 */
	public static <T extends Activity> ActivityController<T> show(Class<T> screen, Intent intent) {
		// setup runs create, start and resume.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		shown.add(controller);
		return controller;
	}

	public static void closeScreens() {
		for (ActivityController<?> controller : shown) {
			// Destroying the screens takes their windows away before the next test.
			controller.pause().stop().destroy();
		}
		shown.clear();
	}

	/** Posts a form to the stub server, as the app does, and reads the JSON answer. */
	public static JSONObject post(String path, String form) {
		try {
			// start() makes sure the server runs even if no test class has started it. setDoOutput
			// makes this request a POST.
			HttpURLConnection c = (HttpURLConnection) new URL(
					"http://127.0.0.1:" + start().port() + path).openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
