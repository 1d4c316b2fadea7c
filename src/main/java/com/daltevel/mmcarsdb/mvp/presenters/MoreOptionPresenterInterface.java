/*
 * Declares the logout call and the call that sends a locale string.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface MoreOptionPresenterInterface {
    void getLogout();
    void setUserLocale(String param);
}
