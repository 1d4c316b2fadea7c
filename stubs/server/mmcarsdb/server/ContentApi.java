// Stand-in for the backend's content services: the brand-new car catalogue under /v2/brand_new/
// (makes, featured, hot deals, models with specs, compare, impressions), the Ghost content API under
// /ghost/v2/content/ (posts, tags), and the news / EV-charger API under /api/ that
// service/kotlin/MMCarsDBApi calls (it requires the X-Custom-Header value the app sends).
package mmcarsdb.server;

import com.google.gson.*;
import java.time.*;
import java.time.format.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;
import static mmcarsdb.server.Json.*;

final class ContentApi {
	private static final DateTimeFormatter NEWS_DATE = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);
	private final Store st;

	ContentApi(Store st) { this.st = st; }

	void routes(Server s) {
		s.route("GET", "/v2/brand_new/manufacturers", false, r -> o("data", map(st.t("bn_manufacturers"), this::make)));
		s.route("GET", "/v2/brand_new/featured", false, r -> models(m -> b(m, "featured")));
		s.route("GET", "/v2/brand_new/hot_deals", false, r -> models(m -> b(m, "hot_deal") || arr(m, "promotions").size() > 0));
		s.route("GET", "/v2/brand_new/compare", false, r -> o("data", st.conf.get("bn_compare")));
		s.route("GET", "/v2/brand_new/manufacturers/{id}/models", false, r -> {
			JsonObject make = find("bn_manufacturers", r.p("id"), "Manufacturer");
			return o("manufacturer", make(make), "data", map(st.where("bn_models", "manufacturer_id", l(make, "id")), this::modelData));
		});
		s.route("GET", "/v2/brand_new/models/{slug}", false, this::model);
		s.route("POST", "/v2/brand_new/models/{slug}/impressions", false, r -> count(find("bn_models", r.p("slug"), "Model")));
		s.route("POST", "/v2/brand_new/manufacturers/{id}/impressions", false, r -> count(find("bn_manufacturers", r.p("id"), "Manufacturer")));
		s.route("POST", "/v2/brand_new/dealers/{id}/impressions", false, r -> count(st.need("bn_dealers", r.pi("id"), "Dealer")));
		s.route("GET", "/ghost/v2/content/posts", false, this::posts);
		s.route("GET", "/ghost/v2/content/tags", false, r -> {
			ghostKey(r);
			// Tags are likewise paged at a fixed 15 with no limit parameter, unlike Ghost, where
			// the page size follows limit.
			return o("meta", pagination(r.page(), 15, st.t("news_tags").size()), "tags", map(slice(st.t("news_tags"), r.page(), 15), t -> o("id", s(t, "id"),
					"name", s(t, "name"), "slug", s(t, "slug"), "description", s(t, "description"), "visibility", "public",
					"url", Server.BASE + "news/tag/" + s(t, "slug"))));
		});
		s.route("GET", "/api/news", false, this::newsList);
		s.route("GET", "/api/news/{id}", false, this::newsDetail);
		s.route("GET", "/api/ev-charger-locations", false, this::chargers);
	}

	// ---- brand new ----

	private JsonObject find(String table, String key, String what) {
		return st.t(table).stream().filter(x -> key.equals(s(x, "slug")) || key.equals(s(x, "id"))).findFirst()
				.orElseThrow(() -> Server.err(404, what + " not found"));
	}

	private Object count(JsonObject x) {
		x.addProperty("impressions", l(x, "impressions") + 1);
		return o("success", true);
	}

	private static JsonObject pics(String name) {
		String u = Server.BASE + "img/" + name + ".jpg";
		return o("thumb", u, "medium", u, "large", u);
	}

	private JsonArray dealers(long makeId) {
		return map(st.where("bn_dealers", "manufacturer_id", makeId), d -> {
			JsonObject x = d.deepCopy();
			x.remove("created");
			return x;
		});
	}

	/** BrandNewManufacturers.BrandNewManufacturersData. */
	private JsonObject make(JsonObject m) {
		List<JsonObject> models = st.where("bn_models", "manufacturer_id", l(m, "id"));
		return o("id", l(m, "id"), "slug", s(m, "slug"), "name", s(m, "name"), "total_models_count", models.size(),
				"total_promotions", models.stream().mapToInt(x -> arr(x, "promotions").size()).sum(),
				"cover", pics("bn-" + s(m, "slug") + "-cover"), "logo", pics("bn-" + s(m, "slug") + "-logo"), "dealers", dealers(l(m, "id")));
	}

	/** BrandNewModels.BrandNewModelData: the stored model plus images, specs, dealers and its make. */
	private JsonObject modelData(JsonObject m) {
		JsonObject make = st.need("bn_manufacturers", l(m, "manufacturer_id"), "Manufacturer"), x = m.deepCopy();
		String slug = s(m, "slug");
		for (String k : List.of("specs", "featured", "hot_deal", "impressions", "created")) x.remove(k);
		for (JsonElement p : arr(x, "promotions")) {
			JsonObject pr = p.getAsJsonObject(), dealer = pics("bn-dealer-" + l(pr, "dealer_id"));
			dealer.addProperty("id", l(pr, "dealer_id"));
			dealer.addProperty("name", st.name("bn_dealers", l(pr, "dealer_id")));
			pr.add("dealer", dealer);
		}
		for (JsonElement e : arr(x, "styles")) {
			JsonObject y = e.getAsJsonObject();
			y.addProperty("car_model_id", l(m, "id"));
			y.add("images", a(List.of(pics("bn-" + slug + "-style-" + l(y, "id")))));
			y.add("specification_pdf", o("url", Server.BASE + "specs/" + slug + "-" + l(y, "id") + ".pdf"));
			if (!y.has("meta")) y.add("meta", m.get("meta"));
		}
		x.addProperty("car_title", s(make, "name") + " " + s(m, "name"));
		x.addProperty("url", Server.BASE + "brand-new/" + slug);
		x.add("cover", pics("bn-" + slug + "-1"));
		x.add("feature_image", pics("bn-" + slug + "-1"));
		x.add("panorama_image", pics("bn-" + slug + "-2"));
		x.add("images", a(List.of(pics("bn-" + slug + "-1"), pics("bn-" + slug + "-2"), pics("bn-" + slug + "-3"))));
		x.add("specification_collections", m.get("specs"));
		x.add("specification_pdf", o("url", Server.BASE + "specs/" + slug + ".pdf"));
		x.addProperty("has_promotion", arr(x, "promotions").size() > 0);
		x.add("dealers", dealers(l(make, "id")));
		x.add("manufacturer", o("id", l(make, "id"), "name", s(make, "name"), "logo", pics("bn-" + s(make, "slug") + "-logo"),
				"salesperson", arr(make, "salesperson")));
		return x;
	}

	private Object models(Predicate<JsonObject> which) {
		return o("manufacturer", null, "data", map(st.t("bn_models").stream().filter(which).collect(Collectors.toList()), this::modelData));
	}

	/** BrandNewModel: the model, spec_categories (each spec group's keys over all models, so compared cars line up) and labels. */
	private Object model(Server.Req r) {
		JsonObject m = find("bn_models", r.p("slug"), "Model"), categories = new JsonObject(), labels = new JsonObject();
		Map<String, Set<String>> keys = new LinkedHashMap<>();
		for (JsonObject x : st.t("bn_models"))
			for (Map.Entry<String, JsonElement> g : x.getAsJsonObject("specs").entrySet())
				keys.computeIfAbsent(g.getKey(), k -> new LinkedHashSet<>()).addAll(g.getValue().getAsJsonObject().keySet());
		JsonObject names = st.conf.getAsJsonObject("bn_labels");
		keys.forEach((group, ks) -> {
			categories.add(group, a(ks));
			for (String k : ks) labels.addProperty(k, s(names, k, Character.toUpperCase(k.charAt(0)) + k.substring(1).replace('_', ' ')));
			labels.addProperty(group, s(names, group, group));
		});
		return o("data", modelData(m), "spec_categories", categories, "labels", labels);
	}

	// ---- Ghost content API ----

	private List<JsonObject> news() { return desc(st.t("news"), "created"); }

	/**
	 * Any non-blank key passes in this stub, unlike Ghost, which rejects a Content API key that
	 * matches no integration on the site.
	 */
	private static void ghostKey(Server.Req r) {
		if (blank(r.q("key"))) throw new Server.Halt(401, o("errors", List.of(o("message", "Unknown Content API Key", "type", "UnauthorizedError"))));
	}

	private static JsonObject pagination(int page, int limit, int total) {
		int pages = Math.max(1, (total + limit - 1) / limit);
		return o("pagination", o("page", page, "limit", limit, "pages", pages, "total", total, "next", page < pages ? page + 1 : null, "prev", page > 1 ? page - 1 : null));
	}

	/** content/posts?key&page[&filter=tag:<slug>], 15 a page as Ghost does. */
	private Object posts(Server.Req r) {
		ghostKey(r);
		// Only a filter of the form tag:<slug> is applied, by looking for that slug among each
		// post's stored tag strings; any other filter text is ignored and all posts are returned,
		// unlike Ghost, which reads the whole filter as an NQL expression.
		String filter = r.q("filter", "");
		List<JsonObject> all = news().stream().filter(n -> !filter.startsWith("tag:") || arr(n, "tags").contains(el(filter.substring(4)))).collect(Collectors.toList());
		// The page size is fixed at 15 here, and any limit parameter in the query is ignored,
		// unlike Ghost, where 15 is only the default and limit changes it.
		return o("meta", pagination(r.page(), 15, all.size()), "posts", map(slice(all, r.page(), 15), n -> {
			String at = Store.iso(l(n, "created"));
			return o("id", s(n, "id"), "uuid", "news-" + s(n, "id"), "title", s(n, "title"), "slug", s(n, "slug"), "html", s(n, "description"),
					"feature_image", s(n, "featured_photo"), "url", Server.BASE + "news/" + s(n, "slug"), "excerpt", s(n, "short_description"),
					"published_at", at, "created_at", at, "updated_at", at, "primary_tag", arr(n, "tags").size() > 0 ? arr(n, "tags").get(0).getAsString() : null);
		}));
	}

	// ---- news and EV chargers (MMCarsDBApi) ----

	private static void newsHeader(Server.Req r) {
		if (!Server.NEWS_HEADER_VALUE.equals(r.ex.getRequestHeaders().getFirst("X-Custom-Header"))) throw Server.err(401, "Unauthorized");
	}

	private static JsonObject item(JsonObject n) {
		return o("id", l(n, "id"), "title", s(n, "title"), "short_description", s(n, "short_description"), "featured_photo", s(n, "featured_photo"),
				"created_at", NEWS_DATE.format(Instant.ofEpochSecond(l(n, "created")).atOffset(Store.MMT)));
	}

	/** api/news?page: ten a page, newest first, Laravel-style links and meta (last_page). */
	private Object newsList(Server.Req r) {
		newsHeader(r);
		List<JsonObject> all = news();
		int page = r.page(), last = Math.max(1, (all.size() + 9) / 10);
		String path = Server.BASE + "api/news";
		return o("data", map(slice(all, page, 10), ContentApi::item), "links", o("first", path + "?page=1", "last", path + "?page=" + last,
						"prev", page > 1 ? path + "?page=" + (page - 1) : null, "next", page < last ? path + "?page=" + (page + 1) : null),
				"meta", o("current_page", page, "last_page", last, "per_page", 10, "total", all.size(), "path", path));
	}

	/** api/news/{id}: the article (its view count goes up) and up to four others, same tag first. */
	private Object newsDetail(Server.Req r) {
		newsHeader(r);
		JsonObject n = st.need("news", r.pi("id"), "News"), data = item(n);
		n.addProperty("views", l(n, "views") + 1);
		JsonArray tags = arr(n, "tags");
		List<JsonObject> related = news().stream().filter(x -> x != n)
				.sorted(Comparator.comparingInt((JsonObject x) -> arr(x, "tags").asList().stream().anyMatch(tags::contains) ? 0 : 1)).limit(4).collect(Collectors.toList());
		data.addProperty("description", s(n, "description"));
		data.addProperty("views", l(n, "views"));
		data.addProperty("post_url", Server.BASE + "news/" + s(n, "slug"));
		return o("data", data, "meta", o("tags", tags), "related_data", map(related, ContentApi::item));
	}

	/** api/ev-charger-locations?lat&lng: data nearest first with distance text, plus lists by region. */
	private Object chargers(Server.Req r) {
		newsHeader(r);
		double lat, lng;
		try {
			lat = blank(r.q("lat")) ? Double.NaN : Double.parseDouble(r.q("lat"));
			lng = blank(r.q("lng")) ? Double.NaN : Double.parseDouble(r.q("lng"));
		} catch (NumberFormatException e) {
			throw Server.err(422, "lat and lng must be numbers");
		}
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject c : st.t("ev_chargers")) {
			double km = distance(lat, lng, d(c, "lat"), d(c, "lng"));
			all.add(o("id", l(c, "id"), "title", s(c, "title"), "address", s(c, "address"), "phone", s(c, "phone"), "lat", d(c, "lat"),
					"lng", d(c, "lng"), "region", s(c, "region"), "distance", Double.isNaN(km) ? null : String.format(Locale.US, "%.1f km", km), "km", km));
		}
		if (!Double.isNaN(lat + lng)) all.sort(Comparator.comparingDouble(c -> d(c, "km")));
		all.forEach(c -> c.remove("km"));
		JsonObject out = o("data", all);
		for (String region : List.of("yangon", "mandalay", "naypyidaw", "bago"))
			out.add(region, a(all.stream().filter(c -> region.equals(s(c, "region"))).collect(Collectors.toList())));
		return out;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
