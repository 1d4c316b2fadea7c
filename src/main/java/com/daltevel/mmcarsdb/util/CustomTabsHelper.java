package com.daltevel.mmcarsdb.util;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Finds the browser that opens Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * The package of the default browser if it supports Custom Tabs, else of another one that
     * does, or null when none is installed.
     */
    public static String getPackageNameToUse(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
