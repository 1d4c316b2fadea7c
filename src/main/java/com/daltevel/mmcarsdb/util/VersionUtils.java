/*
 * Reads the installed app's version code and checks it against a list of deprecated Android
 * version codes taken from a JSON object.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.apache.commons.lang3.ArrayUtils;

public class VersionUtils {

    public static int getVersionCode(Activity activity) {
        try {
            PackageInfo pInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package cannot be found.
            return 0;
        }
    }

    public static boolean isDeprecated(int[] deprecatedVersions, int currentVersion) {
        // ArrayUtils.contains returns false for a null array, so a missing list counts as not
        // deprecated.
        return ArrayUtils.contains(deprecatedVersions, currentVersion);
    }

    /**
     * Given JSON such as {"deprecated":{"android":[12,15]}}, returns [12, 15]. Returns null when
     * either key is absent. Gson's getAs calls throw if the values have other shapes.
     */
    public static int[] getDeprecatedVersion(JsonObject jsonObject) {
        if (jsonObject.has("deprecated")) {
            JsonObject deprecatedObj = jsonObject.get("deprecated").getAsJsonObject();
            if (deprecatedObj.has("android")) {
                String deprecateArrJson = deprecatedObj.get("android").getAsJsonArray().toString();
                return new Gson().fromJson(deprecateArrJson, int[].class);
            }
        }
        return null;
    }
}
