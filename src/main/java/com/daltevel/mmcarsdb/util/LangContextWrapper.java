/*
 * Wraps a context so that its resources use a requested language. The wrap method reads the
 * current locale, sets the new locale as the JVM default and on the configuration, and builds a
 * context from that configuration. The helper methods choose between the API 24 locale-list calls
 * and the legacy locale field, using Utils.isAtLeast24Api.
 */
package com.daltevel.mmcarsdb.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LangContextWrapper extends ContextWrapper {

    public LangContextWrapper(Context base) {
        super(base);
    }

    private static Locale getLocate(Configuration config) {
        if (Utils.isAtLeast24Api()) {
            return getSystemLocale(config);
        } else {
            return getSystemLocaleLegacy(config);
        }
    }

    private static void setLocate(Configuration config, Locale locate) {
        if (Utils.isAtLeast24Api()) {
            setSystemLocale(config, locate);
        } else {
            setSystemLocaleLegacy(config, locate);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSystemLocale(Configuration config) {
        // On API 24 and above the first locale of the configuration's list is used as the system
        // locale.
        return config.getLocales().get(0);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static void setSystemLocale(Configuration config, Locale locate) {
        config.setLocale(locate);
    }

    @SuppressWarnings("deprecation")
    private static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    private static void setSystemLocaleLegacy(Configuration config, Locale locate) {
        config.locale = locate;
    }

    private static boolean isCurrentSystemLocale(String language, Locale locate) {
        return language.equals("") && locate.getLanguage().equals(language);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = getLocate(config);

        if (!isCurrentSystemLocale(language, sysLocale)) {
            // The Locale is built from the language code alone, so it has no country part;
            // Locale.setDefault also changes formatting for code that uses the JVM default.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);

            setLocate(config, locale);
            context = context.createConfigurationContext(config);
        }

        return new LangContextWrapper(context);
    }
}
