// Stand-in for the backend's accounts API under /v2/: login (email or phone + password, Facebook by
// email), registration (email form or verified phone), username check, phone verification codes,
// password reset and change, logout, profile and locale, push tokens, the notification centre, the
// dealer directory and dealer reviews.
package mmcarsdb.server;

import com.google.gson.*;
import java.util.*;
import java.util.stream.*;
import static mmcarsdb.server.Json.*;

/**
 * Serves the backend's account endpoints: routes binds each method and path to a handler, and the
 * handlers read and change the user, token, code, notification and review records in the shared
 * Store. Phone and password flows run over several calls: request_code keeps a code in Store.codes
 * keyed by phone (or by lowercased email for resets), verify_code trades it for a token in
 * phoneTokens, and that token then feeds phone registration, phoneResetToken's resetTokens entry
 * or changePhone. Profile, dealer and rating output comes from Views, built over the same Store.
 * Field validation errors are gathered and thrown through Server.invalid, and other refusals use
 * Server.err with a status.
 */
final class AccountApi {
	/**
	 * Both patterns are applied with matches, so the whole text must fit: EMAIL needs one @ with
	 * text before it and a dotted part after it, and no whitespace; USERNAME allows 3 to 30
	 * letters, digits, underscores or dots, so "ab" fails and "car_fan.1" passes.
	 */
	static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", USERNAME = "[A-Za-z0-9_.]{3,30}";
	private final Store st;
	private final Views v;

	AccountApi(Store st) {
		this.st = st;
		// Views is built over this same Store, so the profiles it renders reflect changes the
		// handlers have just made.
		this.v = new Views(st);
	}

