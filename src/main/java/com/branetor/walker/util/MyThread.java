package com.branetor.walker.util;

public class MyThread extends Thread {

	/**
	 * Sets the lowest priority on the thread that runs this constructor.
	 */
	public MyThread() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
	}
}
