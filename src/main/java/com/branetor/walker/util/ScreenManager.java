/*
 * Lazily created singleton holding a stack of activities. pushActivity records one activity, and
 * popAllActivityExceptOne finishes the ones above a given class.
 */
package com.branetor.walker.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Records the app's activities in the order they were opened.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		if (instance == null)
			instance = new ScreenManager();
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * Finishes the recorded activities from the newest down, stopping at the first of class cls.
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Stops at the newest instance of cls, leaving it and everything older in place. With no
		// such instance, the stack is emptied and every recorded activity is finished. Popped
		// activities are no longer referenced.
		while (!activityStack.isEmpty() && !activityStack.peek().getClass().equals(cls)) {
			activityStack.pop().finish();
		}
	}
}
