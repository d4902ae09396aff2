/*
 * Shows and hides the view with id loading in the current activity. A static map counts
 * outstanding show requests per activity class, so the view hides only after every show has been
 * matched by a dismiss. Showing cancels any pending hide and makes the view consume touches.
 * Hiding is delayed by 500 ms through a Handler and acts on whichever Context was passed in most
 * recently. All exceptions are swallowed.
 */
package com.branetor.walker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.truewmv.walker.R;

import java.util.HashMap;

public class LoadingViewManager {

	/**
	 * Keyed by the context's class name, so two instances of the same activity class share one
	 * counter.
	 */
	static HashMap<String, Integer> lodingmap;

	static Context _context;

	private LoadingViewManager() {
	}

	public static void getProgressDialog(Context context) {
		try {
			_context = context;
			if (lodingmap == null) {
				lodingmap = new HashMap<String, Integer>();
			}

			String clszz_name = context.getClass().getName();
			if (!lodingmap.containsKey(clszz_name)) {
				lodingmap.put(clszz_name, 1);
			} else {
				lodingmap.put(clszz_name, lodingmap.get(clszz_name) + 1);
			}
			createProgressDialog(context);
		} catch (Exception e) {
		}
	}

	public static void dimissProgressDialog(Context context) {
		try {
			_context = context;
			if (lodingmap != null) {

				String clszz_name = context.getClass().getName();

				// A dismiss with no earlier show just records 0 and schedules no hide.
				if (lodingmap.get(clszz_name) == null) {
					lodingmap.put(clszz_name, 0);

				} else {
					lodingmap.put(clszz_name, lodingmap.get(clszz_name) - 1);


					// For example, two shows followed by one dismiss leave the count at 1, so the
					// view stays up. The second dismiss brings it to 0 and schedules the hide.
					if (lodingmap.get(clszz_name) <= 0) {
						timeH.postDelayed(runnable, 500);
						// The same runnable is now queued twice. Whichever copy runs first hides
						// the view, and its removeCallbacks call drops the other copy.
						timeH.postAtTime(runnable, context, SystemClock.uptimeMillis() + 500);
						lodingmap.put(clszz_name, 0);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private static void createProgressDialog(Context context) {
		try {
			_context = context;
			// Cancels a hide that is still pending, so a dismiss followed quickly by a new show
			// keeps the view visible.
			timeH.removeCallbacks(runnable);
			View v = ((Activity) context).findViewById(R.id.loading);
			if (v.getVisibility() != View.VISIBLE) {
				v.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Returning true consumes every touch, so views underneath cannot be
						// tapped while loading is shown.
						return true;
					}
				});
				v.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that initialises this
	 * class.
	 */
	private static Handler timeH = new Handler();

	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				((Activity) _context).findViewById(R.id.loading).setVisibility(
						View.GONE);
				timeH.removeCallbacks(runnable);
			} catch (Exception e) {
			}
		}
	};

}
