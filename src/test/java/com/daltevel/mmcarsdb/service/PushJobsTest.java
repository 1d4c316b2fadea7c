/*
 * Checks that a push of each type, once tapped, opens its screen with the expected extras, and
 * that new FCM tokens reach the server replacement. push builds a RemoteMessage bundle, hands it
 * to the service found by messagingService, taps the posted notification and returns the started
 * activity's intent. The token test logs in first, then calls onNewToken and polls the server's
 * device_tokens table through tokensOf.
 */
package com.daltevel.mmcarsdb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * B5: pushes and push tokens. FCM can't deliver here, so a test hands the message or the new
 * token to the service the app declares for FCM's messaging event, as FCM would.
 */
public class PushJobsTest extends ServerTestBase {

    @Test
    public void b05_pushOfEachTypeOpensItsScreen() {
        // The data pair id=5 comes back as the lot_num extra, beside the push type as noti_type.
        Intent listing = push("bump_type", "id", "5");
        assertEquals("com.daltevel.mmcarsdb.ui.DetailListingView", listing.getComponent().getClassName());
        assertEquals("5", listing.getStringExtra("lot_num"));
        assertEquals("bump_type", listing.getStringExtra("noti_type"));
        assertTrue(listing.getBooleanExtra("from_notification", false));
        // These three types are checked only for carrying their own type as noti_type.
        for (String type : new String[] {"listing_detail_type", "top_spot_type", "promotion_type"}) {
            assertEquals(type, push(type, "id", "1").getStringExtra("noti_type"));
        }

        Intent news = push("redline_type", "title", "New Corolla", "url", server.baseUrl() + "news/1");
        assertEquals("com.daltevel.mmcarsdb.ui.NewsDetailActivity", news.getComponent().getClassName());
        assertEquals(server.baseUrl() + "news/1", news.getStringExtra("extra.url"));
        assertEquals("New Corolla", news.getStringExtra("title"));

        // The data key keyword arrives as the extra keywords; query passes through unchanged.
        Intent search = push("save_search_type", "id", "1", "query", "manufacturer.name:\"Toyota\"", "keyword", "corolla");
        assertEquals("com.daltevel.mmcarsdb.ui.AlgoliaSearch", search.getComponent().getClassName());
        assertEquals("manufacturer.name:\"Toyota\"", search.getStringExtra("query"));
        assertEquals("corolla", search.getStringExtra("keywords"));

        assertEquals("com.daltevel.mmcarsdb.ui.PremiumDealershipActivity", push("premium_dealer_type").getComponent().getClassName());
        assertEquals("com.daltevel.mmcarsdb.ui.PremiumAssistActivity", push("premium_assist_type").getComponent().getClassName());
        // A type with no screen of its own opens the launcher screen, still marked as coming from
        // a notification.
        Intent plain = push("plain_type");
        assertEquals("com.daltevel.mmcarsdb.ui.SplashActivity", plain.getComponent().getClassName());
        assertTrue(plain.getBooleanExtra("from_notification", false));
    }

    @Test
    public void b05_newTokenReachesServerForLoggedInUser() {
        // An address with an @ makes LoginUtils log in by email; tokensOf(1) then expects this
        // user's tokens under user id 1.
        logIn("aung@example.com", "password1");
        messagingService().onNewToken("first-token");
        // waitFor is needed because the token request answers on the main looper, which only runs
        // while waitFor idles it.
        waitFor(() -> tokensOf(1).equals(List.of("first-token")));
        // The next one replaces it: the app sends the token it kept as the one to replace.
        messagingService().onNewToken("second-token");
        waitFor(() -> tokensOf(1).equals(List.of("second-token")));
        // The app keeps the latest token in its preferences.
        assertEquals("second-token", PrefUtils.getInstance(app()).getNotificationToken());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The service FCM hands its messaging events to: the one the manifest declares for them. */
    static FirebaseMessagingService messagingService() {
        // The action is resolved against the app's own package, so the manifest decides which
        // service class answers.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveService(event, 0);
        try {
            Class<? extends FirebaseMessagingService> type =
                    Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
            // Each call builds and creates a fresh service instance, so no state carries over
            // between pushes.
            return Robolectric.buildService(type, event).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the service a push with a notification and the data pairs, taps it, and returns what it started. */
    static Intent push(String type, String... data) {
        Bundle bundle = new Bundle();
        // The gcm.n keys give the message a notification part; the body is the type so the check
        // below can match it.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "MMCarsDB");
        bundle.putString("gcm.n.body", type);
        bundle.putString("type", type);
        // Data is read as key, value pairs: ("id", "5") puts id=5 in the bundle.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        messagingService().onMessageReceived(new RemoteMessage(bundle));
        // Only the notification posted under id 1441 is looked at.
        Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1441);
        assertEquals(type, shown.extras.getString(Notification.EXTRA_TEXT));
        try {
            // Sending the content intent is the tap; idle lets the resulting start run before it
            // is read.
            shown.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Rows are filtered by user_id and their tokens returned in the store's order.
     */
    List<String> tokensOf(long userId) {
        return server.store().table("device_tokens").stream()
                .filter(t -> t.get("user_id").getAsLong() == userId)
                .map(t -> t.get("token").getAsString()).collect(Collectors.toList());
    }
}
