/*
 * Backs the "more" menu list: each Option in the list becomes one row showing its icon, label,
 * optional divider, arrow and a notification badge. A tap reads the row's position from the root
 * view's tag and switches on that Option's index string to swap a fragment into main_container,
 * start an activity, toggle the app language, log out through MoreOptionPresenter, or open an
 * external app. The adapter is itself the presenter's MoreOptionView, so logout results come back
 * to getLogout or getLogoutError. The badge count and status come from preferences into static
 * fields that an EventBus subscriber later updates.
 */
package com.daltevel.mmcarsdb.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.activities.GoogleMapActivity;
import com.daltevel.mmcarsdb.events.NotificationDataEvent;
import com.daltevel.mmcarsdb.handler.LocationPermissionHandler;
import com.daltevel.mmcarsdb.models.Option;
import com.daltevel.mmcarsdb.mvp.presenters.MoreOptionPresenter;
import com.daltevel.mmcarsdb.mvp.views.MoreOptionView;
import com.daltevel.mmcarsdb.ui.AboutFragment;
import com.daltevel.mmcarsdb.ui.DashboardFragment;
import com.daltevel.mmcarsdb.ui.LoginOptionsFragment;
import com.daltevel.mmcarsdb.ui.MyWalletActivity;
import com.daltevel.mmcarsdb.ui.NotificationActivity;
import com.daltevel.mmcarsdb.ui.ProfileFragment;
import com.daltevel.mmcarsdb.ui.PublicHomeActivity;
import com.daltevel.mmcarsdb.ui.SavedCarsActivity;
import com.daltevel.mmcarsdb.ui.UtilitiesFragment;
import com.daltevel.mmcarsdb.util.FbUtils;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MoreOptionView {

    int position;
    /**
     * Options in display order; a row's adapter position indexes this list directly, both when
     * binding and when handling a click.
     */
    ArrayList<Option> al;
    /**
     * Used as a FragmentActivity for fragment navigation and as an Activity in changeLanguage, so
     * it must be an activity context that is both.
     */
    Context ctx;
    MoreOptionPresenter moreOptionPresenter;
    /**
     * Replaced by a new dialog on each logout; the presenter callbacks dismiss whichever dialog is
     * current.
     */
    ProgressDialog dialog;
    LocationPermissionHandler locationPermissionHandler;

    /**
     * The presenter is created with this adapter as its view and started before preferences are
     * read, so logout results can reach getLogout and getLogoutError.
     */
    public MoreOptionAdapter(ArrayList<Option> al, Context ctx, LocationPermissionHandler locationPermissionHandler){
        this.al=al;
        this.ctx=ctx;
        this.locationPermissionHandler = locationPermissionHandler;
        dialog = new ProgressDialog(ctx);
        moreOptionPresenter = new MoreOptionPresenter(this,this.ctx);
        moreOptionPresenter.onCreate();
        getPreferenceData();

        // EventBus rejects registering the same subscriber twice, so the check keeps registration
        // to once per instance.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_more_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder)holder;

            // The tag carries the position to onClick; it is rewritten on every bind because the
            // holder may now show another row.
            viewHolder.rlRoot.setTag(position);
            viewHolder.ivMore.setImageResource(this.al.get(position).icon);
            viewHolder.tvName.setText(this.al.get(position).label);

            // Holders are recycled, so each view below is set in both states.
            if(this.al.get(position).dividerEnable){
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
            if(this.al.get(position).index == "language"){
                viewHolder.ivArrow.setVisibility(View.GONE);
            } else {
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
            }

            // The badge shows only on the notification entry while the stored status flag is true,
            // and it shows the cached count text.
            if(notiStatus&&this.al.get(position).index.equals("notification")){
                viewHolder.txtNotiCount.setVisibility(View.VISIBLE);
                viewHolder.txtNotiCount.setText(String.valueOf(notiCount));
            } else {
                viewHolder.txtNotiCount.setVisibility(View.GONE);
            }

            // Enlarge the icon of this entry and shift its label left to match, once per holder;
            // a holder enlarged for it is put back for any other entry.
            int grow = (this.al.get(position).index.equals("search_properties") ? 10 : 0) - viewHolder.grown;
            // Example: a fresh holder (grown 0) bound to search_properties gets grow 10, so the
            // icon gains 10 px each way and the label margin drops by 10; rebinding it to another
            // entry gives grow -10 and undoes both; rebinding to search_properties again gives 0
            // and changes nothing.
            if (grow != 0) {
                viewHolder.grown += grow;
                ViewGroup.LayoutParams layoutParams = viewHolder.ivMore.getLayoutParams();
                layoutParams.width += grow;
                layoutParams.height += grow;
                viewHolder.ivMore.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) viewHolder.tvName.getLayoutParams();
                // The margin moves opposite to the size change, by the same amount, so it is
                // restored together with the icon.
                layoutParams2.setMargins((layoutParams2.leftMargin - grow), layoutParams2.topMargin, layoutParams2.rightMargin, layoutParams2.bottomMargin);
                viewHolder.tvName.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.al.size();
    }

    /**
     * Static, so every adapter instance reads and writes the same values; the constructor and the
     * event subscriber overwrite them.
     */
    static String notiCount;
    static Boolean notiStatus;

    /**
     * Reloads the badge count and status from preferences; rows already bound keep their old badge
     * until they are rebound.
     */
    public void getPreferenceData(){
        notiCount = PrefUtils.getInstance(ctx).getNotiCount();
        notiStatus = PrefUtils.getInstance(ctx).getNotiStatus();
    }

    /**
     * Runs on the main thread; it updates only the count, not the status, and does not notify the
     * adapter, so the new number appears on the next bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NotificationEvent(NotificationDataEvent.NotiCountEvent event){
        // Concatenation with "" turns whatever callNotiApi returns into its string form.
        notiCount = "" + event.callNotiApi();
    }

    /**
     * Non-static so that clicks can reach the adapter's list, context and navigation methods.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.divider)
        TextView divider;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.txt_noti_count)
        TextView txtNotiCount;
        /** Pixels this holder's icon is enlarged by for the search_properties entry. */
        int grown;

        public ViewHolder(View view) {
            super(view);
            // Binding fills the @BindView fields, so it must come before rlRoot is used on the
            // next line.
            ButterKnife.bind(this, view);

            // The whole row root is the click target, and it carries the position tag.
            rlRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in the last bind, not from the holder's adapter
            // position.
            int position = Integer.parseInt(v.getTag().toString());
            // An index that matches no case leaves the tap without effect.
            switch (al.get(position).index) {
                case "dashboard":
                    goToDashboardFragment();
                    break;
                case "profile":
                    goToProfileFragment();
                    break;
                case "saved_car":
                    goToSavedCarsFragment();
                    break;
                case "notification":
                    goToNotificationFragment();
                    break;
                case "language":
                    changeLanguage();
                    break;
                case "follow_us":
                    goToFbPage();
                    break;
                case "help":
                    goToFbMessenger();
                    break;
                case "about":
                    goToAboutFragment();
                    break;
                case "logout":
                    goToLogoutFragment();
                    break;
                case "login":
                    goToLoginOptionFragment();
                    break;
                case "wallet":
                    goToWalletFragment();
                    break;
                case "ev_charger_locations":
                    // Location access and what follows it are left to the handler supplied by the
                    // adapter's creator.
                    locationPermissionHandler.checkLocationPermission();
                    break;
                case "search_properties":
                    goToiMyanmarHouseApp();
                    break;
                case "utilities":
                    goToUtilitiesFragment();
                    break;
            }
        }
    }

    private void goToNotificationFragment() {
        // Each fragment helper replaces the content of main_container and adds the transaction to
        // the back stack, so Back returns to this menu.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, NotificationActivity.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToAboutFragment() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, AboutFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToProfileFragment() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, ProfileFragment.newInstance(true));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToFbPageUnderLollipop() {
        Utils.openWebLink(ctx,"https://www.facebook.com/examplepage/");
    }

    /**
     * The dialog stays up until the presenter answers through getLogout or getLogoutError, which
     * both dismiss it.
     */
    private void goToLogoutFragment() {
        dialog = new ProgressDialog(ctx);
        dialog.setMessage("Logging Out");
        dialog.show();
        moreOptionPresenter.getLogout();
    }

    private void goToWalletFragment() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, MyWalletActivity.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToLoginOptionFragment() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, LoginOptionsFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToDashboardFragment() {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, DashboardFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void goToSavedCarsFragment() {
        // Saved cars open as a separate activity instead of replacing the container.
        Intent intent = new Intent(ctx, SavedCarsActivity.class);
        ctx.startActivity(intent);
    }

    private void goToUtilitiesFragment(){
        FragmentTransaction fragmentTransaction = ((FragmentActivity) ctx).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_container, UtilitiesFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Toggles the stored language: "mm" becomes "en", any other value becomes "mm". Example:
     * stored "en" saves "mm", and for a logged-in user the presenter is sent "my". The current
     * activity is then finished and the home activity started so the screens reload in the new
     * language.
     */
    private void changeLanguage() {
        PrefUtils prefUtils = PrefUtils.getInstance(ctx);
        String lang = "mm";
        if (prefUtils.getUserLangSetting().equals("mm")) {
            lang = "en";
        }
        prefUtils.saveUserLangSetting(lang);
        // Only a logged-in user's locale is sent to the presenter; the local setting is saved
        // either way.
        if (isUserLoggedIn()) {
            //convert language code for the user locale request
            if (lang.equals("mm"))
                lang = "my";
            moreOptionPresenter.setUserLocale(lang);
        }
        // Finish Current Activity
        ((Activity)ctx).finish();
        // Go to Home Activity with New Language
        ctx.startActivity(new Intent(ctx,PublicHomeActivity.class));
    }

    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void goToFbPage() {
        //Requires an active VPN connection
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService (Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when no network of that type exists, which the next check
        // treats the same as disconnected.
        NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (netInfo == null || !netInfo.isConnectedOrConnecting())
        {
            Utils.showToastError(ctx, ctx.getString(R.string.open_facebook_error_msg), true, 2);
        } else {
            try {
                Uri uri = Uri.parse("fb://page/123456789012345");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which selects the web
                // fallback below.
                likeIng.setPackage("com.facebook.katana");
                ctx.startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                Utils.showToastError(ctx, ctx.getString(R.string.msg_no_fb), true, 2);
                Uri uri = Uri.parse("https://www.facebook.com/examplepage/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(likeIng);
            }
        }
    }

    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void goToFbMessenger() {
        //Requires an active VPN connection
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (netInfo == null || !netInfo.isConnectedOrConnecting())
        {
            Utils.showToastError(ctx, ctx.getString(R.string.open_facebook_error_msg), true, 2);
        } else {
            try {
                Uri uri = Uri.parse("https://www.messenger.com/t/123456789012345");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.facebook.orca");
                ctx.startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                Utils.showToastError(ctx, ctx.getString(R.string.msg_no_messenger), true, 2);
                Uri uri = Uri.parse("https://www.messenger.com/t/123456789012345");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                ctx.startActivity(likeIng);
            }
        }
    }

    private void goToFbMessengerUnderLollipop() {
        Intent viewIntent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://www.messenger.com/t/123456789012345"));
        ctx.startActivity(viewIntent);
    }

    protected boolean isUserLoggedIn(){
        return PrefUtils.getInstance(ctx).isLoggedIn();
    }

    @Override
    public void getLogout(JsonElement jsonElement) {
        // Order on success: log out of the social login, dismiss the dialog, clear the stored user
        // data, then start the home activity.
        FbUtils.logOut();
        dialog.dismiss();
        PrefUtils.getInstance(ctx).resetUserInformation();
        ctx.startActivity(new Intent(ctx,PublicHomeActivity.class));
    }

    @Override
    public void getLogoutError(String message) {
        // On failure the dialog is closed and nothing else changes; the stored user data stays as
        // it was.
        dialog.dismiss();
    }

    /**
     * Go to Google Map Activity
     */
    private void goToGoogleMapActivity() {
        Intent intent = new GoogleMapActivity().newIntent(ctx);
        ctx.startActivity(intent);
    }

    /**
     * Shows a spinner, then after 200 ms opens a fixed activity of an external property app with a
     * deep-link address. If that app is absent it opens the Play Store listing, falling back to
     * the web store page; without the Play Store it tries the alternate app store and then the
     * app's website.
     */
    private void goToiMyanmarHouseApp() {
        final ProgressDialog progressBar = new ProgressDialog(ctx);
        progressBar.setMessage("Loading...");
        // Not cancelable, so the user cannot close the spinner during the delay; the delayed task
        // closes it.
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();

        // The Handler uses the looper of the calling thread, the main thread for a click, so the
        // delayed task runs there.
        new Handler().postDelayed(() -> {
            // The check skips dismissing a dialog that is no longer showing by the time the delay
            // ends.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }

            try {
                Intent i = new Intent();
                String uriPath = "carsdbapplink://menu";
                i.setData(Uri.parse(uriPath));

                // Naming an explicit component makes startActivity throw ActivityNotFoundException
                // when that app is not installed, which starts the fallback chain.
                i.setClassName("com.imyanmarhouse.imyanmarhouse", "com.imyanmarhouse.imyanmarhouse.ui.AdsActivity");
                ctx.startActivity(i);
            } catch (ActivityNotFoundException anfe) {
                if (isPlayStoreInstalled()) {
                    // Play Store is available
                    // Go to Play Store
                    try {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" +
                                        "com.imyanmarhouse.imyanmarhouse")));
                    } catch (ActivityNotFoundException anfe2) {
                        // Reached when nothing handles the market scheme; the web store address
                        // opens in a browser.
                        ctx.startActivity((new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" +
                                        "com.imyanmarhouse.imyanmarhouse"))));
                    }
                } else {
                    if (isHuaweiAppGalleryInstalled()) {
                        // Go to AppGallery
                        try {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://appgallery.huawei.com/#/app/C000000000")));
                        } catch (ActivityNotFoundException anfe3) {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.property-app.example/mobile-app")));
                        }
                    } else {
                        ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.property-app.example/mobile-app")));
                    }
                }
            }
        }, 200L);
    }

    private boolean isPlayStoreInstalled() {
        // Scans every installed package and returns true at the first that has either store
        // package name; with no match it returns false.
        List<PackageInfo> packList = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo p = packList.get(i);
            switch (p.packageName)
            {
                case "com.google.market":
                case "com.android.vending":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    private boolean isHuaweiAppGalleryInstalled() {
        // The same scan as isPlayStoreInstalled, matching the single package name of the alternate
        // app store.
        List<PackageInfo> packList = ctx.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packList.size(); i++) {
            PackageInfo p = packList.get(i);
            switch (p.packageName)
            {
                case "com.huawei.appmarket":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
