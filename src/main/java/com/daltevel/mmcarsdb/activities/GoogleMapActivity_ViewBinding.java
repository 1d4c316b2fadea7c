/*
 * Binds three views of a GoogleMapActivity to its fields by ID and clears them again on unbind.
 * The one-argument constructor searches the window's decor view; unbind may run only once.
 */
package com.daltevel.mmcarsdb.activities;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public final class GoogleMapActivity_ViewBinding implements Unbinder {
    
    private GoogleMapActivity target;

    @UiThread
    public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
        // The decor view holds the whole window, so any ID in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoogleMapActivity_ViewBinding(GoogleMapActivity target, View source) {
        this.target = target;
        
        target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", NestedScrollView.class);
        // No type argument here, so the field gets a plain View without a cast.
        target.vLoadingOverlay = Utils.findRequiredView(source, R.id.vLoadingOverlay, "field 'vLoadingOverlay'");
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GoogleMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind call hit the exception above.
        this.target = null;
        
        // Dropping these references lets the activity stop holding its views.
        target.bottomSheetLayout = null;
        target.vLoadingOverlay = null;
        target.pbLoading = null;
    }
}
