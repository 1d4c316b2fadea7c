package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.SplashActivityPresenter;
import com.daltevel.mmcarsdb.mvp.views.SplashActivityView;
import com.daltevel.mmcarsdb.service.SyncFirstTime;
import com.daltevel.mmcarsdb.service.UpdateData;
import com.daltevel.mmcarsdb.util.PrefUtils;

/**
 * Launcher. The first run seeds the lookup data from the assets (SyncFirstTime, which then calls
 * back startTour() or startHome()), later runs sync it with the server (UpdateData, which calls back
 * startHome()). The product prices and the profile only go to the preferences, so their requests
 * may outlive this screen.
 */
public class SplashActivity extends MMCDBBaseActivity implements SplashActivityView {
    /**
     * Product ids of the featured and top-spot upgrades (product ids 1 and 2).
     */
    private static final int FEATURED_ID = 1;
    private static final int TOP_SPOT_ID = 2;

    private SplashActivityPresenter splashActivityPresenter;
    private TextView tvUpdating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvUpdating = findViewById(R.id.tv_updating);

        splashActivityPresenter = new SplashActivityPresenter(this, getApplicationContext());
        splashActivityPresenter.onCreate();
        splashActivityPresenter.getProductPrice(FEATURED_ID, TOP_SPOT_ID);
        if (PrefUtils.getInstance(this).isLoggedIn()) {
            splashActivityPresenter.getProfile();
        }

        if (PrefUtils.getInstance(this).isDataLoaded()) {
            new UpdateData(this, this).execute();
        } else {
            new SyncFirstTime(this, this).execute();
        }
    }

    public boolean isFirstTime() {
        return PrefUtils.getInstance(this).isFirstTime();
    }

    public void startTour() {
        startActivity(new Intent(this, TakeTourActivity.class));
        finish();
    }

    /**
     * The sync may report its end more than once; only the first call opens home.
     */
    public void startHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, PrefUtils.getInstance(this).isLoggedIn() ? LoggedInHomeActivity.class : PublicHomeActivity.class));
        finish();
    }

    public void showUpdating() {
        tvUpdating.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the stored name, picture and role of the signed-in user up to date.
     */
    @Override
    public void getProfile(Profile profile) {
        PrefUtils.getInstance(this).saveUserDisplayName(profile.name);
        PrefUtils.getInstance(this).setRole(profile.role);
        if (profile.images != null) {
            PrefUtils.getInstance(this).saveProfileImage(profile.images.thumb);
        }
    }

    @Override
    public void getProfileError(String error) {
    }
}