	void routes(Server s) {
		s.route("POST", "/v2/login.json", false, this::login);
		s.route("POST", "/v2/register.json", false, r -> register(r, false));
		s.route("POST", "/v2/phone_number/register", false, r -> register(r, true));
		s.route("POST", "/v2/validates_username.json", false, r -> {
			// The pattern is checked before any lookup, and byField ignores case, so "Alice"
			// counts as taken when "alice" exists.
			String name = s(r.in("user"), "username", "");
			if (!name.matches(USERNAME)) return o("success", false, "messages", List.of("is invalid"));
			if (byField("username", name) != null) return o("success", false, "messages", List.of("has already been taken"));
			return o("success", true, "messages", "Username " + name + " is available");
		});
		s.route("POST", "/v2/phone_number/request_code", false, this::requestCode);
		s.route("POST", "/v2/phone_number/verify_code", false, this::verifyCode);
		s.route("POST", "/v2/reset_password.json", false, this::resetByEmail);
		s.route("POST", "/v2/phone_number/reset-password", false, this::phoneResetToken);
		s.route("PUT", "/v2/phone_number/reset-password", false, r -> {
			// The token may come as reset_password_token or, when that is absent, as token; an
			// unknown or empty value finds no user id.
			Long id = st.resetTokens.get(s(r.in("user"), "reset_password_token", s(r.in("user"), "token", "")));
			if (id == null) throw Server.invalid(Map.of("reset_password_token", "is invalid"));
			// setPassword runs before the token is dropped, so a new password that fails
			// checkPassword leaves the token usable for another try.
			setPassword(st.byId("users", id), r.in("user"));
			st.resetTokens.values().remove(id);
			return o("success", true, "message", "Your password has been changed. Please sign in.");
		});
		s.route("PUT", "/v2/change_password.json", true, r -> {
			// The stored password is compared as plain text with current_password.
			if (!s(r.me(), "password", "").equals(s(r.in("user"), "current_password"))) throw Server.invalid(Map.of("current_password", "is invalid"));
			setPassword(r.me(), r.in("user"));
			return o("success", true, "message", "Your password has been changed.");
		});
		s.route("DELETE", "/v2/logout.json", true, r -> {
			// Logout stores a fresh authentication_token on the user in place of the old one
			// rather than removing the field.
			r.me().addProperty("authentication_token", st.token());
			return o("success", true, "message", "Signed out successfully.");
		});
		s.route("GET", "/v2/profile.json", true, r -> v.profile(r.me()));
		s.route("PUT", "/v2/profile.json", true, this::editProfile);
		s.route("PUT", "/v2/profile/update_phone_number", true, r -> {
			if (blank(s(r.in("user"), "contact_number"))) throw Server.invalid(Map.of("contact_number", "can't be blank"));
			changePhone(r.me(), r.in("user"));
			return o("success", true, "message", "Your phone number has been updated.", "contact_number", s(r.me(), "contact_number"));
		});
		s.route("PATCH", "/v2/profile/set_locale", true, r -> {
			// The locale comes from the query string, not the body, and only my, mm and en are
			// accepted.
			if (!List.of("my", "mm", "en").contains(r.q("locale"))) throw Server.invalid(Map.of("locale", "is not included in the list"));
			r.me().addProperty("locale", r.q("locale"));
			return o("success", true, "locale", r.q("locale"));
		});
		s.route("POST", "/v2/notifications/tokens", false, this::addToken);
		s.route("PUT", "/v2/notifications/tokens", false, this::addToken);
		// Counts the caller's notifications whose read value is 0; the mark-as-read routes set it
		// to 1.
		s.route("GET", "/v2/users/notifications/total_unread", true, r -> o("data", o("total_unread", mine(r).stream().filter(n -> i(n, "read") == 0).count())));
		s.route("PUT", "/v2/users/notifications/mark_all_as_read", true, r -> {
			mine(r).forEach(n -> n.addProperty("read", 1));
			return o("success", true, "message", "All notifications are marked as read.");
		});
		s.route("PUT", "/v2/users/notifications/{at}/read", true, r -> {
			// The path segment is compared as text with created_at_in_unix, so 12345 matches a
			// notification stored at 12345 but 012345 does not.
			mine(r).stream().filter(n -> s(n, "created_at_in_unix").equals(r.p("at"))).findFirst()
					.orElseThrow(() -> Server.err(404, "Notification not found")).addProperty("read", 1);
			return o("success", true);
		});
		s.route("GET", "/v2/users/notifications", true, this::notifications);
		s.route("GET", "/v2/dealers", false, this::dealers);
		s.route("GET", "/v2/dealers/{username}.json", false, r -> {
			JsonObject u = byField("username", r.p("username"));
			// A user who exists but fails Views.dealer gets the same 404 as an unknown username.
			if (u == null || !v.dealer(u)) throw Server.err(404, "Dealer not found");
			return v.profile(u);
		});
		s.route("GET", "/v2/reviewee/{id}.json", false, this::reviews);
		s.route("POST", "/v2/reviewee/{id}/review.json", true, this::addReview);
		// data is null when the caller has not reviewed the user in the path.
		s.route("GET", "/v2/reviewee/{id}/review.json", true, r -> o("data", myReview(r) == null ? null : review(myReview(r))));
		s.route("PUT", "/v2/reviewee/{id}/review.json", true, this::editReview);
	}

	// ---- sign in / sign up ----

	private Object login(Server.Req r) {
		JsonObject in = r.in("user"), u;
		// Facebook login needs only an account with the same email and a non-blank token; no
		// password is checked, and link records an identity only for a user who has none yet.
		if ("facebook".equalsIgnoreCase(s(in, "provider"))) {
			u = byField("email", s(in, "email"));
			if (u == null || blank(s(in, "token"))) throw Server.err(401, "No account is linked to this Facebook login. Please register first.");
			link(u, s(in, "token"));
		} else {
			// login is used only when email is blank, so a client sending both signs in by email.
			u = st.userByLogin(blank(s(in, "email")) ? s(in, "login") : s(in, "email"));
			// An unknown login and a wrong password get the same 401 message.
			if (u == null || !s(u, "password", "").equals(s(in, "password"))) throw Server.err(401, "Invalid email, phone number or password.");
		}
		return o("success", true, "message", "Signed in successfully.", "locale", s(u, "locale", "en"), "user", v.loginUser(u));
	}

