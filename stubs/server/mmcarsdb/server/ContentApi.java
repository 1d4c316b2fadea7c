// Stand-in for the backend's content services: the brand-new car catalogue under /v2/brand_new/
// (makes, featured, hot deals, models with specs, compare, impressions), the Ghost content API
// under /ghost/v2/content/ (posts, tags), and the news / EV-charger API under /api/ that
// service/kotlin/MMCarsDBApi calls (it requires the X-Custom-Header the app sends).
package mmcarsdb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static mmcarsdb.server.Json.b;
import static mmcarsdb.server.Json.blank;
import static mmcarsdb.server.Json.i;
import static mmcarsdb.server.Json.l;
import static mmcarsdb.server.Json.o;
import static mmcarsdb.server.Json.s;

final class ContentApi {
    private static final DateTimeFormatter NEWS_DATE = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US);
    private final Store st;

    ContentApi(Store st) {
        this.st = st;
    }

    void routes(Server s) {
        s.route("GET", "/v2/brand_new/manufacturers", false, r -> o("data", st.t("bn_manufacturers").stream().map(this::make).collect(Collectors.toList())));
        s.route("GET", "/v2/brand_new/featured", false, r -> models(m -> b(m, "featured")));
        s.route("GET", "/v2/brand_new/hot_deals", false, r -> models(m -> b(m, "hot_deal") || Json.arr(m, "promotions").size() > 0));
        s.route("GET", "/v2/brand_new/compare", false, r -> o("data", st.conf.get("bn_compare")));
        s.route("GET", "/v2/brand_new/manufacturers/{id}/models", false, this::makeModels);
        s.route("GET", "/v2/brand_new/models/{slug}", false, this::model);
        s.route("POST", "/v2/brand_new/models/{slug}/impressions", false, r -> count(find("bn_models", r.p("slug"), "Model")));
        s.route("POST", "/v2/brand_new/manufacturers/{id}/impressions", false, r -> count(find("bn_manufacturers", r.p("id"), "Manufacturer")));
        s.route("POST", "/v2/brand_new/dealers/{id}/impressions", false, r -> count(st.need("bn_dealers", r.pi("id"), "Dealer")));
        s.route("GET", "/ghost/v2/content/posts", false, this::posts);
        s.route("GET", "/ghost/v2/content/tags", false, this::tags);
        s.route("GET", "/api/news", false, this::newsList);
        s.route("GET", "/api/news/{id}", false, this::newsDetail);
        s.route("GET", "/api/ev-charger-locations", false, this::chargers);
    }

    // ---- brand new ----

    private JsonObject find(String table, String key, String what) {
        for (JsonObject x : st.t(table)) if (key.equals(s(x, "slug")) || key.equals(s(x, "id"))) return x;
        throw Server.err(404, what + " not found");
    }

    private Object count(JsonObject x) {
        x.addProperty("impressions", l(x, "impressions") + 1);
        return o("success", true);
    }

    private static JsonObject pics(String name) {
        String u = Server.BASE + "img/" + name + ".jpg";
        return o("thumb", u, "medium", u, "large", u);
    }

    private List<JsonObject> dealers(long makeId) {
        return st.where("bn_dealers", "manufacturer_id", makeId).stream()
                .map(d -> o("id", l(d, "id"), "name", s(d, "name"), "slug", s(d, "slug"), "url", s(d, "url"), "description", s(d, "description"),
                        "contact_number", s(d, "contact_number"), "email", s(d, "email"))).collect(Collectors.toList());
    }

    /** BrandNewManufacturers.BrandNewManufacturersData. */
    private JsonObject make(JsonObject m) {
        List<JsonObject> models = st.where("bn_models", "manufacturer_id", l(m, "id"));
        return o("id", l(m, "id"), "slug", s(m, "slug"), "name", s(m, "name"), "total_models_count", models.size(),
                "total_promotions", models.stream().mapToInt(x -> Json.arr(x, "promotions").size()).sum(),
                "cover", pics("bn-" + s(m, "slug") + "-cover"), "logo", pics("bn-" + s(m, "slug") + "-logo"), "dealers", dealers(l(m, "id")));
    }

    /** BrandNewModels.BrandNewModelData. */
    private JsonObject modelData(JsonObject m) {
        JsonObject make = st.need("bn_manufacturers", l(m, "manufacturer_id"), "Manufacturer");
        String slug = s(m, "slug");
        JsonObject x = m.deepCopy();
        for (String k : List.of("specs", "featured", "hot_deal", "impressions", "created")) x.remove(k);
        List<JsonObject> images = new ArrayList<>();
        for (int k = 1; k <= 3; k++) images.add(pics("bn-" + slug + "-" + k));
        JsonArray promotions = new JsonArray();
        for (JsonElement p : Json.arr(m, "promotions")) {
            JsonObject pr = p.getAsJsonObject().deepCopy(), d = st.byId("bn_dealers", l(pr, "dealer_id"));
            JsonObject logo = pics("bn-dealer-" + l(pr, "dealer_id"));
            pr.add("dealer", o("id", l(pr, "dealer_id"), "name", s(d, "name"), "thumb", s(logo, "thumb"), "medium", s(logo, "medium"), "large", s(logo, "large")));
            promotions.add(pr);
        }
        JsonArray styles = new JsonArray();
        for (JsonElement e : Json.arr(m, "styles")) {
            JsonObject y = e.getAsJsonObject().deepCopy();
            y.addProperty("car_model_id", l(m, "id"));
            y.add("images", Json.a(List.of(pics("bn-" + slug + "-style-" + l(y, "id")))));
            y.add("specification_pdf", o("url", Server.BASE + "specs/" + slug + "-" + l(y, "id") + ".pdf"));
            if (!y.has("meta")) y.add("meta", m.get("meta"));
            styles.add(y);
        }
        x.addProperty("car_title", s(make, "name") + " " + s(m, "name"));
        x.addProperty("url", Server.BASE + "brand-new/" + slug);
        x.add("cover", images.get(0));
        x.add("feature_image", images.get(0));
        x.add("panorama_image", images.get(1));
        x.add("images", Json.a(images));
        x.add("specification_collections", m.get("specs"));
        x.add("specification_pdf", o("url", Server.BASE + "specs/" + slug + ".pdf"));
        x.add("promotions", promotions);
        x.add("styles", styles);
        x.addProperty("has_promotion", promotions.size() > 0);
        x.add("dealers", Json.a(dealers(l(make, "id"))));
        x.add("manufacturer", o("id", l(make, "id"), "name", s(make, "name"), "logo", pics("bn-" + s(make, "slug") + "-logo"),
                "salesperson", Json.arr(make, "salesperson")));
        return x;
    }

    private Object models(java.util.function.Predicate<JsonObject> which) {
        return o("manufacturer", null, "data", st.t("bn_models").stream().filter(which).map(this::modelData).collect(Collectors.toList()));
    }

    private Object makeModels(Server.Req r) {
        JsonObject make = find("bn_manufacturers", r.p("id"), "Manufacturer");
        return o("manufacturer", make(make), "data", st.where("bn_models", "manufacturer_id", l(make, "id")).stream().map(this::modelData).collect(Collectors.toList()));
    }

    /**
     * BrandNewModel: the model, spec_categories (each spec group with the keys any model has, in
     * order, so compared cars line up) and labels (display names of groups and keys).
     */
    private Object model(Server.Req r) {
        JsonObject m = find("bn_models", r.p("slug"), "Model"), categories = new JsonObject(), labels = new JsonObject();
        Map<String, Set<String>> keys = new LinkedHashMap<>();
        for (JsonObject x : st.t("bn_models")) {
            JsonObject specs = Json.obj(x, "specs");
            if (specs != null) specs.entrySet().forEach(g -> keys.computeIfAbsent(g.getKey(), k -> new LinkedHashSet<>()).addAll(g.getValue().getAsJsonObject().keySet()));
        }
        JsonObject names = st.conf.getAsJsonObject("bn_labels");
        keys.forEach((group, ks) -> {
            categories.add(group, Json.a(ks));
            for (String k : ks) labels.addProperty(k, label(names, k));
            labels.addProperty(group, label(names, group));
        });
        return o("data", modelData(m), "spec_categories", categories, "labels", labels);
    }

    private static String label(JsonObject names, String key) {
        String n = s(names, key);
        return n != null ? n : Character.toUpperCase(key.charAt(0)) + key.substring(1).replace('_', ' ');
    }

    // ---- Ghost content API ----

    private List<JsonObject> news() {
        return st.t("news").stream().sorted(Comparator.comparingLong((JsonObject n) -> l(n, "created")).reversed()).collect(Collectors.toList());
    }

    private static void ghostKey(Server.Req r) {
        if (blank(r.q("key"))) throw new Server.Halt(401, o("errors", List.of(o("message", "Unknown Content API Key", "type", "UnauthorizedError"))));
    }

    private static JsonObject pagination(int page, int limit, int total) {
        int pages = Math.max(1, (total + limit - 1) / limit);
        return o("pagination", o("page", page, "limit", limit, "pages", pages, "total", total,
                "next", page < pages ? page + 1 : null, "prev", page > 1 ? page - 1 : null));
    }

    /** content/posts?key&page[&filter=tag:<slug>], 15 a page as Ghost does. */
    private Object posts(Server.Req r) {
        ghostKey(r);
        String filter = r.q("filter") == null ? "" : r.q("filter");
        List<JsonObject> all = news().stream().filter(n -> !filter.startsWith("tag:") || Json.arr(n, "tags").toString().contains("\"" + filter.substring(4) + "\""))
                .collect(Collectors.toList());
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 15);
        JsonArray posts = new JsonArray();
        for (JsonObject n : all.subList(from, Math.min(all.size(), from + 15))) {
            String at = Store.iso(l(n, "created"));
            JsonArray tags = Json.arr(n, "tags");
            posts.add(o("id", s(n, "id"), "uuid", "news-" + s(n, "id"), "title", s(n, "title"), "slug", s(n, "slug"), "html", s(n, "description"),
                    "featured", false, "page", false, "feature_image", s(n, "featured_photo"), "url", Server.BASE + "news/" + s(n, "slug"),
                    "excerpt", s(n, "short_description"), "custom_excerpt", s(n, "short_description"), "meta_title", s(n, "title"),
                    "meta_description", s(n, "short_description"), "og_image", s(n, "featured_photo"), "twitter_image", s(n, "featured_photo"),
                    "published_at", at, "created_at", at, "updated_at", at, "primary_author", "CarsDB Editor",
                    "primary_tag", tags.size() > 0 ? tags.get(0).getAsString() : null));
        }
        return o("posts", posts, "meta", pagination(page, 15, all.size()));
    }

    private Object tags(Server.Req r) {
        ghostKey(r);
        List<JsonObject> all = st.t("news_tags");
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 15);
        JsonArray tags = new JsonArray();
        for (JsonObject t : all.subList(from, Math.min(all.size(), from + 15)))
            tags.add(o("id", s(t, "id"), "name", s(t, "name"), "slug", s(t, "slug"), "description", s(t, "description"),
                    "feature_image", null, "visibility", "public", "url", Server.BASE + "news/tag/" + s(t, "slug"),
                    "meta_title", s(t, "name"), "meta_description", s(t, "description")));
        return o("tags", tags, "meta", pagination(page, 15, all.size()));
    }

    // ---- news and EV chargers (MMCarsDBApi) ----

    private static void newsHeader(Server.Req r) {
        if (!Server.NEWS_HEADER_VALUE.equals(r.ex.getRequestHeaders().getFirst("X-Custom-Header"))) throw Server.err(401, "Unauthorized");
    }

    private static String newsDate(JsonObject n) {
        return NEWS_DATE.format(Instant.ofEpochSecond(l(n, "created")).atOffset(Store.MMT));
    }

    /** api/news?page: ten a page, newest first, Laravel-style links and meta (last_page). */
    private Object newsList(Server.Req r) {
        newsHeader(r);
        List<JsonObject> all = news();
        int page = Math.max(1, r.qi("page", 1)), last = Math.max(1, (all.size() + 9) / 10), from = Math.min(all.size(), (page - 1) * 10);
        List<JsonObject> data = all.subList(from, Math.min(all.size(), from + 10)).stream().map(n -> o("id", l(n, "id"), "title", s(n, "title"),
                "short_description", s(n, "short_description"), "created_at", newsDate(n), "featured_photo", s(n, "featured_photo"))).collect(Collectors.toList());
        String path = Server.BASE + "api/news";
        return o("data", data, "links", o("first", path + "?page=1", "last", path + "?page=" + last,
                        "prev", page > 1 ? path + "?page=" + (page - 1) : null, "next", page < last ? path + "?page=" + (page + 1) : null),
                "meta", o("current_page", page, "last_page", last, "per_page", 10, "total", all.size(), "path", path,
                        "from", data.isEmpty() ? null : from + 1, "to", data.isEmpty() ? null : from + data.size()));
    }

    /** api/news/{id}: the article (its view count goes up), and up to four related ones (same tag first). */
    private Object newsDetail(Server.Req r) {
        newsHeader(r);
        JsonObject n = st.need("news", r.pi("id"), "News");
        n.addProperty("views", l(n, "views") + 1);
        String tags = Json.arr(n, "tags").toString();
        List<JsonObject> related = news().stream().filter(x -> x != n)
                .sorted(Comparator.comparingInt((JsonObject x) -> Json.arr(x, "tags").asList().stream().anyMatch(t -> tags.contains("\"" + t.getAsString() + "\"")) ? 0 : 1))
                .limit(4).map(x -> o("id", l(x, "id"), "title", s(x, "title"), "featured_photo", s(x, "featured_photo"), "created_at", newsDate(x)))
                .collect(Collectors.toList());
        return o("data", o("id", l(n, "id"), "title", s(n, "title"), "short_description", s(n, "short_description"), "description", s(n, "description"),
                "created_at", newsDate(n), "views", l(n, "views"), "featured_photo", s(n, "featured_photo"), "post_url", Server.BASE + "news/" + s(n, "slug")),
                "meta", o("tags", Json.arr(n, "tags")), "related_data", related);
    }

    /** api/ev-charger-locations?lat&lng: data sorted nearest first with a distance; also by region. */
    private Object chargers(Server.Req r) {
        newsHeader(r);
        Double lat = num(r.q("lat")), lng = num(r.q("lng"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : st.t("ev_chargers")) {
            double km = lat == null || lng == null ? -1 : distance(lat, lng, Json.d(c, "lat"), Json.d(c, "lng"));
            all.add(o("id", l(c, "id"), "title", s(c, "title"), "address", s(c, "address"), "phone", s(c, "phone"),
                    "lat", Json.d(c, "lat"), "lng", Json.d(c, "lng"), "region", s(c, "region"), "km", km,
                    "distance", km < 0 ? null : String.format(Locale.US, "%.1f km", km)));
        }
        all.sort(Comparator.comparingDouble(c -> Json.d(c, "km")));
        all.forEach(c -> c.remove("km"));
        JsonObject out = o("data", all);
        for (String region : List.of("yangon", "mandalay", "naypyidaw", "bago"))
            out.add(region, Json.a(all.stream().filter(c -> region.equals(s(c, "region"))).collect(Collectors.toList())));
        return out;
    }

    private static Double num(String s) {
        try {
            return blank(s) ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw Server.err(422, "lat and lng must be numbers");
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
