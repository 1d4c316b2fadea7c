/*
 * Ties a ViewHolder of AlgoliaBrandNewRecyclerAdapter to its row view. The constructor fills the
 * holder's text field from the row, and unbind later clears it, so the two run in that order, once
 * each.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class AlgoliaBrandNewRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AlgoliaBrandNewRecyclerAdapter.ViewHolder target;

    @UiThread
    public AlgoliaBrandNewRecyclerAdapter$ViewHolder_ViewBinding(AlgoliaBrandNewRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Looks the view up by id, and fails if it is missing or is not a TextView.
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'tv_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlgoliaBrandNewRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;
    }
}
