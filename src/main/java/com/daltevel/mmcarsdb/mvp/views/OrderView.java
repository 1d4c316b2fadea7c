/*
 * Receives Orders, or an error message string in their place.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.Orders;

public interface OrderView {
    void getOrders (Orders orders);
    void getOrdersError (String error);
}
