// Stand-in for the backend's used-car listings API under /v2/: feeds (featured, Premium Assist...),
// detail, create and edit with validation, photos (base64 upload, count, delete, order, and the image
// files under /images/ and /img/), hide/show, sold, impressions, leads, stats, positions, the
// owner's dashboard, saved cars, reports and a dealer's cars.
package mmcarsdb.server;

import com.google.gson.*;
import java.time.*;
import java.util.*;
import java.util.stream.*;
import static mmcarsdb.server.Json.*;

final class ListingApi {
	private final Store st;
	private final Views v;

	ListingApi(Store st) {
		this.st = st;
		this.v = new Views(st);
	}

	void routes(Server s) {
		s.route("GET", "/v2/car_listings.json", false, this::feed);
		s.route("GET", "/v2/car_listings/count.json", false, r -> o("data", o("count", st.recommended().size())));
		s.route("GET", "/v2/car_listings/positions.json", true, this::positions);
		s.route("POST", "/v2/car_listings.json", true, this::create);
		s.route("GET", "/v2/car_listings/{slug}.json", false, r -> v.listing(st.needListing(r.p("slug"))));
		s.route("PUT", "/v2/car_listings/{slug}.json", true, r -> {
			JsonObject l = owned(r, "slug");
			fill(l, r.in("car_listing"));
			return o("success", true, "used_car_listing", o("id", l(l, "id"), "slug", s(l, "slug")), "message", "Your listing has been updated.");
		});
		s.route("POST", "/v2/car_listings/{slug}/impressions.json", false, r -> event(st.needListing(r.p("slug")), "impressions"));
		s.route("DELETE", "/v2/car_listings/{slug}/visibility.json", true, r -> hide(r, true));
		s.route("POST", "/v2/car_listings/{slug}/visibility.json", true, r -> hide(r, false));
		s.route("POST", "/v2/car_listings/{id}/sale.json", true, this::sold);
		s.route("GET", "/v2/car_listings/{slug}/stats", true, this::stats);
		s.route("GET", "/v2/car_listings/{slug}/images/count.json", false, r -> o("images_count", st.photos(l(st.needListing(r.p("slug")), "id")).size()));
		s.route("POST", "/v2/car_listings/{slug}/images.json", true, this::upload);
		s.route("DELETE", "/v2/car_listings/{slug}/images/{id}.json", true, r -> {
			JsonObject p = photo(owned(r, "slug"), r.p("id"));
			st.t("photos").remove(p);
			st.photoBytes.remove(l(p, "id"));
			renumber(st.photos(l(p, "listing_id")));
			return o("success", true, "message", "The photo has been deleted.");
		});
		s.route("PUT", "/v2/car_listings/{id}/images/order.json", true, this::orderPhotos);
		s.route("GET", "/images/{id}/{size}.jpg", false, r -> {
			JsonObject p = st.need("photos", r.pi("id"), "Photo");
			return new Server.Raw(s(p, "content_type", "image/jpeg"), st.photoBytes.get(l(p, "id")));
		});
		s.route("GET", "/img/{name}", false, r -> new Server.Raw("image/jpeg", st.placeholder(r.p("name"))));
		s.route("GET", "/v2/dashboard.json", true, this::dashboard);
		s.route("POST", "/v2/leads.json", false, this::lead);
		s.route("GET", "/v2/saved_cars.json", true, r -> {
			List<JsonObject> cars = saved(r).stream().map(x -> st.byId("listings", l(x, "listing_id"))).collect(Collectors.toList());
			if ("ids".equals(r.q("only"))) return o("data", map(cars, x -> l(x, "id")));
			Collections.reverse(cars);
			return v.page(cars, r.page(), 10, "");
		});
		s.route("POST", "/v2/saved_cars.json", true, r -> {
			JsonObject l = st.needListing(String.valueOf(r.qi("id", 0)));
			if (saved(r).stream().noneMatch(x -> l(x, "listing_id") == l(l, "id"))) {
				st.insert("saved_cars", o("user_id", l(r.me(), "id"), "listing_id", l(l, "id")));
				event(l, "saved_cars");
			}
			return o("success", true, "message", "The car is added to your saved cars.");
		});
		s.route("DELETE", "/v2/saved_cars/{id}.json", true, r -> {
			if (!st.t("saved_cars").removeIf(x -> l(x, "user_id") == l(r.me(), "id") && s(x, "listing_id").equals(r.p("id"))))
				throw Server.err(404, "This car is not in your saved cars.");
			return o("success", true, "message", "The car is removed from your saved cars.");
		});
		s.route("POST", "/v2/reports.json", true, r -> {
			JsonObject in = r.in("report");
			st.needListing(s(in, "reportable_id", "0"));
			if (st.byId("report_types", l(in, "report_type")) == null) throw Server.invalid(Map.of("report_type", "is invalid"));
			in.addProperty("user_id", l(r.me(), "id"));
			st.insert("reports", in.deepCopy());
			return o("success", true, "message", "Thank you. Your report has been sent.");
		});
		s.route("GET", "/v2/dealers/{name}/cars.json", false, r -> {
			JsonObject d = st.userByLogin(r.p("name"));
			if (d == null || !v.dealer(d)) throw Server.err(404, "Dealer not found");
			return v.page(st.recommended().stream().filter(l -> l(l, "user_id") == l(d, "id")).collect(Collectors.toList()), r.page(), 10, "");
		});
	}

