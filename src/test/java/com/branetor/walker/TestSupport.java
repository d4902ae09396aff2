/*
 * Shared Robolectric helpers: server() starts the local AppServer, startMain opens MainActivity
 * with its home list filled, and waitUntil and settle alternate real sleeps with runs of the
 * paused main looper, so work done on other threads can post back and run.
 */
package com.branetor.walker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.truewmv.walker.R;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Starts the server replacement and waits for the app's requests to come back. */
public class TestSupport {

	public static AppServer server() {
		try {
			return AppServer.start();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the main looper, 100 ms of its clock a step, until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		// The 20 s limit is wall-clock time, so a condition that never holds fails the test
		// instead of hanging it.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets any reply still on its way arrive. */
	public static void settle() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** MainActivity with its home list's first page loaded. */
	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView lvMV = fragment(main, "home").getView().findViewById(R.id.lvMV);
		// The adapter stays null until the first reply is handled, hence both checks.
		waitUntil(() -> lvMV.getAdapter() != null && lvMV.getAdapter().getCount() > 0);
		return main;
	}

	public static Fragment fragment(MainActivity main, String tag) {
		// Null until a fragment with that tag has been added.
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}
}
