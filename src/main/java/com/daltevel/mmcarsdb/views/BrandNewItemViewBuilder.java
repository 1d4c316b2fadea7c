/*
 * Extends BaseItemViewBuilder so that an item carrying colour strings is shown as a row of rounded
 * swatches, one per colour. That item also gets a heavier layout weight. Items with a null or
 * empty colour array come back from the base build unchanged.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.BaseItem;

public class BrandNewItemViewBuilder extends BaseItemViewBuilder {
    /**
     * Zero width with weight 2, twice the weight 1 that BaseRowColItemViewSection uses for its
     * item views.
     */
    private static final LinearLayout.LayoutParams ITEM_VIEW_LAYOUT_PARAMS = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.WRAP_CONTENT, 2);

    public BrandNewItemViewBuilder(Context context, int layout) {
        super(context, layout);
    }

    private void addColorLayout(LinearLayout brandNewRootLLayout, String[] colors) {
        // Clears whatever the base build put into ll_data, so only the swatches remain.
        brandNewRootLLayout.removeAllViews();
        for (int i = 0; i < colors.length; i++) {
            brandNewRootLLayout.addView(getRoundedShape(colors[i]));
        }
    }

    private View getRoundedShape(String color) {
        View colorLayout = mInflater.inflate(R.layout.color_layout, null);
        GradientDrawable shape =  new GradientDrawable();
        try {
            // An unparsable colour string throws and is logged; the swatch then has no fill but
            // still gets its rounded corners and grey border.
            shape.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Radius and stroke width are in pixels: a 50 px corner radius and a 2 px grey outline.
        shape.setCornerRadius(50);
        shape.setStroke(2, Color.GRAY);
        colorLayout.findViewById(R.id.tv_color).setBackground(shape);
        return  colorLayout;
    }
    @Override
    @SuppressWarnings("deprecation")
    public View build(BaseItem item) {
        View itemView = super.build(item);
        // Colour attributes get a wider layout weight and one rounded swatch per colour
        if (item.getColor() != null && item.getColor().length > 0) {
            itemView.setLayoutParams(ITEM_VIEW_LAYOUT_PARAMS);
            addColorLayout((LinearLayout) itemView.findViewById(R.id.ll_data), item.getColor());
        }

        return itemView;
    }
}
