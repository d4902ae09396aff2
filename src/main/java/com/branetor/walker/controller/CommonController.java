/*
 * Lazily created singleton that runs server calls from CommonDao or Common on the shared executor
 * instead of the calling thread. Most variants open a progress dialog for the context and then, in
 * the worker, call the DAO. Any exception is swallowed, and the result is handed to
 * sendMessageHandler, which dismisses the dialog and posts to the caller's Handler; a failure
 * produces a null result. Variants differ in the DAO method they use. They also differ in whether
 * a dialog opens (always, never, or only for page 0) and whether a result comes back through a
 * Handler, through a callback, or not at all.
 */
package com.branetor.walker.controller;

import android.content.Context;
import android.os.Handler;

import com.branetor.walker.bean.UploadImageInfo;
import com.branetor.walker.dao.CommonDao;
import com.branetor.walker.util.Common;
import com.branetor.walker.util.LoadingViewManager;
import com.branetor.walker.util.MyExecutorService;
import com.branetor.walker.util.MyThread;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 和服务器交互的控制类
 */
public class CommonController extends BaseController {
	private static CommonController instance = null;

	private CommonController() {
	}

	/**
	 * Created on the first call and kept for the process, so the inherited Handlers stay bound to
	 * the Looper of that first caller's thread.
	 */
	public static CommonController getInstance() {
		if (instance == null)
			instance = new CommonController();
		return instance;
	}

	/**
	 * Opens a dialog, then posts through CommonDao.post, which adds the stored uid and a token
	 * part to a multipart body.
	 */
	public <T> void post(final String url, final LinkedHashMap<String, String> map, final Context context, final Handler handler, final Class<T> type) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.post(url, map, context, type);
				} catch (Exception e) {
				} finally {
					// Runs after success or a swallowed exception; a null obj selects the error
					// path, which also dismisses the dialog opened above.
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Same multipart post with uid and token, but no dialog is opened before the call.
	 */
	public <T> void postNoProgressDialog(final String url, final LinkedHashMap<String, String> map, final Context context, final Handler handler, final Class<T> type) {
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.post(url, map, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Sends map as given, so no uid is added, though postRequest still appends the token part.
	 */
	public <T> void postNoToken(final String url, final LinkedHashMap<String, String> map, final Context context, final Handler handler, final Class<T> type) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.postNoToken(url, map, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * The response from Common.post is discarded and no message is sent, so the caller gets
	 * neither a result nor an error.
	 */
	public <T> void post(final String url, final Map<String, String> map, final Context context, final Handler handler) {
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				try {
					Common.post(url, map, context);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Only the first page, page 0, shows a dialog, so later pages load without one. This goes
	 * through Common.post instead of the multipart path.
	 */
	public <T> void post(final String url, final LinkedHashMap<String, String> map, final Context context, final int pagerIndex, final Handler handler, final Class<T> type) {
		if (pagerIndex == 0)
			LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					// postNomal adds the uid, then parses the string returned by Common.post with
					// Gson.
					obj = CommonDao.postNomal(url, map, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * No dialog and no Handler: the outcome reaches asyncEvent from the lite-http async callbacks,
	 * and this catch only covers building and starting the request.
	 */
	public <T> void postAsync(final String url, final LinkedHashMap<String, String> map, final Context context, final Class<T> type, final CommonDao.AsyncEvent asyncEvent) {
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				try {
					CommonDao.postAsync(url, map, context, type, asyncEvent);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * GET with a dialog; CommonDao.get signs with a timestamp and access_token and adds no uid.
	 */
	public <T> void get(final String url, final Context context, final Handler handler, final Class<T> type) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.get(url, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Parses the body as a JSON string array; an empty array gives a non-null empty list, which
	 * takes the success path.
	 */
	public void getKeyWordList(final String url, final Context context, final Handler handler) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				List<String> obj = null;
				try {
					obj = CommonDao.getKeyWordList(url, context);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Paged GET; the dialog shows only for the first page, when pagerIndex is 0.
	 */
	public <T> void get(final String url, final Context context, final int pagerIndex, final Handler handler, final Class<T> type) {
		if (pagerIndex == 0)
			LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.get(url, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Uploads each image as a multipart file part with a dialog shown; uid and token travel in the
	 * URL path, not the body.
	 */
	public <T> void LiteHttp(final String url, final Context context, final Handler handler, final List<UploadImageInfo> uploadImageInfos, final Class<T> type) {
		LoadingViewManager.getProgressDialog(context);
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.LiteHttp(url, context, uploadImageInfos, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

	/**
	 * Same signed GET as get(url, context, handler, type), without opening a dialog.
	 */
	public <T> void getNoProgressDialog(final String url, final Context context, final Handler handler, final Class<T> type) {
		MyExecutorService.getExecutorService().execute(new MyThread() {
			@Override
			public void run() {
				T obj = null;
				try {
					obj = CommonDao.get(url, context, type);
				} catch (Exception e) {
				} finally {
					sendMessageHandler(obj, context, handler);
				}
			}
		});
	}

}
