/*
 * Replacement of LiteHttp (not served by any registry): an HTTP client over HttpURLConnection.
 * GET sends the headers as headers and the params as a query string, with no body; POST sends the
 * multipart body.
 */
package com.litesuits.http;

import android.content.Context;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.Request;
import com.litesuits.http.request.param.HttpMethod;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class LiteHttpClient {
	private static LiteHttpClient instance;

	public static synchronized LiteHttpClient getInstance(Context context) {
		if (instance == null)
			instance = new LiteHttpClient();
		return instance;
	}

	/** Runs the request on this thread; a failure gives a Response with a null string. */
	public Response execute(Request req) {
		try {
			StringBuilder url = new StringBuilder(req.getUrl());
			if (req.getMethod() == HttpMethod.Get) {
				char sep = url.indexOf("?") < 0 ? '?' : '&';
				for (Map.Entry<String, String> e : req.getParamMap().entrySet()) {
					url.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					sep = '&';
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			for (Map.Entry<String, String> e : req.getHeaders().entrySet())
				conn.setRequestProperty(e.getKey(), e.getValue());
			if (req.getMethod() == HttpMethod.Post) {
				conn.setRequestMethod("POST");
				if (req.getHttpBody() != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", req.getHttpBody().getContentType());
					OutputStream out = conn.getOutputStream();
					req.getHttpBody().writeTo(out);
					out.close();
				}
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			return new Response(body.toString("UTF-8"), null);
		} catch (Exception e) {
			return new Response(null, new HttpException(e));
		}
	}
}