	// ---- feeds ----

	/** car_listings.json: set = featured_listings, premium_listings, premium_assist_listings...; q = words of the title; seed shuffles. */
	private Object feed(Server.Req r) {
		String set = r.q("set", ""), seed = r.q("seed");
		List<String> words = SearchApi.words(r.q("q"));
		List<JsonObject> all = st.recommended().stream().filter(l -> {
			switch (set) {
				case "featured_listings": return st.featured(l);
				case "top_spot_listings": return st.topSpot(l);
				case "premium_listings": return st.featured(l) || st.topSpot(l);
				case "premium_assist_listings": return b(l, "premium_assist");
				case "premium_dealers_listings": return b(st.byId("users", l(l, "user_id")), "premium_dealer");
				default: return true;
			}
		}).filter(l -> words.stream().allMatch(v.title(l).toLowerCase()::contains)).collect(Collectors.toList());
		if (set.equals("featured_listings") || !blank(seed)) {
			seed = blank(seed) ? st.code() : seed.trim();
			Collections.shuffle(all, new Random(seed.hashCode()));
		}
		return v.page(all, r.page(), Math.max(1, r.qi("limit", 10)), blank(seed) ? "" : seed);
	}

	/** {"positions": {"<listing id>": "<rank in the recommended order>"}} for the visible ones. */
	private Object positions(Server.Req r) {
		List<JsonObject> order = st.recommended();
		JsonObject pos = new JsonObject();
		for (String id : r.q("ids", "").split(","))
			for (int k = 0; k < order.size(); k++) if (s(order.get(k), "id").equals(id.trim())) pos.addProperty(id.trim(), String.valueOf(k + 1));
		return o("positions", pos);
	}

	// ---- create / edit ----

	private JsonObject owned(Server.Req r, String key) {
		JsonObject l = st.needListing(r.p(key));
		if (l(l, "user_id") != l(r.me(), "id")) throw Server.err(403, "This listing belongs to another user.");
		return l;
	}

	/** Checks a car_listing body (422 with field errors) and copies it into the listing. */
	private void fill(JsonObject l, JsonObject in) {
		Map<String, String> e = new LinkedHashMap<>();
		JsonObject model = st.byId("models", l(in, "model_id")), town = st.byId("locations", l(in, "township_id"));
		String text = s(in, "description", "");
		if (st.byId("manufacturers", l(in, "manufacturer_id")) == null) e.put("manufacturer_id", "is invalid");
		if (model == null || l(model, "manufacturer_id") != l(in, "manufacturer_id")) e.put("model_id", "is invalid");
		if (i(in, "year") < 1950 || i(in, "year") > Year.now().getValue() + 1) e.put("year", "is invalid");
		if (st.byId("build_types", l(in, "build_type_id")) == null) e.put("build_type_id", "is invalid");
		if (l(in, "price") <= 0) e.put("price", "can't be blank");
		for (String k : List.of("mileage", "engine_power"))
			if (!s(in, k, "").trim().matches("\\d+")) e.put(k, blank(s(in, k)) ? "can't be blank" : "is not a number");
		if (!b(in, "is_sati") && !s(in, "licence_status", "").toLowerCase().contains("cif") && blank(s(in, "plate_number"))) e.put("plate_number", "can't be blank");
		if (text.codePoints().anyMatch(c -> c > 0xFFFF || (c < 32 && c != '\n' && c != '\r' && c != '\t'))) e.put("description", "contains unsupported characters");
		if (town == null || l(town, "depth") != 2) e.put("township_id", "is invalid");
		if (v.option("transmissions", i(in, "transmission")).isEmpty()) e.put("transmission", "is invalid");
		if (v.option("fuel_types", i(in, "fuel_type")).isEmpty()) e.put("fuel_type", "is invalid");
		if (st.byId("colors", l(in, "color")) == null) e.put("color", "is invalid");
		if (!e.isEmpty()) throw Server.invalid(e);
		for (String k : List.of("manufacturer_id", "model_id", "build_type_id", "year", "price", "mileage", "engine_power", "township_id",
				"number_of_owners", "color", "plate_color", "transmission", "fuel_type", "steering_position", "plate_division_id")) l.addProperty(k, l(in, k));
		for (String k : List.of("licence_status", "trim", "condition", "vin")) l.addProperty(k, s(in, k, "").trim());
		l.addProperty("plate_number", s(in, "plate_number", "").trim().toUpperCase());
		l.addProperty("description", text.trim());
		l.addProperty("is_sati", b(in, "is_sati"));
		l.addProperty("share_car_info", b(in, "share_car_info"));
		l.addProperty("updated", st.now());
	}

