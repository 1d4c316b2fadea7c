// Stand-in for AdMob's AdRequest (com.google.android.gms:play-services-ads, not served here): the
// app only builds requests; no ad is ever loaded or shown.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
