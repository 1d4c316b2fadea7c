/*
 * Declares the car-position and paged user-dashboard requests for the inventory screen.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface InventoryPresenterInterface {
    void getCarPosition(String vendorId);
    void userDashboard(String id,int page);
}
