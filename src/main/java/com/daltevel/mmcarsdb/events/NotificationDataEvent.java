/*
 * Notification events: one carries a count that callNotiApi() only returns, and MarkAllReadEvent
 * holds no data at all.
 */
package com.daltevel.mmcarsdb.events;

public class NotificationDataEvent {


    public static class NotiCountEvent {
        int notiCount;
        public NotiCountEvent(int noti) {
            notiCount = noti;
        }


        public int callNotiApi() {
            return notiCount;
        }
    }

    public static class MarkAllReadEvent{

    }
}
