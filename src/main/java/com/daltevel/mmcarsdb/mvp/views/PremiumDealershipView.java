/*
 * Receives the JSON reply to a dealer subscription and a Profile, each with an error message
 * string method.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.Profile;

public interface PremiumDealershipView {
    void dealerSubscriber(JsonElement result);

    void dealerSubscriberError(String error);

    void getProfile(Profile profile);

    void getProfileError(String error);
}
