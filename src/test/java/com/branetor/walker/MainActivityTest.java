/*
 * Tests MainActivity's bottom navigation. Each tab shows its fragment over a hidden home fragment,
 * and only the pressed tab is highlighted. Tabs replace each other rather than stacking, and Back
 * from a tab returns to home before closing the app. Each test starts the server and builds
 * MainActivity through TestSupport.
 */
package com.branetor.walker;

import static com.branetor.walker.TestSupport.fragment;
import static com.branetor.walker.TestSupport.server;
import static com.branetor.walker.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.branetor.walker.fragment.AlbumFragment;
import com.branetor.walker.fragment.ArtistFragment;
import com.branetor.walker.fragment.SettingFragment;
import com.truewmv.walker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() {
		server();
		main = startMain();
	}

	/**
	 * Idles the main looper after the click, so the fragment transaction has committed before the
	 * assertions.
	 */
	private void tap(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab of the given id is the highlighted one, the other three plain. */
	private void assertHighlighted(int id) {
		// The three arrays are parallel: index i holds tab i, its plain icon and its pressed icon.
		int[] tabs = { R.id.rbHome, R.id.rbRecruit, R.id.rbInterview, R.id.rbFour };
		int[] plain = { R.drawable.bottom_one, R.drawable.bottom_two, R.drawable.bottom_three, R.drawable.bottom_four };
		int[] pressed = { R.drawable.bottom_one_press, R.drawable.bottom_two_press, R.drawable.bottom_three_press,
				R.drawable.bottom_four_press };
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = main.findViewById(tabs[i]);
			int color = tabs[i] == id ? R.color.navigation_current_font_colors : R.color.navigation_default_font_color;
			assertEquals(main.getResources().getColor(color), tab.getCurrentTextColor());
			// Index 1 of the compound drawables is the top one. Its shadow reports which resource
			// it was created from.
			assertEquals(tabs[i] == id ? pressed[i] : plain[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}

	@Test
	public void bottomTabsShowTheirFragmentOverHome() {
		tap(R.id.rbRecruit);
		assertTrue(fragment(main, "AlbumFragment") instanceof AlbumFragment);
		assertTrue(fragment(main, "AlbumFragment").isVisible());
		assertTrue(fragment(main, "home").isHidden());
		assertHighlighted(R.id.rbRecruit);
		// A second tap on the open tab must leave the back stack at two entries.
		tap(R.id.rbRecruit);
		assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

		tap(R.id.rbInterview);
		assertTrue(fragment(main, "artistFragment") instanceof ArtistFragment);
		// The album fragment is removed, not hidden, when another tab opens.
		assertNull(fragment(main, "AlbumFragment"));
		assertHighlighted(R.id.rbInterview);

		tap(R.id.rbFour);
		assertTrue(fragment(main, "SettingFragment") instanceof SettingFragment);
		assertNull(fragment(main, "artistFragment"));
		// The settings fragment sets its own title text.
		assertEquals("设置", ((TextView) fragment(main, "SettingFragment").getView().findViewById(R.id.tvTop)).getText());
		assertHighlighted(R.id.rbFour);

		tap(R.id.rbHome);
		// Home pops back to a single entry and shows the home fragment again.
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(fragment(main, "home").isVisible());
		assertHighlighted(R.id.rbHome);
	}

	@Test
	public void backOnHomeClosesTheApp() {
		tap(R.id.rbRecruit);
		// The first Back pops the tab and shows home without finishing.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		assertTrue(fragment(main, "home").isVisible());

		// The second Back, on home, finishes the activity.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
