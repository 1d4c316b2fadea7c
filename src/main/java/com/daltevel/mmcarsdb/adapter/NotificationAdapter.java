/*
 * Shows notification rows with an optional footer, marks a row read when it is tapped and opens
 * the screen that matches the notification's type. The adapter is also the NotificationCenterView
 * of a NotificationCenterPresenter built in onCreateViewHolder. Tapping an unread row queues its
 * position in pendingReads and asks the presenter to mark it, and the reply arrives at
 * readNotification or readNotificationError, each of which takes the oldest queued position.
 * EventBus registration follows the RecyclerView's window attachment so that onMarkAllReadEvent
 * can set every row to read. The list, the last clicked position and the time-label values are
 * static and shared by all instances.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou;
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.events.NotificationDataEvent;
import com.daltevel.mmcarsdb.models.NotificationResultListModel;
import com.daltevel.mmcarsdb.mvp.presenters.NotificationCenterPresenter;
import com.daltevel.mmcarsdb.mvp.views.NotificationCenterView;
import com.daltevel.mmcarsdb.ui.AlgoliaSearch;
import com.daltevel.mmcarsdb.ui.DetailListingView;
import com.daltevel.mmcarsdb.ui.PremiumAssistActivity;
import com.daltevel.mmcarsdb.ui.PremiumDealershipActivity;
import com.daltevel.mmcarsdb.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NotificationCenterView {

    /**
     * Static, so each constructor call replaces the list that every instance reads; the caller's
     * list object is kept as is.
     */
    static ArrayList<NotificationResultListModel.NotificationResultModel> dataList;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    boolean isFooterEnabled = false;
    Context context;
    NotificationCenterPresenter notificationCenterPresenter;
    /**
     * Index of the last clicked row. readNotification marks the oldest row still waiting for a
     * response, in click order.
     */
    static int positionData;
    /**
     * Holds positions waiting for a read-notification reply, in click order; readNotification and
     * readNotificationError each remove the head.
     */
    private final ArrayDeque<Integer> pendingReads = new ArrayDeque<>();
    /**
     * Set on each bind just before showShortTimeData reads it.
     */
    static long dateTimeMillisecond;
    /**
     * These type values are compared in goToRespectivePage; FROM_NOTIFICATION and TYPE below are
     * intent extra keys.
     */
    public static final String PROMOTIONTYPE = "promotion_type";
    public static final String LISTINGDETAILTYPE = "listing_detail_type";
    public static final String BUMPTYPE = "bump_type";
    public static final String TOPSPOTTYPE = "top_spot_type";
    public static final String SAVESEARCHTYPE = "save_search_type";
    public static final String PREMIUMDEALERTYPE = "premium_dealer_type";
    public static final String PREMIUMASSISTTYPE = "premium_assist_type";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String TYPE = "noti_type";
    /**
     * resultString holds the raw TimeAgo text, and lastResult holds the shortened label that
     * onBindViewHolder puts in notiHour.
     */
    static String resultString;
    static String lastResult;

    public NotificationAdapter(ArrayList<NotificationResultListModel.NotificationResultModel> dataList, Context context  ) {
        NotificationAdapter.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row at index dataList.size(); with 5 notifications and the footer
        // on, the count is 6.
        return isFooterEnabled ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(isFooterEnabled && position >= dataList.size()){
            return FOOTER;
        }
        return ITEM;
    }

    /**
     * The list-loading, mark-all and unread-count callbacks below are required by
     * NotificationCenterView; only the read-notification replies change adapter state, and the
     * unread-count ones just show a toast.
     */
    @Override
    public void getFirstTenNotification(NotificationResultListModel body) {
    }

    @Override
    public void getFirstTenNotificaitonError(String t) {

    }

    @Override
    public void getNotiByCreatedAt(NotificationResultListModel body) {

    }

    @Override
    public void getNotiByCreatedAtError(String t) {

    }

    @Override
    public void markAllRead(JsonElement body) {

    }

    @Override
    public void markAllReadError(String t) {

    }

    @Override
    public void readNotification(JsonElement body) {

        // Falls back to positionData when the queue is empty, so a reply with no queued click
        // marks the last clicked row.
        Integer pending = pendingReads.poll();
        // The row is marked read before success is checked, so even a "false" reply turns its
        // background to the read color after the refresh.
        dataList.get(pending != null ? pending : positionData).setRead(1);
        JsonObject jsonObject = body.getAsJsonObject();
        // success is read as a string, so a JSON boolean false and the string "false" both match
        // the check below.
        String result = jsonObject.get("success").getAsString();
        if (result.equals("false")) {
            Toast.makeText(context, "read notification return false", Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();

    }

    @Override
    public void readNotificationError(String t) {
        // The failed row's position is dropped from the queue so later replies still pair with the
        // right rows, and that row stays unread.
        pendingReads.poll();
        setFooterEnabled(false);
        Toast.makeText(context, "fail in calling read notification ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNotiTotalUnread(JsonElement body) {
        Toast.makeText(context, "in adapter success..", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getNotiTotalUnreadError(String t) {
        Toast.makeText(context, "in adapter error..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ties EventBus registration to the RecyclerView being on screen: it registers on attach to a
     * window and unregisters on detach. The isRegistered checks keep repeated attach or detach
     * callbacks from registering or unregistering twice.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(NotificationAdapter.this)) {
                EventBus.getDefault().register(NotificationAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (EventBus.getDefault().isRegistered(NotificationAdapter.this)) {
                EventBus.getDefault().unregister(NotificationAdapter.this);
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Added here and removed in onDetachedFromRecyclerView, so the RecyclerView that currently
        // holds this adapter drives registration.
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        // Unregisters directly as well, because the RecyclerView can drop the adapter while still
        // attached to its window, and then no detach callback fires.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the adapter is set on a RecyclerView that is already attached to a window, the attach
        // callback never fires, so registration also happens here.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Each holder creation builds and starts a new presenter and replaces the stored
        // reference, so clicks use the one created last.
        notificationCenterPresenter = new NotificationCenterPresenter(this, context);
        notificationCenterPresenter.onCreate();

        if (viewType == ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);
            return new NotificationViewholder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof NotificationViewholder) {
            NotificationViewholder viewHolder = (NotificationViewholder) holder;
            // The listener captures the position at bind time, so if rows shift without a rebind,
            // a tap acts on the index the row had when it was bound.
            viewHolder.llLinearLayout.setOnClickListener(new ClickListener(position));

            String imageCarPath = dataList.get(position).getImage_path();
            // The image path is shown as a circle-cropped picture, with noti_icon while loading
            // and on failure.
            Glide.with(viewHolder.imgBackground.getContext()).load(Utils.appendSchemaToUrl(imageCarPath))
                    .placeholder(R.drawable.noti_icon)
                    .error(R.drawable.noti_icon)
                    .circleCrop()
                    .into(viewHolder.imgBackground);

            // The icon path is appended to a fixed host prefix; a null path adds the text "null"
            // to the end.
            String url = "https://api.listings.example" + dataList.get(position).getIcon_path();

            // SVG icons go through GlideToVectorYou, which shows a toast when loading fails; any
            // other extension is loaded by Glide like the background image.
            if (url.endsWith("svg")) {
                Uri uri = Uri.parse(url);
                GlideToVectorYou
                        .init()
                        .with(context)
                        .withListener(new GlideToVectorYouListener() {
                            @Override
                            public void onLoadFailed() {
                                Toast.makeText(context, "Load failed", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResourceReady() {
                            }
                        })
                        .setPlaceHolder(R.drawable.placeholder, R.drawable.placeholder)
                        .load(uri, viewHolder.imgForeground);
            } else {
                Glide.with(viewHolder.imgForeground.getContext()).load(Utils.appendSchemaToUrl(url))
                        .placeholder(R.drawable.noti_icon)
                        .error(R.drawable.noti_icon)
                        .circleCrop()
                        .into(viewHolder.imgForeground);
            }

            // Content is used when it is non-null, not the literal "null", and not empty.
            // Otherwise the fields are logged to Crashlytics and body is tried under the same
            // rules. If neither qualifies, the text view is cleared.
            if (dataList.get(position).getContent()!=null && !"null".equals(dataList.get(position).getContent()) && !dataList.get(position).getContent().isEmpty()  ) {
                viewHolder.notiBody.setText(Html.fromHtml(dataList.get(position).getContent()));
            } else {
                FirebaseCrashlytics.getInstance().log("data from api in content field : " + dataList.get(position).getContent() + "\ndata from api in user_id field : " + (dataList.get(position).getUser_id() + "\ndata from api in created_at field : " + dataList.get(position).getCreated_at() + " " + dataList.get(position).getCreated_at_in_unix()));
                if (dataList.get(position).getBody()!=null && !"null".equals(dataList.get(position).getBody()) && !dataList.get(position).getBody().isEmpty()  ) {
                    viewHolder.notiBody.setText(Html.fromHtml(dataList.get(position).getBody()));
                } else {
                    viewHolder.notiBody.setText("");
                }
            }


            // Order matters here: the shared dateTimeMillisecond is set first, showShortTimeData
            // turns it into lastResult, and only then is lastResult shown.
            dateTimeMillisecond = Utils.DateConverterNoti(dataList.get(position).getCreated_at()).getTime();
            showShortTimeData();

            viewHolder.notiHour.setText(lastResult);

            // Read values other than 0 and 1 leave the background as it is, so a recycled row
            // keeps the previous row's color.
            if (dataList.get(position).getRead() == 0) {
                viewHolder.llLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.unread_background));
            } else if (dataList.get(position).getRead() == 1) {
                viewHolder.llLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.read_background));

            }
        }

    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor; it holds no state of its own
     * beyond these views.
     */
    public class NotificationViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_noti_body)
        TextView notiBody;

        @BindView(R.id.txt_noti_hour)
        TextView notiHour;

        @BindView(R.id.img_background)
        ImageView imgBackground;
        @BindView(R.id.img_foreground)
        ImageView imgForeground;

        @BindView(R.id.ll_card)
        LinearLayout llLinearLayout;

        public NotificationViewholder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView); //using butterknife
        }
    }

    public class ClickListener implements View.OnClickListener {
        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Records the click before any reply arrives; readNotification uses it only when
            // pendingReads is empty.
            positionData = position;
            // created_at_in_unix is the value sent to the presenter as the id of the notification
            // to mark.
            int notiId = dataList.get(positionData).getCreated_at_in_unix();

            // Only unread rows send a request; tapping a read row just navigates.
            if (dataList.get(position).getRead() == 0) {
                notifyDataSetChanged();
                // The position is queued before the request goes out, so a reply that arrives at
                // once still finds it.
                pendingReads.add(position);
                notificationCenterPresenter.readNotification(notiId);
            }

            String typeForNoti = dataList.get(position).getData().getType();
            //navigating to respective page based on object ie. promotion, listing detail
            goToRespectivePage(typeForNoti, dataList.get(position));

        }
    }

    public void goToRespectivePage(String typeForNoti, NotificationResultListModel.NotificationResultModel data) {

        // The four listing-related types open the listing detail screen with the rounded lot
        // number; a type that matches none of the branches does nothing.
        if (typeForNoti.equals(PROMOTIONTYPE) || typeForNoti.equals(LISTINGDETAILTYPE) || typeForNoti.equals(BUMPTYPE) || typeForNoti.equals(TOPSPOTTYPE)) {
            String lotNum = data.getData().getId();
            // The id may arrive as a decimal string: "123.0" parses to 123.0, rounds to 123 and is
            // passed on as "123", while "123.6" would become "124".
            String id = String.valueOf((Math.round(Double.parseDouble(lotNum))));
            Intent i = new Intent(context, DetailListingView.class);
            i.putExtra("lot_num", id);
            i.putExtra(FROM_NOTIFICATION, true);
            i.putExtra(TYPE, typeForNoti);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }  else if (typeForNoti.equals(SAVESEARCHTYPE)) {

            String keyword = data.getData().getKeyword();
            String query = data.getData().getQuery();
            Intent i = new Intent(context, AlgoliaSearch.class);
            // The saved search's query and keyword are passed to the search screen unchanged,
            // under the extra keys "query" and "keywords".
            i.putExtra("query",query);
            i.putExtra("keywords",keyword);
            i.putExtra(FROM_NOTIFICATION, true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (typeForNoti.equals(PREMIUMDEALERTYPE)) {

            Intent i = new Intent(context, PremiumDealershipActivity.class);
            i.putExtra(FROM_NOTIFICATION, true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (typeForNoti.equals(PREMIUMASSISTTYPE)) {
            Intent i = new Intent(context, PremiumAssistActivity.class);
            i.putExtra(FROM_NOTIFICATION, true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * The footer row sits at dataList.size(), so the list must not change size between enabling
     * and disabling the footer. A thrown IllegalStateException is logged, the old flag is restored
     * and the change is retried on the main thread.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        if (isFooterEnabled == footerEnabled) return;
        isFooterEnabled = footerEnabled;
        try {
            if (footerEnabled) {
                notifyItemInserted(dataList.size());
            } else {
                notifyItemRemoved(dataList.size());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isFooterEnabled = !footerEnabled;
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(footerEnabled));
        }
    }

    //class footer view
    public class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    public void showShortTimeData() {
        // TimeAgo's text is shortened word by word, with plural forms checked before singular
        // ones, because replacing "hour" inside a text such as "3 hours ago" would give "3 hs ago"
        // instead of "3 h ago".
        resultString = TimeAgo.using(dateTimeMillisecond);
        // "yesterday" must match the whole text and maps to "1 d ago".
        if (resultString.equals("yesterday")) {
            lastResult = "1 d ago";
        } else if (resultString.contains("days")) {
            lastResult = resultString.replace("days", "d");
        } else if (resultString.contains("hours")) {
            lastResult = resultString.replace("hours", "h");
        } else if (resultString.contains("hour")) {
            lastResult = resultString.replace("hour", "h");
        } else if (resultString.contains("minutes")) {
            lastResult = resultString.replace("minutes", "m");
        } else if (resultString.contains("minute")) {
            lastResult = resultString.replace("minute", "m");
        } else if (resultString.contains("weeks")) {
            lastResult = resultString.replace("weeks", "w");
        } else if (resultString.contains("week")) {
            lastResult = resultString.replace("week", "w");
        } else {
            // Any text not matched above falls back to an absolute date written as a two-digit
            // day, an unpadded month and a two-digit year in the default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd/M/yy");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTimeMillisecond);
            lastResult = dateFormat.format(cal.getTime());
        }
    }

    //using event bus for mark all read
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkAllReadEvent(NotificationDataEvent.MarkAllReadEvent markAllReadEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so notifyDataSetChanged can run
        // here; every row becomes read, including rows still waiting for a read reply.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setRead(1);
        }
        notifyDataSetChanged();
    }
}
