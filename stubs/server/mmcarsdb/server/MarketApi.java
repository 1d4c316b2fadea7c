// Stand-in for the backend's commerce and reference-data API: the newer API's /new/values (bump
// price, office address, dealer packages), products, credit packages, the wallet (credit ledger,
// bump with credit, HTTP 406 without), credit and premium orders (always created UNPAID: nothing
// here marks an order paid), upgrades, dealer subscriptions, Premium Assist / insurance / test-drive
// requests, the lookup tables and their change stamps, app version, plate check and directory.
package mmcarsdb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static mmcarsdb.server.Json.blank;
import static mmcarsdb.server.Json.i;
import static mmcarsdb.server.Json.l;
import static mmcarsdb.server.Json.o;
import static mmcarsdb.server.Json.s;

final class MarketApi {
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private final Store st;
    private final Views v;

    MarketApi(Store st) {
        this.st = st;
        this.v = new Views(st);
    }

    void routes(Server s) {
        s.route("GET", "/new/values", false, this::values);
        s.route("GET", "/v2/products", false, r -> o("data", rows("products")));
        s.route("GET", "/v2/credit_package.json", true, r -> o("data", rows("credit_packages")));
        s.route("GET", "/v2/credit_transaction.json", true, this::transactions);
        s.route("POST", "/v2/credit.json", true, this::buyCredit);
        s.route("GET", "/v2/orders/dealer_listing_limit.json", true, r -> o("data", o("count", v.dealer(r.me()) ? i(r.me(), "free_featured") : 0)));
        s.route("GET", "/v2/orders/{id}.json", true, r -> o("data", order(myOrder(r))));
        s.route("GET", "/v2/orders.json", true, this::orders);
        s.route("POST", "/v2/orders.json", true, this::orderListing);
        s.route("GET", "/orders/{id}", false, this::orderPage);
        s.route("PUT", "/v2/car_listings/{id}/bump.json", true, this::bump);
        s.route("PUT", "/v2/car_listings/{slug}/upgrade.json", true, this::upgrade);
        s.route("PUT", "/v2/car_listings/{slug}/upgrade_dealer_listing.json", true, this::upgradeFree);
        s.route("POST", "/v2/dealers/subscribe.json", true, this::subscribeDealer);
        s.route("POST", "/v2/premium_assist/subscribe", false, this::premiumAssist);
        s.route("POST", "/v2/ami.json", false, this::insurance);
        s.route("POST", "/v2/test_drive/leads", false, this::testDrive);
        s.route("GET", "/v2/images/limit", true, r -> o("limit", i(st.conf.getAsJsonObject("image_limit"), v.dealer(r.me()) ? "dealer" : "user")));
        s.route("GET", "/v2/app/version.json", false, r -> st.conf.get("app_version"));
        for (String table : List.of("manufacturers", "models", "build_types", "colors", "locations", "inspectors"))
            s.route("GET", "/v2/" + table + ".json", false, r -> o("data", rows(table)));
        s.route("GET", "/v2/notifications.json", false, this::changeStamps);
        s.route("GET", "/v2/used_car_listings/check_licence_number.json", false, this::plateCheck);
        s.route("GET", "/v2/directory/categories.json", false, r -> o("data", rows("directory_categories")));
        s.route("GET", "/v2/directory/categories/{id}/entries.json", false, this::directory);
    }

    /** A table's rows as served, with created_at / updated_at and live counts. */
    private JsonArray rows(String table) {
        JsonArray out = new JsonArray();
        for (JsonObject r : st.t(table)) {
            JsonObject x = r.deepCopy();
            for (String k : List.of("created", "days_ago", "minutes_ago")) x.remove(k);
            x.addProperty("created_at", Store.iso(l(r, "created")));
            x.addProperty("updated_at", Store.iso(l(r, "created")));
            if (table.equals("build_types"))
                x.addProperty("car_listings_count", st.recommended().stream().filter(c -> l(c, "build_type_id") == l(r, "id")).count());
            out.add(x);
        }
        return out;
    }

    private Object values(Server.Req r) {
        JsonObject values = st.conf.getAsJsonObject("values");
        String lang = "en".equals(r.q("lang")) || blank(r.q("lang")) ? "en" : "mm";
        return o("data", o("bump", bumpPrice(), "address", s(values.getAsJsonObject("address"), lang),
                "dealer_packages", values.get("dealer_packages")));
    }

    private int bumpPrice() {
        return i(st.conf.getAsJsonObject("values"), "bump");
    }

