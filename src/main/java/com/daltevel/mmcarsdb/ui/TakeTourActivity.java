/*
 * Pages through three car pictures with a dot indicator, and the start button ends the tour.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.TourPagerAdapter;
import com.daltevel.mmcarsdb.util.PrefUtils;

import me.relex.circleindicator.CircleIndicator;

/**
 * The tour: shown by the splash screen on the first run (then it leads home) and from About (then
 * it goes back there).
 */
public class TakeTourActivity extends MMCDBBaseActivity {
    /**
     * Pages of the tour, in order; the adapter draws one page per image and the indicator shows
     * one dot per page.
     */
    private final int[] images = {R.drawable.img_sedan, R.drawable.img_suv, R.drawable.img_hatchback};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_tour);
        ViewPager tourPager = findViewById(R.id.tour_pager);
        tourPager.setAdapter(new TourPagerAdapter(this, images));
        ((CircleIndicator) findViewById(R.id.tour_indicator)).setViewPager(tourPager);
        findViewById(R.id.btn_start).setOnClickListener(v -> finishTour());
    }

    private void finishTour() {
        // Only a first run goes on to the home screen that matches the login state; otherwise the
        // activity just finishes and returns to the screen below it.
        if (PrefUtils.getInstance(this).isFirstTime()) {
            // Cleared before leaving, so isFirstTime is false from now on.
            PrefUtils.getInstance(this).setNoLongerFirstTime();
            startActivity(new Intent(this, PrefUtils.getInstance(this).isLoggedIn() ? LoggedInHomeActivity.class : PublicHomeActivity.class));
        }
        finish();
    }
}
