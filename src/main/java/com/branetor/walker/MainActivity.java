/*
 * Hosts one fragment container with a bottom bar of four buttons. A home fragment is added first
 * as the bottom back-stack entry. The other three buttons pop the stack back down to home, hide it
 * and add their own fragment on top, so normally one fragment sits over home. Back while home is
 * visible closes the tracked activities except the splash one and finishes; otherwise back pops
 * the top fragment. The lifecycle hooks report resume and pause to a stats service and set up and
 * release the ad managers.
 */
package com.branetor.walker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.branetor.walker.fragment.AlbumFragment;
import com.branetor.walker.fragment.ArtistFragment;
import com.branetor.walker.fragment.HomeFragment;
import com.branetor.walker.fragment.SettingFragment;
import com.branetor.walker.util.ScreenManager;
import com.truewmv.walker.R;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends FragmentActivity {
	/**
	 * Set in onCreate before initFragment and the click listeners, since both read it.
	 */
	private FragmentManager fMgr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registers this activity with the shared activity stack, which onBackPressed later uses
		// to close all but the splash activity.
		ScreenManager.getScreenManager().pushActivity(MainActivity.this);
		fMgr = getSupportFragmentManager();
		initFragment();
		dealBottomButtonsClickEvent();
		// Ad setup runs after the layout and fragments are in place. Spot ads are loaded here, and
		// their screen receiver is unregistered in onDestroy.
		AdManager.getInstance(MainActivity.this).init("YOUR_YOUMI_APP_ID",
				"YOUR_YOUMI_APP_SECRET", false);
		SpotManager.getInstance(MainActivity.this);
		SpotManager.getInstance(MainActivity.this).loadSpotAds(); 
	}

	private void initFragment() {
		FragmentTransaction ft = fMgr.beginTransaction();
		HomeFragment homeFragment = new HomeFragment();
		// Home is added rather than replaced, under tag "home", and becomes back-stack entry 1,
		// which popAllFragmentsExceptTheBottomOne leaves in place.
		ft.add(R.id.fragmentRoot, homeFragment, "home");
		ft.addToBackStack("home");
		ft.commit();
	}

	private void dealBottomButtonsClickEvent() {
		findViewById(R.id.rbHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when home is missing or hidden. Popping the top fragment's transaction
				// also reverses its hide of home, so home shows again.
				if (fMgr.findFragmentByTag("home") == null
						|| !fMgr.findFragmentByTag("home").isVisible()) {
					popAllFragmentsExceptTheBottomOne();
				}
			}
		});

		findViewById(R.id.rbRecruit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The tag check stops a second AlbumFragment from being stacked while one is
					// already visible.
					if (fMgr.findFragmentByTag("AlbumFragment") == null
							|| !fMgr.findFragmentByTag("AlbumFragment")
									.isVisible()) {
						popAllFragmentsExceptTheBottomOne();
						FragmentTransaction ft = fMgr.beginTransaction();
						// Home must be hidden because add lays the new fragment over it in the
						// same container.
						ft.hide(fMgr.findFragmentByTag("home"));
						AlbumFragment sf = new AlbumFragment();
						ft.add(R.id.fragmentRoot, sf, "AlbumFragment");
						ft.addToBackStack("AlbumFragment");
						ft.commit();
					}
				} catch (Exception e) {
				}
			}
		});
		findViewById(R.id.rbInterview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (fMgr.findFragmentByTag("artistFragment") == null
							|| !fMgr.findFragmentByTag("artistFragment")
									.isVisible()) {
						popAllFragmentsExceptTheBottomOne();
						FragmentTransaction ft = fMgr.beginTransaction();
						ft.hide(fMgr.findFragmentByTag("home"));
						ArtistFragment sf = new ArtistFragment();
						ft.add(R.id.fragmentRoot, sf, "artistFragment");
						ft.addToBackStack("artistFragment");
						ft.commit();
					}
				} catch (Exception e) {
				}
			}
		});
		findViewById(R.id.rbFour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (fMgr.findFragmentByTag("SettingFragment") == null
							|| !fMgr.findFragmentByTag("SettingFragment")
									.isVisible()) {
						popAllFragmentsExceptTheBottomOne();
						FragmentTransaction ft = fMgr.beginTransaction();
						ft.hide(fMgr.findFragmentByTag("home"));
						SettingFragment sf = new SettingFragment();
						ft.add(R.id.fragmentRoot, sf, "SettingFragment");
						ft.addToBackStack("SettingFragment");
						ft.commit();
					}
				} catch (Exception e) {
				}
			}
		});

	}

	public void popAllFragmentsExceptTheBottomOne() {
		// One pop per entry above the bottom one: 3 entries give 2 pops. With 1 or 0 entries,
		// count is 0 or -1 and the loop does not run.
		int count = fMgr.getBackStackEntryCount() - 1;
		for (int i = 0; i < count; i++) {
			fMgr.popBackStack();
		}
	}

	@Override
	public void onBackPressed() {
		// Back on home closes the other tracked activities and finishes here, instead of popping
		// home's own entry and leaving the container empty.
		if (fMgr.findFragmentByTag("home") != null
				&& fMgr.findFragmentByTag("home").isVisible()) {
			try {
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						SplashActivity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		} else {
			// Another fragment is showing, so the default pops its transaction, which removes it
			// and shows home again.
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// The offers manager is told the app is exiting on every pause, not only when the app
		// finishes.
		OffersManager.getInstance(this).onAppExit();
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy while the activity is still valid.
		SpotManager.getInstance(MainActivity.this).unregisterSceenReceiver();
		super.onDestroy();
	}
}
