/*
 * The Realm-persisted twin of BuildType, with the same six fields kept private behind getters and
 * setters. The copy constructor below and BuildType's constructor move values in each direction,
 * so a new field must be added to both.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class BuildTypeRealm extends RealmObject implements Serializable{

    /**
     * id is the primary key, so Realm keeps at most one stored build type per id.
     */
    @PrimaryKey
    private int id ;
    private String name ;
    private int car_listings_count ;
    private String slug ;
    private String created_at ;
    private String updated_at ;

    /**
     * Realm needs this public no-argument constructor to create the instances it loads.
     */
    public BuildTypeRealm() {
    }

    public BuildTypeRealm(BuildType item) {
        this.id = item.id  ;
        this.name = item.name ;
        this.car_listings_count = item.car_listings_count ;
        this.slug = item.slug ;
        this.created_at = item.created_at ;
        this.updated_at = item.updated_at ;
    }

    public int getCar_listings_count() {
        return car_listings_count;
    }

    public void setCar_listings_count(int car_listings_count) {
        this.car_listings_count = car_listings_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
