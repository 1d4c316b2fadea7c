/*
 * Shows a credit package passed in the launching intent, lets the user pick one of three payment
 * methods, and submits a credit order through the presenter. onCreate reads the serialized
 * package, formats its price and credit amount, and wires the radio buttons, the submit button and
 * the read-more link. The chosen method lives in paymentMethod as the exact string sent to the
 * server. Submitting shows the progress dialog, and each presenter callback (success, HTTP error,
 * other error) dismisses it before showing a toast, with success opening the order detail screen.
 * onDestroy unregisters from the default event bus if registered and then tears down the
 * presenter.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.MMRadioButton;
import com.daltevel.mmcarsdb.models.CreditOrder;
import com.daltevel.mmcarsdb.models.CreditPackage;
import com.daltevel.mmcarsdb.models.PremiumObject;
import com.daltevel.mmcarsdb.models.ReturnObject;
import com.daltevel.mmcarsdb.mvp.presenters.BasePresenter;
import com.daltevel.mmcarsdb.mvp.presenters.TopUpPaymentPresenter;
import com.daltevel.mmcarsdb.mvp.views.TopUpPaymentView;
import com.daltevel.mmcarsdb.util.Utils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TopUpPaymentActivity extends MMCDBBaseActivity implements View.OnClickListener, TopUpPaymentView {

    @BindView(R.id.tv_credit_description)
    TextView tvCreditDescription;
    @BindView(R.id.radioCash)
    MMRadioButton radioCash;
    @BindView(R.id.radioBank)
    MMRadioButton radioBank;
    @BindView(R.id.radio123)
    MMRadioButton radio123;
    @BindView(R.id.radioPayments)
    RadioGroup radioPayments;
    @BindView(R.id.tv_read_more)
    TextView tvReadMore;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Copied from the package id in onCreate and sent as product_id with every order.
     */
    int productID = 0;
    ProgressDialog dialog;
    /**
     * Wire value for payment_method; it starts as cash collection, so submitting without tapping
     * any radio button sends that value.
     */
    String paymentMethod = "cash_collection";
    CreditPackage.CreditPackageData data;
    TopUpPaymentPresenter topUpPaymentPresenter;
    private FirebaseCrashlytics crashlytics;
    private AboutPaymentMethodDialog mAboutPaymentMethodDialog;

    /**
     * Groups digits with US separators whatever the device locale, e.g. 1500000 becomes
     * "1,500,000".
     */
    private static String formatPrice(int d) {
        return NumberFormat.getNumberInstance(Locale.US).format(d);
    }

    private void initFirebase() {
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    /**
     * The progress dialog shown here is dismissed only by one of the presenter callbacks below, so
     * it stays up until the request ends.
     */
    private void makePayment() {
        dialog.show();
        CreditOrder creditOrder = new CreditOrder();
        // CreditOrderRequest is an inner class, so it has to be created through an existing
        // CreditOrder instance.
        CreditOrder.CreditOrderRequest creditOrderRequest = creditOrder.new CreditOrderRequest();

        creditOrderRequest.payment_method = paymentMethod;
        creditOrderRequest.product_id = productID;

        creditOrder.credit_order = creditOrderRequest;

        topUpPaymentPresenter.makePayment(creditOrder);
    }

    private void showPaymentDescriptions(){
        if (mAboutPaymentMethodDialog == null) {
            // Created lazily on the first tap and reused for every later tap.
            mAboutPaymentMethodDialog = new AboutPaymentMethodDialog(TopUpPaymentActivity.this);
        }
        mAboutPaymentMethodDialog.show();
    }

    private void showPaymentReadMoreAction(){
        // Html.fromHtml is used only to underline the text so it reads as a link.
        tvReadMore.setText(Html.fromHtml("<u>Read more about payment methods</u>"));
        tvReadMore.setClickable(true);

        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaymentDescriptions();
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        // The presenter is created before anything can submit, since makePayment calls it
        // directly.
        topUpPaymentPresenter = new TopUpPaymentPresenter(this, getApplicationContext());
        topUpPaymentPresenter.onCreate();
        initFirebase();
        Utils.setupActionBar(getSupportActionBar(), "Payment");
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading");
        dialog.setCanceledOnTouchOutside(false);
        // The "data" extra is required: its id and prices are read straight away with no null
        // check.
        data = (CreditPackage.CreditPackageData) getIntent().getSerializableExtra("data");
        productID = data.id;
        // For example, price 50000 and credit_price 100 display as "50,000 MMK for 100 Credit".
        tvCreditDescription.setText(
                formatPrice(data.price) + " MMK for " + formatPrice(data.credit_price) + " Credit"
        );
        radioCash.setOnClickListener(this);
        radioBank.setOnClickListener(this);
        radio123.setOnClickListener(this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePayment();
            }
        });
        showPaymentReadMoreAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus bus = EventBus.getDefault();
        // Unregisters only when this instance is currently registered with the default bus.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        BasePresenter presenter = this.topUpPaymentPresenter;
        // The null check covers the case where onCreate never reached the presenter assignment.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen, but the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the three radio buttons are registered with this listener, so the cast holds. Their
        // checked state is kept in sync by hand: the tapped button sets paymentMethod when checked
        // and the other two are cleared.
        boolean checked = ((MMRadioButton) v).isChecked();
        switch (v.getId()) {
            case R.id.radioCash:
                if (checked)
                    paymentMethod = "cash_collection";
                radioBank.setChecked(false);
                radio123.setChecked(false);
                break;
            case R.id.radioBank:
                if (checked)
                    paymentMethod = "bank_transfer";
                radioCash.setChecked(false);
                radio123.setChecked(false);
                break;
            case R.id.radio123:
                if (checked)
                    paymentMethod = "onetwothree_payment";
                radioBank.setChecked(false);
                radioCash.setChecked(false);
                break;
        }
    }

    @Override
    public void makePayment(PremiumObject premiumObject) {
        dialog.dismiss();
        Toast.makeText(this, premiumObject.message, Toast.LENGTH_SHORT).show();
        // The toast shows the server message in both cases; only a successful order opens the
        // detail screen with the returned order URL.
        if (premiumObject.success) {
            Intent topUpReceipt = new Intent(getApplicationContext(), PremiumOrderDetailActivity.class);
            topUpReceipt.putExtra("slug", "-");
            topUpReceipt.putExtra("url", premiumObject.order_url);
            startActivity(topUpReceipt);
        }
    }

    @Override
    public void makePaymentError(HttpException e) {
        dialog.dismiss();
        try {
            // Only 401 and 422 responses have their error body parsed into a ReturnObject and
            // shown. Any other status only dismisses the dialog, with no toast.
            if (e.code() == 401 || e.code() == 422) {
                ReturnObject tmp = Utils.convertToJava(e.response().errorBody().string());
                if (tmp.getMessage() != null)
                    Toast.makeText(this, tmp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException | NullPointerException exception) {
            // Reached when the error body cannot be read or is absent. The exception is recorded
            // in Crashlytics and a generic retry message is shown.
            crashlytics.recordException(exception);
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void makePaymentError_2(Throwable e) {
        dialog.dismiss();
        // Falls back to the retry string when the throwable carries no message.
        if (e.getMessage() == null)
            Toast.makeText(this, getString(R.string.label_conn_retry), Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
