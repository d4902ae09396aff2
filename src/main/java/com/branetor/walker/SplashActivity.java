/*
 * Starts the launch screen: it sets up the ad SDK, then runs an update check through ApkUpdate
 * whose callback decides what happens next. The callback's type value picks the outcome: show the
 * spot ad and move to MainActivity after a delay, open a URL, or dismiss the ad. The isBack flag
 * links onBackPressed to the delayed runnable in goToMainActivity, so a back press stops
 * MainActivity from being started.
 */
package com.branetor.walker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.branetor.walker.util.ACache;
import com.branetor.walker.util.ApkUpdate;
import com.branetor.walker.util.ScreenManager;
import com.truewmv.walker.R;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.spot.SpotManager;

public class SplashActivity extends Activity {

	private final int SPLASH_DISPLAY_LENGHT = 1000; // 延迟1秒
	/**
	 * Written by onBackPressed and read by the runnable in goToMainActivity. When it is true, that
	 * runnable still dismisses the ad, applies the transition and finishes, but does not start
	 * MainActivity.
	 */
	private boolean isBack = false;
	private ACache aCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aCache = ACache.get(this);
		ScreenManager.getScreenManager().pushActivity(this);
		setContentView(R.layout.splash);

		// 初始化YouMi
		AdManager.getInstance(SplashActivity.this).init("YOUR_APP_ID", "YOUR_APP_SECRET",
				false);
		// Ad loading begins here, before the update check below, whose callback may call
		// showSpotAds.
		SpotManager.getInstance(SplashActivity.this);
		SpotManager.getInstance(SplashActivity.this).loadSpotAds();
		SpotManager.getInstance(SplashActivity.this).loadSpotAds();
		SpotManager.getInstance(SplashActivity.this).setShowInterval(2);

		// 设置插播广告屏幕方向
		SpotManager.getInstance(this).setSpotOrientation(0);
		OffersManager.getInstance(this).onAppLaunch();
		// MainActivity is reached only when ApkUpdate reports type 0 or 2. For the other types,
		// this activity stays open.
		ApkUpdate apkUpdate = new ApkUpdate(SplashActivity.this,
				new ApkUpdate.UpdateClickEvent() {

					@Override
					public void eventType(int type, String URL) {
						// Types 0 and 2 show the spot ad and move on to MainActivity; 4 only
						// dismisses the ad; 1 and 3 open URL in a browsable activity, ignoring
						// failures to start it.
						switch (type) {
							case 0:
								SpotManager.getInstance(SplashActivity.this).showSpotAds(SplashActivity.this);
								goToMainActivity();
							break;
							case 1:
								try {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.BROWSABLE");
									intent.setData(Uri.parse(URL));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
							case 3:
								try {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									intent.addCategory("android.intent.category.BROWSABLE");
									intent.setData(Uri.parse(URL));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							break;
							case 2:
								SpotManager.getInstance(SplashActivity.this).showSpotAds(SplashActivity.this);
								goToMainActivity();
							break;
							case 4:
								SpotManager.getInstance(SplashActivity.this).disMiss(false);
							break;
						}
					}
				});
		// Starts the check whose result arrives through eventType above.
		apkUpdate.isUpdate();

	}

	/**
	 * Posts a runnable that runs SPLASH_DISPLAY_LENGHT milliseconds (1000) later on a Handler tied
	 * to the calling thread's looper. The spot ad therefore stays up for about a second before it
	 * is dismissed and this activity finishes.
	 */
	private void goToMainActivity() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				SpotManager.getInstance(SplashActivity.this).disMiss(false);
				if (!isBack) {
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
				// The zoom transition is applied even when MainActivity was not started.
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				SplashActivity.this.finish();

			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The flag is set after super.onBackPressed(), which finishes the activity by default. A
		// runnable already posted still runs and sees the flag.
		isBack = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any spot ad still showing once this activity is destroyed.
		SpotManager.getInstance(SplashActivity.this).disMiss(false);
	}
	/**
	 * Reads the app's manifest meta-data entry "BaiduMobAd_CHANNEL" and returns it as a string.
	 * For example, an Integer value 123 yields "123". If the package lookup fails, or metaData is
	 * null so that get throws, the exception is swallowed and the default "000000" is returned.
	 */
	public String getChanel(Context ctx) {
		String CHANNELID = "000000";
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo appInfo;
			appInfo = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			Object channelnumber = appInfo.metaData.get("BaiduMobAd_CHANNEL");
			if (channelnumber != null) {
				CHANNELID = channelnumber.toString();
			}

		} catch (Exception e) {
		}
		return CHANNELID;
	}
}
