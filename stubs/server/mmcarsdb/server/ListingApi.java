// Stand-in for the backend's used-car listings API under /v2/: feeds (featured, Premium Assist...),
// listing detail, create and edit with validation, photos (base64 upload, count, delete, order, and
// the image files themselves under /images/ and /img/), hide/show, sold, impressions, leads, stats,
// positions, the owner's dashboard, saved cars and reports.
package mmcarsdb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static mmcarsdb.server.Json.b;
import static mmcarsdb.server.Json.blank;
import static mmcarsdb.server.Json.i;
import static mmcarsdb.server.Json.l;
import static mmcarsdb.server.Json.o;
import static mmcarsdb.server.Json.s;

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
        s.route("PUT", "/v2/car_listings/{slug}.json", true, this::update);
        s.route("POST", "/v2/car_listings/{slug}/impressions.json", false, r -> event(st.needListing(r.p("slug")), "impressions"));
        s.route("DELETE", "/v2/car_listings/{slug}/visibility.json", true, r -> hide(r, true));
        s.route("POST", "/v2/car_listings/{slug}/visibility.json", true, r -> hide(r, false));
        s.route("POST", "/v2/car_listings/{id}/sale.json", true, this::sold);
        s.route("GET", "/v2/car_listings/{slug}/stats", true, this::stats);
        s.route("GET", "/v2/car_listings/{slug}/images/count.json", false, r -> o("images_count", st.photos(l(st.needListing(r.p("slug")), "id")).size()));
        s.route("POST", "/v2/car_listings/{slug}/images.json", true, this::upload);
        s.route("DELETE", "/v2/car_listings/{slug}/images/{id}.json", true, this::deletePhoto);
        s.route("PUT", "/v2/car_listings/{id}/images/order.json", true, this::orderPhotos);
        s.route("GET", "/images/{id}/{size}.jpg", false, this::photo);
        s.route("GET", "/img/{name}", false, r -> new Server.Raw("image/jpeg", st.placeholder(r.p("name"))));
        s.route("GET", "/v2/dashboard.json", true, this::dashboard);
        s.route("POST", "/v2/leads.json", false, this::lead);
        s.route("GET", "/v2/saved_cars.json", true, this::savedCars);
        s.route("POST", "/v2/saved_cars.json", true, this::save);
        s.route("DELETE", "/v2/saved_cars/{id}.json", true, this::unsave);
        s.route("POST", "/v2/reports.json", true, this::report);
        s.route("GET", "/v2/dealers/{name}/cars.json", false, this::dealerCars);
    }

    // ---- feeds ----

    /** car_listings.json: set = featured_listings, premium_listings, premium_assist_listings, ...; q = words of the title. */
    private Object feed(Server.Req r) {
        String set = r.q("set") == null ? "" : r.q("set"), seed = r.q("seed"), q = r.q("q");
        List<JsonObject> all = st.recommended().stream().filter(l -> {
            switch (set) {
                case "featured_listings": return st.featured(l);
                case "top_spot_listings": case "top_spot": return st.topSpot(l);
                case "premium_listings": return st.featured(l) || st.topSpot(l);
                case "premium_assist_listings": return b(l, "premium_assist");
                case "premium_dealers_listings": return b(st.byId("users", l(l, "user_id")), "premium_dealer");
                default: return true;
            }
        }).filter(l -> blank(q) || SearchApi.words(q).stream().allMatch(w -> (v.title(l)).toLowerCase().contains(w))).collect(Collectors.toList());
        if (set.equals("featured_listings") || !blank(seed)) {
            if (blank(seed)) seed = String.valueOf(100000 + new Random().nextInt(900000));
            Collections.shuffle(all, new Random(seed.trim().hashCode()));
        }
        return v.page(all, r.qi("page", 1), Math.max(1, r.qi("limit", 10)), blank(seed) ? "" : seed.trim());
    }

    /** {"positions": {"<listing id>": "<rank in the recommended order>"}} for the visible ones. */
    private Object positions(Server.Req r) {
        List<JsonObject> order = st.recommended();
        JsonObject pos = new JsonObject();
        for (String id : (r.q("ids") == null ? "" : r.q("ids")).split(",")) {
            for (int k = 0; k < order.size(); k++)
                if (String.valueOf(l(order.get(k), "id")).equals(id.trim())) pos.addProperty(id.trim(), String.valueOf(k + 1));
        }
        return o("positions", pos);
    }

    private Object dealerCars(Server.Req r) {
        JsonObject d = st.t("users").stream().filter(u -> r.p("name").equalsIgnoreCase(s(u, "username", ""))).findFirst()
                .orElseThrow(() -> Server.err(404, "Dealer not found"));
        return v.page(st.recommended().stream().filter(l -> l(l, "user_id") == l(d, "id")).collect(Collectors.toList()), r.qi("page", 1), 10, "");
    }

    // ---- create / edit ----

    private JsonObject owned(Server.Req r, String key) {
        JsonObject l = st.needListing(r.p(key));
        if (l(l, "user_id") != l(r.me(), "id")) throw Server.err(403, "This listing belongs to another user.");
        return l;
    }

    /** Checks a car_listing body and copies it into the listing record (422 with field errors). */
    private void fill(JsonObject l, JsonObject in) {
        Map<String, String> e = new LinkedHashMap<>();
        JsonObject model = st.byId("models", l(in, "model_id")), town = st.byId("locations", l(in, "township_id"));
        if (st.byId("manufacturers", l(in, "manufacturer_id")) == null) e.put("manufacturer_id", "is invalid");
        if (model == null || l(model, "manufacturer_id") != l(in, "manufacturer_id")) e.put("model_id", "is invalid");
        if (i(in, "year") < 1950 || i(in, "year") > LocalDate.now().getYear() + 1) e.put("year", "is invalid");
        if (st.byId("build_types", l(in, "build_type_id")) == null) e.put("build_type_id", "is invalid");
        if (l(in, "price") <= 0) e.put("price", "can't be blank");
        if (blank(s(in, "mileage"))) e.put("mileage", "can't be blank");
        else if (!s(in, "mileage").trim().matches("\\d+")) e.put("mileage", "is not a number");
        if (blank(s(in, "engine_power"))) e.put("engine_power", "can't be blank");
        else if (!s(in, "engine_power").trim().matches("\\d+")) e.put("engine_power", "is not a number");
        boolean cif = s(in, "licence_status", "").toLowerCase().contains("cif");
        if (!b(in, "is_sati") && !cif && blank(s(in, "plate_number"))) e.put("plate_number", "can't be blank");
        String text = s(in, "description", "");
        if (text.codePoints().anyMatch(c -> c > 0xFFFF || (c < 32 && c != '\n' && c != '\r' && c != '\t'))) e.put("description", "contains unsupported characters");
        if (town == null || l(town, "depth") != 2) e.put("township_id", "is invalid");
        if (v.option("transmissions", i(in, "transmission")).isEmpty()) e.put("transmission", "is invalid");
        if (v.option("fuel_types", i(in, "fuel_type")).isEmpty()) e.put("fuel_type", "is invalid");
        if (st.byId("colors", l(in, "color")) == null) e.put("color", "is invalid");
        if (!e.isEmpty()) throw Server.invalid(e);
        for (String k : List.of("manufacturer_id", "model_id", "build_type_id", "year", "price", "mileage", "engine_power",
                "township_id", "number_of_owners", "color", "plate_color", "transmission", "fuel_type", "steering_position", "plate_division_id"))
            l.addProperty(k, l(in, k));
        for (String k : List.of("licence_status", "trim", "condition", "vin"))
            l.addProperty(k, s(in, k, "").trim());
        l.addProperty("plate_number", s(in, "plate_number", "").trim().toUpperCase());
        l.addProperty("description", text.trim());
        l.addProperty("is_sati", b(in, "is_sati"));
        l.addProperty("share_car_info", b(in, "share_car_info"));
        l.addProperty("updated", st.now());
    }

    /** Standard (not featured, not top spot) visible listings of the user, other than this one. */
    private long standardCount(JsonObject u, JsonObject except) {
        return st.where("listings", "user_id", l(u, "id")).stream()
                .filter(x -> x != except && st.visible(x) && !st.featured(x) && !st.topSpot(x)).count();
    }

    private int freeLimit(JsonObject u) {
        return Json.i(st.conf.getAsJsonObject("free_listing_limit"), v.dealer(u) ? "dealer" : "user");
    }

    private Object create(Server.Req r) {
        JsonObject u = r.me(), in = r.in("car_listing"), l = new JsonObject();
        l.addProperty("user_id", l(u, "id"));
        fill(l, in);
        boolean published = standardCount(u, null) < freeLimit(u);
        l.addProperty("hidden", !published);
        l.addProperty("bumped", st.now());
        l.addProperty("plan", b(in, "choose_top_spot") ? "top_spot" : b(in, "choose_featured") ? "featured" : "standard");
        st.insert("listings", l);
        l.addProperty("slug", (v.title(l) + " " + l(l, "id")).toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""));
        if (published) SearchApi.alertSavedSearches(st, v, l);
        String message = published ? "Your car has been posted."
                : "You have reached the limit of " + freeLimit(u) + " standard listings. Upgrade this car to Featured or Top Spot to publish it.";
        return o("success", true, "used_car_listing", o("id", l(l, "id"), "slug", s(l, "slug")), "published", String.valueOf(published), "message", message);
    }

    private Object update(Server.Req r) {
        JsonObject l = owned(r, "slug");
        fill(l, r.in("car_listing"));
        return o("success", true, "used_car_listing", o("id", l(l, "id"), "slug", s(l, "slug")), "message", "Your listing has been updated.");
    }

    // ---- owner actions ----

    private Object hide(Server.Req r, boolean hide) {
        JsonObject l = owned(r, "slug");
        if (!hide && b(l, "sold")) throw Server.err(422, "A sold car can't be shown again.");
        if (!hide && !st.featured(l) && !st.topSpot(l) && standardCount(r.me(), l) >= freeLimit(r.me()))
            throw Server.err(422, "Standard car limit reached. Upgrade a car to Featured or Top Spot, or hide another car.");
        l.addProperty("hidden", hide);
        return o("success", true, "message", hide ? "Your car is hidden now." : "Your car is visible now.");
    }

    private Object sold(Server.Req r) {
        JsonObject l = owned(r, "id");
        double price = Json.d(o("p", r.q("selling_price_in_lakh")), "p");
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

    /** Daily impressions, leads and saves for scope last_week, last_month or all_time. */
    private Object stats(Server.Req r) {
        JsonObject l = owned(r, "slug");
        LocalDate today = LocalDate.now(Store.MMT), first = LocalDate.ofEpochDay(Math.floorDiv(l(l, "created") + 23400, 86400));
        String scope = r.q("scope") == null ? "last_week" : r.q("scope");
        LocalDate from = scope.equals("all_time") ? first : today.minusDays(scope.equals("last_month") ? 29 : 6);
        Map<String, int[]> days = new LinkedHashMap<>();
        for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) days.put(d.toString(), new int[3]);
        List<String> kinds = List.of("saved_cars", "impressions", "leads");
        for (JsonObject e : st.where("events", "listing_id", l(l, "id"))) {
            int[] c = days.get(LocalDate.ofEpochDay(Math.floorDiv(l(e, "created") + 23400, 86400)).toString());
            if (c != null) c[kinds.indexOf(s(e, "kind"))]++;
        }
        JsonArray data = new JsonArray();
        int[] total = new int[3];
        days.forEach((d, c) -> {
            for (int k = 0; k < 3; k++) total[k] += c[k];
            data.add(o("date", d, "stats", o("saved_cars", c[0], "impressions", c[1], "leads", c[2])));
        });
        return o("meta", o("total", o("saved_cars", total[0], "impressions", total[1], "leads", total[2])), "data", data);
    }

    // ---- photos ----

    private int photoLimit(JsonObject u) {
        return Json.i(st.conf.getAsJsonObject("image_limit"), v.dealer(u) ? "dealer" : "user");
    }

    private Object upload(Server.Req r) {
        JsonObject l = owned(r, "slug"), in = r.in("image");
        int limit = photoLimit(r.me());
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

    private Object deletePhoto(Server.Req r) {
        JsonObject l = owned(r, "slug");
        JsonObject p = st.photos(l(l, "id")).stream().filter(x -> String.valueOf(l(x, "id")).equals(r.p("id"))).findFirst()
                .orElseThrow(() -> Server.err(404, "Photo not found"));
        st.t("photos").remove(p);
        st.photoBytes.remove(l(p, "id"));
        renumber(st.photos(l(l, "id")));
        return o("success", true, "message", "The photo has been deleted.");
    }

    /** The order array lists photo ids first to last; photos it leaves out keep their order after them. */
    private Object orderPhotos(Server.Req r) {
        JsonObject l = owned(r, "id");
        List<JsonObject> photos = st.photos(l(l, "id")), ordered = new java.util.ArrayList<>();
        for (JsonElement id : Json.arr(r.body, "order")) {
            JsonObject p = photos.stream().filter(x -> String.valueOf(l(x, "id")).equals(id.getAsString())).findFirst()
                    .orElseThrow(() -> Server.invalid(Map.of("order", "contains a photo of another car")));
            if (!ordered.contains(p)) ordered.add(p);
        }
        photos.removeAll(ordered);
        ordered.addAll(photos);
        renumber(ordered);
        return o("success", true, "message", "The photo order has been saved.");
    }

    private static void renumber(List<JsonObject> photos) {
        for (int k = 0; k < photos.size(); k++) photos.get(k).addProperty("position", k);
    }

    private Object photo(Server.Req r) {
        JsonObject p = st.need("photos", r.pi("id"), "Photo");
        return new Server.Raw(s(p, "content_type", "image/jpeg"), st.photoBytes.get(l(p, "id")));
    }

    // ---- the owner's lists ----

    /** dashboard.json: the user's listings for scope active, sold or hidden (anything else: all). */
    private Object dashboard(Server.Req r) {
        List<JsonObject> mine = st.where("listings", "user_id", l(r.me(), "id")).stream()
                .sorted(Comparator.comparingLong((JsonObject x) -> l(x, "bumped")).reversed()).collect(Collectors.toList());
        String scope = r.q("scope") == null ? "" : r.q("scope");
        JsonObject page = v.page(mine.stream().filter(x -> scope.equals("active") ? st.visible(x) : scope.equals("sold") ? b(x, "sold")
                : !scope.equals("hidden") || (b(x, "hidden") && !b(x, "sold"))).collect(Collectors.toList()), r.qi("page", 1), 10, "");
        page.add("listings_count", o("active", mine.stream().filter(st::visible).count(), "sold", mine.stream().filter(x -> b(x, "sold")).count(),
                "hidden", mine.stream().filter(x -> b(x, "hidden") && !b(x, "sold")).count()));
        return page;
    }

    private Object lead(Server.Req r) {
        String type = r.q("leadable_type") == null ? "" : r.q("leadable_type");
        st.insert("leads", o("leadable_id", r.qi("leadable_id", 0), "leadable_type", type, "user_id", r.user == null ? null : l(r.user, "id")));
        if (type.toLowerCase().contains("listing")) event(st.needListing(String.valueOf(r.qi("leadable_id", 0))), "leads");
        return o("success", true);
    }

    private List<JsonObject> saved(Server.Req r) {
        return st.where("saved_cars", "user_id", l(r.me(), "id"));
    }

    private Object savedCars(Server.Req r) {
        List<JsonObject> cars = saved(r).stream().map(x -> st.byId("listings", l(x, "listing_id"))).filter(x -> x != null).collect(Collectors.toList());
        if ("ids".equals(r.q("only"))) return o("data", cars.stream().map(x -> l(x, "id")).collect(Collectors.toList()));
        Collections.reverse(cars);
        return v.page(cars, r.qi("page", 1), 10, "");
    }

    private Object save(Server.Req r) {
        JsonObject l = st.needListing(String.valueOf(r.qi("id", 0)));
        if (saved(r).stream().noneMatch(x -> l(x, "listing_id") == l(l, "id"))) {
            st.insert("saved_cars", o("user_id", l(r.me(), "id"), "listing_id", l(l, "id")));
            event(l, "saved_cars");
        }
        return o("success", true, "message", "The car is added to your saved cars.");
    }

    private Object unsave(Server.Req r) {
        if (!st.t("saved_cars").removeAll(saved(r).stream().filter(x -> String.valueOf(l(x, "listing_id")).equals(r.p("id"))).collect(Collectors.toList())))
            throw Server.err(404, "This car is not in your saved cars.");
        return o("success", true, "message", "The car is removed from your saved cars.");
    }

    private Object report(Server.Req r) {
        JsonObject in = r.in("report");
        st.needListing(String.valueOf(l(in, "reportable_id")));
        if (st.byId("report_types", l(in, "report_type")) == null) throw Server.invalid(Map.of("report_type", "is invalid"));
        st.insert("reports", o("user_id", l(r.me(), "id"), "reportable_type", s(in, "reportable_type", "CarListing"),
                "reportable_id", l(in, "reportable_id"), "report_type", l(in, "report_type"), "report_url", s(in, "report_url"), "message", s(in, "message")));
        return o("success", true, "message", "Thank you. Your report has been sent.");
    }
}
