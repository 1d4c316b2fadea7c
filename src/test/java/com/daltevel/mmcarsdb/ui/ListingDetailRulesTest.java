/*
 * Checks the edge cases around the listing detail screen: opening by slug or from a push intent,
 * the error for an unknown lot, the owner's view and bumping with and without credit. It also
 * covers similar cars, Call Later while logged out, a refused report and a call to a dealer's
 * extra number. loadCatalogue and openLot are reused from ListingDetailJobsTest, and results are
 * read back from the server store. Several tests change the store first, by adding credit or a
 * copied listing, so that the app's next request sees the changed data.
 */
package com.daltevel.mmcarsdb.ui;

import static com.daltevel.mmcarsdb.ui.ListingDetailJobsTest.loadCatalogue;
import static com.daltevel.mmcarsdb.ui.ListingDetailJobsTest.openLot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.adapter.NotificationAdapter;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.util.NotificationHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the listing detail jobs rest on. */
public class ListingDetailRulesTest extends ServerTestBase {

    @Test
    public void uploadNotificationOpensBySlugAndAnUnknownLotShowsTheServersError() {
        // The intent carries only a slug, no lot number, and still loads the listing.
        Intent bySlug = new Intent(RuntimeEnvironment.getApplication(), DetailListingView.class).putExtra("slug", "2015-toyota-vitz-2");
        DetailListingView detail = Robolectric.buildActivity(DetailListingView.class, bySlug).setup().get();
        waitFor(() -> detail.carTitle.getText().length() > 0);
        assertEquals("2015 Toyota Vitz", detail.carTitle.getText().toString());

        // Lot 99 is not in the store, so openLot returns on the error layout, and the message
        // carries the server's own text.
        DetailListingView missing = openLot("99");
        assertEquals(View.VISIBLE, missing.errorMessageLayout.getVisibility());
        assertTrue(missing.errorMessage.getText().toString().contains("Listing not found"));
    }

    @Test
    public void ownerGetsBumpUpgradeAndStatsAndNeedsCreditToBump() {
        logIn("sales@goldenwheels.example", "dealer123");
        // A promotion push about the dealer's own featured car.
        Intent push = new NotificationHelper(RuntimeEnvironment.getApplication()).getDetailActivityIntent("1", NotificationAdapter.PROMOTIONTYPE);
        DetailListingView detail = Robolectric.buildActivity(DetailListingView.class, push).setup().get();
        // The wait is on tvCurrentPosition, the owner's position field, rather than on the title.
        waitFor(() -> detail.tvCurrentPosition.getText().length() > 0);
        // For the owner, the call and report controls are hidden, the bump and notification
        // controls are shown, and exactly one chart is added.
        assertEquals(View.GONE, detail.llCallSeller.getVisibility());
        assertEquals(View.GONE, detail.rlReport.getVisibility());
        assertEquals(View.VISIBLE, detail.llBumpOption.getVisibility());
        assertEquals(View.VISIBLE, detail.rl_notification.getVisibility());
        assertEquals(1, detail.ll_chart_layout.getChildCount());

        // Without credit a bump leads to the top-up prompt, and nothing is bumped.
        detail.rlBump.performClick();
        // The wait checks the type of the latest dialog, the androidx AlertDialog, so a platform
        // dialog shown earlier does not satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog topUp = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) topUp.findViewById(android.R.id.message)).getText().toString().startsWith("Not enough credit"));

        server.store().addCredit("sales@goldenwheels.example", 5000);
        // A fresh activity is built after the credit is added, and the wait requires creditBalance
        // to be 5000. This makes the balance be read after the top-up instead of being kept from
        // the first screen.
        DetailListingView again = Robolectric.buildActivity(DetailListingView.class, push).setup().get();
        waitFor(() -> again.tvCurrentPosition.getText().length() > 0 && again.creditBalance == 5000);
        again.rlBump.performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The bump moves the car to position "1", and 5000 − 1000 = 4000 credits are left, so one
        // bump costs 1000 here.
        waitFor(() -> "1".equals(again.tvCurrentPosition.getText().toString()));
        assertEquals(4000, server.store().credit("sales@goldenwheels.example"));
    }

