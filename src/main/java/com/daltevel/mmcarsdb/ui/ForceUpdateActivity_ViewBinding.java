/*
 * Links ForceUpdateActivity's toolbar field to its layout and routes clicks on the two buttons to
 * openPlayStore and directDownload. The button views are saved here so unbind can detach their
 * listeners. unbind also clears the toolbar field and can run only once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

@SuppressWarnings("ALL")
public class ForceUpdateActivity_ViewBinding implements Unbinder {
  private ForceUpdateActivity target;

  private View btnPlayStoreView;
  private View btnDirectDownloadView;

  @UiThread
  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForceUpdateActivity_ViewBinding(ForceUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This button has no field in the activity and is looked up only to attach its click handler,
    // so this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_play_store, "method 'openPlayStore'");
    btnPlayStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_direct_download, "method 'directDownload'");
    btnDirectDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.directDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForceUpdateActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    btnPlayStoreView.setOnClickListener(null);
    btnPlayStoreView = null;
    btnDirectDownloadView.setOnClickListener(null);
    btnDirectDownloadView = null;
  }
}
