/*
 * Shows a long-duration Toast with the given text and ignores any exception raised while making or
 * showing it.
 */
package com.branetor.walker.util;

import android.content.Context;
import android.widget.Toast;

public class MentionUtil {
	
	public static void showToast(Context context, String info){
		try{
			Toast.makeText(context, info, Toast.LENGTH_LONG).show();
		}catch (Exception e) {
		}
	}
}
