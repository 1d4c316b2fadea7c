/*
 * Inflates a view for an AttributeItem, showing its label in the font from Utils.mm and an icon
 * chosen by the item's attribute type. build inflates into the shared mView field and
 * setDataToView then fills it, so the two must run in that order. mView is overwritten on each
 * build.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.AttributeItem;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class AttributeItemViewBuilder {
    private View mView;
    private Context mCtx;
    private LayoutInflater mInflater;
    private int mLayout;

    public AttributeItemViewBuilder(Context ctx) {
        this.mCtx = ctx;
        this.mInflater = LayoutInflater.from(mCtx);
        this.mLayout = R.layout.attribute_item_view;
    }

    /**
     * Maps each attribute type that can be shown to its drawable. A type missing here makes get
     * return null, and unboxing it in setDataToView throws.
     */
    private final Map<Listings.Attributes, Integer> iconTypeList = new HashMap<Listings.Attributes, Integer>() {
        {
            put(Listings.Attributes.Year, R.drawable.ic_listing_year);
            put(Listings.Attributes.Mileage, R.drawable.ic_listing_mileage);
            put(Listings.Attributes.EnginePower, R.drawable.ic_listing_engine);
            put(Listings.Attributes.FuelType, R.drawable.ic_listing_fuel);
            put(Listings.Attributes.Transmission, R.drawable.ic_listing_transmission);
            put(Listings.Attributes.Color, R.drawable.ic_listing_color);
            put(Listings.Attributes.Division, R.drawable.ic_listing_division);
            put(Listings.Attributes.Township, R.drawable.ic_listing_city);
            put(Listings.Attributes.PlateNumber, R.drawable.ic_listing_plate);
            put(Listings.Attributes.NumberOfOwner, R.drawable.ic_listing_owner);
            put(Listings.Attributes.SteeringPosition, R.drawable.steering);
            put(Listings.Attributes.BuildType, R.drawable.ic_build_type);
        }
    };

    private void setDataToView(AttributeItem item) {
        ImageView img_icon = mView.findViewById(R.id.img_icon);
        TextView tv_label = mView.findViewById(R.id.tv_label);

        tv_label.setTypeface(Utils.mm(mCtx));
        tv_label.setText(item.getLabel());
        img_icon.setImageResource(iconTypeList.get(item.getType()));
        // The enum name, such as "Mileage", becomes the icon's accessibility description.
        img_icon.setContentDescription(item.getType().name());
    }

    public View build(AttributeItem item) {
        mView = mInflater.inflate(mLayout, null);
        setDataToView(item);
        return mView;
    }

    /**
     * Changes the layout for later builds only.
     */
    public void setLayout(int layout) {
        this.mLayout = layout;
    }
}
