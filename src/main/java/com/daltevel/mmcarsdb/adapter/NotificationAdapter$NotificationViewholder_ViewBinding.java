/*
 * Finds the five views of a notification row by id inside the given root and stores them in the
 * holder's fields, and unbind later sets them all to null. A missing id or a view of another type
 * makes the constructor throw, and this binding must finish before onBindViewHolder touches the
 * fields.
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

public class NotificationAdapter$NotificationViewholder_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationViewholder target;

  @UiThread
  public NotificationAdapter$NotificationViewholder_ViewBinding(NotificationAdapter.NotificationViewholder target,
      View source) {
    this.target = target;

    target.notiBody = Utils.findRequiredViewAsType(source, R.id.txt_noti_body, "field 'notiBody'", TextView.class);
    target.notiHour = Utils.findRequiredViewAsType(source, R.id.txt_noti_hour, "field 'notiHour'", TextView.class);
    target.llLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llLinearLayout'", LinearLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.imgForeground = Utils.findRequiredViewAsType(source, R.id.img_foreground, "field 'imgForeground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.NotificationViewholder target = this.target;
    // target is cleared before the fields, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notiBody = null;
    target.notiHour = null;
    target.llLinearLayout = null;
    target.imgBackground = null;
    target.imgForeground = null;
  }
}
