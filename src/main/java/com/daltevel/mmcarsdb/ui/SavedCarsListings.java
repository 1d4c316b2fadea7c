/*
 * Supplies the saved-cars data to the BaseListingFragment list. The base class calls getLink with
 * a page number, and this fragment asks SavedCarsPresenter for that page. It also provides the
 * screen title, the tracking name and the text shown for an empty list, and it releases the
 * presenter in onDestroy.
 */
package com.daltevel.mmcarsdb.ui;

import android.os.Bundle;
import android.view.View;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.mvp.presenters.SavedCarsPresenter;

public class SavedCarsListings extends BaseListingFragment {
	SavedCarsPresenter savedCarsPresenter;

	@Override
	protected void track() {
		MMCDBApp.track(getActivity(), getActivity().getString(R.string.fragment_savedcars_listing));
	}

	public static SavedCarsListings newInstance(){
		SavedCarsListings fragment = new SavedCarsListings();
		return fragment;
	}

	@Override
	protected void getLink(int pageNum) {
		// Each page request builds and starts a new presenter in this field, so onDestroy releases
		// the one from the latest request.
		savedCarsPresenter = new SavedCarsPresenter(this,getActivity().getApplicationContext());
		savedCarsPresenter.onCreate();
		savedCarsPresenter.getSavedCars(pageNum);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(savedCarsPresenter != null) savedCarsPresenter.onDestroy();
	}

	/**
	 * Reuses the base class's error layout to show the saved-cars empty message.
	 */
	@Override
	protected void showError() {
		error_message_layout.setVisibility(View.VISIBLE);
		error_message.setText(getString(R.string.label_empty_savedcar));
	}

	@Override
	protected String title() {
		return getString(R.string.section_my_savedcar);
	}

	/**
	 * Called on an instance but returns a new fragment; the receiver's own state is not used. The
	 * flag is stored under "is_up_enabled".
	 */
	public SavedCarsListings newInstance(boolean fromDashboard) {
		final Bundle args = new Bundle();
		args.putBoolean("is_up_enabled", fromDashboard);
		final SavedCarsListings ff = new SavedCarsListings();
		ff.setArguments(args);
		return ff;
	}
}
