/*
 * Binds the six views of a SearchableSelectActivity by id into its fields, searching the window's
 * decor view when no source view is given, and nulls them all on unbind.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SearchableSelectActivity_ViewBinding implements Unbinder {
  private SearchableSelectActivity target;

  @UiThread
  public SearchableSelectActivity_ViewBinding(SearchableSelectActivity target) {
    // The decor view contains these ids only after setContentView has run, so this constructor
    // must come after the layout is set, as in onCreate where bind follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchableSelectActivity_ViewBinding(SearchableSelectActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, so every one of
    // these ids must exist in the layout.
    target.ed_keywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'ed_keywords'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
    target.ll_side_index = Utils.findRequiredViewAsType(source, R.id.ll_side_index, "field 'll_side_index'", LinearLayout.class);
    target.ll_side_index_container = Utils.findRequiredViewAsType(source, R.id.ll_side_index_container, "field 'll_side_index_container'", LinearLayout.class);
    target.tv_large_display = Utils.findRequiredViewAsType(source, R.id.tv_large_display, "field 'tv_large_display'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchableSelectActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_keywords = null;
    target.img_clear = null;
    target.recyclerView = null;
    target.ll_side_index = null;
    target.ll_side_index_container = null;
    target.tv_large_display = null;
  }
}
