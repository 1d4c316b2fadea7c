/*
 * Contract for a dealer's car positions, paged cars and profile, keyed by string.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DealerCarsPresenterInterface {
    void getCarPosition(String index);
    void getDealerCars(int page,String index);
    void getDealerProfile(String index);
}
