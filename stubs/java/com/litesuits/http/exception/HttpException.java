/* Replacement of LiteHttp (not served by any registry): a failed request. */
package com.litesuits.http.exception;

public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
