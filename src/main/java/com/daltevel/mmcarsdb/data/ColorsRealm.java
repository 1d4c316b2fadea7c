/*
 * The Realm-stored form of Colors, holding the same id and name privately behind accessors.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ColorsRealm extends RealmObject implements Serializable {
    /**
     * Primary key, so storing a second color with the same id refers to the same record.
     */
    @PrimaryKey
    private int id ;
    private String name ;

    public ColorsRealm() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ColorsRealm(Colors item) {
        this.id = item.id ;
        this.name = item.name ;
    }
}
