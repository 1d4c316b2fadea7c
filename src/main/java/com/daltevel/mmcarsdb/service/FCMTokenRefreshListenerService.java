/*
 * Keeps the Firebase messaging token in preferences and, for a logged-in user, reports a changed
 * token to the server along with the user's id.
 */
package com.daltevel.mmcarsdb.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.PushNotificationUtils;

public class FCMTokenRefreshListenerService extends FirebaseMessagingService {

    private void saveRefreshedToken(String token) { PrefUtils.getInstance(getApplication()).setNotificationToken(token); }

    private void sendRefreshedTokenToServer(String token) {
        int id = PrefUtils.getInstance(getApplication()).getID();
        // The preferences still hold the previous token here, because onNewToken saves the new one
        // only after this call, so the server receives both the old and the new value.
        String oldToken = PrefUtils.getInstance(getApplication()).getNotificationToken();
        // Update to server
        if (token!=null) {
            new PushNotificationUtils().updateNotificationToken(id, oldToken, token);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        if (PrefUtils.getInstance(getApplication()).isLoggedIn()) {
            sendRefreshedTokenToServer(token);
        }

        // Saved after the send step so that step can still read the old token; it is saved even
        // when no user is logged in.
        saveRefreshedToken(token);
    }

}
