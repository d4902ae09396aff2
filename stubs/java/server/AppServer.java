/*
 * Replacement of the app's server (it can't be had): a small HTTP server on 127.0.0.1:8090 that
 * answers every path the app calls, under /app-server and /mv-app-server alike, from the videos,
 * artists, themes and keywords of stubs/server-data.json. Lists are paged 10 a page from page 0,
 * with total the full count. Feedback is recorded and printed; images are one placeholder PNG.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
	public static final int PORT = 8090;
	private static final Gson gson = new Gson();
	private static AppServer running;

	/** The newest version the server offers; starts as the data file's. */
	public volatile String latest;
	/** Each feedback text received, oldest first. */
	public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

	private final Data data;
	private final byte[] png;
	private final HttpServer http;

	static class Artist {
		long artistid;
		String artistname;
		String litpic;
	}

	static class Theme {
		long themeid;
		String themename;
		String litpic;
	}

	static class Video {
		long aid;
		String title;
		int category;
		long click;
		List<Long> artists;
		List<Long> themes;
		String litpic;
		String mp4link;
		String vodlink;
	}

	static class Data {
		String latest;
		String url;
		String notes;
		List<String> keywords;
		List<Artist> artists;
		List<Theme> themes;
		List<Video> videos;
	}

	private AppServer(String dir) throws IOException {
		try (Reader in = Files.newBufferedReader(Paths.get(dir, "server-data.json"), StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, Data.class);
		}
		png = Files.readAllBytes(Paths.get(dir, "placeholder.png"));
		latest = data.latest;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on this JVM's first call, with the data in stubs/; later calls get that one. */
	public static synchronized AppServer start() throws IOException {
		if (running == null)
			running = new AppServer("stubs");
		return running;
	}

	public static synchronized void stop() {
		if (running != null)
			running.http.stop(0);
		running = null;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = "application/json; charset=UTF-8";
		byte[] reply;
		if (path.endsWith(".png")) {
			type = "image/png";
			reply = png;
		} else {
			Object answer = null;
			try {
				answer = answer(path.replaceFirst("^/(mv-)?app-server", ""), ex.getRequestHeaders().getFirst("Content-Type"),
						new String(body, StandardCharsets.UTF_8));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			reply = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		if (reply == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	private Object answer(String path, String contentType, String body) {
		Matcher m;
		if ((m = match("/mvlist/(\\d+)/(\\d+)", path)) != null) {
			int category = Integer.parseInt(m.group(1));
			return page(videos(v -> v.category == category), m.group(2));
		}
		if ((m = match("/artist/list/en/(\\d+)", path)) != null)
			return page(data.artists, m.group(1));
		if ((m = match("/theme/list/(\\d+)", path)) != null)
			return page(data.themes, m.group(1));
		if ((m = match("/artist/ids/(\\d+)", path)) != null) {
			long id = Long.parseLong(m.group(1));
			Map<String, Object> r = all(videos(v -> v.artists.contains(id)));
			for (Artist a : data.artists)
				if (a.artistid == id)
					r.put("artistname", a.artistname);
			return r;
		}
		if ((m = match("/theme/ids/(\\d+)", path)) != null) {
			long id = Long.parseLong(m.group(1));
			Map<String, Object> r = all(videos(v -> v.themes.contains(id)));
			for (Theme t : data.themes)
				if (t.themeid == id)
					r.put("themename", t.themename);
			return r;
		}
		if (match("/searchkeywords/?", path) != null)
			return Collections.singletonMap("keywords", data.keywords);
		if (match("/mvlist/search/?", path) != null) {
			Map<String, String> form = form(body);
			String word = form.get("searchWord");
			return page(videos(v -> v.title.contains(word) || artists(v).stream().anyMatch(a -> a.artistname.contains(word))),
					form.get("page"));
		}
		if ((m = match("/update/(.+)", path)) != null) {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			r.put("success", 1);
			r.put("needUpdate", compareVersions(latest, m.group(1)) > 0);
			r.put("lastest", latest);
			r.put("url", data.url);
			r.put("notes", data.notes);
			return r;
		}
		if ((m = match("/mv/(\\d+)", path)) != null) {
			for (Video v : data.videos)
				if (v.aid == Long.parseLong(m.group(1))) {
					Map<String, Object> r = new LinkedHashMap<String, Object>();
					r.put("mp4link", v.mp4link);
					r.put("vodlink", v.vodlink);
					return r;
				}
			return null;
		}
		if (path.equals("/company.getCompanyMerchantList")) {
			Map<String, String> parts = multipart(contentType, body);
			String content = parts.get("content");
			if (content == null || parts.get("token") == null)
				return null;
			feedback.add(content);
			System.out.println("feedback: " + content);
			return Collections.singletonMap("success", 1);
		}
		return null;
	}

	private static Matcher match(String regex, String path) {
		Matcher m = Pattern.compile(regex).matcher(path);
		return m.matches() ? m : null;
	}

	private List<Map<String, Object>> videos(Predicate<Video> filter) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Video v : data.videos) {
			if (!filter.test(v))
				continue;
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("aid", v.aid);
			item.put("title", v.title);
			item.put("litpic", v.litpic);
			item.put("click", v.click);
			item.put("artist", artists(v));
			list.add(item);
		}
		return list;
	}

	private List<Artist> artists(Video v) {
		List<Artist> list = new ArrayList<Artist>();
		for (Artist a : data.artists)
			if (v.artists.contains(a.artistid))
				list.add(a);
		return list;
	}

	private static Map<String, Object> all(List<?> list) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("success", 1);
		r.put("total", list.size());
		r.put("list", list);
		return r;
	}

	/** Page n (from 0) of 10 items, with total the whole list's size. */
	private static Map<String, Object> page(List<?> list, String n) {
		int from = Math.min(list.size(), Integer.parseInt(n) * 10);
		Map<String, Object> r = all(list);
		r.put("list", list.subList(from, Math.min(list.size(), from + 10)));
		return r;
	}

	/** Compares dotted versions number by number: "1.10" is newer than "1.9". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** The named fields of a multipart/form-data body. */
	private static Map<String, String> multipart(String contentType, String body) {
		Map<String, String> parts = new LinkedHashMap<String, String>();
		Matcher b = Pattern.compile("boundary=(.+)").matcher(String.valueOf(contentType));
		if (!b.find())
			return parts;
		for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (split > 0 && name.find())
				parts.put(name.group(1), part.substring(split + 4, part.length() - 2));
		}
		return parts;
	}
}
