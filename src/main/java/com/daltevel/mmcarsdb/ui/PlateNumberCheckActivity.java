/*
 * Fragment that lets a user type a vehicle plate number, checks it locally against two input
 * masks, and asks the presenter to look it up. onCreateView sets things up in order: view binding,
 * presenter, toolbar, progress dialog, keyboard manager, then the masking text watcher. The check
 * button validates the text, shows the progress dialog and hands the plate to the presenter. The
 * presenter answers through the two PlateNumberCheckView callbacks. Success opens
 * PlateNumberCheckResultActivity with the found record; failure shows a "Not found" dialog. Both
 * callbacks dismiss the progress dialog.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CarDetailInfo;
import com.daltevel.mmcarsdb.mvp.presenters.PlateNumberCheckPresenter;
import com.daltevel.mmcarsdb.mvp.views.PlateNumberCheckView;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.PolyMaskTextChangedListener;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlateNumberCheckActivity extends Fragment implements PlateNumberCheckView {

    /**
     * Application context, set in onCreateView and used for the presenter, the input method
     * service and the result Intent.
     */
    Context mContext;
    @BindView(R.id.tv_license_no)
    EditText tvLicenseNo;
    /**
     * Holds the completeness flag of whichever mask checkOneCharacter or checkTwoCharacter applied
     * last.
     */
    boolean finalResult = false;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    MaskedTextChangedListener listener;
    List<String> affineFormats;
    /***
     * Input Method Manager
     */
    private InputMethodManager imm;


    /***
     * Progress Dialog
     */
    ProgressDialog progressDialog;

    /**
     * MVP
     */
    PlateNumberCheckPresenter plateNumberCheckPresenter;

    /**
     * Dismisses the dialog only if it exists and is showing. Any exception from dismiss is
     * reported to Crashlytics rather than thrown.
     */
    private void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /***
     * Input method Manager
     */
    private void initInputMethod() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /***
     * Get instance of itself
     */
    public static PlateNumberCheckActivity newInstance() {
        return new PlateNumberCheckActivity();
    }

    /**
     * By operator precedence this reads one || (!one && two), so the text passes when either mask
     * completes. The two-character mask is tried only after the one-character mask fails, and in
     * that case the one-character check runs twice.
     */
    private boolean plateNoValidation() {
        return checkOneCharacter() || !checkOneCharacter() && checkTwoCharacter();
    }

    /**
     * The primary format needs a letter-or-digit before the letter, and the affine list also
     * allows the single-letter form, so the listener can pick whichever format fits the typed
     * text. Autocomplete is on, so the slash is inserted as the user types.
     */
    private void setUpTextWatcher() {
        affineFormats = new ArrayList<>();

        affineFormats.add("[A]{/}[0000]");
        affineFormats.add("[_][A]{/}[0000]");

        listener = new PolyMaskTextChangedListener(
                "[_][A]{/}[0000]",
                affineFormats, true,
                tvLicenseNo,
                null,
                new MaskedTextChangedListener.ValueListener() {
                    @Override
                    public void onTextChanged(boolean maskFilled, @NonNull String extractedValue) {
                        // maskFilled turns true once the last mandatory digit of the chosen format
                        // is typed, e.g. after B/1234 or 2B/1234.
                        if (maskFilled) {
                            // The inserted character is the last character of the mask
                            hideKeyBoard();
                        }
                    }
                }
        );

        // The listener must also get focus changes; the cast is needed because the field is
        // declared as the base MaskedTextChangedListener type.
        tvLicenseNo.setOnFocusChangeListener((PolyMaskTextChangedListener) listener);
        tvLicenseNo.addTextChangedListener(listener);
        tvLicenseNo.setHint("\u1000\u102c\u1038\u1014\u1036\u1015\u102b\u1010\u1039");
    }

    /***
     * Initialize Tool Bar
     */
    private void setUpToolBar() {
        getActivity().setTitle(getResources().getString(R.string.section_plate_number_check));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Not cancelable by back or an outside touch, so the spinner stays up during a lookup until
     * hideProgressDialog closes it.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(getActivity()).
                setMessage("Not found").
                setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Shows the dialog only when it exists and is not already visible, so repeated calls don't
     * show it twice; exceptions go to Crashlytics.
     */
    private void showProgressDialog(String message) {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The record travels under the "data" key, which PlateNumberCheckResultActivity reads back as
     * a Serializable extra.
     */
    private void startResultActivity(CarDetailInfo carDetailInfo) {
        Intent i = new Intent(mContext, PlateNumberCheckResultActivity.class);
        i.putExtra("data", carDetailInfo);
        startActivity(i);
    }

    /**
     * Applies [A]{/}[0000] (one letter, a slash, four digits) to the whole text with the caret at
     * the end and autocompletion on. The result is complete only when every mandatory slot is
     * filled, e.g. B/1234 but not B/12.
     */
    public boolean checkOneCharacter() {
        Mask mask = new Mask("[A]{/}[0000]");
        CaretString caretString = new CaretString(tvLicenseNo.getText().toString(), (tvLicenseNo.getText().toString().length()));
        Mask.Result result = mask.apply(caretString, true);
        String plateNo = result.getFormattedText().getString();
        finalResult = result.getComplete();
        return finalResult;
    }

    /**
     * Same as checkOneCharacter, but the [_][A]{/}[0000] mask needs one more letter-or-digit
     * before the letter, e.g. 2B/1234.
     */
    public boolean checkTwoCharacter() {
        Mask mask = new Mask("[_][A]{/}[0000]");
        CaretString caretString = new CaretString(tvLicenseNo.getText().toString(), (tvLicenseNo.getText().toString().length()));
        Mask.Result result = mask.apply(caretString, true);
        String plateNo = result.getFormattedText().getString();
        finalResult = result.getComplete();
        return finalResult;
    }

    @OnClick(R.id.btn_check)
    public void clickPlateNumberCheck() {
        /**
         * If Plate Number was entered valid, it will check from server
         * otherwise it will set the error of it
         **/

        if (plateNoValidation()) {
            showProgressDialog(getString(R.string.label_loading));
            // The plate is sent as shown in the field, slash included, and the field is cleared
            // before the request so the next entry starts empty.
            String plateNo = tvLicenseNo.getText().toString();
            tvLicenseNo.setText("");
            plateNumberCheckPresenter.getCarInfoFromPlateCheck(plateNo);
        } else {
            // Invalid text stays in the field and the error marker is shown on it.
            tvLicenseNo.setError("Invalid Plate Number");
        }
    }

    @Override
    public void getCarInfoFromPlateCheck(CarDetailInfo carDetailInfo) {
        // The result screen is started before the progress dialog is dismissed.
        startResultActivity(carDetailInfo);
        hideProgressDialog();
    }

    @Override
    public void getCarInfoFromPlateCheckError(String errorMessage) {
        hideProgressDialog();
        // The dialog always says "Not found", whatever errorMessage holds.
        showAlertDialog();
    }

    /***
     * Hide Key Board
     */
    public void hideKeyBoard() {
        // getActivity() is null once the fragment is detached, and imm is null before onCreateView
        // runs. The resulting NullPointerException is caught and only printed.
        try {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /***
     * Enable option menu for Fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the toolbar home button reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_plate_number_check, container, false);
        // Binding must come first, because the setup calls below read tvLicenseNo and rootLayout.
        ButterKnife.bind(this, view);

        // The presenter and input manager get the application context, while setupProgressDialog
        // uses getActivity() because a dialog needs an activity window.
        mContext = getActivity().getApplicationContext();

        /**
         * MVP initialization
         */
        plateNumberCheckPresenter = new PlateNumberCheckPresenter(this, mContext);
        // Paired with the presenter's onDestroy call in this fragment's onDestroy.
        plateNumberCheckPresenter.onCreate();

        setUpToolBar();
        setupProgressDialog();
        initInputMethod();
        setUpTextWatcher();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister is called only when this fragment is registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (plateNumberCheckPresenter != null) {
            plateNumberCheckPresenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation pops the NavController back stack found from rootLayout instead of
            // finishing the activity; returning true marks the item handled.
            NavController navController = Navigation.findNavController(rootLayout);
            navController.popBackStack();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a plate-check screen view every time the fragment starts.
        MMCDBApp.track(getActivity(), getString(R.string.activity_plate_check));
        setHasOptionsMenu(true);
    }

}
