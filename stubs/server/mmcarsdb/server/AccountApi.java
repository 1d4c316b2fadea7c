// Stand-in for the backend's accounts API under /v2/: login (email / phone + password, Facebook by
// email), registration (email form or verified phone), username check, phone verification codes,
// password reset and change, logout, profile, locale, push-notification tokens, the user's
// notification centre, the dealer directory and dealer reviews.
package mmcarsdb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import static mmcarsdb.server.Json.blank;
import static mmcarsdb.server.Json.l;
import static mmcarsdb.server.Json.o;
import static mmcarsdb.server.Json.s;

final class AccountApi {
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private final Store st;
    private final Views v;

    AccountApi(Store st) {
        this.st = st;
        this.v = new Views(st);
    }

    void routes(Server s) {
        s.route("POST", "/v2/login.json", false, this::login);
        s.route("POST", "/v2/register.json", false, r -> register(r, false));
        s.route("POST", "/v2/phone_number/register", false, r -> register(r, true));
        s.route("POST", "/v2/validates_username.json", false, this::validateUsername);
        s.route("POST", "/v2/phone_number/request_code", false, this::requestCode);
        s.route("POST", "/v2/phone_number/verify_code", false, this::verifyCode);
        s.route("POST", "/v2/reset_password.json", false, this::resetByEmail);
        s.route("POST", "/v2/phone_number/reset-password", false, this::phoneResetToken);
        s.route("PUT", "/v2/phone_number/reset-password", false, this::phoneReset);
        s.route("DELETE", "/v2/logout.json", true, this::logout);
        s.route("GET", "/v2/profile.json", true, r -> v.profile(r.me()));
        s.route("PUT", "/v2/profile.json", true, this::editProfile);
        s.route("PATCH", "/v2/profile/set_locale", true, this::setLocale);
        s.route("PUT", "/v2/profile/update_phone_number", true, this::updatePhone);
        s.route("PUT", "/v2/change_password.json", true, this::changePassword);
        s.route("POST", "/v2/notifications/tokens", false, this::addToken);
        s.route("PUT", "/v2/notifications/tokens", false, this::addToken);
        s.route("GET", "/v2/users/notifications/total_unread", true, r -> o("data", o("total_unread", mine(r).stream().filter(n -> Json.i(n, "read") == 0).count())));
        s.route("PUT", "/v2/users/notifications/mark_all_as_read", true, this::markAllRead);
        s.route("PUT", "/v2/users/notifications/{at}/read", true, this::read);
        s.route("GET", "/v2/users/notifications", true, this::notifications);
        s.route("GET", "/v2/dealers", false, this::dealers);
        s.route("GET", "/v2/dealers/{username}.json", false, r -> v.profile(dealer(r.p("username"))));
        s.route("GET", "/v2/reviewee/{id}.json", false, this::reviews);
        s.route("POST", "/v2/reviewee/{id}/review.json", true, this::addReview);
        s.route("GET", "/v2/reviewee/{id}/review.json", true, r -> o("data", myReview(r) == null ? null : review(myReview(r))));
        s.route("PUT", "/v2/reviewee/{id}/review.json", true, this::editReview);
    }

    // ---- sign in / sign up ----

    private Object login(Server.Req r) {
        JsonObject in = r.in("user"), u;
        if ("facebook".equalsIgnoreCase(s(in, "provider"))) {
            u = byField("email", s(in, "email"));
            if (u == null || blank(s(in, "token"))) throw Server.err(401, "No account is linked to this Facebook login. Please register first.");
            link(u, "facebook", s(in, "token"));
        } else {
            u = st.userByLogin(blank(s(in, "email")) ? s(in, "login") : s(in, "email"));
            if (u == null || !s(u, "password", "").equals(s(in, "password"))) throw Server.err(401, "Invalid email, phone number or password.");
        }
        return o("success", true, "message", "Signed in successfully.", "locale", s(u, "locale", "en"), "user", v.loginUser(u));
    }

