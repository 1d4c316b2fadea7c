/*
 * The Realm row for a model, keyed by id, holding the same five fields as Models. Values come in
 * through the setters or through the copy constructor from Models. They go back out through
 * Models(ModelsRealm), which reads them via the getters.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class ModelsRealm extends RealmObject implements Serializable {
    private String created_at;
    /**
     * Because id is the primary key, it must be unique across stored models.
     */
    @PrimaryKey
    private int id;
    private int manufacturer_id;
    private String name;
    private String updated_at;

    public ModelsRealm() {
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public int getId() {
        return this.id;
    }

    public int getManufacturer_id() {
        return this.manufacturer_id;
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

    public void setManufacturer_id(int manufacturer_id) {
        this.manufacturer_id = manufacturer_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Copies field by field from a Models, and throws NullPointerException on null. It stores
     * manufacturer_id as given, without checking that a manufacturer with that id exists.
     */
    public ModelsRealm(Models model) {
        this.id = model.id;
        this.name = model.name;
        this.manufacturer_id = model.manufacturer_id;
        this.created_at = model.created_at;
        this.updated_at = model.updated_at;
    }
}
