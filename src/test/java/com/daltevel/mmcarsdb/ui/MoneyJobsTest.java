/*
 * Runs the wallet, bump, upgrade, order and dealer package flows through the app's screens against
 * the server replacement, then checks the store's listings, orders, credit and
 * dealer_subscriptions. The static helpers reach screens the way a user does: openFromMore through
 * the More tab and allUsedCars through "View all". row and car find rows by the text they show,
 * and opened waits for a screen that is started after an asynchronous answer. Every test logs in
 * first, credit only exists where a test calls addCredit, and each order the tests check is
 * unpaid.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The money jobs (J18-J23) through the app's own screens against the server replacement. Nothing
 * here is ever paid: wallet credit only appears where a test adds it.
 */
public class MoneyJobsTest extends ServerTestBase {

    /** The home shell of a logged-in user, on the More tab, after tapping the row with this label. */
    static LoggedInHomeActivity openFromMore(String label) {
        // setup() brings the home shell to resumed before the More tab is tapped.
        LoggedInHomeActivity home = Robolectric.buildActivity(LoggedInHomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_more).performClick();
        // row lays the list out on every call, so the wait keeps retrying until the labelled row
        // is among the laid-out children.
        waitFor(() -> row(home.findViewById(R.id.rv_more), label) != null);
        // The click goes to rl_root inside the row, not to the row view itself.
        row(home.findViewById(R.id.rv_more), label).findViewById(R.id.rl_root).performClick();
        return home;
    }

    /** The laid-out row of the list that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        // A list that is not there yet gives null, so callers' wait conditions read false instead
        // of throwing.
        if (list == null) return null;
        // getChildAt only sees laid-out children, so a row outside the laid-out area is not found.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child showing the text wins, even if a later row also shows it.
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Home, "View all" used cars: the search results, the user's own cars among them. */
    static AlgoliaSearch allUsedCars(String ownCar) {
        LoggedInHomeActivity home = Robolectric.buildActivity(LoggedInHomeActivity.class).setup().get();
        // tv_all_used_cars is waited for before the tap, because the home content may not yet hold
        // it.
        waitFor(() -> home.findViewById(R.id.tv_all_used_cars) != null);
        home.findViewById(R.id.tv_all_used_cars).performClick();
        AlgoliaSearch results = startNext(AlgoliaSearch.class).get();
        // The results screen is returned only once the given car appears among its rows.
        waitFor(() -> car(results, ownCar) != null);
        return results;
    }

