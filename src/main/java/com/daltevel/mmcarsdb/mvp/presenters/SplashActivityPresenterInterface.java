/*
 * Contract for caching product prices by two ids and for loading the profile.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface SplashActivityPresenterInterface {

    void getProductPrice(int FeaturedId, int TopSpotId);

    void getProfile();
}
