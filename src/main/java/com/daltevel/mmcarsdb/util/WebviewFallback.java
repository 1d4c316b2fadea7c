/*
 * Opens a URI inside NewsDetailActivity when a custom tab cannot be used, passing the URI under
 * the "extra.url" extra.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.content.Intent;

import com.daltevel.mmcarsdb.ui.NewsDetailActivity;

public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, String uri) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("extra.url", uri);
        activity.startActivity(intent);
    }
}
