/*
 * Version check run off the main thread. isUpdate reads this package's versionName, queries
 * CHECKVERSION through CommonDao on the shared executor, and posts the outcome back to the thread
 * that called it. The callback and the dialog both run on that thread.
 */
package com.branetor.walker.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.branetor.walker.bean.UpdateResp;
import com.branetor.walker.dao.CommonDao;

/**
 * Asks the server whether a newer version than this one exists. No update, or a failed request,
 * gives type 0; an update shows the notes in a dialog, whose update button gives type 3 with the
 * download URL and whose later button gives type 2.
 */
public class ApkUpdate {
	private final Context context;
	private final UpdateClickEvent event;

	public interface UpdateClickEvent {
		void eventType(int type, String URL);
	}

	public ApkUpdate(Context context, UpdateClickEvent event) {
		this.context = context;
		this.event = event;
	}

	public void isUpdate() {
		// Bound to the calling thread's Looper, so isUpdate must be called from a Looper thread
		// such as the main thread for the result to come back there.
		final Handler handler = new Handler();
		MyExecutorService.getExecutorService().execute(new Runnable() {
			@Override
			public void run() {
				UpdateResp resp = null;
				// Any exception here leaves resp null. A missing package entry and a failed
				// request both count, and the posted step treats null as no update.
				try {
					String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					resp = CommonDao.get(XiaoMeiApi.CHECKVERSION + version, context, UpdateResp.class);
				} catch (Exception e) {
				}
				// Copied into a final local so the posted Runnable can read it.
				final UpdateResp result = resp;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the handler's thread, because the dialog and the callbacks touch
						// the UI.
						if (result == null || !result.needUpdate)
							event.eventType(0, null);
						else
							showDialog(result);
					}
				});
			}
		});
	}

	private void showDialog(final UpdateResp resp) {
		// setCancelable(false) keeps the dialog up until a button is pressed, so the callback
		// always receives 3 or 2.
		new AlertDialog.Builder(context).setTitle("发现新版本 " + resp.lastest).setMessage(resp.notes)
				.setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.eventType(3, resp.url);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.eventType(2, null);
					}
				}).show();
	}
}
