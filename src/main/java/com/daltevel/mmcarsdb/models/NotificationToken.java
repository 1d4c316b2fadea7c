/*
 * getNotificationToken fills a NotificationToken with a Token holding the user id and new token,
 * plus the existing token passed in.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class NotificationToken implements Serializable {

    public Token token;
    public String existing_token;

    public static NotificationToken getNotificationToken(int user_id, String token, String existing_token) {
        NotificationToken notificationToken = new NotificationToken();
        // The Token is created through a second, separate NotificationToken, so its enclosing
        // instance is not the object returned; Token itself never reads its enclosing instance.
        notificationToken.token = new NotificationToken().new Token(user_id, token);
        notificationToken.existing_token = existing_token;
        return notificationToken;
    }

    public class Token implements Serializable {

        public int user_id;
        public String token;

        public Token(int user_id, String token) {
            this.user_id = user_id;
            this.token = token;
        }
    }
}
