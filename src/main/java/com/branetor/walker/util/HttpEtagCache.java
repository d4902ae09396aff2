/*
 * Pairs an HTTP ETag value with the cached content stored alongside it.
 */
package com.branetor.walker.util;


public class HttpEtagCache {

	public String eTag;

	public String cacheContent;

}
