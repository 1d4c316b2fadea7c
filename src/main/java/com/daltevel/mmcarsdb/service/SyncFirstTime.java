/*
 * Loads bundled asset data on a background thread. Then, on the main thread, it marks the database
 * as synced and loaded in preferences and sends the splash screen to either the tour or home. The
 * flags are set only after loading returns.
 */
package com.daltevel.mmcarsdb.service;

import android.content.Context;
import android.os.AsyncTask;

import com.daltevel.mmcarsdb.ui.SplashActivity;
import com.daltevel.mmcarsdb.util.DataUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;

public class SyncFirstTime extends AsyncTask<Void, Void, Void> {

    Context ctx;
    SplashActivity splashActivity;

    public SyncFirstTime(Context ctx, SplashActivity splashActivity) {
        this.ctx = ctx;
        this.splashActivity = splashActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DataUtils dataUtils = new DataUtils(ctx);
        dataUtils.loadFromAssets();

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        PrefUtils.getInstance(ctx).setDbSync();
        PrefUtils.getInstance(ctx).setDataAsLoaded();

        // The splash activity decides which screen follows, starting the tour on a first launch
        // and home otherwise.
        if (splashActivity.isFirstTime()) {
            splashActivity.startTour();
        } else {
            splashActivity.startHome();
        }
    }
}
