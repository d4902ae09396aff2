/*
 * Tests the feedback page opened from the settings tab. Text is sent and recorded by the server,
 * blank text is refused, and the page stays when the server is down. openFeedBack taps the fourth
 * bottom tab and then the feedback entry, idling the main looper after each tap so the fragment
 * transactions commit. submit fills the page's field and clicks its btn_back view, which sends the
 * text.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.fragment;
import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.startMain;
import static com.branetor.walker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.branetor.walker.fragment.FeedBackFragment;
import com.branetor.walker.util.FragmentFlagNameList;
import com.truewmv.walker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	/** MainActivity with the feedback page opened from the settings tab. */
	private static MainActivity openFeedBack() {
		MainActivity main = startMain();
		main.findViewById(R.id.rbFour).performClick();
		// Fragment transactions commit asynchronously on the main looper, so it is idled before
		// the fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		fragment(main, "SettingFragment").getView().findViewById(R.id.tvFeedBack).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT) instanceof FeedBackFragment);
		// The settings tab hides the bottom bar while the feedback page is open.
		assertEquals(View.GONE, main.findViewById(R.id.bottomList).getVisibility());
		return main;
	}

	private static void submit(MainActivity main, String text) {
		// Looked up by tag each time, since SettingFragment adds this page under that tag.
		View page = fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT).getView();
		((EditText) page.findViewById(R.id.etFeedInfo)).setText(text);
		page.findViewById(R.id.btn_back).performClick();
	}

	@Test
	public void feedbackIsSentRecordedAndThanked() {
		AppServer server = server();
		MainActivity main = openFeedBack();
		// Padded with spaces. The wait below looks for the unpadded text in the server's feedback.
		submit(main, " 希望多一些现场视频 ");
		// Both must hold: the server has the text, and the page is gone, having been popped after
		// the send succeeded.
		waitUntil(() -> server.feedback.contains("希望多一些现场视频")
				&& fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT) == null);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		Fragment settings = fragment(main, "SettingFragment");
		// Popping the page shows settings again, and its onHiddenChanged restores the bottom bar
		// checked next.
		assertTrue(settings.isVisible());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottomList).getVisibility());
	}

	@Test
	public void feedbackThatFailsToSendIsNotThanked() {
		server();
		MainActivity main = openFeedBack();
		// Stopped only after the page is open, so only the send fails. The finally block restarts
		// it for later tests.
		AppServer.stop();
		try {
			submit(main, "希望多一些现场视频");
			waitUntil(() -> "网络异常,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			// One more second of looper time lets any later toast or page close happen. The error
			// toast must still be the latest.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast());
			View page = fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT).getView();
			assertTrue(page.isShown());
			// The typed text is kept after a failure, so it can be sent again.
			assertEquals("希望多一些现场视频", ((EditText) page.findViewById(R.id.etFeedInfo)).getText().toString());
		} finally {
			server();
		}
	}

	@Test
	public void blankFeedbackIsRefused() {
		AppServer server = server();
		// Counted first, so the final check looks only at what this test adds.
		int before = server.feedback.size();
		MainActivity main = openFeedBack();
		submit(main, "  ");
		// A refusal gives nothing to wait on, so a fixed second of looper time is run instead.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT).isVisible());
		assertEquals(before, server.feedback.size());

		// ivBack pops the page without sending. Settings then shows again with the bottom bar
		// visible.
		fragment(main, FragmentFlagNameList.FEEDBACKFRAGMENT).getView().findViewById(R.id.ivBack).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment(main, "SettingFragment").isVisible());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottomList).getVisibility());
	}
}
