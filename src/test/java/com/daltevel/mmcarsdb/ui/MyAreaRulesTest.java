/*
 * Checks the mistakes and edge cases of the user's own area: More menu rows after rebinding, event
 * bus unregistration when the home shell is destroyed, profile editing errors, and saving a car
 * while logged out. Tests build screens through MyAreaTestBase helpers, act on them, and assert on
 * views, toasts, stored preferences and the test server's store tables. Where a mistake is made,
 * the assertions show the server data left unchanged.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.PrefUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The harmless mistakes of "my area" that the code checks. */
public class MyAreaRulesTest extends MyAreaTestBase {

    /** Rebound after a data change, each row of the More menu keeps its own badge, arrow, divider and icon. */
    @Test
    public void moreMenuRowsReboundKeepTheirOwnLook() {
        logIn("aung@example.com", "password1");
        LoggedInHomeActivity home = homeOnMore().get();
        RecyclerView more = home.findViewById(R.id.rv_more);
        // The Dashboard row's icon width is the baseline, and only Search Properties is expected
        // 10 wider.
        int icon = row(more, "Dashboard").findViewById(R.id.iv_more).getLayoutParams().width;
        List<String> dividers = List.of("My Wallet", "Utilities and Calculators", "EV Charger Locations", "Help and Support", "Search Properties", "Logout");
        // Two rebind passes, each followed by layout, make recycled row views serve other
        // positions. Each row's badge, arrow, divider and width must therefore be set on every
        // bind rather than left over from a previous row.
        for (int k = 0; k < 2; k++) {
            more.getAdapter().notifyDataSetChanged();
            layOut(more);
        }
        for (int i = 0; i < more.getChildCount(); i++) {
            View row = more.getChildAt(i);
            String label = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            // The label is each assertion's message, so a failure names the row.
            assertEquals(label, label.equals("Notifications") ? View.VISIBLE : View.GONE, row.findViewById(R.id.txt_noti_count).getVisibility());
            assertEquals(label, label.equals("Language") ? View.GONE : View.VISIBLE, row.findViewById(R.id.iv_arrow).getVisibility());
            assertEquals(label, dividers.contains(label) ? View.VISIBLE : View.GONE, row.findViewById(R.id.divider).getVisibility());
            assertEquals(label, icon + (label.equals("Search Properties") ? 10 : 0), row.findViewById(R.id.iv_more).getLayoutParams().width);
        }
    }

    @Test
    public void closedMoreMenuHearsNoMoreCounts() {
        logIn("aung@example.com", "password1");
        ActivityController<LoggedInHomeActivity> home = homeOnMore();
        Object adapter = ((RecyclerView) home.get().findViewById(R.id.rv_more)).getAdapter();
        home.pause().stop().destroy();
        // The adapter is captured before pause, stop and destroy. Afterwards the default EventBus
        // must no longer hold it as a subscriber.
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    /**
     * Editing needs the loaded profile: before it, a snackbar offers to load it again. On the edit
     * screen, a wrong current password or a confirmation that doesn't match is shown on its field
     * and changes nothing.
     */
    @Test
    public void profileEditingMistakes() {
        logIn("aung@example.com", "password1");
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        String token = prefs.getAuth();
        // The valid token is kept aside and replaced by a mismatched one, so the dashboard's
        // profile request fails.
        prefs.saveAuth("expired");
        LoggedInHomeActivity home = homeOnMore().get();
        clickMore(home, "Dashboard");
        waitFor(() -> "Could not load data.".equals(ShadowToast.getTextOfLatestToast()));
        home.findViewById(R.id.img_edit_profile).performClick();
        // Edit is tapped with no profile loaded, so a snackbar with the load error appears instead
        // of the edit screen.
        idle();
        TextView snack = home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Could not load data.", snack.getText().toString());

        prefs.saveAuth(token);
        // With the token restored, the snackbar's action loads the profile again and the name
        // appears.
        home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(() -> "Aung Aung".contentEquals(((TextView) home.findViewById(R.id.tv_name)).getText()));
        home.findViewById(R.id.img_edit_profile).performClick();
        UpdateProfile edit = startNext(UpdateProfile.class).get();

        EditText current = edit.findViewById(R.id.edt_current_password);
        current.setText("password9");
        ((EditText) edit.findViewById(R.id.edt_password)).setText("secret77");
        ((EditText) edit.findViewById(R.id.edt_password_confirmation)).setText("secret77");
        edit.findViewById(R.id.btn_change_password).performClick();
        waitFor(() -> current.getError() != null);
        assertEquals("is invalid", current.getError().toString());
        // A wrong current password comes back as an error on that field and as a toast.
        assertEquals("Current password is invalid", ShadowToast.getTextOfLatestToast());

        current.setText("password1");
        EditText confirmation = edit.findViewById(R.id.edt_password_confirmation);
        confirmation.setText("secret78");
        edit.findViewById(R.id.btn_change_password).performClick();
        waitFor(() -> confirmation.getError() != null);
        // A mismatched confirmation is reported on the confirmation field. After both attempts the
        // stored password is still the original.
        assertEquals("doesn't match Password", confirmation.getError().toString());
        assertEquals("password1", user("aung@example.com").get("password").getAsString());
    }

    /** A logged-out user's heart on a result row asks to log in and saves nothing. */
    @Test
    public void savingACarWhileLoggedOut() {
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.tv_all_used_cars) != null);
        home.findViewById(R.id.tv_all_used_cars).performClick();
        AlgoliaSearch results = startNext(AlgoliaSearch.class).get();
        RecyclerView found = results.findViewById(R.id.listing_recycler);
        waitFor(() -> found.getAdapter().getItemCount() >= 9);
        rowContaining(found, "Hilux").findViewById(R.id.rl_saved).performClick();
        // With no login, the heart shows a toast and opens the login options screen.
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginOptionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // saved_cars keeps the one row it held before the click.
        assertEquals(1, server.store().table("saved_cars").size());
    }
}
