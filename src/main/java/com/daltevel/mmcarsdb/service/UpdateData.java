/*
 * Brings the locally stored reference lists (models, manufacturers, build types, locations,
 * colors, inspectors, report types) in line with the server, then tells the calling screen when it
 * is done. doInBackground asks the server for change markers. On the main thread, each marker that
 * differs from the saved one adds to totalCount and starts a sync that deletes the old Realm rows
 * and writes the new ones. Every sync that succeeds or gives up after retries adds to runCount and
 * calls publishProgress. onProgressUpdate runs the mode's final screen action once runCount equals
 * totalCount, and the mode chosen by the constructor also decides whether saved markers are
 * ignored.
 */
package com.daltevel.mmcarsdb.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.data.BuildType;
import com.daltevel.mmcarsdb.data.BuildTypeRealm;
import com.daltevel.mmcarsdb.data.Colors;
import com.daltevel.mmcarsdb.data.ColorsRealm;
import com.daltevel.mmcarsdb.data.Inspector;
import com.daltevel.mmcarsdb.data.InspectorRealm;
import com.daltevel.mmcarsdb.data.Locations;
import com.daltevel.mmcarsdb.data.LocationsRealm;
import com.daltevel.mmcarsdb.data.Manufacturers;
import com.daltevel.mmcarsdb.data.ManufacturersRealm;
import com.daltevel.mmcarsdb.data.Models;
import com.daltevel.mmcarsdb.data.ModelsRealm;
import com.daltevel.mmcarsdb.data.Report;
import com.daltevel.mmcarsdb.data.ReportRealm;
import com.daltevel.mmcarsdb.ui.ListingForm;
import com.daltevel.mmcarsdb.ui.Search;
import com.daltevel.mmcarsdb.ui.SplashActivity;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * doInBackground only subscribes to the change check and returns at once. The syncs themselves are
 * enqueued Retrofit calls whose callbacks arrive later and report through publishProgress.
 */
public class UpdateData extends AsyncTask<Void, Void, Void> {
    /**
     * Picks the screen action run when all syncs finish. SEARCH_CALL, SELL_YOUR_CAR_CALL and
     * EDIT_LISTING_CALL also make needSync true, which forces every list to be fetched again.
     */
    private enum MODE {
        SPLASH_CALL,
        ABOUT_CALL,
        SEARCH_CALL,
        SELL_YOUR_CAR_CALL,
        EDIT_LISTING_CALL
    }

    /**
     * Used for strings, preferences, private files and the dialog. In the two listing modes it is
     * also cast to Activity to be finished, so there it must be an Activity.
     */
    Context ctx;
    ProgressDialog progressDialog;
    /**
     * Shared by the network callbacks, each of which opens the default instance here, writes
     * inside one transaction and closes it again.
     */
    Realm realm;

    SplashActivity splashActivity;
    Search searchActivity;
    ListingForm sellYourCar;

    private MODE mode;
    /**
     * Set only by the edit-listing constructor and passed on as the "lot_num" extra when
     * ListingForm is reopened.
     */
    String lot_num;

    private Gson gson = new Gson();

    /**
     * Number of progress units expected. The colors sync counts for two because it chains the
     * inspector sync.
     */
    int totalCount = 0;
    /**
     * Number of units finished, whether by success or by giving up. Completion is detected by
     * equality with totalCount, so every counted sync must add exactly its share here.
     */
    int runCount = 0;

    /**
     * Per-list retry counters. Each is reset to 0 only when its sync gives up, so a later success
     * leaves the count where it stopped.
     */
    private int modelFailedCount = 0;
    private int manufactureFailedCount = 0;
    private int locationFailedCount = 0;
    private int buildTypeFailedCount = 0;
    private int colorFailedCount = 0;
    private int inspectorFailedCount = 0;
    /**
     * Retry counter for the change check itself, used only outside splash mode.
     */
    private int syncNotificationCount = 0;

    private FirebaseCrashlytics crashlytics;

