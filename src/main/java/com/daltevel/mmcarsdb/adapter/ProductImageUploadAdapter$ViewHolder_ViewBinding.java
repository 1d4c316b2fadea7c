/*
 * Attaches a ProductImageUploadAdapter.ViewHolder to its preview layout: the constructor finds the
 * image and the close button by id as ImageViews and stores them in the holder, and unbind clears
 * both fields and the holder reference.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ProductImageUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductImageUploadAdapter.ViewHolder target;

  @UiThread
  public ProductImageUploadAdapter$ViewHolder_ViewBinding(ProductImageUploadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_recent_image, "field 'image'", ImageView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageUploadAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.img_close = null;
  }
}
