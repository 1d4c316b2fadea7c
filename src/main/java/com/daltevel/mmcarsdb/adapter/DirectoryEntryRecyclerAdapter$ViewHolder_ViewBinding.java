/*
 * Attaches the four views of a directory list row to a DirectoryEntryRecyclerAdapter.ViewHolder
 * and detaches them again. The constructor looks up each view by id in the inflated row and stores
 * it in the holder's field. unbind nulls those fields and the stored holder, so it can run only
 * once per binding.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DirectoryEntryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null once unbind has run, and that is how a second
   * unbind is detected.
   */
  private DirectoryEntryRecyclerAdapter.ViewHolder target;

  @UiThread
  public DirectoryEntryRecyclerAdapter$ViewHolder_ViewBinding(
      DirectoryEntryRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'address'", TextView.class);
    target.touch_view = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touch_view'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectoryEntryRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone = null;
    target.address = null;
    target.touch_view = null;
  }
}
