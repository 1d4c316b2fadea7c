/*
 * Binds the seven views of a saved-search card onto a SaveSearchRecyclerAdapter.ViewHolder: the
 * query and date texts, the card root, the notification switch, the remove area, the tag flow
 * layout and the view area. They are found by id in a source view. unbind nulls them all and may
 * run only once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.daltevel.mmcarsdb.R;

public class SaveSearchRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SaveSearchRecyclerAdapter.ViewHolder target;

  @UiThread
  public SaveSearchRecyclerAdapter$ViewHolder_ViewBinding(SaveSearchRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_query = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tv_query'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", CardView.class);
    target.sw_noti = Utils.findRequiredViewAsType(source, R.id.sw_noti, "field 'sw_noti'", Switch.class);
    target.rl_remove = Utils.findRequiredViewAsType(source, R.id.rl_remove, "field 'rl_remove'", RelativeLayout.class);
    // fl_tag must be a com.nex3z FlowLayout in the layout, since the lookup checks the type and
    // throws on a mismatch.
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'flTag'", FlowLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveSearchRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind hits the null check and throws.
    this.target = null;

    target.tv_query = null;
    target.tv_date = null;
    target.root_view = null;
    target.sw_noti = null;
    target.rl_remove = null;
    target.flTag = null;
    target.rlView = null;
  }
}
