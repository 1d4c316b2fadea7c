// Stand-in for the backend's database: tables of JSON records in memory, seeded from the JSON files
// of stubs/server/data (each file's arrays become tables, its other members settings), plus the
// uploaded photo bytes, the phone/email verification codes and the wallet ledger. Tests reach it
// through Server.store() (e.g. addCredit, verificationCode).
package mmcarsdb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class Store {
    /** Myanmar time, the offset every date the server writes carries. */
    static final ZoneOffset MMT = ZoneOffset.ofHoursMinutes(6, 30);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject conf = new JsonObject();
    /** Photo bytes by image id (rows of table "photos" hold the rest). */
    final Map<Long, byte[]> photoBytes = new HashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    /** Last code sent to a phone number (normalized) or an email (lower case). */
    final Map<String, String> codes = new HashMap<>();
    /** Token handed out by phone_number/verify_code -> the verified phone number. */
    final Map<String, String> phoneTokens = new HashMap<>();
    /** reset_password_token -> user id. */
    final Map<String, Long> resetTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load(Path dir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Store s = new Store();
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList())) {
                JsonObject root = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    if (!e.getValue().isJsonArray()) s.conf.add(e.getKey(), e.getValue());
                    else for (JsonElement row : e.getValue().getAsJsonArray()) s.t(e.getKey()).add(row.getAsJsonObject());
                }
            }
        }
        s.seed();
        return s;
    }

    /** Turns the seed's relative times (days_ago, minutes_ago, featured_days...) into epoch seconds. */
    private void seed() {
        long now = now();
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject r : rows) {
                long created = now - 86400L * Json.l(r, "days_ago") - 60L * Json.l(r, "minutes_ago") - Json.l(r, "id") * 37;
                if (!r.has("created")) r.addProperty("created", created);
            }
        }
        for (JsonObject u : t("users")) u.addProperty("authentication_token", token());
        for (JsonObject l : t("listings")) {
            long created = Json.l(l, "created");
            l.addProperty("bumped", created);
            l.addProperty("updated", created);
            l.addProperty("featured_until", Json.l(l, "featured_days") > 0 ? now + 86400L * Json.l(l, "featured_days") : 0);
            l.addProperty("top_spot_until", Json.l(l, "top_spot_days") > 0 ? now + 86400L * Json.l(l, "top_spot_days") : 0);
            if (Json.b(l, "sold")) l.addProperty("sold_at", created + 86400L);
            for (int i = 0; i < Json.i(l, "photos"); i++) addPhoto(l, jpeg((int) Json.l(l, "id") * 5 + i), "image/jpeg", "image" + i + ".jpeg");
        }
        for (JsonObject n : t("notifications")) n.addProperty("created_at_in_unix", Json.l(n, "created"));
    }

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject byId(String table, long id) {
        for (JsonObject r : t(table)) if (Json.l(r, "id") == id) return r;
        return null;
    }

    /** The row or a 404 "<what> not found". */
    JsonObject need(String table, long id, String what) {
        JsonObject r = byId(table, id);
        if (r == null) throw Server.err(404, what + " not found");
        return r;
    }

    List<JsonObject> where(String table, String key, Object value) {
        String v = String.valueOf(value);
        return t(table).stream().filter(r -> v.equals(Json.s(r, key))).collect(Collectors.toList());
    }

    /** Adds a row with the next id and a created time. */
    JsonObject insert(String table, JsonObject row) {
        long id = t(table).stream().mapToLong(r -> Json.l(r, "id")).max().orElse(0) + 1;
        row.addProperty("id", id);
        if (!row.has("created")) row.addProperty("created", now());
        t(table).add(row);
        return row;
    }

    String name(String table, long id) {
        JsonObject r = byId(table, id);
        return r == null ? "" : Json.s(r, "name", "");
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long epochSecond) {
        return epochSecond <= 0 ? null : ISO.format(Instant.ofEpochSecond(epochSecond).atOffset(MMT));
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** 09xxxxxxxx for the forms +959..., 959..., 9..., 09...; digits only otherwise. */
    static String phone(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (d.startsWith("959")) return "0" + d.substring(2);
        if (d.startsWith("9") && d.length() >= 8) return "0" + d;
        return d;
    }

    /** The user whose email, phone number or username is this login. */
    JsonObject userByLogin(String login) {
        if (Json.blank(login)) return null;
        String l = login.trim(), ph = phone(l);
        for (JsonObject u : t("users")) {
            if (l.equalsIgnoreCase(Json.s(u, "email", "")) || l.equalsIgnoreCase(Json.s(u, "username", ""))
                    || (ph.length() >= 6 && !l.contains("@") && ph.equals(phone(Json.s(u, "contact_number"))))) return u;
        }
        return null;
    }

    // ---- listings ----

    boolean featured(JsonObject l) {
        return Json.l(l, "featured_until") > now();
    }

    boolean topSpot(JsonObject l) {
        return Json.l(l, "top_spot_until") > now();
    }

    /** Published, not hidden, not sold: what searches and feeds show. */
    boolean visible(JsonObject l) {
        return !Json.b(l, "hidden") && !Json.b(l, "sold");
    }

    /** Visible listings in the "recommended" order: top spot, featured, Premium Assist, then latest bump. */
    List<JsonObject> recommended() {
        return t("listings").stream().filter(this::visible)
                .sorted(Comparator.comparingInt((JsonObject l) -> (topSpot(l) ? 4 : 0) + (featured(l) ? 2 : 0) + (Json.b(l, "premium_assist") ? 1 : 0))
                        .thenComparingLong(l -> Json.l(l, "bumped")).thenComparingLong(l -> Json.l(l, "id")).reversed())
                .collect(Collectors.toList());
    }

    /** Resolves a slug, an id or a lot number (leading zeros allowed). */
    JsonObject listing(String key) {
        for (JsonObject l : t("listings")) if (key.equals(Json.s(l, "slug"))) return l;
        if (key.matches("\\d{1,9}")) return byId("listings", Long.parseLong(key));
        return null;
    }

    JsonObject needListing(String key) {
        JsonObject l = listing(key);
        if (l == null) throw Server.err(404, "Listing not found");
        return l;
    }

    List<JsonObject> photos(long listingId) {
        return where("photos", "listing_id", listingId).stream()
                .sorted(Comparator.comparingInt(p -> Json.i(p, "position"))).collect(Collectors.toList());
    }

    JsonObject addPhoto(JsonObject listing, byte[] bytes, String type, String fileName) {
        JsonObject p = insert("photos", Json.o("listing_id", Json.l(listing, "id"), "content_type", type,
                "file_name", fileName, "position", photos(Json.l(listing, "id")).size()));
        photoBytes.put(Json.l(p, "id"), bytes);
        return p;
    }

    // ---- wallet ----

    int balance(JsonObject u) {
        return Json.i(u, "credit") + Json.i(u, "bonus");
    }

    /** Books a credit or a debit (bonus credit spent first) in the user's transactions. */
    void ledger(JsonObject u, int credit, int debit, String orderType) {
        int bonus = Json.i(u, "bonus"), fromBonus = Math.min(bonus, debit);
        u.addProperty("bonus", bonus - fromBonus);
        u.addProperty("credit", Json.i(u, "credit") + credit - (debit - fromBonus));
        if (credit > 0 && Json.l(u, "credit_expires") == 0) u.addProperty("credit_expires", now() + 365 * 86400L);
        insert("transactions", Json.o("user_id", Json.l(u, "id"), "credit", credit, "debit", debit,
                "balance", balance(u), "order_type", orderType));
    }

    /** Adds a notification for the user (a distinct created_at_in_unix per user, the key the app marks read). */
    void notify(long userId, String title, String body, String type, String refId, String keyword, String query) {
        long at = now();
        while (!where("notifications", "created_at_in_unix", at).stream().filter(n -> Json.l(n, "user_id") == userId).collect(Collectors.toList()).isEmpty()) at++;
        insert("notifications", Json.o("user_id", userId, "title", title, "body", body, "content", body, "type", type,
                "ref", refId, "keyword", keyword, "query", query, "read", 0, "created", at, "created_at_in_unix", at));
    }

    // ---- images ----

    /** A small generated JPEG (a car shape on a colour), for seed photos and the /img/ placeholders. */
    static byte[] jpeg(int seed) {
        BufferedImage im = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        Color c = Color.getHSBColor((seed * 0.137f) % 1f, 0.4f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 320, 240);
        g.setColor(c.darker());
        g.fillRoundRect(100, 80, 120, 50, 30, 30);
        g.fillRoundRect(50, 110, 220, 60, 30, 30);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(80, 150, 45, 45);
        g.fillOval(195, 150, 45, 45);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    byte[] placeholder(String name) {
        return placeholders.computeIfAbsent(name, n -> jpeg(n.hashCode() & 0xffff));
    }

    // ---- for tests ----

    /** Tops up a user's wallet (the only way credit appears: orders are never marked paid). */
    public synchronized void addCredit(String login, int credits) {
        ledger(needUser(login), credits, 0, "top_up");
    }

    public synchronized int credit(String login) {
        return balance(needUser(login));
    }

    /** The last verification or reset code sent to this phone number or email, or null. */
    public synchronized String verificationCode(String phoneOrEmail) {
        String c = codes.get(phone(phoneOrEmail));
        return c != null ? c : codes.get(phoneOrEmail.trim().toLowerCase());
    }

    /** The live rows of a table (users, listings, photos, orders, notifications, ...). */
    public synchronized List<JsonObject> table(String name) {
        return t(name);
    }

    public synchronized JsonObject user(String login) {
        return userByLogin(login);
    }

    private JsonObject needUser(String login) {
        JsonObject u = userByLogin(login);
        if (u == null) throw new IllegalArgumentException("No user " + login);
        return u;
    }
}