    private Object register(Server.Req r, boolean phoneMode) {
        JsonObject in = r.in("user");
        if (phoneMode) {
            String verified = st.phoneTokens.get(s(in, "token", ""));
            if (verified == null) throw Server.invalid(Map.of("contact_number", "is not verified"));
            in.addProperty("contact_number", verified);
        }
        Map<String, String> e = new LinkedHashMap<>();
        String email = s(in, "email"), username = s(in, "username", ""), phone = Store.phone(s(in, "contact_number"));
        if (!phoneMode || !blank(email)) {
            if (blank(email)) e.put("email", "can't be blank");
            else if (!email.trim().matches(EMAIL)) e.put("email", "is invalid");
            else if (byField("email", email) != null) e.put("email", "has already been taken");
        }
        if (!username.matches("[A-Za-z0-9_.]{3,30}")) e.put("username", blank(username) ? "can't be blank" : "is invalid");
        else if (byField("username", username) != null) e.put("username", "has already been taken");
        checkPassword(in, e);
        if (blank(s(in, "name"))) e.put("name", "can't be blank");
        if (phone.length() < 9) e.put("contact_number", phone.isEmpty() ? "can't be blank" : "is invalid");
        else if (st.userByLogin(phone) != null) e.put("contact_number", "has already been taken");
        if (!"true".equals(s(in, "tos_agreement"))) e.put("tos_agreement", "must be accepted");
        String type = s(in, "seller_type", "private_seller");
        if (!List.of("private_seller", "dealer", "showroom", "buyer").contains(type)) e.put("seller_type", "is not included in the list");
        if (!e.isEmpty()) throw Server.invalid(e);
        JsonObject u = st.insert("users", o("name", s(in, "name").trim(), "username", username, "email", blank(email) ? null : email.trim(),
                "contact_number", phone, "password", s(in, "password"), "role", "user", "seller_type", type, "locale", "en",
                "verified", phoneMode, "authentication_token", st.token()));
        if ("facebook".equalsIgnoreCase(s(in, "provider")) && !blank(s(in, "token"))) link(u, "facebook", s(in, "token"));
        return o("success", true, "message", "Welcome! You have signed up successfully.", "locale", "en", "user", v.loginUser(u));
    }

    private Object validateUsername(Server.Req r) {
        String name = s(r.in("user"), "username", "");
        if (!name.matches("[A-Za-z0-9_.]{3,30}")) return o("success", false, "messages", List.of("is invalid"));
        if (byField("username", name) != null) return o("success", false, "messages", List.of("has already been taken"));
        return o("success", true, "messages", "Username " + name + " is available");
    }

    // ---- phone codes and password reset ----

    private Object requestCode(Server.Req r) {
        String phone = Store.phone(s(r.in("user"), "contact_number"));
        if (phone.length() < 9) throw Server.invalid(Map.of("contact_number", "is invalid"));
        String code = st.code();
        st.codes.put(phone, code);
        System.out.println("[server] verification code for " + phone + ": " + code);
        return o("success", true, "message", "A verification code has been sent to " + phone + ".");
    }

    private Object verifyCode(Server.Req r) {
        JsonObject in = r.in("user");
        String phone = Store.phone(s(in, "contact_number"));
        if (phone.isEmpty() || !st.codes.getOrDefault(phone, "-").equals(s(in, "code", "").trim()))
            throw Server.invalid(Map.of("code", "is invalid"));
        st.codes.remove(phone);
        String token = st.token();
        st.phoneTokens.put(token, phone);
        return o("success", true, "message", "Your phone number is verified.", "token", token, "contact_number", phone);
    }

