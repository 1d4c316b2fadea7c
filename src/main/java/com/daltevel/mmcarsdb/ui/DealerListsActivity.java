/*
 * Lists dealers page by page, supports keyword search, and opens a dealer's cars on tap. It is the
 * view for DealerListsPresenter: loadData asks the presenter for a page, and the presenter answers
 * through getDealers or getDealersError. The scroll, search and retry paths share the paging
 * state. pageNum is the page last requested, loadInProgress blocks overlapping requests, and
 * canLoadMore stops paging after an empty or failed page. seed is copied from each response and
 * sent back with the next request.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.DealersRecyclerAdapter;
import com.daltevel.mmcarsdb.models.Dealers;
import com.daltevel.mmcarsdb.mvp.presenters.DealerListsPresenter;
import com.daltevel.mmcarsdb.mvp.views.DealerListsView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DealerListsActivity extends MMCDBBaseActivity implements DealerListsView {

    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayoutManager layoutManager;
    DealersRecyclerAdapter dealersAdapter;
    /**
     * Backing list shared with dealersAdapter. Rows are added or cleared here, and the adapter is
     * notified afterwards.
     */
    ArrayList<Dealers.DealerLists> dealerLists;
    DealerListsPresenter dealerListsPresenter;

    private int pageNum = 1;
    private boolean canLoadMore = true;
    private boolean loadInProgress = false;

    /**
     * Null until the first search. After that it holds the submitted text, even an empty one.
     */
    String keyword = null;
    /**
     * Empty until the first response arrives, and the scroll listener requests no further pages
     * while it is empty.
     */
    String seed = "";

    private void initialize() {
        pageNum = 1;
        // The offline check only warns; the first request is still sent.
        if (!Utils.isOnline(getApplicationContext()))
            Utils.showSnack(rootLayout, R.string.no_internet_conn);

        // Must exist before setupRecyclerView, which hands this same list to the adapter.
        dealerLists = new ArrayList<>();
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.setOnEditorActionListener(mEditorActionListener);

        setupRecyclerView();
        loadData(pageNum);
    }

    private void loadData(int page) {
        // A null keyword is sent as an empty string.
        String key = keyword == null ? "" : keyword;

        // Rows are cleared for the first page; otherwise new results are appended.
        if (pageNum == 1) {
            dealerLists.clear();
            dealersAdapter.notifyDataSetChanged();
            // The full-screen spinner is used only for the first page; later pages show the
            // adapter footer instead.
            progressBar.setVisibility(View.VISIBLE);
        }

        dealerListsPresenter.getDealers(page, key, seed);
    }

    private void setUpToolbar() {
        mToolbar.setTitle("Dealers");
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        // Pull-to-refresh is turned off; the layout is only told to stop refreshing when data
        // arrives.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        dealersAdapter = new DealersRecyclerAdapter(this, dealerLists);
        recyclerView.setAdapter(dealersAdapter);
        dealersAdapter.setOnItemClickListener(new DealersRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DealerListsActivity.this, DealerCarsActivity.class);
                // The position indexes dealerLists directly, which is the list the adapter
                // displays.
                intent.putExtra("username", dealerLists.get(position).username);
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action runs a search; any other action returns false and
            // is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                makeSearchWithKeywords();
                hideKeyBoard();
                return true;
            }
            return false;
        }
    };

    private void makeSearchWithKeywords() {
        // Marked busy before the request so a scroll during the reload cannot also request page 2.
        // Paging is re-enabled afterwards because an earlier empty result may have switched it
        // off.
        loadInProgress = true;
        keyword = edtSearch.getText().toString();
        pageNum = 1;
        loadData(pageNum);
        canLoadMore = true;
    }

    private void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Dealer not found")
                .setPositiveButton("SEARCH AGAIN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the box text is cleared; a new search starts when the user submits
                        // again.
                        edtSearch.setText("");
                    }
                }).show();
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (canLoadMore) {
                if (!loadInProgress) {
                    int visibleItemCount = recyclerView.getChildCount();
                    // Position just past the last visible row. For example, first visible 15 with
                    // 5 rows on screen gives 20, so with 20 items in the adapter the next page is
                    // requested.
                    int totalItemCount = layoutManager.findFirstVisibleItemPosition() + visibleItemCount;
                    if (totalItemCount >= dealersAdapter.getItemCount() && !"".equals(seed)) {
                        loadNextPage();
                    }
                }
            }
        }
    }

    @Override
    public void getDealers(Dealers dealers) {
        // Every loading indicator and the busy flag are cleared whether or not the page had rows.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        dealersAdapter.setFooterEnabled(false);
        loadInProgress = false;

        // This response's seed is sent with the next page request.
        seed = dealers.meta.seed;
        dealerLists.addAll(dealers.data);
        dealersAdapter.notifyDataSetChanged();
        // An empty page ends paging. On the first page after a search, it also tells the user that
        // nothing matched.
        if (dealers.data.size() == 0) {
            canLoadMore = false;
            if (keyword != null && pageNum == 1) showAlertDialog();
        }
    }

    @Override
    public void getDealersError(String errorMessage) {
        progressBar.setVisibility(View.GONE);
        loadInProgress = false;
        // Paging stays off after a failure until the snackbar action restarts from page 1.
        canLoadMore = false;
        dealersAdapter.setFooterEnabled(false);
        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
    }

    public void loadNextPage() {
        // Incremented before loadData so that pageNum is no longer 1 and the existing rows are
        // kept.
        pageNum++;
        loadData(pageNum);
        dealersAdapter.setFooterEnabled(true);
        // Blocks further scroll-triggered requests until a response or an error clears it.
        loadInProgress = true;
    }

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry restarts from the first page, which clears the list, and turns paging back on.
            pageNum = 1;
            canLoadMore = true;
            loadData(pageNum);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_fragment_layout);
        ButterKnife.bind(this);

        // Created before initialize, which sends the first request through it.
        dealerListsPresenter = new DealerListsPresenter(this, getApplicationContext());
        dealerListsPresenter.onCreate();

        setUpToolbar();
        initialize();

    }

    @Override
    protected void onStart() {
        super.onStart();
        MMCDBApp.track(this, "Dealers");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dealerListsPresenter != null)
            dealerListsPresenter.onDestroy();
    }
}
