// Stand-in for the app's backend servers: the signed REST API under /v2/ (service/MMCarsDBService),
// the newer API's `values` endpoint under /new/, the Ghost-style content API under /ghost/v2/, the
// news / EV-charger API under /api/ (service/kotlin/MMCarsDBApi), and the Algolia search service
// (POST /1/indexes/<index>/query, asked by the Algolia stand-in client). JDK HTTP server + Gson,
// data in memory seeded from stubs/server/data/*.json. This file: routing, the APIAuth signature
// check, the user lookup by X-User-Login / X-User-Token, start/stop.
package mmcarsdb.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.crypto.*;
import javax.crypto.spec.*;

public final class Server {
	/** The placeholder keys of util.Constant, and HEADER_NEWS_VALUE of service/kotlin/ApiConstants.kt. */
	static final String ACCESS_ID = "android-app", SECRET_KEY = "local-dev-secret", NEWS_HEADER_VALUE = "NEWS_HEADER_VALUE_PLACEHOLDER";
	/** Written in stored texts (image URLs) and replaced by the base URL the client used. */
	static final String BASE = "@BASE@/";

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	private record Route(String method, Pattern re, List<String> names, boolean user, Handler h) {}

	/** A non-JSON answer (images, HTML pages). */
	record Raw(String type, byte[] bytes) {}

	/** One request: query, path parameters, JSON body and the signed-in user (or null). */
	static final class Req {
		String method, path, base;
		final Map<String, String> q = new HashMap<>(), p = new HashMap<>();
		JsonObject body = new JsonObject(), user;
		byte[] raw;
		HttpExchange ex;

		String q(String k) { return q.get(k); }

		String q(String k, String def) { return q.getOrDefault(k, def); }