    @Test
    public void similarCarsAreTheOtherCarsOfTheModel() {
        loadCatalogue();
        // deepCopy leaves the source row untouched while id, slug and year change; the twin shares
        // every other field with it.
        JsonObject twin = server.store().table("listings").get(0).deepCopy();
        twin.addProperty("id", 13);
        twin.addProperty("slug", "2018-toyota-corolla-altis-13");
        twin.addProperty("year", 2017);
        server.store().table("listings").add(twin);

        DetailListingView detail = openLot("1");
        waitFor(() -> detail.vpg_similar_models.getAdapter() != null);
        // Exactly one similar car is offered: the opened listing is left out and only the twin
        // remains.
        assertEquals(1, detail.vpg_similar_models.getAdapter().getCount());
        layOut(detail.vpg_similar_models);
        detail.vpg_similar_models.getChildAt(0).performClick();
        DetailListingView similar = startNext(DetailListingView.class).get();
        assertEquals("2017 Toyota Corolla Altis", similar.carTitle.getText().toString());
    }

    @Test
    public void callLaterWhileLoggedOutAsksToLogIn() {
        // The count is taken first, so the final check proves that no saved car was added,
        // whatever the store held before.
        int saved = server.store().table("saved_cars").size();
        DetailListingView detail = openLot("2");
        detail.llDealer.getChildAt(1).findViewById(R.id.btn_call_phone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Please log in first.".equals(ShadowToast.getTextOfLatestToast()));
        // Without a login, the positive button leads to LoginActivity instead of saving the car.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved, server.store().table("saved_cars").size());
    }

    @Test
    public void aFailedReportClosesTheProgressDialog() {
        loadCatalogue();
        // There is no logIn here, so the report is sent as a logged-out user.
        openLot("4").rlReport.performClick();
        ReportListingActivity report = startNext(ReportListingActivity.class).get();
        RecyclerView reasons = report.findViewById(R.id.rl_report);
        layOut(reasons);
        reasons.getChildAt(0).findViewById(R.id.root_view).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        // The progress dialog is already showing right after Submit, before the answer arrives.
        assertTrue(report.progressDialog.isShowing());
        // Logged out: the server refuses the report.
        waitFor(() -> !report.progressDialog.isShowing());
        // On refusal the progress dialog closes, but the screen stays open and no report is
        // stored.
        assertFalse(report.isFinishing());
        assertTrue(server.store().table("reports").isEmpty());
    }

    @Test
    public void dealerOtherNumberCountsALeadForTheDealer() {
        // The profile is built from JSON with Gson rather than fetched. It has two other_numbers,
        // and its id 2 is the one the lead records.
        Profile dealer = new Gson().fromJson("{\"id\": 2, \"name\": \"Golden Wheels Motors\", \"email\": \"sales@goldenwheels.example\","
                + " \"contact_number\": \"09250000002\", \"other_numbers\": [\"09250000022\", \"09250000023\"]}", Profile.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerContactActivity.class).putExtra("profile", dealer);
        DealerContactActivity contact = Robolectric.buildActivity(DealerContactActivity.class, intent).setup().get();
        // CALL_PHONE is granted before any tap, so no permission request comes between the choice
        // and the call.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.img_drop_down).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The call intent is waited for instead of being read at once.
        waitFor(() -> shadowOf(contact).peekNextStartedActivity() != null);
        // Choosing position 1 in the list dials the second entry of other_numbers.
        assertEquals("tel:09250000023", shadowOf(contact).getNextStartedActivity().getDataString());
        waitFor(() -> server.store().table("leads").size() == 1);
        // The lead goes to the dealer's profile id, not to a listing.
        assertEquals(2, server.store().table("leads").get(0).get("leadable_id").getAsInt());
    }
}
