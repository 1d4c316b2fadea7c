/*
 * Assigns BrandnewAuthorizedDealerActivity's single bound field, lvDealerInfo, from the layout by
 * id. It searches the window's decor view unless a root is given, and unbind sets the field back
 * to null.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;

public class BrandnewAuthorizedDealerActivity_ViewBinding implements Unbinder {
    private BrandnewAuthorizedDealerActivity target;

    @UiThread
    public BrandnewAuthorizedDealerActivity_ViewBinding(BrandnewAuthorizedDealerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandnewAuthorizedDealerActivity_ViewBinding(BrandnewAuthorizedDealerActivity target,
            View source) {
        this.target = target;

        target.lvDealerInfo = Utils.findRequiredViewAsType(source, R.id.lv_dealer_info, "field 'lvDealerInfo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandnewAuthorizedDealerActivity target = this.target;
        // Calling unbind twice throws IllegalStateException because target was nulled the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDealerInfo = null;
    }
}
