/*
 * Robolectric tests of searching and saved searches, run against the test server whose `store()`
 * tables are read directly to check what each screen sent. One path goes from the home screen
 * through the type-ahead to the results screen. Another saves a body-type search with alerts on,
 * then switches the alerts off and deletes it from the saved-search list. Two further tests start
 * from a user with two saved searches: one taps a card while the list rebinds after a delete, and
 * one flips both alert switches before the first answer arrives. `titles` and `toolbarTitle` are
 * static so that `SearchRulesTest` can import them.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchJobsTest extends ServerTestBase {

    /** The titles of the result rows, in order (the list laid out tall enough to hold them all). */
    static List<String> titles(Activity results) {
        // A RecyclerView only creates child views for rows that fit its height.
        RecyclerView rv = results.findViewById(R.id.listing_recycler);
        // Measuring at exactly 1080 by 200000 and laying out in that box makes every result row a
        // child, so the loop below sees the whole list, not just one screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.listingTitle);
            // Children without a `listingTitle` view are skipped, so only listing rows add a
            // title.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    static String toolbarTitle(Activity results) {
        // `String.valueOf` turns a null title into "null" rather than throwing, so the
        // `startsWith` polls in the tests can run before any title is set.
        return String.valueOf(((Toolbar) results.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void j02_searchUsedCars() {
        Activity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        // The search row is polled for instead of being clicked straight away, so the test waits
        // until the home screen actually shows it.
        waitFor(() -> home.findViewById(R.id.rl_search) != null);
        home.findViewById(R.id.rl_search).performClick();
        Activity keyword = startNext(KeywordSearchActivity.class).get();

        // Type-ahead over the models: "civ" finds Honda Civic; tapping it searches that model.
        ((EditText) keyword.findViewById(R.id.tv_search)).setText("civ");
        RecyclerView models = keyword.findViewById(R.id.mRecyclerView);
        // Matching models arrive after the text changes, so the list is polled until it has at
        // least one row. It is then laid out so that `getChildAt(0)` exists.
        waitFor(() -> models.getAdapter().getItemCount() > 0);
        layOut(models);
        assertEquals("Honda Civic", ((TextView) models.getChildAt(0).findViewById(R.id.spinner_text)).getText().toString());
        models.getChildAt(0).performClick();

        Activity results = startNext(AlgoliaSearch.class).get();
        // The title starts with "Results" only once the answer is shown; the count in brackets is
        // the number of hits, here 1.
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        assertEquals("Results (1)", toolbarTitle(results));
        assertEquals(List.of("2020 Honda Civic RS Turbo"), titles(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.fab_saved_search).getVisibility());
    }

    @Test
    public void j06_saveAndManageSavedSearches() {
        logIn("thida@example.com", "password2");
        Activity keyword = Robolectric.buildActivity(KeywordSearchActivity.class).setup().get();
        // The body-type chip "SUV" (position 4) searches that body type.
        RecyclerView chips = keyword.findViewById(R.id.rv_build_type);
        layOut(chips);
        chips.getChildAt(4).findViewById(R.id.btn_search_item).performClick();

        Activity results = startNext(AlgoliaSearch.class).get();
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        assertEquals(List.of("2016 Honda CR-V"), titles(results));

        // Save it with alerts on.
        results.findViewById(R.id.fab_saved_search).performClick();
        // The latest dialog is the save prompt that the floating button just opened.
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) save.findViewById(R.id.checkbox)).setChecked(true);
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The snackbar's action appears only after the save has been answered, so its presence
        // marks the stored row as ready to be checked.
        waitFor(() -> results.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // User id 4 is the user logged in above; exactly one saved row is expected for that user.
        List<JsonObject> saved = savedSearchesOf(4);
        assertEquals(1, saved.size());
        assertEquals("build_type.name:\"SUV\"", saved.get(0).get("query").getAsString());
        assertTrue(saved.get(0).get("get_notification").getAsBoolean());

        // "My Searches" on the snackbar opens the list.
        results.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Activity list = startNext(SaveSearchActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.listing_recycler);
        // The adapter may still be null when the screen opens, so that is checked before the row
        // count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        View row = rows.getChildAt(0);
        assertEquals("SUV", ((TextView) row.findViewById(R.id.tv_query)).getText().toString());
        Switch alerts = row.findViewById(R.id.sw_noti);
        assertTrue(alerts.isChecked());

        // Switch the alerts off.
        alerts.performClick();
        // The switch is enabled again once the change has been answered, and only then is the
        // store read.
        waitFor(alerts::isEnabled);
        assertFalse(savedSearchesOf(4).get(0).get("get_notification").getAsBoolean());

        // Delete it, after the confirmation.
        row.findViewById(R.id.rl_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text marks the end of the delete. After it, both the store and the adapter
        // must be empty.
        waitFor(() -> "Successfully Remove".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(savedSearchesOf(4).isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void j06_savedSearchTappedAsTheListRebindsAfterADeleteDoesNotCrash() {
        RecyclerView rows = aungsTwoSavedSearches();
        View toyota = rows.getChildAt(1);

        // Honda is deleted, and Toyota's card is tapped once the confirmation has run but before the
        // rows are laid out again: that tap is not taken, and once laid out a tap opens the search.
        click(rows.getChildAt(0).findViewById(R.id.rl_remove));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running exactly one main-looper task lets the confirmation go through without laying the
        // rows out again. This leaves `toyota` holding a view from before the delete.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The tap on the old view must start nothing. Otherwise `startNext` below would pick up
        // that screen and the all-Toyota check would fail.
        toyota.performClick();
        waitFor(() -> "Successfully Remove".equals(ShadowToast.getTextOfLatestToast()));
        // After the Honda row is gone, child 0 is the Toyota card.
        rows.getChildAt(0).performClick();
        Activity results = startNext(AlgoliaSearch.class).get();
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        List<String> toyotas = titles(results);
        assertFalse(toyotas.isEmpty());
        assertTrue(toyotas.stream().allMatch(t -> t.contains("Toyota")));
    }

    @Test
    public void j06_secondAlertSwitchedBeforeTheFirstAnswer_bothAreSavedAndEnabled() {
        RecyclerView rows = aungsTwoSavedSearches();
        // Each switch is found on its own row: Honda is row 0 and Toyota is row 1.
        Switch honda = rows.getChildAt(0).findViewById(R.id.sw_noti), toyota = rows.getChildAt(1).findViewById(R.id.sw_noti);
        honda.performClick();
        // The second switch is tapped before the first change has been answered.
        toyota.performClick();
        waitFor(() -> honda.isEnabled() && toyota.isEnabled());
        // The copied Honda row keeps the Toyota row's `user_id` and `get_notification`. Both start
        // with alerts on, so both must now be off for user 1.
        assertTrue(savedSearchesOf(1).stream().noneMatch(x -> x.get("get_notification").getAsBoolean()));
        // Laying out again rebinds the rows from the adapter's data, so the checks below test what
        // is stored in the list, not the switches as they were tapped.
        layOut(rows);
        assertFalse(((Switch) rows.getChildAt(0).findViewById(R.id.sw_noti)).isChecked());
        assertFalse(((Switch) rows.getChildAt(1).findViewById(R.id.sw_noti)).isChecked());
    }

    /** Aung's Toyota search, with alerts on, and a newer one for Honda that is listed first. */
    RecyclerView aungsTwoSavedSearches() {
        logIn("aung@example.com", "password1");
        // `deepCopy` keeps the new row from sharing any JSON objects with the original, so only
        // its id and query change. The new row is appended to the store table.
        JsonObject honda = server.store().table("saved_searches").get(0).deepCopy();
        honda.addProperty("id", 2);
        honda.addProperty("query", "manufacturer.name:\"Honda\"");
        server.store().table("saved_searches").add(honda);
        Activity list = Robolectric.buildActivity(SaveSearchActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.listing_recycler);
        // Both rows must be loaded before the caller reads children 0 and 1.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        return rows;
    }

    List<JsonObject> savedSearchesOf(long userId) {
        // Each returned object is a row held by the store table itself, so later checks see the
        // server's changes to it.
        return server.store().table("saved_searches").stream()
                .filter(x -> x.get("user_id").getAsLong() == userId).collect(Collectors.toList());
    }
}
