/*
 * Runs the dashboard actions a seller can take on a listing: confirmation dialogs, navigation to
 * the edit, image, upsell, payment and top-up screens, and server calls that bump, hide, show or
 * mark a listing sold. Each server call follows one pattern: show the shared progress dialog,
 * subscribe on the io scheduler, handle the result on the main thread, then hide the dialog in
 * showSuccessMessage or in the error handler. HTTP errors mostly go through setRetrofitError,
 * which picks a reaction by status code, while network failures show a toast. The methods that
 * start activities for a result cast context to Activity.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.ListingRecyclerAdapter;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.ui.DashboardFragment;
import com.daltevel.mmcarsdb.ui.ImageEditActivity;
import com.daltevel.mmcarsdb.ui.ImageOrderActivity;
import com.daltevel.mmcarsdb.ui.ListingForm;
import com.daltevel.mmcarsdb.ui.LoggedInHomeActivity;
import com.daltevel.mmcarsdb.ui.MainInventoryScreen;
import com.daltevel.mmcarsdb.ui.PremiumPaymentActivity;
import com.daltevel.mmcarsdb.ui.TopUpActivity;
import com.daltevel.mmcarsdb.ui.UpSellingScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class DashboardUtils {
    Context context;
    /**
     * One dialog is shared by every request, so overlapping requests show a single spinner, and
     * the first request to finish hides it for all of them.
     */
    ProgressDialog progressDialog;


    public DashboardUtils(Context context){
        this.context = context;
        // Built once and reused. The message is set here so each show() needs no setup, and
        // touches outside the dialog do not cancel it while a request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.label_loading));
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Confirmation step for the list-row bump; the server call is made only from the positive
     * button.
     */
    private void bumpListing(final Listings.ListingsData listing, final ListingRecyclerAdapter.ViewHolder vh,
                             final TextView currentPosition, int lotcount) {

        // The template receives the listing title and then the lot count as a string, and its HTML
        // markup is rendered by the version-specific call below.
        String prompt = String.format(context.getString(R.string.lbl_bump_list),listing.title, String.valueOf(lotcount));
        Spanned promptResult;
        // HtmlCompat in legacy mode is used from Android N on; older releases take the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            promptResult = HtmlCompat.fromHtml(prompt,HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            promptResult = Html.fromHtml(prompt);
        }
        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage(promptResult)
                .setPositiveButton("Bump", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        makeBump(listing, vh, currentPosition);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void goToDashboard() {
        Intent intent = new Intent(context, LoggedInHomeActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the current back stack and starts the home
        // screen as the new root, so Back cannot return to the listing screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("image","image");
        context.startActivity(intent);
    }

    private void goToPremiumPayment(String slug, DashboardFragment.CarType carType) {
        Intent i = new Intent(context, PremiumPaymentActivity.class);
        i.putExtra("slug",slug);
        // The CarType value is stored under the key is_premium, so receivers must read it with
        // that key.
        i.putExtra("is_premium",carType);
        context.startActivity(i);
    }

    private void goToTopupActivity() {
        context.startActivity(new Intent(context, TopUpActivity.class));
    }

    private void goToUpselling(String slug) {
        Intent intent = new Intent(context, UpSellingScreen.class);
        intent.putExtra("slug",slug);
        // showUpgradeDialog builds an identical intent with the same slug and isFromOption extras.
        intent.putExtra("isFromOption",true);
        context.startActivity(intent);
    }

    private void hideProgressDialog() { progressDialog.dismiss(); }

    private void makeBump(final Listings.ListingsData listing, final ListingRecyclerAdapter.ViewHolder vh,
                          final TextView currentPosition) {
        // The dialog shown here is hidden by showSuccessMessage on success, or at the top of
        // onError on failure.
        showProgressDialog();
        // A fresh composite is created for each request, so disposing it when the request ends
        // affects only this call.
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        // The bump request runs on the io scheduler and its result arrives on the main thread,
        // where views and toasts can be touched.
        DisposableObserver<JsonElement> mMMCarsDBServic = new MMCarsDBService.Implementation()
                .getAuthorized(context).bumpListing(listing.id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {

                            // vh and currentPosition are each optional: the list overload passes
                            // only vh and the detail overload only the TextView, so each update is
                            // skipped when its target is null.
                            if(vh!=null){
                                vh.bumpListingToTop(listing);
                            }
                            if(currentPosition!=null){
                                // A successful bump puts the listing first, so the displayed
                                // position becomes 1.
                                currentPosition.setText("1");
                            }
                        showSuccessMessage(jsonElement);

                        DisposableUtil.destroyDisposable(disposable);

                    }

                    @Override
                    public void onError(Throwable e) {
hideProgressDialog();
try {
    // Only the HTTP branch disposes the composite; an IOException, such as a failed connection,
    // just shows a toast.
    if (e instanceof HttpException) {
        HttpException errorResponse = (HttpException) e;
        setRetrofitError(errorResponse);
        DisposableUtil.destroyDisposable(disposable);
    }
    if (e instanceof IOException) {
        Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
    }
} catch (Exception r){
    FirebaseCrashlytics.getInstance().recordException(r);
    Toast.makeText(context, context.getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
}
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Added after subscribeWith returns; the handlers above destroy this same composite when
        // the request ends.
        disposable.add(mMMCarsDBServic);
    }


    /**
     * Reacts by status code, reading the error body as a ReturnObject. A 401 or 422 shows its
     * message briefly, and a 406 shows it for longer and then opens the top-up screen. Any other
     * code only hides the progress dialog. For example, a 406 whose body carries a message gives a
     * long toast and then TopUpActivity, while a 500 ends with no message at all.
     */
    private void setRetrofitError(HttpException responseBody) {
        hideProgressDialog();
        try {
            if (responseBody.code() != 401 && responseBody.code() != 422) {
                if (responseBody.code() == 406){
                    ReturnObject returnObject = Utils.convertToJava(responseBody.response().errorBody().string());
                    // If the parsed body has no message, the user sees nothing and the top-up
                    // screen does not open.
                    if(returnObject.getMessage()!=null) {
                        Toast.makeText(context, returnObject.getMessage(), Toast.LENGTH_LONG).show();
                        context.startActivity(new Intent(context, TopUpActivity.class));
                    }
                }
            } else {
                ReturnObject returnObject = Utils.convertToJava(responseBody.response().errorBody().string());
                if(returnObject.getMessage()!=null) {
                    Toast.makeText(context, returnObject.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IOException | NullPointerException r) {
            FirebaseCrashlytics.getInstance().recordException(r);
            Toast.makeText(context, context.getString(R.string.label_conn_retry),Toast.LENGTH_SHORT).show();
        }
    }

    private void showProgressDialog() {progressDialog.show(); }

    /**
     * Hides the progress dialog, then reads the response's message field as a string. The response
     * must be a JSON object that carries that field, or this call throws.
     */
    private void showSuccessMessage(JsonElement jsonElement) {
        hideProgressDialog();
        Toast.makeText(context, jsonElement.getAsJsonObject().get("message").getAsString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown when showListing gets any HTTP error. Upgrade opens the upsell screen for the slug,
     * and Cancel returns to the dashboard through goToDashboard, which clears the task.
     */
    private void showalertDialogforHideListing(Context context, final String slug) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Standard car limit reached")
                .setMessage(context.getResources().getString(R.string.lbl_new_car_limit_reached))
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        goToUpselling(slug);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        goToDashboard();
                        dialog.dismiss();
                    }
                })
                .show();

        // Button colours are set after show(), because the dialog's buttons are only available
        // once it has been built and shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.secondary_text));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.orange));
    }

    /**
     * Starts the image editor with request code 1002 and the position under the key id. Because of
     * the cast, context must be an Activity, and that Activity receives the result.
     */
    public void editImage(String slug, int pos) {
        Intent i = new Intent(context, ImageEditActivity.class);
        i.putExtra("slug",slug);
        i.putExtra("id",pos);
        ((Activity)context).startActivityForResult(i, 1002);
    }

    public void editListing(Listings.ListingsData listing) {
        // Editing is blocked until PrefUtils reports the service for this slug as completed; until
        // then only an upload-in-progress toast appears.
        if (PrefUtils.getInstance(context).serviceIsCompleted(listing.slug)){
            Intent i = new Intent(context, ListingForm.class);

            // Listings flagged is_from_algolia pass just the id, as the string lot_num, instead of
            // the full listing object under data.
            if(listing.is_from_algolia){
                i.putExtra("lot_num",String.valueOf(listing.id));
            } else {
                i.putExtra("data",listing);
            }
            ((Activity)context).startActivityForResult(i,1002);
        } else {
            Toast.makeText(context,context.getString(R.string.label_upload_in_progress),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches bump pricing for the app language from the newer API without showing the progress
     * dialog. When the response has data, it writes the whole response as JSON to
     * bump_price_and_other_info.json and sets a preference flag before calling
     * onBumpPriceReceived, so callers can read the cached file from that callback. A response with
     * null data triggers neither callback method.
     */
    public void getBumpPriceAndOtherInfo(BumpPriceCallback callback){
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();

        DisposableObserver<BumpPriceAndOtherInfo> mMMCarsDBServic = MMCarsDBService.Implementation.getNewApi_2023(false,context).getBumpPriceAndOtherInfo(Utils.getLangForAPI(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BumpPriceAndOtherInfo>() {
                    @Override
                    public void onNext(BumpPriceAndOtherInfo bumpPriceInfo) {

                        if (context == null) return;

                        //cache the JSON
                        if(bumpPriceInfo!= null && bumpPriceInfo.getData() != null) {
                            // The entire response object is serialised back to JSON, not just its
                            // data part.
                            String categoriesJSONAPI = new Gson().toJson(bumpPriceInfo);
                            Utils.saveData(context, categoriesJSONAPI, "bump_price_and_other_info.json");

                            PrefUtils.getInstance(context).setStatusAPIBumpPriceAndOtherInfo(true);
                            callback.onBumpPriceReceived();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMessage;
                        // The callback always gets a non-null message: the throwable's own
                        // message, or the default API error string when it has none.
                        if (e.getMessage() != null) {
                            errMessage = e.getMessage();
                            callback.onError(errMessage);
                        } else {
                            errMessage = context.getString(R.string.api_default_err);
                            callback.onError(errMessage);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        disposable.add(mMMCarsDBServic);
    }

    /**
     * Both methods are called on the main thread, because the request is observed on
     * AndroidSchedulers.mainThread().
     */
    public interface BumpPriceCallback {
         void onError(String errMessage);

         void onBumpPriceReceived();
    }

    /**
     * Asks the server to hide the listing with this id. status only decides whether the screen is
     * rebuilt on success, which happens when it is 1 and context is a MainInventoryScreen.
     */
    public void hideListing(final int id,final int status) {
        showProgressDialog();
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        DisposableObserver<JsonElement> mMMCarsDBServic = new MMCarsDBService.Implementation()
                .getAuthorized(context).hideListing(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        try {
                            if (e instanceof HttpException) {
                                HttpException errorResponse = (HttpException) e;
                                setRetrofitError(errorResponse);
                                DisposableUtil.destroyDisposable(disposable);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception r){
                            FirebaseCrashlytics.getInstance().recordException(r);
                            Toast.makeText(context, context.getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        showSuccessMessage(jsonElement);
                        DisposableUtil.destroyDisposable(disposable);
                        // recreate() restarts the activity so that it is built again after the
                        // change.
                        if(status == 1 && context instanceof MainInventoryScreen){
                            ((MainInventoryScreen)context).recreate();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposable.add(mMMCarsDBServic);
    }

    /**
     * Uses ImageEditActivity.ORDER_REQUEST_CODE as the request code and, like editImage, requires
     * context to be an Activity.
     */
    public void orderImage(String slug) {

        Intent i = new Intent(context, ImageOrderActivity.class);
        i.putExtra("slug",slug);
        ((Activity)context).startActivityForResult(i, ImageEditActivity.ORDER_REQUEST_CODE);
    }

    /**
     * Asks the server to make the listing visible again. slug is used only by the upgrade dialog
     * on failure, and status plays the same role as in hideListing.
     */
    public void showListing(final int id, final String slug, final int status) {
        showProgressDialog();
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        DisposableObserver<JsonElement> mMMCarsDBServic = new MMCarsDBService.Implementation()
                .getAuthorized(context).showListing(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement jsonElement) {
                        showSuccessMessage(jsonElement);
                        DisposableUtil.destroyDisposable(disposable);
                        if(status == 1 && context instanceof MainInventoryScreen){
                            ((MainInventoryScreen)context).recreate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        try {
                            // Any HTTP error, whatever its code, is treated as the standard car
                            // limit being reached; the error body is not read.
                            if (e instanceof HttpException) {
                                showalertDialogforHideListing(context, slug);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception r){
                            FirebaseCrashlytics.getInstance().recordException(r);
                            Toast.makeText(context, context.getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposable.add(mMMCarsDBServic);
    }

    /**
     * Opens the upsell screen straight away, with no dialog, building the same intent as
     * goToUpselling.
     */
    public void showUpgradeDialog(String slug) {
        Intent intent = new Intent(context, UpSellingScreen.class);
        intent.putExtra("slug",slug);
        intent.putExtra("isFromOption",true);
        context.startActivity(intent);
    }

    /**
     * Records the mark_as_sold analytics event before the request is sent, so it is logged even if
     * the call later fails.
     */
    public void soldListing(int id, float finalPrice) {

        showProgressDialog();
        MMCDBApp.track_event("sold","mark_as_sold", String.valueOf(id));
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        DisposableObserver<JsonElement> mMMCarsDBServic = new MMCarsDBService.Implementation()
                .getAuthorized(context).markAsSold(id,finalPrice)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        try {
                            if (e instanceof HttpException) {
                                HttpException errorResponse = (HttpException) e;
                                setRetrofitError(errorResponse);
                                DisposableUtil.destroyDisposable(disposable);
                            }
                            if (e instanceof IOException) {
                                Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception r){
                            FirebaseCrashlytics.getInstance().recordException(r);
                            Toast.makeText(context, context.getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        showSuccessMessage(jsonElement);
                        DisposableUtil.destroyDisposable(disposable);
                        // Unlike hide and show, a successful sale always recreates a
                        // MainInventoryScreen context, with no status check.
                        if(context instanceof MainInventoryScreen){
                            ((MainInventoryScreen)context).recreate();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposable.add(mMMCarsDBServic);

    }

    /**
     * The lbl_topup template receives the title, then the bump price, then the top-up id, each as
     * a string. Confirming only opens TopUpActivity; no server call is made here.
     */
    public void topupConfirmDialog(Listings.ListingsData listing, int performerTopupId, int bumpPrice){
        String prompt = String.format(context.getString(R.string.lbl_topup),listing.title, String.valueOf(bumpPrice), String.valueOf(performerTopupId));
        Spanned promptResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            promptResult = HtmlCompat.fromHtml(prompt,HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            promptResult = Html.fromHtml(prompt);
        }
        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage(promptResult)
                .setPositiveButton("Top Up", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        goToTopupActivity();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Only TOP_SPOT and FEATURED_CAR show a dialog, any other CarType does nothing, and a null
     * carType throws on equals. Both dialogs lead to the premium payment screen with the listing
     * slug and the same carType.
     */
    public void upgradeListing(final Listings.ListingsData listing, final DashboardFragment.CarType carType) {
        if(carType.equals(DashboardFragment.CarType.TOP_SPOT)){
            new AlertDialog.Builder(context)
                    .setTitle("Confirmation")
                    .setMessage(String.format(context.getString(R.string.lbl_topspot_listing),listing.title))
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            goToPremiumPayment(listing.slug,carType);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();

        } else if(carType.equals(DashboardFragment.CarType.FEATURED_CAR)){
            new AlertDialog.Builder(context)
                    .setTitle("Confirmation")
                    .setMessage(String.format(context.getString(R.string.lbl_featured_listing),listing.title))
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            goToPremiumPayment(listing.slug,carType);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();

        }

    }
    /**
     * Detail-screen bump: the prompt lists the title, lot count and charge, and confirming calls
     * makeBump with no ViewHolder, so only the given TextView shows the new position.
     */
    public void bumpListing(final Listings.ListingsData listing, TextView currentPositionTextView,
                            int charge,  int lotcount) {
        String prompt = String.format(context.getString(R.string.lbl_bump_details),listing.title, String.valueOf(lotcount), String.valueOf(charge));
        Spanned promptResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            promptResult = HtmlCompat.fromHtml(prompt,HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            promptResult = Html.fromHtml(prompt);
        }

        new AlertDialog.Builder(context)
                .setTitle("Confirmation")
                .setMessage(promptResult)
                .setPositiveButton("BUMP", (dialog, whichButton) -> {
                    makeBump(listing, null, currentPositionTextView);
                }).setNegativeButton("CANCEL", (dialog, whichButton) -> {
            dialog.dismiss();
        }).create().show();
    }

    /**
     * List-row bump: passes no TextView, so on success only the row's ViewHolder is moved to the
     * top.
     */
    public void bumpListing(Listings.ListingsData listingsData, ListingRecyclerAdapter.ViewHolder vh,int lotCount) {
        bumpListing(listingsData,vh,null,lotCount);
    }

}
