package com.daltevel.mmcarsdb.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daltevel.mmcarsdb.util.Utils;

/**
 * Offers a newer version that is not required (CheckAppUpdate); the user may go on with this one.
 */
public class UpdateDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setPositiveButton("Update", (dialog, which) -> openStore())
                .setNegativeButton("Later", null)
                .create();
    }

    /**
     * The store page when Play Services are there, otherwise the direct download (the URLs of
     * ForceUpdateActivity).
     */
    private void openStore() {
        String url = Utils.checkPlayServices(getActivity())
                ? "market://details?id=com.daltevel.mmcarsdb"
                : "https://www.appvendor.example/pages/android-app/";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
