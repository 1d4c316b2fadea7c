/*
 * Binds the news detail screen's views to fields on NewsListDetailActivity by looking each one up
 * by resource id, and clears them again on unbind. Construction fills all nine fields at once.
 * unbind may be called only once; afterwards the activity holds no view references and this binder
 * holds no target.
 */
package com.daltevel.mmcarsdb.ui.kotlin;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public final class NewsListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used as the marker for whether bindings are still
   * live.
   */
  private NewsListDetailActivity target;

  @UiThread
  public NewsListDetailActivity_ViewBinding(NewsListDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view anywhere in the activity's
    // layout hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListDetailActivity_ViewBinding(NewsListDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name is used in that error message.
    target.tvTitleNewsDetail = Utils.findRequiredViewAsType(source, R.id.tvTitleNewsDetail, "field 'tvTitleNewsDetail'", AppCompatTextView.class);
    target.tvDateNewsDetail = Utils.findRequiredViewAsType(source, R.id.tvDateNewsDetail, "field 'tvDateNewsDetail'", AppCompatTextView.class);
    target.tvViewCountNewsDetail = Utils.findRequiredViewAsType(source, R.id.tvViewCountNewsDetail, "field 'tvViewCountNewsDetail'", AppCompatTextView.class);
    target.tvDescriptionNewsDetail = Utils.findRequiredViewAsType(source, R.id.tvDescriptionNewsDetail, "field 'tvDescriptionNewsDetail'", AppCompatTextView.class);
    target.rvRelatedNews = Utils.findRequiredViewAsType(source, R.id.rvRelatedNews, "field 'rvRelatedNews'", RecyclerView.class);
    target.pbMainLoading = Utils.findRequiredViewAsType(source, R.id.pb_main_loading, "field 'pbMainLoading'", ProgressBar.class);
    target.layoutNewsDetails = Utils.findRequiredViewAsType(source, R.id.layout_news_details, "field 'layoutNewsDetails'", ConstraintLayout.class);
    target.txtErrorMsg = Utils.findRequiredViewAsType(source, R.id.txt_error_msg, "field 'txtErrorMsg'", AppCompatTextView.class);
    target.btnShareNewsDetail = Utils.findRequiredViewAsType(source, R.id.btnShareNewsDetail, "field 'btnShareNewsDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsListDetailActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binder counts as spent from this point on.
    this.target = null;

    target.tvTitleNewsDetail = null;
    target.tvDateNewsDetail = null;
    target.tvViewCountNewsDetail = null;
    target.tvDescriptionNewsDetail = null;
    target.rvRelatedNews = null;
    target.pbMainLoading = null;
    target.layoutNewsDetails = null;
    target.txtErrorMsg = null;
    target.btnShareNewsDetail = null;
  }
}
