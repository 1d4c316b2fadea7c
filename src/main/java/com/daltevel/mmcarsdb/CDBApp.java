/*
 * Application entry class that adds MultiDex support on top of the app's shared startup.
 */
package com.daltevel.mmcarsdb;

import android.content.Context;

import androidx.multidex.MultiDex;

public class CDBApp extends MMCDBApp {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
