package com.daltevel.mmcarsdb.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.daltevel.mmcarsdb.util.LangContextWrapper;
import com.daltevel.mmcarsdb.util.PrefUtils;

/**
 * Base of the app's activities: each one shows its resources in the language chosen in the app
 * ("mm" or "en", PrefUtils.getUserLangSetting).
 */
public class MMCDBBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangContextWrapper.wrap(newBase, PrefUtils.getInstance(newBase).getUserLangSetting()));
    }
}
