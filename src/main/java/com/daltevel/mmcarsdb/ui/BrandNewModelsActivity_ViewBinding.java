/*
 * Connects BrandNewModelsActivity's view fields to its layout. The constructors look up each id
 * under the given root view, by default the window's decor view, and assign the typed view to the
 * matching field; unbind clears them. Utils.findRequiredViewAsType is given a description of each
 * field, used in its error when a view is missing or of the wrong type.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandNewModelsActivity_ViewBinding implements Unbinder {
    private BrandNewModelsActivity target;

    @UiThread
    public BrandNewModelsActivity_ViewBinding(BrandNewModelsActivity target) {
        // The decor view holds the whole window's hierarchy, so every id set by setContentView can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandNewModelsActivity_ViewBinding(BrandNewModelsActivity target, View source) {
        // Kept so unbind knows which activity to clear; setting it to null later marks the binding
        // as used up.
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listing_recycler, "field 'recyclerView'", RecyclerView.class);
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_available_cars = Utils.findRequiredViewAsType(source, R.id.tv_available_cars, "field 'tv_available_cars'", TextView.class);
        target.ll_authorized_dealers_section = Utils.findRequiredViewAsType(source, R.id.ll_authorized_dealers_section, "field 'll_authorized_dealers_section'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandNewModelsActivity target = this.target;
        // A second unbind fails with IllegalStateException instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references means the activity no longer holds its views after
        // unbinding.
        target.rootLayout = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.img_cover = null;
        target.img_logo = null;
        target.tv_name = null;
        target.tv_available_cars = null;
        target.ll_authorized_dealers_section = null;
    }
}
