/*
 * A Realm-persisted location record, keyed by id, holding parent_id, lft, rgt, depth and order
 * fields, an enabled flag, and timestamps kept as plain strings. Objects are filled either through
 * the setters or by the last constructor, which copies every field of a Locations instance. None
 * of the accessors validates or converts a value.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class LocationsRealm extends RealmObject implements Serializable {
    private String created_at;
    private int depth;
    private boolean enabled;
    /**
     * As the primary key, id must be unique within the Realm table, so two locations with the same
     * id cannot be stored as separate rows.
     */
    @PrimaryKey
    private int id;
    private int lft;
    private String name;
    private int order;
    private int parent_id;
    private int rgt;
    private String short_code;
    private String updated_at;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads rows back.
     */
    public LocationsRealm() {
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public int getDepth() {
        return this.depth;
    }

    public int getId() {
        return this.id;
    }

    public int getLft() {
        return this.lft;
    }

    public String getName() {
        return this.name;
    }

    public int getOrder() {
        return this.order;
    }

    public int getParent_id() {
        return this.parent_id;
    }

    public int getRgt() {
        return this.rgt;
    }

    public String getShort_code() {
        return this.short_code;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLft(int lft) {
        this.lft = lft;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setRgt(int rgt) {
        this.rgt = rgt;
    }

    public void setShort_code(String short_code) {
        this.short_code = short_code;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Copies all eleven fields from a Locations by direct field access, so a null location throws
     * NullPointerException on the first read. The result is a new unmanaged object that becomes a
     * stored row only once it is copied into a Realm.
     */
    public LocationsRealm(Locations location) {
        this.id = location.id;
        this.name = location.name;
        this.parent_id = location.parent_id;
        this.lft = location.lft;
        this.rgt = location.rgt;
        this.depth = location.depth;
        this.order = location.order;
        this.enabled = location.enabled;
        this.created_at = location.created_at;
        this.updated_at = location.updated_at;
        this.short_code = location.short_code;
    }
}
