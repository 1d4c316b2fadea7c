/*
 * Fills the model card ViewHolder's eight view fields from the item view by id, and nulls them all
 * on unbind. Each lookup is required, so a missing id or a view of the wrong class makes the
 * constructor throw with the field name in the message. Binding happens once per holder, and
 * unbinding is allowed once.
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

public class BrandNewModelsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandNewModelsRecyclerAdapter.ViewHolder target;

  @UiThread
  public BrandNewModelsRecyclerAdapter$ViewHolder_ViewBinding(
      BrandNewModelsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The card lookup comes first because the holder attaches its click listener to this view as
    // soon as binding returns.
    target.cv_touch_view = Utils.findRequiredViewAsType(source, R.id.cv_touch_view, "field 'cv_touch_view'", CardView.class);
    target.img_model = Utils.findRequiredViewAsType(source, R.id.img_model, "field 'img_model'", ImageView.class);
    target.tv_transmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tv_transmission'", TextView.class);
    target.tv_engine_power = Utils.findRequiredViewAsType(source, R.id.tv_engine_power, "field 'tv_engine_power'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_model_name = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tv_model_name'", TextView.class);
    target.tvBrandNewPromotion = Utils.findRequiredViewAsType(source, R.id.tv_brand_new_promotion, "field 'tvBrandNewPromotion'", TextView.class);
    // The last two fields use camel-case names, unlike the others; the messages quote each name
    // exactly as the holder declares it.
    target.tvMonthlyPricing = Utils.findRequiredViewAsType(source, R.id.tv_monthly_pricing, "field 'tvMonthlyPricing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandNewModelsRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the binding stops holding the holder.
    this.target = null;

    // Each field is nulled so the holder stops referencing views from the detached layout.
    target.cv_touch_view = null;
    target.img_model = null;
    target.tv_transmission = null;
    target.tv_engine_power = null;
    target.tv_price = null;
    target.tv_model_name = null;
    target.tvBrandNewPromotion = null;
    target.tvMonthlyPricing = null;
  }
}
