/*
 * Opens news post links in a Custom Tab and manages an optional binding to the Custom Tabs
 * service. openCustomTab needs no binding: when no tab-capable package is found it hands the link
 * to a caller-supplied fallback. bindCustomTabsService and unbindCustomTabsService bracket the
 * connection. While it is up, onServiceConnected stores the client and warms it up, getSession
 * creates one session from that client on demand, and mayLaunchUrl uses that session to hint
 * likely URLs. The disconnect and unbind paths both clear client and session, so stale objects are
 * not reused.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.daltevel.mmcarsdb.models.News;

import java.util.List;

@SuppressWarnings("unused")
public class CustomTabActivityHelper implements ServiceConnectionCallback {
    public interface CustomTabFallback {
        void openUri(Activity activity, String uri);
    }

    public interface ConnectionCallback {
        void onCustomTabsConnected();

        void onCustomTabsDisconnected();
    }

    private CustomTabsSession mCustomTabsSession;
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;
    private ConnectionCallback mConnectionCallback;


    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent,
                                     News.Post uri, CustomTabFallback fallback) {

        // A null package means no usable Custom Tabs provider, so only the fallback runs; it gets
        // the bare post URL, without the parameters that the tab path appends.
        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri.url);
            }
        } else {
            // Pinning the intent to the chosen package makes the URL open in that browser instead
            // of going through general intent resolution.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, Uri.parse(uri.url+Utils.getParamsString()));
        }
    }


    public void bindCustomTabsService(Activity activity) {
        // Skipped while a binding is held, so repeated calls never open a second connection.
        if (mConnection != null) return;

        String packageName = CustomTabsHelper.getPackageNameToUse(activity);
        if (packageName == null) return;

        // The helper itself is passed as the ServiceConnectionCallback, so connect and disconnect
        // events reach onServiceConnected and onServiceDisconnected below.
        mConnection = new ServiceConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, mConnection);
    }

    public CustomTabsSession getSession() {
        // Without a client, any cached session is dropped and null is returned. With one, a
        // session is created once and reused until disconnect or unbind clears it.
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(null);
        }
        return mCustomTabsSession;
    }

    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        if (mClient == null) return false;

        CustomTabsSession session = getSession();
        if (session == null) return false;

        return session.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    @Override
    public void onServiceConnected(CustomTabsClient client) {
        mClient = client;
        mClient.warmup(0L);
        if (mConnectionCallback != null) {
            mConnectionCallback.onCustomTabsConnected();
        }
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
        mCustomTabsSession = null;
        if (mConnectionCallback != null) {
            mConnectionCallback.onCustomTabsDisconnected();
        }
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.mConnectionCallback = connectionCallback;
    }

    /**
     * Clearing mConnection lets a later bindCustomTabsService call bind again; this path does not
     * notify the connection callback.
     */
    public void unbindCustomTabsService(Activity activity) {
        if (mConnection == null) return;
        activity.unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }
}