    /** The row of this car in the results, laid out tall enough to hold them all. */
    static View car(AlgoliaSearch results, String title) {
        RecyclerView list = results.findViewById(R.id.listing_recycler);
        // An exact height of 100000 pixels lets the RecyclerView lay out every result at once.
        // getChildAt then covers the whole list, and indexOfChild gives a row's rank.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the listingTitle view is matched, so the same text elsewhere on a card does not
            // select it.
            if (shows(list.getChildAt(i).findViewById(R.id.listingTitle), title)) return list.getChildAt(i);
        }
        return null;
    }

    /** The next screen the app opens once an answer arrives. */
    static <T extends Activity> T opened(Class<T> type) {
        // The application's queue of started activities is polled because the screen starts only
        // after an answer arrives; startNext then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type).get();
    }

    /**
     * Presses the positive button of the latest dialog. That dialog must be an androidx
     * AlertDialog, or the cast fails.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String page(String url) throws Exception {
        // Reads the whole response as UTF-8 text. try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    JsonObject listing(long id) {
        // get() fails the test when no listing has this id.
        return server.store().table("listings").stream().filter(l -> l.get("id").getAsLong() == id).findFirst().get();
    }

    List<JsonObject> orders() {
        // Returns the store's own list, so adding to it, as j22 does, adds an order to the store.
        return server.store().table("orders");
    }

    @Test
    public void j18_bumpListingWithCredit() {
        logIn("sales@goldenwheels.example", "dealer123");
        AlgoliaSearch results = allUsedCars("Honda CR-V");
        // With every row laid out, index 4 is the car's place before the bump.
        assertEquals(4, ((RecyclerView) results.findViewById(R.id.listing_recycler)).indexOfChild(car(results, "Honda CR-V")));

        // An empty wallet: the server refuses (406) and the top-up screen opens.
        car(results, "Honda CR-V").findViewById(R.id.rl_bump).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        confirm();
        opened(TopUpActivity.class);
        assertEquals("You need 1000 credits to bump a car and you have 0. Please top up your wallet.", ShadowToast.getTextOfLatestToast());
        // bumped is read after the refused attempt, so the later check shows the paid bump did not
        // lower it.
        long before = listing(7).get("bumped").getAsLong();

        // With credit (given by the test) the bump is paid from the wallet and the car goes first.
        server.store().addCredit("sales@goldenwheels.example", 5000);
        car(results, "Honda CR-V").findViewById(R.id.rl_bump).performClick();
        confirm();
        waitFor(() -> "Your car has been bumped to the top.".equals(ShadowToast.getTextOfLatestToast()));
        // After the bump the same car is at index 0, and 5000 − 1000 = 4000 credits remain.
        assertEquals(0, ((RecyclerView) results.findViewById(R.id.listing_recycler)).indexOfChild(car(results, "Honda CR-V")));
        assertEquals(4000, server.store().credit("sales@goldenwheels.example"));
        assertTrue(listing(7).get("bumped").getAsLong() >= before);
        // The bump is paid from the wallet alone, so no order is created.
        assertTrue(orders().isEmpty());
    }

    @Test
    public void j18_bumpedCardStillOpensUpgrade() {
        logIn("sales@goldenwheels.example", "dealer123");
        server.store().addCredit("sales@goldenwheels.example", 5000);
        LoggedInHomeActivity home = openFromMore("Dashboard");
        waitFor(() -> home.findViewById(R.id.rl_inventory) != null);
        home.findViewById(R.id.rl_inventory).performClick();
        MainInventoryScreen inventory = startNext(MainInventoryScreen.class).get();
        RecyclerView list = inventory.findViewById(R.id.listing_recycler);
        waitFor(() -> row(list, "Honda Fit Hybrid") != null);
        // card is held as a View object. After the bump the list reorders, and this view is
        // rebound to another car.
        View card = row(list, "Honda Fit Hybrid");

        card.findViewById(R.id.rl_bump).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm();
        waitFor(() -> "Your car has been bumped to the top.".equals(ShadowToast.getTextOfLatestToast()));

        // The same card now shows the car that moved down into its place, the top-spot Hilux, and its upgrade.
        layOut(list);
        // The held card now shows the car from the top spot, so its upgrade tap must open that
        // car's slug rather than the bumped car's.
        assertTrue(shows(card, "Toyota Hilux"));
        assertTrue(card.findViewById(R.id.rl_upgrade).isShown());
        card.findViewById(R.id.rl_upgrade).performClick();
        // The slug extra on UpSellingScreen shows which car the card's upgrade click used.
        assertEquals("2019-toyota-hilux-3", startNext(UpSellingScreen.class).get().getIntent().getStringExtra("slug"));
    }

    @Test
    public void j19_upgradeListingAndPay() throws Exception {
        logIn("aung@example.com", "password1");
        AlgoliaSearch results = allUsedCars("Suzuki Swift");
        car(results, "Suzuki Swift").findViewById(R.id.rl_upgrade).performClick();

        UpSellingScreen plans = startNext(UpSellingScreen.class).get();
        plans.findViewById(R.id.rl_upgrade_premium).performClick();
        PremiumPaymentActivity payment = startNext(PremiumPaymentActivity.class).get();
        ((EditText) payment.findViewById(R.id.et_weeks)).setText("2");
        payment.findViewById(R.id.radioBank).performClick();
        // Two weeks paid by bank transfer are submitted; the checks below expect one order of
        // 60000 for this car's slug.
        payment.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> orders().size() == 1);
        JsonObject order = orders().get(0);
        assertEquals("2021-suzuki-swift-8", order.get("car_slug").getAsString());
        assertEquals("Featured", order.get("product_type").getAsString());
        assertEquals(60000, order.get("amount").getAsInt());
        assertEquals("unpaid", order.get("status").getAsString());
        // featured_until stays 0 while the order is unpaid.
        assertEquals(0, listing(8).get("featured_until").getAsLong());

        // SocialSharingActivity opens after the order answer, so opened waits for it.
        SocialSharingActivity share = opened(SocialSharingActivity.class);
        waitFor(() -> share.findViewById(R.id.ll_order).getVisibility() == View.VISIBLE);
        // The summary shows the amount with a thousands separator and the payment method as its
        // raw key.
        assertTrue(text(share, R.id.tv_order).contains("60,000 MMK\nPayment method: bank_transfer\nStatus: unpaid"));
        share.findViewById(R.id.btn_order).performClick();
        PremiumOrderDetailActivity receipt = startNext(PremiumOrderDetailActivity.class).get();
        String url = shadowOf((WebView) receipt.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The receipt WebView loads orders/<id> from the server base URL, and page fetches the
        // same URL to check its text.
        assertEquals(server.baseUrl() + "orders/1", url);
        assertTrue(page(url).contains("Pay at our office"));

        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is wrapped in a chooser. Its link ends with the lot number, id 8
        // zero-padded to six digits.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("/used_cars/000008"));
    }

    @Test
    public void j20_seeMyWallet() {
        logIn("aung@example.com", "password1");
        server.store().addCredit("aung@example.com", 5000);

        LoggedInHomeActivity home = openFromMore("My Wallet");

        // 5000 credits show as "5,000 Credits", and the wait covers the wallet request.
        waitFor(() -> text(home, R.id.tv_credit_amount).equals("5,000 Credits"));
        assertTrue(text(home, R.id.tv_expiry_date).startsWith("Unused credits will expire at: "));
        // The history row labelled top_up shows the added amount with a plus sign.
        assertTrue(shows(row(home.findViewById(R.id.recycler_view), "top_up"), "+ 5,000"));
    }

    @Test
    public void j21_topUpWallet() throws Exception {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = openFromMore("My Wallet");
        // Zero credit shows as "0 Credits" before the top-up.
        waitFor(() -> text(home, R.id.tv_credit_amount).equals("0 Credits"));

        home.findViewById(R.id.btn_top_up).performClick();
        TopUpActivity topUp = startNext(TopUpActivity.class).get();
        waitFor(() -> row(topUp.findViewById(R.id.recycler_view), "32,000 Credit") != null);
        row(topUp.findViewById(R.id.recycler_view), "32,000 Credit").performClick();

        TopUpPaymentActivity payment = startNext(TopUpPaymentActivity.class).get();
        // The 32,000-credit package is priced at 30,000 MMK.
        assertEquals("30,000 MMK for 32,000 Credit", text(payment, R.id.tv_credit_description));
        payment.findViewById(R.id.radioBank).performClick();
        payment.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> orders().size() == 1);
        JsonObject order = orders().get(0);
        assertEquals("unpaid", order.get("status").getAsString());
        assertEquals("bank_transfer", order.get("payment_method").getAsString());
        assertEquals(30000, order.get("amount").getAsInt());
        // An unpaid order adds no credit: the wallet stays at 0 while the order holds 30000.
        assertEquals(0, server.store().credit("aung@example.com"));

        PremiumOrderDetailActivity receipt = opened(PremiumOrderDetailActivity.class);
        // The toast names order #1, the first order in the store.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your order #1 is created."));
        String url = shadowOf((WebView) receipt.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "orders/1", url);
        String shown = page(url);
        assertTrue(shown.contains("Status: unpaid"));
        assertTrue(shown.contains("Pay at our office"));
    }

    @Test
    public void j22_seeMyOrders() {
        logIn("aung@example.com", "password1");
        // The order is written straight into the store, so only the list and receipt screens are
        // exercised.
        JsonObject order = new JsonObject();
        order.addProperty("id", 7);
        order.addProperty("user_id", 1);
        order.addProperty("type", "CreditOrder");
        order.addProperty("product_type", "credit");
        order.addProperty("title", "10,000 Credits");
        order.addProperty("payment_method", "cash_collection");
        order.addProperty("quantity", 1);
        order.addProperty("amount", 10000);
        order.addProperty("status", "unpaid");
        orders().add(order);

        LoggedInHomeActivity home = openFromMore("Dashboard");
        waitFor(() -> home.findViewById(R.id.rl_orders) != null);
        home.findViewById(R.id.rl_orders).performClick();

        OrdersActivity list = startNext(OrdersActivity.class).get();
        waitFor(() -> row(list.findViewById(R.id.recycler_view), "10,000 Credits") != null);
        View row = row(list.findViewById(R.id.recycler_view), "10,000 Credits");
        // The row shows both the status and the raw payment method key.
        assertTrue(shows(row, "unpaid"));
        assertTrue(shows(row, "cash_collection"));
        row.findViewById(R.id.touch_view).performClick();

        PremiumOrderDetailActivity receipt = startNext(PremiumOrderDetailActivity.class).get();
        // The receipt URL carries the order's id 7, not its position in the list.
        assertEquals(server.baseUrl() + "orders/7", shadowOf((WebView) receipt.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void j23_becomePremiumDealer() {
        logIn("sales@goldenwheels.example", "dealer123");
        LoggedInHomeActivity home = openFromMore("Notifications");
        // The notification with this text leads to the dealer package form.
        waitFor(() -> row(home.findViewById(R.id.notification_recycler), "with a dealer package") != null);
        row(home.findViewById(R.id.notification_recycler), "with a dealer package").findViewById(R.id.ll_card).performClick();

        PremiumDealershipActivity form = startNext(PremiumDealershipActivity.class).get();
        waitFor(() -> text(form, R.id.txt_phone_no).equals("09250000002"));
        // The phone prefill and the three plan buttons both load asynchronously, so the test waits
        // for both before picking a plan.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.radio_plans)).getChildCount() == 3);
        assertEquals("Golden Wheels Motors", text(form, R.id.txt_name));
        ((ViewGroup) form.findViewById(R.id.radio_plans)).getChildAt(1).performClick();
        ((CheckBox) form.findViewById(R.id.chk_agree)).setChecked(true);
        // Child 1 of radio_plans is chosen and the terms are agreed before submitting; the request
        // then stores plan "Gold" with duration "6".
        form.findViewById(R.id.btn_submit).performClick();

        // The form finishes once the request is accepted.
        waitFor(form::isFinishing);
        JsonObject request = server.store().table("dealer_subscriptions").get(0);
        assertEquals("Gold", request.get("plan").getAsString());
        assertEquals("6", request.get("duration").getAsString());
        // tos is stored as the string "true". The subscription stays pending and its order unpaid
        // until payment arrives.
        assertEquals("true", request.get("tos").getAsString());
        assertEquals("pending", request.get("status").getAsString());
        assertEquals("unpaid", orders().get(0).get("status").getAsString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("once we receive your payment"));
    }
}
