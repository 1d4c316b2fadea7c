/*
 * A model record for spinners, labelled by its name, that also carries a manufacturer_id. It
 * converts to and from ModelsRealm by copying all five fields.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class Models implements SpinnerItem {
    public int id;
    public String name;
    public int manufacturer_id;
    public String created_at;
    public String updated_at;

    public Models() {
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns a new, unmanaged ModelsRealm copy on each call.
     */
    public ModelsRealm getRealmObject() {
        return new ModelsRealm(this);
    }

    @Override
    public String getString() {
        return name;
    }

    public Models(ModelsRealm realmObject) {
        this.id = realmObject.getId();
        this.name = realmObject.getName();
        this.manufacturer_id = realmObject.getManufacturer_id();
        this.created_at = realmObject.getCreated_at();
        this.updated_at = realmObject.getUpdated_at();
    }

    public class ModelRequest {
        public ArrayList<Models> data;
    }
}