    private Object resetByEmail(Server.Req r) {
        JsonObject in = r.in("user");
        JsonObject u = byField("email", s(in, "email"));
        if (u == null) throw Server.invalid(Map.of("email", "not found"));
        String key = s(u, "email").toLowerCase(), code = s(in, "code", s(in, "reset_password_token", ""));
        if (blank(code) && blank(s(in, "password"))) {
            st.codes.put(key, st.code());
            System.out.println("[server] password reset code for " + key + ": " + st.codes.get(key));
            return o("success", true, "message", "A reset code has been sent to " + key + ".");
        }
        if (!code.trim().equals(st.codes.get(key))) throw Server.invalid(Map.of("code", "is invalid"));
        setPassword(u, in);
        st.codes.remove(key);
        return o("success", true, "message", "Your password has been changed. Please sign in.");
    }

    private Object phoneResetToken(Server.Req r) {
        String phone = st.phoneTokens.get(s(r.in("user"), "token", ""));
        if (phone == null) throw Server.invalid(Map.of("token", "is invalid"));
        JsonObject u = st.userByLogin(phone);
        if (u == null) throw Server.invalid(Map.of("contact_number", "is not registered"));
        String reset = st.token();
        st.resetTokens.put(reset, l(u, "id"));
        return o("success", true, "message", "Please enter your new password.", "reset_password_token", reset);
    }

    private Object phoneReset(Server.Req r) {
        JsonObject in = r.in("user");
        Long id = st.resetTokens.get(s(in, "reset_password_token", s(in, "token", "")));
        if (id == null) throw Server.invalid(Map.of("reset_password_token", "is invalid"));
        setPassword(st.byId("users", id), in);
        st.resetTokens.values().remove(id);
        return o("success", true, "message", "Your password has been changed. Please sign in.");
    }

    private Object changePassword(Server.Req r) {
        JsonObject in = r.in("user");
        if (!s(r.me(), "password", "").equals(s(in, "current_password"))) throw Server.invalid(Map.of("current_password", "is invalid"));
        setPassword(r.me(), in);
        return o("success", true, "message", "Your password has been changed.");
    }

    private static void checkPassword(JsonObject in, Map<String, String> e) {
        if (s(in, "password", "").length() < 6) e.put("password", "is too short (minimum is 6 characters)");
        else if (!s(in, "password").equals(s(in, "password_confirmation"))) e.put("password_confirmation", "doesn't match Password");
    }

    private static void setPassword(JsonObject u, JsonObject in) {
        Map<String, String> e = new LinkedHashMap<>();
        checkPassword(in, e);
        if (!e.isEmpty()) throw Server.invalid(e);
        u.addProperty("password", s(in, "password"));
    }

    private Object logout(Server.Req r) {
        r.me().addProperty("authentication_token", st.token());
        return o("success", true, "message", "Signed out successfully.");
    }

    // ---- profile ----

    private Object editProfile(Server.Req r) {
        JsonObject u = r.me(), in = r.in("user");
        if (in.has("name") && blank(s(in, "name"))) throw Server.invalid(Map.of("name", "can't be blank"));
        if (!blank(s(in, "contact_number")) && !Store.phone(s(in, "contact_number")).equals(Store.phone(s(u, "contact_number")))) changePhone(u, in);
        for (String k : List.of("name", "description", "facebook", "twitter", "address"))
            if (in.has(k) && !in.get(k).isJsonNull()) u.addProperty(k, s(in, k).trim());
        if ("facebook".equalsIgnoreCase(s(in, "provider")) && !blank(s(in, "token"))) link(u, "facebook", s(in, "token"));
        return o("success", true, "message", "Your profile has been updated.", "user", v.profile(u));
    }

    private Object updatePhone(Server.Req r) {
        if (blank(s(r.in("user"), "contact_number"))) throw Server.invalid(Map.of("contact_number", "can't be blank"));
        changePhone(r.me(), r.in("user"));
        return o("success", true, "message", "Your phone number has been updated.", "contact_number", s(r.me(), "contact_number"));
    }

