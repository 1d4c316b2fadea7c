// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

public class SplashActivity extends MMCDBBaseActivity {

    public boolean isFirstTime() {
        return false;
    }

    public void startTour() {
    }

    public void startHome() {
    }

    public void showUpdating() {
    }
}
