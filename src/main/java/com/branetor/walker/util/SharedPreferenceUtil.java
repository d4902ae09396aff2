/*
 * Reads and writes string and boolean values in a single private preferences file named
 * sharedpreference_id, fetching it through the Context on every call. Login state is the boolean
 * stored under the key is_login.
 */
package com.branetor.walker.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

	public static boolean isLogin(Context context) {
		SharedPreferences sp = getUserSharePrerences(context);
		// Returns false if is_login has never been stored.
		return sp.getBoolean("is_login", false);
	}

	public static SharedPreferences getUserSharePrerences(Context context) {
		return context.getSharedPreferences("sharedpreference_id",
				Context.MODE_PRIVATE);
	}

	public static void putInfoString(Context context, String key, String info) {
		SharedPreferences sp = getUserSharePrerences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, info);
		// commit writes synchronously, blocking the calling thread until the value is saved, and
		// its success result is ignored.
		editor.commit();
	}

	public static String getInfoString(Context context, String key) {
		SharedPreferences sp = getUserSharePrerences(context);
		// A missing key returns an empty string rather than null.
		return sp.getString(key, "");
	}

	public static void putInfoBoolean(Context context, String key, boolean flag) {
		SharedPreferences sp = getUserSharePrerences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, flag);
		editor.commit();
	}

	/**
	 * flag is the value returned when the key is absent.
	 */
	public static boolean getInfoBoolean(Context context, String key,
			boolean flag) {
		SharedPreferences sp = getUserSharePrerences(context);
		return sp.getBoolean(key, flag);
	}

}
