/*
 * Lists the user's orders in a RecyclerView fed from a shared list, loading page 1 on create and
 * the next page whenever the user scrolls to the end. OrderPresenter fetches each page and answers
 * through getOrders or getOrdersError, which end the load in progress and decide whether further
 * pages are asked for. The presenter is started in onCreate and stopped in onDestroy.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.OrdersAdapter;
import com.daltevel.mmcarsdb.models.Orders;
import com.daltevel.mmcarsdb.mvp.presenters.OrderPresenter;
import com.daltevel.mmcarsdb.mvp.views.OrderView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

/**
 * The user's orders, page by page on scroll. A row opens its order page in
 * PremiumOrderDetailActivity. Opened from anywhere but the dashboard, leaving it goes to the
 * dashboard.
 */
public class OrdersActivity extends MMCDBBaseActivity implements OrderView {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Backing list shared with the adapter; pages are appended to it, so a clicked row's position
     * indexes straight into it.
     */
    ArrayList<Orders.OrdersData> orders = new ArrayList<>();
    OrdersAdapter adapter;
    OrderPresenter orderPresenter;
    /**
     * Set from the FROM_DASHBOARD extra; decides whether leaving this screen restarts the home
     * screen.
     */
    boolean fromDashboard;

    /**
     * Last page asked for; starts at 1 and is raised before each further request, not after its
     * answer.
     */
    private int pageNum = 1;
    private boolean canLoadMore = true;
    /**
     * Lets only one page request run at a time; canLoadMore above stops paging for good after an
     * empty page or an error.
     */
    private boolean loadInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        recyclerView = findViewById(R.id.recycler_view);
        Utils.setupActionBar(getSupportActionBar(), "My Orders");
        fromDashboard = getIntent().getBooleanExtra(DashboardFragment.FROM_DASHBOARD, false);

        orderPresenter = new OrderPresenter(this, getApplicationContext());
        orderPresenter.onCreate();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OrdersAdapter(this, orders);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrdersAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Orders.OrdersData order = orders.get(position);
                Intent detail = new Intent(getApplicationContext(), PremiumOrderDetailActivity.class);
                // Orders without a car (top-ups, dealer packages) carry "-" as the top-up receipt does.
                detail.putExtra("slug", order.car_slug == null ? "-" : order.car_slug);
                detail.putExtra("url", order.order_url);
                startActivity(detail);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (canLoadMore && !loadInProgress
                        && recyclerView.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= adapter.getItemCount()) {
                    loadInProgress = true;
                    // The footer row shows while the page loads and is switched off again by
                    // either callback.
                    adapter.setFooterEnabled(true);
                    orderPresenter.getOrders(++pageNum);
                }
            }
        });
        orderPresenter.getOrders(pageNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderPresenter != null) orderPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Not opened from the dashboard: a fresh home screen is started in a cleared task before
        // the normal back finishes this one.
        if (!fromDashboard) {
            Intent home = new Intent(getApplicationContext(), LoggedInHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        super.onBackPressed();
    }

    @Override
    public void getOrders(Orders result) {
        loadInProgress = false;
        adapter.setFooterEnabled(false);
        // An empty page is the last one.
        canLoadMore = result.data != null && !result.data.isEmpty();
        if (canLoadMore) orders.addAll(result.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOrdersError(String error) {
        loadInProgress = false;
        // After a failed page no more pages are asked for on scroll while this screen lives.
        canLoadMore = false;
        adapter.setFooterEnabled(false);
        Utils.showSnack(recyclerView, R.string.cant_fetch_data);
    }
}
