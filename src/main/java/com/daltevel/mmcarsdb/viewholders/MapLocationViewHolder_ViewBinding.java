/*
 * Binds the four text views of a charger location row to MapLocationViewHolder's fields, and
 * clears them again on unbind. The constructor looks up each view by id under source and casts it
 * to AppCompatTextView. unbind nulls the fields and may run only once.
 */
package com.daltevel.mmcarsdb.viewholders;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public final class MapLocationViewHolder_ViewBinding implements Unbinder {
  private MapLocationViewHolder target;

  @UiThread
  public MapLocationViewHolder_ViewBinding(MapLocationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type. The quoted field name appears in that error.
    target.mChargerName = Utils.findRequiredViewAsType(source, R.id.tvChargerName, "field 'mChargerName'", AppCompatTextView.class);
    target.mChargerAddress = Utils.findRequiredViewAsType(source, R.id.tvChargerLocation, "field 'mChargerAddress'", AppCompatTextView.class);
    target.mChargerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvChargerPhoneNumber, "field 'mChargerPhoneNumber'", AppCompatTextView.class);
    target.mChargerDistance = Utils.findRequiredViewAsType(source, R.id.tvChargerDistanceRange, "field 'mChargerDistance'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MapLocationViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChargerName = null;
    target.mChargerAddress = null;
    target.mChargerPhoneNumber = null;
    target.mChargerDistance = null;
  }
}
