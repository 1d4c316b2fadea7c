package com.daltevel.mmcarsdb.util;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Callback for when the service is connected.
 */
public interface ServiceConnectionCallback {
    // Called when the service is connected.
    void onServiceConnected(CustomTabsClient client);
    // Called when the service is disconnected.
    void onServiceDisconnected();
}
