/*
 * Tests the home tab's video list against the test server. It covers paging the default category,
 * switching categories, switching while a page loads, and a server that is down. Pages hold ten
 * videos. While more remain, the adapter ends with a loading row whose item aid is -1. Binding
 * that row through getView requests the next page, so bindLoadingRow does what scrolling to the
 * end would.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.settle;
import static com.branetor.walker.TestSupport.startMain;
import static com.branetor.walker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetor.walker.bean.MVListItem;
import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private static MVListItem item(ListView lv, int position) {
		return (MVListItem) lv.getAdapter().getItem(position);
	}

	/** Binds the trailing loading row, as scrolling to it does, and waits for the list to grow. */
	private static void bindLoadingRow(ListView lv) {
		// Captured before binding, so the wait ends on any change to the row count.
		int count = lv.getAdapter().getCount();
		// The last item must be the loading row.
		assertEquals(-1, item(lv, count - 1).aid);
		View row = lv.getAdapter().getView(count - 1, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llBottomloading).getVisibility());
		waitUntil(() -> lv.getAdapter().getCount() != count);
	}

	@Test
	public void homeListPagesThroughCategory21() {
		server();
		MainActivity main = startMain();
		// The requests leave the main thread at its own priority.
		assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
		ListView lv = main.findViewById(R.id.lvMV);
		// First page: ten videos plus the loading row.
		assertEquals(11, lv.getAdapter().getCount());
		// Row 1 is the second video. Its title, spaced artist line and play-count label are
		// checked.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Midnight City", ((TextView) row.findViewById(R.id.tvTitle)).getText());
		assertEquals(" Aria Lane Iris Vale ", ((TextView) row.findViewById(R.id.tvArtist)).getText());
		assertEquals("播放次数:11365", ((TextView) row.findViewById(R.id.tvClickTimes)).getText());
		// The loading footer shows only on the loading row.
		assertEquals(View.GONE, row.findViewById(R.id.llBottomloading).getVisibility());

		// Bound twice before its page arrives, the loading row still adds that page once.
		lv.getAdapter().getView(10, null, lv);
		// The getView just above already started the request. Binding again must not add the page
		// twice, so the count goes from 11 to 21, not 31.
		bindLoadingRow(lv);
		assertEquals(21, lv.getAdapter().getCount());
		// Row 10, once the loading row, now holds the eleventh video.
		assertEquals(11, item(lv, 10).aid);
		// The last page, 6 videos, ends the list with no loading row.
		bindLoadingRow(lv);
		// Lets pending work finish, so a duplicate page would show up before the count check.
		settle();
		// 20 + 6 = 26. The short last page means no loading row follows.
		assertEquals(26, lv.getAdapter().getCount());
		// aids run 1 to 26 in order: no gaps or repeats across pages.
		for (int i = 0; i < 26; i++)
			assertEquals(i + 1, item(lv, i).aid);

		// Position 3 is the fourth video, so the player receives aid 4.
		lv.performItemClick(null, 3, 0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(4, play.getLongExtra("aid", 0));

		// tvRight opens the search screen.
		main.findViewById(R.id.tvRight).performClick();
		assertEquals(SeekActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryTabsReloadTheirCategoryFromPage0() {
		server();
		MainActivity main = startMain();
		ListView lv = main.findViewById(R.id.lvMV);
		main.findViewById(R.id.rlAmerica).performClick();
		// America has four videos, aids 27 to 30. That is fewer than a page, so no loading row
		// follows.
		waitUntil(() -> lv.getAdapter().getCount() == 4);
		assertEquals(27, item(lv, 0).aid);
		// The selected category label uses the current font color; the others use the menu color.
		assertEquals(main.getResources().getColor(R.color.current_font_color),
				((TextView) main.findViewById(R.id.tvAmerica)).getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.scroll_menu_font_color),
				((TextView) main.findViewById(R.id.tvKorea)).getCurrentTextColor());

		main.findViewById(R.id.rlShortMV).performClick();
		// Also waits for the first aid, since this category also has four rows and the count alone
		// would not tell the lists apart.
		waitUntil(() -> lv.getAdapter().getCount() == 4 && item(lv, 0).aid == 39);
		main.findViewById(R.id.rlKorea).performClick();
		// Korea reloads from page 0: 11 rows starting at aid 1, not the extended list.
		waitUntil(() -> lv.getAdapter().getCount() == 11);
		assertEquals(1, item(lv, 0).aid);
	}

	@Test
	public void switchingTabWhileAPageLoadsShowsOnlyTheNewCategory() {
		server();
		MainActivity main = startMain();
		ListView lv = main.findViewById(R.id.lvMV);
		// Binds the loading row to request page 1 of the first category, then switches before that
		// page returns.
		lv.getAdapter().getView(10, null, lv);
		main.findViewById(R.id.rlAmerica).performClick();
		// The list is scrolled before the new category's first page arrives.
		lv.scrollListBy(200);
		waitUntil(() -> lv.getAdapter().getCount() == 4 && item(lv, 0).aid == 27);
		// After settling, the late page of the old category must not have been appended: still
		// four rows ending at aid 30.
		settle();
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals(30, item(lv, 3).aid);
	}

	@Test
	public void serverDownHidesTheLoadingViewAndSaysSo() {
		// Stopped before the activity is built, so its very first request fails.
		AppServer.stop();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The loading view shows during the request and must hide when it fails.
			assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());
			waitUntil(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
			assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
			// No adapter is set when the first page fails.
			assertNull(((ListView) main.findViewById(R.id.lvMV)).getAdapter());
		} finally {
			server();
		}
	}
}
