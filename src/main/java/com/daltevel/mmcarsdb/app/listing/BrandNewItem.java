/*
 * Converts manufacturer records into BaseItem list entries that carry an id, a name and a logo
 * image URL.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.models.BrandNewManufacturers;

import java.util.ArrayList;
import java.util.List;

public class BrandNewItem extends BaseItem {

    public BrandNewItem(String id, String label, Integer img) {
        super(id, label, img);
    }

    public BrandNewItem(String label, Integer img) {
        super(label, img);
    }

    public BrandNewItem(String id, String label, String img_url) {
        super(id, label, img_url);
    }

    /**
     * Keeps the input order and gives one entry per record, so an empty list gives an empty
     * result. The numeric id becomes text through String.valueOf. A record with a null logo throws
     * NullPointerException.
     */
    public static List<BaseItem> getBrandNewList(ArrayList<BrandNewManufacturers.BrandNewManufacturersData> brandNewManufacturers){
        List<BaseItem> brandNewItems = new ArrayList<>();
        for(BrandNewManufacturers.BrandNewManufacturersData i:brandNewManufacturers){
            brandNewItems.add(new BrandNewItem(String.valueOf(i.id), i.name, i.logo.thumb));
        }
        return brandNewItems;
    }
}
