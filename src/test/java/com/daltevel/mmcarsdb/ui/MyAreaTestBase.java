package com.daltevel.mmcarsdb.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** The way into "my area": the logged-in home shell and its More menu. */
public abstract class MyAreaTestBase extends ServerTestBase {

    private final Locale locale = Locale.getDefault();

    /** The language wrapper sets the JVM's default locale; later tests get it back. */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The home shell the login opens, on its More tab. */
    protected static ActivityController<LoggedInHomeActivity> homeOnMore() {
        ActivityController<LoggedInHomeActivity> home = Robolectric.buildActivity(LoggedInHomeActivity.class).setup();
        BottomNavigationView nav = home.get().findViewById(R.id.navigationView);
        nav.setSelectedItemId(R.id.navigation_more);
        idle();
        return home;
    }

    /** The row of the More menu (or any list) whose label is the given text. */
    protected static View row(RecyclerView list, String label) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null && label.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    protected static void clickMore(PublicHomeActivity home, String label) {
        row(home.findViewById(R.id.rv_more), label).findViewById(R.id.rl_root).performClick();
        idle();
    }

    /** The shell a logged-out user starts in, on its More tab. */
    protected static PublicHomeActivity publicHomeOnMore() {
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_more);
        idle();
        return home;
    }

    /**
     * Lays the list out until it shows the given number of rows and has no update pending (a
     * list that pages asks for its next page when laid out), as a screen does between frames.
     */
    protected static void settle(RecyclerView list, int rows) {
        waitFor(() -> {
            layOut(list);
            return list.getAdapter().getItemCount() == rows && !list.hasPendingAdapterUpdates();
        });
    }

    /** The row of a list with a text that contains the given text. */
    protected static View rowContaining(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * A phone with a web browser and nothing else that opens links: starting an activity nothing
     * resolves fails as on a device.
     */
    protected static void installBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    protected static String nextStartedUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    protected JsonObject user(String email) {
        return server.store().table("users").stream()
                .filter(u -> email.equals(u.get("email").getAsString())).findFirst().get();
    }
}
