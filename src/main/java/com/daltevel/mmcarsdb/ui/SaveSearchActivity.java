/*
 * Puts a SavedSearchFragment into the shared single-container layout and finishes the activity
 * when up is pressed.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.daltevel.mmcarsdb.R;

/**
 * Hosts the saved searches list under the action bar, whose up button closes this screen.
 */
public class SaveSearchActivity extends MMCDBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_layout, SavedSearchFragment.newInstance(false), null).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The fragment was not added to the back stack, so up finishes the activity instead of
            // popping.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
