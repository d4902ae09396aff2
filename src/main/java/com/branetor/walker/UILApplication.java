/*
 * Holds process-wide state: a static instance, public location and city fields, a Bitmap and a
 * flag with getters and setters, and a preference helper. onCreate sets the instance, creates the
 * preference helper under the name "city" and configures the ImageLoader singleton.
 */
package com.branetor.walker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.branetor.walker.util.SharePreferenceUtil;

public class UILApplication extends Application {
	/**
	 * Assigned only in onCreate, so getInstance returns null until Application.onCreate has run.
	 */
	private static UILApplication instance;
	private SharePreferenceUtil mSpUtil;
	public boolean isPhoto;
	public Bitmap name;
	/**
	 * Both coordinates start at 0 and are public and unsynchronized, so any caller can overwrite
	 * them.
	 */
	public double curLng = 0;
	public double curLat = 0;
	public String cityNumber = "101010100";
	public String cityName = "北京";

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mSpUtil = new SharePreferenceUtil(this,
				"city");
		// ImageLoader must be initialized before other code uses ImageLoader.getInstance() to load
		// images, so it is done here at process start.
		initImageLoader(getApplicationContext());
	}

	public static UILApplication getInstance() {
		return instance;
	}

	@Override
	public void onTerminate() {
		L.i("Application onTerminate...");
		super.onTerminate();
	}

	public static void initImageLoader(Context context) {
		// Worker threads run at NORM_PRIORITY - 2 (that is, 3), and the memory cache keeps one
		// size per image. Disc cache file names are MD5 hashes, the disc cache is capped at 20 *
		// 1024 * 1024 = 20971520 bytes, and the newest queued request is processed first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheSize(20 * 1024 * 1024)
				.writeDebugLogs() // Remove for release app
				.build();
		ImageLoader.getInstance().init(config);
	}

	public boolean isPhoto() {
		return isPhoto;
	}

	public void setPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}

	public Bitmap getName() {
		return name;
	}

	public void setName(Bitmap name) {
		this.name = name;
	}

	/**
	 * Synchronized so that concurrent callers cannot both create a helper. It is normally already
	 * set by onCreate, so the null branch matters only if this is called earlier.
	 */
	public synchronized SharePreferenceUtil getSharePreferenceUtil() {
		if (mSpUtil == null)
			mSpUtil = new SharePreferenceUtil(this,
					"city");
		return mSpUtil;
	}

}
