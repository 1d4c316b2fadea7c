/*
 * Shows car manufacturers in a three-column grid so the user can pick a brand to compare.
 * onCreateView inflates the layout, binds the RecyclerView and creates the presenter.
 * onViewCreated then builds the progress dialog and the adapter, and asks the presenter for
 * manufacturers. The presenter answers through the view callbacks, which close the dialog and
 * either add the results to the list the adapter shows or show a toast. The dialog and the list
 * must exist before loadData runs, because both callbacks use them.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.BrandCompareRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.presenters.ChooseBrandNewForComparisonPresenter;
import com.daltevel.mmcarsdb.mvp.views.ChooseBrandNewForComparisonView;

import java.util.ArrayList;

public class BrandForCarCompareFragment extends Fragment implements ChooseBrandNewForComparisonView {
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;

    ProgressDialog progressDialog;
    ChooseBrandNewForComparisonPresenter presenter;
    GridLayoutManager layoutManager;
    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData> mBrandNewManufacturersDataList;
    private BrandCompareRecyclerAdapter brandCompareRecyclerAdapter;


    public BrandForCarCompareFragment() {
        // Required empty public constructor
    }

    /**
     * Needs setUpProgressDialog and onCreateView to have run first. The dialog stays open until
     * either getBrandNewManufacturer or getBrandNewManufacturerError dismisses it.
     */
    private void loadData() {
        progressDialog.show();
        presenter.getBrandNewManufacturer();
    }

    /**
     * Gives the fragment an empty arguments bundle, so there is nothing to read back from it.
     */
    public static BrandForCarCompareFragment newInstance() {

        Bundle args = new Bundle();

        BrandForCarCompareFragment fragment = new BrandForCarCompareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);
    }


    private void setUpRecyclerView() {
        // The adapter holds this same list instance. Later results are added to it in place, so
        // replacing the field would leave the adapter showing a stale list.
        mBrandNewManufacturersDataList = new ArrayList<>();
        rvBrand.setHasFixedSize(true);
        rvBrand.setNestedScrollingEnabled(false);
        // Lays the brands out in 3 columns, so 7 brands fill two full rows and one item on a third
        // row.
        layoutManager = new GridLayoutManager(getActivity(),3);
        rvBrand.setLayoutManager(layoutManager);
        brandCompareRecyclerAdapter = new BrandCompareRecyclerAdapter(getActivity(), mBrandNewManufacturersDataList);
        rvBrand.setAdapter(brandCompareRecyclerAdapter);
    }

    @Override
    public void getBrandNewManufacturer(BrandNewManufacturers brandNewManufacturers) {
        progressDialog.dismiss();
        // Appends without clearing, so a second successful load would show each brand twice.
        mBrandNewManufacturersDataList.addAll(brandNewManufacturers.data);
        // The adapter redraws every row, because addAll changed the list behind its back.
        brandCompareRecyclerAdapter.notifyDataSetChanged();

    }

    @Override
    public void getBrandNewManufacturerError(String message) {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Fail..", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getBrandNewModels(BrandNewModels brandNewModels) {

    }

    @Override
    public void getBrandNewModelsError(String error) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_brand_for_car_compare, container, false);
        ButterKnife.bind(this, view);

        // The presenter is built here rather than in onCreate, so that it and its view reference
        // exist before onViewCreated calls loadData.
        presenter = new ChooseBrandNewForComparisonPresenter(this, getActivity().getApplicationContext());
        presenter.onCreate();
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created, for example when the fragment is
        // destroyed before onCreateView runs.
        if (presenter != null)
            presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order is required: loadData shows the dialog, and the success callback fills the
        // list and adapter built just before it.
        setUpProgressDialog();
        setUpRecyclerView();
        loadData();
    }
}
