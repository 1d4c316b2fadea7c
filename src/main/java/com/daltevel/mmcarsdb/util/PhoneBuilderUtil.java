/*
 * Shows a dialog for a phone number that can copy it or place a call, and records each call as a
 * lead on the given id.
 */
package com.daltevel.mmcarsdb.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.daltevel.mmcarsdb.R;

public class PhoneBuilderUtil {
    /**
     * Static; holds the dialog currently shown and is cleared on dismissal.
     */
    private static AlertDialog mAlert;

    /**
     * Starts the call through Utils with the activity_contact label, then records a lead for id as
     * a Marketplace::Product.
     */
    public static void callPhone(String call,Context context,int id){
        Utils.callPhone(context, call, context.getResources().getString(R.string.activity_contact));
        Utils.increment_lead(id, "Marketplace::Product");

    }

    public static void showAlert(final Context context, String phoneNumber,int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String call = phoneNumber;
        builder.setTitle(phoneNumber);
        builder.setNegativeButton("Copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The number goes to the clipboard as plain text under the label "copy".
                ClipData clip = ClipData.newPlainText("copy", call);
                clipboard.setPrimaryClip(clip);
                Utils.toastMessage(context,"copied");
            }
        });
        builder.setNeutralButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone(phoneNumber,context,id);
            }
        });

        mAlert = builder.create();
        mAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the field only if the dismissed dialog is still the stored one, so a
                // newer dialog shown before an older one's dismissal stays referenced.
                if (mAlert == dialog) {
                    mAlert = null;
                }
            }
        });
        mAlert.show();

    }
}
