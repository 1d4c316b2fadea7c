package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.data.InspectorRealm;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.CheckAppUpdate;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app starts from its launcher and reaches the home screen (B2), which shows the server's cars (J01). */
public class StartJobsTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        CheckAppUpdate.autoUpdateDialogShown = false;
    }

    /** Starts the launcher as Android does (from its manifest entry) and lets it run to its next screen. */
    private void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        waitFor(() -> splash.get().isFinishing());
    }

    /** The titles of the cars a list shows, laid out wide enough to hold every row. */
    private static List<String> titles(RecyclerView rv) {
        layOutWide(rv);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.rl_premium_cars_dealer).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.tv_model)).getText().toString());
            }
        }
        return titles;
    }

    private static void layOutWide(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 8000, 600);
    }

    @Test
    public void b2_launcherToTourToHome() {
        launch();
        // first run: the lookup data comes from the assets, then the tour
        assertEquals(5, Realm.getDefaultInstance().where(ManufacturersRealm.class).count());
        assertEquals(0, Realm.getDefaultInstance().where(InspectorRealm.class).count());
        PrefUtils prefs = PrefUtils.getInstance(app);
        waitFor(() -> "50,000 Ks".equals(prefs.getTopspotPrice()));
        assertEquals("Featured", prefs.getFeatuedName());
        TakeTourActivity tour = startNext(TakeTourActivity.class).get();
        assertEquals(3, ((ViewPager) tour.findViewById(R.id.tour_pager)).getAdapter().getCount());
        tour.findViewById(R.id.btn_start).performClick();
        assertFalse(prefs.isFirstTime());
        PublicHomeActivity home = startNext(PublicHomeActivity.class).get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);

        // a later run syncs the lookup data with the server and goes straight home
        launch();
        assertEquals(2, Realm.getDefaultInstance().where(InspectorRealm.class).count());
        assertEquals("2024-05-01T09:00:00.000+06:30", prefs.getModelChange());
        startNext(PublicHomeActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void j01_homeScreenListsCarsAndLoadsMore() {
        // six featured cars: one page of five, then one more
        long week = System.currentTimeMillis() / 1000 + 7 * 86400;
        for (JsonObject l : server.store().table("listings")) {
            if (List.of(8L, 9L, 10L).contains(l.get("id").getAsLong())) {
                l.addProperty("featured_until", week);
            }
        }
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        RecyclerView featured = home.findViewById(R.id.rv_feature_cars);
        RecyclerView premiumAssist = home.findViewById(R.id.rv_premium_assist_car);
        waitFor(() -> featured.getAdapter().getItemCount() == 6 && premiumAssist.getAdapter().getItemCount() == 2);
        assertEquals(List.of("2017 Honda Fit Hybrid", "2016 Honda CR-V"), titles(premiumAssist));
        assertEquals(Html.fromHtml(home.getString(R.string.home_promo_title)).toString(),
                ((TextView) home.findViewById(R.id.tv_car_count)).getText().toString());
        List<String> firstPage = titles(featured);
        assertEquals(5, firstPage.size());

        // the sixth row is "load more": it asks the server for the next page of the same order
        View loadMore = featured.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.VISIBLE, loadMore.findViewById(R.id.ll_load_more).getVisibility());
        loadMore.performClick();
        waitFor(() -> titles(featured).size() == 6);
        assertEquals(Set.of("2018 Toyota Corolla Altis", "2017 Honda Fit Hybrid", "2020 Honda Civic RS Turbo",
                "2021 Suzuki Swift", "2019 Suzuki Ertiga", "2014 Nissan Note"), new HashSet<>(titles(featured)));
        assertEquals(6, featured.getAdapter().getItemCount());

        // a car opens its listing
        featured.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailListingView.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstPage.get(0), ((Listings.ListingsData) detail.getSerializableExtra("data")).title);

        // B8: bump price and office address are kept for later screens
        waitFor(() -> PrefUtils.getInstance(app).getStatusAPIBumpPriceAndOtherInfo());
        assertTrue(Utils.loadData(app, "bump_price_and_other_info.json").contains("address"));
    }

    /** Logged in: the launcher leads to the logged-in home, which refreshes the profile and the unread count (B7). */
    @Test
    public void loggedInStartRefreshesProfileAndUnreadCount() {
        logIn("aung@example.com", "password1");
        PrefUtils prefs = PrefUtils.getInstance(app);
        assertEquals("2", prefs.getNotiCount());
        server.store().table("users").get(0).addProperty("name", "Aung Aung Cars");
        server.store().table("notifications").forEach(n -> n.addProperty("read", 1));

        launch();
        startNext(TakeTourActivity.class).get().findViewById(R.id.btn_start).performClick();
        startNext(LoggedInHomeActivity.class);
        waitFor(() -> "0".equals(prefs.getNotiCount()) && "Aung Aung Cars".equals(prefs.getUserDisplayName()));
        assertFalse(prefs.getNotiStatus());
    }

    /** B4: a newer version is offered in a dialog; a version below the minimum must update first. */
    @Test
    public void updateCheckOffersOrRequiresTheNewVersion() {
        JsonObject version = server.store().setting("app_version");
        version.addProperty("versionCode", 2);
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        waitFor(() -> home.getFragmentManager().findFragmentByTag("dialog") instanceof UpdateDialogFragment);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // no Play services here: the direct download
        assertEquals("https://www.appvendor.example/pages/android-app/", shadowOf(app).getNextStartedActivity().getDataString());

        // the check runs once a process; the next process meets a minimum above this version
        CheckAppUpdate.autoUpdateDialogShown = false;
        version.getAsJsonObject("minimum_version_requirement").addProperty("android", 2);
        Robolectric.buildActivity(PublicHomeActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ForceUpdateActivity force = startNext(ForceUpdateActivity.class).get();
        force.onBackPressed();
        assertFalse(force.isFinishing());
    }

    /** Without the server the app still starts and reaches home, whose lists retry once, then offer "Retry". */
    @Test
    public void serverUnreachableStillReachesHome() throws IOException {
        // a server that hangs up on every request, so each fails at once whatever the machine's
        // network does with a closed port
        ServerSocket hangsUp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    hangsUp.accept().close();
                } catch (IOException closed) {
                    return;
                }
            }
        }).start();
        System.setProperty("mmcarsdb.server", "http://127.0.0.1:" + hangsUp.getLocalPort() + "/");
        launch();
        startNext(TakeTourActivity.class).get().findViewById(R.id.btn_start).performClick();
        // a later run, in a new process where the first home is gone: the failed sync goes home anyway
        startNext(PublicHomeActivity.class).pause().stop().destroy();
        launch();
        PublicHomeActivity home = startNext(PublicHomeActivity.class).get();
        TextView[] snack = new TextView[1];
        waitFor(() -> (snack[0] = home.findViewById(com.google.android.material.R.id.snackbar_text)) != null);
        assertTrue(List.of(home.getString(R.string.cant_fetch_data_featured_cars), home.getString(R.string.cant_fetch_data_premium_assist))
                .contains(snack[0].getText().toString()));

        hangsUp.close();
        System.setProperty("mmcarsdb.server", server.baseUrl());
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        RecyclerView featured = home.findViewById(R.id.rv_feature_cars);
        RecyclerView premiumAssist = home.findViewById(R.id.rv_premium_assist_car);
        waitFor(() -> featured.getAdapter().getItemCount() == 3 && premiumAssist.getAdapter().getItemCount() == 2);
    }

    /** After the first run the tour (from About) just closes, and Back leaves home only when pressed twice. */
    @Test
    public void laterTourClosesAndBackTwiceLeavesHome() {
        PrefUtils.getInstance(app).setNoLongerFirstTime();
        TakeTourActivity tour = Robolectric.buildActivity(TakeTourActivity.class, new Intent(app, TakeTourActivity.class)).setup().get();
        tour.findViewById(R.id.btn_start).performClick();
        assertTrue(tour.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.label_press_again_exit), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
