/*
 * A color record shown in spinners by name. It converts to and from ColorsRealm by copying id and
 * name, and ColorsRequest wraps a list of colors under data.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class Colors implements SpinnerItem {
    public int id ;
    public String name ;

    @Override
    public String getString() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    public Colors() {
    }

    public Colors(ColorsRealm item) {
        this.id = item.getId();
        this.name = item.getName();
    }

    public class ColorsRequest {
        public ArrayList<Colors> data ;
    }

    public ColorsRealm getRealmObject(){
        return new ColorsRealm(this);
    }
}
