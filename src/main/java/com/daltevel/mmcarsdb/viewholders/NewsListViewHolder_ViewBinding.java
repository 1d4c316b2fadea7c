/*
 * Binds a news row's title, description, time, cover image and details button to
 * NewsListViewHolder's fields, and unbind releases them. Each view is looked up by id under the
 * source view and cast to the AppCompat type given.
 */
package com.daltevel.mmcarsdb.viewholders;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public final class NewsListViewHolder_ViewBinding implements Unbinder {
  private NewsListViewHolder target;

  @UiThread
  public NewsListViewHolder_ViewBinding(NewsListViewHolder target, View source) {
    this.target = target;

    // A lookup throws if its id is absent under source or the view is of another class, and the
    // message names the field.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'mNewsTitle'", AppCompatTextView.class);
    target.mNewsDescription = Utils.findRequiredViewAsType(source, R.id.tvNewsDescription, "field 'mNewsDescription'", AppCompatTextView.class);
    target.mNewsCreatedTime = Utils.findRequiredViewAsType(source, R.id.tvCreatedTime, "field 'mNewsCreatedTime'", AppCompatTextView.class);
    target.mNewsCover = Utils.findRequiredViewAsType(source, R.id.ivNewsCover, "field 'mNewsCover'", AppCompatImageView.class);
    target.btnNewsDetails = Utils.findRequiredViewAsType(source, R.id.btn_news_details, "field 'btnNewsDetails'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    NewsListViewHolder target = this.target;
    // Clearing target first makes unbind single-use, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mNewsDescription = null;
    target.mNewsCreatedTime = null;
    target.mNewsCover = null;
    target.btnNewsDetails = null;
  }
}