		int qi(String k, int def) {
			try {
				return Json.blank(q.get(k)) ? def : (int) Double.parseDouble(q.get(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		int page() { return Math.max(1, qi("page", 1)); }

		String p(String k) { return p.get(k); }

		int pi(String k) {
			if (!p.get(k).matches("\\d{1,9}")) throw err(404, "Not found");
			return Integer.parseInt(p.get(k));
		}

		/** body.<k> as an object, never null. */
		JsonObject in(String k) {
			JsonObject o = Json.obj(body, k);
			return o == null ? new JsonObject() : o;
		}

		JsonObject me() {
			if (user == null) throw err(401, "You need to sign in or sign up before continuing.");
			return user;
		}
	}

	/** Ends a request with a status and a JSON body. */
	static final class Halt extends RuntimeException {
		final int code;
		final JsonObject body;

		Halt(int code, JsonObject body) {
			super(null, null, false, false);
			this.code = code;
			this.body = body;
		}
	}

	/** {"success":false,"message":m,"error":m}, the shape models.ReturnObject reads. */
	static Halt err(int code, String message) { return new Halt(code, Json.o("success", false, "message", message, "error", message)); }

	/** 422 with {"errors":{"field":["msg"]}}; the message is the first one, e.g. "Email is invalid". */
	static Halt invalid(Map<String, String> errors) {
		String f = errors.keySet().iterator().next(), message = Character.toUpperCase(f.charAt(0)) + f.substring(1).replace('_', ' ') + " " + errors.get(f);
		JsonObject e = new JsonObject();
		errors.forEach((k, v) -> e.add(k, Json.a(List.of(v))));
		return new Halt(422, Json.o("success", false, "message", message, "error", message, "errors", e));
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "mmcarsdb-server");
		t.setDaemon(true);
		return t;
	});
	private final Store store;
	private final List<Route> routes = new ArrayList<>();

	/** Starts a server on 127.0.0.1 (port 0 = any free port) with the data of stubs/server/data. */
	public static Server start(int port) throws IOException {
		return new Server(port, Store.load(Paths.get(System.getProperty("mmcarsdb.data", "stubs/server/data"))));
	}

	public static void main(String[] args) throws IOException {
		System.out.println("[server] listening on " + start(Integer.getInteger("mmcarsdb.port", 8080)).baseUrl());
	}

	private Server(int port, Store store) throws IOException {
		this.store = store;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		new AccountApi(store).routes(this);
		new ListingApi(store).routes(this);
		new MarketApi(store).routes(this);
		new ContentApi(store).routes(this);
		new SearchApi(store).routes(this);
		http.start();
	}

	public int port() { return http.getAddress().getPort(); }

	public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

	public Store store() { return store; }

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Adds a route: {name} matches one path segment; user: the X-User headers must name a user. */
	void route(String method, String path, boolean user, Handler h) {
		List<String> names = new ArrayList<>();
		Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
		StringBuilder re = new StringBuilder();
		int last = 0;
		for (; m.find(); last = m.end()) {
			re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
			names.add(m.group(1));
		}
		routes.add(new Route(method, Pattern.compile(re.append(Pattern.quote(path.substring(last))).toString()), names, user, h));
	}

	private void serve(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		Req r = new Req();
		try (InputStream in = ex.getRequestBody()) {
			r.ex = ex;
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getRawPath();
			r.base = ex.getRequestHeaders().containsKey("Host") ? "http://" + ex.getRequestHeaders().getFirst("Host") + "/" : baseUrl();
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int eq = pair.indexOf('=');
				if (!pair.isEmpty()) r.q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
			r.raw = in.readAllBytes();
			Object result;
			synchronized (store) { result = dispatch(r, r.path + (query == null ? "" : "?" + query)); }
			if (result instanceof Raw raw) {
				type = raw.type();
				out = raw.bytes();
			} else {
				out = json((JsonElement) result, r.base);
			}
		} catch (Halt h) {
			code = h.code;
			out = json(h.body, r.base);
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = json(err(500, "Internal server error: " + e).body, r.base);
		}
		System.out.println("[server] " + r.method + " " + ex.getRequestURI() + " -> " + code);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object dispatch(Req r, String uri) throws Exception {
		Route hit = null;
		boolean known = false;
		for (Route rt : routes) {
			Matcher m = rt.re().matcher(r.path);
			if (!m.matches()) continue;
			known = true;
			if (!rt.method().equals(r.method)) continue;
			hit = rt;
			for (int i = 0; i < rt.names().size(); i++) r.p.put(rt.names().get(i), decode(m.group(i + 1)));
			break;
		}
		if (hit == null) throw known ? err(405, "Method not allowed") : err(404, "Not found");
		if (r.path.startsWith("/v2/")) checkSignature(r, uri);
		String text = new String(r.raw, StandardCharsets.UTF_8).trim();
		try {
			if (text.startsWith("{")) r.body = JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw err(400, "Malformed JSON body");
		}
		String login = r.ex.getRequestHeaders().getFirst("X-User-Login"), token = r.ex.getRequestHeaders().getFirst("X-User-Token");
		JsonObject u = store.userByLogin(login);
		r.user = u != null && !Json.blank(token) && token.equals(Json.s(u, "authentication_token")) ? u : null;
		if (hit.user()) r.me();
		return hit.h().handle(r);
	}

	/**
	 * As MMCarsDBService's interceptor signs: Authorization "APIAuth <accessId>:<sig>", sig =
	 * Base64(HMAC-SHA1(secret, "METHOD,application/json,<Content-MD5>,<URI from /v2/>,<DATE>")),
	 * Content-MD5 = Base64(MD5(body)). A missing or wrong one is answered 401.
	 */
	private static void checkSignature(Req r, String uri) throws Exception {
		Headers h = r.ex.getRequestHeaders();
		String md5 = h.getFirst("Content-MD5"), date = h.getFirst("DATE");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		String sig = Base64.getEncoder().encodeToString(mac.doFinal((r.method + ",application/json," + md5 + "," + uri + "," + date).getBytes(StandardCharsets.UTF_8)));
		// ApiSecurity hashes String.getBytes(): the platform charset, UTF-8 on Android, maybe not on a test JVM
		byte[] asHashed = new String(r.raw, StandardCharsets.UTF_8).getBytes();
		if (date == null || !("APIAuth " + ACCESS_ID + ":" + sig).equals(h.getFirst("Authorization"))
				|| !(md5(r.raw).equals(md5) || md5(asHashed).equals(md5)))
			throw err(401, "Invalid request signature");
	}

	private static String md5(byte[] bytes) throws NoSuchAlgorithmException {
		return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(bytes));
	}

	private static byte[] json(JsonElement e, String base) { return Json.GSON.toJson(e).replace(BASE, base).getBytes(StandardCharsets.UTF_8); }

	private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
}
