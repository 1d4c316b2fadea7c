/*
 * Opens the URL of a clicked Firebase in-app message action in a Custom Tab. The tab's intent is
 * given VIEW, BROWSABLE and the URL only so the package manager can be asked whether any activity
 * handles it.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class InappmessagingListener implements FirebaseInAppMessagingClickListener {
    private Context activity;

    public InappmessagingListener(Context activity) {
        this.activity = activity;
    }

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        String url=action.getActionUrl();
        inAppMessage.getCampaignMetadata();
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        Intent intent=customTabsIntent.intent;
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));

        // When no activity resolves, the click is ignored rather than raising
        // ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            customTabsIntent.launchUrl(activity,Uri.parse(url));
        }
    }
}
