/*
 * Performs the HTTP calls behind CommonController with the lite-http client and turns each
 * response string into the requested type with the shared Gson. The multipart POST variants read
 * the uid and signing data through SharedPreferenceUtil and put non-empty fields into the body.
 * They also append a token part that getToken derives from the last URL segment. GET variants
 * instead sign with a millisecond timestamp. Except postAsync, each method returns the parsed
 * result only after the request finishes, which is why the controller calls them on its executor.
 */
package com.branetor.walker.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.litesuits.android.log.Log;
import com.litesuits.http.LiteHttpClient;
import com.litesuits.http.async.HttpAsyncExecutor;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.request.Request;
import com.litesuits.http.request.content.MultipartBody;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethod;
import com.litesuits.http.response.Response;
import com.litesuits.http.response.handler.HttpModelHandler;
import com.branetor.walker.bean.UploadImageInfo;
import com.branetor.walker.util.Common;
import com.branetor.walker.util.MD5;
import com.branetor.walker.util.SharedPreferenceUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 和服务器交互的
 */
@SuppressLint({ "ParserError", "ParserError" })
public class CommonDao implements BaseDao {

	// Adds the stored uid to map, creating map when null; a caller's map is changed in place.
	public static <T> T post(String url, LinkedHashMap<String, String> map, Context context, Class<T> type) {

		if (map == null)
			map = new LinkedHashMap<String, String>();
		String uid = SharedPreferenceUtil.getInfoString(context, "uid");
		// put replaces any uid the caller set, and a null or empty stored uid is later skipped by
		// the emptiness check in postRequest.
		map.put("uid", uid);
		return postRequest(url, map, context, type);
	}

	// Sends through Common.post rather than the multipart path and adds no token part here; Gson
	// returns null for an empty response.
	public static <T> T postNomal(String url, LinkedHashMap<String, String> map, Context context, Class<T> type) {
		if (map == null)
			map = new LinkedHashMap<String, String>();
		String uid = SharedPreferenceUtil.getInfoString(context, "uid");
		map.put("uid", uid);
		String result = Common.post(url, map, context);
		return gson.fromJson(result, type);
	}

	// 异步post请求，结果通过asyncEvent回调
	@SuppressWarnings("deprecation")
	public static <T> T postAsync(String url, LinkedHashMap<String, String> map, final Context context, final Class<T> type, final AsyncEvent asyncEvent) {
		if (map == null)
			map = new LinkedHashMap<String, String>();
		String uid = SharedPreferenceUtil.getInfoString(context, "uid");
		map.put("uid", uid);
		// A new async executor over the shared client is made per call; execute returns at once
		// and the handler below delivers the result later.
		HttpAsyncExecutor asyncExcutor = HttpAsyncExecutor.newInstance(LiteHttpClient.getInstance(context));
		MultipartBody body = new MultipartBody();
		Request req = new Request(url);
		String urlString = null;
		// Empty values are kept out of the body, but unlike postRequest they still go into the
		// key/value path string.
		if (map != null && !map.isEmpty()) {
			for (String key : map.keySet()) {
				if (TextUtils.isEmpty(urlString))
					urlString = key + "/" + map.get(key);
				else
					urlString += "/" + key + "/" + map.get(key);
				String value = map.get(key);
				if (!TextUtils.isEmpty(value)) {
					body.addPart(new StringPart(key, value));
				}
			}
		}
		// The token part is always added after the form fields.
		body.addPart(new StringPart("token", getToken(url, context)));
		req.setMethod(HttpMethod.Post).setHttpBody(body);
		asyncExcutor.execute(req, new HttpModelHandler<String>() {
			@Override
			protected void onSuccess(String data, Response res) {
				// Parses the raw body from res with Gson and hands the typed object to asyncEvent.
				String result = res.getString();
				T t = gson.fromJson(result, type);
				asyncEvent.eventType(t);
			}

			@Override
			protected void onFailure(HttpException e, Response res) {
				asyncEvent.eventType(null);
			}
		});

		// Always null here; the real result arrives through asyncEvent.
		return null;
	}

	// Passes the caller's map untouched, so no uid is added, while postRequest still appends the
	// token and accepts a null map.
	public static <T> T postNoToken(String url, LinkedHashMap<String, String> map, Context context, Class<T> type) {
		return postRequest(url, map, context, type);
	}

	// token = MD5(companyid + checkcode + 接口名 + 盐)
	private static String getToken(String url, Context context) {
		ReentrantLock lock = new ReentrantLock();
		lock.lock();
		// The API name is the text after the last slash, so a url ending in /api/getList gives
		// getList; split drops trailing empty pieces, so with a trailing slash the segment before
		// it is used.
		String[] dealedUrl = url.split("/");
		String apiNameString = dealedUrl[dealedUrl.length - 1];
		// If either stored value is null, string concatenation puts the text null into the hashed
		// input.
		String didString = SharedPreferenceUtil.getInfoString(context, "companyid");
		String checkCode = SharedPreferenceUtil.getInfoString(context, "checkcode");
		String md5String = didString + checkCode + apiNameString + "YOUR_TOKEN_SALT";
		md5String = MD5.getMD5(md5String);
		lock.unlock();
		return md5String;
	}

