package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.daltevel.mmcarsdb.util.PrefUtils;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every screen shows its resources in the language chosen in the app. */
@RunWith(RobolectricTestRunner.class)
public class MMCDBBaseActivityTest {

    private final Locale locale = Locale.getDefault();

    public static class Screen extends MMCDBBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    @Test
    public void screensUseTheChosenLanguage() {
        PrefUtils prefs = PrefUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.saveUserLangSetting("en");
        assertEquals("en", language(Robolectric.buildActivity(Screen.class).setup().get()));
        prefs.saveUserLangSetting("mm");
        assertEquals("mm", language(Robolectric.buildActivity(Screen.class).setup().get()));
    }

    private static String language(Screen screen) {
        return screen.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
