// Stand-in for the backend's database: tables of JSON records in memory, seeded from the JSON files
// of stubs/server/data (a file's arrays become tables, its other members settings), plus uploaded
// photo bytes, verification codes and the wallet ledger. Tests reach it through Server.store().
package mmcarsdb.server;

import com.google.gson.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.security.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import static mmcarsdb.server.Json.*;

public final class Store {
	/** Myanmar time: every date the server writes carries this offset. */
	static final ZoneOffset MMT = ZoneOffset.ofHoursMinutes(6, 30);
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

	final Map<String, List<JsonObject>> tables = new HashMap<>();
	final JsonObject conf = new JsonObject();
	/** Photo bytes by photo id (the rows of table "photos" hold the rest). */
	final Map<Long, byte[]> photoBytes = new HashMap<>();
	private final Map<String, byte[]> placeholders = new HashMap<>();
	/** Last code sent to a phone number (normalized) or an email (lower case). */
	final Map<String, String> codes = new HashMap<>();
	/** verify_code token -> verified phone number; reset_password_token -> user id. */
	final Map<String, String> phoneTokens = new HashMap<>();
	final Map<String, Long> resetTokens = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	static Store load(Path dir) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Store s = new Store();
		try (Stream<Path> files = Files.list(dir)) {
			for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList()))
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(f)).getAsJsonObject().entrySet()) {
					if (!e.getValue().isJsonArray()) s.conf.add(e.getKey(), e.getValue());
					else e.getValue().getAsJsonArray().forEach(row -> s.t(e.getKey()).add(row.getAsJsonObject()));
				}
		}
		s.seed();
		return s;
	}

	/** Turns the seed's relative times (days_ago, minutes_ago, featured_days, top_spot_days) into epoch seconds. */
	private void seed() {
		long now = now();
		tables.values().forEach(rows -> rows.forEach(r -> r.addProperty("created", now - 86400 * l(r, "days_ago") - 60 * l(r, "minutes_ago") - 37 * l(r, "id"))));
		t("users").forEach(u -> u.addProperty("authentication_token", token()));
		t("notifications").forEach(n -> n.addProperty("created_at_in_unix", l(n, "created")));
		for (JsonObject x : t("listings")) {
			x.addProperty("bumped", l(x, "created"));
			x.addProperty("updated", l(x, "created"));
			x.addProperty("featured_until", l(x, "featured_days") > 0 ? now + 86400 * l(x, "featured_days") : 0);
			x.addProperty("top_spot_until", l(x, "top_spot_days") > 0 ? now + 86400 * l(x, "top_spot_days") : 0);
			if (b(x, "sold")) x.addProperty("sold_at", l(x, "created") + 86400);
			for (int k = 0; k < i(x, "photos"); k++) addPhoto(x, jpeg(i(x, "id") * 5 + k), "image/jpeg", "image" + k + ".jpeg");
		}
	}

	List<JsonObject> t(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

	JsonObject byId(String table, long id) { return t(table).stream().filter(r -> l(r, "id") == id).findFirst().orElse(null); }

	/** The row, or a 404 "<what> not found". */
	JsonObject need(String table, long id, String what) {
		JsonObject r = byId(table, id);
		if (r == null) throw Server.err(404, what + " not found");
		return r;
	}

	List<JsonObject> where(String table, String key, Object value) {
		return t(table).stream().filter(r -> String.valueOf(value).equals(s(r, key))).collect(Collectors.toList());
	}

	/** Adds a row with the next id and the created time. */
	JsonObject insert(String table, JsonObject row) {
		row.addProperty("id", t(table).stream().mapToLong(r -> l(r, "id")).max().orElse(0) + 1);
		if (!row.has("created")) row.addProperty("created", now());
		t(table).add(row);
		return row;
	}

	String name(String table, long id) { return s(byId(table, id), "name", ""); }

	long now() { return System.currentTimeMillis() / 1000; }

	static String iso(long epochSecond) { return epochSecond <= 0 ? null : ISO.format(Instant.ofEpochSecond(epochSecond).atOffset(MMT)); }

	String token() { return new java.math.BigInteger(80, random).toString(16); }

	String code() { return String.format("%06d", random.nextInt(1000000)); }

	/** 09xxxxxxxx for +959..., 959..., 9..., 09...; the digits otherwise. */
	static String phone(String s) {
		String d = s == null ? "" : s.replaceAll("[^0-9]", "");
		return d.startsWith("959") ? "0" + d.substring(2) : d.startsWith("9") && d.length() >= 8 ? "0" + d : d;
	}

	/** The user whose email, username or phone number this is. */
	JsonObject userByLogin(String login) {
		if (blank(login)) return null;
		String x = login.trim(), ph = x.contains("@") ? "" : phone(x);
		return t("users").stream().filter(u -> x.equalsIgnoreCase(s(u, "email", "")) || x.equalsIgnoreCase(s(u, "username", ""))
				|| (ph.length() >= 6 && ph.equals(phone(s(u, "contact_number"))))).findFirst().orElse(null);
	}

	// ---- listings ----

	boolean featured(JsonObject x) { return l(x, "featured_until") > now(); }

	boolean topSpot(JsonObject x) { return l(x, "top_spot_until") > now(); }

	/** Not hidden (hidden also covers unpublished), not sold: what feeds and searches show. */
	boolean visible(JsonObject x) { return !b(x, "hidden") && !b(x, "sold"); }

	/** Visible listings in the "recommended" order: top spot, featured, Premium Assist, then latest bump. */
	List<JsonObject> recommended() {
		return t("listings").stream().filter(this::visible)
				.sorted(Comparator.comparingInt((JsonObject x) -> (topSpot(x) ? 4 : 0) + (featured(x) ? 2 : 0) + (b(x, "premium_assist") ? 1 : 0))
						.thenComparingLong(x -> l(x, "bumped")).thenComparingLong(x -> l(x, "id")).reversed())
				.collect(Collectors.toList());
	}

	/** A listing by slug, id or lot number (leading zeros allowed); 404 when none. */
	JsonObject needListing(String key) {
		return t("listings").stream().filter(x -> key.equals(s(x, "slug")) || (key.matches("\\d{1,9}") && l(x, "id") == Long.parseLong(key)))
				.findFirst().orElseThrow(() -> Server.err(404, "Listing not found"));
	}

	List<JsonObject> photos(long listingId) {
		return where("photos", "listing_id", listingId).stream().sorted(Comparator.comparingInt(p -> i(p, "position"))).collect(Collectors.toList());
	}

	JsonObject addPhoto(JsonObject listing, byte[] bytes, String type, String fileName) {
		JsonObject p = insert("photos", o("listing_id", l(listing, "id"), "content_type", type, "file_name", fileName, "position", photos(l(listing, "id")).size()));
		photoBytes.put(l(p, "id"), bytes);
		return p;
	}

	// ---- wallet and notifications ----

	int balance(JsonObject u) { return i(u, "credit") + i(u, "bonus"); }

	/** Books a credit or a debit (bonus credit is spent first) in the user's transactions. */
	void ledger(JsonObject u, int credit, int debit, String orderType) {
		int fromBonus = Math.min(i(u, "bonus"), debit);
		u.addProperty("bonus", i(u, "bonus") - fromBonus);
		u.addProperty("credit", i(u, "credit") + credit - (debit - fromBonus));
		if (credit > 0 && l(u, "credit_expires") == 0) u.addProperty("credit_expires", now() + 365 * 86400L);
		insert("transactions", o("user_id", l(u, "id"), "credit", credit, "debit", debit, "balance", balance(u), "order_type", orderType));
	}

	/** Adds a notification; created_at_in_unix (the key the app marks read by) stays unique per user. */
	void notify(long userId, String title, String body, String type, String refId, String keyword, String query) {
		long at = Math.max(now(), 1 + t("notifications").stream().filter(n -> l(n, "user_id") == userId).mapToLong(n -> l(n, "created_at_in_unix")).max().orElse(0));
		insert("notifications", o("user_id", userId, "title", title, "body", body, "type", type, "ref", refId,
				"keyword", keyword, "query", query, "read", 0, "created", at, "created_at_in_unix", at));
	}

	/** A small generated JPEG (a car shape on a colour) for seed photos and /img/ placeholders. */
	static byte[] jpeg(int seed) {
		BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		Color c = Color.getHSBColor(seed * 0.137f % 1f, 0.4f, 0.85f);
		g.setColor(c);
		g.fillRect(0, 0, 320, 240);
		g.setColor(c.darker());
		g.fillRoundRect(100, 80, 120, 50, 30, 30);
		g.fillRoundRect(50, 110, 220, 60, 30, 30);
		g.setColor(Color.DARK_GRAY);
		g.fillOval(80, 150, 45, 45);
		g.fillOval(195, 150, 45, 45);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	byte[] placeholder(String name) { return placeholders.computeIfAbsent(name, n -> jpeg(n.hashCode() & 0xffff)); }

	// ---- for tests ----

	/** Adds wallet credit (the only way credit appears: orders are never marked paid). */
	public synchronized void addCredit(String login, int credits) { ledger(Objects.requireNonNull(userByLogin(login), login), credits, 0, "top_up"); }

	public synchronized int credit(String login) { return balance(Objects.requireNonNull(userByLogin(login), login)); }

	/** The last verification or reset code sent to this phone number or email, or null. */
	public synchronized String verificationCode(String phoneOrEmail) {
		return codes.getOrDefault(phone(phoneOrEmail), codes.get(phoneOrEmail.trim().toLowerCase()));
	}

	/** The live rows of a table (users, listings, photos, orders, notifications, transactions...). */
	public synchronized List<JsonObject> table(String name) { return t(name); }

	/** A live setting of the seed that is no table (app_version, values, image_limit...). */
	public synchronized JsonObject setting(String name) { return conf.getAsJsonObject(name); }
}
