// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import android.app.DialogFragment;

public class UpdateDialogFragment extends DialogFragment {
}
