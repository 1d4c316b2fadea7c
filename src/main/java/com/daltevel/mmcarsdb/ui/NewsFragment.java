/*
 * Shows a paged list of news posts and lets the user filter it by tag. onCreateView binds the
 * views, creates the presenter and calls initialize, which requests the tag list, sets up the
 * RecyclerView and fetches page 1. The NewsView callbacks pass posts to bindNewsData, which
 * appends them, or pass errors to bindNewsErrorData, which stops paging. pageNum, canLoadMore and
 * loadInProgress together decide when the scroll listener may fetch another page. The static
 * tagPostion/tagStatus pair chooses between the unfiltered request and the tag-filtered one, and
 * tapping a post opens it in a Custom Tab.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.NewsRecyclerAdapter;
import com.daltevel.mmcarsdb.models.News;
import com.daltevel.mmcarsdb.models.NewsTag;
import com.daltevel.mmcarsdb.mvp.presenters.NewsPresenter;
import com.daltevel.mmcarsdb.mvp.views.NewsView;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.CustomTabActivityHelper;
import com.daltevel.mmcarsdb.util.Utils;
import com.daltevel.mmcarsdb.util.WebviewFallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsFragment extends Fragment implements NewsView, CustomTabActivityHelper.ConnectionCallback {

    /**
     * Index chosen in the filter dialog: 0 is "All News", and n > 0 maps to tagsList[n - 1]; it is
     * static, so all instances share it.
     */
    public static int tagPostion;
    /**
     * "null" while unfiltered and "with_tag" once a tag is chosen; loadData checks it together
     * with tagPostion.
     */
    public static String tagStatus;

    @BindView(R.id.listing_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;

    @BindView(R.id.listing_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    NewsRecyclerAdapter newsRecyclerAdapter;
    LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list, so clearing or appending to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    ArrayList<News.Post> newsArrayList;
    List <NewsTag.Tag> tagsList;
    NewsPresenter newsPresenter;
    String[] tagsArray;
    String[] mergeArray;
    /**
     * Placed ahead of the tag names in mergeArray, which is why dialog indexes for tags are one
     * higher than their tagsList indexes.
     */
    String [] initialArray = {"All News"};

    /**
     * Page number of the most recent request; 1 means the list is rebuilt from empty.
     */
    private int pageNum = 1;
    /**
     * Set to false by an empty page or an error; only a choice in the filter dialog sets it back
     * to true.
     */
    private boolean canLoadMore = true;
    /**
     * Set while a next page is pending, so repeated scroll events don't request the same page
     * twice.
     */
    private boolean loadInProgress = false;

    private CustomTabActivityHelper customTabActivityHelper;

    /**
     * Order matters: the list must exist before the adapter receives it, and the adapter must
     * exist before loadData notifies it. getAllNewsTags also resets the filter, so the first load
     * is unfiltered. Being offline only shows a snackbar; the requests are still made.
     */
    private void initialize() {
        if (!Utils.isOnline(getContext())) {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }

        newsArrayList = new ArrayList<>();
        getAllNewsTags();
        setupRecyclerView();
        loadData();
    }

    /**
     * Page 1 clears the list and shows the spinner, while later pages append. Example: tagPostion
     * 2 with "with_tag" sends the filter "tag:" plus the slug of tagsList[1]. If neither branch
     * matches, nothing is requested.
     */
    private void loadData() {

        if (pageNum == 1) {
            newsArrayList.clear();
            newsRecyclerAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
        }

        if ((tagPostion ==0) && tagStatus=="null") {
            newsPresenter.getNews(Constant.getGhostApiKey(), pageNum);
        }else if(tagPostion>0 && tagStatus!="null") {
            String filterTag = "tag:" + tagsList.get(tagPostion - 1).slug;
            newsPresenter.getNewsByTag(Constant.getGhostApiKey(), pageNum, filterTag);
        }

    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    /**
     * Builds the tab intent with a coloured toolbar, the page title, a hiding URL bar and a
     * back-arrow close icon, then hands it to the helper together with the post.
     */
    private void openCustomTab(News.Post selectedPost) {

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

        intentBuilder.setToolbarColor(Color.parseColor("#5ec2b1"));
        intentBuilder.setShowTitle(true);
        intentBuilder.enableUrlBarHiding();
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back);
        intentBuilder.setCloseButtonIcon(icon);
        CustomTabsIntent customTabsIntent = intentBuilder.build();

        // To handle the case where the user does not have Chrome, we open the link in a WebView.
        CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntent, selectedPost, new WebviewFallback());

    }
    /**
     * Swipe-to-refresh is disabled, so the only refresh state ever set is the reset in
     * bindNewsData.
     */
    private void setupRecyclerView() {

        swipeRefreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        newsRecyclerAdapter = new NewsRecyclerAdapter(getContext(), newsArrayList, true);
        recyclerView.setAdapter(newsRecyclerAdapter);


        newsRecyclerAdapter.setOnItemClickListener(new NewsRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The click position is used directly as an index into newsArrayList.
                openCustomTab(newsArrayList.get(position));
            }
        });


        recyclerView.addOnScrollListener(new ScrollListener());
    }


    /**
     * Each filter choice resets pageNum and canLoadMore, so the new filter starts again at page 1
     * with paging turned back on.
     */
    private void showFilterDialog() {

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Filter By")
                .setItems(mergeArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        pageNum = 1;
                        canLoadMore = true;
                        tagPostion=which;

                        if(which==0){
                            setDefaultTagStatus();
                            loadData();
                        }else if (which > 0) {
                            tagStatus = "with_tag";
                            loadData();
                        }

                    }
                }).create();
        dialog.show();
    }

    /**
     * Hides the loading indicators and clears loadInProgress so the scroll listener can ask for
     * more. An empty page ends paging; a null post list shows a snackbar with a retry action
     * instead.
     */
    public void bindNewsData(News newsData) {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        newsRecyclerAdapter.setFooterEnabled(false);
        loadInProgress = false;

        if (newsData.posts != null) {
            newsArrayList.addAll(newsData.posts);

            if (newsData.posts.size() == 0) {
                canLoadMore = false;
            }

            newsRecyclerAdapter.notifyDataSetChanged();
        } else {
            Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
        }
    }

    /**
     * Turns paging off, so scrolling stops requesting pages; the snackbar action can still retry.
     */
    public void bindNewsErrorData(String newsError) {
        progressBar.setVisibility(View.GONE);
        loadInProgress = false;
        canLoadMore = false;
        newsRecyclerAdapter.setFooterEnabled(false);

        Utils.showSnack(rootLayout, R.string.cant_fetch_data, messageClickListener);
    }

    @Override
    public void getNews(News newsData) {
        bindNewsData(newsData);
    }

    @Override
    public void getNewsError(String newsError) {
        bindNewsErrorData(newsError);
    }

    /**
     * Resets to the unfiltered state and requests the first page of tags.
     */
    public void getAllNewsTags(){
        setDefaultTagStatus();
        newsPresenter.getAllNewsTag(Constant.getGhostApiKey(),1);
    }

    /**
     * Fills tagsList and tagsArray in the same order, so dialog index i > 0 matches tagsList[i -
     * 1]. A null response keeps the arrays from the previous call.
     */
    @Override
    public void getAllNewsTag(NewsTag newsTag) {
        if(newsTag!=null &&  newsTag.tags!=null) {
            tagsList= new ArrayList<>();
            tagsList.addAll(newsTag.tags);
            tagsArray = new String[newsTag.tags.size()];
            for(int i=0; i<newsTag.tags.size(); i++){
                tagsArray[i] = newsTag.tags.get(i).name;
            }
            mergeIntitialAndTagsArray();
        }
    }

    @Override
    public void getAllNewsTagError(String newsTagError) {

    }

    @Override
    public void getNewsByTag(News newTagData) {
        bindNewsData(newTagData);
    }

    @Override
    public void getNewsByTagError(String newsTagError) {
        bindNewsErrorData(newsTagError);
    }

    /**
     * Advances the page, requests it, then shows the footer loading row and blocks further
     * scroll-triggered loads until a response arrives.
     */
    public void loadNextPage() {
        pageNum = pageNum + 1;
        loadData();
        newsRecyclerAdapter.setFooterEnabled(true);
        loadInProgress = true;
    }

    /**
     * Example: tags ["A", "B"] give ["All News", "A", "B"], which become the dialog items.
     */
    public void mergeIntitialAndTagsArray(){
                List<String> merge = new ArrayList<String>();
                Collections.addAll(merge,initialArray);
                Collections.addAll(merge,tagsArray);
                mergeArray = merge.toArray(new String[merge.size()]);
    }

    /**
     * Snackbar retry action: reloads the current pageNum with the current filter.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadData();
        }
    };

    /**
     * The views are bound and the presenter is created before initialize runs, because initialize
     * uses both. The host activity must be an AppCompatActivity that has a support action bar.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_listing, container, false);
        ButterKnife.bind(this, view);

        newsPresenter = new NewsPresenter(this,getContext());
        newsPresenter.onCreate();

        customTabActivityHelper = new CustomTabActivityHelper();
        customTabActivityHelper.setConnectionCallback(this);

        getActivity().setTitle(getResources().getString(R.string.section_news));

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        initialize();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        MMCDBApp.track(getActivity(),getString(R.string.activity_news));
        customTabActivityHelper.bindCustomTabsService(getActivity());
    }

    /**
     * Unregisters from EventBus only if registered, releases the presenter and unbinds the Custom
     * Tabs service, clearing this fragment as its callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (newsPresenter != null) {
            newsPresenter.onDestroy();
        }
        customTabActivityHelper.unbindCustomTabsService(getActivity());
        customTabActivityHelper.setConnectionCallback(null);
    }

    public void setDefaultTagStatus(){
        tagPostion=0;
        tagStatus="null";
    }

    /**
     * Example: with the first visible position at 8, 5 child views and an adapter count of 13, 8 +
     * 5 >= 13, so the next page is loaded. canLoadMore and loadInProgress must both allow it.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (canLoadMore && !loadInProgress) {
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                if ((totalItemCount + visibleItemCount) >= newsRecyclerAdapter.getItemCount()) {
                    loadNextPage();
                }
            }
        }
    }

    @Override
    public void onCustomTabsConnected() {

    }

    @Override
    public void onCustomTabsDisconnected() {

    }
}
