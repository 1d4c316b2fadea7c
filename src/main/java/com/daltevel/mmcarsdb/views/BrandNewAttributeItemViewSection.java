/*
 * Adds no behaviour of its own: both constructors pass the item list and either a layout or a
 * builder on to BaseRowColItemViewSection.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;

import com.daltevel.mmcarsdb.app.listing.BaseItem;

import java.util.List;

public class BrandNewAttributeItemViewSection extends BaseRowColItemViewSection {
    public BrandNewAttributeItemViewSection(Context context, List<BaseItem> dataItems, int layout) {
        super(context, dataItems, layout);
    }

    public BrandNewAttributeItemViewSection(Context context, List<BaseItem> dataItems, BaseItemViewBuilder itemViewBulder) {
        super(context, dataItems, itemViewBulder);
    }
}
