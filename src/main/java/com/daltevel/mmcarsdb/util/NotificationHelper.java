/*
 * Posts this app's notifications under one channel and one id, so an image upload notice and a
 * server push replace each other. Upload progress uses a builder kept across calls:
 * createNotification posts it with an empty bar, progressUpdate and textUpdate repost it, and
 * success or failure removes the bar, marks the slug done in PrefUtils and sets what a tap opens.
 * cancelNoti removes it. handlePushFromServer fills the same builder from a RemoteMessage and
 * picks the screen a tap opens from the data field "type".
 */
package com.daltevel.mmcarsdb.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ui.AlgoliaSearch;
import com.daltevel.mmcarsdb.ui.DetailListingView;
import com.daltevel.mmcarsdb.ui.ImageEditActivity;
import com.daltevel.mmcarsdb.ui.NewsDetailActivity;
import com.daltevel.mmcarsdb.ui.PremiumAssistActivity;
import com.daltevel.mmcarsdb.ui.PremiumDealershipActivity;
import com.daltevel.mmcarsdb.ui.SplashActivity;

public class NotificationHelper {

    public static final int BUMP_REQUEST_CODE = 1;
    public static final String TYPE = "noti_type";
    /**
     * Values of the data field "type" that getPendingIntentByType matches; the listing ones are
     * also passed to the detail screen under the TYPE key.
     */
    public final static String BUMP_TYPE = "bump_type";
    public final static String TOP_SPOT_TYPE = "top_spot_type";
    public final static String LISTING_DETAIL_TYPE = "listing_detail_type";
    public final static String NEWS_TYPE = "redline_type";
    public final static String SAVE_SEARCH_TYPE = "save_search_type";
    public final static String PREMIUM_DEALER_TYPE = "premium_dealer_type";
    public final static String PREMIUM_ASSIST_TYPE = "premium_assist_type";
    public final static String PROMOTION_TYPE = "promotion_type";
    public final static String PLAIN_TYPE = "plain_type";
    public final static String FROM_NOTIFICATION = "from_notification";
    /**
     * Every notify call here uses this channel and id, so only one notification from this class
     * shows at a time.
     */
    private final String MMCDB_CHANNEL_ID = "mmcdb_channel_01";
    private final int MMCDB_NOTI_ID = 1441;

    Context mContext;

    NotificationManager notificationManager;
    /**
     * Shared by all methods and never reset, so settings from earlier calls, such as the title,
     * stay until overwritten.
     */
    NotificationCompat.Builder mBuilder;
    Uri uriSound;
    PendingIntent pIntent;

