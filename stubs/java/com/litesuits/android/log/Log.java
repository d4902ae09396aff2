/* Stand-in for LiteHttp's log helper (not served by any registry): writes to android.util.Log. */
package com.litesuits.android.log;

public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}
}
