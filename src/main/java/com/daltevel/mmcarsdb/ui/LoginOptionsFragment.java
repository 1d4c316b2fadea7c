// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import androidx.fragment.app.Fragment;

public class LoginOptionsFragment extends Fragment {

    public static LoginOptionsFragment newInstance() {
        return new LoginOptionsFragment();
    }
}
