/*
 * Operations the listing detail screen asks of its presenter; DetailListingPresenter implements
 * all five.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

public interface DetailListingPresenterInterface {
    void getCreditTransactions(int listing);

    void increasementImpression(int lot_no);

    void loadCarPosition(String car_id, Context context);

    void loadDataWithSlug(String slug);

    void loadSimilarModel(String carId);
}