    /**
     * Used where no screen callback is needed; completion just hides the dialog and shows a toast.
     */
    public UpdateData(Context ctx) {
        initialize(ctx, MODE.ABOUT_CALL, null, null, null, null);
    }

    public UpdateData(Context ctx, SplashActivity splashActivity) {
        initialize(ctx, MODE.SPLASH_CALL, splashActivity, null, null, null);
    }

    public UpdateData(Context ctx, Search searchActivity) {
        initialize(ctx, MODE.SEARCH_CALL, null, searchActivity, null, null);
    }

    public UpdateData(Context ctx, ListingForm sellYourCar) {
        initialize(ctx, MODE.SELL_YOUR_CAR_CALL, null, null, sellYourCar, null);
    }

    /**
     * Same as the listing constructor, but the reopened form receives lot_num.
     */
    public UpdateData(Context ctx, ListingForm sellYourCar, String lot_num) {
        initialize(ctx, MODE.EDIT_LISTING_CALL, null, null, sellYourCar, lot_num);
    }

    /**
     * Every constructor funnels here. Fields for the other modes stay null, so onProgressUpdate
     * must only touch the field that matches mode.
     */
    public void initialize(Context ctx, MODE mode, SplashActivity splashActivity, Search searchActivity, ListingForm sellYourCar, String lot_num) {
        this.ctx = ctx;
        this.splashActivity = splashActivity;
        this.searchActivity = searchActivity;
        this.sellYourCar = sellYourCar;

        // The dialog needs a UI context, so ctx must be able to show windows; showProgressDialog
        // catches the failures if it cannot.
        this.progressDialog = new ProgressDialog(ctx);
        this.mode = mode;
        this.lot_num = lot_num;

        initializeFirebase();
    }

