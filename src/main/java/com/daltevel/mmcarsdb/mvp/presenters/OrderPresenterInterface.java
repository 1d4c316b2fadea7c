/*
 * Declares one call that loads the orders for a given page number.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface OrderPresenterInterface {
    void getOrders(int page);
}
