/*
 * Binds the four views of a ModelCompareRecyclerAdapter.ViewHolder by id from its row view and
 * releases them again in unbind. Each lookup throws if its id is absent or its view is not the
 * named type, so a row layout missing one of them fails while the holder is built rather than at
 * first use.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ModelCompareRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModelCompareRecyclerAdapter.ViewHolder target;

  @UiThread
  public ModelCompareRecyclerAdapter$ViewHolder_ViewBinding(ModelCompareRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelCompareRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the holder's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModelName = null;
    target.tvMinPrice = null;
    target.ivPreview = null;
    target.llContainer = null;
  }
}
