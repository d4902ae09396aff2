/* Replacement of LiteHttp (not served by any registry): runs a request off the calling thread. */
package com.litesuits.http.async;

import com.litesuits.http.LiteHttpClient;
import com.litesuits.http.request.Request;
import com.litesuits.http.response.handler.HttpModelHandler;

public class HttpAsyncExecutor {
	private final LiteHttpClient client;

	private HttpAsyncExecutor(LiteHttpClient client) {
		this.client = client;
	}

	public static HttpAsyncExecutor newInstance(LiteHttpClient client) {
		return new HttpAsyncExecutor(client);
	}

	public void execute(final Request req, final HttpModelHandler<?> handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.handle(client.execute(req));
			}
		}).start();
	}
}
