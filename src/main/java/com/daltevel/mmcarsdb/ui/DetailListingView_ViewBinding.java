/*
 * Connects a DetailListingView to the widgets of its screen. The constructor finds each widget by
 * resource id under a source view, casts it to the declared type and stores it in a field of the
 * target. It also attaches click handlers to the lot-number button and the read-more text. unbind
 * undoes this by nulling those fields and detaching both handlers. Construct once, after the
 * target's content is in place, then call unbind at most once, because a second call throws. The
 * two view fields let unbind reach the clicked widgets without a new lookup.
 */
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;

/**
 * A non-null target field is what marks this binding as live; unbind uses it both to reach the
 * target and to detect a repeated call.
 */
public class DetailListingView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so null here means unbind has
   * already run.
   */
  private DetailListingView target;

  /**
   * Keeps the lot-number widget that got a click listener, so unbind can remove that listener
   * later; nothing else reads it.
   */
  private View view7f090578;

  /**
   * Plays the same role as view7f090578, for the read-more widget whose clicks call
   * showDetailSpec.
   */
  private View view7f0905ac;

  /**
   * Searches the target's whole window decor view, so the target's content must already be
   * attached. Otherwise the first required lookup, tv_desc, fails with an IllegalStateException.
   */
  @UiThread
  public DetailListingView_ViewBinding(DetailListingView target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any source view that contains the layout, so a caller can pass a narrower root
   * than the decor view. Lookups run top to bottom, and a missing or wrongly typed widget throws
   * at that point. Fields assigned before the failure stay set, and the later ones are left
   * untouched.
   */
  @UiThread
  public DetailListingView_ViewBinding(final DetailListingView target, View source) {
    // Stored so unbind can reach the same target later; the two listeners below capture the final
    // parameter, not this field.
    this.target = target;

    // Scratch variable for the two widgets that need both a field and a click listener, so the
    // listener goes on the exact instance that was found.
    View view;
    // The quoted description is used only in the exception message on failure. For example, it
    // names field 'tv_desc' if R.id.tv_desc is absent from source or is not a TextView.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_licence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'tv_licence'", TextView.class);
    // Uses the untyped lookup because this widget also gets a click listener. The description
    // names both the field and the handler, so a failure message points at either.
    view = Utils.findRequiredView(source, R.id.tv_lot_no, "field 'tv_lot_no' and method 'onClickLotNumToCopy'");
    // castView throws an IllegalStateException if the widget found at this id is not a Button.
    target.tv_lot_no = Utils.castView(view, R.id.tv_lot_no, "field 'tv_lot_no'", Button.class);
    view7f090578 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls onClickLotNumToCopy once. It captures target, so the widget keeps the
    // target reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLotNumToCopy();
      }
    });
    target.tv_modified_date = Utils.findRequiredViewAsType(source, R.id.tv_modified_date, "field 'tv_modified_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The target's fields must be visible within this package, since they are assigned directly
    // from here.
    target.btn_phone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btn_phone'", Button.class);
    target.llCallSeller = Utils.findRequiredViewAsType(source, R.id.ll_call_seller, "field 'llCallSeller'", LinearLayout.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    // The layout id (scrollView1) differs from the field name, and the description names the
    // field, so a failure message mentions scrollView, not the id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView'", ScrollView.class);
    // The widget at rootLayout must be a FrameLayout or a subclass, or the cast inside the lookup
    // throws.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
    target.tvSoldDate = Utils.findRequiredViewAsType(source, R.id.tv_sold_date, "field 'tvSoldDate'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.tv_premium_tag = Utils.findRequiredViewAsType(source, R.id.tv_premium_tag, "field 'tv_premium_tag'", TextView.class);
    target.bumpLayout = Utils.findRequiredViewAsType(source, R.id.bump_layout, "field 'bumpLayout'", LinearLayout.class);
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tvCurrentPosition'", TextView.class);
    target.tvExpiredDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpiredDate'", TextView.class);
    target.ll_chart_layout = Utils.findRequiredViewAsType(source, R.id.ll_chart_layout, "field 'll_chart_layout'", LinearLayout.class);
    target.ll_simailar = Utils.findRequiredViewAsType(source, R.id.ll_simailar, "field 'll_simailar'", LinearLayout.class);
    target.vpg_similar_models = Utils.findRequiredViewAsType(source, R.id.vpg_similar_models, "field 'vpg_similar_models'", ViewPager.class);
    // The widget here must be a NonSwipeableViewPager or a subclass; a plain ViewPager at this id
    // fails the cast. The id is none_swipe_pager while the field is non_swipe_pager.
    target.non_swipe_pager = Utils.findRequiredViewAsType(source, R.id.none_swipe_pager, "field 'non_swipe_pager'", NonSwipeableViewPager.class);
    target.rl_notification = Utils.findRequiredViewAsType(source, R.id.rl_notification, "field 'rl_notification'", RelativeLayout.class);
    // The field names and ids differ here and on the next line (img_close, tv_upgrade), so
    // searching the layout by field name will not find these widgets.
    target.img_close_noti = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close_noti'", ImageView.class);
    target.tv_noti_upgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tv_noti_upgrade'", TextView.class);
    target.tv_promotion_message = Utils.findRequiredViewAsType(source, R.id.tv_promotion_message, "field 'tv_promotion_message'", TextView.class);
    target.llViewReport = Utils.findRequiredViewAsType(source, R.id.ll_view_report, "field 'llViewReport'", LinearLayout.class);
    // Bound as a RecyclerView, so the layout must use that class or a subclass at rv_image_pager.
    target.rvImagePager = Utils.findRequiredViewAsType(source, R.id.rv_image_pager, "field 'rvImagePager'", RecyclerView.class);
    // Follows the same steps as the lot-number button: an untyped lookup, a typed cast, a stored
    // reference, then a listener that calls showDetailSpec.
    view = Utils.findRequiredView(source, R.id.tv_read_more, "field 'tvReadMore' and method 'showDetailSpec'");
    target.tvReadMore = Utils.castView(view, R.id.tv_read_more, "field 'tvReadMore'", TextView.class);
    view7f0905ac = view;
    // Debounced like the lot-number listener, and it also captures the target parameter, which is
    // why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailSpec();
      }
    });
    target.llDetailSpec = Utils.findRequiredViewAsType(source, R.id.ll_detail_spec, "field 'llDetailSpec'", LinearLayout.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Needs a RatingBar at rb_dealer_rating; any other widget class there makes the constructor
    // throw.
    target.rbDealerRating = Utils.findRequiredViewAsType(source, R.id.rb_dealer_rating, "field 'rbDealerRating'", RatingBar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.llDealer = Utils.findRequiredViewAsType(source, R.id.ll_dealer, "field 'llDealer'", LinearLayout.class);
    target.btnBMFDetail = Utils.findRequiredViewAsType(source, R.id.btn_bmf_detail, "field 'btnBMFDetail'", Button.class);
    target.tvMilage = Utils.findRequiredViewAsType(source, R.id.tv_milage, "field 'tvMilage'", TextView.class);
    target.tvEnginePower = Utils.findRequiredViewAsType(source, R.id.tv_engine_power, "field 'tvEnginePower'", TextView.class);
    target.tvTransmission = Utils.findRequiredViewAsType(source, R.id.tv_transmission, "field 'tvTransmission'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvFuelType = Utils.findRequiredViewAsType(source, R.id.tv_fuel_type, "field 'tvFuelType'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvPlateNo = Utils.findRequiredViewAsType(source, R.id.tv_plate_no, "field 'tvPlateNo'", TextView.class);
    target.tvPlateColor = Utils.findRequiredViewAsType(source, R.id.tv_plate_color, "field 'tvPlateColor'", TextView.class);
    target.tvTrim = Utils.findRequiredViewAsType(source, R.id.tv_trim, "field 'tvTrim'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvSteeringPosition = Utils.findRequiredViewAsType(source, R.id.tv_steering_position, "field 'tvSteeringPosition'", TextView.class);
    target.tvNumOwner = Utils.findRequiredViewAsType(source, R.id.tv_num_owner, "field 'tvNumOwner'", TextView.class);
    target.tvBuildType = Utils.findRequiredViewAsType(source, R.id.tv_build_type, "field 'tvBuildType'", TextView.class);
    target.tvExchangeable = Utils.findRequiredViewAsType(source, R.id.tv_exchangeable, "field 'tvExchangeable'", TextView.class);
    target.btnInspectionDetail = Utils.findRequiredViewAsType(source, R.id.btn_inspection_detail, "field 'btnInspectionDetail'", Button.class);
    target.llBmf = Utils.findRequiredViewAsType(source, R.id.ll_bmf, "field 'llBmf'", LinearLayout.class);
    target.rlDealer = Utils.findRequiredViewAsType(source, R.id.rl_dealer, "field 'rlDealer'", RelativeLayout.class);
    target.tvReadFullDescription = Utils.findRequiredViewAsType(source, R.id.tv_read_full_description, "field 'tvReadFullDescription'", TextView.class);
    target.tvFullDesc = Utils.findRequiredViewAsType(source, R.id.tv_full_desc, "field 'tvFullDesc'", TextView.class);
    target.llInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'llInsurance'", LinearLayout.class);
    target.carTitle = Utils.findRequiredViewAsType(source, R.id.car_title, "field 'carTitle'", TextView.class);
    target.errorMessageLayout = Utils.findRequiredViewAsType(source, R.id.error_message_layout, "field 'errorMessageLayout'", RelativeLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    // The layout id is spelled rl_detal while the field is rlDetail, so changing the id means
    // changing this line as well.
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detal, "field 'rlDetail'", RelativeLayout.class);
    // Despite the ll prefix in its name, this field is bound as a RelativeLayout, so the widget at
    // ll_inventory_footer must be one.
    target.llInventoryFooter = Utils.findRequiredViewAsType(source, R.id.ll_inventory_footer, "field 'llInventoryFooter'", RelativeLayout.class);
    target.tvSeparator = Utils.findRequiredViewAsType(source, R.id.tv_separator, "field 'tvSeparator'", TextView.class);
    target.rlBump = Utils.findRequiredViewAsType(source, R.id.rl_bump, "field 'rlBump'", RelativeLayout.class);
    target.rlBumpOption = Utils.findRequiredViewAsType(source, R.id.rl_bump_option, "field 'rlBumpOption'", RelativeLayout.class);
    target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rlUpgrade'", RelativeLayout.class);
    target.rlUpgradeOption = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_option, "field 'rlUpgradeOption'", RelativeLayout.class);
    target.rlShowListing = Utils.findRequiredViewAsType(source, R.id.rl_show_listing, "field 'rlShowListing'", RelativeLayout.class);
    target.rlUpgradeInventory = Utils.findRequiredViewAsType(source, R.id.rl_upgrade_inventory, "field 'rlUpgradeInventory'", RelativeLayout.class);
    target.llBumpOption = Utils.findRequiredViewAsType(source, R.id.ll_bump_option, "field 'llBumpOption'", LinearLayout.class);
    target.llUpgradeOption = Utils.findRequiredViewAsType(source, R.id.ll_upgrade_option, "field 'llUpgradeOption'", LinearLayout.class);
    target.llCallSavedAction = Utils.findRequiredViewAsType(source, R.id.ll_call_saved_action, "field 'llCallSavedAction'", LinearLayout.class);
    target.rlSold = Utils.findRequiredViewAsType(source, R.id.rl_sold, "field 'rlSold'", RelativeLayout.class);
    target.tvSoldLicense = Utils.findRequiredViewAsType(source, R.id.tv_sold_license, "field 'tvSoldLicense'", TextView.class);
    target.tvListingPrice = Utils.findRequiredViewAsType(source, R.id.tv_listing_price, "field 'tvListingPrice'", TextView.class);
    target.tvSoldPrice = Utils.findRequiredViewAsType(source, R.id.tv_sold_price, "field 'tvSoldPrice'", TextView.class);
    target.tvTrimChip = Utils.findRequiredViewAsType(source, R.id.tv_trim_chip, "field 'tvTrimChip'", TextView.class);
    target.tvInspectionChip = Utils.findRequiredViewAsType(source, R.id.tv_inspection_chip, "field 'tvInspectionChip'", TextView.class);
    target.tvConditionChip = Utils.findRequiredViewAsType(source, R.id.tv_condition_chip, "field 'tvConditionChip'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.llCarCheck = Utils.findRequiredViewAsType(source, R.id.ll_car_check, "field 'llCarCheck'", LinearLayout.class);
    target.tvInspectionPercent = Utils.findRequiredViewAsType(source, R.id.tv_inspection_percent, "field 'tvInspectionPercent'", TextView.class);
    // Progress bars and their text labels are separate fields bound to separate widgets, so
    // setting one leaves the other unchanged.
    target.pbInspectionPercent = Utils.findRequiredViewAsType(source, R.id.pb_inspection_percent, "field 'pbInspectionPercent'", ProgressBar.class);
    target.pbEnginePercent = Utils.findRequiredViewAsType(source, R.id.pb_engine_percent, "field 'pbEnginePercent'", ProgressBar.class);
    target.pbExteriorPercent = Utils.findRequiredViewAsType(source, R.id.pb_exterior_percent, "field 'pbExteriorPercent'", ProgressBar.class);
    target.pbFramePercent = Utils.findRequiredViewAsType(source, R.id.pb_frame_percent, "field 'pbFramePercent'", ProgressBar.class);
    target.pbInteriorPercent = Utils.findRequiredViewAsType(source, R.id.pb_interior_percent, "field 'pbInteriorPercent'", ProgressBar.class);
    target.tvEnginePercent = Utils.findRequiredViewAsType(source, R.id.tv_engine_percent, "field 'tvEnginePercent'", TextView.class);
    target.tvInteriorPercent = Utils.findRequiredViewAsType(source, R.id.tv_interior_percent, "field 'tvInteriorPercent'", TextView.class);
    target.tvExteriorPercent = Utils.findRequiredViewAsType(source, R.id.tv_exterior_percent, "field 'tvExteriorPercent'", TextView.class);
    target.tvFramePercent = Utils.findRequiredViewAsType(source, R.id.tv_frame_percent, "field 'tvFramePercent'", TextView.class);
    target.tvCarCheckReport = Utils.findRequiredViewAsType(source, R.id.tv_car_check_report, "field 'tvCarCheckReport'", TextView.class);
    target.tvCertifiedBy = Utils.findRequiredViewAsType(source, R.id.tv_certified_by, "field 'tvCertifiedBy'", TextView.class);
    target.tvInspectorDesc = Utils.findRequiredViewAsType(source, R.id.tv_inspector_desc, "field 'tvInspectorDesc'", TextView.class);
    // The Ck-prefixed fields from here on come in pairs, a TextView then a ProgressBar, one pair
    // per category.
    target.tvCkOverallPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckoverall_percent, "field 'tvCkOverallPercent'", TextView.class);
    target.pbCkOverallPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckoverall_percent, "field 'pbCkOverallPercent'", ProgressBar.class);
    target.tvCkbodyFramePercent = Utils.findRequiredViewAsType(source, R.id.tv_ckbody_frame_percent, "field 'tvCkbodyFramePercent'", TextView.class);
    target.pbCkbodyFramePercent = Utils.findRequiredViewAsType(source, R.id.pb_ckbody_frame_percent, "field 'pbCkbodyFramePercent'", ProgressBar.class);
    target.tvCkEnginePercent = Utils.findRequiredViewAsType(source, R.id.tv_ckengine_percent, "field 'tvCkEnginePercent'", TextView.class);
    target.pbCkEnginePercent = Utils.findRequiredViewAsType(source, R.id.pb_ckengine_percent, "field 'pbCkEnginePercent'", ProgressBar.class);
    target.tvCkBrakesPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckbrakes_percent, "field 'tvCkBrakesPercent'", TextView.class);
    target.pbCkBrakesPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckbrakes_percent, "field 'pbCkBrakesPercent'", ProgressBar.class);
    target.tvCkInteriorPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckinterior_percent, "field 'tvCkInteriorPercent'", TextView.class);
    target.pbCkInteriorPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckinterior_percent, "field 'pbCkInteriorPercent'", ProgressBar.class);
    target.tvCkSteeringPercent = Utils.findRequiredViewAsType(source, R.id.tv_cksteering_percent, "field 'tvCkSteeringPercent'", TextView.class);
    target.pbCkSteeringPercent = Utils.findRequiredViewAsType(source, R.id.pb_cksteering_percent, "field 'pbCkSteeringPercent'", ProgressBar.class);
    target.tvCkACPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckac_percent, "field 'tvCkACPercent'", TextView.class);
    target.pbCkACPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckac_percent, "field 'pbCkACPercent'", ProgressBar.class);
    target.tvCkElectricalPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckelectrical_percent, "field 'tvCkElectricalPercent'", TextView.class);
    target.pbCkElectricalPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckelectrical_percent, "field 'pbCkElectricalPercent'", ProgressBar.class);
    target.tvCkExteriorPercent = Utils.findRequiredViewAsType(source, R.id.tv_ckexterior_percent, "field 'tvCkExteriorPercent'", TextView.class);
    target.pbCkExteriorPercent = Utils.findRequiredViewAsType(source, R.id.pb_ckexterior_percent, "field 'pbCkExteriorPercent'", ProgressBar.class);
    target.llCkScore = Utils.findRequiredViewAsType(source, R.id.ll_ck_score, "field 'llCkScore'", LinearLayout.class);
    // This is the last lookup, so if it fails, every field above it is already assigned on the
    // target.
    target.tvCkReport = Utils.findRequiredViewAsType(source, R.id.tv_ck_report, "field 'tvCkReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // object.
    DetailListingView target = this.target;
    // The first call left this.target null, so a repeated unbind fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in the order the constructor assigned them. Afterwards the target must not
    // use these widgets, since each access would see null.
    target.tv_desc = null;
    target.tv_licence = null;
    target.tv_lot_no = null;
    target.tv_modified_date = null;
    target.tv_price = null;
    target.btn_phone = null;
    target.llCallSeller = null;
    target.ivPhone = null;
    target.scrollView = null;
    target.rootLayout = null;
    target.tvSoldDate = null;
    target.tvReport = null;
    target.rlReport = null;
    target.tv_premium_tag = null;
    target.bumpLayout = null;
    target.tvCurrentPosition = null;
    target.tvExpiredDate = null;
    target.ll_chart_layout = null;
    target.ll_simailar = null;
    target.vpg_similar_models = null;
    target.non_swipe_pager = null;
    target.rl_notification = null;
    target.img_close_noti = null;
    target.tv_noti_upgrade = null;
    target.tv_promotion_message = null;
    target.llViewReport = null;
    target.rvImagePager = null;
    target.tvReadMore = null;
    target.llDetailSpec = null;
    target.tvInsurance = null;
    target.tvUserName = null;
    target.rbDealerRating = null;
    target.tvAddress = null;
    target.imgUser = null;
    target.llDealer = null;
    target.btnBMFDetail = null;
    target.tvMilage = null;
    target.tvEnginePower = null;
    target.tvTransmission = null;
    target.tvColor = null;
    target.tvFuelType = null;
    target.tvYear = null;
    target.tvPlateNo = null;
    target.tvPlateColor = null;
    target.tvTrim = null;
    target.tvVin = null;
    target.tvSteeringPosition = null;
    target.tvNumOwner = null;
    target.tvBuildType = null;
    target.tvExchangeable = null;
    target.btnInspectionDetail = null;
    target.llBmf = null;
    target.rlDealer = null;
    target.tvReadFullDescription = null;
    target.tvFullDesc = null;
    target.llInsurance = null;
    target.carTitle = null;
    target.errorMessageLayout = null;
    target.errorMessage = null;
    target.rlDetail = null;
    target.llInventoryFooter = null;
    target.tvSeparator = null;
    target.rlBump = null;
    target.rlBumpOption = null;
    target.rlUpgrade = null;
    target.rlUpgradeOption = null;
    target.rlShowListing = null;
    target.rlUpgradeInventory = null;
    target.llBumpOption = null;
    target.llUpgradeOption = null;
    target.llCallSavedAction = null;
    target.rlSold = null;
    target.tvSoldLicense = null;
    target.tvListingPrice = null;
    target.tvSoldPrice = null;
    target.tvTrimChip = null;
    target.tvInspectionChip = null;
    target.tvConditionChip = null;
    target.ivVerified = null;
    target.llLocation = null;
    target.tvUserAddress = null;
    target.llCarCheck = null;
    target.tvInspectionPercent = null;
    target.pbInspectionPercent = null;
    target.pbEnginePercent = null;
    target.pbExteriorPercent = null;
    target.pbFramePercent = null;
    target.pbInteriorPercent = null;
    target.tvEnginePercent = null;
    target.tvInteriorPercent = null;
    target.tvExteriorPercent = null;
    target.tvFramePercent = null;
    target.tvCarCheckReport = null;
    target.tvCertifiedBy = null;
    target.tvInspectorDesc = null;
    target.tvCkOverallPercent = null;
    target.pbCkOverallPercent = null;
    target.tvCkbodyFramePercent = null;
    target.pbCkbodyFramePercent = null;
    target.tvCkEnginePercent = null;
    target.pbCkEnginePercent = null;
    target.tvCkBrakesPercent = null;
    target.pbCkBrakesPercent = null;
    target.tvCkInteriorPercent = null;
    target.pbCkInteriorPercent = null;
    target.tvCkSteeringPercent = null;
    target.pbCkSteeringPercent = null;
    target.tvCkACPercent = null;
    target.pbCkACPercent = null;
    target.tvCkElectricalPercent = null;
    target.pbCkElectricalPercent = null;
    target.tvCkExteriorPercent = null;
    target.pbCkExteriorPercent = null;
    target.llCkScore = null;
    target.tvCkReport = null;

    // The listeners captured the target parameter directly. Without removing them, the widgets
    // would still call onClickLotNumToCopy or showDetailSpec on an unbound target.
    view7f090578.setOnClickListener(null);
    // Dropped after its listener is removed, so this binding no longer reaches the widget.
    view7f090578 = null;
    // Same order for the read-more widget: detach its listener first, then drop the stored
    // reference.
    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
  }
}
