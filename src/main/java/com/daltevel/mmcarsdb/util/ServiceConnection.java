/*
 * Passes Custom Tabs bind and unbind events on to a listener, handing it the CustomTabsClient on
 * connect.
 */
package com.daltevel.mmcarsdb.util;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * CustomTabsServiceConnection that forwards connection events to a weakly held
 * ServiceConnectionCallback.
 */
public class ServiceConnection extends CustomTabsServiceConnection {

    /**
     * Holding the listener weakly means this connection does not by itself keep the listener
     * reachable.
     */
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        // get() returns null once the listener has been collected. The event is then ignored, and
        // disconnect works the same way.
        if (connectionCallback != null) connectionCallback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) connectionCallback.onServiceDisconnected();
    }
}
