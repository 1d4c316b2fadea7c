/*
 * The Realm row for a manufacturer, keyed by id, with the same four fields as Manufacturers. The
 * last constructor copies from a Manufacturers, and Manufacturers has a matching constructor that
 * copies back. A value can therefore pass between the two types in either direction with no field
 * lost.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ManufacturersRealm extends RealmObject implements Serializable {
    private String created_at;
    @PrimaryKey
    private int id;
    private String name;
    private String updated_at;

    /**
     * Realm requires this public no-argument constructor to instantiate rows.
     */
    public ManufacturersRealm() {
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        return "ManufacturersRealm{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }

    /**
     * Reads the Manufacturers fields directly, so a null argument throws NullPointerException. The
     * new object stays unmanaged until it is written into a Realm.
     */
    public ManufacturersRealm(Manufacturers realObject) {
        this.id = realObject.id;
        this.name = realObject.name;
        this.created_at = realObject.created_at;
        this.updated_at = realObject.updated_at;
    }
}
