/*
 * Builds the "More" menu as a RecyclerView of options whose entries depend on login state, and
 * runs the location permission flow for opening the map screen. The adapter calls back into
 * checkLocationPermission, which requests fine and coarse location together. The result either
 * opens the map or, when a denial will show no rationale, opens a dialog leading to this app's
 * system settings page. Returning from settings goes through a second launcher that opens the map
 * if either location permission is now granted. Both launchers are registered during construction,
 * because the result API requires registration before the fragment is created.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.activities.GoogleMapActivity;
import com.daltevel.mmcarsdb.adapter.MoreOptionAdapter;
import com.daltevel.mmcarsdb.handler.LocationPermissionHandler;
import com.daltevel.mmcarsdb.models.Option;
import com.daltevel.mmcarsdb.util.PrefUtils;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MoreOptionFragment extends Fragment implements LocationPermissionHandler {

    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    MoreOptionAdapter moreOptionAdapter;
    ArrayList<Option> data;
    LinearLayoutManager layoutManager;
    ActivityResultLauncher<Intent> goToActivityResultLauncher;
    /**
     * Registered in a field initializer so it exists before onCreate. Example: fine denied and
     * coarse granted gives allAreGranted false but isLocationPermit true, so the map still opens.
     */
    private final ActivityResultLauncher<String[]> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {

                boolean allAreGranted = true;
                boolean shouldRequired = false;

                // allAreGranted turns false on any denial; shouldRequired turns true if any denied
                // permission would still show a rationale, meaning the system can still ask again.
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    if (!entry.getValue()) {
                        allAreGranted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), entry.getKey())) {
                            shouldRequired = true;
                        }
                    }
                }

                // The map opens if either fine or coarse location is granted. If a permission
                // is denied and no rationale is offered, the user is sent to app settings.
                // Otherwise nothing happens.
                if (allAreGranted || isLocationPermit()) {
                    goToGoogleMapActivity();
                } else if (!shouldRequired) {
                    openAppSettings();
                }
            });

    /**
     * The settings launcher is registered here rather than when the dialog button is tapped,
     * because registering after the fragment reaches the created state throws.
     */
    public MoreOptionFragment() {
        // Required empty public constructor
        goToActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (isLocationPermit()) {
                        goToGoogleMapActivity();
                    }
                });
    }

    public static MoreOptionFragment newInstance() {
        MoreOptionFragment fragment = new MoreOptionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);
        ButterKnife.bind(this, view);

        // The next line casts the host to AppCompatActivity and uses its support action bar, so
        // the host must be such an activity with an action bar.
        getActivity().setTitle("More");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The option list must exist before the adapter is built, because the adapter receives
        // that same list instance.
        initDataForOption();
        initRecyclerAdapter();

        return view;
    }

    /**
     * The adapter registered itself for notification counts; it goes with the view, and the next
     * view's adapter registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(moreOptionAdapter);
    }

    private void goToGoogleMapActivity() {
        if (getActivity() != null) {
            Intent intent = new GoogleMapActivity().newIntent(getActivity());
            startActivity(intent);
        }
    }

    /**
     * Entries are added in display order. Logged-in users get five personal entries, the seven
     * common ones and a trailing logout, 13 in all; logged-out users get one login entry plus the
     * seven common ones, 8 in all.
     */
    private void initDataForOption() {
        data = new ArrayList<>();
        if (isLoggedIn()) {
            data.add(new Option(R.drawable.ic_dashboard, getString(R.string.section_dashboard), false, "dashboard"));
            data.add(new Option(R.drawable.user_icon_grey, getString(R.string.section_profile), false, "profile"));
            data.add(new Option(R.drawable.ic_notification, getString(R.string.section_notification), false, "notification"));
            data.add(new Option(R.drawable.ic_savedcars, getString(R.string.section_my_savedcar), false, "saved_car"));
            data.add(new Option(R.drawable.ic_my_wallet, getString(R.string.my_wallet), true, "wallet"));
        } else {
            data.add(new Option(R.drawable.user_icon_grey, "Login and Register", true, "login"));
        }

        data.add(new Option(R.drawable.ic_utils, getString(R.string.section_utils_cal), true, "utilities"));
        data.add(new Option(R.drawable.ic_ev_charger, getString(R.string.section_ev_charger_locations), true, "ev_charger_locations"));
        data.add(new Option(R.drawable.ic_lang, getString(R.string.section_lang), false, "language"));
        data.add(new Option(R.drawable.ic_info, getString(R.string.section_about), false, "about"));
        data.add(new Option(R.drawable.ic_follow, getString(R.string.section_follow_us), false, "follow_us"));
        data.add(new Option(R.drawable.ic_help_and_support, getString(R.string.section_help_and_support), true, "help"));
        data.add(new Option(R.drawable.ic_home_search, getString(R.string.menu_home_search), true, "search_properties"));

        if (isLoggedIn()) {
            data.add(new Option(R.drawable.ic_logout, getString(R.string.action_logout), true, "logout"));
        }

    }

    private void initRecyclerAdapter() {
        rvMore.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rvMore.setLayoutManager(layoutManager);
        moreOptionAdapter = new MoreOptionAdapter(data, getActivity(), this);
        rvMore.setAdapter(moreOptionAdapter);

    }

    /**
     * True when at least one of fine or coarse location is granted; it needs the fragment
     * attached, since it checks against getActivity().
     */
    private boolean isLocationPermit() {
        return ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void openAppSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = getString(R.string.title_for_custom_dialog_location_permission_setting);
        String message = getString(R.string.desc_for_custom_dialog_location_permission_setting_9);
        // The explanation text is chosen by platform level: 33 and up, 31 to 32, exactly 30,
        // exactly 29, and the default resource for anything older.
        if (Build.VERSION.SDK_INT >= 33) {
            message = getString(R.string.desc_for_custom_dialog_location_permission_setting_13);
        } else if (Build.VERSION.SDK_INT >= 31) {
            message = getString(R.string.desc_for_custom_dialog_location_permission_setting_12);
        } else if (Build.VERSION.SDK_INT == 30) {
            message = getString(R.string.desc_for_custom_dialog_location_permission_setting_11);
        } else if (Build.VERSION.SDK_INT == 29) {
            message = getString(R.string.desc_for_custom_dialog_location_permission_setting_10);
        }
        builder.setTitle(title);
        // The message goes through Html.fromHtml, so markup in the string resource renders as
        // formatted text.
        builder.setMessage(Html.fromHtml(message)).setCancelable(true)
                .setPositiveButton("Settings",
                        (dialog, id) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            // Launched through the result launcher instead of startActivity, so
                            // coming back from settings checks permission again and opens the map
                            // if it was granted there.
                            goToActivityResultLauncher.launch(intent);
                        });

        AlertDialog alert = builder.create();
        alert.show();

        // The positive button exists only once the dialog has been shown, so this lookup must
        // follow show().
        Button settingsButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        // Keep the "Settings" button text in its original case
        settingsButton.setAllCaps(false);
    }

    private void requestLocationPermission() {
        // Both permissions are requested together; the callback treats a grant of either one as
        // enough.
        String[] requiredPermissions = new String[2];

        requiredPermissions[0] = android.Manifest.permission.ACCESS_FINE_LOCATION;
        requiredPermissions[1] = android.Manifest.permission.ACCESS_COARSE_LOCATION;

        resultLauncher.launch(requiredPermissions);
    }

    @Override
    public void checkLocationPermission() {
        // Skipped when detached, because the permission callback and isLocationPermit need a host
        // activity.
        if (getActivity() != null) {
            requestLocationPermission();
        }
    }

    /**
     * Read from PrefUtils on each call rather than cached.
     */
    protected boolean isLoggedIn() {
        return PrefUtils.getInstance(getContext()).isLoggedIn();
    }
}
