/*
 * get builds a fresh ACache on each call, for an "ACache" folder under the app's cache dir, and
 * creates that folder if it is absent.
 */
package com.branetor.walker.util;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache, a folder of the cache dir.
 */
public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		// The result is ignored; mkdirs also returns false when the folder already exists.
		cacheDir.mkdirs();
	}

	public static ACache get(Context ctx) {
		return new ACache(new File(ctx.getCacheDir(), "ACache"));
	}
}
