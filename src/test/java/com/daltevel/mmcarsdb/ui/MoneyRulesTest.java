/*
 * Drives the paid upgrade, wallet top-up and dealer subscription screens against the test server
 * from ServerTestBase, and checks what gets ordered, used or refused. Each test logs in and opens
 * a screen the way a user reaches it. It then acts on views and asserts on toasts, view visibility
 * and rows of the server's store tables. Tests reach the payment screen through upgrade, and
 * record reads back the stored row a request changed.
 */
package com.daltevel.mmcarsdb.ui;

import static com.daltevel.mmcarsdb.ui.MoneyJobsTest.openFromMore;
import static com.daltevel.mmcarsdb.ui.MoneyJobsTest.row;
import static com.daltevel.mmcarsdb.ui.MoneyJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks the money jobs rest on: the server refuses what is wrong and the screens say so;
 * nothing is ordered or paid by a mistake.
 */
public class MoneyRulesTest extends ServerTestBase {

    JsonObject record(String table, long id) {
        // Returns the stored row with this id. findFirst().get() throws NoSuchElementException
        // when no row matches, so a missing row fails the test instead of yielding null.
        return server.store().table(table).stream().filter(r -> r.get("id").getAsLong() == id).findFirst().get();
    }

    /** The upgrade screen as an owner's row opens it (DashboardUtils.showUpgradeDialog), then a plan. */
    static PremiumPaymentActivity upgrade(String slug, int plan) {
        // A bare Activity is built as the host for showUpgradeDialog, so no dashboard screen is
        // needed. The plan screen it starts is then taken as the next started activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DashboardUtils(host).showUpgradeDialog(slug);
        UpSellingScreen plans = startNext(UpSellingScreen.class).get();
        // plan is a view id such as R.id.rl_upgrade_premium or R.id.rl_upgrade_topspot. Clicking
        // it is what starts the payment screen returned below.
        plans.findViewById(plan).performClick();
        return startNext(PremiumPaymentActivity.class).get();
    }

    @Test
    public void featuredForNoWeeks_isRefusedAndNothingOrdered() {
        logIn("aung@example.com", "password1");
        PremiumPaymentActivity payment = upgrade("2021-suzuki-swift-8", R.id.rl_upgrade_premium);
        ((EditText) payment.findViewById(R.id.et_weeks)).setText("");
        // The weeks field is submitted empty. The refusal toast is awaited, not read at once,
        // before checking that no order row exists.
        payment.findViewById(R.id.btn_submit).performClick();

        waitFor(() -> "Premium duration is invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().table("orders").isEmpty());
        // ll_free stays hidden for this account, unlike the dealer test below, where it becomes
        // visible.
        assertEquals(View.GONE, payment.findViewById(R.id.ll_free).getVisibility());
    }

    @Test
    public void dealerWithFreeFeatured_usesOneWithoutAnOrder() {
        logIn("sales@goldenwheels.example", "dealer123");
        PremiumPaymentActivity payment = upgrade("2014-nissan-note-10", R.id.rl_upgrade_premium);
        // The free-listing panel is awaited before its count text is read.
        waitFor(() -> payment.findViewById(R.id.ll_free).getVisibility() == View.VISIBLE);
        assertEquals("3 FREE featured listing left", text(payment, R.id.tv_free_count));
        payment.findViewById(R.id.btn_use_free).performClick();
        SocialSharingActivity share = MoneyJobsTest.opened(SocialSharingActivity.class);
        // The count goes from 3 to 2, so the toast reports 2 left after one use.
        assertEquals("2014 Nissan Note is featured for 30 days. 2 free featured listings left.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, share.findViewById(R.id.ll_order).getVisibility());
        // featured_until is in epoch seconds, hence the current time divided by 1000 before
        // comparing.
        assertTrue(record("listings", 10).get("featured_until").getAsLong() > System.currentTimeMillis() / 1000);
        // The users row shows the same 3 to 2 drop, and the empty orders table shows the free
        // listing needed no order.
        assertEquals(2, record("users", 2).get("free_featured").getAsInt());
        assertTrue(server.store().table("orders").isEmpty());

        // A top spot is never free: the dealer orders it like anyone else.
        PremiumPaymentActivity topSpot = upgrade("2014-nissan-note-10", R.id.rl_upgrade_topspot);
        // Top spot has no week count, so its weeks row is hidden and submitting needs no input.
        assertEquals(View.GONE, topSpot.findViewById(R.id.ll_weeks).getVisibility());
        topSpot.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.store().table("orders").size() == 1);
        assertEquals("Top Spot", server.store().table("orders").get(0).get("product_type").getAsString());
        assertEquals("cash_collection", server.store().table("orders").get(0).get("payment_method").getAsString());
        // Creating the cash-collection order alone does not set the top spot, so top_spot_until is
        // still 0.
        assertEquals(0, record("listings", 10).get("top_spot_until").getAsLong());
    }

    @Test
    public void expiredSession_walletOrdersAndTopUpSaySo() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = openFromMore("My Wallet");
        // The wallet is awaited at 0 Credits, so the top-up below starts from an empty balance.
        waitFor(() -> text(home, R.id.tv_credit_amount).equals("0 Credits"));
        home.findViewById(R.id.btn_top_up).performClick();
        TopUpActivity topUp = startNext(TopUpActivity.class).get();
        waitFor(() -> row(topUp.findViewById(R.id.recycler_view), "10,000 Credit") != null);
        row(topUp.findViewById(R.id.recycler_view), "10,000 Credit").performClick();
        TopUpPaymentActivity payment = startNext(TopUpPaymentActivity.class).get();

        // The server forgets the session (the token no longer matches).
        record("users", 1).addProperty("authentication_token", "expired");
        // The stored token is changed only after the payment screen has opened, so only the submit
        // request meets the mismatch.
        payment.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "You need to sign in or sign up before continuing.".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every activity started so far and checks that none is the order detail screen, so
        // a refused top-up never moves on to an order.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(PremiumOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        }
        assertTrue(server.store().table("orders").isEmpty());

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        // A fresh orders screen, still under the mismatched token, shows the load-failure text
        // instead of a list.
        waitFor(() -> shows(orders.getWindow().getDecorView(), "Could not load data."));
    }

    @Test
    public void dealerRequestWithoutTerms_isNotSent() {
        logIn("sales@goldenwheels.example", "dealer123");
        PremiumDealershipActivity form = Robolectric.buildActivity(PremiumDealershipActivity.class).setup().get();
        waitFor(() -> text(form, R.id.txt_name).equals("Golden Wheels Motors"));
        // The dealer name and all three plan radios are awaited so the form is fully loaded before
        // it is submitted.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.radio_plans)).getChildCount() == 3);
        ((EditText) form.findViewById(R.id.txt_phone_no)).setText("");
        // The terms are left unchecked and the phone is cleared. The toast below is read without
        // waiting, so the refusal must happen on the click itself.
        form.findViewById(R.id.btn_submit).performClick();

        assertEquals("You must agree to the terms.", ShadowToast.getTextOfLatestToast());
        // Both mistakes are reported, the terms toast and an error on the phone field, and neither
        // store table gains a row.
        assertTrue(((EditText) form.findViewById(R.id.txt_phone_no)).getError() != null);
        assertTrue(server.store().table("dealer_subscriptions").isEmpty());
        assertTrue(server.store().table("orders").isEmpty());
    }
}
