/*
 * Builds icon-and-text rows that describe a vehicle model and one of its styles. Each row is a
 * BaseItem that pairs a display string with a drawable resource id. Both builders read the same
 * kinds of fields, from item and from item.meta. They differ only in row order and in the icon
 * used for transmission.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewModels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BrandNewAttributeItem extends BaseItem {

    public BrandNewAttributeItem(String label, Integer img) {
        super(label, img);
    }

    /**
     * Sets only the colour array and the icon. The label stays null.
     */
    public BrandNewAttributeItem(String[] color, Integer img) {
        super(color, img);
    }

    /**
     * Returns six rows in a fixed order. A null item.meta throws NullPointerException on the first
     * add. The passenger format has two spaces, so 5 gives "5  passengers". A doors_count of 4
     * gives "4-Doors". An engine_power of 2000 with engine_power_type "cc" gives "2000 cc".
     */
    public static List<BaseItem> getList(BrandNewModels.BrandNewModelData item){
        List<BaseItem> brandNewItems = new ArrayList<>();
        brandNewItems.add(new BrandNewAttributeItem(item.meta.transmission, R.drawable.ic_speed));
        brandNewItems.add(new BrandNewAttributeItem(item.meta.drive_type, R.drawable.ic_drive_type));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d  passengers",item.max_passengers), R.drawable.ic_max_passengers));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d %s",item.engine_power, item.engine_power_type), R.drawable.ic_listing_engine));
        brandNewItems.add(new BrandNewAttributeItem(item.meta.fuel_type, R.drawable.ic_listing_fuel));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d-Doors",item.doors_count), R.drawable.ic_door));
        return brandNewItems;
    }

    /**
     * Builds the same six facts as getList for a style, in a different order. Transmission here
     * uses the ic_listing_transmission icon rather than ic_speed, so the two lists do not share
     * icons for that row.
     */
    public static List<BaseItem> getStylesList(BrandNewModels.BrandNewModelData.Styles item){
        List<BaseItem> brandNewItems = new ArrayList<>();
        brandNewItems.add(new BrandNewAttributeItem(item.meta.transmission, R.drawable.ic_listing_transmission));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d  passengers",item.max_passengers), R.drawable.ic_max_passengers));
        brandNewItems.add(new BrandNewAttributeItem(item.meta.drive_type, R.drawable.ic_drive_type));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d-Doors",item.doors_count), R.drawable.ic_door));
        brandNewItems.add(new BrandNewAttributeItem(String.format(Locale.getDefault(),"%d %s",item.engine_power, item.engine_power_type), R.drawable.ic_listing_engine));
        brandNewItems.add(new BrandNewAttributeItem(item.meta.fuel_type, R.drawable.ic_listing_fuel));
        return brandNewItems;
    }
}
