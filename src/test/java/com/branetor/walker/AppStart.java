/*
 * Runs the app's start path under Robolectric and prints each screen. It starts the test server,
 * builds the splash activity and prints its content's first child. It then waits until the splash
 * starts the next activity and builds MainActivity from that intent. Once the home list has items,
 * it prints the title bar, the category labels, each row's title, artist and play count, and the
 * bottom tabs. It asserts nothing; the printed output is the result.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branetor.walker.bean.MVListItem;
import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (see the README): the server replacement, then the launcher SplashActivity
 * in Robolectric, which goes on by itself to MainActivity; prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// Started before any activity, since the screens send their requests to it.
		TestSupport.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		System.out.println("SplashActivity: " + ((TextView) content.getChildAt(0)).getText());
		// peek leaves the intent recorded, so the next line can take it.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric only records the started intent, so MainActivity is built here from it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView lvMV = main.findViewById(R.id.lvMV);
		// The list fills asynchronously; this waits until the adapter exists and holds rows.
		waitUntil(() -> lvMV.getAdapter() != null && lvMV.getAdapter().getCount() > 0);
		System.out.println(main.getClass().getSimpleName() + ": " + texts(main, R.id.tvTop, R.id.tvRight));
		System.out.println("categories: " + texts(main, R.id.tvKorea, R.id.tvAmerica, R.id.tvJapan, R.id.tvChina, R.id.tvShortMV));
		for (int i = 0; i < lvMV.getAdapter().getCount(); i++) {
			// The loading row is not bound here, since binding it fetches the next page.
			if (((MVListItem) lvMV.getAdapter().getItem(i)).aid == -1)
				System.out.println("   (正在加载...)");
			else
				System.out.println((i + 1) + ". " + texts(lvMV.getAdapter().getView(i, null, lvMV), R.id.tvTitle,
						R.id.tvArtist, R.id.tvClickTimes));
		}
		System.out.println("bottom tabs: " + texts(main, R.id.rbHome, R.id.rbRecruit, R.id.rbInterview, R.id.rbFour));
	}

	/**
	 * root may be an Activity or a View. Every id must name a TextView, and their trimmed texts
	 * are joined with " | ".
	 */
	private static String texts(Object root, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText().toString().trim());
		}
		return sb.toString();
	}
}
