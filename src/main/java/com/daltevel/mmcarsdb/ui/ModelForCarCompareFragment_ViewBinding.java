/*
 * Copies the fragment's rv_model RecyclerView from the inflated layout into its rvModel field at
 * bind time and clears that field again on unbind, so the fragment holds no view reference
 * afterwards.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ModelForCarCompareFragment_ViewBinding implements Unbinder {
  private ModelForCarCompareFragment target;

  @UiThread
  public ModelForCarCompareFragment_ViewBinding(ModelForCarCompareFragment target, View source) {
    this.target = target;

    target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelForCarCompareFragment target = this.target;
    // A second unbind throws, because the first call has already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModel = null;
  }
}