    // ---- wallet ----

    private Object transactions(Server.Req r) {
        JsonObject u = r.me();
        List<JsonObject> all = st.where("transactions", "user_id", l(u, "id")).stream()
                .sorted(Comparator.comparingLong((JsonObject t) -> l(t, "id")).reversed()).collect(Collectors.toList());
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), from + 10);
        JsonArray data = new JsonArray();
        for (JsonObject t : all.subList(from, to))
            data.add(o("id", l(t, "id"), "debit", i(t, "debit"), "credit", i(t, "credit"), "balance", i(t, "balance"),
                    "date", Store.iso(l(t, "created")), "order_type", s(t, "order_type")));
        return o("data", data, "meta", o("amount", i(u, "credit"), "bonus_amount", i(u, "bonus"), "balance", st.balance(u),
                "expired_at", i(u, "credit") > 0 ? Store.iso(l(u, "credit_expires")) : null,
                "bonus_expired_at", i(u, "bonus") > 0 ? Store.iso(l(u, "bonus_expires")) : null, "has_next_page", to < all.size()));
    }

    /** Bumps with wallet credit: HTTP 406 when the balance is below the bump price. */
    private Object bump(Server.Req r) {
        JsonObject u = r.me(), l = st.needListing(r.p("id"));
        if (l(l, "user_id") != l(u, "id")) throw Server.err(403, "This listing belongs to another user.");
        if (!st.visible(l)) throw Server.err(422, "Only a visible car can be bumped.");
        if (st.balance(u) < bumpPrice())
            throw Server.err(406, "You need " + bumpPrice() + " credits to bump a car and you have " + st.balance(u) + ". Please top up your wallet.");
        st.ledger(u, 0, bumpPrice(), "bump");
        l.addProperty("bumped", st.now());
        st.notify(l(u, "id"), "Your car is bumped", v.title(l) + " is at the top of the list now.", "bump_type", String.valueOf(l(l, "id")), null, null);
        return o("success", true, "message", "Your car has been bumped to the top.");
    }

    // ---- orders (never paid here) ----

    private String paymentMethod(Server.Req r, String given) {
        if (!Json.arr(st.conf.getAsJsonObject("options"), "payment_methods").contains(new com.google.gson.JsonPrimitive(given == null ? "" : given)))
            throw Server.invalid(Map.of("payment_method", "is not included in the list"));
        return given;
    }

    private JsonObject newOrder(JsonObject u, String type, String productType, String title, String slug, String method, int quantity, int amount) {
        return st.insert("orders", o("user_id", l(u, "id"), "type", type, "product_type", productType, "title", title,
                "car_slug", slug, "payment_method", method, "quantity", quantity, "amount", amount, "status", "unpaid"));
    }

    private static JsonObject premium(JsonObject order, String message) {
        return o("success", true, "order_created", true, "message", message, "order_id", l(order, "id"),
                "order_url", Server.BASE + "orders/" + l(order, "id"));
    }

    private JsonObject order(JsonObject x) {
        return o("id", l(x, "id"), "title", s(x, "title"), "car_slug", s(x, "car_slug"), "type", s(x, "type"),
                "product_type", s(x, "product_type"), "payment_method", s(x, "payment_method"), "quantity", String.valueOf(i(x, "quantity")),
                "amount", i(x, "amount"), "status", s(x, "status"), "order_url", Server.BASE + "orders/" + l(x, "id"),
                "created_at", Store.iso(l(x, "created")));
    }

    private JsonObject myOrder(Server.Req r) {
        JsonObject x = st.need("orders", r.pi("id"), "Order");
        if (l(x, "user_id") != l(r.me(), "id")) throw Server.err(404, "Order not found");
        return x;
    }

    private Object orders(Server.Req r) {
        List<JsonObject> all = st.where("orders", "user_id", l(r.me(), "id"));
        JsonArray data = new JsonArray();
        int page = Math.max(1, r.qi("page", 1));
        for (int k = all.size() - 1 - (page - 1) * 10, n = 0; k >= 0 && n < 10; k--, n++) data.add(order(all.get(k)));
        return o("data", data);
    }

    /** The page order_url points at: the order and how to pay it. */
    private Object orderPage(Server.Req r) {
        JsonObject x = st.need("orders", r.pi("id"), "Order");
        String html = "<html><body><h1>Order #" + l(x, "id") + "</h1><p>" + s(x, "title") + "</p><p>Amount: "
                + String.format("%,d", i(x, "amount")) + " Ks</p><p>Payment method: " + s(x, "payment_method") + "</p><p>Status: "
                + s(x, "status") + "</p><p>Please pay at our office: " + s(st.conf.getAsJsonObject("values").getAsJsonObject("address"), "en") + "</p></body></html>";
        return new Server.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object buyCredit(Server.Req r) {
        JsonObject in = r.in("credit_order"), pack = st.byId("credit_packages", l(in, "product_id"));
        if (pack == null) throw Server.invalid(Map.of("product_id", "is invalid"));
        JsonObject order = newOrder(r.me(), "CreditOrder", "credit", String.format("%,d Credits", i(pack, "credit_price")), null,
                paymentMethod(r, s(in, "payment_method")), 1, i(pack, "price"));
        return premium(order, "Your order #" + l(order, "id") + " is created. The credit is added once we receive your payment.");
    }

    private JsonObject ownedListing(Server.Req r, String key) {
        JsonObject l = st.needListing(key);
        if (l(l, "user_id") != l(r.me(), "id")) throw Server.err(403, "This listing belongs to another user.");
        return l;
    }

    private JsonObject product(long id) {
        return st.need("products", id, "Product");
    }

    /** upgrade.json: an unpaid Featured order for premium_duration weeks. */
    private Object upgrade(Server.Req r) {
        JsonObject l = ownedListing(r, r.p("slug")), p = product(1);
        int weeks = r.qi("premium_duration", 0);
        if (weeks <= 0) throw Server.invalid(Map.of("premium_duration", "is invalid"));
        String method = paymentMethod(r, r.q("payment_method"));
        JsonObject order = newOrder(r.me(), "ListingOrder", s(p, "name"), s(p, "name") + " " + v.title(l) + " (" + weeks + " weeks)",
                s(l, "slug"), method, weeks, weeks * i(p, "price"));
        return premium(order, "Your order #" + l(order, "id") + " is created. The car becomes " + s(p, "name") + " once we receive your payment.");
    }

    /** /v2/orders.json?slug&order_type&payment_method: order_type featured, top_spot, premium_assist or a number of weeks (featured). */
    private Object orderListing(Server.Req r) {
        String type = r.q("order_type") == null ? "" : r.q("order_type").toLowerCase(), slug = r.q("slug");
        JsonObject l = blank(slug) || "-".equals(slug) ? null : ownedListing(r, slug);
        String method = paymentMethod(r, r.q("payment_method"));
        JsonObject order;
        if (type.contains("assist")) {
            order = newOrder(r.me(), "ListingOrder", "Premium Assist", "Premium Assist" + (l == null ? "" : " " + v.title(l)),
                    l == null ? null : s(l, "slug"), method, 1, i(st.conf.getAsJsonObject("values"), "premium_assist_price"));
        } else {
            JsonObject p = product(type.contains("top") ? 2 : 1);
            int qty = type.matches("\\d+") ? Math.max(1, Integer.parseInt(type)) : 1;
            order = newOrder(r.me(), "ListingOrder", s(p, "name"), s(p, "name") + (l == null ? "" : " " + v.title(l)) + " (" + qty + " weeks)",
                    l == null ? null : s(l, "slug"), method, qty, qty * i(p, "price"));
        }
        return premium(order, "Your order #" + l(order, "id") + " is created. It takes effect once we receive your payment.");
    }

    /** A dealer features a car with one of the free featured listings of the dealer package. */
    private Object upgradeFree(Server.Req r) {
        JsonObject u = r.me(), l = ownedListing(r, r.p("slug"));
        int left = i(u, "free_featured");
        if (!v.dealer(u) || left <= 0) throw Server.err(422, "You have no free featured listing left.");
        u.addProperty("free_featured", left - 1);
        l.addProperty("featured_until", Math.max(st.now(), l(l, "featured_until")) + 30 * 86400L);
        l.addProperty("hidden", false);
        return o("success", true, "order_created", false, "order_id", 0, "order_url", null,
                "message", v.title(l) + " is featured for 30 days. " + (left - 1) + " free featured listings left.");
    }

    private Object subscribeDealer(Server.Req r) {
        JsonObject in = r.in("subscriber"), pack = null;
        Map<String, String> e = new LinkedHashMap<>();
        if (blank(s(in, "name"))) e.put("name", "can't be blank");
        if (Store.phone(s(in, "contact_number")).length() < 9) e.put("contact_number", "is invalid");
        for (JsonElement p : Json.arr(st.conf.getAsJsonObject("values"), "dealer_packages")) {
            JsonObject x = p.getAsJsonObject();
            if (String.valueOf(s(in, "plan")).equalsIgnoreCase(s(x, "name")) || String.valueOf(s(in, "plan")).equals(s(x, "id"))) pack = x;
        }
        if (pack == null) e.put("plan", "is not included in the list");
        if (!"true".equals(s(in, "tos"))) e.put("tos", "must be accepted");
        if (!e.isEmpty()) throw Server.invalid(e);
        JsonObject order = newOrder(r.me(), "DealerSubscription", "dealer_package", s(pack, "name") + " dealer package (" + s(pack, "duration") + " months)",
                null, "cash_collection", 1, i(pack, "price"));
        st.insert("dealer_subscriptions", o("user_id", l(r.me(), "id"), "order_id", l(order, "id"), "plan", s(pack, "name"), "name", s(in, "name"),
                "email", s(in, "email"), "contact_number", Store.phone(s(in, "contact_number")), "status", "pending"));
        return premium(order, "Thank you! Your " + s(pack, "name") + " dealer package starts once we receive your payment.");
    }

    // ---- requests to the company ----

    private static void need(Map<String, String> e, JsonObject in, String k) {
        if (blank(s(in, k))) e.put(k, "can't be blank");
    }

    private Object premiumAssist(Server.Req r) {
        JsonObject in = r.in("subscriber");
        Map<String, String> e = new LinkedHashMap<>();
        need(e, in, "name");
        need(e, in, "contact_number");
        if (!blank(s(in, "email")) && !s(in, "email").trim().matches(EMAIL)) e.put("email", "is invalid");
        if (!e.isEmpty()) throw Server.invalid(e);
        if (!"true".equals(s(in, "tos"))) return o("success", false, "message", "You must agree to the terms.");
        st.insert("premium_assist_requests", o("name", s(in, "name"), "email", s(in, "email"), "contact_number", s(in, "contact_number")));
        return o("success", true, "message", "Thank you! Our Premium Assist team will call you soon.");
    }

    private Object insurance(Server.Req r) {
        JsonObject in = r.in("ami_quote_request");
        Map<String, String> e = new LinkedHashMap<>();
        need(e, in, "proposer");
        need(e, in, "phone_number");
        if (Json.d(in, "car_value") <= 0) e.put("car_value", "must be greater than 0");
        if (!e.isEmpty()) throw Server.invalid(e);
        st.insert("insurance_requests", in.deepCopy());
        return o("success", true, "message", "Thank you! The insurance company will send you a quote.");
    }

    private Object testDrive(Server.Req r) {
        JsonObject in = r.in("test_drive");
        Map<String, String> e = new LinkedHashMap<>();
        need(e, in, "name");
        need(e, in, "phone_number");
        if (!blank(s(in, "email")) && !s(in, "email").trim().matches(EMAIL)) e.put("email", "is invalid");
        if (!e.isEmpty()) throw Server.invalid(e);
        st.insert("test_drive_requests", in.deepCopy());
        return o("success", true, "message", "Thank you! A sales person will contact you soon.");
    }

    // ---- reference data ----

    private Object changeStamps(Server.Req r) {
        JsonObject data = st.conf.getAsJsonObject("changed_at").deepCopy();
        data.add("colors", rows("colors"));
        data.add("report_types", rows("report_types"));
        return o("data", data);
    }

    private Object plateCheck(Server.Req r) {
        String plate = r.q("licence_number") == null ? "" : r.q("licence_number").toUpperCase().replaceAll("[^A-Z0-9]", "");
        if (plate.isEmpty()) throw Server.invalid(Map.of("licence_number", "can't be blank"));
        for (JsonObject p : st.t("plates"))
            if (s(p, "reg_no", "").toUpperCase().replaceAll("[^A-Z0-9]", "").equals(plate)) return o("success", true, "data", p);
        throw Server.err(404, "No car is registered with this plate number.");
    }

    private Object directory(Server.Req r) {
        st.need("directory_categories", r.pi("id"), "Category");
        List<JsonObject> all = st.where("directory_entries", "category_id", r.p("id"));
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 10);
        JsonArray data = new JsonArray();
        for (JsonObject x : all.subList(from, Math.min(all.size(), from + 10)))
            data.add(o("id", s(x, "id"), "title", s(x, "title"), "content", s(x, "content"), "address", s(x, "address"), "phone", s(x, "phone")));
        return o("data", data);
    }
}
