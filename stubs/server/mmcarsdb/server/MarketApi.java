// Stand-in for the backend's commerce and reference-data API: the newer API's /new/values (bump
// price, office address, dealer packages), products, credit packages, the wallet (bump with credit,
// HTTP 406 without), credit and premium orders (created UNPAID; nothing here marks an order paid),
// upgrades, dealer subscriptions, Premium Assist / insurance / test-drive requests, the lookup tables
// and their change stamps, app version, plate check and the business directory.
package mmcarsdb.server;

import com.google.gson.*;
import java.nio.charset.*;
import java.util.*;
import static mmcarsdb.server.Json.*;

final class MarketApi {
	private final Store st;
	private final Views v;

	MarketApi(Store st) {
		this.st = st;
		this.v = new Views(st);
	}

	void routes(Server s) {
		s.route("GET", "/new/values", false, r -> o("data", o("bump", bumpPrice(), "dealer_packages", values().get("dealer_packages"),
				"address", s(values().getAsJsonObject("address"), blank(r.q("lang")) || "en".equals(r.q("lang")) ? "en" : "mm"))));
		s.route("GET", "/v2/products", false, r -> o("data", rows("products")));
		s.route("GET", "/v2/credit_package.json", true, r -> o("data", rows("credit_packages")));
		s.route("GET", "/v2/credit_transaction.json", true, this::transactions);
		s.route("POST", "/v2/credit.json", true, r -> {
			JsonObject in = r.in("credit_order"), pack = st.byId("credit_packages", l(in, "product_id"));
			if (pack == null) throw Server.invalid(Map.of("product_id", "is invalid"));
			return order(r, "CreditOrder", "credit", String.format("%,d Credits", i(pack, "credit_price")), null, s(in, "payment_method"), 1, i(pack, "price"),
					"The credit is added once we receive your payment.");
		});
		s.route("GET", "/v2/orders/dealer_listing_limit.json", true, r -> o("data", o("count", v.dealer(r.me()) ? i(r.me(), "free_featured") : 0)));
		s.route("GET", "/v2/orders/{id}.json", true, r -> o("data", orderJson(myOrder(r))));
		s.route("GET", "/v2/orders.json", true, r -> o("data", map(slice(desc(st.where("orders", "user_id", l(r.me(), "id")), "id"), r.page(), 10), this::orderJson)));
		s.route("POST", "/v2/orders.json", true, this::orderListing);
		s.route("GET", "/orders/{id}", false, r -> {
			JsonObject x = st.need("orders", r.pi("id"), "Order");
			String html = "<html><body><h1>Order #" + l(x, "id") + "</h1><p>" + s(x, "title") + "</p><p>Amount: " + String.format("%,d", i(x, "amount"))
					+ " Ks</p><p>Payment method: " + s(x, "payment_method") + "</p><p>Status: " + s(x, "status") + "</p><p>Pay at our office: "
					+ s(values().getAsJsonObject("address"), "en") + "</p></body></html>";
			return new Server.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		});
		s.route("PUT", "/v2/car_listings/{id}/bump.json", true, this::bump);
		s.route("PUT", "/v2/car_listings/{slug}/upgrade.json", true, r -> {
			JsonObject l = owned(r), p = st.need("products", 1, "Product");
			int weeks = r.qi("premium_duration", 0);
			if (weeks <= 0) throw Server.invalid(Map.of("premium_duration", "is invalid"));
			return order(r, "ListingOrder", s(p, "name"), s(p, "name") + " " + v.title(l) + " (" + weeks + " weeks)", s(l, "slug"),
					r.q("payment_method"), weeks, weeks * i(p, "price"), "The car becomes " + s(p, "name") + " once we receive your payment.");
		});
		s.route("PUT", "/v2/car_listings/{slug}/upgrade_dealer_listing.json", true, this::upgradeFree);
		s.route("POST", "/v2/dealers/subscribe.json", true, this::subscribeDealer);
		s.route("POST", "/v2/premium_assist/subscribe", false, r -> {
			JsonObject in = request(r, "subscriber", "name", "contact_number");
			if (!"true".equals(s(in, "tos"))) return o("success", false, "message", "You must agree to the terms.");
			st.insert("premium_assist_requests", in);
			return o("success", true, "message", "Thank you! Our Premium Assist team will call you soon.");
		});
		s.route("POST", "/v2/ami.json", false, r -> {
			if (d(r.in("ami_quote_request"), "car_value") <= 0) throw Server.invalid(Map.of("car_value", "must be greater than 0"));
			st.insert("insurance_requests", request(r, "ami_quote_request", "proposer", "phone_number"));
			return o("success", true, "message", "Thank you! The insurance company will send you a quote.");
		});
		s.route("POST", "/v2/test_drive/leads", false, r -> {
			st.insert("test_drive_requests", request(r, "test_drive", "name", "phone_number"));
			return o("success", true, "message", "Thank you! A sales person will contact you soon.");
		});
		s.route("GET", "/v2/images/limit", true, r -> o("limit", i(st.conf.getAsJsonObject("image_limit"), v.dealer(r.me()) ? "dealer" : "user")));
		s.route("GET", "/v2/app/version.json", false, r -> st.conf.get("app_version"));
		for (String table : List.of("manufacturers", "models", "build_types", "colors", "locations", "inspectors"))
			s.route("GET", "/v2/" + table + ".json", false, r -> o("data", rows(table)));
		s.route("GET", "/v2/notifications.json", false, r -> {
			JsonObject data = st.conf.getAsJsonObject("changed_at").deepCopy();
			data.add("colors", rows("colors"));
			data.add("report_types", rows("report_types"));
			return o("data", data);
		});
		s.route("GET", "/v2/used_car_listings/check_licence_number.json", false, r -> {
			String plate = r.q("licence_number", "").toUpperCase().replaceAll("[^A-Z0-9]", "");
			if (plate.isEmpty()) throw Server.invalid(Map.of("licence_number", "can't be blank"));
			for (JsonElement p : rows("plates"))
				if (s(p.getAsJsonObject(), "reg_no").toUpperCase().replaceAll("[^A-Z0-9]", "").equals(plate)) return o("success", true, "data", p);
			throw Server.err(404, "No car is registered with this plate number.");
		});
		s.route("GET", "/v2/directory/categories.json", false, r -> o("data", rows("directory_categories")));
		s.route("GET", "/v2/directory/categories/{id}/entries.json", false, r -> {
			st.need("directory_categories", r.pi("id"), "Category");
			return o("data", map(slice(st.where("directory_entries", "category_id", r.p("id")), r.page(), 10), x -> {
				JsonObject y = x.deepCopy();
				y.addProperty("id", s(x, "id"));
				return y;
			}));
		});
	}

