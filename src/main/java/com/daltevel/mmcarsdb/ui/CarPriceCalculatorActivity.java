/*
 * Hosts CarPriceCalculatorFragment in the container_layout frame and changes back navigation. When
 * this activity is the root of its task, back opens a home screen chosen by login state in a fresh
 * task instead of closing the app.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.PrefUtils;

/**
 * Car Price Calculator Activity
 */

public class CarPriceCalculatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        CarPriceCalculatorFragment fragment = new CarPriceCalculatorFragment();
        // replace drops any fragment already in the container; the instance shown comes from
        // newInstance.
        transaction.replace(R.id.container_layout,
                CarPriceCalculatorFragment.newInstance(), null).commit();
    }

    @Override
    public void onBackPressed() {

        // isTaskRoot is true when the calculator has nothing below it in its task, for example
        // when opened directly, so plain back would leave the app.
        if (isTaskRoot()) {
            gotoHome();
        } else {
            super.onBackPressed();
        }
    }

    private void gotoHome() {

        // Launch Home Activity
        Intent homeIntent = new Intent();
        // Logged-in users get LoggedInHomeActivity and everyone else gets PublicHomeActivity,
        // according to PrefUtils.
        if (PrefUtils.getInstance(getApplicationContext()).isLoggedIn()) {
            homeIntent.setClass(getApplicationContext(), LoggedInHomeActivity.class);
        } else {
            homeIntent.setClass(getApplicationContext(), PublicHomeActivity.class);
        }

        // NEW_TASK with CLEAR_TASK empties the current task before home starts, so back from home
        // doesn't return here; finish ends this activity either way.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);

        finish();
    }
}
