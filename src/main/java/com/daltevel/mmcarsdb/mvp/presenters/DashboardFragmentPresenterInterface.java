/*
 * Contract with a single parameterless request that loads a profile.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface DashboardFragmentPresenterInterface {
    void getProfile();
}
