/*
 * Holds a fixed catalogue of sixteen vehicle body types, split into two groups of eight. Each
 * entry carries a string resource id for its caption, a drawable resource id, and a fixed English
 * type string. The type string does not depend on the device language the way the resource caption
 * does.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BuildTypeItemList;

import java.util.ArrayList;
import java.util.List;

public class BuildTypeItem {
    private int label;
    private int img;
    /**
     * A literal English value. Its text matches the labels in SearchItem.getBuiltTypeList exactly.
     */
    private String type;

    /**
     * The Integer arguments are unboxed into int fields, so a null label or img throws
     * NullPointerException.
     */
    public BuildTypeItem(Integer label, Integer img, String type) {
        this.label = label;
        this.img = img;
        this.type = type;
    }

    public int getImg() {
        return img;
    }

    public int getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns two groups. Index 0 holds Sedan through Express Bus and index 1 holds Pick Up Truck
     * through MPV (Minivan). Every call builds new lists, so a caller can change its copy without
     * affecting other callers. The type strings and their order match SearchItem.getBuiltTypeList
     * read as one flat list, so keeping the two in step means editing both.
     */
    public static List<BuildTypeItemList> getBuiltTypeList(){
        List<BuildTypeItemList> itemLists = new ArrayList<>();
        List<BuildTypeItem> item = new ArrayList<>();
        item.add(new BuildTypeItem(R.string.lbl_sedan, R.drawable.img_sedan,"Sedan"));
        item.add(new BuildTypeItem(R.string.lbl_sport, R.drawable.img_sports,"Sports"));
        item.add(new BuildTypeItem(R.string.lbl_hatchback, R.drawable.img_hatchback,"Hatchback"));
        item.add(new BuildTypeItem(R.string.lbl_stationwagon, R.drawable.img_stationwagon,"Stationwagon"));
        item.add(new BuildTypeItem(R.string.lbl_suv, R.drawable.img_suv,"SUV"));
        item.add(new BuildTypeItem(R.string.lbl_mini_bus, R.drawable.img_mini_bus,"Mini Bus"));
        item.add(new BuildTypeItem(R.string.lbl_city_bus, R.drawable.img_city_bus,"City Bus"));
        item.add(new BuildTypeItem(R.string.lbl_express_bus, R.drawable.img_express_bus,"Express Bus"));
        BuildTypeItemList passengerCar = new BuildTypeItemList();
        passengerCar.buildTypeItems = item;
        itemLists.add(passengerCar);

        List<BuildTypeItem> item2 = new ArrayList<>();
        item2.add(new BuildTypeItem(R.string.lbl_pick_up_truck, R.drawable.img_pickup_truck,"Pick Up Truck"));
        item2.add(new BuildTypeItem(R.string.lbl_mini_truck, R.drawable.img_mini_truck,"Mini Truck"));
        item2.add(new BuildTypeItem(R.string.lbl_light_truck, R.drawable.img_light_truck,"Light Truck"));
        item2.add(new BuildTypeItem(R.string.lbl_medium_truck, R.drawable.img_medium_truck,"Medium Truck"));
        item2.add(new BuildTypeItem(R.string.lbl_heavy_truck, R.drawable.img_heavy_truck,"Heavy Truck"));
        item2.add(new BuildTypeItem(R.string.lbl_tractor_unit, R.drawable.img_tractor_unit,"Tractor Unit"));
        item2.add(new BuildTypeItem(R.string.lbl_industrial_vehicle, R.drawable.img_industrial_vehicle,"Industrial Vehicle"));
        item2.add(new BuildTypeItem(R.string.lbl_mpv, R.drawable.img_mpv,"MPV (Minivan)"));
        // The second group is built the same way as the first. It goes in at index 1 because it is
        // added after the first.
        BuildTypeItemList commercialCar = new BuildTypeItemList();
        commercialCar.buildTypeItems = item2;
        itemLists.add(commercialCar);

        return itemLists;
    }
}
