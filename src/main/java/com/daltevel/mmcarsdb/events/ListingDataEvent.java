/*
 * Two event objects report the result of loading listings by slug. The success event wraps the
 * loaded Listings.ListingsData, and the error event wraps a response error string. Each keeps the
 * value passed to its constructor and exposes it through one getter.
 */
package com.daltevel.mmcarsdb.events;

import com.daltevel.mmcarsdb.models.Listings;

public class ListingDataEvent {


    public static class LoadedListingsBySlugEvent {
        private Listings.ListingsData listings;

        public LoadedListingsBySlugEvent(Listings.ListingsData listings) {
            this.listings = listings;
        }

        public Listings.ListingsData getListings() {
            return listings;
        }
    }

    public static class LoadedListingsBySlugErrorEvent {

        private String responseError;

        public LoadedListingsBySlugErrorEvent(String s) {
            this.responseError = s;
        }

        public String getResponseError() {
            return responseError;
        }
    }

}
