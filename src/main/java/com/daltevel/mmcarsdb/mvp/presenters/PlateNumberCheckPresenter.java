/*
 * Looks up car details for a plate-check string through the client returned by get(), without the
 * context. It sends the parsed CarDetailInfo, or the failure message, to PlateNumberCheckView on
 * the main thread.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.CarDetailInfo;
import com.daltevel.mmcarsdb.mvp.views.PlateNumberCheckView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PlateNumberCheckPresenter extends BasePresenter implements PlateNumberCheckPresenterInterface {
    PlateNumberCheckView plateNumberCheckView;
    Context context;

    public PlateNumberCheckPresenter(PlateNumberCheckView plateNumberCheckView, Context context) {
        this.plateNumberCheckView = plateNumberCheckView;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void getCarInfoFromPlateCheck(String params) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .get()
                .getCarInfoFromPlateCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CarDetailInfo>() {
                    @Override
                    public void onNext(CarDetailInfo response) {
                        plateNumberCheckView.getCarInfoFromPlateCheck(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        plateNumberCheckView.getCarInfoFromPlateCheckError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