	/** register.json, or phone_number/register where token is the one verify_code handed out. */
	private Object register(Server.Req r, boolean phoneMode) {
		JsonObject in = r.in("user");
		if (phoneMode) {
			// Phone mode uses only the number verify_code stored for the token, replacing any
			// contact_number the client sent.
			String verified = st.phoneTokens.get(s(in, "token", ""));
			if (verified == null) throw Server.invalid(Map.of("contact_number", "is not verified"));
			in.addProperty("contact_number", verified);
		}
		// Errors are collected per field, so one failed request reports every problem at once.
		Map<String, String> e = new LinkedHashMap<>();
		String email = s(in, "email"), username = s(in, "username", ""), phone = Store.phone(s(in, "contact_number"));
		String type = s(in, "seller_type", "private_seller");
		// Email is required in form mode; in phone mode it is checked only when one is sent.
		if (!phoneMode || !blank(email)) {
			if (blank(email)) e.put("email", "can't be blank");
			else if (!email.trim().matches(EMAIL)) e.put("email", "is invalid");
			else if (byField("email", email) != null) e.put("email", "has already been taken");
		}
		if (!username.matches(USERNAME)) e.put("username", blank(username) ? "can't be blank" : "is invalid");
		else if (byField("username", username) != null) e.put("username", "has already been taken");
		checkPassword(in, e);
		if (blank(s(in, "name"))) e.put("name", "can't be blank");
		// Length is checked on what Store.phone returned: an 8-character result is invalid and an
		// empty one is blank.
		if (phone.length() < 9) e.put("contact_number", phone.isEmpty() ? "can't be blank" : "is invalid");
		else if (st.userByLogin(phone) != null) e.put("contact_number", "has already been taken");
		// Acceptance is compared with the text "true", so values such as "yes" or "1" are refused.
		if (!"true".equals(s(in, "tos_agreement"))) e.put("tos_agreement", "must be accepted");
		if (!List.of("private_seller", "dealer", "showroom", "buyer").contains(type)) e.put("seller_type", "is not included in the list");
		if (!e.isEmpty()) throw Server.invalid(e);
		// The user is stored only after every check passes; phone sign-ups start verified, form
		// sign-ups do not, and both get a fresh authentication token.
		JsonObject u = st.insert("users", o("name", s(in, "name").trim(), "username", username, "email", blank(email) ? null : email.trim(),
				"contact_number", phone, "password", s(in, "password"), "role", "user", "seller_type", type, "locale", "en",
				"verified", phoneMode, "authentication_token", st.token()));
		if ("facebook".equalsIgnoreCase(s(in, "provider")) && !blank(s(in, "token"))) link(u, s(in, "token"));
		return o("success", true, "message", "Welcome! You have signed up successfully.", "locale", "en", "user", v.loginUser(u));
	}

	// ---- phone codes and password reset (codes are printed to the log and kept in Store.codes) ----

	private Object requestCode(Server.Req r) {
		String phone = Store.phone(s(r.in("user"), "contact_number"));
		// Same 9-character floor as registration; a new code replaces any code still pending for
		// the number.
		if (phone.length() < 9) throw Server.invalid(Map.of("contact_number", "is invalid"));
		st.codes.put(phone, st.code());
		// No message is sent here; the code reaches anyone only through this log line.
		System.out.println("[server] verification code for " + phone + ": " + st.codes.get(phone));
		return o("success", true, "message", "A verification code has been sent to " + phone + ".");
	}

	private Object verifyCode(Server.Req r) {
		String phone = Store.phone(s(r.in("user"), "contact_number")), token = st.token();
		// The code the client sends is trimmed before it is compared with the pending one.
		if (phone.isEmpty() || !st.codes.getOrDefault(phone, "-").equals(s(r.in("user"), "code", "").trim()))
			throw Server.invalid(Map.of("code", "is invalid"));
		// The code is single-use, but this file never removes phoneTokens entries, so the token
		// can back registration, a reset or a phone change.
		st.codes.remove(phone);
		st.phoneTokens.put(token, phone);
		return o("success", true, "message", "Your phone number is verified.", "token", token, "contact_number", phone);
	}

