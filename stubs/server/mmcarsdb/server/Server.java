// Stand-in for the app's backend servers: the signed REST API under /v2/ (service/MMCarsDBService),
// the newer API's `values` endpoint under /new/, the Ghost-style content API under /ghost/v2/, the
// news / EV-charger API under /api/ (service/kotlin/MMCarsDBApi), and the Algolia search service
// (POST /1/indexes/<index>/query, asked by the Algolia stand-in client). JDK HTTP server + Gson,
// data in memory seeded from stubs/server/data/*.json. This file holds the HTTP plumbing: routing,
// the APIAuth request-signature check, the user lookup by X-User-Login / X-User-Token, and start/stop.
package mmcarsdb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Server {
    /** The placeholder keys of util.Constant (see the project's conventions). */
    static final String ACCESS_ID = "android-app", SECRET_KEY = "local-dev-secret";
    /** HEADER_NEWS_VALUE of service/kotlin/ApiConstants.kt, required on /api/ calls. */
    static final String NEWS_HEADER_VALUE = "NEWS_HEADER_VALUE_PLACEHOLDER";
    /** Written in stored texts (image URLs) and replaced by the base URL the client used. */
    static final String BASE = "@BASE@/";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern re;
        final List<String> names = new ArrayList<>();
        final boolean user;
        final Handler h;

        Route(String method, String path, boolean user, Handler h) {
            this.method = method;
            this.user = user;
            this.h = h;
            StringBuilder sb = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            int last = 0;
            while (m.find()) {
                sb.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            this.re = Pattern.compile(sb.append(Pattern.quote(path.substring(last))).toString());
        }
    }

    /** One request: query, path parameters, parsed JSON body and the signed-in user (or null). */
    static final class Req {
        String method, path, base;
        final Map<String, String> q = new HashMap<>(), p = new HashMap<>();
        JsonObject body = new JsonObject(), user;
        byte[] raw;
        HttpExchange ex;

        String q(String k) {
            return q.get(k);
        }

        int qi(String k, int def) {
            try {
                return Json.blank(q.get(k)) ? def : (int) Double.parseDouble(q.get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String p(String k) {
            return p.get(k);
        }

        int pi(String k) {
            try {
                return Integer.parseInt(p.get(k));
            } catch (NumberFormatException e) {
                throw err(404, "Not found");
            }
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

    /** A non-JSON answer (images, HTML pages). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** {"success":false,"message":m,"error":m}, the shape ReturnObject reads. */
    static Halt err(int code, String message) {
        return new Halt(code, Json.o("success", false, "message", message, "error", message));
    }

    /** 422 with field errors {"errors":{"field":["msg"]}}; message is the first one, e.g. "Email is invalid". */
    static Halt invalid(Map<String, String> errors) {
        Map.Entry<String, String> first = errors.entrySet().iterator().next();
        String f = first.getKey().replace('_', ' ');
        String message = Character.toUpperCase(f.charAt(0)) + f.substring(1) + " " + first.getValue();
        JsonObject e = new JsonObject();
        errors.forEach((k, v) -> e.add(k, Json.a(List.of(v))));
        return new Halt(422, Json.o("success", false, "message", message, "error", message, "errors", e));
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with data from stubs/server/data. */
    public static Server start(int port) throws IOException {
        return new Server(port, Store.load(Paths.get(System.getProperty("mmcarsdb.data", "stubs/server/data"))));
    }

    public static void main(String[] args) throws IOException {
        Server s = start(Integer.getInteger("mmcarsdb.port", 8080));
        System.out.println("[server] listening on " + s.baseUrl());
    }

    private Server(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mmcarsdb-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        new AccountApi(store).routes(this);
        new ListingApi(store).routes(this);
        new MarketApi(store).routes(this);
        new ContentApi(store).routes(this);
        new SearchApi(store).routes(this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Adds a route; {name} matches one path segment; user = the X-User headers must name a user. */
    void route(String method, String path, boolean user, Handler h) {
        routes.add(new Route(method, path, user, h));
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
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (pair.isEmpty()) continue;
                    r.q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            r.raw = in.readAllBytes();
            Object result;
            synchronized (store) {
                result = dispatch(r, rawQuery);
            }
            if (result instanceof Raw) {
                type = ((Raw) result).type;
                out = ((Raw) result).bytes;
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

    private Object dispatch(Req r, String rawQuery) throws Exception {
        Route hit = null;
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.re.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            hit = rt;
            for (int i = 0; i < rt.names.size(); i++) r.p.put(rt.names.get(i), decode(m.group(i + 1)));
            break;
        }
        if (hit == null) throw err(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found");
        if (r.path.startsWith("/v2/")) checkSignature(r, rawQuery);
        if (r.raw.length > 0) {
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw err(400, "Malformed JSON body");
                }
            }
        }
        String login = r.ex.getRequestHeaders().getFirst("X-User-Login");
        String token = r.ex.getRequestHeaders().getFirst("X-User-Token");
        JsonObject u = Json.blank(login) || Json.blank(token) ? null : store.userByLogin(login);
        r.user = u != null && token.equals(Json.s(u, "authentication_token")) ? u : null;
        if (hit.user) r.me();
        Object result = hit.h.handle(r);
        return result == null ? Json.o("success", true) : result;
    }

    /**
     * The check of MMCarsDBService's interceptor: Authorization "APIAuth <accessId>:<sig>" with
     * sig = Base64(HMAC-SHA1(secret, "METHOD,application/json,<Content-MD5>,<URI from /v2/>,<DATE>"))
     * and Content-MD5 = Base64(MD5(body)).
     */
    private static void checkSignature(Req r, String rawQuery) throws Exception {
        com.sun.net.httpserver.Headers h = r.ex.getRequestHeaders();
        String md5 = h.getFirst("Content-MD5"), date = h.getFirst("DATE"), auth = h.getFirst("Authorization");
        String uri = r.path + (rawQuery == null ? "" : "?" + rawQuery);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String canonical = r.method + ",application/json," + md5 + "," + uri + "," + date;
        String sig = Base64.getEncoder().encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
        String bodyMd5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(r.raw));
        if (md5 == null || date == null || !("APIAuth " + ACCESS_ID + ":" + sig).equals(auth) || !bodyMd5.equals(md5))
            throw err(401, "Invalid request signature");
    }

    private static byte[] json(JsonElement e, String base) {
        return Json.GSON.toJson(e).replace(BASE, base).getBytes(StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
