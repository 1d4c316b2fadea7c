package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;

import com.daltevel.mmcarsdb.R;

/**
 * Opened wherever a logged-out user is asked to log in (sell, save a car, saved search): hosts
 * LoginOptionsFragment.
 */
public class LoginOptionActivity extends MMCDBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_layout, LoginOptionsFragment.newInstance(), null).commit();
    }
}
