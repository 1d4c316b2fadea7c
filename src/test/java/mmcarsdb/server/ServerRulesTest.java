/*
 * Starts a new server before each test and stops it after, then drives it over real HTTP with
 * OkHttp. Every request goes through call, which sends the body's MD5 and a date header, can add
 * an HMAC signature over method, content type, MD5, path and date, and can add a user's login and
 * token headers. The ok helper wraps call and demands status 200, and login posts credentials to
 * obtain a token. The tests cover the signing and token rules, wallet credit around bumping and
 * unpaid orders, and listing validation, the repeat-listing result and search hits, partly by
 * reading and changing the server's store directly.
 */
package mmcarsdb.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevel.mmcarsdb.util.ApiSecurity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server replacement's rules, over HTTP, with requests signed by the app's own ApiSecurity the
 * way MMCarsDBService's interceptor signs them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    /**
     * Set anew by start before each test and stopped by stop after it.
     */
    private Server server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void start() throws Exception {
        // Port 0 leaves the port to the server, which is why requests are built from baseUrl() and
        // never from a fixed port.
        server = Server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Status and JSON body; path starts with "/" (e.g. /v2/login.json); user = {login, token} or null. */
    private Object[] call(String method, String path, String json, String[] user, boolean sign) throws Exception {
        String md5 = ApiSecurity.computeMD5Hash(json == null ? "" : json), date = "Mon, 06 May 2024 10:00:00 GMT";
        // The leading slash is dropped because baseUrl() is joined directly. A bodiless GET gets a
        // null body because OkHttp refuses a body on GET. Every other method carries one, empty
        // when json is null, because OkHttp requires a body for POST and PUT.
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path.substring(1))
                .method(method, json == null && method.equals("GET") ? null : RequestBody.create(MediaType.get("application/json"), json == null ? "" : json))
                .header("Content-MD5", md5).header("DATE", date);
        // The signed string is method, content type, MD5, the path with its leading slash and
        // query string, and date, joined by commas, and it is sent as APIAuth with the android-app
        // id. With sign false the header is left out, which tests rejection.
        if (sign) b.header("Authorization", "APIAuth android-app:" + ApiSecurity.hmacDigest1(
                String.format("%s,%s,%s,%s,%s", method, "application/json", md5, path, date), "local-dev-secret"));
        // Both user headers are sent together; a null user sends neither.
        if (user != null) b.header("X-User-Login", user[0]).header("X-User-Token", user[1]);
        // try-with-resources closes the response before the result is returned.
        try (Response r = http.newCall(b.build()).execute()) {
            return new Object[] {r.code(), JsonParser.parseString(r.body().string()).getAsJsonObject()};
        }
    }

    private JsonObject ok(String method, String path, String json, String[] user) throws Exception {
        Object[] r = call(method, path, json, user, true);
        // The response JSON serves as the assertion message, so a failure shows what the server
        // answered.
        assertEquals(r[1].toString(), 200, r[0]);
        return (JsonObject) r[1];
    }

    /**
     * Returns {email, authentication token}, the shape that call and ok take as user.
     */
    private String[] login(String email, String password) throws Exception {
        JsonObject user = ok("POST", "/v2/login.json", "{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}", null)
                .getAsJsonObject("user");
        return new String[] {email, user.get("authentication_token").getAsString()};
    }

    @Test
    public void onlySignedRequestsAndKnownTokensGetThrough() throws Exception {
        // A signed request with no user may read the count, which the seeded data is expected to
        // put at 10.
        assertEquals(10, ok("GET", "/v2/car_listings/count.json", null, null).getAsJsonObject("data").get("count").getAsInt());
        // The same request unsigned is refused with 401.
        assertEquals(401, call("GET", "/v2/car_listings/count.json", null, null, false)[0]);
        Object[] wrong = call("POST", "/v2/login.json", "{\"user\":{\"email\":\"aung@example.com\",\"password\":\"nope\"}}", null, true);
        assertEquals(401, wrong[0]);
        assertTrue(((JsonObject) wrong[1]).get("message").getAsString().contains("password"));

        String[] aung = login("aung@example.com", "password1");
        // The profile needs user headers: sending none, a forged token, or a token after logout
        // all give 401.
        assertEquals(401, call("GET", "/v2/profile.json", null, null, true)[0]);
        assertEquals(401, call("GET", "/v2/profile.json", null, new String[] {aung[0], "forged"}, true)[0]);
        assertEquals("aungaung", ok("GET", "/v2/profile.json", null, aung).get("username").getAsString());
        ok("DELETE", "/v2/logout.json", null, aung);
        assertEquals(401, call("GET", "/v2/profile.json", null, aung, true)[0]);
    }

    @Test
    public void bumpNeedsWalletCreditAndOrdersStayUnpaid() throws Exception {
        String[] dealer = login("sales@goldenwheels.example", "dealer123");
        // The dealer starts with no credit, so a bump is refused with 406 and a message.
        Object[] refused = call("PUT", "/v2/car_listings/1/bump.json", null, dealer, true);
        assertEquals(406, refused[0]);
        assertTrue(((JsonObject) refused[1]).has("message"));

        // Ordering credit by cash collection creates an order but leaves it unpaid, so the balance
        // is still 0.
        JsonObject order = ok("POST", "/v2/credit.json", "{\"credit_order\":{\"payment_method\":\"cash_collection\",\"product_id\":1}}", dealer);
        assertTrue(order.get("order_created").getAsBoolean());
        assertEquals("unpaid", ok("GET", "/v2/orders/" + order.get("order_id").getAsInt() + ".json", null, dealer)
                .getAsJsonObject("data").get("status").getAsString());
        assertEquals(0, server.store().credit(dealer[0]));

        // Credit is put in straight through the store. After the bump the balance is 500, so 1500
        // - 500 = 1000 was charged, and the transactions page's meta balance reports the same 500.
        server.store().addCredit(dealer[0], 1500);
        ok("PUT", "/v2/car_listings/1/bump.json", null, dealer);
        assertEquals(500, server.store().credit(dealer[0]));
        assertEquals(500, ok("GET", "/v2/credit_transaction.json?page=1", null, dealer).getAsJsonObject("meta").get("balance").getAsInt());
    }

    @Test
    public void listingsAreValidatedLimitedAndSearchable() throws Exception {
        String[] aung = login("aung@example.com", "password1");
        // car is left open so each case can append price, engine power and plate number and then
        // close both objects.
        String car = "{\"car_listing\":{\"manufacturer_id\":2,\"model_id\":7,\"build_type_id\":3,\"year\":2018,\"mileage\":\"41000\","
                + "\"township_id\":13,\"color\":1,\"transmission\":1,\"fuel_type\":1,\"steering_position\":1,\"number_of_owners\":1,"
                + "\"licence_status\":\"Licence\",\"plate_division_id\":\"1\",\"plate_color\":1,\"condition\":\"used\",\"description\":\"Family SUV\"";
        // Empty strings for these three fields give 422 with an error entry for each one.
        Object[] invalid = call("POST", "/v2/car_listings.json", car + ",\"price\":\"\",\"engine_power\":\"\",\"plate_number\":\"\"}}", aung, true);
        assertEquals(422, invalid[0]);
        JsonObject errors = ((JsonObject) invalid[1]).getAsJsonObject("errors");
        assertTrue(errors.has("price") && errors.has("engine_power") && errors.has("plate_number"));

        String valid = car + ",\"price\":\"47500000\",\"engine_power\":\"2000\",\"plate_number\":\"5P-7777\"}}";
        JsonObject first = ok("POST", "/v2/car_listings.json", valid, aung);
        assertEquals("true", first.get("published").getAsString());
        // Posting the identical listing a second time comes back with published "false".
        assertEquals("false", ok("POST", "/v2/car_listings.json", valid, aung).get("published").getAsString());

        // The filter goes URL-encoded inside params, as the Query stub sends it. Price 47500000 is
        // 475 lakh, inside 400 TO 500.
        String query = "{\"params\":\"hitsPerPage=20&filters=" + URLEncoder.encode("model.name:\"CR-V\" AND price_in_lakh:400 TO 500", StandardCharsets.UTF_8) + "\"}";
        assertEquals(2, ok("POST", "/1/indexes/UsedCarListing_production/query", query, null).get("nbHits").getAsInt());
        // Hiding the new listing's visibility takes the hit count from 2 down to 1.
        ok("DELETE", "/v2/car_listings/" + first.getAsJsonObject("used_car_listing").get("id").getAsInt() + "/visibility.json", null, aung);
        assertEquals(1, ok("POST", "/1/indexes/UsedCarListing_production/query", query, null).get("nbHits").getAsInt());
    }
}