	/** With only an email: sends a reset code. With email, code and the new password: resets it. */
	private Object resetByEmail(Server.Req r) {
		JsonObject in = r.in("user"), u = byField("email", s(in, "email"));
		if (u == null) throw Server.invalid(Map.of("email", "not found"));
		// Reset codes are keyed by the stored email lowercased and share the codes map with phone
		// keys; the code may arrive as code or as reset_password_token.
		String key = s(u, "email").toLowerCase(), code = s(in, "code", s(in, "reset_password_token", ""));
		// Only when both code and password are missing is a new code issued; sending only a
		// password fails the code check, and sending only a code fails the password length check.
		if (blank(code) && blank(s(in, "password"))) {
			st.codes.put(key, st.code());
			System.out.println("[server] password reset code for " + key + ": " + st.codes.get(key));
			return o("success", true, "message", "A reset code has been sent to " + key + ".");
		}
		if (!code.trim().equals(st.codes.get(key))) throw Server.invalid(Map.of("code", "is invalid"));
		// The password is set before the code is removed, so a rejected new password keeps the
		// code for another try.
		setPassword(u, in);
		st.codes.remove(key);
		return o("success", true, "message", "Your password has been changed. Please sign in.");
	}

	/** POST phone_number/reset-password {user:{token}} (a verify_code token) gives a reset_password_token for the PUT. */
	private Object phoneResetToken(Server.Req r) {
		String phone = st.phoneTokens.get(s(r.in("user"), "token", "")), reset = st.token();
		if (phone == null) throw Server.invalid(Map.of("token", "is invalid"));
		JsonObject u = st.userByLogin(phone);
		if (u == null) throw Server.invalid(Map.of("contact_number", "is not registered"));
		// The reset token maps to the user's id, which the PUT reset-password route looks up
		// again.
		st.resetTokens.put(reset, l(u, "id"));
		return o("success", true, "message", "Please enter your new password.", "reset_password_token", reset);
	}

	private static void checkPassword(JsonObject in, Map<String, String> e) {
		// Length is checked first, so a 5-character password reports only the length error and
		// never the confirmation mismatch.
		if (s(in, "password", "").length() < 6) e.put("password", "is too short (minimum is 6 characters)");
		else if (!s(in, "password").equals(s(in, "password_confirmation"))) e.put("password_confirmation", "doesn't match Password");
	}

	/**
	 * Any validation failure throws before the user is touched, so the stored password stays as it
	 * was.
	 */
	private static void setPassword(JsonObject u, JsonObject in) {
		Map<String, String> e = new LinkedHashMap<>();
		checkPassword(in, e);
		if (!e.isEmpty()) throw Server.invalid(e);
		u.addProperty("password", s(in, "password"));
	}

	// ---- profile ----

	private Object editProfile(Server.Req r) {
		JsonObject u = r.me(), in = r.in("user");
		// name may be left out, but when it is sent it cannot be blank.
		if (in.has("name") && blank(s(in, "name"))) throw Server.invalid(Map.of("name", "can't be blank"));
		// A phone change runs only when the normalised number differs from the current one, and it
		// then needs the same verification as update_phone_number; resending the current number
		// does nothing.
		if (!blank(s(in, "contact_number")) && !Store.phone(s(in, "contact_number")).equals(s(u, "contact_number"))) changePhone(u, in);
		// Only these five keys are copied and trimmed, so email, username and seller_type cannot
		// change through this route.
		for (String k : List.of("name", "description", "facebook", "twitter", "address"))
			if (s(in, k) != null) u.addProperty(k, s(in, k).trim());
		if ("facebook".equalsIgnoreCase(s(in, "provider")) && !blank(s(in, "token"))) link(u, s(in, "token"));
		return o("success", true, "message", "Your profile has been updated.", "user", v.profile(u));
	}

