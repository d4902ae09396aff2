/*
 * Creates one shared pool of four worker threads on the first request and returns that same pool
 * on every later request.
 */
package com.branetor.walker.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyExecutorService {
	public static ExecutorService _pool;

	public static ExecutorService getExecutorService() {
		if (_pool == null) {
			_pool = Executors.newFixedThreadPool(4);
		}
		return _pool;
	}
}
