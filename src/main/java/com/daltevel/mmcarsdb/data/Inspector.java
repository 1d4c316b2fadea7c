/*
 * An inspector record shown in spinners by name, carrying an id and two timestamp strings. It
 * converts to and from InspectorRealm by copying all four fields, and InspectorRequest wraps a
 * list under data.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class Inspector implements SpinnerItem{
    public int id;
    public String name;
    public String created_at;
    public String updated_at;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getString() {
        return name;
    }

    public Inspector() {
    }

    public Inspector(InspectorRealm item) {
        this.id = item.getId();
        this.name = item.getName();
        this.created_at = item.getCreated_at();
        this.updated_at = item.getUpdated_at();
    }

    public class InspectorRequest {
        public ArrayList<Inspector> data ;
    }

    public InspectorRealm getRealmObject(){
        return new InspectorRealm(this);
    }
}
