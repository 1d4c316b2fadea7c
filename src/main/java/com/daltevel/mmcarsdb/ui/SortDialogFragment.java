/*
 * Shows a bottom sheet where the user picks a sort field (recommended, date, price, year or
 * mileage) and then a direction, and hands the chosen search index name, field and order to
 * AlgoliaSearch. State lives in sortType, sortOrder, sort_index and sortQueryIndex. Field handlers
 * restyle the field row and relabel the two direction buttons; direction handlers use sort_index
 * to pick a Constant index getter. setupDialog binds the views, restores the state passed to
 * newInstance by replaying the same handlers, and then wires the sheet's hide callback.
 */
package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Constant;

public class SortDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_mileage)
    TextView tvMileage;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_old)
    TextView tvOld;

    /**
     * Selects the index getter in the direction handlers: 0 date, 1 price, 2 year, 3 mileage. The
     * recommended handler leaves it unchanged, so it keeps whatever the last field set, or 0.
     */
    private int sort_index = 0;
    /**
     * sortType holds one of "recommended", "date", "price", "year", "mileage"; sortQueryIndex is
     * the index name passed on to AlgoliaSearch.
     */
    private String sortType,
            sortOrder,
            sortQueryIndex;


    /**
     * Only called from setDefaultData after a field handler, so sort_index is already set when the
     * direction handler runs. sortOrder must be non-null here, because equals on null throws.
     */
    private void checkSortOrder() {
        if (sortOrder.equals("new")) {
            onClickNewestButton();
        } else {
            onClickOldestButton();
        }

    }

    /**
     * The "type" and "order" keys must match the ones read in setupDialog, which restores the
     * selection from them.
     */
    public static SortDialogFragment newInstance(String type, String order) {
        Bundle args = new Bundle();
        SortDialogFragment fragment = new SortDialogFragment();
        args.putString("type", type);
        args.putString("order", order);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each field handler follows the same pattern: it stores the type and index, highlights its
     * own row and resets the other four rows, then shows the direction buttons with labels suited
     * to the field.
     */
    private void onClickDateFilter() {
        sortType = "date";

        sort_index = 0;

        tvMileage.setBackgroundColor(getResources().getColor(R.color.white));
        tvMileage.setTextColor(getResources().getColor(R.color.secondary_text));
        tvRecommend.setBackgroundColor(getResources().getColor(R.color.white));
        tvRecommend.setTextColor(getResources().getColor(R.color.secondary_text));
        tvDate.setBackgroundColor(getResources().getColor(R.color.trans_cover_black));
        tvDate.setTextColor(getResources().getColor(R.color.mmcdb));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.white));
        tvPrice.setTextColor(getResources().getColor(R.color.secondary_text));
        tvYear.setBackgroundColor(getResources().getColor(R.color.white));
        tvYear.setTextColor(getResources().getColor(R.color.secondary_text));

        tvOld.setVisibility(View.VISIBLE);
        tvNew.setVisibility(View.VISIBLE);

        tvOld.setText("Oldest First");
        tvNew.setText("Newest First");
    }

    /**
     * Mileage and price use the labels "Highest First" and "Lowest First"; date and year use
     * "Oldest First" and "Newest First".
     */
    private void onClickMileageFilter() {
        sortType = "mileage";

        sort_index = 3;

        tvMileage.setBackgroundColor(getResources().getColor(R.color.trans_cover_black));
        tvMileage.setTextColor(getResources().getColor(R.color.mmcdb));
        tvRecommend.setBackgroundColor(getResources().getColor(R.color.white));
        tvRecommend.setTextColor(getResources().getColor(R.color.secondary_text));
        tvDate.setBackgroundColor(getResources().getColor(R.color.white));
        tvDate.setTextColor(getResources().getColor(R.color.secondary_text));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.white));
        tvPrice.setTextColor(getResources().getColor(R.color.secondary_text));
        tvYear.setBackgroundColor(getResources().getColor(R.color.white));
        tvYear.setTextColor(getResources().getColor(R.color.secondary_text));

        tvOld.setVisibility(View.VISIBLE);
        tvNew.setVisibility(View.VISIBLE);

        tvOld.setText("Highest First");
        tvNew.setText("Lowest First");
    }

    /**
     * Checks and highlights tvOld, clears tvNew, records "old" and picks the index for the current
     * field. For example, sort_index 1 gives Constant.getAlgoliaPriceAscIndex().
     */
    private void onClickNewestButton() {

        sortOrder = "old";

        tvOld.setBackground(getContext().getResources().getDrawable(R.drawable.fab_extended_background));
        tvNew.setBackground(getContext().getResources().getDrawable(R.drawable.fab_background_white));

        tvOld.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);

        tvNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // With no default case, an index outside 0–3 leaves sortQueryIndex as it was.
        switch (sort_index) {
            //date
            case 0:
                sortQueryIndex = Constant.getAlgoliaDateDescIndex();
                break;

            case 1:
                sortQueryIndex = Constant.getAlgoliaPriceAscIndex();
                break;
            case 2:
                sortQueryIndex = Constant.getAlgoliaYearDescIndex();
                break;
            case 3:
                sortQueryIndex = Constant.getAlgoliaMileageAscIndex();
                break;
        }

    }

    /**
     * Mirror of onClickNewestButton: it checks tvNew, records "new" and picks the opposite
     * direction for each field, e.g. index 0 gives the date ascending index.
     */
    private void onClickOldestButton() {
        sortOrder = "new";

        tvOld.setBackground(getContext().getResources().getDrawable(R.drawable.fab_background_white));
        tvNew.setBackground(getContext().getResources().getDrawable(R.drawable.fab_extended_background));

        tvOld.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        tvNew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);

        switch (sort_index) {
            case 0:
                sortQueryIndex = Constant.getAlgoliaDateAscIndex();
                break;

            case 1:
                sortQueryIndex = Constant.getAlgoliaPriceDescIndex();
                break;
            case 2:
                sortQueryIndex = Constant.getAlgoliaYearAscIndex();
                break;
            case 3:
                sortQueryIndex = Constant.getAlgoliaMileageDescIndex();
                break;
        }

    }

    private void onClickPriceFilter() {
        sortType = "price";

        sort_index = 1;

        tvMileage.setBackgroundColor(getResources().getColor(R.color.white));
        tvMileage.setTextColor(getResources().getColor(R.color.secondary_text));
        tvRecommend.setBackgroundColor(getResources().getColor(R.color.white));
        tvRecommend.setTextColor(getResources().getColor(R.color.secondary_text));
        tvDate.setBackgroundColor(getResources().getColor(R.color.white));
        tvDate.setTextColor(getResources().getColor(R.color.secondary_text));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.trans_cover_black));
        tvPrice.setTextColor(getResources().getColor(R.color.mmcdb));
        tvYear.setBackgroundColor(getResources().getColor(R.color.white));
        tvYear.setTextColor(getResources().getColor(R.color.secondary_text));

        tvOld.setVisibility(View.VISIBLE);
        tvNew.setVisibility(View.VISIBLE);

        tvOld.setText("Highest First");
        tvNew.setText("Lowest First");
    }

    /**
     * Has no direction, so it picks the index name from the environment string and does not touch
     * sort_index.
     */
    private void onClickRecommendedFilter() {
        sortType = "recommended";

        if (Constant.getStagingorProduction().equals("production")) {
            sortQueryIndex = "UsedCarListing_production";
        } else {
            sortQueryIndex = "UsedCarListing_staging";
        }


        tvMileage.setBackgroundColor(getResources().getColor(R.color.white));
        tvMileage.setTextColor(getResources().getColor(R.color.secondary_text));
        tvRecommend.setBackgroundColor(getResources().getColor(R.color.trans_cover_black));
        tvRecommend.setTextColor(getResources().getColor(R.color.mmcdb));
        tvDate.setBackgroundColor(getResources().getColor(R.color.white));
        tvDate.setTextColor(getResources().getColor(R.color.secondary_text));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.white));
        tvPrice.setTextColor(getResources().getColor(R.color.secondary_text));
        tvYear.setBackgroundColor(getResources().getColor(R.color.white));
        tvYear.setTextColor(getResources().getColor(R.color.secondary_text));

        // The direction buttons are hidden because this choice is sent straight to search from
        // onClick.
        tvOld.setVisibility(View.GONE);
        tvNew.setVisibility(View.GONE);

    }

    private void onClickYearFilter() {
        sortType = "year";

        sort_index = 2;

        tvMileage.setBackgroundColor(getResources().getColor(R.color.white));
        tvMileage.setTextColor(getResources().getColor(R.color.secondary_text));
        tvRecommend.setBackgroundColor(getResources().getColor(R.color.white));
        tvRecommend.setTextColor(getResources().getColor(R.color.secondary_text));
        tvDate.setBackgroundColor(getResources().getColor(R.color.white));
        tvDate.setTextColor(getResources().getColor(R.color.secondary_text));
        tvPrice.setBackgroundColor(getResources().getColor(R.color.white));
        tvPrice.setTextColor(getResources().getColor(R.color.secondary_text));
        tvYear.setBackgroundColor(getResources().getColor(R.color.trans_cover_black));
        tvYear.setTextColor(getResources().getColor(R.color.mmcdb));

        tvOld.setVisibility(View.VISIBLE);
        tvNew.setVisibility(View.VISIBLE);

        tvOld.setText("Oldest First");
        tvNew.setText("Newest First");
    }

    /**
     * The static call receives all three values, so sortQueryIndex must already be set by a
     * direction or recommended handler before this runs.
     */
    private void returnToAlgoliaSearch() {
        new AlgoliaSearch();
        AlgoliaSearch.sortAlgoliaResult(sortQueryIndex, sortType, sortOrder);
        dismiss();
    }

    /**
     * Clears the check mark and highlight from both direction buttons, so a new field starts with
     * no direction chosen until the user taps one.
     */
    private void setDefaultButton() {

        tvOld.setBackground(getContext().getResources().getDrawable(R.drawable.fab_background_white));
        tvNew.setBackground(getContext().getResources().getDrawable(R.drawable.fab_background_white));


        tvOld.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        tvNew.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }

    /**
     * Replays the handlers for the restored type. For example, type "price" with order "new" runs
     * onClickPriceFilter (sort_index 1), then onClickNewestButton, which checks tvOld and sets the
     * price ascending index.
     */
    private void setDefaultData() {
        // A null or empty type, like an unknown one, leaves every row in its layout default style.
        if (sortType != null && !sortType.equals("")) {
            switch (sortType) {
                case "recommended":
                    onClickRecommendedFilter();
                    break;
                case "date":
                    onClickDateFilter();
                    checkSortOrder();
                    break;
                case "price":
                    onClickPriceFilter();
                    checkSortOrder();
                    break;
                case "year":
                    onClickYearFilter();
                    checkSortOrder();
                    break;
                case "mileage":
                    onClickMileageFilter();
                    checkSortOrder();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The inflated content view's parent is the sheet container, whose CoordinatorLayout params
     * carry the BottomSheetBehavior. This only works after setContentView has attached the view.
     */
    private void setUpBottomSheetCallback(View contentView) {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // If the behavior is missing or of another type, no callback is installed and swiping the
        // sheet away does not dismiss the fragment here.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Dismisses the fragment once the sheet is dragged fully hidden; slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * All seven views share the single onClick below, which tells them apart by view id.
     */
    private void setUpClickListeners() {
        tvRecommend.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvYear.setOnClickListener(this);
        tvMileage.setOnClickListener(this);
        tvOld.setOnClickListener(this);
        tvNew.setOnClickListener(this);
    }

    /**
     * A field tap only updates the selection and waits for a direction. A direction tap or the
     * recommended tap sets the index first and then sends the result and dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recommend:

                onClickRecommendedFilter();
                returnToAlgoliaSearch();

                break;
            case R.id.tv_date:

                onClickDateFilter();
                // Resets both direction buttons so the old field's checked direction is not shown
                // against the new field.
                setDefaultButton();

                break;
            case R.id.tv_price:

                onClickPriceFilter();
                setDefaultButton();

                break;
            case R.id.tv_year:

                onClickYearFilter();
                setDefaultButton();

                break;
            case R.id.tv_mileage:

                onClickMileageFilter();
                setDefaultButton();

                break;
            case R.id.tv_old:

                // Must run before returnToAlgoliaSearch so sortQueryIndex matches the field that
                // is now selected.
                onClickOldestButton();
                returnToAlgoliaSearch();

                break;
            case R.id.tv_new:

                onClickNewestButton();
                returnToAlgoliaSearch();

                break;
        }
    }

    /**
     * Order matters: the views are bound before the handlers touch them, and the arguments are
     * read before setDefaultData restores them.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_sort_dialog, null);
        dialog.setContentView(contentView);
        // Fills the seven TextView fields from contentView through the generated binding class.
        ButterKnife.bind(this, contentView);

        if (getArguments() != null) {

            sortType = getArguments().getString("type");
            sortOrder = getArguments().getString("order");

        }

        setUpClickListeners();

        // Restores the selection only after the listeners are set; restoring does not send
        // anything to search.
        setDefaultData();

        setUpBottomSheetCallback(contentView);
    }
}
