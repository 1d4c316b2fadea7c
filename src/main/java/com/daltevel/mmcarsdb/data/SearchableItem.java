/*
 * A spinner item that pairs a label with its index in a source array.
 */
package com.daltevel.mmcarsdb.data;

import com.daltevel.mmcarsdb.adapter.SpinnerItem;

import java.util.ArrayList;

public class SearchableItem implements SpinnerItem {

    public String name;
    public int position;

    public SearchableItem(String name, int position) {
        this.name = name;
        this.position = position;
    }

    @Override
    public int getId() {
        // Every instance returns id 0, so items cannot be told apart by id; position holds the
        // index that distinguishes them.
        return 0;
    }

    /**
     * Wraps each string together with its index, keeping array order. For example, {"Red","Blue"}
     * gives ("Red",0) and ("Blue",1). An empty array gives an empty list, and a null array throws
     * NullPointerException.
     */
    public static ArrayList<SpinnerItem> getList(String[] array) {
        int len = array.length;
        ArrayList<SpinnerItem> spinnerItems = new ArrayList<>();
        for (int position = 0; position < len; position++) {
            spinnerItems.add(new SearchableItem(array[position], position));
        }
        return spinnerItems;
    }


    @Override
    public String getString() {
        return name;
    }

    @Override
    public String toString() {
        return "SearchableItem{" +
                "position=" + position +
                ", name='" + name + '\'' +
                '}';
    }
}
