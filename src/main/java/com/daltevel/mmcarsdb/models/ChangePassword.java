/*
 * Request body that nests the current password, the new password and its confirmation under a user
 * key.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class ChangePassword implements Serializable {

    public class ChangeObj implements Serializable {

        public String current_password;
        public String password;
        public String password_confirmation;
    }

    public ChangeObj user;
}