    private void initializeFirebase() {
        this.crashlytics = FirebaseCrashlytics.getInstance();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is only configured here; it first appears when onProgressUpdate calls
        // showProgressDialog.
        progressDialog.setMessage(ctx.getString(R.string.label_updating_data));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * True for the screens that need fresh lists before use. syncNotifications then replaces every
     * saved marker with "init", so any other server value triggers a full resync.
     */
    private boolean needSync() {
        return mode == MODE.SEARCH_CALL || mode == MODE.SELL_YOUR_CAR_CALL || mode == MODE.EDIT_LISTING_CALL;
    }

    /**
     * Replaces all model rows with the server list. The marker is saved only after the rows are
     * committed, so a failed sync keeps the old marker and the next check tries again.
     */
    public void syncModel(String new_model) {
        // The table is emptied before the request and again on every retry, so it stays empty
        // until a good answer arrives.
        clearData(ModelsRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getModels().enqueue(new Callback<Models.ModelRequest>() {
            @Override
            public void onResponse(Call<Models.ModelRequest> call, Response<Models.ModelRequest> response) {
                // An empty body or missing data list counts as a failure and goes down the same
                // retry path as a network error.
                if (response != null && response.body() != null && response.body().data != null) {
                    runCount++;
                    ArrayList<Models> models = response.body().data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (Models m : models) {
                        // The per-row catch skips a row that cannot be copied and still commits
                        // the rest.
                        try {
                            realm.copyToRealm(new ModelsRealm(m));
                        } catch (Exception e) {
                        }
                    }
                    realm.commitTransaction();
                    realm.close();

                    PrefUtils.getInstance(ctx).saveModelChange(new_model);
                    publishProgress();
                } else {
                    modelFailedCount++;
                    // Retries while the counter is 1 to 5, so with no good answer there are six
                    // calls in all; the sixth failure takes the else branch.
                    if(modelFailedCount <= 5) {
                        syncModel(new_model);
                    } else {
                        modelFailedCount = 0;
                        // Giving up still adds to runCount, so the counts can still meet and the
                        // screen is released, with the model table left empty.
                        runCount++;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<Models.ModelRequest> call, Throwable t) {
                modelFailedCount++;
                if(modelFailedCount <= 5) {
                    syncModel(new_model);
                } else {
                    modelFailedCount = 0;
                    runCount++;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Same clear, fetch, retry and marker steps as the model sync, applied to manufacturers.
     */
    public void syncManufacturers(String new_manufacturer) {
        clearData(ManufacturersRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getManufacturers().enqueue(new Callback<Manufacturers.ManufacutrerRequest>() {
            @Override
            public void onResponse(Call<Manufacturers.ManufacutrerRequest> call, Response<Manufacturers.ManufacutrerRequest> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    runCount++;
                    ArrayList<Manufacturers> manufacturers = response.body().data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (Manufacturers m : manufacturers) {
                        try {
                            realm.copyToRealm(new ManufacturersRealm(m));
                        } catch (Exception e) {
                        }
                    }
                    realm.commitTransaction();
                    realm.close();

                    PrefUtils.getInstance(ctx).saveManufacturerChange(new_manufacturer);
                    publishProgress();
                } else {
                    manufactureFailedCount++;
                    if(manufactureFailedCount <= 5) {
                        syncManufacturers(new_manufacturer);
                    } else {
                        manufactureFailedCount = 0;
                        runCount++;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<Manufacturers.ManufacutrerRequest> call, Throwable t) {
                manufactureFailedCount++;
                if(manufactureFailedCount <= 5) {
                    syncManufacturers(new_manufacturer);
                } else {
                    manufactureFailedCount = 0;
                    runCount++;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Same flow as the model sync for locations, except that the row copies have no per-row catch.
     */
    public void syncLocations(String new_location) {
        clearData(LocationsRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getLocations().enqueue(new Callback<Locations.LocationsRequest>() {
            @Override
            public void onResponse(Call<Locations.LocationsRequest> call, Response<Locations.LocationsRequest> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    runCount++;
                    ArrayList<Locations> locations = response.body().data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (Locations c : locations) {
                        realm.copyToRealm(new LocationsRealm(c));
                    }
                    realm.commitTransaction();
                    realm.close();

                    PrefUtils.getInstance(ctx).saveLocationChange(new_location);
                    publishProgress();
                } else {
                    locationFailedCount++;
                    if(locationFailedCount <= 5) {
                        syncLocations(new_location);
                    } else {
                        locationFailedCount = 0;
                        runCount++;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<Locations.LocationsRequest> call, Throwable t) {
                locationFailedCount++;
                if(locationFailedCount <= 5) {
                    syncLocations(new_location);
                } else {
                    locationFailedCount = 0;
                    runCount++;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Same flow as the model sync for build types.
     */
    public void syncBuildTypes(String new_build_type) {
        clearData(BuildTypeRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getBuildTypes().enqueue(new Callback<BuildType.BuildTypeRequest>() {
            @Override
            public void onResponse(Call<BuildType.BuildTypeRequest> call, Response<BuildType.BuildTypeRequest> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    BuildType.BuildTypeRequest buildTypeRequest = response.body();
                    runCount++;

                    ArrayList<BuildType> buildType = buildTypeRequest.data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (BuildType c : buildType) {
                        try {
                            realm.copyToRealm(new BuildTypeRealm(c));
                        } catch (Exception e) {
                        }
                    }
                    realm.commitTransaction();
                    realm.close();

                    PrefUtils.getInstance(ctx).saveBuildTypeChange(new_build_type);
                    publishProgress();
                } else {
                    buildTypeFailedCount++;
                    if(buildTypeFailedCount <= 5) {
                        syncBuildTypes(new_build_type);
                    } else {
                        buildTypeFailedCount = 0;
                        runCount++;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<BuildType.BuildTypeRequest> call, Throwable t) {
                buildTypeFailedCount++;
                if(buildTypeFailedCount <= 5) {
                    syncBuildTypes(new_build_type);
                } else {
                    buildTypeFailedCount = 0;
                    runCount++;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Replaces colors, then chains the inspector sync. The colors JSON text itself is the marker,
     * saved to colors.json for the next comparison.
     */
    public void syncColor(String new_color) {
        clearData(ColorsRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getColors().enqueue(new Callback<Colors.ColorsRequest>() {
            @Override
            public void onResponse(Call<Colors.ColorsRequest> call, Response<Colors.ColorsRequest> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    runCount++;
                    ArrayList<Colors> colors = response.body().data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (Colors c : colors) {
                        realm.copyToRealm(new ColorsRealm(c));
                    }
                    realm.commitTransaction();
                    realm.close();

                    // Started only after colors commit. The inspector sync adds its own unit to
                    // runCount, so success here counts 1 and inspectors count the second.
                    syncInspector();

                    // Saves the exact array text from the server, so the next check compares it
                    // character for character, ignoring case.
                    Utils.saveData(ctx, new_color, "colors.json");
                    publishProgress();
                } else {
                    colorFailedCount++;
                    if(colorFailedCount <= 5) {
                        syncColor(new_color);
                    } else {
                        colorFailedCount = 0;
                        // The inspector sync never started, so both of its units are counted here.
                        // For example, totalCount 2 and runCount 0 become runCount 2.
                        runCount += 2;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<Colors.ColorsRequest> call, Throwable t) {
                colorFailedCount++;
                if(colorFailedCount <= 5) {
                    syncColor(new_color);
                } else {
                    colorFailedCount = 0;
                    runCount += 2;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Runs only from a successful colors sync. It saves no marker of its own, so inspectors
     * refresh whenever colors change.
     */
    private void syncInspector() {
        clearData(InspectorRealm.class);
        new MMCarsDBService.Implementation();
        MMCarsDBService.Implementation.get().getInspector().enqueue(new Callback<Inspector.InspectorRequest>() {
            @Override
            public void onResponse(Call<Inspector.InspectorRequest> call, Response<Inspector.InspectorRequest> response) {
                if (response != null && response.body() != null && response.body().data != null) {
                    runCount++;
                    ArrayList<Inspector> inspectors = response.body().data;

                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (Inspector i : inspectors) {
                        realm.copyToRealm(new InspectorRealm(i));
                    }
                    realm.commitTransaction();
                    realm.close();

                    publishProgress();
                } else {
                    inspectorFailedCount++;
                    if(inspectorFailedCount <= 5) {
                        syncInspector();
                    } else {
                        inspectorFailedCount = 0;
                        runCount++;
                        publishProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<Inspector.InspectorRequest> call, Throwable t) {
                inspectorFailedCount++;
                if(inspectorFailedCount <= 5) {
                    syncInspector();
                } else {
                    inspectorFailedCount = 0;
                    runCount++;
                    publishProgress();
                }
            }
        });
    }

    /**
     * Loads report types from the local report_types.json rather than the network. The report
     * argument is written to that file before the load, so the rows come from the new
     * contents.
     */
    public void syncReport(String new_report) {
        clearData(ReportRealm.class);

        try {
            // Counted before the file work starts.
            runCount++;
            Utils.saveData(ctx, new_report, "report_types.json");
            FileInputStream inputStream = ctx.openFileInput("report_types.json");
            JsonParser parser = new JsonParser();
            InputStreamReader isr = new InputStreamReader(inputStream);
            JsonReader reader = new JsonReader(isr);
            // Lenient mode lets Gson accept relaxed JSON syntax in the stored text.
            reader.setLenient(true);
            // The file's top level must be a JSON array; each element is mapped to a Report and
            // stored as a ReportRealm.
            JsonArray jsonArray = parser.parse(reader).getAsJsonArray();
            reader.close();
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            for (JsonElement element : jsonArray) {
                Report report = gson.fromJson(element, Report.class);
                realm.copyToRealm(new ReportRealm(report));
            }
            realm.commitTransaction();
            realm.close();

            // Marks that reports have been written once. From then on syncNotifications compares
            // the stored file with the server text instead of syncing every time.
            PrefUtils.getInstance(ctx).setReportSync();

            publishProgress();
        } catch (FileNotFoundException e) {} catch (IOException e) {}
    }

    /**
     * Fetches the change markers and starts one sync per list whose marker differs. It is called
     * from doInBackground and again by its own retry path.
     */
    public void syncNotifications() {
        String new_model = !needSync() ? PrefUtils.getInstance(ctx).getModelChange() : "init";
        String new_manufacturer = !needSync() ? PrefUtils.getInstance(ctx).getManufacturerChange() : "init";
        String new_location = !needSync() ? PrefUtils.getInstance(ctx).getLocationChange() : "init";
        String new_build_type = !needSync() ? PrefUtils.getInstance(ctx).getBuildTypeChange() : "init";
        // For colors, the whole JSON text saved by syncColor serves as the marker.
        String new_color = !needSync() ? Utils.loadData(ctx, "colors.json") : "init";

        // Starts the count afresh, so a retried check does not add to finishes counted before.
        runCount = 0;
        CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        // The request is subscribed on Schedulers.io, so onNext and onError run off the main
        // thread.
        disposable.add(MMCarsDBService.Implementation.get().checkNotification()
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement element) {
                        // Expects {"data": {...}} holding four changed_at strings and the colors
                        // and report_types arrays.
                        JsonObject dataObject = element.getAsJsonObject().get("data").getAsJsonObject();
                        String updated_model = dataObject.get("model_changed_at").getAsString();
                        String updated_manufacturer = dataObject.get("manufacturer_changed_at").getAsString();
                        String updated_build_type = dataObject.get("build_type_changed_at").getAsString();
                        String updated_location = dataObject.get("location_changed_at").getAsString();
                        // Both arrays are turned back into JSON text so they can be compared with
                        // the saved files and written unchanged.
                        String colors = dataObject.get("colors").getAsJsonArray().toString();
                        String report = dataObject.get("report_types").getAsJsonArray().toString();

                        // Syncs start on the main thread, where the callbacks update the counters.
                        new Handler(Looper.getMainLooper()).post(() -> {

                        // Example: if only the model and colors markers differ and reports are
                        // already synced and equal, totalCount becomes 3. Model, colors and
                        // inspectors each add 1 to runCount, and completion fires at 3 / 3.
                        if(!new_model.equals(updated_model)) {
                            totalCount++;
                            syncModel(updated_model);
                        }

                        if(!new_manufacturer.equals(updated_manufacturer)) {
                            totalCount++;
                            syncManufacturers(updated_manufacturer);
                        }

                        if(!new_build_type.equals(updated_build_type)) {
                            totalCount++;
                            syncBuildTypes(updated_build_type);
                        }

                        if(!new_location.equals(updated_location)) {
                            totalCount++;
                            syncLocations(updated_location);
                        }

                        if(!new_color.equalsIgnoreCase(colors)) {
                            // the colors sync also runs the inspector sync
                            totalCount++;
                            totalCount++;
                            syncColor(colors);
                        }

                        // Once reports have been synced, the stored file text is compared with the
                        // server text. Before that first sync, reports are always loaded.
                        if(PrefUtils.getInstance(ctx).getReportSync()) {
                            String new_report = Utils.loadData(ctx, "report_types.json");
                            // Falls back to report.json when report_types.json has no data.
                            if(new_report == null) {
                                new_report = Utils.loadData(ctx, "report.json");
                            }
                            if(!new_report.equalsIgnoreCase(report) || needSync()) {
                                totalCount++;
                                syncReport(report);
                            } else {
                                // Adds no unit but still triggers onProgressUpdate. If nothing
                                // else changed, totalCount and runCount are both 0, so the screen
                                // action runs at once.
                                publishProgress();
                            }
                        } else {
                            // First run: reports count as one unit and are always loaded.
                            totalCount++;
                            syncReport(report);
                        }
                        });

                        // Disposed after the first item; the counting goes on in the posted block
                        // and the sync callbacks.
                        DisposableUtil.destroyDisposable(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableUtil.destroyDisposable(disposable);
                        // Splash mode does not retry; it opens the home screen straight away.
                        if(mode == MODE.SPLASH_CALL) {
                            splashActivity.startHome();
                        } else {
                            syncNotificationCount++;
                            // Retries while the counter is 1 to 5, then resets it and stops
                            // without calling publishProgress.
                            if(syncNotificationCount <= 5) {
                                syncNotifications();
                            } else {
                                syncNotificationCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The result type is Void. Completion is reported only through publishProgress, not
        // onPostExecute.
        syncNotifications();
        return null;
    }

    /**
     * Empties the whole table for the given Realm model class in its own transaction, before the
     * matching sync writes new rows.
     */
    private void clearData(Class<? extends RealmObject> tClass) {
        // Runs on the main thread, where the answers' callbacks also use the field.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(tClass);
        realm.commitTransaction();
        realm.close();
    }


    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        // Called once per finished unit on the main thread. Each case refreshes its display and
        // acts only when the counts are equal.
        switch (mode) {
            case SPLASH_CALL:
                splashActivity.showUpdating();
                // Splash mode shows no dialog; it moves to the home screen when the counts meet.
                if(totalCount == runCount) {
                    splashActivity.startHome();
                }
                break;
            case ABOUT_CALL:
                // Shows text such as "2 / 4 completed" and updates it as each unit finishes.
                showProgressDialog(runCount + " / " + totalCount + " completed");
                if(totalCount == runCount) {
                    // The Handler is tied to the main looper because onProgressUpdate runs there.
                    // The dialog is hidden 400 ms after the last unit.
                    new Handler().postDelayed(() -> {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Sync completed", Toast.LENGTH_SHORT).show();
                    }, 400);
                }
                break;
            case SEARCH_CALL:
                showProgressDialog(runCount + " / " + totalCount + " completed");
                if(totalCount == runCount) {
                    new Handler().postDelayed(() -> {
                        hideProgressDialog();
                        searchActivity.initDataForSpinners();
                    }, 400);
                }
                break;
            case SELL_YOUR_CAR_CALL:
                showProgressDialog(runCount + " / " + totalCount + " completed");
                if(totalCount == runCount) {
                    new Handler().postDelayed(() -> {
                        hideProgressDialog();
                        // Starts a new ListingForm and finishes the current one, so the form is
                        // rebuilt from the fresh lists.
                        Intent intent = new Intent(ctx, ListingForm.class);
                        ctx.startActivity(intent);
                        ((Activity) ctx).finish();
                    }, 400);
                }
                break;
            case EDIT_LISTING_CALL:
                showProgressDialog(runCount + " / " + totalCount + " completed");
                if(totalCount == runCount) {
                    new Handler().postDelayed(() -> {
                        hideProgressDialog();
                        Intent intent = new Intent(ctx, ListingForm.class);
                        // Carries the listing being edited into the new form.
                        intent.putExtra("lot_num", lot_num);
                        ctx.startActivity(intent);
                        ((Activity) ctx).finish();
                    }, 400);
                }
                break;
        }
    }

    /**
     * Shows the dialog with the message or, if it is already up, only changes the text.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null && !progressDialog.isShowing() && ctx != null) {
                progressDialog.setMessage(message);
                progressDialog.show();
            } else if (progressDialog != null && progressDialog.isShowing() && ctx != null) {
                progressDialog.setMessage(message);
            }
        } catch (IllegalArgumentException e) {
            // These exceptions occur when the window behind ctx can no longer host the dialog;
            // they are recorded in Crashlytics instead of crashing the app.
            this.crashlytics.recordException(e);
        } catch (WindowManager.BadTokenException e) {
            this.crashlytics.recordException(e);
        }
    }

    /**
     * Dismisses only a dialog that is showing, with the same window failures recorded rather than
     * thrown.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing() && ctx != null) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            this.crashlytics.recordException(e);
        } catch (WindowManager.BadTokenException e) {
            this.crashlytics.recordException(e);
        }
    }
}
