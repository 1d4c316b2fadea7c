/*
 * Lists the listing-form requests a view can trigger, each answered asynchronously through view
 * callbacks.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.UsedCarListings;

public interface ListingFormPresenterInterface {
    void createList(UsedCarListings usedCarListings);
    void deletePhoto(String listingId, int imageId);
    /**
     * ListingFormPresenter implements both image-count methods identically.
     */
    void getImageCount();
    void getImageNumber();
    void getListing(String listingId);
    void getListingBySlug(String slug);
    void orderImage(int listingId, ImageOrderObject orders);
    void updateListing(int listingId, UsedCarListings usedCarListings);
}
