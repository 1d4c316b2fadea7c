/*
 * Walks the About screen from a first launch: the splash activity started with the launcher
 * intent, then the tour, then the public home's More tab. On About it checks the version label and
 * office address and taps the version for an update check. It then runs a resync from the menu and
 * counts the Realm rows it brings, opens the credits dialog, and restarts the tour. Each step
 * waits on the toast or view state its background work produces, so the steps must run in this
 * order.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.data.InspectorRealm;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.realm.Realm;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J35, the About screen, from the launcher. */
public class AboutJobsTest extends MyAreaTestBase {

    @Test
    public void j35_aboutVersionUpdateCheckResyncAndTour() {
        // A first start: the launcher loads the bundled lookup data, then the tour leads home,
        // in the user's language.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent comes from the package manager, so the splash activity starts as it would
        // from the launcher.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        waitFor(splash::isFinishing);
        startNext(TakeTourActivity.class).get().findViewById(R.id.btn_start).performClick();
        PublicHomeActivity home = startNext(PublicHomeActivity.class).get();
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_more);
        idle();
        clickMore(home, "About");
        TextView version = home.findViewById(R.id.version_txt);
        assertEquals("Version 1.0", version.getText().toString());
        TextView address = home.findViewById(R.id.tv_office_address);
        // The address arrives after the screen opens, so the test waits for the text rather than
        // reading it at once.
        waitFor(() -> "No. 12, Pyay Road, Kamaryut Township, Yangon".contentEquals(address.getText()));

        version.performClick();
        waitFor(() -> "Your current version  1.0 is up to date.".equals(ShadowToast.getTextOfLatestToast()));

        // Resync brings the tables the server changed since the bundled data, the inspectors too.
        assertEquals(0, Realm.getDefaultInstance().where(InspectorRealm.class).count());
        shadowOf(home).clickMenuItem(R.id.action_sync);
        // The main looper is advanced 100 ms on each poll so delayed sync work can run. The wait
        // ends only when both the completion toast and the two inspector rows are present.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Sync completed".equals(ShadowToast.getTextOfLatestToast())
                    && Realm.getDefaultInstance().where(InspectorRealm.class).count() == 2;
        });
        assertEquals(12, Realm.getDefaultInstance().where(ModelsRealm.class).count());

        shadowOf(home).clickMenuItem(R.id.osl);
        // The credits dialog's title is found through AppCompat's alertTitle id, the title view of
        // its alert layout.
        TextView credits = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Credits", credits.getText().toString());

        home.findViewById(R.id.btn_take_a_tour).performClick();
        startNext(TakeTourActivity.class);
    }

}
