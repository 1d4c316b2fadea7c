/*
 * A location record shown in spinners by name. Alongside its id it carries parent_id, lft, rgt,
 * depth, order, an enabled flag, timestamps and a short code, and it converts to LocationsRealm
 * and back by copying all eleven fields.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class Locations implements SpinnerItem {
    public int id ;
    public String name ;
    public int parent_id ;
    public int lft ;
    public int rgt ;
    public int depth ;
    public int order ;
    public boolean enabled ;
    public String created_at ;
    public String updated_at ;
    public String short_code ;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getString() {
        return name;
    }

    public class LocationsRequest {
        public ArrayList<Locations> data ;
    }

    /**
     * The conversion lives in the LocationsRealm constructor, and the reverse is the constructor
     * below, so the two must list the same fields.
     */
    public LocationsRealm getRealmObject(){
        return new LocationsRealm(this);
    }
    public Locations() {
    }

    /**
     * Copies every stored field.
     */
    public Locations(LocationsRealm item) {
        this.id = item.getId() ;
        this.name = item.getName() ;
        this.parent_id = item.getParent_id() ;
        this.lft = item.getLft() ;
        this.rgt = item.getRgt() ;
        this.depth = item.getDepth() ;
        this.order = item.getOrder() ;
        this.enabled = item.isEnabled() ;
        this.created_at = item.getCreated_at() ;
        this.updated_at = item.getUpdated_at() ;
        this.short_code = item.getShort_code() ;
    }
}
