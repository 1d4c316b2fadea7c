/*
 * Home screen for a signed-in user: reuses PublicHomeActivity but reports the user as logged in,
 * and selects navigation item 1 instead of 0 when the launching intent carries an "image" extra.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;

public class LoggedInHomeActivity extends PublicHomeActivity {
    @Override
    protected int getDefaultNavItem() {
        if(isComingFromImageUpload())
            return 1;
        return 0;
    }

    @Override
    protected boolean isUserLoggedIn() {
        return true;
    }

    private boolean isComingFromImageUpload() {
        // Only the presence of the extra matters; any non-null "image" string counts.
        return getIntent().getStringExtra("image") != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
