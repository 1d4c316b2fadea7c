/*
 * Connects ImageOrderActivity's four view fields to views in a layout. The constructors look up
 * each view by id under a root view and assign it to the activity, and unbind sets the same fields
 * back to null.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.daltevel.mmcarsdb.R;

public class ImageOrderActivity_ViewBinding implements Unbinder {
  private ImageOrderActivity target;

  @UiThread
  public ImageOrderActivity_ViewBinding(ImageOrderActivity target) {
    // Uses the activity window's decor view as the root, so any view in the whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageOrderActivity_ViewBinding(ImageOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.imageRecycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'imageRecycler'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.order_button, "field 'orderButton'", Button.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageOrderActivity target = this.target;
    // Binding can be cleared only once; target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRecycler = null;
    target.fab = null;
    target.orderButton = null;
    target.rootLayout = null;
  }
}
