/*
 * Network and display helpers. encode applies UTF-8 URL encoding. post sends a form body over
 * HttpURLConnection and reads the whole reply. dip2px converts dp to pixels using the screen
 * density.
 */
package com.branetor.walker.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Common {

	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Posts the map as a form, key=value joined by '&' with the values as given (callers encode
	 * them), and returns the body; null when the request fails.
	 */
	public static String post(String url, Map<String, String> map, Context context) {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			// The separator goes only between pairs: {a=1, b=2} gives "a=1&b=2". An empty map
			// posts an empty body.
			if (form.length() > 0)
				form.append('&');
			form.append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 10 s. Hitting either throws, which ends in the null return.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream. It never returns 0 with a 4096-byte buffer, so the
			// loop ends only there.
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			// An error status of 400 or above makes getInputStream throw, which also returns null.
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// The + 0.5f rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5 is 8.0,
		// giving 8.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
