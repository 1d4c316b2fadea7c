// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {

    public static ProfileFragment newInstance(boolean isUpEnabled) {
        return new ProfileFragment();
    }
}
