// Stand-in for the backend's serializers: turns stored records into the JSON shapes the app's Gson
// models read (models.Listings.ListingsData, Login.UserResponse, Profile, Dealers.DealerLists) and
// into the search hits that models.SearchListingObject parses.
package mmcarsdb.server;

import com.google.gson.*;
import java.util.*;
import java.util.function.*;
import static mmcarsdb.server.Json.*;

/**
 * Builds the JSON objects for the app's models from records held in the Store: user records become
 * a login payload, a profile or a short seller object, and listing records become a full listing
 * or a search hit. Derived fields include the price in lakh (1,234,567 rounds to 1235 thousands,
 * giving 12.35), the six-digit zero-padded lot number, and a 5,000 km mileage band (87,500 gives
 * "85,000 - 90,000 km"). Names come from 1-based settings lists and from reference tables looked
 * up by id. Counts and average ratings are queried from the Store again on every call. A missing
 * town, region, plate division or inspector gives an empty object, an empty string or "N/A". The
 * page method cuts a 1-based page from a list, converts each item with listing, and reports the
 * total and whether more items remain.
 */
final class Views {
	private final Store st;

	Views(Store st) { this.st = st; }

	// ---- users ----

	String avatar(JsonObject u) { return s(u, "avatar", Server.BASE + "img/avatar-" + l(u, "id") + ".jpg"); }

	float rating(long userId) {
		List<JsonObject> rs = st.where("reviews", "reviewee_id", userId);
		return rs.isEmpty() ? 0 : (float) rs.stream().mapToDouble(r -> d(r, "score")).average().orElse(0);
	}

	boolean dealer(JsonObject u) { return "dealer".equals(s(u, "role")); }

	JsonObject loginUser(JsonObject u) {
		long id = l(u, "id");
		List<JsonObject> mine = st.where("listings", "user_id", id);
		return o("id", id, "created_at", Store.iso(l(u, "created")), "email", s(u, "email"),
				"email_with_fallback", s(u, "email", s(u, "contact_number")), "username", s(u, "username"),
				"role", s(u, "role", "user"), "authentication_token", s(u, "authentication_token"), "name", s(u, "name"),
				"images", o("thumb", avatar(u)), "listings_count", mine.size(),
				"premium_listings_count", mine.stream().filter(st::featured).count(), "contact_number", s(u, "contact_number"),
				"seller_type", s(u, "seller_type"), "wishlist_count", st.where("saved_cars", "user_id", id).size(),
				"from_mobile", true, "address", s(u, "address"), "last_order_at", null);
	}

	/** models.Profile; also an item of Dealers.data. */
	JsonObject profile(JsonObject u) {
		long id = l(u, "id");
		List<JsonObject> mine = st.where("listings", "user_id", id);
		JsonArray identities = new JsonArray();
		for (JsonObject i : st.where("identities", "user_id", id))
			identities.add(o("id", l(i, "id"), "uid", s(i, "uid"), "user_id", id, "provider", s(i, "provider")));
		return o("id", id, "email", s(u, "email"), "description", s(u, "description"), "name", s(u, "name"),
				"username", s(u, "username"), "social", o("facebook", s(u, "facebook"), "twitter", s(u, "twitter")),
				"facebook", s(u, "facebook"), "twitter", s(u, "twitter"), "contact_number", s(u, "contact_number"),
				"images", o("thumb", avatar(u)), "banner", o("medium", Server.BASE + "img/banner-" + id + ".jpg"),
				"url", Server.BASE + "dealers/" + s(u, "username"), "seller_type", s(u, "seller_type"), "address", s(u, "address"),
				"other_numbers", arr(u, "other_numbers"), "member_since", Store.iso(l(u, "created")), "role", s(u, "role", "user"),
				"total_cars", mine.stream().filter(st::visible).count(), "total_sold_cars", mine.stream().filter(x -> b(x, "sold")).count(),
				"avg_rating", rating(id), "identities", identities);
	}

	// ---- listings ----

	static String lot(long id) { return String.format("%06d", id); }

	static double lakh(JsonObject l) { return Math.round(l(l, "price") / 1000.0) / 100.0; }

	/** The listing form's ranges ("85,000 - 90,000 km", 5,000 km each; the app sends a range's middle). */
	static String mileageRange(long km) {
		if (km >= 300000) return "300,000+ km";
		long lo = km / 5000 * 5000;
		return String.format("%,d - %,d km", lo, lo + 5000);
	}

