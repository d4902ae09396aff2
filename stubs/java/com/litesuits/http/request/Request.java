/* Replacement of LiteHttp (not served by any registry): what to send, and where. */
package com.litesuits.http.request;

import com.litesuits.http.request.content.MultipartBody;
import com.litesuits.http.request.param.HttpMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
	private final String url;
	private HttpMethod method = HttpMethod.Get;
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private Map<String, String> paramMap = new LinkedHashMap<String, String>();
	private MultipartBody httpBody;

	public Request(String url) {
		this.url = url;
	}

	public Request setMethod(HttpMethod method) {
		this.method = method;
		return this;
	}

	public Request setHttpBody(MultipartBody httpBody) {
		this.httpBody = httpBody;
		return this;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setParamMap(Map<String, String> paramMap) {
		this.paramMap = paramMap;
	}

	public String getUrl() {
		return url;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public MultipartBody getHttpBody() {
		return httpBody;
	}
}
