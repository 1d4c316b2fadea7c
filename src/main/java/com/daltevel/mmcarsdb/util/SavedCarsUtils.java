/*
 * Caches the logged-in user's saved car ids from the server and lets screens add or remove a car.
 * It tints an icon red for saved and white for not saved. Construction starts an asynchronous
 * load, and until that succeeds isSavedCarsLoaded is false and the toggles only show a toast. Each
 * successful add or remove triggers a fresh load, which replaces savedCarsIds. When a menu item
 * was given, the load can also tint it for the car id passed to the constructor. Logged-out
 * callers of a toggle get a toast and are sent to the login screen.
 */
package com.daltevel.mmcarsdb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.ui.LoginOptionActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SavedCarsUtils {
    Context context;
    MenuItem menuItem;
    /**
     * Null until the first successful load. Each reload replaces the whole array; it is never
     * edited in place.
     */
    int[] savedCarsIds;
    /**
     * Set true on a successful load and back to false when any load fails, so a failed reload also
     * hides an earlier good list.
     */
    boolean isSavedCarsLoaded = false;
    /**
     * The car whose saved state the menu icon reflects. With the one-argument constructor it stays
     * 0 and menuItem stays null.
     */
    private int id;

    public SavedCarsUtils(Context context){
        this.context = context;
        loadSavedCarsIds();
    }

    public SavedCarsUtils(Context context, MenuItem menuItem, int id){
        this.context = context;
        this.menuItem = menuItem;
        this.id = id;
        loadSavedCarsIds();
    }

    private void loadSavedCarsIds(){
        // Nothing is requested for logged-out users, so isSavedCarsLoaded stays false; the toggles
        // check login first anyway.
        if(PrefUtils.getInstance(context).isLoggedIn()) {
            final CompositeDisposable disposable = DisposableUtil.createDisposable();
            Utils.permitThreadPolicy();
            new MMCarsDBService.Implementation();
            // Requests the "ids" form of the saved-cars list. The response is read as an object
            // whose "data" array holds integer car ids.
            disposable.add(
                    MMCarsDBService.Implementation.getAuthorized(context).checkSavedCars("ids")
                            .subscribeWith(new DisposableObserver<JsonElement>() {
                                @Override
                                public void onComplete() {}

                                @Override
                                public void onError(Throwable t) {
                                    isSavedCarsLoaded = false;
                                    DisposableUtil.destroyDisposable(disposable);
                                }

                                @Override
                                public void onNext(JsonElement jsonElement) {
                                    isSavedCarsLoaded = true;
                                    JsonArray array = jsonElement.getAsJsonObject()
                                            .getAsJsonArray("data");
                                    // Example: a response with "data":[12,40] yields savedCarsIds
                                    // {12, 40}, and isSavedCarsListing(id) is then checked against
                                    // it.
                                    savedCarsIds = new int[array.size()];
                                    for (int i = 0; i < array.size(); i++) {
                                        savedCarsIds[i] = array.get(i).getAsInt();
                                    }
                                    // Only ever tints red here. If the car is not in the list, the
                                    // menu icon keeps whatever tint it already had.
                                    if (isSavedCarsListing(id)) {
                                        if (menuItem != null) {
                                            int functionality_color_id = R.color.red;
                                            int color = ContextCompat.getColor(context,
                                                    functionality_color_id);
                                            // set menu icon color
                                            menuItem.getIcon()
                                                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                        }
                                    }
                                    DisposableUtil.destroyDisposable(disposable);
                                }
                            })
            );
        }
    }

    public boolean isSavedCarsListing(int carId){
        // The && short-circuits, so Utils.contains is never called while the array may still be
        // null before the first successful load.
        return isSavedCarsLoaded && Utils.contains(savedCarsIds, carId);
    }

    /**
     * Sends the opposite of the car's cached saved state: saved cars are removed, all others
     * added. The cache can lag until the reload that follows a previous toggle has finished.
     */
    public void toggleSavedCars(int carId, ImageView itemSaveCarIcon){
        if(PrefUtils.getInstance(context).isLoggedIn()) {
            if(isSavedCarsLoaded) {
                if (isSavedCarsListing(carId)) {
                    removeFromSavedCars(carId, itemSaveCarIcon);
                } else {
                    addToSavedCars(carId, itemSaveCarIcon);
                }
            }else{
                Toast.makeText(context,
                        context.getText(R.string.label_savedcar_not_loaded),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context,
                    context.getText(R.string.label_need_login),
                    Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(context, LoginOptionActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
    }

    /**
     * The icon is tinted before the server answers. On error the tint is reverted.
     */
    private void addToSavedCars(int carId, final ImageView itemSaveCarIcon){
        int functionality_color_id = R.color.red;
        int color = ContextCompat.getColor(context, functionality_color_id);
        // set imagebutton color operation
        itemSaveCarIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        new MMCarsDBService.Implementation();
        // observeOn the main thread so that the tint change in onError runs on the UI thread,
        // while the request itself is subscribed on an io thread.
        disposable.add( MMCarsDBService.Implementation.getAuthorized(this.context)
                .addToSavedCars(carId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable t) {
                        itemSaveCarIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // Reloads from the server instead of patching savedCarsIds. Until that
                        // finishes, isSavedCarsListing still reports this car as not saved.
                        loadSavedCarsIds();
                        DisposableUtil.destroyDisposable(disposable);
                    }
                })
        );
    }

    /**
     * Mirror of addToSavedCars: the icon turns white at once and goes back to red if the request
     * fails, and success reloads the id list.
     */
    private void removeFromSavedCars(int carId, final ImageView itemSaveCarIcon){
        int functionality_color_id = R.color.white;
        int color = ContextCompat.getColor(context, functionality_color_id);
        // set imagebutton color operation
        itemSaveCarIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        new MMCarsDBService.Implementation();
        disposable.add( MMCarsDBService.Implementation.getAuthorized(this.context)
                .removeFromSavedCars(carId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable t) {
                        itemSaveCarIcon.setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        loadSavedCarsIds();
                        DisposableUtil.destroyDisposable(disposable);
                    }
                })
        );
    }

    /**
     * Adds without a login check, without a loaded check and without touching any icon. Only
     * success triggers a reload; an error just disposes the subscription.
     */
    public void addToSavedCars(int carId){
        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        new MMCarsDBService.Implementation();
        disposable.add( MMCarsDBService.Implementation.getAuthorized(this.context)
                .addToSavedCars(carId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable t) {
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        loadSavedCarsIds();
                        DisposableUtil.destroyDisposable(disposable);
                    }
                })
        );
    }


    /**
     * Makes the same decision as the ImageView overload, but gives feedback through menuItem when
     * one was given. The tint is set right after subscribing, without waiting for the server.
     */
    public void toggleSavedCars(int carId){
        if(PrefUtils.getInstance(context).isLoggedIn()) {
            if(isSavedCarsLoaded) {
                if (isSavedCarsListing(carId)) {
                    final CompositeDisposable disposable = DisposableUtil.createDisposable();
                    Utils.permitThreadPolicy();
                    new MMCarsDBService.Implementation();
                    disposable.add( MMCarsDBService.Implementation.getAuthorized(this.context)
                            .removeFromSavedCars(carId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<JsonElement>() {
                                @Override
                                public void onComplete() {}

                                @Override
                                public void onError(Throwable t) {
                                    // Puts back red, the saved colour, because the remove did not
                                    // succeed.
                                    if (menuItem != null) {
                                        menuItem.getIcon().setColorFilter(ContextCompat.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN);
                                    }
                                    DisposableUtil.destroyDisposable(disposable);
                                }

                                @Override
                                public void onNext(JsonElement jsonElement) {
                                    loadSavedCarsIds();
                                    DisposableUtil.destroyDisposable(disposable);
                                }
                            })
                    );
                    if (menuItem != null) {
                            int functionality_color_id = R.color.white;
                            int color = ContextCompat.getColor(context, functionality_color_id);
                            // set menu icon color
                            menuItem.getIcon()
                                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);

                    }
                } else {
                    final CompositeDisposable disposable = DisposableUtil.createDisposable();
                    Utils.permitThreadPolicy();
                    new MMCarsDBService.Implementation();
                    disposable.add( MMCarsDBService.Implementation.getAuthorized(this.context)
                            .addToSavedCars(carId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<JsonElement>() {
                                @Override
                                public void onComplete() {}

                                @Override
                                public void onError(Throwable t) {
                                    if (menuItem != null) {
                                        menuItem.getIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
                                    }
                                    DisposableUtil.destroyDisposable(disposable);
                                }

                                @Override
                                public void onNext(JsonElement jsonElement) {
                                    loadSavedCarsIds();
                                    DisposableUtil.destroyDisposable(disposable);
                                }
                            })
                    );
                    if (menuItem != null) {
                            int functionality_color_id = R.color.red;
                            int color = ContextCompat.getColor(context, functionality_color_id);
                            // set menu icon color
                            menuItem.getIcon()
                                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);

                    }
                }
            }else{
                // Shown while the first load has not finished or after the latest load failed.
                Toast.makeText(context,
                        context.getText(R.string.label_savedcar_not_loaded),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context,
                    context.getText(R.string.label_need_login),
                    Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(context, LoginOptionActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginIntent);
        }
    }
}