    public NotificationHelper(Context mContext) {
        this.mContext = mContext;
        uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the channel id is given here; the channel itself is created in createNotification
        // and handlePushFromServer.
        mBuilder = new NotificationCompat.Builder(this.mContext, MMCDB_CHANNEL_ID);
    }
    public void createNotification() {
        Uri uriSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setContentTitle("Uploading images")
                .setContentText("Uploading in progress")
                .setSmallIcon(isLollipop() ? R.drawable.intercom_push_icon : R.mipmap.ic_launcher)
                .setSound(uriSound)
                .setColor(ContextCompat.getColor(mContext, R.color.mmcdb));
        // Maximum 100 and progress 0 with a determinate bar; progressUpdate moves it.
        mBuilder.setProgress(100, 0, false);

        // This method and handlePushFromServer create the channel. On Android O and later, a
        // notification posted to a channel that does not exist is not shown. Creating it again
        // with the same id does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MMCDB_CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());
    }
    public void failure(String slug) {
        // Marks the slug's upload as finished before the notice changes, on failure as well as on
        // success.
        PrefUtils.getInstance(mContext).reportCompletedService(slug);
        Intent notificationIntent = new Intent(mContext, ImageEditActivity.class);
        notificationIntent.putExtra("slug", slug);
        // CLEAR_TOP with SINGLE_TOP reuses an open ImageEditActivity instead of stacking a new
        // one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Extras don't count when PendingIntents are matched. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing PendingIntent for this activity with this slug.
        pIntent = PendingIntent.getActivity(
                mContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        mBuilder.setSound(uriSound);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setContentText("Upload Failed");
        // Removes the progress bar
        mBuilder.setProgress(0, 0, false);
        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());

    }
    public void success(String slug) {
        PrefUtils.getInstance(mContext).reportCompletedService(slug);
        Intent notificationIntent = new Intent(mContext, DetailListingView.class);
        notificationIntent.putExtra("slug", slug);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 as in failure, but for a different activity, so the two PendingIntents do
        // not match each other.
        pIntent = PendingIntent.getActivity(
                mContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        mBuilder.setSound(uriSound);

        mBuilder.setContentIntent(pIntent);
        mBuilder.setContentText("Successfully Completed");
        // Removes the progress bar
        mBuilder.setProgress(0, 0, false);
        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());
    }
    /**
     * uploaded is on a scale of 0 to 100, so 40 fills the bar 40 percent; the text stays as it
     * was.
     */
    public void progressUpdate(int uploaded) {
        mBuilder.setProgress(100, uploaded, false);
        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());
    }
    public void textUpdate(int currentTask, int totalTask) {
        // Currents 2 and 5 give "Uploaded 2 of 5 images"; the bar stays as it was.
        mBuilder.setContentText("Uploaded " + currentTask + " of " + totalTask + " images");
        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());
    }
    public void cancelNoti() {
        // Removes whatever is showing under the shared id, upload or push.
        notificationManager.cancel(MMCDB_NOTI_ID);
    }
    public void handlePushFromServer(RemoteMessage remoteMessage) {
        // The same channel setup as createNotification, so a push shows even when no upload has
        // run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MMCDB_CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        setupNotificationBuilder(remoteMessage);
        notificationManager.notify(MMCDB_NOTI_ID, mBuilder.build());
    }
    /**
     * On Android O and later the channel importance decides how intrusive the notice is, and
     * setPriority and setDefaults apply only before O; auto-cancel removes it when tapped.
     */
    public void setupNotificationBuilder(RemoteMessage remoteMessage) {
        // getNotification() is null for data-only messages, which then show no title or text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification == null ? null : notification.getTitle();
        String message = notification == null ? null : notification.getBody();
        PendingIntent notiPendingIntent = getPendingIntentByType(remoteMessage);

        mBuilder.setContentTitle(title)
                .setContentIntent(notiPendingIntent)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(isLollipop() ? R.drawable.intercom_push_icon : R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(mContext, R.color.mmcdb))
                .setSound(uriSound)
                .setShowWhen(true)
                .setAutoCancel(true);
    }
    private boolean isLollipop() {
        // Always true, so the small icon is always intercom_push_icon.
        return true;
    }
    private PendingIntent getPendingIntentByType(RemoteMessage remoteMessage) {
        PendingIntent notiPendingIntent;
        // A push without "type" and types not listed open the splash screen.
        String type = remoteMessage.getData().get("type");
        String query, keywords;
        // A switch on a null String throws NullPointerException, so a missing type becomes the
        // empty string and reaches default.
        switch (type == null ? "" : type) {
            case LISTING_DETAIL_TYPE:
                // All four listing types open the detail screen with the push's id as lot_num and
                // differ only in the type extra passed on.
                notiPendingIntent = getPendingIntentForDetailListing(remoteMessage.getData().get("id"),LISTING_DETAIL_TYPE);
                break;
            case BUMP_TYPE:
                notiPendingIntent = getPendingIntentForDetailListing(remoteMessage.getData().get("id"),BUMP_TYPE);
                break;
            case TOP_SPOT_TYPE:
                notiPendingIntent = getPendingIntentForDetailListing(remoteMessage.getData().get("id"),TOP_SPOT_TYPE);
                break;
            case PROMOTION_TYPE:
                notiPendingIntent = getPendingIntentForDetailListing(remoteMessage.getData().get("id"),PROMOTION_TYPE);
                break;
            case NEWS_TYPE:
                // String.valueOf of a missing value gives "null", which is turned into ""; a field
                // holding the text "null" is emptied too.
                String titles = String.valueOf(remoteMessage.getData().get("title")).equals("null") ? "" : String.valueOf(remoteMessage.getData().get("title"));
                String urls = String.valueOf(remoteMessage.getData().get("url")).equals("null") ? "" : String.valueOf(remoteMessage.getData().get("url"));
                notiPendingIntent = getPendingIntentForNews(titles, urls);
                break;
            case SAVE_SEARCH_TYPE:
                query = String.valueOf(remoteMessage.getData().get("query")).equals("null") ? "" : String.valueOf(remoteMessage.getData().get("query"));
                keywords = String.valueOf(remoteMessage.getData().get("keyword")).equals("null") ? "" : String.valueOf(remoteMessage.getData().get("keyword"));
                notiPendingIntent = getPendingIntentForSaveSearch(remoteMessage.getData().get("id"), query, keywords,SAVE_SEARCH_TYPE);
                break;
            case PREMIUM_DEALER_TYPE:
                notiPendingIntent = getPendingIntentForPremiumDealer();
                break;
            case PREMIUM_ASSIST_TYPE:
                notiPendingIntent = getPendingIntentForPremiumAssist();
                break;
            default:
                notiPendingIntent = getPendingIntentForSplashScreen();
                break;
        }
        return notiPendingIntent;
    }
    private PendingIntent getPendingIntentForPremiumDealer() {
        Intent intent = new Intent(mContext, PremiumDealershipActivity.class);
        intent.putExtra(FROM_NOTIFICATION, true);
        // FLAG_IMMUTABLE without FLAG_UPDATE_CURRENT returns a matching earlier PendingIntent as
        // it is; its only extra is the same fixed flag, so nothing changes.
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The intent carries lot_num, the from-notification flag and the push type under TYPE.
     */
    public Intent getDetailActivityIntent(String lotNum, String from) {
        Intent intent = new Intent(mContext, DetailListingView.class);
        intent.putExtra("lot_num", lotNum);
        intent.putExtra(FROM_NOTIFICATION, true);
        intent.putExtra(TYPE, from);
        return intent;
    }

    /**
     * With FLAG_UPDATE_CURRENT a later listing push rewrites the extras of an earlier
     * PendingIntent, since both match on activity and request code, so a tap opens the newest lot.
     */
    private PendingIntent getPendingIntentForDetailListing(String lotNum, String from) {
        Intent notiIntent = getDetailActivityIntent(lotNum, from);
        // Listing intents use request code 1; the others use 0.
        return PendingIntent.getActivity(mContext, 1,
                notiIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPendingIntentForSaveSearch(String slug, String query, String keywords, String noti_type) {
        Intent intent = new Intent(mContext, AlgoliaSearch.class);
        intent.putExtra("query", query);
        intent.putExtra("keywords", keywords);
        intent.putExtra(FROM_NOTIFICATION, true);
        // FLAG_UPDATE_CURRENT lets a new saved-search push replace the query and keywords of an
        // earlier one.
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPendingIntentForSplashScreen() {
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.putExtra(FROM_NOTIFICATION, true);
        // CLEAR_TOP with SINGLE_TOP brings back an open splash screen instead of starting a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
    private PendingIntent getPendingIntentForNews(String title, String url) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        // A missing title or url arrives here as an empty string.
        intent.putExtra("extra.url", url);
        intent.putExtra("title", title);
        intent.putExtra("from_notification", true);
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPendingIntentForPremiumAssist() {
        Intent intent = new Intent(mContext, PremiumAssistActivity.class);
        // "from_notification" is the same key as FROM_NOTIFICATION.
        intent.putExtra("from_notification", true);
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
