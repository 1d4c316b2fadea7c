// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import androidx.fragment.app.Fragment;

public class UtilitiesFragment extends Fragment {

    public static UtilitiesFragment newInstance() {
        return new UtilitiesFragment();
    }
}