	/** Name from a settings list (transmissions, fuel_types, steering_positions, plate_colors) by 1-based id. */
	String option(String list, int id) {
		JsonArray a = st.conf.getAsJsonObject("options").getAsJsonArray(list);
		return a != null && id >= 1 && id <= a.size() ? a.get(id - 1).getAsString() : "";
	}

	String title(JsonObject l) {
		String t = l(l, "year") + " " + st.name("manufacturers", l(l, "manufacturer_id")) + " " + st.name("models", l(l, "model_id"));
		return blank(s(l, "trim")) ? t : t + " " + s(l, "trim");
	}

	JsonObject town(JsonObject l) {
		JsonObject t = st.byId("locations", l(l, "township_id"));
		return t == null ? new JsonObject() : t;
	}

	JsonObject region(JsonObject l) {
		JsonObject r = st.byId("locations", l(town(l), "parent_id"));
		return r == null ? new JsonObject() : r;
	}

	static String img(JsonObject photo, String size) { return Server.BASE + "images/" + l(photo, "id") + "/" + size + ".jpg"; }

	/** models.Listings.ListingsData. */
	JsonObject listing(JsonObject l) {
		long id = l(l, "id");
		JsonObject u = st.byId("users", l(l, "user_id"));
		JsonObject division = st.byId("locations", l(l, "plate_division_id"));
		JsonObject inspector = st.byId("inspectors", l(l, "inspector_id"));
		JsonArray images = new JsonArray();
		for (JsonObject p : st.photos(id))
			images.add(o("id", l(p, "id"), "thumb", img(p, "thumb"), "small", img(p, "small"), "medium", img(p, "medium"), "large", img(p, "large")));
		String title = title(l), code = division == null ? "N/A" : s(division, "short_code", "N/A");
		JsonObject scores = obj(l, "inspection_score");
		JsonObject inspection = inspector == null ? null : o("inspection", s(l, "inspection_summary"),
				"inspector", o("name", s(inspector, "name"), "medium", Server.BASE + "img/inspector-" + l(inspector, "id") + ".jpg",
						"thumb", Server.BASE + "img/inspector-" + l(inspector, "id") + ".jpg"), "inspection_score", scores);
		return o("id", id, "name", title, "title", title, "content", s(l, "description"), "lot_number", lot(id), "slug", s(l, "slug"),
				"user", listingUser(u), "user_id", String.valueOf(l(l, "user_id")), "contact", s(u, "contact_number"),
				"plate", s(l, "plate_number"), "plate_number", s(l, "plate_number"), "full_plate_number", ("N/A".equals(code) ? "" : code + " ") + s(l, "plate_number", ""),
				"plate_division_id", l(l, "plate_division_id"), "plate_division_code", code, "plate_color", i(l, "plate_color"),
				"modified_at", Store.iso(l(l, "updated")),
				"licence_status", s(l, "licence_status"), "trim", s(l, "trim"),
				"manufacturer_id", l(l, "manufacturer_id"), "model_id", l(l, "model_id"), "build_type_id", l(l, "build_type_id"),
				"bulidType", st.name("build_types", l(l, "build_type_id")), "year", i(l, "year"),
				"price", lakh(l), "selling_price", d(l, "selling_price_in_lakh"), "township_id", l(l, "township_id"),
				"city", s(town(l), "name"), "state", s(region(l), "name"), "steering_position", String.valueOf(i(l, "steering_position")),
				"steering_position_name", option("steering_positions", i(l, "steering_position")),
				"mileage", String.valueOf(l(l, "mileage")), "mileage_range", mileageRange(l(l, "mileage")),
				"transmission", option("transmissions", i(l, "transmission")), "fuel_type", option("fuel_types", i(l, "fuel_type")),
				"color", st.name("colors", l(l, "color")), "number_of_owners", String.valueOf(i(l, "number_of_owners")),
				"engine_power", i(l, "engine_power"), "condition", s(l, "condition"), "vin", s(l, "vin"),
				"exchangeable", b(l, "exchangeable"), "is_loan_available", b(l, "loan_available"),
				"is_hidden", b(l, "hidden"), "is_sold", b(l, "sold"), "sold_at", Store.iso(l(l, "sold_at")), "is_sati", b(l, "is_sati"),
				"is_featured", st.featured(l), "featured_expire_at", Store.iso(Math.max(l(l, "featured_until"), l(l, "top_spot_until"))),
				"is_top_spot_activated", st.topSpot(l), "is_premium_assist", b(l, "premium_assist"), "is_from_algolia", false,
				"inspection", inspection, "has_inspection", inspection != null, "has_inspection_score", scores != null,
				"overall_rating", scores == null ? 0 : i(scores, "overall_rating"),
				"url", Server.BASE + "listings/" + s(l, "slug"), "posted_at", Store.iso(l(l, "created")),
				"image_count", images.size(), "images", images);
	}

