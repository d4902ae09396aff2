/*
 * Carries background request results back to the thread that built the controller, since both
 * Handlers use that thread's Looper. sendMessageHandler wraps the context, payload and target
 * Handler in a MessageMedel and posts it to one of two Handlers, chosen by whether the result is
 * null. Both Handlers dismiss the progress dialog for that context first.
 */
package com.branetor.walker.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.branetor.walker.util.LoadingViewManager;
import com.branetor.walker.util.MentionUtil;
import com.branetor.walker.util.MessageMedel;

public class BaseController {
	/**
	 * Null-result path: after dismissing the dialog it shows a network-error toast, and the
	 * caller's Handler receives no message.
	 */
	private Handler errorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageMedel mm = (MessageMedel) msg.obj;
			LoadingViewManager.dimissProgressDialog(mm.context);
			MentionUtil.showToast(mm.context, "网络异常,请稍后重试");
		}
	};
	private Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MessageMedel mm = (MessageMedel) msg.obj;
			LoadingViewManager.dimissProgressDialog(mm.context);
			// The caller's Handler gets a fresh Message whose obj is the parsed result itself, not
			// the MessageMedel wrapper.
			Message message = Message.obtain();
			message.obj = mm.o;
			mm.handler.sendMessage(message);
		}
	};

	public BaseController() {
		if (errorHandler == null)
			errorHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Activity contxt = (Activity) msg.obj;
					contxt.finish();
				}
			};
	}

	private void sendMessage(Context context, Object o, Handler handler) {
		MessageMedel mm = new MessageMedel();
		mm.handler = handler;
		mm.o = o;
		mm.context = context;
		Message msg = Message.obtain();
		msg.obj = mm;
		successHandler.sendMessage(msg);
	}

	private void sendMessage(Context context, Handler handler) {
		MessageMedel mm = new MessageMedel();
		mm.handler = handler;
		mm.context = context;
		Message msg = Message.obtain();
		msg.obj = mm;
		errorHandler.sendMessage(msg);
	}

	protected void sendMessageHandler(Object obj, Context context, Handler handler) {
		if (obj == null)
			sendMessage(context, errorHandler);

		else
			sendMessage(context, obj, handler);
	}

}
