/*
 * Adds no behaviour of its own; its one constructor inflates items from a layout resource.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;

import com.daltevel.mmcarsdb.app.listing.BaseItem;

import java.util.List;

public class BrandNewItemViewSection extends BaseRowColItemViewSection {
    public BrandNewItemViewSection(Context context, List<BaseItem> dataItems, int layout) {
        super(context, dataItems, layout);
    }
}
