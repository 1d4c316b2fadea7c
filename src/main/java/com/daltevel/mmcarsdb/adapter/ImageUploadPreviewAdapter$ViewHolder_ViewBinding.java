/*
 * Connects the six view fields of an ImageUploadPreviewAdapter.ViewHolder to the views of its row
 * and later drops them again. The constructor looks each view up by id under the source view.
 * unbind clears the fields and may be called only once per binding.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class ImageUploadPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageUploadPreviewAdapter.ViewHolder target;

  @UiThread
  public ImageUploadPreviewAdapter$ViewHolder_ViewBinding(ImageUploadPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_recent_image, "field 'image'", ImageView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUploadPreviewAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.img_close = null;
    target.progressBar = null;
    target.tvName = null;
    target.tvCover = null;
    target.tvUp = null;
  }
}