    /** A new number needs the code sent to it (request_code) or the token of verify_code. */
    private void changePhone(JsonObject u, JsonObject in) {
        String phone = Store.phone(s(in, "contact_number"));
        boolean ok = phone.equals(st.phoneTokens.get(s(in, "token", ""))) || (!blank(s(in, "code")) && s(in, "code").trim().equals(st.codes.get(phone)));
        if (!ok) throw Server.invalid(Map.of("contact_number", "is not verified"));
        JsonObject other = st.userByLogin(phone);
        if (other != null && other != u) throw Server.invalid(Map.of("contact_number", "has already been taken"));
        st.codes.remove(phone);
        u.addProperty("contact_number", phone);
    }

    private Object setLocale(Server.Req r) {
        String locale = r.q("locale");
        if (!List.of("my", "mm", "en").contains(locale)) throw Server.invalid(Map.of("locale", "is not included in the list"));
        r.me().addProperty("locale", locale);
        return o("success", true, "locale", locale);
    }

    private Object addToken(Server.Req r) {
        JsonObject t = r.in("token");
        if (blank(s(t, "token"))) throw Server.invalid(Map.of("token", "can't be blank"));
        String old = s(r.body, "existing_token");
        st.t("device_tokens").removeIf(d -> s(d, "token").equals(s(t, "token")) || (old != null && old.equals(s(d, "token"))));
        st.insert("device_tokens", o("user_id", l(t, "user_id"), "token", s(t, "token")));
        return o("success", true);
    }

    // ---- notifications ----

    private List<JsonObject> mine(Server.Req r) {
        return st.where("notifications", "user_id", l(r.me(), "id")).stream()
                .sorted(Comparator.comparingLong((JsonObject n) -> l(n, "created_at_in_unix")).reversed()).collect(Collectors.toList());
    }

    /** The ten newest, or the ten before less_than (a created_at_in_unix). */
    private Object notifications(Server.Req r) {
        long before = r.qi("less_than", Integer.MAX_VALUE);
        JsonArray data = new JsonArray();
        mine(r).stream().filter(n -> l(n, "created_at_in_unix") < before).limit(10).forEach(n -> data.add(o(
                "title", s(n, "title"), "body", s(n, "body"), "content", s(n, "content"), "image_path", s(n, "image_path"),
                "icon_path", Server.BASE + "img/notification-icon.jpg", "read", Json.i(n, "read"), "user_id", l(n, "user_id"),
                "data", o("type", s(n, "type"), "id", s(n, "ref"), "keyword", s(n, "keyword"), "query", s(n, "query")),
                "created_at_in_unix", l(n, "created_at_in_unix"), "created_at", Store.iso(l(n, "created")), "updated_at", Store.iso(l(n, "created")))));
        return o("data", data);
    }

    private Object read(Server.Req r) {
        JsonObject n = mine(r).stream().filter(x -> String.valueOf(l(x, "created_at_in_unix")).equals(r.p("at"))).findFirst()
                .orElseThrow(() -> Server.err(404, "Notification not found"));
        n.addProperty("read", 1);
        return o("success", true);
    }

    private Object markAllRead(Server.Req r) {
        mine(r).forEach(n -> n.addProperty("read", 1));
        return o("success", true, "message", "All notifications are marked as read.");
    }

    // ---- dealers and reviews ----

    private JsonObject dealer(String username) {
        JsonObject u = byField("username", username);
        if (u == null || !v.dealer(u)) throw Server.err(404, "Dealer not found");
        return u;
    }

