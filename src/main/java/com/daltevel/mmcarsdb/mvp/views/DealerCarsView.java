/*
 * Takes a dealer's Listings and Profile, each with a String error method, plus car positions as
 * raw JSON.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.Profile;

public interface DealerCarsView {
    void getDealerCars(Listings dealerCars);

    void getDealerCarsError(String error);

    void getCarPositions(JsonElement result);

    void getDealerProfile(Profile profile);

    void getDealerProfileError(String error);
}
