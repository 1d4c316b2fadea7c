/*
 * Shows a dialog asking for a car's selling price. Once a non-empty value is entered, it dismisses
 * itself and passes the car id and the entered amount to DashboardUtils.soldListing. The car id
 * comes through the fragment arguments under CAR_ID and is read in onCreateDialog. The submit
 * listener is attached in onShow rather than through the builder, so an empty entry shows an error
 * while the dialog stays open.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.Utils;

public class SellingPriceDialogFragment extends DialogFragment {

    public static final String CAR_ID = "id";
    private int car_id;
    EditText txt_price;
    LinearLayout layout;


    public static SellingPriceDialogFragment newInstance(int car_id) {
        SellingPriceDialogFragment dialogFragment = new SellingPriceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CAR_ID, car_id);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public AlertDialog getAlertDialog() {
        // The message is wrapped in a black font tag so its text color is set in the markup rather
        // than by the theme.
        AlertDialog alert_dialog = new AlertDialog.Builder(getActivity())
                .setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.dialog_selling_price_message) + "</font>"))
                .setView(getEditTextLayout())
                .setPositiveButton(R.string.dialog_get_submit, null).create();
        alert_dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton can only return the button once the dialog has been created, so the
                // handler is attached here, when the dialog is shown.
                alert_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitSellingPrice();
                    }
                });
            }
        });
        return alert_dialog;
    }

    public LinearLayout getEditTextLayout() {
        txt_price = new EditText(getActivity());
        txt_price.setId(R.id.txt_price);
        // Number input with the decimal flag accepts entries such as 12500.50 and offers no sign
        // key.
        txt_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        txt_price.setHint(getString(R.string.dialog_selling_price_hint));
        txt_price.setSingleLine(true);

        LinearLayout editTextLayout = new LinearLayout(getActivity());
        editTextLayout.setOrientation(LinearLayout.VERTICAL);
        editTextLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // These padding values are raw pixels, not density-independent units.
        editTextLayout.setPadding(15, 0, 15, 0);
        editTextLayout.addView(txt_price);


        txt_price = editTextLayout.findViewById(R.id.txt_price);
        return editTextLayout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects the fragment to come from newInstance, because getArguments is used here without
        // a null check.
        car_id = getArguments().getInt(CAR_ID);
        return getAlertDialog();
    }

    public void submitSellingPrice() {
        // isEmpty checks only for zero length, so a single space counts as a value and is passed
        // on to getInputDecimal.
        if (!TextUtils.isEmpty(txt_price.getText().toString())) {
            // The dialog is dismissed before the sold-listing call, and only on this branch; on
            // the error branch below it stays open for correction.
            dismiss();
            DashboardUtils dashboardUtils = new DashboardUtils(getActivity());
            dashboardUtils.soldListing(car_id, Utils.getInputDecimal(txt_price));
        } else {
            txt_price.setError(getString(R.string.price_empty_msg));
        }
    }

}
