/*
 * Tests the splash screen. It covers going on to MainActivity with the home tab selected, Back
 * during the splash, a server that is down, and the update dialog when the server reports a newer
 * version. The splash's delayed step sets the zoom_in enter transition, so its presence shows the
 * step has run, whether or not that step started an activity.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static SplashActivity launch() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/** Waits until the splash's delayed step has run: it is the one that sets the transition. */
	private static ShadowActivity waitForSplashEnd(SplashActivity splash) {
		ShadowActivity shadow = shadowOf(splash);
		waitUntil(() -> shadow.getPendingTransitionEnterAnimationResourceId() == R.anim.zoom_in);
		return shadow;
	}

	@Test
	public void splashGoesOnToMainOnTheHomeTab() {
		server();
		SplashActivity splash = launch();
		// getNextStartedActivity consumes the recorded intent.
		Intent next = waitForSplashEnd(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself after starting main.
		assertTrue(splash.isFinishing());

		// Built from the splash's intent, so main sees what the splash passed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The home fragment is tagged "home" and shown first.
		assertTrue(TestSupport.fragment(main, "home").isVisible());
		assertEquals(main.getResources().getColor(R.color.navigation_current_font_colors),
				((TextView) main.findViewById(R.id.rbHome)).getCurrentTextColor());
	}

	@Test
	public void backDuringTheSplashOpensNoMain() {
		server();
		SplashActivity splash = launch();
		// Back comes before the delayed step. The step still runs, since the transition is set,
		// but starts nothing.
		splash.onBackPressed();
		assertNull(waitForSplashEnd(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serverDownStillOpensMain() {
		// The version check fails, yet the splash must still go on to main.
		AppServer.stop();
		try {
			assertEquals(MainActivity.class.getName(),
					waitForSplashEnd(launch()).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server();
		}
	}

	@Test
	public void newerVersionOffersTheUpdate() {
		AppServer server = server();
		// A latest version above the app's makes the server offer an update. The finally block
		// resets it for other tests.
		server.latest = "9.9";
		try {
			SplashActivity splash = launch();
			// The dialog appears only after the background check has been posted back.
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修复了一些问题，播放更流畅", shadowOf(dialog).getMessage().toString());
			// The update button makes the splash open the download URL as a browsable VIEW intent.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent view = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
			assertEquals("http://app.server.example:8090/download/walker.apk", view.getDataString());

			// A second launch tests the later button. The wait compares against the first dialog,
			// because the latest-dialog slot still holds it.
			SplashActivity later = launch();
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
			// The later button lets the splash continue to main as if there were no update.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals(MainActivity.class.getName(),
					waitForSplashEnd(later).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.latest = "1.0";
		}
	}
}
