/*
 * Binds the holder's text view from the item view by the spinner_text id and releases it on
 * unbind. A second unbind throws because the target is already null.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SearchableRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchableRecyclerAdapter.ViewHolder target;

    @UiThread
    public SearchableRecyclerAdapter$ViewHolder_ViewBinding(SearchableRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails with an error naming tv_text if the id is missing or the view is not a TextView.
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'tv_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchableRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;
    }
}
