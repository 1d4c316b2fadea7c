/*
 * Shows KeywordSearchFragment in the shared base-fragment layout.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;

import com.daltevel.mmcarsdb.R;

/**
 * Hosts the keyword search, which brings its own toolbar.
 */
public class KeywordSearchActivity extends MMCDBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        // Replace, not add: on recreation the restored fragment is swapped out, leaving one search
        // in the container.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_layout, KeywordSearchFragment.newInstance(true), null).commit();
    }
}
