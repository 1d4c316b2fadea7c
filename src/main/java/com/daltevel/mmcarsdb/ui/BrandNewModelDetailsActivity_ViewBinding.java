/*
 * Finds 22 views in the model details layout and stores each one in a field of
 * BrandNewModelDetailsActivity, checking each view's type as it goes. unbind sets all of those
 * fields to null. No click listeners are attached here, so any handling of these views must be set
 * up by the activity itself.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.daltevel.mmcarsdb.R;

import me.relex.circleindicator.CircleIndicator;

public class BrandNewModelDetailsActivity_ViewBinding implements Unbinder {
    private BrandNewModelDetailsActivity target;

    @UiThread
    public BrandNewModelDetailsActivity_ViewBinding(BrandNewModelDetailsActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandNewModelDetailsActivity_ViewBinding(BrandNewModelDetailsActivity target, View source) {
        // Each lookup below stops with an exception if the id is missing from the layout or the
        // view has a different type, so every one of these ids must exist in the layout with a
        // matching type.
        this.target = target;

        // The error text names the field, so a missing or wrongly typed view points directly to
        // the field it was meant for.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The image pager and the circle indicator are separate views; pairing the indicator with
        // the pager is left to the activity.
        target.vpg_images = Utils.findRequiredViewAsType(source, R.id.vpg_images, "field 'vpg_images'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.ll_available_styles = Utils.findRequiredViewAsType(source, R.id.ll_available_styles, "field 'll_available_styles'", LinearLayout.class);
        target.vpg_available_styles = Utils.findRequiredViewAsType(source, R.id.vpg_available_styles, "field 'vpg_available_styles'", ViewPager.class);
        target.ll_attribute_item_section = Utils.findRequiredViewAsType(source, R.id.ll_attribute_item_section, "field 'll_attribute_item_section'", LinearLayout.class);
        target.btn_full_specification = Utils.findRequiredViewAsType(source, R.id.btn_full_specification, "field 'btn_full_specification'", Button.class);
        target.llAvailableColor = Utils.findRequiredViewAsType(source, R.id.ll_available_color, "field 'llAvailableColor'", LinearLayout.class);
        target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
        target.btnCompare = Utils.findRequiredViewAsType(source, R.id.btn_compare, "field 'btnCompare'", Button.class);
        // The specification list is bound as an expandable list view, so the activity has to
        // supply an expandable adapter for it.
        target.elv_attribute = Utils.findRequiredViewAsType(source, R.id.elv_attribute, "field 'elv_attribute'", ExpandableListView.class);
        target.flColor = Utils.findRequiredViewAsType(source, R.id.fl_color, "field 'flColor'", FlowLayout.class);
        target.btnViewDealer = Utils.findRequiredViewAsType(source, R.id.btn_view_dealer, "field 'btnViewDealer'", Button.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvStartingPrice = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field 'tvStartingPrice'", TextView.class);
        // Bound as a RecyclerView despite the list-view style name, so it needs a RecyclerView
        // adapter and layout manager.
        target.lvPromo = Utils.findRequiredViewAsType(source, R.id.lv_promo, "field 'lvPromo'", RecyclerView.class);
        target.llHotDealer = Utils.findRequiredViewAsType(source, R.id.ll_hot_dealer, "field 'llHotDealer'", LinearLayout.class);
        target.tvBankPricing = Utils.findRequiredViewAsType(source,R.id.tv_bank_pricing,"field 'tvBankPricing'",TextView.class);
        target.ivInfo = Utils.findRequiredViewAsType(source,R.id.iv_info,"field 'ivInfo'",ImageView.class);
        target.btnFinancing = Utils.findRequiredViewAsType(source,R.id.btn_financing,"field 'btnFinancing'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local reference before clearing this.target, so the fields can still be cleared
        // after the binding lets go of the activity.
        BrandNewModelDetailsActivity target = this.target;
        // A second unbind call fails here, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the 22 fields bound above is set back to null here, so the activity stops
        // holding on to views after unbind.
        target.rootLayout = null;
        target.img_cover = null;
        target.tv_name = null;
        target.vpg_images = null;
        target.circleIndicator = null;
        target.ll_available_styles = null;
        target.vpg_available_styles = null;
        target.ll_attribute_item_section = null;
        target.btn_full_specification = null;
        target.llAvailableColor = null;
        target.btnCall = null;
        target.btnCompare = null;
        target.elv_attribute = null;
         target.flColor= null;
        target.btnViewDealer = null;

        target.tvDescription = null;
        target.tvStartingPrice = null;
        target.lvPromo = null;
        target.llHotDealer = null;
        target.tvBankPricing = null;
        target.ivInfo = null;
        target.btnFinancing = null;
    }
}
