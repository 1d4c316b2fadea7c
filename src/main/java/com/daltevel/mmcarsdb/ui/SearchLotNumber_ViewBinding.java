/*
 * Finds the lot-number EditText and the search Button in the fragment's view and assigns them to
 * lot_num and btn_search; unbind nulls both fields and refuses a second call.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SearchLotNumber_ViewBinding implements Unbinder {
  private SearchLotNumber target;

  @UiThread
  public SearchLotNumber_ViewBinding(SearchLotNumber target, View source) {
    this.target = target;

    target.lot_num = Utils.findRequiredViewAsType(source, R.id.txt_lot_no, "field 'lot_num'", EditText.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.search_lot_btn, "field 'btn_search'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLotNumber target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lot_num = null;
    target.btn_search = null;
  }
}
