/*
 * A plain manufacturer record that spinners show through SpinnerItem, using id as the item id and
 * name as the label. It converts to and from ManufacturersRealm by copying its four fields.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class Manufacturers implements SpinnerItem {
    public int id;
    public String name;
    public String created_at;
    public String updated_at;

    public Manufacturers() {
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Builds a fresh ManufacturersRealm on each call, so changes made to this object afterwards do
     * not reach the copy.
     */
    public ManufacturersRealm getRealmObject() {
        return new ManufacturersRealm(this);
    }

    @Override
    public String getString() {
        return name;
    }

    @Override
    public String toString() {
        return "Manufacturers{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }

    public Manufacturers(ManufacturersRealm realmObject) {
        this.id = realmObject.getId();
        this.name = realmObject.getName();
        this.created_at = realmObject.getCreated_at();
        this.updated_at = realmObject.getUpdated_at();
    }

    /**
     * Holds a list of manufacturers in the field data. Because this is a non-static inner class,
     * creating an instance needs an enclosing Manufacturers.
     */
    public class ManufacutrerRequest {
        public ArrayList<Manufacturers> data;
    }
}
