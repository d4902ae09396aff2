/* Stand-in for the YouMi ad SDK (an ad service, not rebuilt): shows no ads. */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean isTestModel) {
	}
}
