/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): shows no offers. */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
	private static final OffersManager instance = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return instance;
	}

	public void onAppLaunch() {
	}

	public void onAppExit() {
	}
}
