/*
 * Tests the search screens and the player. SeekActivity is tested for keyword and typed searches,
 * saved history, blank text and the clear icon. SeekResultListActivity is tested for paged results
 * for a word. VideoViewPlayingActivity is tested for loading and starting the link for an aid.
 * Each search is checked through the intent it starts for the result screen.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.settle;
import static com.branetor.walker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.branetor.walker.bean.MVListItem;
import com.custom.vg.list.CustomListView;
import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchAndPlayTest {

	/** SeekActivity with all of its keyword requests answered. */
	private static SeekActivity startSeek() {
		server();
		SeekActivity seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
		CustomListView keywords = seek.findViewById(R.id.sexangleView);
		// Five children is the server's keyword count, and the loading view going GONE marks the
		// requests as done.
		waitUntil(() -> keywords.getChildCount() == 5 && seek.findViewById(R.id.loading).getVisibility() == View.GONE);
		return seek;
	}

	private static String searchedWord(SeekActivity seek) {
		// Consumes the recorded intent, so each search is read exactly once.
		Intent next = shadowOf(seek).getNextStartedActivity();
		assertEquals(SeekResultListActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("keyWordText");
	}

	private static void search(SeekActivity seek, String text) {
		((EditText) seek.findViewById(R.id.etSearch)).setText(text);
		seek.findViewById(R.id.tvSeek).performClick();
	}

	@Test
	public void searchesFromAKeywordAndFromTypedTextSavingTheHistory() {
		SeekActivity seek = startSeek();
		CustomListView keywords = seek.findViewById(R.id.sexangleView);
		// Child 1 is the second keyword, and tapping it searches that word directly.
		assertEquals("Summer", ((TextView) keywords.getChildAt(1)).getText());
		keywords.getChildAt(1).performClick();
		assertEquals("Summer", searchedWord(seek));

		// Surrounding spaces are trimmed before the search starts.
		search(seek, "  Love ");
		assertEquals("Love", searchedWord(seek));
		search(seek, "Night");
		// After Love, Night and Love, the history is "Love,Night,". The newest word comes first, a
		// repeat moves to the front rather than appearing twice, and each word ends with a comma.
		// The tapped keyword is not recorded.
		search(seek, "Love");
		assertEquals("Love,Night,", seek.getSharedPreferences(SeekActivity.SEARCH_HISTORY, Context.MODE_PRIVATE)
				.getString(SeekActivity.SEARCH_HISTORY, null));
	}

	@Test
	public void blankTextOnlyToastsAndTheClearIconEmptiesTheField() {
		SeekActivity seek = startSeek();
		search(seek, "   ");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// Blank text starts no result screen.
		assertNull(shadowOf(seek).getNextStartedActivity());

		View clear = seek.findViewById(R.id.ivDeleteText);
		// The clear icon shows while the field has text, here only spaces.
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", ((EditText) seek.findViewById(R.id.etSearch)).getText().toString());
		// Emptying the field hides the icon again.
		assertEquals(View.GONE, clear.getVisibility());

		seek.findViewById(R.id.ivBack).performClick();
		assertTrue(seek.isFinishing());
	}

	@Test
	public void resultsArePagedMatchesOfTheWord() {
		server();
		Intent intent = new Intent().putExtra("keyWordText", "in");
		SeekResultListActivity results = Robolectric.buildActivity(SeekResultListActivity.class, intent).setup().get();
		assertEquals("in", ((TextView) results.findViewById(R.id.tvTop)).getText());
		// The word is shown as the title before any result arrives.
		ListView lv = results.findViewById(R.id.lvMV);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 11);
		// The first match is aid 6; row 10 is the loading row.
		assertEquals(6, ((MVListItem) lv.getAdapter().getItem(0)).aid);
		// Bound twice before its page arrives, the loading row still adds the last page once.
		lv.getAdapter().getView(10, null, lv);
		lv.getAdapter().getView(10, null, lv);
		// Ten results plus the three on the last page make 13, with no loading row. A doubled load
		// would give 16.
		waitUntil(() -> lv.getAdapter().getCount() == 13);
		settle();
		assertEquals(13, lv.getAdapter().getCount());

		// Position 12 is the last result, and its aid goes to the player.
		lv.performItemClick(null, 12, 0);
		Intent play = shadowOf(results).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(((MVListItem) lv.getAdapter().getItem(12)).aid, play.getLongExtra("aid", 0));
	}

	@Test
	public void playerPlaysTheServersLinkForTheAid() {
		server();
		// Put as a long, because the player reads it with getLongExtra.
		Intent intent = new Intent().putExtra("aid", 12L);
		VideoViewPlayingActivity player = Robolectric.buildActivity(VideoViewPlayingActivity.class, intent).setup().get();
		VideoView video = player.findViewById(R.id.videoView);
		// The URI is set only once the detail response arrives, from its mp4link.
		waitUntil(() -> "http://vod.musicvideo.example:8090/mp4/12.mp4".equals(shadowOf(video).getVideoURIString()));
		// The handler also started playback.
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}
}
