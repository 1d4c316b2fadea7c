/*
 * Binds the fragment's view fields for ButterKnife. The constructor looks up each view by id in
 * the inflated layout and assigns it to the matching ImageUploadFragment field; unbind later sets
 * those fields back to null.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ImageUploadFragment_ViewBinding implements Unbinder {
  private ImageUploadFragment target;

  @UiThread
  public ImageUploadFragment_ViewBinding(ImageUploadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so a layout mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'recyclerView'", RecyclerView.class);
    target.flUploadImage = Utils.findRequiredViewAsType(source, R.id.fl_upload_image, "field 'flUploadImage'", FrameLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.rlChooseImage = Utils.findRequiredViewAsType(source, R.id.rl_choose_image, "field 'rlChooseImage'", RelativeLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.flUploadImageDisable = Utils.findRequiredViewAsType(source, R.id.fl_upload_image_disable, "field 'flUploadImageDisable'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUploadFragment target = this.target;
    // The target reference is cleared first so a second unbind is caught as an error. The
    // fragment's fields are then nulled so it no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flUploadImage = null;
    target.tv_desc = null;
    target.rlChooseImage = null;
    target.llCount = null;
    target.tvCount = null;
    target.tvLimit = null;
    target.flUploadImageDisable = null;
  }
}
