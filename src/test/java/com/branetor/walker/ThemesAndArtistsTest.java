/*
 * Drives MainActivity against the local AppServer: each test opens a tab, waits for its first
 * page, checks the title, a row image's size and that binding the last item loads page 1, then
 * taps an entry and checks the video list, the player intent and the way back through
 * assertVideoList.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.fragment;
import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.settle;
import static com.branetor.walker.TestSupport.startMain;
import static com.branetor.walker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branetor.walker.bean.AlbumListItem;
import com.branetor.walker.bean.ArtistItem;
import com.branetor.walker.bean.MVListItem;
import com.branetor.walker.util.Common;
import com.branetor.walker.util.ScreenInfo;
import com.huewu.pla.lib.MultiColumnListView;
import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesAndArtistsTest {

	/**
	 * Runs only the tasks already due on the paused main looper, without moving its clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView title(Fragment f) {
		return f.getView().findViewById(R.id.tvTop);
	}

	/** The opened video list shows the given title and videos; a tapped row opens the player. */
	private static void assertVideoList(MainActivity main, Fragment list, String title, long firstAid) {
		ListView lvMV = list.getView().findViewById(R.id.lvMV);
		waitUntil(() -> lvMV.getAdapter() != null);
		assertEquals(title, title(list).getText());
		assertEquals(firstAid, ((MVListItem) lvMV.getAdapter().getItem(0)).aid);
		// With a null view, performItemClick calls the list's item listener for row 0, and
		// Robolectric records the startActivity that listener makes.
		lvMV.performItemClick(null, 0, 0);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		// 0 is the default for a missing extra, so firstAid must not be 0 for this check to tell
		// anything.
		assertEquals(firstAid, play.getLongExtra("aid", 0));

		list.getView().findViewById(R.id.ivBack).performClick();
		idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottomList).getVisibility());
	}

	@Test
	public void themesPageAndOpenTheirVideos() {
		server();
		MainActivity main = startMain();
		main.findViewById(R.id.rbRecruit).performClick();
		idle();
		Fragment themes = fragment(main, "AlbumFragment");
		assertEquals("专题", title(themes).getText());
		ListView lvAlbum = themes.getView().findViewById(R.id.lvAlbum);
		// The first page's 10 themes plus the loading row at position 10.
		waitUntil(() -> lvAlbum.getAdapter() != null && lvAlbum.getAdapter().getCount() == 11);
		View row = lvAlbum.getAdapter().getView(0, null, lvAlbum);
		assertEquals("夏日清凉", ((TextView) row.findViewById(R.id.tvTitle)).getText());
		// Width less twice Common.dip2px(main, 10f), divided by 3: a 480 px width with 15 px gives
		// (480 - 30) / 3 = 150.
		int height = (ScreenInfo.getScreenInfo(main).widthPixels - Common.dip2px(main, 10f) * 2) / 3;
		waitUntil(() -> row.findViewById(R.id.ivAlbumPhoto).getLayoutParams().height == height);
		// Binding position 10 is what asks for the next page; the returned view itself is dropped.
		lvAlbum.getAdapter().getView(10, null, lvAlbum);
		// Page 1 holds one theme, so it takes the loading row's place and the count stays 11.
		waitUntil(() -> ((AlbumListItem) lvAlbum.getAdapter().getItem(10)).themeid == 11);
		// The last page ends the list with no loading row.
		assertEquals(11, lvAlbum.getAdapter().getCount());

		// The title and aid expected below follow stubs/server-data.json; change them together.
		lvAlbum.performItemClick(null, 1, 0);
		idle();
		assertTrue(themes.isHidden());
		assertVideoList(main, fragment(main, "AlbumMvListFragment"), "深夜电台", 1);
		assertTrue(themes.isVisible());
	}

	@Test
	public void artistsPageAndOpenTheirVideos() {
		server();
		MainActivity main = startMain();
		main.findViewById(R.id.rbInterview).performClick();
		// The grid binds every item, the loading one too, so it loads the next page by itself; here
		// the loading item is bound once more before that page arrives. Run one task at a time, the
		// first page's shows the grid before the next page's reply can run.
		long end = System.currentTimeMillis() + 20000;
		// Looked up each turn: until the tab switch's tasks run, the tag has no fragment, or the
		// fragment has no view.
		while (fragment(main, "artistFragment") == null || fragment(main, "artistFragment").getView() == null
				|| ((MultiColumnListView) fragment(main, "artistFragment").getView().findViewById(R.id.gvArtist)).getAdapter() == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Fragment artists = fragment(main, "artistFragment");
		assertEquals("歌手", title(artists).getText());
		MultiColumnListView grid = artists.getView().findViewById(R.id.gvArtist);
		assertEquals(11, grid.getAdapter().getCount());
		grid.getAdapter().getView(10, null, grid);
		// Page 1 brings two artists and drops the loading item: 10 + 2 = 12.
		waitUntil(() -> grid.getAdapter().getCount() == 12);
		// Time for any second request from the twice-bound loading item to land; the count must
		// still be 12.
		settle();
		assertEquals(12, grid.getAdapter().getCount());
		for (int i = 0; i < 12; i++)
			assertEquals(i + 1, ((ArtistItem) grid.getAdapter().getItem(i)).artistid);
		// getChildAt(i) is item i because the grid adds one child per item, in adapter order.
		assertEquals("Aria Lane", ((TextView) grid.getChildAt(0).findViewById(R.id.tvArtistName)).getText());
		int side = (ScreenInfo.getScreenInfo(main).widthPixels - Common.dip2px(main, 10f) * 2) / 2;
		View image = grid.getChildAt(0).findViewById(R.id.ivArtist);
		waitUntil(() -> image.getLayoutParams().width == side && image.getLayoutParams().height == side);

		// The click listener the grid set on child 2 reports position 2 to the fragment's item
		// listener.
		grid.getChildAt(2).performClick();
		idle();
		assertTrue(artists.isHidden());
		assertVideoList(main, fragment(main, "ArtistMvListFragment"), "Chen Yu", 12);
	}
}
