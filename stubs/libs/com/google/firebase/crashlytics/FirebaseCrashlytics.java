// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// the members the app calls; reports go to the log only.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded", throwable);
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
