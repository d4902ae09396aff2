package com.branetor.walker.util;

public class MyThread extends Thread {

	/**
	 * Sets the lowest priority on this thread, not on the thread that runs this constructor.
	 */
	public MyThread() {
		setPriority(Thread.MIN_PRIORITY);
	}
}
