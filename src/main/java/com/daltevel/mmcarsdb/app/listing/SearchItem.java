/*
 * Provides the same sixteen body types as one flat list. Each entry is a literal English label
 * paired with a drawable resource id, and no string resource is involved.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.R;

import java.util.ArrayList;
import java.util.List;

public class SearchItem {
    private String label;
    private int img;

    public SearchItem(String label, Integer img) {
        this.label = label;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public String getLabel() {
        return label;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns sixteen new items on each call. Their order is BuildTypeItem.getBuiltTypeList's
     * first group followed by its second. Each label equals the matching BuildTypeItem type
     * string, for example "MPV (Minivan)". Because the labels are literals, they are not
     * translated by string resources, and any text compared against them must match exactly.
     */
    public static List<SearchItem> getBuiltTypeList(){
        List<SearchItem> item = new ArrayList<>();
        item.add(new SearchItem("Sedan", R.drawable.img_sedan));
        item.add(new SearchItem("Sports", R.drawable.img_sports));
        item.add(new SearchItem("Hatchback", R.drawable.img_hatchback));
        item.add(new SearchItem("Stationwagon", R.drawable.img_stationwagon));
        item.add(new SearchItem("SUV", R.drawable.img_suv));
        item.add(new SearchItem("Mini Bus", R.drawable.img_mini_bus));
        item.add(new SearchItem("City Bus", R.drawable.img_city_bus));
        item.add(new SearchItem("Express Bus", R.drawable.img_express_bus));
        item.add(new SearchItem("Pick Up Truck", R.drawable.img_pickup_truck));
        item.add(new SearchItem("Mini Truck", R.drawable.img_mini_truck));
        item.add(new SearchItem("Light Truck", R.drawable.img_light_truck));
        item.add(new SearchItem("Medium Truck", R.drawable.img_medium_truck));
        item.add(new SearchItem("Heavy Truck", R.drawable.img_heavy_truck));
        item.add(new SearchItem("Tractor Unit", R.drawable.img_tractor_unit));
        item.add(new SearchItem("Industrial Vehicle", R.drawable.img_industrial_vehicle));
        item.add(new SearchItem("MPV (Minivan)", R.drawable.img_mpv));
        return item;
    }
}