	/** A table's rows as served: created_at / updated_at added, live counts for body types. */
	private JsonArray rows(String table) {
		return map(st.t(table), r -> {
			JsonObject x = r.deepCopy();
			x.remove("created");
			x.addProperty("created_at", Store.iso(l(r, "created")));
			x.addProperty("updated_at", Store.iso(l(r, "created")));
			if (table.equals("build_types")) x.addProperty("car_listings_count", st.recommended().stream().filter(c -> l(c, "build_type_id") == l(r, "id")).count());
			return x;
		});
	}

	private JsonObject values() { return st.conf.getAsJsonObject("values"); }

	private int bumpPrice() { return i(values(), "bump"); }

	/** A request body: 422 when a required field is blank or a given email is malformed. */
	private static JsonObject request(Server.Req r, String root, String... required) {
		JsonObject in = r.in(root);
		Map<String, String> e = new LinkedHashMap<>();
		for (String k : required) if (blank(s(in, k))) e.put(k, "can't be blank");
		if (!blank(s(in, "email")) && !s(in, "email").trim().matches(AccountApi.EMAIL)) e.put("email", "is invalid");
		if (!e.isEmpty()) throw Server.invalid(e);
		return in.deepCopy();
	}

	// ---- wallet ----

	private Object transactions(Server.Req r) {
		JsonObject u = r.me();
		List<JsonObject> all = desc(st.where("transactions", "user_id", l(u, "id")), "id");
		return o("data", map(slice(all, r.page(), 10), t -> o("id", l(t, "id"), "debit", i(t, "debit"), "credit", i(t, "credit"),
						"balance", i(t, "balance"), "date", Store.iso(l(t, "created")), "order_type", s(t, "order_type"))),
				"meta", o("amount", i(u, "credit"), "bonus_amount", i(u, "bonus"), "balance", st.balance(u), "has_next_page", more(all, r.page(), 10),
						"expired_at", i(u, "credit") > 0 ? Store.iso(l(u, "credit_expires")) : null,
						"bonus_expired_at", i(u, "bonus") > 0 ? Store.iso(l(u, "bonus_expires")) : null));
	}

	/** Bumps with wallet credit; HTTP 406 when the balance is below the bump price. */
	private Object bump(Server.Req r) {
		JsonObject u = r.me(), l = owned(r);
		if (!st.visible(l)) throw Server.err(422, "Only a visible car can be bumped.");
		if (st.balance(u) < bumpPrice())
			throw Server.err(406, "You need " + bumpPrice() + " credits to bump a car and you have " + st.balance(u) + ". Please top up your wallet.");
		st.ledger(u, 0, bumpPrice(), "bump");
		l.addProperty("bumped", st.now());
		st.notify(l(u, "id"), "Your car is bumped", v.title(l) + " is at the top of the list now.", "bump_type", s(l, "id"), null, null);
		return o("success", true, "message", "Your car has been bumped to the top.");
	}

	// ---- orders (never paid here) ----

	private JsonObject owned(Server.Req r) {
		JsonObject l = st.needListing(r.p(r.p("slug") != null ? "slug" : "id"));
		if (l(l, "user_id") != l(r.me(), "id")) throw Server.err(403, "This listing belongs to another user.");
		return l;
	}

