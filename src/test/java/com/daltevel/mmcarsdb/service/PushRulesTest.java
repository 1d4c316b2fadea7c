/*
 * Checks rules for push messages and token refresh. It drives the app's messaging service through
 * helpers shared with PushJobsTest and reads back the Intent that a notification opens. A later
 * push of a type must open its own target, not an earlier one's. A push without a type opens the
 * splash screen, flagged as coming from a notification. A data-only message still posts a
 * notification whose tap opens its listing. A token refreshed while logged out is kept in
 * preferences, and the server's device_tokens table stays empty.
 */
package com.daltevel.mmcarsdb.service;

import static com.daltevel.mmcarsdb.service.PushJobsTest.app;
import static com.daltevel.mmcarsdb.service.PushJobsTest.messagingService;
import static com.daltevel.mmcarsdb.service.PushJobsTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;

/** B5: the rules pushes and tokens rest on. */
public class PushRulesTest extends ServerTestBase {

    @Test
    public void laterPushOpensItsOwnTarget() {
        // The first push of each pair only comes before the second. The assertion reads the second
        // push's Intent, which must carry 5, not the 1 of the earlier push.
        push("listing_detail_type", "id", "1");
        assertEquals("5", push("listing_detail_type", "id", "5").getStringExtra("lot_num"));
        push("redline_type", "title", "One", "url", "https://example.com/1");
        assertEquals("https://example.com/2", push("redline_type", "title", "Two", "url", "https://example.com/2").getStringExtra("extra.url"));
        push("save_search_type", "query", "manufacturer.name:\"Toyota\"");
        assertEquals("manufacturer.name:\"Honda\"", push("save_search_type", "query", "manufacturer.name:\"Honda\"").getStringExtra("query"));
    }

    @Test
    public void pushWithoutTypeOpensTheSplashScreen() {
        // No "type" in the push's data (and so no body in its notification).
        Intent opened = push(null);
        assertEquals("com.daltevel.mmcarsdb.ui.SplashActivity", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_notification", false));
    }

    @Test
    public void dataOnlyPushIsShownAndOpensItsListing() throws Exception {
        // Only data pairs, no notification payload.
        Bundle bundle = new Bundle();
        bundle.putString("type", "listing_detail_type");
        bundle.putString("id", "5");
        messagingService().onMessageReceived(new RemoteMessage(bundle));
        // Fires the content intent of notification 1441 as a tap would. The idle call lets the
        // resulting activity start be recorded before it is read.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1441).contentIntent.send();
        idle();
        assertEquals("5", shadowOf(app()).getNextStartedActivity().getStringExtra("lot_num"));
    }

    @Test
    public void newTokenWhileLoggedOutIsKeptNotSent() {
        messagingService().onNewToken("logged-out-token");
        assertEquals("logged-out-token", PrefUtils.getInstance(app()).getNotificationToken());
        assertTrue(server.store().table("device_tokens").isEmpty());
    }
}
