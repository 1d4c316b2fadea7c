/*
 * Connects ImageFullView's three annotated fields to the views with the matching ids, failing at
 * once if any view is missing or has the wrong type. unbind sets those fields back to null and may
 * run only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.HackyViewPager;

public class ImageFullView_ViewBinding implements Unbinder {
  private ImageFullView target;

  @UiThread
  public ImageFullView_ViewBinding(ImageFullView target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFullView_ViewBinding(ImageFullView target, View source) {
    this.target = target;

    target.imagePager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'imagePager'", HackyViewPager.class);
    target.txtPanorama = Utils.findRequiredViewAsType(source, R.id.txt_panorama, "field 'txtPanorama'", AppCompatTextView.class);
    target.btnPanorama = Utils.findRequiredViewAsType(source, R.id.btn_panorama, "field 'btnPanorama'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFullView target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePager = null;
    target.txtPanorama = null;
    target.btnPanorama = null;
  }
}
