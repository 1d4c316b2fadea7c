/*
 * Declares the five notification calls; getNotiByCreatedAt and readNotification each take one int.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface NotificationCenterPresenterInterface {
    void markAllRead();
    void getNotiByCreatedAt(int time);
    void getFirstTenNotification();
    void readNotification(int param);
    void getNotiTotalUnread();
}
