/*
 * Looks up each widget of a KeywordSearchFragment layout under a given root view, stores it in the
 * matching fragment field, and attaches click handlers for the lot-number search and cancel views.
 * The constructor does all binding in one pass, and unbind reverses it by nulling the same fields
 * and detaching the two listeners. unbind must therefore run once, after the constructor, when the
 * fragment's views are discarded. The two clickable views are also kept in this object's own
 * fields, because unbind still needs them after the fragment's references are cleared.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class KeywordSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as already cleared.
   */
  private KeywordSearchFragment target;

  /**
   * Kept so unbind can detach the lot-number search listener even after target's field is nulled.
   */
  private View view7f090579;

  /**
   * Kept so unbind can detach the cancel listener even after target's field is nulled.
   */
  private View view7f090515;

  @UiThread
  public KeywordSearchFragment_ViewBinding(final KeywordSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent under source or the view has the wrong type, and the
    // quoted text names the field in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvPopularSearch = Utils.findRequiredViewAsType(source, R.id.rv_popular_search, "field 'rvPopularSearch'", RecyclerView.class);
    target.rvBuildType = Utils.findRequiredViewAsType(source, R.id.rv_build_type, "field 'rvBuildType'", RecyclerView.class);
    target.rlSearchSuggestion = Utils.findRequiredViewAsType(source, R.id.rl_search_suggestion, "field 'rlSearchSuggestion'", RelativeLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
    target.llTopSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_top_suggestion, "field 'llTopSuggestion'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewBrandNew = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewBrandNew, "field 'mRecyclerViewBrandNew'", RecyclerView.class);
    target.ll_search_suggestion = Utils.findRequiredViewAsType(source, R.id.ll_search_suggestion, "field 'll_search_suggestion'", LinearLayout.class);
    // Fetched first as a plain View so the same instance can both be cast into the field and be
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_lot_no_search, "field 'tv_lot_no_search' and method 'searchWithLotNo'");
    target.tv_lot_no_search = Utils.castView(view, R.id.tv_lot_no_search, "field 'tv_lot_no_search'", TextView.class);
    view7f090579 = view;
    // The debouncing listener absorbs rapid repeated taps, so a quick double tap leads to a single
    // searchWithLotNo call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchWithLotNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'clickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f090515 = view;
    // Same debounced wiring as above, here routing taps to clickCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCancel();
      }
    });
    target.tvAdvancedSearch = Utils.findRequiredViewAsType(source, R.id.tv_advanced_search, "field 'tvAdvancedSearch'", TextView.class);
    target.tvSavedSearch = Utils.findRequiredViewAsType(source, R.id.tv_saved_search, "field 'tvSavedSearch'", TextView.class);
    target.tvCompare = Utils.findRequiredViewAsType(source, R.id.tv_compare, "field 'tvCompare'", TextView.class);
    target.llBrandNew = Utils.findRequiredViewAsType(source, R.id.ll_brand_new, "field 'llBrandNew'", LinearLayout.class);
    target.radioUsed = Utils.findRequiredViewAsType(source, R.id.radio_used, "field 'radioUsed'", RadioButton.class);
    target.radioNew = Utils.findRequiredViewAsType(source, R.id.radio_new, "field 'radioNew'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeywordSearchFragment target = this.target;
    // A second call throws rather than passing silently, because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from holding views after its layout is gone.
    target.mToolbar = null;
    target.rvPopularSearch = null;
    target.rvBuildType = null;
    target.rlSearchSuggestion = null;
    target.tvSearch = null;
    target.llTopSuggestion = null;
    target.progressBar = null;
    target.mRecyclerView = null;
    target.mRecyclerViewBrandNew = null;
    target.ll_search_suggestion = null;
    target.tv_lot_no_search = null;
    target.tvCancel = null;
    target.tvAdvancedSearch = null;
    target.tvSavedSearch = null;
    target.tvCompare = null;
    target.llBrandNew = null;
    target.radioUsed = null;
    target.radioNew = null;

    // Each anonymous listener refers to target, so removing it keeps the view from keeping the
    // fragment reachable.
    view7f090579.setOnClickListener(null);
    view7f090579 = null;
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
  }
}
