/*
 * Shows a list of brand-new car models for comparison, fetched page by page through a presenter
 * that answers via the view callbacks. onCreateView binds the RecyclerView and creates the
 * presenter. onViewCreated then builds the progress dialog, the backing list and the adapter. A
 * caller starts loading through reloadAndUpdateData, which empties the list, shows the dialog and
 * asks the presenter for a page; the success or error callback then dismisses the dialog.
 * reloadAndUpdateData needs onViewCreated to have run first, since the list and dialog are null
 * before then.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ModelCompareRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.mvp.presenters.ChooseBrandNewForComparisonPresenter;
import com.daltevel.mmcarsdb.mvp.views.ChooseBrandNewForComparisonView;

import java.util.ArrayList;

public class
ModelForCarCompareFragment extends Fragment implements ChooseBrandNewForComparisonView {

    ProgressDialog progressDialog;
    ChooseBrandNewForComparisonPresenter presenter;

    @BindView(R.id.rv_model)
    RecyclerView rvModel;

    ModelCompareRecyclerAdapter modelCompareRecyclerAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter shows changes
     * after notifyDataSetChanged.
     */
    private ArrayList<BrandNewModels.BrandNewModelData> mBrandNewModelList;

    // Required default constructor
    public ModelForCarCompareFragment() {
    }

    /**
     * The dialog is shown before the request and stays up until getBrandNewModels or
     * getBrandNewModelsError dismisses it.
     */
    private void loadData(int next_page) {

        progressDialog.show();
        presenter.getBrandNewModels(next_page);
    }

    public static ModelForCarCompareFragment newInstance() {
        return new ModelForCarCompareFragment();
    }

    private void setUpProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.label_loading)); // Setting Message
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setUpRecyclerView() {
        mBrandNewModelList = new ArrayList<>();
        rvModel.setHasFixedSize(true);
        rvModel.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvModel.setLayoutManager(layoutManager);
        modelCompareRecyclerAdapter = new ModelCompareRecyclerAdapter(getActivity(), mBrandNewModelList);
        rvModel.setAdapter(modelCompareRecyclerAdapter);
    }

    @Override
    public void getBrandNewModels(BrandNewModels brandNewModels) {
        progressDialog.dismiss();

        // Models are added only to an empty list, so a response that arrives without a clear from
        // reloadAndUpdateData first is dropped rather than appended.
        if (mBrandNewModelList.size() == 0) {
            mBrandNewModelList.addAll(brandNewModels.data);
            modelCompareRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBrandNewModelsError(String error) {
        progressDialog.dismiss();
        // The error text from the presenter is not shown; the toast always reads the same fixed
        // message.
        Toast.makeText(getContext(), "Fail...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getBrandNewManufacturer(BrandNewManufacturers manufacturer) {

    }

    @Override
    public void getBrandNewManufacturerError(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.fragment_model_for_car_compare, container, false);
        ButterKnife.bind(this, V);

        // The presenter gets the application context rather than the activity and is started here;
        // onDestroy stops it.
        presenter = new ChooseBrandNewForComparisonPresenter(ModelForCarCompareFragment.this, getActivity().getApplicationContext());
        presenter.onCreate();

        return V;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpProgressDialog();
        setUpRecyclerView();
    }

    public void reloadAndUpdateData(int next_page) {
        //clear all previous data
        mBrandNewModelList.clear();
        loadData(next_page);

    }

}
