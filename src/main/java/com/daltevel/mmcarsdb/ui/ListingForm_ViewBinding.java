/*
 * Wires the ListingForm screen's views and button handlers by resource id, and tears them down
 * again. The constructor looks up each required view in the source view and stores it on the
 * target's fields. It also attaches debounced click listeners that call clickOnNextButton and
 * clickOnPreviousButton. unbind nulls those fields and detaches the listeners, and it may run only
 * once.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;

public class ListingForm_ViewBinding implements Unbinder {
  private ListingForm target;

  private View btnNextView;

  private View btnPreView;

  @UiThread
  public ListingForm_ViewBinding(ListingForm target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListingForm_ViewBinding(final ListingForm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickOnNextButton'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    // The raw view is kept so that unbind can remove its listener after the target field has been
    // cleared.
    btnNextView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not advance the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnNextButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btn_pre' and method 'clickOnPreviousButton'");
    target.btn_pre = Utils.castView(view, R.id.btn_pre, "field 'btn_pre'", Button.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnPreviousButton();
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListingForm target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.btn_next = null;
    target.btn_pre = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.viewPager = null;

    // Detaching the listeners stops them from keeping the old target reachable through their
    // captured reference.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
  }
}
