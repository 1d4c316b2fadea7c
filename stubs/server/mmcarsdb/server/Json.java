// Stand-in for the backend's JSON helpers: building and reading Gson trees, sorting and paging rows
// (part of the server replacement, see Server.java).
package mmcarsdb.server;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

final class Json {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {}

	/** o("a", 1, "b", "x") gives {"a":1,"b":"x"}. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
		return o;
	}

	static JsonArray a(Collection<?> items) {
		JsonArray a = new JsonArray();
		for (Object x : items) a.add(el(x));
		return a;
	}

	static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Collection) return a((Collection<?>) v);
		return new JsonPrimitive(String.valueOf(v));
	}

	/** The member as text; null when absent or JSON null. */
	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String s(JsonObject o, String k, String def) {
		String v = s(o, k);
		return v == null ? def : v;
	}

	static double d(JsonObject o, String k) {
		try {
			return blank(s(o, k)) ? 0 : Double.parseDouble(s(o, k).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long l(JsonObject o, String k) { return (long) d(o, k); }

	static int i(JsonObject o, String k) { return (int) d(o, k); }

	static boolean b(JsonObject o, String k) {
		String v = s(o, k);
		return v != null && (v.equalsIgnoreCase("true") || v.equals("1"));
	}

	static JsonObject obj(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	static JsonArray arr(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

	/** Rows sorted by a numeric member, largest first. */
	static List<JsonObject> desc(Collection<JsonObject> rows, String key) {
		return rows.stream().sorted(Comparator.comparingDouble((JsonObject x) -> d(x, key)).reversed()).collect(Collectors.toList());
	}

	/** Page `page` (1-based) of `per` items. */
	static <T> List<T> slice(List<T> all, int page, int per) {
		int from = Math.min(all.size(), (Math.max(page, 1) - 1) * per);
		return all.subList(from, Math.min(all.size(), from + per));
	}

	static boolean more(List<?> all, int page, int per) { return Math.max(page, 1) * per < all.size(); }

	static <T> JsonArray map(Collection<T> rows, Function<T, Object> f) { return a(rows.stream().map(f).collect(Collectors.toList())); }
}
