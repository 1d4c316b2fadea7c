/*
 * Drives a hire-purchase dialog that shows the initial and monthly payments for a car price given
 * in lakhs, with a 40% or 50% down payment and a 6 to 36 month term. show() builds the dialog
 * once, then looks up its views, derives both down payments and attaches listeners, which ends in
 * a first calculation. Period buttons set period, and the 40/50 rows or radio buttons set hpAmt.
 * Each of those handlers re-runs calculateMonthlyAndInitialPayment, which reads the shared fields
 * and rewrites the three result texts. The views must be bound before any calculation runs.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.Utils;

import java.text.DecimalFormat;

public class DetailBMFInfoDialog {
    /**
     * Created lazily on the first show() and reused on later calls.
     */
    private AlertDialog mDialog;
    private Context mCtx;
    //Variable of the dialog's views
    TextView tvInitialPayment40, tvInitialPayment50;
    TextView tvInterestRate;
    TextView tvMonthlyPayment;
    Button btnSixMonth, btnTwelveMonth, btnTwentyFourMonth, btnThirtySixMonth;
    RelativeLayout rlInquiry;
    AppCompatRadioButton rbHP40, rbHP50;
    LinearLayout llHP40, llHP50;
    //These variables for mathematics calculate
    private double price ;
    /**
     * Already scaled by 100000; they are set in initDialogView, so they stay 0 until the dialog is
     * shown.
     */
    private double downPayment40, downPayment50;
    private double initialPayment40, initialPayment50;
    /**
     * Term in years: 0.5, 1, 2 or 3 for the 6, 12, 24 and 36 month buttons. It defaults to 2
     * before any button is pressed.
     */
    private double period = 2;
    final int interestRate = 15;
    /**
     * Only the value 40 is tested below; any other value takes the 50% branch.
     */
    int hpAmt = 40;
    private double monthlyPayment;

    public DetailBMFInfoDialog (Context mCtx, double price) {
        this.mCtx = mCtx;
        this.price = price;
    }

    private void calculateMonthlyAndInitialPayment () {
        // Works in the scaled unit. For example, a price of 10 becomes 1,000,000, with down
        // payments of 400,000 and 500,000.
        double price = this.price * 100000;

        // initial payment
        initialPayment40 = downPayment40 + (price - downPayment40) * 0.005 + (price * 0.01) + (price * 0.01);
        // At 50% the financed remainder equals the down payment, so downPayment50 * 0.005 is the
        // same 0.5% of the remainder as in the 40% line.
        initialPayment50 = downPayment50 + downPayment50 * 0.005 + (price * 0.01) + (price * 0.01);
        // Shows up to two decimals and drops trailing zeros, so 0.34 is shown as "0.34" and 4.0 as
        // "4".
        DecimalFormat df = new DecimalFormat("#.##");
        tvInitialPayment40.setText("40% - " + df.format(initialPayment40/100000)+ " " + mCtx.getResources().getString(R.string.lbl_price_in_lakhs));
        tvInitialPayment50.setText("50% - " + df.format(initialPayment50/100000)+ " " + mCtx.getResources().getString(R.string.lbl_price_in_lakhs));

        // monthly payment
        if (hpAmt == 40) {
            // Financed amount times 18% a year over the term, plus the amount itself, all spread
            // over period * 12 months. With price 10 and period 2: 600,000 * 2 * 0.18 / 24 =
            // 9,000, and 600,000 / 24 = 25,000, giving 34,000, shown as 0.34.
            monthlyPayment = (price - downPayment40) * period * 0.18 / (period * 12) + (price - downPayment40) / (period * 12);
        } else {
            // Uses downPayment50 as the financed amount, which at 50% equals price minus the down
            // payment.
            monthlyPayment = downPayment50 * period * 0.18 / (period * 12) + downPayment50 / (period * 12);
        }
        tvInterestRate.setText("18 %");
        tvMonthlyPayment.setText(df.format(monthlyPayment/100000) + " " + mCtx.getResources().getString(R.string.lbl_price_in_lakhs));
    }

    View.OnClickListener onInquiryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callPhone();
        }
    };

    View.OnClickListener clickOnBtnSixMonth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each period handler sets the term, highlights only its own button, greys the other
            // three and recalculates.
            period = 0.5;
            btnSixMonth.setBackgroundResource(R.drawable.fab_extended_background);
            btnSixMonth.setTextColor(mCtx.getResources().getColor(R.color.white));
            btnTwelveMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwelveMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwentyFourMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwentyFourMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnThirtySixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnThirtySixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            calculateMonthlyAndInitialPayment();
        }
    };

    View.OnClickListener clickOnBtnTwelveMonth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            period = 1;
            btnSixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnSixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwelveMonth.setBackgroundResource(R.drawable.fab_extended_background);
            btnTwelveMonth.setTextColor(mCtx.getResources().getColor(R.color.white));
            btnTwentyFourMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwentyFourMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnThirtySixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnThirtySixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            calculateMonthlyAndInitialPayment();
        }
    };

    View.OnClickListener clickOnBtnTwentyFourMonth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            period = 2;
            btnSixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnSixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwelveMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwelveMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwentyFourMonth.setBackgroundResource(R.drawable.fab_extended_background);
            btnTwentyFourMonth.setTextColor(mCtx.getResources().getColor(R.color.white));
            btnThirtySixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnThirtySixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            calculateMonthlyAndInitialPayment();
        }
    };

    View.OnClickListener clickOnBtnthirtySixMonth = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            period = 3;
            btnSixMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnSixMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwelveMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwelveMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnTwentyFourMonth.setBackgroundResource(R.drawable.fab_background_grey);
            btnTwentyFourMonth.setTextColor(mCtx.getResources().getColor(R.color.secondary_text));
            btnThirtySixMonth.setBackgroundResource(R.drawable.fab_extended_background);
            btnThirtySixMonth.setTextColor(mCtx.getResources().getColor(R.color.white));
            calculateMonthlyAndInitialPayment();
        }
    };

    View.OnClickListener clickOnrb40Downpayment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            choose40DownPayment();
        }
    };

    View.OnClickListener clickOnrb50Downpayment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            choose50DownPayment();
        }
    };

    private void choose40DownPayment () {
        hpAmt = 40;
        // Highlights the chosen row, syncs both radio buttons, recolours the initial-payment texts
        // and recalculates.
        llHP40.setBackgroundResource(R.drawable.border_background_mmcdb_radius);
        llHP50.setBackgroundResource(R.drawable.border_grey);
        // setChecked notifies the radio button's change listener when the state changes; the
        // isChecked guard there stops it from recursing.
        rbHP40.setChecked(true);
        rbHP50.setChecked(false);
        tvInitialPayment40.setTextColor(mCtx.getResources().getColor(R.color.mmcdb));
        tvInitialPayment50.setTextColor(mCtx.getResources().getColor(R.color.primary_text));
        calculateMonthlyAndInitialPayment();
    }

    private void choose50DownPayment () {
        hpAmt = 50;
        llHP40.setBackgroundResource(R.drawable.border_grey);
        llHP50.setBackgroundResource(R.drawable.border_background_mmcdb_radius);
        rbHP40.setChecked(false);
        rbHP50.setChecked(true);
        tvInitialPayment40.setTextColor(mCtx.getResources().getColor(R.color.primary_text));
        tvInitialPayment50.setTextColor(mCtx.getResources().getColor(R.color.mmcdb));
        calculateMonthlyAndInitialPayment();
    }

    private void initDialogView () {
        tvInitialPayment40 = mDialog.findViewById(R.id.tv_initial_payment_40);
        // 40% of price, scaled by 100000; with price 10 this is 400,000.
        downPayment40 = (price *40*100000/100);

        tvInitialPayment50 = mDialog.findViewById(R.id.tv_initial_payment_50);
        downPayment50 = (price *50*100000/100);

        tvInterestRate = mDialog.findViewById(R.id.tv_interest_rate);
        tvMonthlyPayment = mDialog.findViewById(R.id.tv_monthly_payment);
        btnSixMonth = mDialog.findViewById(R.id.btn_six_month);
        btnTwelveMonth = mDialog.findViewById(R.id.btn_twelve_month);
        btnTwentyFourMonth = mDialog.findViewById(R.id.btn_twenty_four_month);
        btnThirtySixMonth = mDialog.findViewById(R.id.btn_thirty_six_month);
        rlInquiry = mDialog.findViewById(R.id.rl_inquiry);
        rbHP40 = mDialog.findViewById(R.id.rb_hp_40);
        rbHP50 = mDialog.findViewById(R.id.rb_hp_50);
        llHP40 = mDialog.findViewById(R.id.ll_hp_40);
        llHP50 = mDialog.findViewById(R.id.ll_hp_50);

        //Init name button (period)
        btnSixMonth.setText("6 " + mCtx.getResources().getString(R.string.lbl_period));
        btnTwelveMonth.setText("12 " + mCtx.getResources().getString(R.string.lbl_period));
        btnTwentyFourMonth.setText("24 " + mCtx.getResources().getString(R.string.lbl_period));
        btnThirtySixMonth.setText("36 " + mCtx.getResources().getString(R.string.lbl_period));

    }

    private void callPhone () {
        // Passes the contact number string resource and a label to the shared phone helper.
        Utils.callPhone(mCtx, mCtx.getString(R.string.bmf_contact), "BMF Dialog");
    }

    private void setUpClickListener () {
        // Must run after initDialogView, since every view used here is looked up there.
        btnSixMonth.setOnClickListener(clickOnBtnSixMonth);

        btnTwelveMonth.setOnClickListener(clickOnBtnTwelveMonth);

        btnTwentyFourMonth.setOnClickListener(clickOnBtnTwentyFourMonth);

        btnThirtySixMonth.setOnClickListener(clickOnBtnthirtySixMonth);

        llHP40.setOnClickListener(clickOnrb40Downpayment);

        llHP50.setOnClickListener(clickOnrb50Downpayment);

        rlInquiry.setOnClickListener(onInquiryClickListener);

        rbHP40.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking, as done by choose50DownPayment, is ignored. Re-entering
                // choose40DownPayment sets an already checked button and so fires no further
                // callback.
                if (isChecked) {
                    choose40DownPayment();
                }
            }
        });

        rbHP50.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    choose50DownPayment();
                }
            }
        });
        // Fills the result texts for the current period and hpAmt as soon as the dialog opens.
        calculateMonthlyAndInitialPayment();
    }

    public void show () {
        // The dialog is built only once; later calls reuse it and keep the chosen period and down
        // payment.
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setView(R.layout.dialog_bmf_detail);
            mDialog = builder.create();
        }
        mDialog.show();
        // View lookup comes after show() because the dialog's content view is set up when it is
        // first shown. Each call binds views and listeners again and recalculates.
        initDialogView();
        setUpClickListener();
    }

}
