/*
 * A plain build-type record used as a spinner item and shown by name. It converts to and from the
 * Realm-stored BuildTypeRealm by copying all six fields.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class BuildType implements SpinnerItem {
    public int id ;
    public String name ;
    public int car_listings_count ;
    public String slug ;
    public String created_at ;
    public String updated_at ;

    @Override
    public int getId() {
        return id;
    }

    /**
     * Holds a list of build types under data; because it is a non-static inner class, an instance
     * needs an enclosing BuildType.
     */
    public class BuildTypeRequest {
        public ArrayList<BuildType> data ;
    }

    @Override
    public String getString() {
        return name;
    }

    public BuildTypeRealm getRealmObject(){
        return new BuildTypeRealm(this);
    }

    public BuildType() {
    }

    public BuildType(BuildTypeRealm item) {
        this.id = item.getId();
        this.name = item.getName();
        this.car_listings_count = item.getCar_listings_count();
        this.slug = item.getSlug();
        this.created_at = item.getCreated_at();
        this.updated_at = item.getUpdated_at();
    }
}
