/*
 * Covers creating, updating and loading a listing, and ordering, deleting and getting the number
 * of its images. Create and update failures arrive as HttpException, so the implementer can read
 * the HTTP response, while every other failure arrives as a plain String.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.models.Listings;

public interface ListingFormView {
    void createList(JsonElement result);

    void createListError(HttpException error);

    void updateList(JsonElement result);

    void updateListError(HttpException error);

    void getListingBySlug(Listings.ListingsData listingsData);

    void getListingBySlugError(String error);

    void getListing(Listings.ListingsData listingsData);

    void getListingError(String error);

    void orderImage(JsonElement result);

    void orderImageError(String error);

    void deletePhoto(JsonElement result);

    void deletePhotoError(String error);

    void getImageNumber(JsonElement result);

    void getImageNumberError(String error);
}
