/*
 * Replaces the platform's system typefaces with one font loaded from the app's assets, using
 * reflection on private static fields of Typeface. overrideFonts reads the sSystemFontMap field,
 * builds a map with the same keys all pointing at the asset font, and writes that map back.
 * overrideFontOnUnderAPI24 instead replaces the DEFAULT, SANS_SERIF, SERIF and DEFAULT_BOLD fields
 * one at a time through overrideFont. Reflection failures are reported to Crashlytics rather than
 * thrown, so the app keeps running with its existing fonts.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;
import android.graphics.Typeface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class TypefaceUtil {

    private static final String SANS_SERIF = "sans-serif";
    private static final String SANS_SERIF_THIN = "sans-serif_thin";
    private static final String SANS_SERIF_CONDENSED = "sans-serif-condensed";
    private static final String SANS_SERIF_BLACK = "sans-serif-black";
    private static final String SANS_SERIF_LIGHT = "sans-serif-light";
    private static final String SANS_SERIF_MEDIUM = "sans-serif-medium";

    /**
     * Names of static Typeface fields that overrideFont writes to.
     */
    private static final String FIELD_SANS_SERIF = "SANS_SERIF";
    private static final String FIELD_DEFAULT = "DEFAULT";
    private static final String FIELD_SERIF = "SERIF";
    private static final String FIELD_DEFAULT_BOLD = "DEFAULT_BOLD";

    private static Map<String, Typeface> getTypeFacesForApi24AndLater(Context context, Map<String, Typeface> fontMap) {
        // Builds a new map instead of editing the existing one. Every key keeps its name but maps
        // to the same asset typeface, so "sans-serif" and "serif" both resolve to it.
        Map<String, Typeface> result = new HashMap<>();
        Typeface burmeseFonts = Typeface.createFromAsset(context.getAssets(), "fonts/pyidaungsu.ttf");
        for (Map.Entry<String, Typeface> font : fontMap.entrySet()) {
            result.put(font.getKey(), burmeseFonts);
        }
        return result;
    }

    private static void overrideFont(String typefaceName, Typeface customTypeface) {
        try {
            final Field field = Typeface.class.getDeclaredField(typefaceName);
            field.setAccessible(true);
            // A null receiver makes this write the static field.
            field.set(null, customTypeface);
            field.setAccessible(false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void overrideFontOnUnderAPI24(Context context) {
        Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/pyidaungsu.ttf");
        overrideFont(FIELD_DEFAULT, customTypeface);
        overrideFont(FIELD_SANS_SERIF, customTypeface);
        overrideFont(FIELD_SERIF, customTypeface);
        overrideFont(FIELD_DEFAULT_BOLD, customTypeface);
    }

    public static void overrideFonts(Context context) {
        overrideFontsOnApi24AndLater(context);
    }

    private static void overrideFontsOnApi24AndLater(Context context) {
        try {
            final Field sSystemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
            sSystemFontMap.setAccessible(true);
            // The reflected value is cast, unchecked, to a map from family name to Typeface.
            final Map<String, Typeface> systemFontMap = (Map<String, Typeface>) sSystemFontMap.get(null);
            sSystemFontMap.set(null, getTypeFacesForApi24AndLater(context, systemFontMap));
            sSystemFontMap.setAccessible(false);
        } catch (NoSuchFieldException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (IllegalAccessException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (UnsupportedOperationException e) {
        }
    }
}
