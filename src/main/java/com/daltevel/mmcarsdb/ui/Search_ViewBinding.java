/*
 * Connects a Search screen to its layout. Each required view is looked up by id, cast to its
 * expected type and written into the matching field of the target, and the more-filter text view
 * also gets a click listener that calls clickOnMoreFilter. unbind nulls every field it set,
 * detaches that listener, and throws if it is called a second time.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class Search_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private Search target;

  /**
   * Kept apart from target.tvMoreFilter because unbind nulls that field first and still needs the
   * view afterwards to remove the listener.
   */
  private View tvMoreFilterView;

  @UiThread
  public Search_ViewBinding(final Search target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so that one reference can be cast into the field and also
    // receive the click listener; the description names both uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_more_filter, "field 'tvMoreFilter' and method 'clickOnMoreFilter'");
    target.tvMoreFilter = Utils.castView(view, R.id.tv_more_filter, "field 'tvMoreFilter'", TextView.class);
    tvMoreFilterView = view;
    // The debouncing listener drops clicks that come before the previous one has settled, so a
    // quick double tap calls clickOnMoreFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can reach it, which keeps the Search instance
        // reachable until unbind removes the listener.
        target.clickOnMoreFilter();
      }
    });
    // Every remaining view is required: findRequiredViewAsType fails if the id is missing from
    // source or the view is not of the given class.
    target.llMoreFilter = Utils.findRequiredViewAsType(source, R.id.ll_more_filter, "field 'llMoreFilter'", LinearLayout.class);
    target.tv_manufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tv_manufacturer'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    // The year, price and mileage bounds are AppCompatEditText, unlike the TextView selectors
    // around them, so the target's fields must be declared with a compatible type.
    target.tv_min_year = Utils.findRequiredViewAsType(source, R.id.tv_min_year, "field 'tv_min_year'", AppCompatEditText.class);
    target.tv_max_year = Utils.findRequiredViewAsType(source, R.id.tv_max_year, "field 'tv_max_year'", AppCompatEditText.class);
    target.tv_build_type = Utils.findRequiredViewAsType(source, R.id.tv_build_type, "field 'tv_build_type'", TextView.class);
    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", AppCompatEditText.class);
    target.tv_max_price = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tv_max_price'", AppCompatEditText.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_color = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tv_color'", TextView.class);
    target.tv_seller_type = Utils.findRequiredViewAsType(source, R.id.tv_seller_type, "field 'tv_seller_type'", TextView.class);
    target.tv_licence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'tv_licence'", TextView.class);
    target.tv_transmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tv_transmission'", TextView.class);
    target.tv_plate_division = Utils.findRequiredViewAsType(source, R.id.tv_plate_division, "field 'tv_plate_division'", TextView.class);
    target.tv_plate_color = Utils.findRequiredViewAsType(source, R.id.tv_plate_color, "field 'tv_plate_color'", TextView.class);
    target.tv_min_mileage = Utils.findRequiredViewAsType(source, R.id.tv_min_mileage, "field 'tv_min_mileage'", AppCompatEditText.class);
    target.tv_max_mileage = Utils.findRequiredViewAsType(source, R.id.tv_max_mileage, "field 'tv_max_mileage'", AppCompatEditText.class);
    target.tv_fuel_type = Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tv_fuel_type'", TextView.class);
    target.tv_steering_position = Utils.findRequiredViewAsType(source, R.id.tv_steering_position, "field 'tv_steering_position'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.tvTrustedSeller = Utils.findRequiredViewAsType(source, R.id.tv_trusted_seller, "field 'tvTrustedSeller'", TextView.class);
    // btn_search is bound to the id search_listing, so a rename on either side has to be changed
    // here too.
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.search_listing, "field 'btn_search'", Button.class);
    target.swFinancing = Utils.findRequiredViewAsType(source, R.id.sw_financing, "field 'swFinancing'", Switch.class);
    target.cvHeader = Utils.findRequiredViewAsType(source, R.id.cv_header, "field 'cvHeader'", CardView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Search target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreFilter = null;
    target.llMoreFilter = null;
    target.tv_manufacturer = null;
    target.tv_model = null;
    target.tv_min_year = null;
    target.tv_max_year = null;
    target.tv_build_type = null;
    target.tv_min_price = null;
    target.tv_max_price = null;
    target.tv_location = null;
    target.tv_color = null;
    target.tv_seller_type = null;
    target.tv_licence = null;
    target.tv_transmission = null;
    target.tv_plate_division = null;
    target.tv_plate_color = null;
    target.tv_min_mileage = null;
    target.tv_max_mileage = null;
    target.tv_fuel_type = null;
    target.tv_steering_position = null;
    target.tvCarType = null;
    target.tvCondition = null;
    target.tvTrustedSeller = null;
    target.btn_search = null;
    target.swFinancing = null;
    target.cvHeader = null;
    target.ivClose = null;
    target.tvClear = null;

    // Removing the listener breaks the path from the view back to target through the anonymous
    // click listener.
    tvMoreFilterView.setOnClickListener(null);
    tvMoreFilterView = null;
  }
}
