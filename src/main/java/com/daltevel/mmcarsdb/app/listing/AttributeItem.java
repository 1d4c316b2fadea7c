/*
 * Turns one listing record into an ordered list of text labels, each tagged with a
 * Listings.Attributes constant that tells a caller which attribute the text describes. Most fields
 * are copied over as they are. Only year and engine_power are formatted into text first.
 */
package com.daltevel.mmcarsdb.app.listing;

import com.daltevel.mmcarsdb.models.Listings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttributeItem {
    private String label;
    /**
     * Identifies the attribute the label describes, so a caller can choose an icon or caption
     * without parsing the label text.
     */
    private Listings.Attributes type;

    public AttributeItem(String label, Listings.Attributes type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public Listings.Attributes getType() {
        return type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(Listings.Attributes type) {
        this.type = type;
    }

    /**
     * Always returns twelve items in this fixed order, one for each add. String fields are passed
     * through unchanged, so a null field gives an item with a null label. The %d format has no
     * grouping flag, so year 2015 gives "2015" rather than "2,015". Engine power 1500 gives "1500
     * CC". Locale.getDefault() can change the digit characters in locales whose zero digit is not
     * ASCII.
     */
    public static List<AttributeItem> getList(Listings.ListingsData item){
        List<AttributeItem> attributeItems = new ArrayList<>();
        attributeItems.add(new AttributeItem(String.format(Locale.getDefault(),"%d",item.year), Listings.Attributes.Year));
        attributeItems.add(new AttributeItem(item.mileage_range, Listings.Attributes.Mileage));
        attributeItems.add(new AttributeItem(String.format(Locale.getDefault(),"%d CC",item.engine_power), Listings.Attributes.EnginePower));
        attributeItems.add(new AttributeItem(item.fuel_type, Listings.Attributes.FuelType));
        attributeItems.add(new AttributeItem(item.transmission, Listings.Attributes.Transmission));
        attributeItems.add(new AttributeItem(item.color, Listings.Attributes.Color));
        attributeItems.add(new AttributeItem(item.state, Listings.Attributes.Division));
        attributeItems.add(new AttributeItem(item.city, Listings.Attributes.Township));
        attributeItems.add(new AttributeItem(item.full_plate_number, Listings.Attributes.PlateNumber));
        attributeItems.add(new AttributeItem(item.no_of_owners, Listings.Attributes.NumberOfOwner));
        attributeItems.add(new AttributeItem(item.steering_position_name, Listings.Attributes.SteeringPosition));
        attributeItems.add(new AttributeItem(item.bulidType, Listings.Attributes.BuildType));
        return attributeItems;
    }
}
