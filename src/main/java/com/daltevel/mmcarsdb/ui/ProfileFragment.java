/*
 * Shows the signed-in user's profile and opens the editor for it. onCreateView binds the views and
 * creates the presenter. onStart asks the presenter for the profile when the device is online, and
 * the answer comes back through getProfile or getProfileError. getProfile keeps the answer in
 * mMyProfile, and the edit icon needs it before it will open UpdateProfile with that profile as
 * the "data" extra. The logout and edit callbacks of the shared view interface do nothing on this
 * screen.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.ProfileFragmentPresenter;
import com.daltevel.mmcarsdb.mvp.views.ProfileFragmentView;
import com.daltevel.mmcarsdb.util.Utils;
import com.google.gson.JsonElement;

/**
 * The signed-in user's profile. It loads on every start, so it shows the edits made in
 * UpdateProfile when the user comes back.
 */
public class ProfileFragment extends Fragment implements ProfileFragmentView {

    /**
     * Argument key for whether the action bar shows the up arrow; it is read in onCreateView.
     */
    private static final String ARG_UP_ENABLED = "is_up_enabled";

    FrameLayout rootLayout;
    ImageView img_photo;
    ImageView img_edit_profile;
    TextView tv_name;
    TextView tv_email;
    TextView tv_phone;
    TextView tv_member_since;
    TextView tv_description;

    ProfileFragmentPresenter presenter;
    /**
     * The last profile the presenter returned. It is null until the first load succeeds, and
     * startEditProfileActivity checks it before opening the editor.
     */
    private Profile mMyProfile = null;

    /**
     * Stores the up-arrow choice in the fragment's arguments, which the system keeps when it
     * recreates the fragment.
     */
    public static ProfileFragment newInstance(boolean isUpEnabled) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_UP_ENABLED, isUpEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        rootLayout = view.findViewById(R.id.rootLayout);
        img_photo = view.findViewById(R.id.img_photo);
        img_edit_profile = view.findViewById(R.id.img_edit_profile);
        tv_name = view.findViewById(R.id.tv_name);
        tv_email = view.findViewById(R.id.tv_email);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_member_since = view.findViewById(R.id.tv_member_since);
        tv_description = view.findViewById(R.id.tv_description);

        // The presenter is given the application context, not the activity, and onCreate runs
        // before onStart asks it for the profile.
        presenter = new ProfileFragmentPresenter(this, getActivity().getApplicationContext());
        presenter.onCreate();

        // Sets the title, then shows the up arrow only when the argument is true; with no
        // arguments the arrow stays hidden.
        getActivity().setTitle(getString(R.string.section_profile));
        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setDisplayHomeAsUpEnabled(getArguments() != null && getArguments().getBoolean(ARG_UP_ENABLED));
        img_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditProfileActivity();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needed so that onOptionsItemSelected receives the up arrow's home item.
        setHasOptionsMenu(true);
        getProfileData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without onCreateView having run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up pops this fragment from the activity's back stack instead of finishing the activity.
        if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getProfileData() {
        // When offline, no request is made and mMyProfile keeps its last value, which may still be
        // null.
        if (Utils.isOnline(getActivity())) {
            presenter.getProfile();
        } else {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
    }

    /**
     * As on the dashboard, editing needs a loaded profile; the snackbar offers to load it again.
     */
    private void startEditProfileActivity() {
        if (mMyProfile != null) {
            Intent i = new Intent(getActivity(), UpdateProfile.class);
            i.putExtra("data", mMyProfile);
            startActivity(i);
        } else {
            Utils.showSnack(rootLayout, R.string.cant_fetch_data, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getProfileData();
                }
            });
        }
    }

    @Override
    public void getProfile(Profile profile) {
        // Kept for the edit icon, which passes it to UpdateProfile.
        mMyProfile = profile;
        tv_name.setText(profile.name);
        tv_email.setText(profile.email);
        tv_phone.setText(profile.contact_number);
        // A missing join date leaves the line empty rather than showing the label on its own.
        tv_member_since.setText(profile.member_since == null ? "" : "Member since " + Utils.DateConverter(profile.member_since));
        tv_description.setText(profile.description);
        // Without images the view keeps whatever the layout set; a load that is pending or that
        // fails shows the user icon, cropped to a circle.
        if (profile.images != null) {
            Glide.with(this)
                    .load(Utils.appendSchemaToUrl(profile.images.thumb))
                    .placeholder(R.drawable.user_icon)
                    .error(R.drawable.user_icon)
                    .circleCrop()
                    .into(img_photo);
        }
    }

    @Override
    public void getProfileError(String error) {
        // The answer can arrive after the fragment has left its activity; then getString could not
        // resolve, so no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.cant_fetch_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These four callbacks come from the shared view interface; this screen neither logs out nor
     * edits, so all of them are empty.
     */
    @Override
    public void getLogout(JsonElement result) {
    }

    @Override
    public void getLogoutError(String error) {
    }

    @Override
    public void editProfile(JsonElement result) {
    }

    @Override
    public void editProfileError(String error) {
    }
}
