// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.views.SavedCarsView;

public abstract class BaseListingFragment extends Fragment implements SavedCarsView {
    TextView error_message;
    View error_message_layout;

    protected abstract void track();

    protected abstract void getLink(int pageNum);

    protected abstract void showError();

    protected abstract String title();

    @Override
    public void getSavedCars(Listings listingsData) {
    }

    @Override
    public void getSavedCarsError(String error) {
    }
}
