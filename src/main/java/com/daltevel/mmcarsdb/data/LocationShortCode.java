/*
 * A location record that appears in spinners by its short code instead of its name. It carries the
 * same fields as Locations and is stored through LocationsRealm, so it shares storage with
 * Locations instead of having its own Realm class.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class LocationShortCode implements SpinnerItem{
    public int id;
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
        // Returns short_code where Locations returns name; this display text is what sets the
        // class apart.
        return short_code;
    }

    public class LocationsRequest {
        public ArrayList<Locations> data ;
    }

    /**
     * Goes through a temporary Locations because LocationsRealm is built from one, and every field
     * is copied across.
     */
    public LocationsRealm getRealmObject(){
        Locations location = new Locations();
        location.id = id ;
        location.name = name ;
        location.parent_id = parent_id ;
        location.lft = lft ;
        location.rgt = rgt ;
        location.depth = depth ;
        location.order = order ;
        location.enabled = enabled ;
        location.created_at = created_at ;
        location.updated_at = updated_at ;
        location.short_code = short_code ;
        return new LocationsRealm(location);
    }

    public LocationShortCode() {
    }

    /**
     * Creates an instance with only an id and a short code. The name, parent_id, lft, rgt, depth,
     * order, enabled and timestamps keep their Java defaults (null, 0 or false), and
     * getRealmObject would store those defaults.
     */
    public LocationShortCode(int id, String short_code) {
        this.id = id ;
        this.short_code = short_code;
    }

    public LocationShortCode(LocationsRealm item) {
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
