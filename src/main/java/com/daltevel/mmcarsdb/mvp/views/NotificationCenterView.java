/*
 * Takes notification pages and JSON replies for the unread total, marking all read and reading one
 * notification, each with a String error method. Both page methods take a
 * NotificationResultListModel, one for the first ten and one by creation time.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.NotificationResultListModel;

public interface NotificationCenterView {

    void getFirstTenNotification(NotificationResultListModel notificationResultListModel);

    void getFirstTenNotificaitonError(String error);

    void getNotiByCreatedAt(NotificationResultListModel notificationResultListModel);

    void getNotiByCreatedAtError(String error);

    void getNotiTotalUnread(JsonElement result);

    void getNotiTotalUnreadError(String error);

    void markAllRead(JsonElement result);

    void markAllReadError(String error);

    void readNotification(JsonElement result);

    void readNotificationError(String error);
}
