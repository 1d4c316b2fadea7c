// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import me.relex.circleindicator.CircleIndicator;

public class BrandNewActivity extends MMCDBBaseActivity {
    FrameLayout rootLayout;
    EditText etSearch;
    LinearLayout llSearchBrandModel;
    ViewPager vpgBuyOnCarsDB;
    CircleIndicator indicatorCarsDB;
    LinearLayout llViewMore;
    LinearLayout llCompare;
    ProgressBar progressBar;
    ViewPager vpg_test_drive_models;
    CircleIndicator circle_indicator;
    RecyclerView rvBrandNew;
    LinearLayout llSearchSuggestion;
    RecyclerView mRecyclerViewBrandNew;
    TextView tvSearch;
    LinearLayout llTestDriveOffer;
    ViewPager vpg_featured_models;
    CircleIndicator circle_indicator_featured;
}