	/** The user's visible standard (not featured, not top spot) listings other than this one. */
	private long standard(JsonObject u, JsonObject except) {
		return st.where("listings", "user_id", l(u, "id")).stream().filter(x -> x != except && st.visible(x) && !st.featured(x) && !st.topSpot(x)).count();
	}

	private int freeLimit(JsonObject u) { return i(st.conf.getAsJsonObject("free_listing_limit"), v.dealer(u) ? "dealer" : "user"); }

	/** A standard car over the user's free limit is saved hidden ("published": "false") until upgraded. */
	private Object create(Server.Req r) {
		JsonObject u = r.me(), in = r.in("car_listing"), l = o("user_id", l(u, "id"), "bumped", st.now());
		fill(l, in);
		boolean published = standard(u, null) < freeLimit(u);
		l.addProperty("hidden", !published);
		l.addProperty("plan", b(in, "choose_top_spot") ? "top_spot" : b(in, "choose_featured") ? "featured" : "standard");
		st.insert("listings", l);
		l.addProperty("slug", (v.title(l) + " " + l(l, "id")).toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""));
		if (published) SearchApi.alertSavedSearches(st, v, l);
		return o("success", true, "used_car_listing", o("id", l(l, "id"), "slug", s(l, "slug")), "published", String.valueOf(published),
				"message", published ? "Your car has been posted." : "You have reached the limit of " + freeLimit(u)
						+ " standard listings. Upgrade this car to Featured or Top Spot to publish it.");
	}

	// ---- owner actions ----

	private Object hide(Server.Req r, boolean hide) {
		JsonObject l = owned(r, "slug");
		if (!hide && b(l, "sold")) throw Server.err(422, "A sold car can't be shown again.");
		if (!hide && !st.featured(l) && !st.topSpot(l) && standard(r.me(), l) >= freeLimit(r.me()))
			throw Server.err(422, "Standard car limit reached. Upgrade a car to Featured or Top Spot, or hide another car.");
		l.addProperty("hidden", hide);
		return o("success", true, "message", hide ? "Your car is hidden now." : "Your car is visible now.");
	}

	private Object sold(Server.Req r) {
		JsonObject l = owned(r, "id");
		double price = d(o("p", r.q("selling_price_in_lakh", "")), "p");
		if (price <= 0) throw Server.invalid(Map.of("price", "can't be blank"));
		l.addProperty("sold", true);
		l.addProperty("sold_at", st.now());
		l.addProperty("selling_price_in_lakh", price);
		return o("success", true, "message", "Congratulations! Your car is marked as sold.");
	}

	/** Records an impression, lead or save of a listing for its stats. */
	private Object event(JsonObject l, String kind) {
		st.insert("events", o("listing_id", l(l, "id"), "kind", kind));
		return o("success", true);
	}

	private static LocalDate day(long epochSecond) { return Instant.ofEpochSecond(epochSecond).atOffset(Store.MMT).toLocalDate(); }

	/** Daily impressions, leads and saves for scope last_week (default), last_month or all_time. */
	private Object stats(Server.Req r) {
		JsonObject l = owned(r, "slug");
		LocalDate today = day(st.now()), from = "all_time".equals(r.q("scope")) ? day(l(l, "created")) : today.minusDays("last_month".equals(r.q("scope")) ? 29 : 6);
		List<String> kinds = List.of("saved_cars", "impressions", "leads");
		Map<String, int[]> days = new LinkedHashMap<>();
		int[] t = new int[3];
		for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) days.put(d.toString(), new int[3]);
		for (JsonObject e : st.where("events", "listing_id", l(l, "id"))) {
			int[] c = days.get(day(l(e, "created")).toString());
			if (c != null) c[kinds.indexOf(s(e, "kind"))]++;
			if (c != null) t[kinds.indexOf(s(e, "kind"))]++;
		}
		return o("meta", o("total", o("saved_cars", t[0], "impressions", t[1], "leads", t[2])), "data", map(days.entrySet(),
				d -> o("date", d.getKey(), "stats", o("saved_cars", d.getValue()[0], "impressions", d.getValue()[1], "leads", d.getValue()[2]))));
	}

	// ---- photos ----

	private Object upload(Server.Req r) {
		JsonObject l = owned(r, "slug"), in = r.in("image");
		int limit = i(st.conf.getAsJsonObject("image_limit"), v.dealer(r.me()) ? "dealer" : "user");
		if (st.photos(l(l, "id")).size() >= limit) throw Server.err(422, "A car can have at most " + limit + " photos.");
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(s(in, "image", "").replaceFirst("^data:[^,]*,", ""));
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length < 4) throw Server.invalid(Map.of("image", "is not a valid image"));
		JsonObject p = st.addPhoto(l, bytes, s(in, "content_type", "image/jpeg"), s(in, "original_filename", "image.jpeg"));
		l.addProperty("updated", st.now());
		return o("success", true, "image", o("id", l(p, "id"), "image_file_name", s(p, "file_name"), "created_at", Store.iso(l(p, "created"))));
	}

	private JsonObject photo(JsonObject l, String id) {
		return st.photos(l(l, "id")).stream().filter(x -> s(x, "id").equals(id)).findFirst()
				.orElseThrow(() -> Server.err(404, "Photo " + id + " is not a photo of this car"));
	}

	/** order lists photo ids first to last; photos it leaves out follow in their old order. */
	private Object orderPhotos(Server.Req r) {
		JsonObject l = owned(r, "id");
		List<JsonObject> ordered = new ArrayList<>();
		for (JsonElement id : arr(r.body, "order")) ordered.add(photo(l, id.getAsString()));
		List<JsonObject> rest = st.photos(l(l, "id"));
		rest.removeAll(ordered);
		ordered.addAll(rest);
		renumber(ordered.stream().distinct().collect(Collectors.toList()));
		return o("success", true, "message", "The photo order has been saved.");
	}

	private static void renumber(List<JsonObject> photos) { for (int k = 0; k < photos.size(); k++) photos.get(k).addProperty("position", k); }

	// ---- the owner's lists ----

	/** dashboard.json: the user's listings for scope active, sold or hidden (else all), with counts. */
	private Object dashboard(Server.Req r) {
		List<JsonObject> mine = desc(st.where("listings", "user_id", l(r.me(), "id")), "bumped");
		String scope = r.q("scope", "");
		JsonObject page = v.page(mine.stream().filter(x -> scope.equals("active") ? st.visible(x) : scope.equals("sold") ? b(x, "sold")
				: !scope.equals("hidden") || (b(x, "hidden") && !b(x, "sold"))).collect(Collectors.toList()), r.page(), 10, "");
		page.add("listings_count", o("active", mine.stream().filter(st::visible).count(), "sold", mine.stream().filter(x -> b(x, "sold")).count(),
				"hidden", mine.stream().filter(x -> b(x, "hidden") && !b(x, "sold")).count()));
		return page;
	}

	/** leads.json: a leadable_type naming a listing (e.g. "CarListing") counts in that car's stats. */
	private Object lead(Server.Req r) {
		String type = r.q("leadable_type", "");
		JsonObject l = type.toLowerCase().contains("listing") ? st.needListing(String.valueOf(r.qi("leadable_id", 0))) : null;
		st.insert("leads", o("leadable_id", r.qi("leadable_id", 0), "leadable_type", type, "user_id", r.user == null ? null : l(r.user, "id")));
		return l == null ? o("success", true) : event(l, "leads");
	}

	private List<JsonObject> saved(Server.Req r) {
		return st.where("saved_cars", "user_id", l(r.me(), "id")).stream().filter(x -> st.byId("listings", l(x, "listing_id")) != null).collect(Collectors.toList());
	}
}
