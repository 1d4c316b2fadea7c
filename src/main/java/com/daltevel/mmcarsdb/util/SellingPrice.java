/*
 * Shows the selling-price dialog for one car over an activity, replacing any fragment already
 * shown under the "dialog" tag.
 */
package com.daltevel.mmcarsdb.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.daltevel.mmcarsdb.ui.SellingPriceDialogFragment;

public class SellingPrice {
    public static void showSellingPriceDialog(Activity activity, int carId) {
        DialogFragment sellingPriceDialogFragment =
                SellingPriceDialogFragment.newInstance(carId);

        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        // Removing the old fragment in the same transaction leaves at most one "dialog" fragment.
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        // This back-stack entry lets Back dismiss the dialog and reverse the removal of the
        // previous one.
        fragmentTransaction.addToBackStack(null);

        // Show DialogFragment
        sellingPriceDialogFragment.show(fragmentTransaction, "dialog");
    }
}