	// Builds a multipart POST of every non-empty map value plus the token, and blocks until
	// lite-http returns the body string.
	private static <T> T postRequest(String url, LinkedHashMap<String, String> map, Context context, Class<T> type) {
		String urlString = null;
		MultipartBody body = new MultipartBody();
		Request req = new Request(url);
		if (map != null && !map.isEmpty()) {
			String value = null;
			for (String key : map.keySet()) {
				value = map.get(key);
				if (!TextUtils.isEmpty(value)) {
					// urlString joins the pairs as key/value segments and feeds only the log line
					// below; uid=7 and page=2 give uid/7/page/2.
					if (TextUtils.isEmpty(urlString))
						urlString = key + "/" + value;
					else
						urlString += "/" + key + "/" + value;
					if (!TextUtils.isEmpty(value)) {
						body.addPart(new StringPart(key, value));
					}
				}
			}
		}
		body.addPart(new StringPart("token", getToken(url, context)));
		// When no value was non-empty, urlString stays null and the log shows url/null.
		Log.i("dz", url + "/" + urlString);

		req.setMethod(HttpMethod.Post).setHttpBody(body);
		// Blocks until the response is read; CommonController calls this from its executor thread.
		String result = LiteHttpClient.getInstance(context).execute(req).getString();
		Log.i("dz", result);
		// Gson returns null for an empty body, which the controller treats as a failure.
		return gson.fromJson(result, type);
	}

	// Signed GET: timestamp and access_token, the MD5 of a fixed secret followed by the timestamp,
	// are sent three ways: as headers, in a multipart body and as request params.
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	public static <T> T get(String url, Context context, Class<T> type) {
		System.out.println("url = " + url);

		Request req = new Request(url).setMethod(HttpMethod.Get);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		// Millisecond epoch time as a string; headers and body use this one value, so for time
		// 12345 every copy hashes the secret followed by 12345.
		String time = System.currentTimeMillis() + "";
		map.put("timestamp", time);
		map.put("access_token", MD5.getMD5("YOUR_ACCESS_SECRET" + time));

		req.setHeaders(map);
		MultipartBody body = new MultipartBody();
		body.addPart(new StringPart("timestamp", time));
		// Hashing the same input again yields the same token as in the headers.
		body.addPart(new StringPart("access_token", MD5.getMD5("YOUR_ACCESS_SECRET" + time)));

		req.setHttpBody(body);
		req.setParamMap(map);

		String result = LiteHttpClient.getInstance(context).execute(req).getString();
		System.out.println("result" + result);
		return gson.fromJson(result, type);
	}

	// Same signing as get, but the body is parsed as a JSON array of strings through a TypeToken,
	// because a Class object cannot express List<String>.
	@SuppressWarnings("deprecation")
	@SuppressLint("DefaultLocale")
	public static List<String> getKeyWordList(String url, Context context) {
		System.out.println("url = " + url);
		Request req = new Request(url).setMethod(
				HttpMethod.Get);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		String time = System.currentTimeMillis() + "";
		map.put("timestamp", time);
		map.put("access_token", MD5.getMD5("YOUR_ACCESS_SECRET" + time));
		req.setHeaders(map);
		MultipartBody body = new MultipartBody();
		body.addPart(new StringPart("timestamp", time));
		body.addPart(new StringPart("access_token", MD5.getMD5("YOUR_ACCESS_SECRET" + time)));

		req.setHttpBody(body);
		req.setParamMap(map);

		String result = LiteHttpClient.getInstance(context).execute(req).getString();
		System.out.println("result" + result);

		return gson.fromJson(result, new TypeToken<List<String>>() {
		}.getType());
	}

	// Multipart image upload: uid and token are appended to the URL path, e.g. url/token/T/uid/7
	// for token T and uid 7. Each UploadImageInfo becomes a JPEG file part named by imageName.
	@SuppressWarnings("deprecation")
	@SuppressLint("ParserError")
	public static <T> T LiteHttp(String url, Context context, List<UploadImageInfo> uploadImageInfos, Class<T> type) {
		String uid = SharedPreferenceUtil.getInfoString(context, "uid");

		String token = getToken(url, context);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);

		Request req = new Request(
				url + "/token/" + token + "/uid/" + uid);
		MultipartBody body = new MultipartBody();

		// An empty list sends a body with no parts; a null list throws here, which the controller
		// turns into a null result.
		for (int i = 0; i < uploadImageInfos.size(); i++) {
			body.addPart(new FilePart(uploadImageInfos.get(i).imageName, new File(uploadImageInfos.get(i).imagePath), "image/jpeg"));
		}
		// With three or more images, the last file is sent a second time under the part name abc.
		if (uploadImageInfos.size() >= 3) {
			body.addPart(new FilePart("abc", new File(uploadImageInfos.get(uploadImageInfos.size() - 1).imagePath), "image/jpeg"));
		}

		req.setMethod(HttpMethod.Post).setHttpBody(body);

		String result = LiteHttpClient.getInstance(context).execute(req).getString();
		return gson.fromJson(result, type);
	}

	// Callback for postAsync; object is the Gson result, null for an empty body or a failure.
	public interface AsyncEvent {
		void eventType(Object object);
	}
}
