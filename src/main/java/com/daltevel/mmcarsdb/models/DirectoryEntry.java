/*
 * Response listing directory entries, each with an id, title, content, address and phone, all held
 * as strings.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;

public class DirectoryEntry implements Serializable {

    public class DirectoryEntryData implements Serializable {
        public String id, title, content, address, phone;
    }

    public ArrayList<DirectoryEntryData> data;

}