	/** A new number needs the code request_code sent to it, or the token of verify_code. */
	private void changePhone(JsonObject u, JsonObject in) {
		String phone = Store.phone(s(in, "contact_number"));
		// Either a verify_code token issued for exactly this number or the pending request_code
		// code will do; a token for another number fails unless the code matches.
		if (!phone.equals(st.phoneTokens.get(s(in, "token", ""))) && (blank(s(in, "code")) || !s(in, "code").trim().equals(st.codes.get(phone))))
			throw Server.invalid(Map.of("contact_number", "is not verified"));
		JsonObject other = st.userByLogin(phone);
		// Compared by reference, so userByLogin finding the caller is allowed, while any other
		// user holding the number blocks the change.
		if (other != null && other != u) throw Server.invalid(Map.of("contact_number", "has already been taken"));
		// The pending code is used up; a phone token, if one was used, is kept.
		st.codes.remove(phone);
		u.addProperty("contact_number", phone);
	}

	private Object addToken(Server.Req r) {
		JsonObject t = r.in("token");
		if (blank(s(t, "token"))) throw Server.invalid(Map.of("token", "can't be blank"));
		// existing_token is read from the top level of the body, not from inside the token object.
		String old = s(r.body, "existing_token");
		// Rows holding either the new token or the client's previous one are dropped first, so
		// rotating from A to B with existing_token A leaves one row, with B.
		st.t("device_tokens").removeIf(d -> s(d, "token").equals(s(t, "token")) || s(d, "token").equals(old));
		st.insert("device_tokens", o("user_id", l(t, "user_id"), "token", s(t, "token")));
		return o("success", true);
	}

	// ---- notifications ----

	private List<JsonObject> mine(Server.Req r) { return desc(st.where("notifications", "user_id", l(r.me(), "id")), "created_at_in_unix"); }

	/** The ten newest, or the ten before less_than (a created_at_in_unix). */
	private Object notifications(Server.Req r) {
		// Clients page by sending the smallest created_at_in_unix they hold; the strict < keeps
		// that notification out of the next page.
		long before = r.qi("less_than", Integer.MAX_VALUE);
		// body is sent both as body and as content, and every item gets the same icon under
		// Server.BASE.
		return o("data", map(mine(r).stream().filter(n -> l(n, "created_at_in_unix") < before).limit(10).collect(Collectors.toList()), n -> o(
				"title", s(n, "title"), "body", s(n, "body"), "content", s(n, "body"), "image_path", s(n, "image_path"),
				"icon_path", Server.BASE + "img/notification-icon.jpg", "read", i(n, "read"), "user_id", l(n, "user_id"),
				"data", o("type", s(n, "type"), "id", s(n, "ref"), "keyword", s(n, "keyword"), "query", s(n, "query")),
				"created_at_in_unix", l(n, "created_at_in_unix"), "created_at", Store.iso(l(n, "created")), "updated_at", Store.iso(l(n, "created")))));
	}

	// ---- dealers and reviews ----

	/** Dealers matching q, shuffled by seed (a new one when none is sent), ten a page. */
	private Object dealers(Server.Req r) {
		// A fresh seed is made when none is sent and echoed in meta; clients send it back on later
		// pages so the same order applies and pages do not overlap.
		String q = r.q("q", "").trim().toLowerCase(), seed = blank(r.q("seed")) ? st.code() : r.q("seed");
		// q is matched as a substring of name, username, address and description joined with
		// spaces; an empty q matches every dealer.
		List<JsonObject> all = st.where("users", "role", "dealer").stream()
				.filter(u -> (s(u, "name") + " " + s(u, "username") + " " + s(u, "address") + " " + s(u, "description")).toLowerCase().contains(q))
				.collect(Collectors.toList());
		// Random seeded with seed.hashCode() gives the same order for the same seed and the same
		// dealer list.
		Collections.shuffle(all, new Random(seed.hashCode()));
		return o("meta", o("total_result", all.size(), "seed", seed, "has_next_page", more(all, r.page(), 10)),
				"data", map(slice(all, r.page(), 10), v::profile));
	}