	/** models.Listings.UserObject. */
	JsonObject listingUser(JsonObject u) {
		if (u == null) return null;
		return o("id", l(u, "id"), "name", s(u, "name"), "username", s(u, "username"), "contact_number", s(u, "contact_number"),
				"other_numbers", arr(u, "other_numbers"), "avatar", o("thumb", avatar(u), "medium", avatar(u)),
				"is_premium_dealer", b(u, "premium_dealer"), "is_verified", b(u, "verified"), "avg_rating", rating(l(u, "id")));
	}

	/** A search hit of the used-car index, in the fields SearchListingObject and the filters read. */
	JsonObject hit(JsonObject l) {
		long id = l(l, "id");
		JsonObject u = st.byId("users", l(l, "user_id"));
		JsonObject inspector = st.byId("inspectors", l(l, "inspector_id")), scores = obj(l, "inspection_score");
		JsonObject division = st.byId("locations", l(l, "plate_division_id"));
		List<JsonObject> photos = st.photos(id);
		List<String> types = new ArrayList<>();
		if (st.topSpot(l)) types.add("Top Spot");
		if (st.featured(l)) types.add("Featured");
		if (b(l, "premium_assist")) types.add("Premium Assist");
		if (b(l, "exchangeable")) types.add("Exchangeable");
		Function<String, JsonObject> ref = t -> o("id", l(l, t + "_id"), "name", st.name(t + "s", l(l, t + "_id")));
		return o("objectID", String.valueOf(id), "title", title(l), "lot_number", lot(id), "slug", s(l, "slug"),
				"images", o("count", photos.size(), "medium_url", photos.isEmpty() ? "" : img(photos.get(0), "medium"),
						"thumb_url", photos.isEmpty() ? "" : img(photos.get(0), "thumb")),
				"user", o("id", String.valueOf(l(u, "id")), "name", s(u, "name"), "contact_number", s(u, "contact_number"),
						"is_verified", b(u, "verified"), "seller_type", s(u, "seller_type")),
				"is_dealer_car", dealer(u), "licence_status", s(l, "licence_status"), "price_in_lakh", lakh(l),
				"plate_number", s(l, "plate_number", ""), "plate_division", division == null ? "" : s(division, "short_code"),
				"plate_color", option("plate_colors", i(l, "plate_color")), "is_featured", st.featured(l), "is_top_spot", st.topSpot(l),
				"is_premium_assist", b(l, "premium_assist"), "exchangeable", b(l, "exchangeable"), "car_type", types,
				"mileage_range", mileageRange(l(l, "mileage")), "mileage_in_kilo", l(l, "mileage"), "engine_power", i(l, "engine_power"),
				"year", i(l, "year"), "condition", s(l, "condition"), "steering_position", option("steering_positions", i(l, "steering_position")),
				"transmission", o("name", option("transmissions", i(l, "transmission"))), "fuel_type", o("name", option("fuel_types", i(l, "fuel_type"))),
				"color", o("id", l(l, "color"), "name", st.name("colors", l(l, "color"))),
				"state", o("id", l(region(l), "id"), "name", s(region(l), "name")), "township", o("id", l(l, "township_id"), "name", s(town(l), "name")),
				"manufacturer", ref.apply("manufacturer"), "model", ref.apply("model"), "build_type", ref.apply("build_type"),
				"has_inspection", inspector != null, "has_inspection_score", scores != null, "overall_rating", scores == null ? 0 : i(scores, "overall_rating"),
				"inspector", inspector == null ? o() : o("name", s(inspector, "name"), "avatar", Server.BASE + "img/inspector-" + l(inspector, "id") + ".jpg"),
				"description", s(l, "description", ""), "created_at_i", l(l, "created"), "bumped_at_i", l(l, "bumped"));
	}

	/** models.Listings: one page (1-based) of listings with meta {total_result, has_next_page, seed}. */
	JsonObject page(List<JsonObject> all, int page, int per, String seed) {
		int from = Math.min(all.size(), (Math.max(page, 1) - 1) * per), to = Math.min(all.size(), from + per);
		JsonArray data = new JsonArray();
		for (JsonObject l : all.subList(from, to)) data.add(listing(l));
		return o("meta", o("total_result", String.valueOf(all.size()), "has_next_page", to < all.size(), "seed", seed), "data", data);
	}
}
