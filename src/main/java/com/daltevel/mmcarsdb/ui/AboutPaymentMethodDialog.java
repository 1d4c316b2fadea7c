/*
 * Wraps an AlertDialog that shows the dialog_payment layout under the payment_descriptions title,
 * with an OK button that closes it. The dialog is built on the first show call and reused
 * afterwards, always with the context given to the constructor.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;

public class AboutPaymentMethodDialog {

    private AlertDialog mDialog;
    private Context mCtx;

    public AboutPaymentMethodDialog(Context ctx) {

        mCtx = ctx;
    }

    /**
     * AlertDialog show configuration
     */
    public void show() {

        // Only the first call builds the dialog. Later calls redisplay the same dismissed
        // instance.
        if (mDialog == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setView(R.layout.dialog_payment);
            builder.setTitle(mCtx.getString(R.string.payment_descriptions));
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog = builder.create();
        }

        mDialog.show();

    }
}
