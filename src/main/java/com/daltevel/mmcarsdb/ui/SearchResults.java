/*
 * A search-results screen built on PremiumDealerCars that fills in its hooks: the query read from
 * the "data" extra, page requests through MMCarsDBService, a tracking screen name, the action-bar
 * title and an error dialog. onDestroy clears isRunning so showError stops showing dialogs.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

public class SearchResults extends PremiumDealerCars {
    String query_string = "";
    boolean isRunning = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void getLink(int page) {
        // Uses query_string as getSerializable read it; that is null if the intent carried no
        // "data" extra.
        MMCarsDBService.Implementation.get().getListings(query_string, page);
    }

    @Override
    protected void track() {
        MMCDBApp.track(this, getString(R.string.activity_main_search_results));
    }

    @Override
    protected void showError() {
        // Skips the dialog once onDestroy has cleared the flag, so no window is shown for a
        // finished activity.
        if (isRunning) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.activity_main_search_results)
                    .setMessage(R.string.label_cannot_find_search)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.label_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The retry button closes this screen rather than repeating the
                            // request.
                            finish();
                            dialog.cancel();
                        }
                    }).show();
        }
    }

    @Override
    protected void getSerializable() {
        Intent intent = getIntent();
        query_string = intent.getStringExtra("data");
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    protected void setUpActionBar() {
        Utils.setupActionBar(getSupportActionBar(), "Search Results");
    }
}
