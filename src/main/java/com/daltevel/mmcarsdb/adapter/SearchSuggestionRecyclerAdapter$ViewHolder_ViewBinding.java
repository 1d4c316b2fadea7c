/*
 * Binds the holder's button from the item view when constructed and clears it on unbind. Unbind
 * must follow the constructor only once, because a second call finds the target already cleared
 * and throws.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class SearchSuggestionRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchSuggestionRecyclerAdapter.ViewHolder target;

    @UiThread
    public SearchSuggestionRecyclerAdapter$ViewHolder_ViewBinding(SearchSuggestionRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup fails with an error naming the field if the layout lacks this id or the view
        // is not a Button.
        target.btnSearchItem = Utils.findRequiredViewAsType(source, R.id.btn_search_item, "field 'btnSearchItem'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSuggestionRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSearchItem = null;
    }
}