    /** Dealers matching q, shuffled by seed (a new seed when none is sent), ten a page. */
    private Object dealers(Server.Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(), seed = r.q("seed");
        if (blank(seed)) seed = String.valueOf(100000 + new Random().nextInt(900000));
        List<JsonObject> all = st.where("users", "role", "dealer").stream()
                .filter(u -> (s(u, "name", "") + " " + s(u, "username", "") + " " + s(u, "address", "") + " " + s(u, "description", "")).toLowerCase().contains(q))
                .collect(Collectors.toList());
        java.util.Collections.shuffle(all, new Random(seed.hashCode()));
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), from + 10);
        JsonArray data = new JsonArray();
        all.subList(from, to).forEach(u -> data.add(v.dealerItem(u)));
        return o("meta", o("total_result", all.size(), "seed", seed, "has_next_page", to < all.size()), "data", data);
    }

    private JsonObject review(JsonObject x) {
        return o("id", l(x, "id"), "title", s(x, "title"), "comment", s(x, "comment"), "score", Json.d(x, "score"),
                "reviewer", st.name("users", l(x, "reviewer_id")), "created_at", Store.iso(l(x, "created")),
                "updated_at", Store.iso(Math.max(l(x, "updated"), l(x, "created"))));
    }

    private Object reviews(Server.Req r) {
        JsonObject who = st.need("users", r.pi("id"), "User");
        List<JsonObject> all = st.where("reviews", "reviewee_id", l(who, "id")).stream()
                .sorted(Comparator.comparingLong((JsonObject x) -> l(x, "created")).reversed()).collect(Collectors.toList());
        int page = Math.max(1, r.qi("page", 1)), from = Math.min(all.size(), (page - 1) * 10), to = Math.min(all.size(), from + 10);
        JsonArray data = new JsonArray();
        all.subList(from, to).forEach(x -> data.add(review(x)));
        return o("data", data, "meta", o("total_result", all.size(), "avg_rating", v.rating(l(who, "id")),
                "has_next_page", to < all.size(), "reviewee", s(who, "name")));
    }

    private JsonObject myReview(Server.Req r) {
        return st.where("reviews", "reviewee_id", r.pi("id")).stream().filter(x -> l(x, "reviewer_id") == l(r.me(), "id")).findFirst().orElse(null);
    }

    private JsonObject checkedReview(Server.Req r) {
        JsonObject in = r.in("review");
        double score = Json.d(in, "score");
        if (score < 1 || score > 5) throw Server.invalid(Map.of("score", "must be between 1 and 5"));
        if (blank(s(in, "comment"))) throw Server.invalid(Map.of("comment", "can't be blank"));
        return in;
    }

    private Object addReview(Server.Req r) {
        JsonObject who = st.need("users", r.pi("id"), "User"), in = checkedReview(r);
        if (who == r.me()) throw Server.err(422, "You can't review yourself.");
        if (myReview(r) != null) throw Server.err(422, "You have already reviewed this dealer.");
        st.insert("reviews", o("reviewee_id", l(who, "id"), "reviewer_id", l(r.me(), "id"), "score", Json.d(in, "score"),
                "comment", s(in, "comment").trim(), "title", s(in, "title")));
        return o("success", true, "message", "Thank you for your review.");
    }

    private Object editReview(Server.Req r) {
        JsonObject x = myReview(r), in = checkedReview(r);
        if (x == null) throw Server.err(404, "Review not found");
        x.addProperty("score", Json.d(in, "score"));
        x.addProperty("comment", s(in, "comment").trim());
        x.addProperty("updated", st.now());
        return o("success", true, "message", "Your review has been updated.");
    }

    // ---- helpers ----

    private JsonObject byField(String field, String value) {
        if (blank(value)) return null;
        return st.t("users").stream().filter(u -> value.trim().equalsIgnoreCase(s(u, field, ""))).findFirst().orElse(null);
    }

    private void link(JsonObject u, String provider, String uid) {
        if (st.where("identities", "user_id", l(u, "id")).stream().noneMatch(i -> provider.equals(s(i, "provider"))))
            st.insert("identities", o("user_id", l(u, "id"), "provider", provider, "uid", uid.length() > 12 ? uid.substring(0, 12) : uid));
    }
}
