/*
 * Request body that nests editable profile fields, all strings, under a user key.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;

public class EditProfile implements Serializable {

    public class EditUser implements Serializable{

        public String name, facebook, twitter, code, description, contact_number, provider, token;

    }

    public EditUser user;
}
