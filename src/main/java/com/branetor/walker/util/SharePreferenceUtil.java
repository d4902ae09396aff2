/*
 * Opens the named SharedPreferences file in private mode and keeps it in sp.
 */
package com.branetor.walker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the SharedPreferences file of the given name.
 */
public class SharePreferenceUtil {
	private SharedPreferences sp;

	public SharePreferenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}
}
