/* Replacement of LiteHttp (not served by any registry): the body of a finished request, or why it failed. */
package com.litesuits.http.response;

import com.litesuits.http.exception.HttpException;

public class Response {
	private final String string;
	private final HttpException exception;

	public Response(String string, HttpException exception) {
		this.string = string;
		this.exception = exception;
	}

	/** The body as text; null when the request failed. */
	public String getString() {
		return string;
	}

	public HttpException getException() {
		return exception;
	}
}
