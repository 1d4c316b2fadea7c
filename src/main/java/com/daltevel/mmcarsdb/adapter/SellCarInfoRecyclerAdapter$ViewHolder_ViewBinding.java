/*
 * Connects a SellCarInfoRecyclerAdapter.ViewHolder to the views of its inflated card layout and
 * later releases them. The constructor looks up each view by id in the source view and stores it
 * in the matching holder field. unbind then nulls those fields and the stored target, so each
 * binding can be cleared once.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SellCarInfoRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SellCarInfoRecyclerAdapter.ViewHolder target;

  @UiThread
  public SellCarInfoRecyclerAdapter$ViewHolder_ViewBinding(SellCarInfoRecyclerAdapter.ViewHolder target,
      View source) {
    // The target is kept so that unbind can find the holder whose fields it must clear.
    this.target = target;

    // A view that is missing from the layout or has the wrong type fails here, with a message that
    // names the field.
    target.tvColorLine = Utils.findRequiredViewAsType(source, R.id.tv_color_line, "field 'tvColorLine'", TextView.class);
    target.tvSellType = Utils.findRequiredViewAsType(source, R.id.tv_sell_type, "field 'tvSellType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivSellInfo = Utils.findRequiredViewAsType(source, R.id.iv_sell_info, "field 'ivSellInfo'", ImageView.class);
    target.tvSellInfoText = Utils.findRequiredViewAsType(source, R.id.tv_sell_info_text, "field 'tvSellInfoText'", TextView.class);
    target.ivSellInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_sell_info_icon, "field 'ivSellInfoIcon'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellCarInfoRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvColorLine = null;
    target.tvSellType = null;
    target.tvPrice = null;
    target.ivSellInfo = null;
    target.tvSellInfoText = null;
    target.ivSellInfoIcon = null;
    target.rootView = null;
  }
}
