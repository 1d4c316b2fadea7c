package com.daltevel.mmcarsdb.models;

import com.daltevel.mmcarsdb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of the home screen's info pager: image, title and description resources.
 */
public class InfoItem {

    private int image;
    private int title;
    private int description;

    public InfoItem(int image, int title, int description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    /**
     * InfoPagerAdapter opens the brand-new cars from the first card and the dealers from the
     * second, so the order is fixed.
     */
    public static List<InfoItem> getInfoItemList() {
        List<InfoItem> items = new ArrayList<>();
        items.add(new InfoItem(R.drawable.img_sedan, R.string.info_brand_new_title, R.string.info_brand_new_desc));
        items.add(new InfoItem(R.drawable.ic_dealer_icon, R.string.info_dealers_title, R.string.info_dealers_desc));
        return items;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }
}
