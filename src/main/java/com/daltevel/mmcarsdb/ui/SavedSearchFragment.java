/*
 * Shows the logged-in user's saved searches in a paged list with pull-to-refresh, or a login
 * prompt when nobody is logged in. onCreateView binds the views and starts SavedSearchPresenter,
 * and onViewCreated sets up the list and requests page 1. Scrolling to the end raises pageNum and
 * requests the next page. The presenter answers through getSavedSearch, which appends items, or
 * getSavedSearchError, which steps pageNum back. The scroll listener, the refresh handler and both
 * callbacks share canLoadMore, loadInProgress and pageNum, which stop paging after an empty page
 * or while a request is outstanding.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SaveSearchRecyclerAdapter;
import com.daltevel.mmcarsdb.models.SaveSearch;
import com.daltevel.mmcarsdb.mvp.presenters.SavedSearchPresenter;
import com.daltevel.mmcarsdb.mvp.views.SavedSearchView;
import com.daltevel.mmcarsdb.util.PrefUtils;

import java.util.ArrayList;

public class SavedSearchFragment extends Fragment implements SavedSearchView {

	@BindView(R.id.listing_recycler) RecyclerView recyclerView;
	@BindView(R.id.progressBar) ProgressBar progressBar;
	@BindView(R.id.rootLayout)
	FrameLayout rootLayout;
	@BindView(R.id.listing_swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.error_message_layout) RelativeLayout error_message_layout;
	@BindView(R.id.error_message) TextView error_message;
	@BindView(R.id.login_message_layout) RelativeLayout login_message_layout;
	@BindView(R.id.btn_login) Button btn_login;
	@BindView(R.id.btn_saved_search) Button btn_saved_search;

	SavedSearchPresenter savedSearchPresenter;

	/**
	 * The adapter holds this same list, so items are only appended or cleared here, followed by a
	 * notify on the adapter.
	 */
	ArrayList<SaveSearch.SaveSearchData>saveSearchArrayList = new ArrayList<>();
	SaveSearchRecyclerAdapter saveSearchRecyclerAdapter;
	LinearLayoutManager layoutManager;

	/**
	 * Set false once a page comes back empty; only a pull-to-refresh sets it true again.
	 */
	private boolean canLoadMore = true;
	/**
	 * True from loadNextPage until a presenter callback, which blocks scroll-triggered loads in
	 * the meantime.
	 */
	private boolean loadInProgress = false;
	/**
	 * The page most recently requested, starting at 1.
	 */
	private int pageNum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_saved_search, container, false);
		ButterKnife.bind(this, view);
		savedSearchPresenter = new SavedSearchPresenter(this,getActivity().getApplicationContext());
		savedSearchPresenter.onCreate();
		setUpToolBar();
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// When logged out, setupRecyclerView never runs, so the adapter and layoutManager stay
		// null and no page is requested.
		if(PrefUtils.getInstance(getContext()).isLoggedIn()){
			//do preparing and start loading
			setupRecyclerView();
			loadData(pageNum);
		}else{
			//show message
			login_message_layout.setVisibility(View.VISIBLE);
		}
	}

	private void setupRecyclerView() {
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		saveSearchRecyclerAdapter =new SaveSearchRecyclerAdapter(saveSearchArrayList,getActivity());
		recyclerView.setAdapter(saveSearchRecyclerAdapter);
		recyclerView.addOnScrollListener(new ScrollListener());

		swipeRefreshLayout.setColorSchemeResources(R.color.mmcdb, R.color.orange);

		// A refresh clears the items and resets all paging state before reloading page 1, so the
		// response replaces the list instead of adding to it.
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				saveSearchArrayList.clear();
				pageNum = 1;
				canLoadMore = true;
				loadInProgress = false;

				loadData(pageNum);
			}
		});
	}

	/**
	 * With an empty list, the full-screen progress bar replaces the list; with items, the list
	 * stays visible and the bar is hidden again right after being shown, leaving the adapter
	 * footer as the progress cue.
	 */
	private void loadData(int pageNum) {
		progressBar.setVisibility(View.VISIBLE);
		hideEmptyMessage();
		if(saveSearchArrayList.size() == 0) {
			showLoading();
		}else {
			hideLoading();
		}
		savedSearchPresenter.getSavedSearch(pageNum);
	}

	private void showLoading() {
		recyclerView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		recyclerView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_login)
	public void onClickLoginButton(){
		Intent intent = new Intent(getContext(), LoginOptionActivity.class);
		getContext().startActivity(intent);
	}

	@OnClick(R.id.btn_saved_search)
	public void onClickSavedSearchButton(){
		Intent intent = new Intent(getContext(), KeywordSearchActivity.class);
		getContext().startActivity(intent);
	}

	public static SavedSearchFragment newInstance(){
		SavedSearchFragment fragment = new SavedSearchFragment();
		return fragment;
	}

	private void setUpToolBar() {
		getActivity().setTitle(getResources().getString(R.string.section_my_savedcar));
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case android.R.id.home:
				getActivity().getSupportFragmentManager().popBackStack();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Appends the page and ends paging on an empty page; the empty message appears only when page
	 * 1 is empty. For example, if pages 1 and 2 have items and page 3 is empty, canLoadMore
	 * becomes false but no message is shown, because pageNum is 3.
	 */
	@Override
	public void getSavedSearch(SaveSearch saveSearch) {

		progressBar.setVisibility(View.GONE);
		hideLoading();

		swipeRefreshLayout.setRefreshing(false);
		saveSearchRecyclerAdapter.setFooterEnabled(false);
		loadInProgress = false;
		saveSearchArrayList.addAll(saveSearch.data);

		if(saveSearch.data.size() == 0)
			canLoadMore = false;

		if(saveSearch.data.size() == 0 && pageNum == 1){
			showEmptyMessage();
		}

		saveSearchRecyclerAdapter.notifyDataSetChanged();
	}

	private void hideEmptyMessage() {
		error_message_layout.setVisibility(View.GONE);
	}

	private void showEmptyMessage() {
		error_message_layout.setVisibility(View.VISIBLE);
	}

	@Override
	public void getSavedSearchError(String message) {
		// The error leaves the existing items in place, removes the progress indicators and
		// restores the paging state so the failed page can be requested again.
		hideLoading();
		saveSearchRecyclerAdapter.setFooterEnabled(false);
		swipeRefreshLayout.setRefreshing(false);
		loadInProgress = false;
		// For example, a failed request for page 3 sets pageNum back to 2, so the next scroll asks
		// for page 3 again; page 1 stays 1.
		if (pageNum > 1) pageNum -= 1;
		Toast.makeText(getActivity(), message != null ? message : getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void deleteSaveSearch(JsonElement jsonElement) {

	}

	@Override
	public void deleteSaveSearchError(String message) {

	}

	@Override
	public void updateSaveSearch(JsonElement jsonElement) {

	}

	@Override
	public void updateSaveSearchError(String message) {

	}

	/**
	 * Requests the next page when the visible children plus the first visible position reach the
	 * adapter count, e.g. 6 children from position 4 with 10 items gives 10 >= 10.
	 */
	private class ScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			if (canLoadMore && !loadInProgress) {
				int visibleItemCount = recyclerView.getChildCount();
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				if(visibleItemCount + firstVisibleItemPosition >= saveSearchRecyclerAdapter.getItemCount()) {
					loadNextPage();
				}
			}
		}
	}

	/**
	 * loadInProgress is set after loadData is called and stays true until a callback clears it, so
	 * the scroll events that keep arriving do not request more pages.
	 */
	public void loadNextPage() {
		pageNum += 1;
		saveSearchRecyclerAdapter.setFooterEnabled(true);
		loadData(pageNum);
		loadInProgress = true;
	}

	/**
	 * Stores the flag under "fromDashboard" in the arguments.
	 */
	public static SavedSearchFragment newInstance(boolean dashboard) {
		Bundle args = new Bundle();
		final SavedSearchFragment fragment = new SavedSearchFragment();
		args.putBoolean("fromDashboard", dashboard);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(savedSearchPresenter != null) savedSearchPresenter.onDestroy();
	}
}
