/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): loads and shows no spot ads. */
package net.youmi.android.spot;

import android.content.Context;

public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void loadSpotAds() {
	}

	public void setShowInterval(int seconds) {
	}

	public void setSpotOrientation(int orientation) {
	}

	public void showSpotAds(Context context) {
	}

	public boolean disMiss(boolean animation) {
		return false;
	}

	public void unregisterSceenReceiver() {
	}
}
