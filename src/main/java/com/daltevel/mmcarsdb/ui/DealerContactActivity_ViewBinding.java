/*
 * Binds each annotated view of DealerContactActivity by id under a root view, stores it in the
 * matching field, and nulls those fields again on unbind. The one-argument constructor searches
 * the activity's window, so the content layout must already be set when it runs.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealerContactActivity_ViewBinding implements Unbinder {
  private DealerContactActivity target;

  @UiThread
  public DealerContactActivity_ViewBinding(DealerContactActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerContactActivity_ViewBinding(DealerContactActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type, so a layout mismatch fails at bind time.
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.img_drop_down = Utils.findRequiredViewAsType(source, R.id.img_drop_down, "field 'img_drop_down'", ImageView.class);
    target.btn_call_phone = Utils.findRequiredViewAsType(source, R.id.btn_call_phone, "field 'btn_call_phone'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerContactActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_address = null;
    target.txt_email = null;
    target.img_drop_down = null;
    target.btn_call_phone = null;
    target.mToolbar = null;
  }
}
