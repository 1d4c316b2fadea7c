/*
 * Checks the seller-side input rules on a ListingForm built with Robolectric, and on the
 * mark-as-sold dialog of the inventory screen. Each test enters something wrong or incomplete,
 * then asserts that it is flagged and that the form or list does not move on. Form tests fill page
 * one through the base class's pickers, press Next or Back, and read error views, toasts and the
 * pager page.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The harmless mistakes the listing form and the "mark as sold" dialog check. */
public class SellingRulesTest extends SellingTestBase {

    /** The form as the Sell tab opens it for a standard car. */
    private ListingForm newForm() {
        // Loads the bundled lookup data before the activity starts, as the app holds it after its
        // first run, so the pickers fillPageOne taps have rows at the positions it uses.
        new DataUtils(RuntimeEnvironment.getApplication()).loadFromAssets();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingForm.class)
                .putExtra("is_premium", DashboardFragment.CarType.FREE);
        // setup() takes the activity through create, start and resume, so the form's pages and
        // buttons exist when the tests read them.
        return Robolectric.buildActivity(ListingForm.class, intent).setup().get();
    }

    @Test
    public void anEmptyMakeIsMarkedAndPageOneStays() {
        ListingForm form = newForm();
        // Passing false skips the make and model pickers, so both stay empty while every other
        // page-one field is filled.
        fillPageOne(form, false, "7K-1234");
        click(form.btn_next);

        assertEquals(View.VISIBLE, form.pageOne.errorManufacture.getVisibility());
        assertEquals(View.VISIBLE, form.pageOne.errorModel.getVisibility());
        // Year was picked, so only the two skipped fields show errors.
        assertEquals(View.GONE, form.pageOne.errorYear.getVisibility());
        // Next is refused, so the pager stays on its first page (index 0).
        assertEquals(0, form.viewPager.getCurrentItem());
    }

    @Test
    public void aPlateNumberIsNeededInItsFormat() {
        ListingForm form = newForm();
        fillPageOne(form, true, "");
        click(form.btn_next);
        assertEquals("Plate number cannot be blank!", form.pageOne.tv_license_no.getError().toString());

        // "7K-12" is not blank, so this second Next reaches the format check instead of the blank
        // check.
        form.pageOne.tv_license_no.setText("7K-12");
        click(form.btn_next);
        assertEquals("Please enter correct Plate Number Format!", form.pageOne.tv_license_no.getError().toString());
        assertEquals("Please enter all required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(0, form.viewPager.getCurrentItem());
    }

    @Test
    public void leavingTheFormAsksFirst() {
        ListingForm form = newForm();
        form.pageOne.engine_power.setText("1500");

        // Engine power holds text when Back is pressed.
        form.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to leave", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative answer keeps the form open; the positive answer on the next Back finishes
        // it.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(form.isFinishing());

        form.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
    }

    @Test
    public void editingACarThatIsGoneSaysSo() {
        logIn("aung@example.com", "password1");
        // The test server has no listing under this lot number, so loading the car for editing
        // fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListingForm.class).putExtra("lot_num", "99");
        ListingForm form = Robolectric.buildActivity(ListingForm.class, intent).setup().get();
        // The load is asynchronous, so the test waits until the snackbar exists before reading it.
        waitFor(() -> form.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Could not load data.", ((TextView) form.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void markingSoldNeedsAPriceAndCancellingKeepsTheCar() {
        MainInventoryScreen inventory = inventory(homeAsAung()).get();
        int cars = inventory.listings.size();
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_sold);
        // The price dialog appears only after the menu action runs, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();

        // Confirming with the price field empty sets the error on that field and leaves the dialog
        // open.
        click(price.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(inventory.getString(R.string.price_empty_msg), ((EditText) price.findViewById(R.id.txt_price)).getError().toString());
        assertTrue(price.isShowing());

        // After cancelling, the list must keep its earlier size and the stored listing must still
        // lack a sold field.
        price.cancel();
        waitFor(() -> !price.isShowing());
        assertEquals(cars, inventory.recyclerView.getAdapter().getItemCount());
        assertFalse(server.store().table("listings").get(1).has("sold"));
    }
}
