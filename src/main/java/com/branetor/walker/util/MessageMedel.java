/*
 * Bundles an arbitrary payload object with a Context and a Handler in three public mutable fields.
 */
package com.branetor.walker.util;

import android.content.Context;
import android.os.Handler;

public class MessageMedel {
	public Object o;
	public Context context;
	public Handler handler;
}
