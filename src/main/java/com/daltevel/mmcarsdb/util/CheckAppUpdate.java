/*
 * Fetches the latest version info and acts on it on the main thread. A deprecated or below-minimum
 * install opens ForceUpdateActivity, a newer available version shows an update dialog, and
 * otherwise an optional toast reports that the app is current. State lives in static fields, so
 * only the activity and toast flag from the latest checkUpdates call apply. autoCheckUpdate runs
 * the check at most once until autoUpdateDialogShown is reset, while checkUpdates can be called at
 * any time.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.daltevel.mmcarsdb.models.VersionObject;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.ui.ForceUpdateActivity;
import com.daltevel.mmcarsdb.ui.UpdateDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CheckAppUpdate {
    /**
     * Static so that the observer built inside the static method reads the most recently set
     * value.
     */
    private static Boolean show_toast = false;
    private static Activity currentActivity;
    public static Boolean autoUpdateDialogShown = false;

    public static void autoCheckUpdate(Activity curActivity) {
        if (!autoUpdateDialogShown) {
            checkUpdates(curActivity, false);
            // The flag is set as soon as the request goes out, not when a dialog appears, so a
            // failed check is not retried automatically.
            autoUpdateDialogShown = true;
        }
    }

    /**
     * Overwrites the shared currentActivity and show_toast, so a check still pending from an
     * earlier call will act on the newer activity and flag.
     */
    public static void checkUpdates(Activity curActivity, Boolean show_toast) {
        currentActivity = curActivity;
        CheckAppUpdate.show_toast = show_toast;

        Utils.permitThreadPolicy();

        CompositeDisposable disposable = DisposableUtil.createDisposable();

        new MMCarsDBService.Implementation();
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // activity and fragment calls below must run.
        disposable.add(MMCarsDBService.Implementation.get().getVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<VersionObject>() {
            @Override
            public void onNext(VersionObject versionObj) {
                // If the activity has gone away, nothing is shown; the subscription is disposed
                // and the shared reference is dropped.
                if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                    currentActivity = null;
                    DisposableUtil.destroyDisposable(disposable);
                    return;
                }
                try {
                    PackageInfo pInfo = currentActivity.getApplicationContext().getPackageManager().getPackageInfo(currentActivity.getApplicationContext().getPackageName(), 0);
                    int currentVersion = pInfo.versionCode;

                    VersionObject.DeprecatedObject deprecated = versionObj.deprecated;
                    // Deprecation is checked first and takes priority over the other cases.
                    // VersionUtils.isDeprecated is given the android list and the installed
                    // version code.
                    if (deprecated != null && deprecated.android.length > 0 && VersionUtils.isDeprecated(deprecated.android, currentVersion)) {
                        Intent intentUpdateActivity = new Intent(currentActivity, ForceUpdateActivity.class);
                        currentActivity.startActivity(intentUpdateActivity);
                    } else {
                        VersionObject.MinimumVersionObject minimum_version_requirement = versionObj.minimum_version_requirement;
                        // A minimum above the installed code also forces the update screen; for
                        // example, a minimum of 40 with 38 installed does.
                        if (minimum_version_requirement != null && minimum_version_requirement.android > currentVersion) {
                            Intent intentUpdateActivity = new Intent(currentActivity, ForceUpdateActivity.class);
                            currentActivity.startActivity(intentUpdateActivity);
                        } else {
                            // Only a strictly newer version code shows the dialog; an equal code
                            // falls through to the optional toast.
                            if (versionObj.getVersionCode() > currentVersion) {
                                showUpdateDialog(currentActivity);
                            } else if (CheckAppUpdate.show_toast) {
                                Toast.makeText(currentActivity, "Your current version  " + pInfo.versionName + " is up to date.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }


                } catch (PackageManager.NameNotFoundException e) {
                }

                // Reached after every outcome above, including a NameNotFoundException, which is
                // ignored.
                DisposableUtil.destroyDisposable(disposable);
                // Clears the shared activity only if no newer check has replaced it, so that a
                // newer check can still use its own.
                if (currentActivity == curActivity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show nothing to the user; they only dispose the subscription and clear
                // the activity in the same way.
                DisposableUtil.destroyDisposable(disposable);
                if (currentActivity == curActivity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onComplete() {

            }
        }));

    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so one update
     * dialog replaces the previous one instead of stacking on it.
     */
    private static void showUpdateDialog(Activity activity) {
        UpdateDialogFragment dialogFragment = new UpdateDialogFragment();

        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");

        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, at the cost of the dialog possibly not being restored.
        ft.add(dialogFragment, "dialog").commitAllowingStateLoss();

    }

}
