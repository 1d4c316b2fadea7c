package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.service.UpdateData;
import com.daltevel.mmcarsdb.util.CallPhoneNumbersUtil;
import com.daltevel.mmcarsdb.util.CheckAppUpdate;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.DashboardUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.Calendar;

public class AboutFragment extends Fragment {

    @BindView(R.id.version_txt)
    TextView version_text;

    @BindView(R.id.btn_take_a_tour)
    Button btn_take_a_tour;

    @BindView(R.id.tv_ygn_phone)
    TextView textView;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @BindView(R.id.tv_copy_right)
    TextView tvCopyRight;

    @BindView(R.id.tv_office_address)
    TextView tvOfficeAddress;

    /**
     * Holds the contents of bump_price_and_other_info.json, read in onCreateView before
     * showOfficeAddress runs. It may be null, and showOfficeAddress checks for that.
     */
    BumpPriceAndOtherInfo bumpPriceAndOtherInfo;
    /**
     * Holds the application context set in onCreateView. It is used for the file reads and the
     * DashboardUtils fetch in showOfficeAddress, including inside its callback.
     */
    Context context;

    /**
     * Only showVersion calls this, after the version name has been set. A tap runs the same update
     * check as the check_update menu item, with the same true argument, and logs an analytics
     * event.
     */
    private void makeVersionTextClickable() {
        version_text.setClickable(true);
        version_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckAppUpdate.checkUpdates(getActivity(), true);
                MMCDBApp.track_event("about_carsdb", "clicked_version_text");
            }
        });
    }

    public static AboutFragment newInstance()
    {
        return new AboutFragment();
    }

    private void setUpListener()
    {
        btn_take_a_tour.setOnClickListener(mTakeATourClickListener);
    }

    /**
     * The listener is kept in a field so setUpListener can attach it once the button is bound.
     */
    private View.OnClickListener mTakeATourClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startTakeTourActivity();
        }
    };

    @SuppressLint("SetTextI18n")
    private void showCopyRightText()
    {
        // The year is read from the device clock each time the view is created.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        tvCopyRight.setText(Html.fromHtml("© " + year + " CarsDB<br>" + getString(R.string.brought_to_you)));
    }

    /**
     * The WebView loads licenses.html from the app's bundled assets through the android_asset path
     * and is shown inside an AlertDialog. The OK button only dismisses it.
     */
    private void showCredit() {
        WebView wv = new WebView(getActivity());
        wv.loadUrl("file:///android_asset/licenses.html");

        new AlertDialog.Builder(getActivity())
                .setTitle("Credits")
                .setView(wv)
                .setPositiveButton(android.R.string.ok, (di, i) -> di.dismiss())
                .create()
                .show();
    }

    private void showOfficeAddress()
    {
        // The saved address is used only when every link from the info down to the address is
        // non-null and the address is not an empty string. Any other case falls through to the
        // fetch.
        if (bumpPriceAndOtherInfo != null && bumpPriceAndOtherInfo.getData() != null && bumpPriceAndOtherInfo.getData().getAddress() != null && !bumpPriceAndOtherInfo.getData().getAddress().equals("")){

            tvOfficeAddress.setText(bumpPriceAndOtherInfo.getData().getAddress());

        }
        else {

            // No cached address yet: fetch the info, then read it back from the saved file
            DashboardUtils dashboardUtils = new DashboardUtils(context);

            dashboardUtils.getBumpPriceAndOtherInfo(new DashboardUtils.BumpPriceCallback() {
                @Override
                public void onBumpPriceReceived() {

                    // The callback passes no data, so the result is read again from the same file
                    // name that onCreateView used.
                    BumpPriceAndOtherInfo bumpPriceAndOtherInfos = Utils.getBumpPriceAndOtherInfoFromFile(context, "bump_price_and_other_info.json");
                    // Unlike the first branch, this only checks the data object, so a null address
                    // is passed straight to setText.
                    if(bumpPriceAndOtherInfos != null && bumpPriceAndOtherInfos.getData() != null)
                    {
                        tvOfficeAddress.setText(bumpPriceAndOtherInfos.getData().getAddress());
                    }
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.about_menu, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        ButterKnife.bind(this, view);

        context = getActivity().getApplicationContext();

        getActivity().setTitle(getResources().getString(R.string.section_about));

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This read must come before showOfficeAddress, which uses this field to decide whether to
        // fetch.
        bumpPriceAndOtherInfo = Utils.getBumpPriceAndOtherInfoFromFile(context, "bump_price_and_other_info.json");

        CallPhoneNumbersUtil callPhoneNumbersUtil = new CallPhoneNumbersUtil();

        // The three phone constants are joined with newlines, one number per line. They are handed
        // to CallPhoneNumbersUtil with the target TextView and the blue colour resource.
        callPhoneNumbersUtil.yangonPhoneNumbers(getActivity(), textView, R.color.blue, Constant.getPhoneOne() + "\n" + Constant.getPhoneTwo() + "\n" +Constant.getPhoneThree());

        // Each of these calls touches views bound above, so they must stay after ButterKnife.bind.
        showVersion();

        showOfficeAddress();

        showCopyRightText();

        setUpListener();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch, including item ids not listed here, returns true, which marks the item as
        // handled.
        if (item.getItemId() == R.id.action_sync) {

            new UpdateData(getActivity()).execute();

        } else if (item.getItemId() == R.id.check_update) {
            CheckAppUpdate.checkUpdates(getActivity(), true);
        } else if (item.getItemId() == R.id.osl) {
            showCredit();
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow pops the fragment back stack instead of finishing the activity.
            getActivity().getSupportFragmentManager().popBackStack();
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // setHasOptionsMenu is called on every start. After that the host calls
        // onCreateOptionsMenu, which adds about_menu.
        this.setHasOptionsMenu(true);
        MMCDBApp.track(this.getActivity(), this.getString(R.string.activity_about));
    }

    public void showVersion() {
        try {
            // Flags of 0 request only the basic package info, which includes versionName.
            PackageInfo pInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
            // The label shows "Version " followed by versionName.
            version_text.setText(String.format("Version %s", pInfo.versionName));
            makeVersionTextClickable();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void startTakeTourActivity()
    {
        Intent intent = new Intent(getActivity(),TakeTourActivity.class);
        startActivity(intent);
    }
}
