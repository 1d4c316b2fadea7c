package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.AmiInfo;
import com.daltevel.mmcarsdb.mvp.presenters.InsuranceMethodDialogPresenter;
import com.daltevel.mmcarsdb.mvp.views.InsuranceMethodDialogView;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

/**
 * Asks for the proposer's name and phone number and requests an insurance (AMI) quote for the car
 * value (in lakhs) and engine power it was built with. The server checks the fields.
 */
public class InsuranceMethodDialog implements InsuranceMethodDialogView {
    private AlertDialog mDialog;
    private Context mCtx;
    private float carValue;
    private int enginePower;
    private InsuranceMethodDialogPresenter presenter;
    EditText etProposer, etPhoneNumber;
    Button btnSend;

    public InsuranceMethodDialog(Context mCtx, float carValue, int enginePower) {
        this.mCtx = mCtx;
        this.carValue = carValue;
        this.enginePower = enginePower;
        presenter = new InsuranceMethodDialogPresenter(this, mCtx);
    }

    public void show() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setTitle("Request an insurance quote");
            builder.setView(R.layout.dialog_insurance_method);
            mDialog = builder.create();
        }
        // The dialog's views exist only after show().
        mDialog.show();
        etProposer = mDialog.findViewById(R.id.et_proposer);
        etPhoneNumber = mDialog.findViewById(R.id.et_phone_number);
        btnSend = mDialog.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> presenter.sendAmiInfo(AmiInfo.getPreparedData(
                etProposer.getText().toString().trim(), etPhoneNumber.getText().toString().trim(), carValue, enginePower)));
    }

    @Override
    public void sendAmiInfo(JsonElement result) {
        Utils.toastMessage(mCtx, result.getAsJsonObject().get("message").getAsString());
        mDialog.dismiss();
    }

    /**
     * Shows the server's message (e.g. a blank name) and keeps the dialog open.
     */
    @Override
    public void sendAmiInfoError(HttpException error) {
        String message = null;
        try {
            message = Utils.convertToJava(error.response().errorBody().string()).getMessage();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        Utils.toastMessage(mCtx, message == null ? error.getMessage() : message);
    }
}