	/** Creates an unpaid order and answers models.PremiumObject. */
	private JsonObject order(Server.Req r, String type, String product, String title, String slug, String method, int qty, int amount, String note) {
		if (!arr(st.conf.getAsJsonObject("options"), "payment_methods").contains(el(method)))
			throw Server.invalid(Map.of("payment_method", "is not included in the list"));
		JsonObject x = st.insert("orders", o("user_id", l(r.me(), "id"), "type", type, "product_type", product, "title", title,
				"car_slug", slug, "payment_method", method, "quantity", qty, "amount", amount, "status", "unpaid"));
		return o("success", true, "order_created", true, "order_id", l(x, "id"), "order_url", Server.BASE + "orders/" + l(x, "id"),
				"message", "Your order #" + l(x, "id") + " is created. " + note);
	}

	private JsonObject orderJson(JsonObject x) {
		return o("id", l(x, "id"), "title", s(x, "title"), "car_slug", s(x, "car_slug"), "type", s(x, "type"), "product_type", s(x, "product_type"),
				"payment_method", s(x, "payment_method"), "quantity", s(x, "quantity"), "amount", i(x, "amount"), "status", s(x, "status"),
				"order_url", Server.BASE + "orders/" + l(x, "id"), "created_at", Store.iso(l(x, "created")));
	}

	private JsonObject myOrder(Server.Req r) {
		JsonObject x = st.need("orders", r.pi("id"), "Order");
		if (l(x, "user_id") != l(r.me(), "id")) throw Server.err(404, "Order not found");
		return x;
	}

	/** /v2/orders.json?slug&order_type&payment_method: order_type featured, top_spot, premium_assist, or a number of weeks of featured. */
	private Object orderListing(Server.Req r) {
		String type = r.q("order_type", "").toLowerCase(), slug = r.q("slug");
		JsonObject l = blank(slug) || "-".equals(slug) ? null : st.needListing(slug);
		if (l != null && l(l, "user_id") != l(r.me(), "id")) throw Server.err(403, "This listing belongs to another user.");
		String car = l == null ? "" : " " + v.title(l);
		if (type.contains("assist"))
			return order(r, "ListingOrder", "Premium Assist", "Premium Assist" + car, s(l, "slug"), r.q("payment_method"), 1,
					i(values(), "premium_assist_price"), "Our team contacts you once we receive your payment.");
		JsonObject p = st.need("products", type.contains("top") ? 2 : 1, "Product");
		int qty = type.matches("\\d+") ? Math.max(1, Integer.parseInt(type)) : 1;
		return order(r, "ListingOrder", s(p, "name"), s(p, "name") + car + " (" + qty + " weeks)", s(l, "slug"), r.q("payment_method"), qty,
				qty * i(p, "price"), "It takes effect once we receive your payment.");
	}

	/** A dealer features a car with one of the free featured listings of the dealer package. */
	private Object upgradeFree(Server.Req r) {
		JsonObject u = r.me(), l = owned(r);
		int left = i(u, "free_featured");
		if (!v.dealer(u) || left <= 0) throw Server.err(422, "You have no free featured listing left.");
		u.addProperty("free_featured", left - 1);
		l.addProperty("featured_until", Math.max(st.now(), l(l, "featured_until")) + 30 * 86400L);
		l.addProperty("hidden", false);
		return o("success", true, "order_created", false, "order_id", 0,
				"message", v.title(l) + " is featured for 30 days. " + (left - 1) + " free featured listings left.");
	}

	private Object subscribeDealer(Server.Req r) {
		JsonObject in = r.in("subscriber"), pack = null;
		for (JsonElement p : arr(values(), "dealer_packages"))
			if (s(in, "plan", "").equalsIgnoreCase(s(p.getAsJsonObject(), "name")) || s(in, "plan", "").equals(s(p.getAsJsonObject(), "id"))) pack = p.getAsJsonObject();
		Map<String, String> e = new LinkedHashMap<>();
		if (blank(s(in, "name"))) e.put("name", "can't be blank");
		if (Store.phone(s(in, "contact_number")).length() < 9) e.put("contact_number", "is invalid");
		if (pack == null) e.put("plan", "is not included in the list");
		if (!"true".equals(s(in, "tos"))) e.put("tos", "must be accepted");
		if (!e.isEmpty()) throw Server.invalid(e);
		JsonObject answer = order(r, "DealerSubscription", "dealer_package", s(pack, "name") + " dealer package (" + s(pack, "duration") + " months)",
				null, "cash_collection", 1, i(pack, "price"), "Your dealer package starts once we receive your payment.");
		in.addProperty("user_id", l(r.me(), "id"));
		in.addProperty("order_id", l(answer, "order_id"));
		in.addProperty("status", "pending");
		st.insert("dealer_subscriptions", in.deepCopy());
		return answer;
	}
}
