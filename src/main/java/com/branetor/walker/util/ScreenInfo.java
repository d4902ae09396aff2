/*
 * Returns the default display's metrics for an activity, filled into a new DisplayMetrics on each
 * call.
 */
package com.branetor.walker.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenInfo {

	public static DisplayMetrics getScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
