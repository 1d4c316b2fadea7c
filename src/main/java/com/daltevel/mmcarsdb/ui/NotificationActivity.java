package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.NotificationAdapter;
import com.daltevel.mmcarsdb.events.NotificationDataEvent;
import com.daltevel.mmcarsdb.models.NotificationResultListModel;
import com.daltevel.mmcarsdb.mvp.presenters.NotificationCenterPresenter;
import com.daltevel.mmcarsdb.mvp.views.NotificationCenterView;
import com.daltevel.mmcarsdb.util.PrefUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * A Fragment, despite its name. After the first page it pages by the created_at of the last loaded
 * item, not by page number.
 */
public class NotificationActivity extends Fragment implements NotificationCenterView {

    private NotificationCenterPresenter notificationCenterPresenter;
    ArrayList<NotificationResultListModel.NotificationResultModel> resultList = new ArrayList<>();

    LinearLayoutManager linearLayoutManager;
    NotificationAdapter notificationAdapter;

    /**
     * These static fields are shared by all instances. menuData points to the menu passed to the
     * most recent onCreateOptionsMenu.
     */
    static Menu menuData;
    static MenuItem item;
    static int notiCount;
    /**
     * Only marks whether the first page is showing, for the empty state. Later requests use
     * createdAt.
     */
    static int pageNum = 1;
    /**
     * The unix created_at of the last item on the latest page, used as the cursor for the next
     * page.
     */
    static int createdAt;

    static boolean notiStatus;
    static boolean canLoadMore = true;
    static boolean loadInProgress = false;

    static String markAllResult;

    Context context;
    PublicHomeActivity publicHomeActivity;


    @BindView(R.id.notification_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.error_message)
    TextView errorMessage;

    @BindView(R.id.error_message_layout)
    RelativeLayout noData;

    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;


    public static NotificationActivity newInstance() {
        return new NotificationActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.activity_notification, container, false);
       ButterKnife.bind(this,view);

        // The application context outlives the hosting activity.
        context = getActivity().getApplicationContext();

        getActivity().setTitle(getResources().getString(R.string.section_notification));

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        notificationCenterPresenter = new NotificationCenterPresenter(this, context);
        notificationCenterPresenter.onCreate();

        setUpRecyclerViewToLayoutManager();