	private JsonObject review(JsonObject x) {
		// Math.max keeps updated_at no earlier than created_at, which covers reviews editReview
		// never touched.
		return o("id", l(x, "id"), "title", s(x, "title"), "comment", s(x, "comment"), "score", d(x, "score"),
				"reviewer", st.name("users", l(x, "reviewer_id")), "created_at", Store.iso(l(x, "created")),
				"updated_at", Store.iso(Math.max(l(x, "updated"), l(x, "created"))));
	}

	private Object reviews(Server.Req r) {
		JsonObject who = st.need("users", r.pi("id"), "User");
		// This route does not check Views.dealer, so any user's reviews can be listed, ten a page.
		List<JsonObject> all = desc(st.where("reviews", "reviewee_id", l(who, "id")), "created");
		return o("data", map(slice(all, r.page(), 10), this::review), "meta", o("total_result", all.size(),
				"avg_rating", v.rating(l(who, "id")), "has_next_page", more(all, r.page(), 10), "reviewee", s(who, "name")));
	}

	private JsonObject myReview(Server.Req r) {
		// Matches the reviewee id from the path and the caller's id; addReview refuses a second
		// review, so at most one should match.
		return st.where("reviews", "reviewee_id", r.pi("id")).stream().filter(x -> l(x, "reviewer_id") == l(r.me(), "id")).findFirst().orElse(null);
	}

	private JsonObject checkedReview(Server.Req r) {
		JsonObject in = r.in("review");
		// score must lie between 1 and 5 inclusive, so 1 and 5 pass while 0 and 6 fail.
		if (d(in, "score") < 1 || d(in, "score") > 5) throw Server.invalid(Map.of("score", "must be between 1 and 5"));
		if (blank(s(in, "comment"))) throw Server.invalid(Map.of("comment", "can't be blank"));
		return in;
	}

	private Object addReview(Server.Req r) {
		JsonObject who = st.need("users", r.pi("id"), "User"), in = checkedReview(r);
		// Compared by reference, so self-review is caught when both lookups give the same stored
		// user object.
		if (who == r.me()) throw Server.err(422, "You can't review yourself.");
		// One review per reviewer and reviewee; changes go through the PUT route instead.
		if (myReview(r) != null) throw Server.err(422, "You have already reviewed this dealer.");
		st.insert("reviews", o("reviewee_id", l(who, "id"), "reviewer_id", l(r.me(), "id"), "score", d(in, "score"), "comment", s(in, "comment").trim()));
		return o("success", true, "message", "Thank you for your review.");
	}

	private Object editReview(Server.Req r) {
		// checkedReview runs before the null check, so bad input is reported as a validation error
		// even when the caller has no review.
		JsonObject x = myReview(r), in = checkedReview(r);
		if (x == null) throw Server.err(404, "Review not found");
		x.addProperty("score", d(in, "score"));
		x.addProperty("comment", s(in, "comment").trim());
		// updated feeds the updated_at that review() reports.
		x.addProperty("updated", st.now());
		return o("success", true, "message", "Your review has been updated.");
	}

	private JsonObject byField(String field, String value) {
		// Blank values never match; otherwise the value is trimmed and compared with the stored
		// field ignoring case, and the first match wins.
		return blank(value) ? null : st.t("users").stream().filter(u -> value.trim().equalsIgnoreCase(s(u, field, ""))).findFirst().orElse(null);
	}

	private void link(JsonObject u, String uid) {
		// Only a user's first identity is recorded, and later tokens are ignored; the uid keeps
		// the first 12 characters of the token, or all of it when shorter.
		if (st.where("identities", "user_id", l(u, "id")).isEmpty())
			st.insert("identities", o("user_id", l(u, "id"), "provider", "facebook", "uid", uid.substring(0, Math.min(12, uid.length()))));
	}
}
