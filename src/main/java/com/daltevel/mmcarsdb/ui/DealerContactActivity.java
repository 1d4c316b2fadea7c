/*
 * Shows one dealer's contact details from a Profile passed in the launching intent, and lets the
 * user pick a number to call. onCreate binds the views, reads the profile, titles the toolbar with
 * its name, fills the text fields and then wires the two click handlers. That order matters
 * because each later step reads mProfile or the bound views. Phone numbers are shown masked, while
 * PhoneBuilderUtil.showAlert receives the full number together with the profile id.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.util.PhoneBuilderUtil;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DealerContactActivity extends MMCDBBaseActivity {

    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_email)
    TextView txt_email;
    @BindView(R.id.img_drop_down)
    ImageView img_drop_down;
    @BindView(R.id.btn_call_phone)
    Button btn_call_phone;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Profile mProfile;
    private AlertDialog mAlert;
    private AlertDialog mAlertDialog;
    /**
     * Masked copies of other_numbers, in the same order, so a picker index maps straight back to
     * the real number. It is built only when there is at least one other number and stays null
     * otherwise.
     */
    private ArrayList<String> spinner_numbers;

    private View.OnClickListener mOtherPhonesOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            callOtherPhones();
        }
    };

    private View.OnClickListener mContactNumberOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the unmasked main number from the profile, not the masked button text.
            PhoneBuilderUtil.showAlert(DealerContactActivity.this, mProfile.contact_number, mProfile.id);
        }
    };

    private void callOtherPhones() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        final ArrayAdapter<String> dealerPhoneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinner_numbers);

        // Preselects the first entry. A tap on any row closes the picker and opens the call prompt
        // for the real number at that same index.
        dialogBuilder.setSingleChoiceItems(dealerPhoneAdapter, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PhoneBuilderUtil.showAlert(DealerContactActivity.this, mProfile.other_numbers[which], mProfile.id);
            }
        });

        mAlert = dialogBuilder.create();
        mAlert.show();
    }

    private void getIntentData() {
        Intent in = getIntent();
        // setupActionBar and showData both read the profile, so this extra is required for the
        // screen to set up.
        mProfile = (Profile) in.getSerializableExtra("profile");
    }

    private void setUpListener() {
        btn_call_phone.setOnClickListener(mContactNumberOnClickListener);
        img_drop_down.setOnClickListener(mOtherPhonesOnClickListener);
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        Utils.setupActionBar(getSupportActionBar(), mProfile.name);
    }

    private void showData() {

        txt_email.setText(mProfile.email);
        // A null or empty address shows the no-address label instead.
        if(mProfile.address != null && !mProfile.address.isEmpty() && mProfile.address.length() != 0){
            txt_address.setText(mProfile.address);
        }
        else{
            txt_address.setText(getString(R.string.label_no_address));
        }

        if (mProfile.contact_number != null && mProfile.contact_number.length() > 0) {
            // Keeps the first two characters and the last one around seven asterisks, e.g.
            // "5551234" becomes "55*******4". With no main number the button keeps its layout
            // text.
            btn_call_phone.setText(mProfile.contact_number.substring(0, 2) + "*******" + mProfile.contact_number.substring(mProfile.contact_number.length() - 1));
        }

        // With no other numbers the drop-down icon is hidden, so callOtherPhones is not reached
        // while spinner_numbers is null.
        if (mProfile.other_numbers.length == 0) {
            img_drop_down.setVisibility(View.GONE);
        } else {
            spinner_numbers = new ArrayList<>();
            for (int i = 0; i < mProfile.other_numbers.length; i++) {
                spinner_numbers.add(mProfile.other_numbers[i].substring(0, 2) + "*******" + mProfile.other_numbers[i].substring(mProfile.other_numbers[i].length() - 1));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_contact);
        ButterKnife.bind(this);

        getIntentData();
        setupActionBar();
        showData();
        setUpListener();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation closes the screen, and the method still returns the superclass result.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a screen view on every start, including a return from another screen.
        MMCDBApp.track(this, getResources().getString(R.string.activity_contact));
    }

}
