/*
 * Drives the dealer directory, news reader, plate check, car price calculator and EV charger map
 * through their real screens, with each test starting at the public home screen or an activity
 * built directly from an intent. Static helpers pick a bottom tab, click a named row under More,
 * read list counts and row text, and find fragments inside the utilities host. Instance helpers
 * use the inherited server's store to seed dealers or look up rows the app wrote. After a click,
 * the next activity is taken with startNext, and asynchronous loads are awaited with waitFor
 * conditions that often lay a list out again on each check. The map test builds recording proxies
 * for the Play services map interfaces, so the app's camera moves and markers can be checked as
 * text.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.activities.GoogleMapActivity;
import com.daltevel.mmcarsdb.service.FCMService;
import com.daltevel.mmcarsdb.ui.kotlin.NewsListDetailActivity;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dealer directory, news and utilities jobs (J25, J30-J33) through the app's own screens,
 * against the server replacement, and the mistakes those screens check.
 */
public class DealersNewsUtilitiesJobsTest extends ServerTestBase {

    /** The row at position of a list, after a layout pass. */
    private static View row(RecyclerView rv, int position) {
        // Without a layout pass no view holders are bound, and findViewHolderForAdapterPosition
        // would return null, making the next line throw.
        layOut(rv);
        // Only positions that are laid out and on screen have a holder; asking for a row far past
        // the visible ones fails the same way.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }


    /**
     * A list whose adapter is not attached yet counts as 0, so waitFor conditions stay false
     * instead of throwing before data arrives.
     */
    private static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Reads the text of a TextView or any subclass, such as the Button and EditText views the
     * tests read, as a plain String.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The activity is created, started and resumed before the tab is chosen, and idle lets the
     * tab's fragment transaction run before callers look up its views.
     */
    private static PublicHomeActivity home(int tab) {
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(tab);
        idle();
        return home;
    }

    /** More -> the row named name. */
    private static PublicHomeActivity more(String name) {
        // Every row of the More list must be bound for the loop to read it, hence the layout pass
        // before iterating.
        PublicHomeActivity home = home(R.id.navigation_more);
        RecyclerView rv = home.findViewById(R.id.rv_more);
        layOut(rv);
        // Rows are matched on the exact text of tv_name; the click goes to rl_root, the row's
        // clickable container, not to the label.
        for (int k = 0; k < rv.getAdapter().getItemCount(); k++) {
            View row = rv.findViewHolderForAdapterPosition(k).itemView;
            if (name.equals(text(row, R.id.tv_name))) {
                row.findViewById(R.id.rl_root).performClick();
                idle();
                return home;
            }
        }
        // A missing label fails the test at once rather than returning a home screen on the wrong
        // page.
        throw new AssertionError("no row " + name);
    }

    /** More -> Utilities -> Plate Number Check: the check form inside the utilities host. */
    private static PlateNumberCheckActivity plateCheck(PublicHomeActivity home) {
        // Must be called on a home already showing the utilities list; the click navigates inside
        // that fragment's own child graph.
        home.findViewById(R.id.txt_plate_number_check).performClick();
        idle();
        UtilitiesFragment utilities = (UtilitiesFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The result is the child fragment manager's primary navigation fragment, cast to
        // PlateNumberCheckActivity; it is null if navigation did not happen, which j31 asserts
        // against.
        return (PlateNumberCheckActivity) utilities.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** More -> Utilities -> Car Price Calculator, its fields filled with engine, cif, rate. */
    private CarPriceCalculatorActivity calculator(String engine, String cif, String rate) {
        // Not static because startNext and the server come from the test base; the form opens as a
        // separate activity, not as a fragment.
        more("Utilities and Calculators").findViewById(R.id.txt_car_price_calculator).performClick();
        // The fields are filled after the activity is up, so nothing the form sets in onCreate
        // overwrites them.
        CarPriceCalculatorActivity form = startNext(CarPriceCalculatorActivity.class).get();
        ((EditText) form.findViewById(R.id.txt_engine_power)).setText(engine);
        ((EditText) form.findViewById(R.id.txt_actual_cif)).setText(cif);
        ((EditText) form.findViewById(R.id.txt_exchange_rate)).setText(rate);
        return form;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Linear scan of the server's in-memory table returning the first match or null; values are
     * compared as strings, so a numeric column such as id 2 matches "2".
     */
    private JsonObject stored(String table, String key, String value) {
        for (JsonObject row : server.store().table(table)) {
            // Rows lacking the key, or holding JSON null in it, are skipped so getAsString is
            // never called on them.
            if (row.has(key) && !row.get(key).isJsonNull() && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Adds dealers so the directory has more than one page. */
    private void addDealers(int n) {
        // With n = 10 this adds ids 100 to 109, usernames testmotors0 to testmotors9, and numbers
        // such as "09250000100" for k = 0.
        for (int k = 0; k < n; k++) {
            JsonObject dealer = new JsonObject();
            dealer.addProperty("id", 100 + k);
            dealer.addProperty("role", "dealer");
            dealer.addProperty("name", "Test Motors " + k);
            dealer.addProperty("username", "testmotors" + k);
            dealer.addProperty("address", "Bahan, Yangon");
            // The number is built by string concatenation, so k = 10 or more would give a longer
            // number than k below 10.
            dealer.addProperty("contact_number", "0925000010" + k);
            server.store().table("users").add(dealer);
        }
    }

    /**
     * The dealer directory is reached from the search tab's info pager, not from More.
     */
    private DealerListsActivity dealerList() {
        PublicHomeActivity home = home(R.id.navigation_search);
        ViewPager info = home.findViewById(R.id.info_pager);
        // Pager pages are created asynchronously; the page tagged "1" exists only once the adapter
        // has built it.
        waitFor(() -> info.findViewWithTag("1") != null);
        info.findViewWithTag("1").findViewById(R.id.ll_info_container).performClick();
        // The click on ll_info_container must start DealerListsActivity, otherwise startNext has
        // no matching intent.
        return startNext(DealerListsActivity.class).get();
    }

    /**
     * Typing alone does not search; the editor action IME_ACTION_SEARCH triggers the query, as a
     * keyboard's search key would.
     */
    private static void search(DealerListsActivity list, String words) {
        EditText search = list.findViewById(R.id.edt_search);
        search.setText(words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void j30_dealerDirectory() {
        // The server already holds two dealers, so after this the directory has 12: a first page
        // of 10, then 2 more.
        addDealers(10);
        DealerListsActivity list = dealerList();
        RecyclerView dealers = list.findViewById(R.id.listing_recycler);
        // The first page is exactly 10 rows; the second waitFor below relies on the screen not
        // being filled so that another page is requested.
        waitFor(() -> count(list, R.id.listing_recycler) == 10);
        // The whole page fits on the screen, so the list asks for the next one (same seed).
        waitFor(() -> {
            layOut(dealers);
            return count(list, R.id.listing_recycler) == 12;
        });

        // Replaces the directory with the server's matches for "golden", which is expected to be
        // exactly one dealer.
        search(list, "golden");
        waitFor(() -> count(list, R.id.listing_recycler) == 1);
        View golden = row(dealers, 0);
        assertEquals("Golden Wheels Motors", text(golden, R.id.txt_dealer_name));
        // touch_view covers the row and opens the dealer's own page, passing the dealer's
        // username.
        golden.findViewById(R.id.touch_view).performClick();

        DealerCarsActivity page = startNext(DealerCarsActivity.class).get();
        assertEquals("goldenwheels", page.getIntent().getStringExtra("username"));
        RecyclerView cars = page.findViewById(R.id.listing_recycler);
        // The contact button enables only once the dealer's details have loaded, so the header
        // texts below are read after that point.
        waitFor(() -> page.findViewById(R.id.btn_contact).isEnabled() && count(page, R.id.listing_recycler) > 1);
        assertEquals("Golden Wheels Motors", text(page.findViewById(android.R.id.content), R.id.txt_dealer_name));
        // The rating header joins the score, the total and the car count from the dealer record
        // into one string.
        assertEquals("4.5 / 5 · 5 cars", text(page.findViewById(android.R.id.content), R.id.txt_dealer_rating));
        // The header, then the dealer's cars; scrolled to the end, the last page is empty.
        waitFor(() -> {
            layOut(cars);
            // Scrolling by a screen height on each check brings the list's end into view, so the
            // next page is fetched until the count settles at 7.
            cars.scrollBy(0, 1920);
            return count(page, R.id.listing_recycler) == 7;
        });
        // Position 0 is the dealer header; position 1 is the first car row, which has a listing
        // title view.
        assertNotNull(row(cars, 1).findViewById(R.id.listingTitle));

        page.findViewById(R.id.btn_reviews).performClick();
        DealerReviewActivity reviews = startNext(DealerReviewActivity.class).get();
        // At least two ratings are listed; the score and the "2 totals" count come from the review
        // summary above the list.
        waitFor(() -> count(reviews, R.id.rv_rating_list) >= 2);
        assertEquals("4.5", text(reviews.findViewById(android.R.id.content), R.id.tv_score));
        assertEquals("2 totals", text(reviews.findViewById(android.R.id.content), R.id.tv_reviewer));

        page.findViewById(R.id.btn_contact).performClick();
        DealerContactActivity contact = startNext(DealerContactActivity.class).get();
        assertEquals("sales@goldenwheels.example", text(contact.findViewById(android.R.id.content), R.id.txt_email));
        // The phone number is shown masked, with only its first two digits and its last digit
        // visible.
        assertEquals("09*******2", text(contact.findViewById(android.R.id.content), R.id.btn_call_phone));
        // Granted before the click so the app can go straight to the call choice without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.btn_call_phone).performClick();
        // The call choice is a platform AlertDialog, not the AppCompat one; its neutral button
        // places the call.
        click(((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dial intent carries the full, unmasked number, not the masked text on the button.
        assertEquals("tel:09250000002", call.getDataString());
        // The call is counted as a lead for the dealer.
        waitFor(() -> stored("leads", "leadable_id", "2") != null);
    }

    @Test
    public void dealerSearchWithNoMatchSaysSoAndClearsTheField() {
        // Without added dealers the directory holds only the two seeded ones.
        DealerListsActivity list = dealerList();
        // Waiting for the first page ensures the no-match search replaces loaded results rather
        // than racing the first load.
        waitFor(() -> count(list, R.id.listing_recycler) == 2);
        search(list, "lamborghini");
        // The dialog is created after the server answers, so both its existence and its showing
        // state are awaited.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("Dealer not found", text(dialog.getWindow().getDecorView(), android.R.id.message));
        assertEquals(0, count(list, R.id.listing_recycler));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Dismissing with the positive button empties the search field, ready for another search.
        assertEquals("", ((EditText) list.findViewById(R.id.edt_search)).getText().toString());
    }

    @Test
    public void dealerWithoutCarsSaysSoOnItsPage() {
        // testmotors0 is a dealer with no listings in the store.
        addDealers(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerCarsActivity.class).putExtra("username", "testmotors0");
        DealerCarsActivity page = Robolectric.buildActivity(DealerCarsActivity.class, intent).setup().get();
        // The single row is the header, which shows the no-listings message when the dealer has no
        // cars.
        waitFor(() -> count(page, R.id.listing_recycler) == 1);
        assertEquals(View.VISIBLE, row(page.findViewById(R.id.listing_recycler), 0).findViewById(R.id.txt_no_listings).getVisibility());
    }

    @Test
    public void dealerOnOwnPageSeesWhereEachCarStands() {
        // Logging in as the dealer makes the page the owner's view of their own listings.
        logIn("sales@goldenwheels.example", "dealer123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerCarsActivity.class);
        intent.putExtra("username", "goldenwheels");
        DealerCarsActivity page = Robolectric.buildActivity(DealerCarsActivity.class, intent).setup().get();
        RecyclerView cars = page.findViewById(R.id.listing_recycler);
        // positionMap is filled asynchronously with one entry per car, keyed by listing id, so
        // five entries mean every car's place has arrived.
        waitFor(() -> page.positionMap.size() == 5);
        // The owner's controls in place of the call button; a standard car shows its place.
        int k = 1;
        while (page.listings.get(k).is_featured || page.listings.get(k).is_top_spot_activated || page.listings.get(k).is_sold) k++;
        // listings and the adapter share indexes, with position 0 the header; the loop above
        // therefore finds the first car that is not featured, top spot or sold, and relies on one
        // existing.
        View car = row(cars, k);
        assertEquals(View.GONE, car.findViewById(R.id.ll_call_option).getVisibility());
        // The shown position text must equal the map entry for that car's id exactly.
        assertEquals(page.positionMap.get(page.listings.get(k).id), text(car, R.id.tv_current_position_upgrade));
    }

    @Test
    public void j25_readNews() {
        // The news tab loads its four articles from the server.
        PublicHomeActivity home = home(R.id.navigation_news);
        RecyclerView news = home.findViewById(R.id.rvNewsList);
        waitFor(() -> {
            layOut(news);
            // Both the count and a bound first row are required, because reading row 0 needs its
            // holder.
            return count(home, R.id.rvNewsList) == 4 && news.findViewHolderForAdapterPosition(0) != null;
        });
        assertEquals(View.GONE, home.findViewById(R.id.pb_main_loading).getVisibility());
        Map<Integer, Integer> views = new HashMap<>();
        // Snapshot of each article's view count before opening one; an article without a views
        // field counts as 0.
        server.store().table("news").forEach(n -> views.put(n.get("id").getAsInt(), n.has("views") ? n.get("views").getAsInt() : 0));
        View first = row(news, 0);
        String title = text(first, R.id.tvNewsTitle);
        first.findViewById(R.id.btn_news_details).performClick();

        NewsListDetailActivity article = startNext(NewsListDetailActivity.class).get();
        View content = article.findViewById(android.R.id.content);
        waitFor(() -> text(content, R.id.tvTitleNewsDetail).length() > 0);
        assertEquals(title, text(content, R.id.tvTitleNewsDetail));
        // The article id travels in the extra "NEWS ID"; 0 is returned if it is missing.
        int id = article.getIntent().getIntExtra("NEWS ID", 0);
        // The server counted the view.
        assertEquals(views.get(id) + 1, stored("news", "id", String.valueOf(id)).get("views").getAsInt());

        RecyclerView related = article.findViewById(R.id.rvRelatedNews);
        // Three related articles are listed; a related row opens another detail page, not the same
        // one.
        waitFor(() -> count(article, R.id.rvRelatedNews) == 3);
        View other = row(related, 0);
        String otherTitle = text(other, R.id.tvRelatedNewsTitle);
        other.performClick();
        NewsListDetailActivity next = startNext(NewsListDetailActivity.class).get();
        waitFor(() -> text(next.findViewById(android.R.id.content), R.id.tvTitleNewsDetail).length() > 0);
        assertEquals(otherTitle, text(next.findViewById(android.R.id.content), R.id.tvTitleNewsDetail));
    }

    @Test
    public void newsPushOpensTheArticlePageInTheApp() {
        Bundle push = new Bundle();
        // These gcm.n keys make the bundle a notification message as Firebase Messaging reads it,
        // while type, title and url are the app's own data fields.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "MMCarsDB");
        push.putString("gcm.n.body", "More EV chargers open in Yangon");
        push.putString("type", "redline_type");
        push.putString("title", "More EV chargers open in Yangon");
        push.putString("url", server.baseUrl() + "news/ev-chargers-yangon");
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is not fired; its saved intent is taken and used to
        // build the activity directly.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Built from the push intent with no activity below it, which is what makes back start the
        // home screen.
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("More EV chargers open in Yangon", page.getSupportActionBar().getTitle().toString());
        assertEquals(server.baseUrl() + "news/ev-chargers-yangon", shadowOf(page.webView).getLastLoadedUrl());
        // Opened alone from the push, back leads to the home screen.
        page.onBackPressed();
        // The activity finishes and the next started activity is PublicHomeActivity, so the user
        // does not leave the app.
        assertTrue(page.isFinishing());
        assertEquals(PublicHomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j31_plateNumberCheck() {
        PublicHomeActivity home = more("Utilities and Calculators");
        // Confirms the plate check form really is the utilities host's current navigation
        // fragment.
        assertNotNull(plateCheck(home));
        // The field is looked up from the home activity, since the form's views live inside its
        // fragment tree.
        EditText plate = home.findViewById(R.id.tv_license_no);
        plate.setText("7K/1234");
        click(home.findViewById(R.id.btn_check));
        // The field is cleared as the check is sent.
        assertEquals("", plate.getText().toString());
        // The result screen starts only after the server answers the check, so it is awaited
        // before startNext.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PlateNumberCheckResultActivity result = startNext(PlateNumberCheckResultActivity.class).get();
        assertNotNull(result);

        // Up pops the utilities graph back to its list.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL,
                new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
        // After up, the list's plate check entry is back and the form's plate field is no longer
        // in the view tree.
        assertNotNull(home.findViewById(R.id.txt_plate_number_check));
        assertNull(home.findViewById(R.id.tv_license_no));
    }

    @Test
    public void plateInTheWrongFormatOrUnknownIsRefused() {
        PublicHomeActivity home = more("Utilities and Calculators");
        plateCheck(home);
        EditText plate = home.findViewById(R.id.tv_license_no);
        // "12345" lacks the slash form of "7K/1234", so the check is refused locally.
        plate.setText("12345");
        click(home.findViewById(R.id.btn_check));
        assertEquals("Invalid Plate Number", plate.getError().toString());
        // No dialog means the malformed plate was stopped before any server request.
        assertNull(latestDialog());

        // A correctly formed plate the server doesn't know: the refusal now comes from the
        // server's answer.
        plate.setText("9Z/9999");
        click(home.findViewById(R.id.btn_check));
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("Not found", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        // A failed check must not open the result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as on a device
    public void j32_carPriceCalculator() {
        // Engine 1800, CIF 20,000 dollars, rate 2,100 kyats per dollar; the options below change
        // which taxes apply.
        CarPriceCalculatorActivity form = calculator("1800", "20000", "2100");
        // Ticks income tax; the form keeps this state, so the second click later unticks it for
        // the electric case.
        form.findViewById(R.id.cb_income_tax).performClick();
        click(form.findViewById(R.id.btn_calculate));
        CarPriceResultActivity result = startNext(CarPriceResultActivity.class).get();
        View content = result.findViewById(android.R.id.content);
        // 20,000 + duty 6,000 + special 2,600 + commercial 1,430 + RTAD 2,000 + income 520 dollars.
        assertEquals("68,355,000 Ks", text(content, R.id.tv_total));
        // 68,355,000 kyats divided by 100,000 kyats per lakh gives 683.55 lakhs.
        assertEquals("683.55 Lakhs", text(content, R.id.tv_total_kyat));
        assertEquals("30% of CIF", text(content, R.id.lbl_custom_tax));
        // The income tax row appears only while the income tax box is ticked.
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_income_tax).getVisibility());
        // On the phone's screen the longest formula wraps: its row's label and amount stay in view.
        View amount = result.findViewById(R.id.tv_commercial_tax);
        // The location is measured in window coordinates, so the right edge test compares against
        // the content view's width.
        int[] at = new int[2];
        amount.getLocationInWindow(at);
        // With native graphics real text widths are used; the amount must have width and end
        // inside the content, i.e. not be pushed off screen.
        assertTrue(amount.getWidth() > 0 && at[0] + amount.getWidth() <= content.getWidth());
        assertTrue(result.findViewById(R.id.commercial_tax_label).getWidth() > 0);

        click(result.findViewById(R.id.btn_usd));
        // The dollar total is the sum from the comment above: 20,000 + 6,000 + 2,600 + 1,430 +
        // 2,000 + 520 = 32,550.
        assertEquals("$ 32,550", text(content, R.id.tv_total));
        // The chosen currency's button looks different from the other.
        Button mmk = result.findViewById(R.id.btn_mmk);
        Button usd = result.findViewById(R.id.btn_usd);
        // Each tint list is resolved for its button's current drawable state, with 0 as the
        // fallback, so the two selected and unselected colours must differ.
        assertNotEquals(mmk.getBackgroundTintList().getColorForState(mmk.getDrawableState(), 0),
                usd.getBackgroundTintList().getColorForState(usd.getDrawableState(), 0));
        // Duty is 30% of 20,000 dollars, i.e. 6,000 dollars.
        assertEquals("$ 6,000", text(content, R.id.tv_custom_tax));
        click(result.findViewById(R.id.btn_mmk));
        // Back in kyats the same duty is 6,000 × 2,100 = 12,600,000.
        assertEquals("12,600,000 Ks", text(content, R.id.tv_custom_tax));

        // Recalculate finishes the result screen, returning to the same form activity with its
        // fields still filled.
        click(result.findViewById(R.id.btn_recalculate));
        assertTrue(result.isFinishing());
        // Back on the form, an electric car: no duty, no engine power.
        form.findViewById(R.id.radio_electric_permit).performClick();
        // Unticks income tax, which was ticked for the first calculation.
        form.findViewById(R.id.cb_income_tax).performClick();
        click(form.findViewById(R.id.btn_calculate));
        CarPriceResultActivity electric = startNext(CarPriceResultActivity.class).get();
        // The electric permit sets the duty rate to 0% of CIF.
        assertEquals("0% of CIF", text(electric.findViewById(android.R.id.content), R.id.lbl_custom_tax));
        assertEquals(View.GONE, electric.findViewById(R.id.ll_income_tax).getVisibility());
        // 20,000 + commercial 1,000 dollars.
        assertEquals("44,100,000 Ks", text(electric.findViewById(android.R.id.content), R.id.tv_total));
    }

    @Test
    public void emptyCalculatorFieldIsMarked() {
        // CIF is left empty while engine power and rate are filled, so only one field should be
        // marked.
        CarPriceCalculatorActivity form = calculator("1500", "", "2100");
        click(form.findViewById(R.id.btn_calculate));
        // The empty field gets an error while the filled engine power field gets none.
        assertNotNull(((EditText) form.findViewById(R.id.txt_actual_cif)).getError());
        assertNull(((EditText) form.findViewById(R.id.txt_engine_power)).getError());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void upLeavesTheCalculator() {
        // The fields are irrelevant here; up must leave even with an incomplete form.
        CarPriceCalculatorActivity form = calculator("1500", "", "2100");
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
    }

    /**
     * A stand-in for a Play services map interface, which only Play services can answer: it
     * records each call (camera targets and marker titles as text) and answers plain values.
     */
    private static <T> T mapStandIn(Class<T> type, List<String> calls) {
        // Each returned value is a dynamic proxy for the interface type, and every proxy made from
        // it, including nested ones, appends to the same calls list.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals compares identity, hashCode is the identity hash, and any other Object method
            // such as toString returns the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            // A call is recorded as its method name followed by each argument separated by spaces;
            // a call with no arguments is just the name, as in "clear".
            StringBuilder call = new StringBuilder(method.getName());
            // args is null for methods without parameters, hence the empty array.
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) arg)
                        : arg instanceof MarkerOptions ? ((MarkerOptions) arg).getTitle() : arg);
            }
            calls.add(call.toString());
            // Answers depend only on the return type: wrappers echo the first argument, listed
            // primitives are false or zero, interfaces get another recording proxy, anything else
            // is null.
            Class<?> answer = method.getReturnType();
            // Echoing the argument is what carries values through: a camera update wraps the
            // LatLng it was built from, and when moveCamera later receives that wrapper, it is
            // unwrapped and printed, giving "moveCamera lat/lng: (16.8526,96.1227)".
            if (answer == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? null : args[0]);
            if (answer == boolean.class) return false;
            if (answer == int.class) return 0;
            if (answer == float.class) return 0f;
            if (answer == double.class) return 0d;
            // Returning a new recording proxy lets the app call methods on objects such as markers
            // or the UI settings without getting null.
            return answer.isInterface() ? mapStandIn(answer, calls) : null;
        }));
    }

    @Test
    public void j33_evChargers() {
        // Granted before the screen opens so the map activity can look for a location without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        more("EV Charger Locations");
        GoogleMapActivity map = startNext(GoogleMapActivity.class).get();
        RecyclerView chargers = map.findViewById(R.id.rvMapLocation);
        // The location settings can't be checked here (no Play services), so the chargers nearest
        // the default point are shown at once.
        waitFor(() -> count(map, R.id.rvMapLocation) == 5);
        assertEquals(View.GONE, map.findViewById(R.id.vLoadingOverlay).getVisibility());
        // Before a location fix, the first row is the charger nearest the app's default point.
        assertEquals("Myanmar Plaza Charging Hub", text(row(chargers, 0), R.id.tvChargerName));
        // Play services can't answer here: the map the app waits for and a location fix are
        // handed to its callbacks.
        List<String> calls = new ArrayList<>();
        // CameraUpdateFactory.zza and BitmapDescriptorFactory.zza receive proxies sharing the
        // calls list, so camera updates and icons built by the app go through the recorder.
        CameraUpdateFactory.zza(mapStandIn(ICameraUpdateFactoryDelegate.class, calls));
        BitmapDescriptorFactory.zza(mapStandIn(zzi.class, calls));
        // The map is constructed around a recording proxy and handed to the activity's own
        // onMapReady callback.
        map.onMapReady(new GoogleMap(mapStandIn(IGoogleMapDelegate.class, calls)));
        // The fix is passed as latitude and longitude strings, the same form the activity's
        // callback takes.
        map.userCurrentLocation("16.8526", "96.1227");
        // The list re-sorts by distance from the new point, so the first row changes from the
        // default point's nearest.
        waitFor(() -> "Hlaing Charging Station".equals(text(row(chargers, 0), R.id.tvChargerName)));
        assertEquals(View.GONE, map.findViewById(R.id.vLoadingOverlay).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottomSheetLayout).getVisibility());
        // Nearest first: the Hlaing station, then Bahan.
        assertEquals("Hlaing Charging Station", text(row(chargers, 0), R.id.tvChargerName));
        // 0.0 km shows the Hlaing station sits at the reported location.
        assertEquals("0.0 km", text(row(chargers, 0), R.id.tvChargerDistanceRange));
        assertEquals("Myanmar Plaza Charging Hub", text(row(chargers, 1), R.id.tvChargerName));
        assertTrue(calls.contains("moveCamera lat/lng: (16.8526,96.1227)"));
        assertTrue(calls.contains("addMarker Junction Centre Naypyitaw Charger"));

        // Cleared so the assertions below see only the calls made by selecting a charger.
        calls.clear();
        row(chargers, 1).performClick();
        idle();
        layOut(chargers);
        // Row backgrounds are ColorDrawable instances; after the click and layout, the selected
        // row has the selection colour and the other row does not.
        int selected = ((ColorDrawable) row(chargers, 1).getBackground()).getColor();
        int other = ((ColorDrawable) row(chargers, 0).getBackground()).getColor();
        assertEquals(map.getColor(R.color.location_item_selected_color), selected);
        assertFalse(selected == other);
        // Selecting a charger collapses the bottom sheet so the map is visible.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.from(map.findViewById(R.id.bottomSheetLayout)).getState());
        // The old markers are cleared, then it is centred on the chosen charger, marked, and circled.
        assertTrue(calls.contains("clear"));
        // reduce((a, b) -> b) keeps the last moveCamera call, which must target the chosen Bahan
        // charger's coordinates.
        assertEquals("moveCamera lat/lng: (16.8279,96.1586)", calls.stream().filter(c -> c.startsWith("moveCamera")).reduce((a, b) -> b).get());
        // Exactly six addMarker calls follow the selection, after the map's markers are cleared.
        assertEquals(6, calls.stream().filter(c -> c.startsWith("addMarker")).count());
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("addCircle")));
    }
}
