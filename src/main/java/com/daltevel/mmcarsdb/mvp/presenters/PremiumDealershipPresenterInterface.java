/*
 * Contract for the dealership screen: subscribe a dealer and load the profile.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.DealerSubscribe;

public interface PremiumDealershipPresenterInterface {

    void dealerSubscriber(DealerSubscribe dealerSubscribe);

    void getProfile();
}
