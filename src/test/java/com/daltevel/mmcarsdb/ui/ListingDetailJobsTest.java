/*
 * Drives the listing detail screen with Robolectric against the server replacement from
 * ServerTestBase, then checks both what the screen shows and which rows the server store gained.
 * openLot builds the screen straight from a lot-number intent, and rows filters a store table by a
 * numeric column. Tests use these to reach the screen and then read back events, leads, saved
 * cars, reports and insurance requests. Tests that need the catalogue or the report reasons call
 * loadCatalogue first, and tests that act for a user log in before opening the screen.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.ui.kotlin.PanoramaViewActivity;
import com.daltevel.mmcarsdb.util.DataUtils;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The listing detail screen and the jobs it leads to, against the server replacement. */
public class ListingDetailJobsTest extends ServerTestBase {

    /** The catalogue and report reasons the splash loads into Realm on the first start. */
    static void loadCatalogue() {
        // Reads the bundled assets through DataUtils with the application context, so it can run
        // before any activity exists.
        new DataUtils(RuntimeEnvironment.getApplication()).loadFromAssets();
    }

    /** The detail screen as the lot-number search opens it. */
    static DetailListingView openLot(String lot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailListingView.class);
        intent.putExtra("lot_num", lot);
        // setup() drives the activity through create, start and resume before the wait below.
        DetailListingView detail = Robolectric.buildActivity(DetailListingView.class, intent).setup().get();
        // The condition accepts either outcome, a filled title or a visible error layout. That
        // lets openLot also return for a lot the server does not know, as the rules test does with
        // lot 99.
        waitFor(() -> detail.carTitle.getText().length() > 0 || detail.errorMessageLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Rows without the column, or with a JSON null in it, are skipped before getAsLong, and the
     * comparison is numeric; rows("leads", "leadable_id", 2) returns every lead whose leadable_id
     * is 2.
     */
    List<JsonObject> rows(String table, String key, long value) {
        return server.store().table(table).stream().filter(r -> r.has(key) && !r.get(key).isJsonNull() && r.get(key).getAsLong() == value).collect(Collectors.toList());
    }

    @Test
    public void j03_viewUsedCarListing() {
        loadCatalogue();
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        RecyclerView featured = home.findViewById(R.id.rv_feature_cars);
        // The adapter must be set and hold at least one featured car; layOut then makes
        // getChildAt(0) return a bound row that can be tapped.
        waitFor(() -> featured.getAdapter() != null && featured.getAdapter().getItemCount() > 0);
        layOut(featured);
        // The tap on the first card's front starts DetailListingView, which startNext picks up
        // below.
        featured.getChildAt(0).findViewById(R.id.front).performClick();

        DetailListingView detail = startNext(DetailListingView.class).get();
        String title = detail.carTitle.getText().toString();
        // The tapped car is found by two matches: the year the title begins with, and the lot
        // number, which is the id zero-padded to six digits (id 2 shows as 000002). get() fails
        // the test if no listing matches.
        JsonObject car = server.store().table("listings").stream()
                .filter(l -> title.startsWith(String.valueOf(l.get("year").getAsInt()))
                        && detail.tv_lot_no.getText().toString().equals(String.format("%06d", l.get("id").getAsLong())))
                .findFirst().get();
        long id = car.get("id").getAsLong();
        assertTrue(detail.tv_price.getText().toString().endsWith("Lakhs"));
        // The engine field is the stored integer followed by " CC", so a stored 1500 shows as
        // "1500 CC".
        assertEquals(car.get("engine_power").getAsInt() + " CC", detail.tvEnginePower.getText().toString());
        // The seller's card and the insurance estimate.
        String seller = server.store().table("users").stream().filter(u -> u.get("id").getAsLong() == car.get("user_id").getAsLong())
                .findFirst().get().get("name").getAsString();
        // Child 1 of llDealer is the seller card. Its name must be that of the users row whose id
        // equals the listing's user_id.
        assertEquals(seller, ((TextView) detail.llDealer.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        // llInsurance holds two children; the second is the estimate card that j08 reads.
        assertEquals(2, detail.llInsurance.getChildCount());
        // The impressions event for this listing id is waited for rather than read at once, so it
        // may arrive after the screen has drawn.
        waitFor(() -> rows("events", "listing_id", id).stream().anyMatch(e -> e.get("kind").getAsString().equals("impressions")));

        // The full spec opens on "Read more"; the lot number is copied on a tap.
        assertEquals(View.GONE, detail.llDetailSpec.getVisibility());
        detail.tvReadMore.performClick();
        assertEquals(View.VISIBLE, detail.llDetailSpec.getVisibility());
        idle();
        detail.tv_lot_no.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the six-digit lot text, not the bare id, and the toast text must be
        // exactly "copied".
        assertEquals(String.format("%06d", id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        // The photo strip opens the full-screen photos, and from there the panorama viewer.
        layOut(detail.rvImagePager);
        detail.rvImagePager.getChildAt(0).findViewById(R.id.iv_header_image).performClick();
        ImageFullView photos = startNext(ImageFullView.class).get();
        photos.findViewById(R.id.btn_panorama).performClick();
        // isShown is true only when the panorama image and all of its parents are visible, so a
        // viewer that starts with the image hidden fails.
        assertTrue(startNext(PanoramaViewActivity.class).get().findViewById(R.id.iv_panorama).isShown());
    }

    @Test
    public void j04_callSeller() {
        logIn("thida@example.com", "password2");
        DetailListingView detail = openLot("2");
        // The user is logged in but CALL_PHONE is not granted, so the first tap produces a
        // permission request rather than a call.
        detail.btn_phone.performClick();
        // No CALL_PHONE yet: the app asks for it with code 100, then calls once it is granted.
        assertEquals(100, shadowOf(detail).getLastRequestedPermission().requestCode);
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Drops the activity queued before the grant, if any, so the next read returns the intent
        // started by onRequestPermissionsResult.
        shadowOf(detail).getNextStartedActivity();
        // Granting the permission does not reach the activity on its own. The test delivers the
        // granted result by hand, with the same request code 100.
        detail.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the seller's number for lot 2; the same number titles the Call
        // Later dialog below.
        assertEquals("tel:09250000001", call.getDataString());
        // The single call must give exactly one lead for listing 2 and exactly one leads event.
        waitFor(() -> rows("leads", "leadable_id", 2).size() == 1);
        assertEquals(1, rows("events", "listing_id", 2).stream().filter(e -> e.get("kind").getAsString().equals("leads")).count());

        // "Call Later" on the seller's card saves the car.
        detail.llDealer.getChildAt(1).findViewById(R.id.btn_call_phone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("09250000001", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Car was successfully added to Saved Cars".equals(ShadowToast.getTextOfLatestToast()));
        // The saved row must belong to user 4, the same user_id that j07 stores for this login.
        waitFor(() -> rows("saved_cars", "listing_id", 2).stream().anyMatch(r -> r.get("user_id").getAsLong() == 4));
    }

    @Test
    public void j07_reportListing() {
        loadCatalogue();
        logIn("thida@example.com", "password2");
        // Opening lot 4 while logged in and tapping rlReport starts ReportListingActivity.
        openLot("4").rlReport.performClick();
        ReportListingActivity report = startNext(ReportListingActivity.class).get();
        View submit = report.findViewById(R.id.btn_submit);

        // The harmless mistake: Submit before choosing a reason.
        submit.performClick();
        assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store().table("reports").size());

        RecyclerView reasons = report.findViewById(R.id.rl_report);
        layOut(reasons);
        // Five reasons come from the loaded catalogue. Child 1 is tapped and report_type 2 is
        // stored, so here the row index plus one gives the type.
        assertEquals(5, reasons.getAdapter().getItemCount());
        reasons.getChildAt(1).findViewById(R.id.root_view).performClick();
        submit.performClick();
        // The activity finishes only once the report is accepted, so the store can be read right
        // after the wait.
        waitFor(report::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().table("reports").get(0);
        assertEquals(4, stored.get("reportable_id").getAsInt());
        assertEquals(2, stored.get("report_type").getAsInt());
        assertEquals(4, stored.get("user_id").getAsInt());
    }

    @Test
    public void j07_secondReasonTappedBeforeARelayoutDoesNotCrash() {
        loadCatalogue();
        logIn("thida@example.com", "password2");
        openLot("4").rlReport.performClick();
        ReportListingActivity report = startNext(ReportListingActivity.class).get();
        RecyclerView reasons = report.findViewById(R.id.rl_report);
        layOut(reasons);
        // The second tap lands while the rows rebind after the first: it is not taken, the first stays.
        reasons.getChildAt(0).findViewById(R.id.root_view).performClick();
        reasons.getChildAt(1).findViewById(R.id.root_view).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(report::isFinishing);
        // report_type 1 belongs to row 0, so the stored report keeps the first tap's reason.
        assertEquals(1, server.store().table("reports").get(0).get("report_type").getAsInt());
    }

    @Test
    public void j08_insuranceEstimateAndQuote() {
        DetailListingView detail = openLot("1");
        LinearLayout estimate = (LinearLayout) detail.llInsurance.getChildAt(1);
        // 385 lakh, 1500 CC: every part of the estimate is counted in the total.
        TextView total = estimate.findViewById(R.id.tv_total);
        // Thousands separators are removed before parsing, so a total such as "12,345" reads as
        // 12345; a zero total fails.
        assertTrue(Integer.parseInt(total.getText().toString().replace(",", "")) > 0);

        detail.tvInsurance.performClick();
        // The latest dialog is the quote form opened by tvInsurance.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The harmless mistake: no name. The server refuses it and the dialog stays open.
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("09420000777");
        dialog.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Proposer can't be blank".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_proposer)).setText("Ko Ko");
        dialog.findViewById(R.id.btn_send).performClick();
        // The form closes only after the server accepts the request, which now carries both a name
        // and a phone number.
        waitFor(() -> !dialog.isShowing());
        assertEquals("Thank you! The insurance company will send you a quote.", ShadowToast.getTextOfLatestToast());
        JsonObject request = server.store().table("insurance_requests").get(0);
        assertEquals("Ko Ko", request.get("proposer").getAsString());
        assertEquals("09420000777", request.get("phone_number").getAsString());
        // car_value and engine_power (385 lakh, 1500 CC) are not typed into the form; they come
        // from the listing being viewed.
        assertEquals(385.0, request.get("car_value").getAsDouble(), 0.001);
        assertEquals(1500, request.get("engine_power").getAsInt());
    }

    @Test
    public void j09_hirePurchaseEstimate() {
        DetailListingView detail = openLot("1");
        detail.btnBMFDetail.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView initial40 = dialog.findViewById(R.id.tv_initial_payment_40);
        TextView monthly = dialog.findViewById(R.id.tv_monthly_payment);
        // 385 lakh, 40% down: 154 down plus fees; 231 lakh over 24 months at 18% a year.
        assertEquals("40% - 162.85 Lakhs", initial40.getText().toString());
        // The asserted monthly amounts match flat interest: 231 × 0.18 × 2 = 83.16, and (231 +
        // 83.16) / 24 = 13.09.
        assertEquals("13.09 Lakhs", monthly.getText().toString());
        dialog.findViewById(R.id.btn_thirty_six_month).performClick();
        // For 36 months: 231 × 0.18 × 3 = 124.74, and (231 + 124.74) / 36 = 9.88. The 36-month
        // term stays selected for the next step.
        assertEquals("9.88 Lakhs", monthly.getText().toString());
        // (192.5 + 192.5 × 0.18 × 3) / 36 = 296.45 / 36 = 8.23, so switching to the 50% row keeps
        // the chosen term.
        dialog.findViewById(R.id.ll_hp_50).performClick();
        // Half financed: 192.5 lakh over 36 months.
        assertEquals("8.23 Lakhs", monthly.getText().toString());
    }
}
