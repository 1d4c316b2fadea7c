/*
 * Receives a Profile; getProductPrice carries no data, so the implementer finds any price itself.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Profile;

public interface DashboardView {
    void getProfile(Profile profile);

    void getProductPrice();
}
