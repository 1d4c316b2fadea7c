/*
 * Handles Firebase messages by passing each incoming push to NotificationHelper. Token refreshes
 * are handled by the parent class, which stores the token and reports it to the server when the
 * user is logged in.
 */
package com.daltevel.mmcarsdb.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.daltevel.mmcarsdb.util.NotificationHelper;

public class FCMService extends FCMTokenRefreshListenerService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationHelper notificationHelper = new NotificationHelper(getApplication());
        notificationHelper.handlePushFromServer(remoteMessage);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }
}
