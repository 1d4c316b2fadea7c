/*
 * Ties a BrandCompareRecyclerAdapter.ViewHolder to its row. The constructor looks up the brand
 * text, logo image and container by id, and fails if any is missing or has another type. unbind
 * nulls all three fields, so it must run only after binding, and only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandCompareRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private BrandCompareRecyclerAdapter.ViewHolder target;

    @UiThread
    public BrandCompareRecyclerAdapter$ViewHolder_ViewBinding(BrandCompareRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
        // The container is the view that later gets the holder's click listener.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandCompareRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBrand = null;
        target.ivBrandLogo = null;
        target.llContainer = null;
    }
}
