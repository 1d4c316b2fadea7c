/*
 * Fills the landing card ViewHolder's fields by looking up their ids in the item view, and clears
 * them again on unbind. Each lookup is required: a missing view or a view of the wrong type fails
 * with an exception that names the field.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandNewLandingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandNewLandingAdapter.ViewHolder target;

  @UiThread
  public BrandNewLandingAdapter$ViewHolder_ViewBinding(BrandNewLandingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order; the first view that fails stops the constructor, and later
    // fields stay unset.
    target.ivBrandBanner = Utils.findRequiredViewAsType(source, R.id.iv_brand_banner, "field 'ivBrandBanner'", ImageView.class);
    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvModelCount = Utils.findRequiredViewAsType(source, R.id.tv_model_count, "field 'tvModelCount'", TextView.class);
    target.cvTouchView = Utils.findRequiredViewAsType(source, R.id.cv_touch_view, "field 'cvTouchView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandNewLandingAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the holder even though
    // its fields are nulled afterwards.
    this.target = null;

    target.ivBrandBanner = null;
    target.ivBrandLogo = null;
    target.tvBrandName = null;
    target.tvModelCount = null;
    target.cvTouchView = null;
  }
}
