/*
 * Shows a sell-options screen with two cards. One card opens an assisted-selling activity; the
 * other swaps the card container for a panel with a recycler list of sell types, and a close icon
 * swaps it back. The isParent flag arrives through newInstance arguments and decides whether the
 * action bar shows an up arrow, which pops the fragment back stack. View fields are bound in
 * onCreateView and released in onDestroyView, so they are valid only between those callbacks.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.SellCarInfoRecyclerAdapter;
import com.daltevel.mmcarsdb.mvp.views.SellOptionsView;
import com.daltevel.mmcarsdb.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class SellOptionsFragment extends Fragment implements SellOptionsView {

    @BindView(R.id.rv_sell_type)
    RecyclerView rvSellType;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rl_sell_type)
    RelativeLayout rlSellType;
    @BindView(R.id.cv_sell_assist)
    CardView cvSellAssist;
    @BindView(R.id.cv_sell_myself)
    CardView cvSellMyself;
    LinearLayoutManager layoutManager;
    private SellCarInfoRecyclerAdapter sellCarInfoRecyclerAdapter;
    private Unbinder unbinder;
    /**
     * Sent as the "is_premium" extra when a logged-in user is sent to ListingForm; it starts as
     * FREE and nothing here changes it.
     */
    private DashboardFragment.CarType carType = DashboardFragment.CarType.FREE;
    /**
     * Filled from the "data" argument in onCreate and stays false when the fragment has no
     * arguments.
     */
    Boolean isParent = false;
    private String premiumPlusInfo, freeInfo;

    public SellOptionsFragment() {
        // Required empty public constructor
    }

    private void initRecyclerView() {
        // A fixed size tells RecyclerView that adapter changes never resize the view itself.
        // Turning off nested scrolling lets the enclosing layout scroll the list along with
        // everything else.
        rvSellType.setHasFixedSize(true);
        rvSellType.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getContext());
        rvSellType.setLayoutManager(layoutManager);
        sellCarInfoRecyclerAdapter = new SellCarInfoRecyclerAdapter(getContext());
        rvSellType.setAdapter(sellCarInfoRecyclerAdapter);
    }

    public static SellOptionsFragment newInstance(Boolean isParent) {
        Bundle args = new Bundle();
        SellOptionsFragment fragment = new SellOptionsFragment();
        // Stored under "data", the same key onCreate reads back into isParent.
        args.putBoolean("data", isParent);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.img_close)
    public void clickCloseImageButton() {
        // Undoes showSellTypeView: hides the sell-type panel and shows the two-card container
        // again.
        rlSellType.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
    }

    private void setClickListener() {
        cvSellAssist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSellAssistActivity();
            }
        });
        cvSellMyself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSellTypeView();
            }
        });
    }

    private void showSellTypeView() {
        rlSellType.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);

    }

    private void setUpActionBar() {
        getActivity().setTitle("Sell Option");
        // The up arrow appears only when this fragment is not the parent screen. The cast requires
        // the host to be an AppCompatActivity with an action bar.
        if (!isParent)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isParent = getArguments().getBoolean("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_sell_options, container, false);
        // Binding must come before setClickListener and initRecyclerView, because both read the
        // bound card and recycler fields.
        unbinder = ButterKnife.bind(this, view);

        setUpActionBar();
        setClickListener();
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus the reset lets onDestroyView run without trying to unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Guarded by isRegistered so teardown works whether or not this fragment was ever
        // subscribed to the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item has an action, but true is returned for every item, so this fragment
        // consumes all menu selections it receives.
        switch (item.getItemId()) {
            case android.R.id.home: {
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Enables option-menu callbacks, which is what routes the up-arrow press to
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    private void startSellAssistActivity() {
        Intent intent = new Intent(getContext(), PremiumAssistServiceActivity.class);
        startActivity(intent);

    }

    private void startSellCarActivity() {
        Intent intent;
        // Logged-in users go to the listing form with the current carType; everyone else is sent
        // to the login options screen instead.
        if (PrefUtils.getInstance(getContext()).isLoggedIn()) {
            intent = new Intent(getContext(), ListingForm.class);
            intent.putExtra("is_premium", carType);
        } else {
            intent = new Intent(getContext(), LoginOptionActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void getDealerListingLimit(JsonElement response) {

    }

    @Override
    public void getDealerListingLimitError(String errorMsg) {

    }

}
