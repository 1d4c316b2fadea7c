/*
 * Hosts SavedCarsListings in the container of the shared base-fragment layout, built with
 * newInstance(true) so its "is_up_enabled" argument is true.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;

import com.daltevel.mmcarsdb.R;

public class SavedCarsActivity extends MMCDBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_layout,
                        new SavedCarsListings().newInstance(true), null).commit();
    }
}
