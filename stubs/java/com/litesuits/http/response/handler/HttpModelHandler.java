/* Replacement of LiteHttp (not served by any registry): the callbacks of an asynchronous request. */
package com.litesuits.http.response.handler;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.response.Response;

public abstract class HttpModelHandler<T> {
	protected abstract void onSuccess(T data, Response res);

	protected abstract void onFailure(HttpException e, Response res);

	@SuppressWarnings("unchecked")
	public void handle(Response res) {
		if (res.getException() == null)
			onSuccess((T) res.getString(), res);
		else
			onFailure(res.getException(), res);
	}
}
