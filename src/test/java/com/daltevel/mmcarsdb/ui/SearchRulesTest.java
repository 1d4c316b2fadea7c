/*
 * Checks the rules the search follows, using the public home screen, the keyword screen, the
 * filter screen and the results screen, driven through Robolectric against the test server. The
 * filter test seeds the local Realm lookup tables itself, then picks a make, a price range and a
 * first year. The sort test rebuilds each shown title from the `listings`, `manufacturers` and
 * `models` tables, so that every sort can be checked against the stored field values. Other tests
 * cover paging past the first 20 results, an empty or unmatched keyword, and saving while logged
 * out. The result helpers are shared with `SearchJobsTest`.
 */
package com.daltevel.mmcarsdb.ui;

import static com.daltevel.mmcarsdb.ui.SearchJobsTest.titles;
import static com.daltevel.mmcarsdb.ui.SearchJobsTest.toolbarTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.data.Inspector;
import com.daltevel.mmcarsdb.data.InspectorRealm;
import com.daltevel.mmcarsdb.util.DataUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SearchRulesTest extends ServerTestBase {

    /** "All used cars" on the home screen opens every car, in the recommended order. */
    private Activity allUsedCars() {
        Activity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        // The home screen's button is polled for before it is clicked, and the results screen
        // counts as ready once its title starts with "Results".
        waitFor(() -> home.findViewById(R.id.tv_all_used_cars) != null);
        home.findViewById(R.id.tv_all_used_cars).performClick();
        Activity results = startNext(AlgoliaSearch.class).get();
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        return results;
    }

    private static void submitSearch(Activity keyword, String text) {
        EditText box = keyword.findViewById(R.id.tv_search);
        box.setText(text);
        // The editor action with `IME_ACTION_SEARCH` stands in for the keyboard's search key,
        // which is how the keyword screen starts a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The stored listings by the title the search shows. */
    private Map<String, JsonObject> listingsByTitle() {
        Map<String, JsonObject> byTitle = new HashMap<>();
        for (JsonObject l : server.store().table("listings")) {
            // Built the same way the result rows show a title. For example, year 2015, maker
            // Toyota, model Vitz and no trim give "2015 Toyota Vitz". Two listings with the same
            // title keep only the last one in the map.
            String title = l.get("year").getAsInt() + " " + name("manufacturers", l.get("manufacturer_id").getAsLong())
                    + " " + name("models", l.get("model_id").getAsLong()) + (l.has("trim") ? " " + l.get("trim").getAsString() : "");
            byTitle.put(title, l);
        }
        return byTitle;
    }

    private String name(String table, long id) {
        // Finds the first row with the given id and reads its name. `get()` throws if no row has
        // that id.
        return server.store().table(table).stream().filter(r -> r.get("id").getAsLong() == id).findFirst().get().get("name").getAsString();
    }

    @Test
    public void filtersByMakePriceRangeAndYear() {
        // Advanced search, from the keyword screen. With the lookup tables empty it only offers to sync them.
        Activity keyword = Robolectric.buildActivity(KeywordSearchActivity.class).setup().get();
        keyword.findViewById(R.id.tv_advanced_search).performClick();
        // The filter screen is started, but with empty tables it only shows the sync dialog, which
        // is checked next.
        startNext(SearchActivity.class);
        AlertDialog sync = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Press ok to sync the data", ((TextView) sync.findViewById(android.R.id.message)).getText().toString());

        // Once synced (the tables as the first run's seed and a later sync leave them), it shows the filters.
        seedLookupTables();
        keyword.findViewById(R.id.tv_advanced_search).performClick();
        Activity filter = startNext(SearchActivity.class).get();
        TextView make = filter.findViewById(R.id.tv_manufacturer);
        assertEquals("Any Manufacturer", make.getText().toString());

        // The make from the searchable list, a price range in lakh and a first year.
        make.performClick();
        // The intent the filter screen started is taken off the queue, and the selection screen is
        // built from it so that it gets the same extras.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(SearchableSelectActivity.class, pick).setup().get();
        ((EditText) select.findViewById(R.id.et_keywords)).setText("Toyota");
        RecyclerView makes = select.findViewById(R.id.listing_recycler);
        // Typing "Toyota" narrows the list of makes to one row, which is laid out and tapped.
        waitFor(() -> makes.getAdapter().getItemCount() == 1);
        layOut(makes);
        makes.getChildAt(0).performClick();
        // Robolectric does not pass results between activities, so the selection screen's result
        // code and data are handed back to the filter screen here.
        shadowOf(filter).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Toyota", make.getText().toString());
        ((EditText) filter.findViewById(R.id.tv_min_price)).setText("150");
        ((EditText) filter.findViewById(R.id.tv_max_price)).setText("400");
        ((EditText) filter.findViewById(R.id.tv_min_year)).setText("2013");
        filter.findViewById(R.id.search_listing).performClick();

        Activity results = startNext(AlgoliaSearch.class).get();
        // The filter screen finishes itself as soon as it opens the results.
        assertTrue(filter.isFinishing());
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        // Toyotas of 150 to 400 lakh from 2013: not the Hilux (620 lakh) nor the 2012 Belta.
        assertEquals("Results (2)", toolbarTitle(results));
        // Corolla is listed before Vitz here; this is the order the results screen gives, which is
        // not checked by any field.
        assertEquals(List.of("2018 Toyota Corolla Altis", "2015 Toyota Vitz"), titles(results));
    }

    /**
     * The lookup tables as a finished sync leaves them: the app's first-run seed (DataUtils) plus the
     * inspectors. (The filter screen's own sync is not run here: off Android, Retrofit answers on
     * several threads at once, and UpdateData's shared Realm field is only safe on the main thread.)
     */
    private static void seedLookupTables() {
        // The app's own asset loader fills the tables; the inspectors are added next in one Realm
        // write transaction, as Realm requires for any write.
        new DataUtils(RuntimeEnvironment.getApplication()).loadFromAssets();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String[] row : new String[][]{{"1", "CarsDB Inspection"}, {"2", "AutoCheck Myanmar"}}) {
            Inspector inspector = new Inspector();
            inspector.id = Integer.parseInt(row[0]);
            inspector.name = row[1];
            realm.copyToRealm(new InspectorRealm(inspector));
        }
        realm.commitTransaction();
        // The instance is closed after the commit, so the screens open their own instances on the
        // seeded data.
        realm.close();
    }

    @Test
    public void eachSortOrdersTheResults() {
        Activity results = allUsedCars();
        List<String> recommended = titles(results);
        // With no filter, all 10 stored listings fit on the first page. Their recommended order is
        // kept so the last row of the table can be checked against it.
        assertEquals(10, recommended.size());
        Map<String, JsonObject> byTitle = listingsByTitle();
        // field, direction button, stored value, ascending
        Object[][] sorts = {
                {R.id.tv_date, R.id.tv_new, "created", false}, {R.id.tv_date, R.id.tv_old, "created", true},
                {R.id.tv_price, R.id.tv_new, "price", true}, {R.id.tv_price, R.id.tv_old, "price", false},
                {R.id.tv_year, R.id.tv_new, "year", false}, {R.id.tv_year, R.id.tv_old, "year", true},
                {R.id.tv_mileage, R.id.tv_new, "mileage", true}, {R.id.tv_mileage, R.id.tv_old, "mileage", false},
                {R.id.tv_recommend, 0, null, null}};
        for (Object[] sort : sorts) {
            results.findViewById(R.id.rl_sort).performClick();
            idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The ids are stored as `Object`, so they are cast back to `Integer` for
            // `findViewById`.
            sheet.findViewById((Integer) sort[0]).performClick();
            if (sort[2] != null) sheet.findViewById((Integer) sort[1]).performClick();
            if (sort[2] == null) {
                waitFor(() -> recommended.equals(titles(results)));
                continue;
            }
            // the answer of this sort's index replaces the list: wait until it stands in order
            waitFor(() -> inOrder(titles(results), byTitle, (String) sort[2], (Boolean) sort[3]));
            // Sorting must only reorder the cars: the same ten titles, as a set, must be shown.
            assertEquals(new HashSet<>(recommended), new HashSet<>(titles(results)));
        }
    }

    private static boolean inOrder(List<String> shown, Map<String, JsonObject> byTitle, String field, boolean ascending) {
        // A list of any size other than 10 counts as not yet in order, so the poll keeps waiting
        // while a new answer is being shown.
        if (shown.size() != 10) return false;
        for (int i = 1; i < shown.size(); i++) {
            long before = byTitle.get(shown.get(i - 1)).get(field).getAsLong();
            long after = byTitle.get(shown.get(i)).get(field).getAsLong();
            // Each neighbour pair is compared as longs. Equal values pass in either direction. For
            // example, ascending prices 150, 190, 400 pass, while 400, 150 fail at the first pair.
            if (ascending ? before > after : before < after) return false;
        }
        return true;
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        // 15 more cars make 25: a first page of 20, then 5.
        JsonObject vitz = server.store().table("listings").get(1);
        // Fifteen copies of the stored listing at index 1, with ids 101 to 115 and years 1991 to
        // 2005. Each copy has its own year, so every copy has a different title.
        for (int i = 1; i <= 15; i++) {
            JsonObject car = vitz.deepCopy();
            car.addProperty("id", 100 + i);
            car.addProperty("year", 1990 + i);
            server.store().table("listings").add(car);
        }
        Activity results = allUsedCars();
        RecyclerView rv = results.findViewById(R.id.listing_recycler);
        assertEquals("Results (25)", toolbarTitle(results));
        // The toolbar counts all 25 hits, but the adapter holds only the first 20 until more are
        // loaded.
        assertEquals(20, rv.getAdapter().getItemCount());

        // A very large scroll reaches the end of the list, which makes the screen ask for the
        // rest; the list then grows to 25.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
        List<String> all = titles(results);
        // Twenty-five distinct titles show that the second page added the 5 remaining cars with
        // none repeated.
        assertEquals(25, new HashSet<>(all).size());
    }

    @Test
    public void emptySearchDoesNothingAndNoMatchSaysSo() {
        Activity keyword = Robolectric.buildActivity(KeywordSearchActivity.class).setup().get();
        submitSearch(keyword, "");
        // `peekNextStartedActivity` does not take the intent off the queue, so the check leaves
        // the queue as it was. A null result means the empty search started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        submitSearch(keyword, "lamborghini");
        Activity results = startNext(AlgoliaSearch.class).get();
        View error = results.findViewById(R.id.error_message_layout);
        // The error panel appears only after the server has answered with no hits.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(results.getString(R.string.label_cannot_find_search),
                ((TextView) results.findViewById(R.id.error_message)).getText().toString());
        assertEquals("Search Results", toolbarTitle(results));
        // The title keeps "Search Results" because no count arrived, and saving is hidden when
        // there is nothing to save.
        assertEquals(View.GONE, results.findViewById(R.id.fab_saved_search).getVisibility());
    }

    @Test
    public void savingWhileLoggedOutAsksToLogIn() {
        Activity keyword = Robolectric.buildActivity(KeywordSearchActivity.class).setup().get();
        submitSearch(keyword, "corolla");
        Activity results = startNext(AlgoliaSearch.class).get();
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        assertEquals(List.of("2018 Toyota Corolla Altis"), titles(results));

        results.findViewById(R.id.fab_saved_search).performClick();
        // A logged-out save shows the need-login toast and opens the login options instead of
        // saving.
        assertEquals(results.getText(R.string.label_need_login).toString(), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginOptionActivity.class.getName(), next.getComponent().getClassName());
        // The store still holds only its one seeded saved search, so nothing was added.
        assertEquals(1, server.store().table("saved_searches").size());
    }
}
