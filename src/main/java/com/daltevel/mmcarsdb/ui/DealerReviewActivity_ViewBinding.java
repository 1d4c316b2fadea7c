/*
 * Binds the review screen's views into the fields of DealerReviewActivity and clears them again.
 * The constructors look up each view by resource id and store it in the activity's field. unbind()
 * nulls the same seven fields, and it must be called at most once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class DealerReviewActivity_ViewBinding implements Unbinder {
  private DealerReviewActivity target;

  @UiThread
  public DealerReviewActivity_ViewBinding(DealerReviewActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerReviewActivity_ViewBinding(DealerReviewActivity target, View source) {
    // Keeping the target lets unbind() later find the fields to clear.
    this.target = target;

    // Each lookup is a required binding: it fails with an error naming the field if the id is
    // absent from the layout or the view is not of the given class.
    target.rv_rating_list = Utils.findRequiredViewAsType(source, R.id.rv_rating_list, "field 'rv_rating_list'", RecyclerView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.rb_my_rate = Utils.findRequiredViewAsType(source, R.id.rb_my_rate, "field 'rb_my_rate'", RatingBar.class);
    target.tv_reviewer = Utils.findRequiredViewAsType(source, R.id.tv_reviewer, "field 'tv_reviewer'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.error_message_layout = Utils.findRequiredViewAsType(source, R.id.error_message_layout, "field 'error_message_layout'", RelativeLayout.class);
    target.error_message = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'error_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerReviewActivity target = this.target;
    // A second unbind() call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.rv_rating_list = null;
    target.tv_score = null;
    target.rb_my_rate = null;
    target.tv_reviewer = null;
    target.progressBar = null;
    target.error_message_layout = null;
    target.error_message = null;
  }
}
