/*
 * Declares one call taking an order id string and a MarketPlaceShopLists body.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.MarketPlaceShopLists;

public interface OrderExtendPresenterInterface {
    void extendShopOrder(String orderId, MarketPlaceShopLists param);
}
