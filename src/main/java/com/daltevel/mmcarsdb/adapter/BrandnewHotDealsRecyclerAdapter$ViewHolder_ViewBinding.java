/*
 * Binds the five child views of a hot-deals row onto a BrandnewHotDealsRecyclerAdapter.ViewHolder,
 * and later releases them. The constructor looks up each view by id in the inflated row and
 * assigns it to the holder's package-visible field, failing if any id is absent or has the wrong
 * type. unbind clears the same fields and can succeed only once per binding.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandnewHotDealsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being populated; unbind sets it to null, which is how a second unbind is detected.
     */
    private BrandnewHotDealsRecyclerAdapter.ViewHolder target;

    @UiThread
    public BrandnewHotDealsRecyclerAdapter$ViewHolder_ViewBinding(BrandnewHotDealsRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.tvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'tvDealerName'", TextView.class);
        target.tvPromoLeft = Utils.findRequiredViewAsType(source, R.id.tv_promo_left, "field 'tvPromoLeft'", TextView.class);
        target.lvPromoItem = Utils.findRequiredViewAsType(source, R.id.lv_promo_item, "field 'lvPromoItem'", ListView.class);
        target.btnGetOffer = Utils.findRequiredViewAsType(source, R.id.btn_get_offer, "field 'btnGetOffer'", Button.class);
        target.imgDealer = Utils.findRequiredViewAsType(source, R.id.img_dealer, "field 'imgDealer'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandnewHotDealsRecyclerAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the holder.
        this.target = null;

        target.tvDealerName = null;
        target.tvPromoLeft = null;
        target.lvPromoItem = null;
        target.btnGetOffer = null;
        target.imgDealer = null;
    }
}
