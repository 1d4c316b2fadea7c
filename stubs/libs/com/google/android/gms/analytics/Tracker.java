// Stand-in for Google Analytics' Tracker (play-services-analytics, not usable here): keeps the
// screen name and referrer and writes each hit sent to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private String referrer;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void send(Map<String, String> params) {
        Log.d("GoogleAnalytics", trackingId + " screen=" + screenName + " referrer=" + referrer + " " + params);
    }
}