        return (view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list loads only after the unread count arrives: getNotiTotalUnread calls loadData.
        loadUnreadNotiCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        setHasOptionsMenu(true);

        MMCDBApp.track(getActivity(),getString(R.string.activity_notification));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuData = menu;
        inflater.inflate(R.menu.notification_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu click
        switch (item.getItemId()) {
            case android.R.id.home:
                // The unread count is asked for again before leaving, so the navigation count gets
                // refreshed.
                loadUnreadNotiCount();
                getActivity().getSupportFragmentManager().popBackStack();
                return true;

            case R.id.action_markallread:

                showAlertDialog();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private void showAlertDialog() {

        new AlertDialog.Builder(getContext())
                .setTitle("Confirm")
                .setMessage("Are you sure you want to mark all as read?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // On success this only posts MarkAllReadEvent; the fragment does not
                        // reload its own list.
                        notificationCenterPresenter.markAllRead();
                        dialog.dismiss();

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void loadUnreadNotiCount() {

        notificationCenterPresenter.getNotiTotalUnread();

    }

    /**
     * Expects {"data":{"total_unread":...}}. The value is read as a string and parsed, so a
     * non-numeric value throws NumberFormatException. Paging is then reset, the first page is
     * reloaded, and the count is saved and posted.
     */
    @Override
    public void getNotiTotalUnread(JsonElement jsonElement) {

        JsonObject jsonElementasJsonObject = jsonElement.getAsJsonObject();
        JsonObject dataAsJsonObject = jsonElementasJsonObject.get("data").getAsJsonObject();
        String totalUnread = dataAsJsonObject.get("total_unread").getAsString();

        notiCount = Integer.parseInt(totalUnread);
        showHideReadAllIcon();

        canLoadMore = true;
        pageNum = 1;

        loadData();
        showUpdatedNotiCountInNavigation();
    }

    /**
     * Always loads the first page. resultList is cleared now, but the adapter is notified only
     * when results arrive.
     */
    public void loadData() {

        resultList.clear();
        progressBar.setVisibility(View.VISIBLE);
        notificationCenterPresenter.getFirstTenNotification();
    }

    @Override
    public void getFirstTenNotification(NotificationResultListModel model) {

        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;

        // A non-empty page is added and moves createdAt forward. An empty page ends paging.
        if (model.getData().size() > 0) {
            bindDataToAdapter(model);
        }

        if (model.getData().size() == 0) {
            canLoadMore = false;

        }

        // An empty first page shows the empty state. An empty later page only ends paging.
        if (model.getData().size() == 0 && pageNum == 1) {
            showNoNotification();
        }


    }

    @Override
    public void getFirstTenNotificaitonError(String errorMessage) {

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;
        canLoadMore = false;

    }

    @Override
    public void getNotiByCreatedAt(NotificationResultListModel getnotibycreatedat) {

        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;

        if (getnotibycreatedat.getData().size() > 0) {
            bindDataToAdapter(getnotibycreatedat);
        }

        if (getnotibycreatedat.getData().size() == 0) {
            canLoadMore = false;

        }

        if (getnotibycreatedat.getData().size() == 0 && pageNum == 1) {
            showNoNotification();
        }


    }

    @Override
    public void getNotiByCreatedAtError(String errorMessage) {

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;
        canLoadMore = false;

    }

    @Override
    public void getNotiTotalUnreadError(String errorMessage) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;
        canLoadMore = false;
    }


    @Override
    public void readNotification(JsonElement jsonElement) {
    }

    @Override
    public void readNotificationError(String errorMessage) {

    }


    @Override
    public void markAllReadError(String errorMessage) {

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        swipeRefreshLayout.setRefreshing(false);
        notificationAdapter.setFooterEnabled(false);
        loadInProgress = false;
        canLoadMore = false;

    }

    /**
     * "success" is read as a string. "true" posts MarkAllReadEvent, "false" shows a toast, and any
     * other value does nothing.
     */
    @Override
    public void markAllRead(JsonElement jsonElement) {

        JsonObject jsonElementasJsonObject = jsonElement.getAsJsonObject();
        String result = jsonElementasJsonObject.get("success").getAsString();

        markAllResult = result;

        if (markAllResult.equals("true")) {

            NotificationDataEvent.MarkAllReadEvent markAllReadEvent = new NotificationDataEvent.MarkAllReadEvent();
            EventBus.getDefault().post(markAllReadEvent);

        } else if (markAllResult.equals("false")) {

            Toast.makeText(context, "returned fail in mark all as read api", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The data must not be empty, since index size - 1 would be -1. Example: 10 items give index
     * 9, and createdAt comes from that last item.
     */
    public void bindDataToAdapter(NotificationResultListModel data) {

        resultList.addAll(data.getData());

        final int index = data.getData().size() - 1;
        NotificationResultListModel.NotificationResultModel notificationModel = data.getData().get(index);
        createdAt = notificationModel.getCreated_at_in_unix();
        notificationAdapter.notifyDataSetChanged();

    }

    public void setUpRecyclerViewToLayoutManager() {
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        notificationAdapter = new NotificationAdapter(resultList, context);
        recyclerView.setAdapter(notificationAdapter);
        recyclerView.addOnScrollListener(new ScrollListener());

        swipeRefreshLayout.setColorSchemeResources(R.color.mmcdb, R.color.orange);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());


    }

    /**
     * pageNum is raised only so that later empty results are not treated as the first page.
     */
    public void loadNextPage() {

        pageNum = pageNum + 1;
        notificationAdapter.setFooterEnabled(true);
        loadNextData();
        loadInProgress = true;
    }

    public void loadNextData() {

        notificationCenterPresenter.getNotiByCreatedAt(createdAt);
    }


    public class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);

            if (canLoadMore && !loadInProgress) {

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = linearLayoutManager.findFirstVisibleItemPosition();

                if ((totalItemCount + visibleItemCount) >= notificationAdapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }

    /**
     * Resets the paging flags and reloads the first page. The unread count is not fetched again.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {

            resultList.clear();

            canLoadMore = true;
            loadInProgress = false;
            pageNum = 1;
            loadData();

        }

    }

    public void showHideReadAllIcon() {


        // Shows the mark-all-read item only while unread notifications exist. notiStatus is saved
        // along with the count.
        if (notiCount > 0) {
            notiStatus= true;
            item = menuData.findItem(R.id.action_markallread);
            if (item != null)
                item.setVisible(true);

        } else {
            notiStatus=false;
            item = menuData.findItem(R.id.action_markallread);
            if (item != null)

                item.setVisible(false);

        }


    }

    public void showNoNotification(){

        swipeRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        errorMessage.setText("There is no notification");

        // The mark-all-read item is hidden when there is nothing to show.
        item = menuData.findItem(R.id.action_markallread);
        if (item != null)
            item.setVisible(false);
     }

    /**
     * Saves the count and status to preferences, then posts NotiCountEvent for subscribers.
     */
    public void showUpdatedNotiCountInNavigation (){

        PrefUtils.getInstance(context).saveNotiCount(String.valueOf(notiCount));
        PrefUtils.getInstance(context).putNotiStatus(notiStatus);

        NotificationDataEvent.NotiCountEvent notiCountEvent = new NotificationDataEvent.NotiCountEvent(notiCount);
        EventBus.getDefault().post(notiCountEvent);

    }


}
