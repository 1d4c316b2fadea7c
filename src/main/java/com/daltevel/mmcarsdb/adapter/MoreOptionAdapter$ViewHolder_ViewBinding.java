/*
 * Butter Knife binder for MoreOptionAdapter.ViewHolder: ButterKnife.bind constructs it with the
 * holder and its row view, it fills the holder's six view fields from that view, and unbind clears
 * them again.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class MoreOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreOptionAdapter.ViewHolder target;

  @UiThread
  public MoreOptionAdapter$ViewHolder_ViewBinding(MoreOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description if the id is absent from the
    // layout or the view is not of the given class, so a layout change fails here at bind time.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.txtNotiCount = Utils.findRequiredViewAsType(source, R.id.txt_noti_count, "field 'txtNotiCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOptionAdapter.ViewHolder target = this.target;
    // The holder is cleared from this binder before its fields, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.tvName = null;
    target.divider = null;
    target.rlRoot = null;
    target.ivArrow = null;
    target.txtNotiCount = null;
  }
}
