/*
 * Attaches the nine views of a featured-model page to a FeaturedModelsPagerAdapter's fields and
 * detaches them again. The constructor looks up each view by id in the given page root and casts
 * it to the field's type. unbind nulls every field and the stored adapter, so a binding can be
 * cleared only once. The adapter is bound again for every page it builds, so its fields reflect
 * the last page bound.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class FeaturedModelsPagerAdapter_ViewBinding implements Unbinder {
  /**
   * The adapter being filled. It is null after unbind, which triggers the "already cleared" error
   * on a second call.
   */
  private FeaturedModelsPagerAdapter target;

  @UiThread
  public FeaturedModelsPagerAdapter_ViewBinding(FeaturedModelsPagerAdapter target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the page or the
    // view has a different type.
    target.image_layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'image_layout'", RelativeLayout.class);
    target.img_model = Utils.findRequiredViewAsType(source, R.id.img_model, "field 'img_model'", ImageView.class);
    target.tv_transmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tv_transmission'", TextView.class);
    target.tv_engine_power = Utils.findRequiredViewAsType(source, R.id.tv_engine_power, "field 'tv_engine_power'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    target.tvBrandNewPromotion = Utils.findRequiredViewAsType(source, R.id.tv_brand_new_promotion, "field 'tvBrandNewPromotion'", TextView.class);
    target.tvBankingPricing = Utils.findRequiredViewAsType(source, R.id.tv_monthly_pricing, "field 'tvBankingPricing'", TextView.class);
    target.layoutViewMore = Utils.findRequiredViewAsType(source, R.id.layout_view_more, "field 'layoutViewMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedModelsPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_layout = null;
    target.img_model = null;
    target.tv_transmission = null;
    target.tv_engine_power = null;
    target.tv_price = null;
    target.tv_model_name = null;
    target.tvBrandNewPromotion = null;
    target.tvBankingPricing = null;
    target.layoutViewMore = null;
  }
}
