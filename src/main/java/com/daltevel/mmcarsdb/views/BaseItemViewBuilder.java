/*
 * Inflates a view for a BaseItem, with its label in the Utils.mm font and an image from a URL, a
 * drawable resource or a placeholder. The image and label views are held in fields that each build
 * sets before setData uses them, so they always point at the most recently built view.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.BaseItem;
import com.daltevel.mmcarsdb.util.Utils;

public class BaseItemViewBuilder {
    protected Context mCtx;
    protected LayoutInflater mInflater;
    private ImageView img_icon;
    private TextView tv_label;
    private int mLayout;

    public BaseItemViewBuilder(Context ctx, int layout) {
        this.mCtx = ctx;
        this.mInflater = LayoutInflater.from(mCtx);
        this.mLayout = layout;
    }

    private View getViewWithData(BaseItem item) {
        View view = mInflater.inflate(mLayout, null);
        img_icon = view.findViewById(R.id.img_icon);
        tv_label = view.findViewById(R.id.tv_label);
        img_icon.setContentDescription(item.getLabel());
        setData(item);
        return view;
    }

    /**
     * Picks the image in order: a non-null URL first, then a resource id above 0, then the
     * placeholder drawable.
     */
    private void setData(BaseItem item) {
        setLabel(item.getLabel());
        if (item.getImgUrl() != null) {
            setImage(item.getImgUrl());
        } else if (item.getImg() > 0) {
            setImage(item.getImg());
        } else {
            setImage(R.drawable.placeholder);
        }
    }

    private void setImage(int resource) {
        img_icon.setImageResource(resource);
    }

    private void setImage(String url) {
        try {
            // Glide loads the image asynchronously, showing the small placeholder meanwhile and on
            // error, and caches on disk. The URL first passes through Utils.appendSchemaToUrl.
            Glide.with(img_icon.getContext())
                    .load(url == null ? (Object) Integer.valueOf(R.drawable.placeholder_32x32) : (Object) Utils.appendSchemaToUrl(url))
                    .error(R.drawable.placeholder_32x32)
                    .placeholder(R.drawable.placeholder_32x32)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_icon);
        } catch (IllegalArgumentException iae) {
            // Exceptions thrown while starting the load are printed instead of rethrown, and the
            // view keeps its current image.
            iae.printStackTrace();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    private void setLabel(String label) {
        tv_label.setTypeface(Utils.mm(mCtx));
        tv_label.setText(label);
    }

    public View build(BaseItem item) {
        return getViewWithData(item);
    }

    /**
     * Affects only views built after the call.
     */
    public void setLayout(int layout) {
        this.mLayout = layout;
    }

}
