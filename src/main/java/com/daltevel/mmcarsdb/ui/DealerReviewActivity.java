/*
 * Shows one dealer's reviews as a paged list below a summary of average score and review count;
 * the dealer id comes from the launching intent. It is the view for DealerReviewPresenter:
 * loadData requests a page, and the presenter replies through getDealerReview or
 * getDealerReviewError. The scroll listener requests the next page when the last row comes into
 * view, guarded by loadInProgress and canLoadMore, and an empty page stops paging. The summary is
 * filled only from the first page. A first page with no reviews shows an empty message instead.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.DealerRatingAdapter;
import com.daltevel.mmcarsdb.models.Reviews;
import com.daltevel.mmcarsdb.mvp.presenters.DealerReviewPresenter;
import com.daltevel.mmcarsdb.mvp.views.DealerReviewView;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DealerReviewActivity extends MMCDBBaseActivity implements DealerReviewView {

    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_reviewer)
    TextView tv_reviewer;
    @BindView(R.id.rb_my_rate)
    RatingBar rb_my_rate;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rv_rating_list)
    RecyclerView rv_rating_list;
    @BindView(R.id.error_message_layout)
    RelativeLayout error_message_layout;
    @BindView(R.id.error_message)
    TextView error_message;

    DealerRatingAdapter dealerRatingAdapter;
    DealerReviewPresenter dealerReviewPresenter;
    LinearLayoutManager layoutManager;
    ArrayList<Reviews.ReviewData> myReviews;

    private boolean canLoadMore = true;
    private boolean loadInProgress = false;
    private int pageNum = 1;

    /**
     * Sent with every page request.
     */
    int dealerId;

    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0 when the intent has no "id" extra.
        dealerId = intent.getIntExtra("id", 0);
    }

    private void hideEmptyMessage() {
        error_message_layout.setVisibility(View.GONE);
    }

    private void hideLoading() {
        rv_rating_list.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void loadData(int page) {
        progressBar.setVisibility(View.VISIBLE);
        hideEmptyMessage();
        // Before any review arrives, the list is hidden behind the spinner. Once rows exist, the
        // list stays visible and the spinner is hidden again, so the adapter footer is the only
        // indicator.
        if (myReviews.size() == 0) showLoading();
        else hideLoading();
        dealerReviewPresenter.getDealerReview(dealerId, page);
    }

    private void setupRecyclerView() {
        // Created here, so setupRecyclerView must run before the first loadData, which reads its
        // size.
        myReviews = new ArrayList<>();
        rv_rating_list.setHasFixedSize(true);
        rv_rating_list.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        rv_rating_list.setLayoutManager(layoutManager);
        dealerRatingAdapter = new DealerRatingAdapter(myReviews, this);
        rv_rating_list.setAdapter(dealerRatingAdapter);
        rv_rating_list.addOnScrollListener(new ScrollListener());
    }

    private void showEmptyMessage() {
        error_message_layout.setVisibility(View.VISIBLE);
        error_message.setText("There is no review for you!");
    }

    private void showLoading() {
        rv_rating_list.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDealerReview(Reviews reviews) {
        // A response with null data is ignored entirely.
        if (reviews.data != null) {
            hideLoading();

            dealerRatingAdapter.setFooterEnabled(false);
            loadInProgress = false;

            myReviews.addAll(reviews.data);
            dealerRatingAdapter.notifyDataSetChanged();
            if (reviews.data.size() == 0) canLoadMore = false;
            // The header comes from the first page's meta only. For example, avg_rating 4.5 and
            // total_result 12 show "4.5", "12 totals" and four and a half stars.
            if (reviews.data.size() != 0 && pageNum == 1) {
                tv_score.setText(String.valueOf(reviews.meta.avg_rating));
                tv_reviewer.setText(String.valueOf(reviews.meta.total_result) + " totals");
                rb_my_rate.setRating(reviews.meta.avg_rating);
            }
            if (reviews.data.size() == 0 && pageNum == 1) showEmptyMessage();

        }
    }

    @Override
    public void getDealerReviewError(String errorMessage) {
        hideLoading();
        dealerRatingAdapter.setFooterEnabled(false);
        loadInProgress = false;
        // Steps back to the page that failed so the next scroll requests it again; page 1 stays at
        // 1. canLoadMore is left on, so further scrolling retries.
        if (pageNum > 1) pageNum -= 1;
        // Falls back to the generic retry label when the presenter gives no message.
        Toast.makeText(this, errorMessage != null ? errorMessage : getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (canLoadMore) {
                if (!loadInProgress) {
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.findFirstVisibleItemPosition() + visibleItemCount;
                    // Fires when the first visible position plus the on-screen child count reaches
                    // the item count, e.g. 10 + 6 = 16 with 16 items.
                    if (totalItemCount >= dealerRatingAdapter.getItemCount()) {
                        loadNextPage();
                    }
                }
            }
        }
    }

    public void loadNextPage() {
        // Incremented before loadData so the request is for the next page and the summary is not
        // refilled.
        pageNum++;
        dealerRatingAdapter.setFooterEnabled(true);
        loadData(pageNum);
        loadInProgress = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_review);
        ButterKnife.bind(this);

        dealerReviewPresenter = new DealerReviewPresenter(this, getApplicationContext());
        // Must exist before the first loadData, which calls it.
        dealerReviewPresenter.onCreate();

        Utils.setupActionBar(getSupportActionBar(), "Reviews");
        getIntentData();
        setupRecyclerView();
        loadData(pageNum);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dealerReviewPresenter != null)
            dealerReviewPresenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes the screen and consumes the event.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
