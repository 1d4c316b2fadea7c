/*
 * Drives the selling screens through Robolectric against the test server and checks the rows the
 * server stored. The listing form is walked across its three pages, with photos picked through the
 * album picker from a `Gallery` provider filled with JPEGs written to a temporary folder. Results
 * between activities are handed over by hand with `receiveResult`. Other tests send a Premium
 * Assist request and manage a listing: a new price, photo order, saving photos, hiding, showing
 * and marking it sold. The last tests check that photos added over two picks are stored once each,
 * and that a photo the server refuses can still be removed.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.activities.CustomAlbumSelectActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J15-J17: sell a car, ask for Premium Assist, manage my listings. */
public class SellingJobsTest extends SellingTestBase {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so the photo files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The list holds the store's own row objects, so checks made after a later change, such as a
     * new position, read the updated values.
     */
    private List<JsonObject> photosOf(long listingId) {
        return server.store().table("photos").stream().filter(p -> p.get("listing_id").getAsLong() == listingId).collect(Collectors.toList());
    }

    private String photo(int color) throws Exception {
        // Files are named by colour, so each colour can be written only once per test, because
        // `newFile` throws if the file already exists.
        File file = folder.newFile("photo" + color + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 80 by 60 bitmap of one colour, saved as a JPEG at quality 90, is enough for the
            // picker and the upload to handle as a real photo.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void j15_sellYourCar() throws Exception {
        LoggedInHomeActivity home = homeAsAung();
        tab(home, R.id.navigation_sell);
        click(home.findViewById(R.id.cv_sell_myself));
        click(row(home.findViewById(R.id.rv_sell_type), 2));
        ListingForm form = startNext(ListingForm.class).get();

        fillPageOne(form, true, "7K-1234");
        click(form.btn_next);

        SecondListingForm two = form.pageTwo;
        pick(form, two.tv_transmission, 0);
        pick(form, two.tv_fuel_type, 0);
        pick(form, two.tv_color, 0);
        pick(form, two.tv_division, 2);
        pick(form, two.tv_num_owner, 0);
        two.et_description.setText("One owner, serviced every year.");
        click(form.btn_next);
        // The third page (index 2) is reached only after the server has answered for page two, and
        // by then the listing row exists in the store.
        waitFor(() -> form.viewPager.getCurrentItem() == 2);

        List<JsonObject> listings = server.store().table("listings");
        // The new listing is the last row in the table. `user_id` 1 is the seller logged in by
        // `homeAsAung`.
        JsonObject car = listings.get(listings.size() - 1);
        assertEquals(1, car.get("user_id").getAsInt());
        assertEquals("7K-1234", car.get("plate_number").getAsString());
        long id = car.get("id").getAsLong();

        // page three: two photos from the gallery, each uploaded as it is shown
        Gallery.paths.clear();
        Gallery.paths.add(photo(Color.RED));
        Gallery.paths.add(photo(Color.BLUE));
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The upload button is clicked only after the photo page has received the listing it
        // uploads to.
        waitFor(() -> form.pageThree.listingsObj != null);
        click(form.pageThree.flUploadImage);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_photo));
        CustomAlbumSelectActivity picker = startNext(CustomAlbumSelectActivity.class).get();
        // The picker's layout has the photo list as its first child and the confirm control as its
        // second.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView gallery = (ListView) root.getChildAt(0);
        gallery.performItemClick(null, 0, 0);
        gallery.performItemClick(null, 1, 1);
        click(root.getChildAt(1));
        // The picker's result is handed back to the form, whose photo page then adds a row for
        // each photo.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        row(form.pageThree.recyclerView, 1);
        // Both photos must be stored for this listing, and the adapter must report that it has
        // finished uploading, before the counter is read.
        waitFor(() -> photosOf(id).size() == 2 && form.pageThree.adapter.isFinished());
        assertEquals("2", form.pageThree.tvCount.getText().toString());

        click(form.btn_next);
        startNext(UpSellingScreen.class);

        MainInventoryScreen inventory = inventory(home).get();
        // The new listing comes first in the seller's inventory, and its mileage is shown as a
        // range, not a single number.
        assertEquals(id, inventory.listings.get(0).id);
        TextView title = row(inventory.recyclerView, 0).findViewById(R.id.listingTitle);
        assertTrue(title.getText().toString().contains("Corolla"));
        TextView mileage = row(inventory.recyclerView, 0).findViewById(R.id.tv_mileage);
        assertEquals("40,000 - 45,000 km", mileage.getText().toString());
        assertEquals(2, inventory.listings.get(0).images.size());
    }

    @Test
    public void j16_sellWithPremiumAssist() {
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        tab(home, R.id.navigation_sell);
        click(home.findViewById(R.id.cv_sell_assist));
        click(startNext(PremiumAssistServiceActivity.class).get().findViewById(R.id.btn_sell));
        PremiumAssistActivity form = startNext(PremiumAssistActivity.class).get();
        form.txtName.setText("Ko Ko");
        form.txtPhoneNo.setText("09250001234");
        form.txtEmail.setText("koko@example.com");
        form.chk_agree.setChecked(true);
        click(form.findViewById(R.id.btn_submit));

        // The form finishes once the request has been answered, and only then are the toast and
        // the stored request checked.
        waitFor(form::isFinishing);
        assertEquals("Your request was sent.", ShadowToast.getTextOfLatestToast());
        JsonObject request = server.store().table("premium_assist_requests").get(0);
        assertEquals("Ko Ko", request.get("name").getAsString());
        assertEquals("09250001234", request.get("contact_number").getAsString());
    }

    @Test
    public void j17_manageMyListings() {
        LoggedInHomeActivity home = homeAsAung();
        ActivityController<MainInventoryScreen> screen = inventory(home);
        MainInventoryScreen inventory = screen.get();
        JsonObject vitz = server.store().table("listings").get(1);
        // The stored listing at index 1 has id 2 and comes first in the inventory, so row 0 is the
        // car being edited.
        assertEquals(2, inventory.listings.get(0).id);

        // edit: a new price through the three pages of the form
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_edit_listing);
        ActivityController<ListingForm> editing = startNext(ListingForm.class);
        ListingForm form = editing.get();
        form.pageOne.price.setText("190");
        click(form.btn_next);
        // page three loads the car's photos behind page two
        waitFor(() -> form.pageThree.listingsObj != null);
        click(form.btn_next);
        waitFor(() -> form.viewPager.getCurrentItem() == 2);
        click(form.btn_next);
        // Prices are entered in lakh and stored in kyat units: 190 × 100,000 = 19,000,000.
        assertEquals(19000000, vitz.get("price").getAsLong());
        shadowOf(inventory).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The inventory reloads after it gets the form's result, and the poll waits until row 0
        // shows the new price of 190.
        waitFor(() -> inventory.listings.get(0).price == 190);
        // The finished form goes, as on a device: its photo page no longer hears the photo screen.
        editing.pause().stop().destroy();

        // reorder photos: the second becomes the cover
        List<JsonObject> photos = photosOf(2);
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_order_image);
        ImageOrderActivity order = startNext(ImageOrderActivity.class).get();
        waitFor(() -> order.adapter != null);
        // "Up" on row 1 moves the second photo above the first, which swaps the stored positions 0
        // and 1.
        click(row(order.imageRecycler, 1).findViewById(R.id.tv_up));
        click(order.orderButton);
        waitFor(order::isFinishing);
        assertEquals(0, photos.get(1).get("position").getAsInt());
        assertEquals(1, photos.get(0).get("position").getAsInt());
        shadowOf(inventory).receiveResult(order.getIntent(), shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        // After the result is handed back, the inventory's cover image is the photo that was moved
        // up.
        assertEquals(photos.get(1).get("id").getAsInt(), inventory.listings.get(0).images.get(0).id);

        // the photo screen saves them as they stand and hands the car back
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_edit_image);
        ImageEditActivity edit = startNext(ImageEditActivity.class).get();
        ImageUploadFragment photosPage = (ImageUploadFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        waitFor(() -> photosPage.listingsObj != null);
        shadowOf(edit).clickMenuItem(R.id.action_upload);
        waitFor(edit::isFinishing);
        // The photo screen returns the car's slug as "data". Saving unchanged photos keeps the new
        // order.
        assertEquals(vitz.get("slug").getAsString(), shadowOf(edit).getResultIntent().getStringExtra("data"));
        assertEquals(0, photos.get(1).get("position").getAsInt());

        // hide, then show again: the screen is built anew after each answer
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_hide);
        // Each answer rebuilds the screen, so the controller's activity changes. The poll waits
        // for the stored flag, a new instance and a loaded list together.
        waitFor(() -> vitz.get("hidden").getAsBoolean() && screen.get() != inventory && !screen.get().listings.isEmpty());
        MainInventoryScreen hidden = screen.get();
        assertTrue(hidden.listings.get(0).is_hidden);
        click(row(hidden.recyclerView, 0).findViewById(R.id.rl_show_listing));
        waitFor(() -> !vitz.get("hidden").getAsBoolean() && screen.get() != hidden && !screen.get().listings.isEmpty());

        // mark as sold with its price
        MainInventoryScreen shown = screen.get();
        menu(row(shown.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_sold);
        // Another dialog may be the latest at first, so the poll waits until the latest one is the
        // price prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.txt_price)).setText("180");
        click(price.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> vitz.has("sold") && screen.get() != shown && !screen.get().listings.isEmpty());
        // The entered 180 is stored as the selling price in lakh, with no conversion.
        assertEquals(180, vitz.get("selling_price_in_lakh").getAsDouble(), 0);
        assertTrue(screen.get().listings.get(0).is_sold);
    }

    @Test
    public void j17_photosAddedInTwoPicksAreEachUploadedOnce() throws Exception {
        ImageUploadFragment photosPage = vitzPhotosPage();
        // two visits to the gallery, one photo each: the second adds a row and binds them all again
        for (int i = 0; i < 2; i++) {
            // Picking gallery photo 0 and then photo 1 makes two separate visits, and the second
            // visit binds every row again.
            pickFromGallery(photosPage, i);
            waitFor(() -> photosPage.adapter.isFinished());
        }
        // the Vitz had two photos; each added one is stored once
        assertEquals(4, photosOf(2).size());
    }

    @Test
    public void j17_aPhotoTheServerRefusesSaysSoAndCanBeRemoved() throws Exception {
        ImageUploadFragment photosPage = vitzPhotosPage();
        // The description shows a limit of 9 once the page has loaded the limit, and the setting
        // is lowered to 2 only after that.
        waitFor(() -> photosPage.tv_desc.getText().toString().contains("limit is 9"));
        // meanwhile the car's photos were filled up elsewhere
        server.store().setting("image_limit").addProperty("user", 2);
        pickFromGallery(photosPage, 0);
        waitFor(() -> photosPage.adapter.isFinished());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // Row 2 is the refused photo; its close button stays enabled so the photo can be removed.
        assertTrue(row(photosPage.recyclerView, 2).findViewById(R.id.img_close).isEnabled());
    }

    /** Aung's Vitz on the photo editor, with a red and a blue photo in the gallery. */
    private ImageUploadFragment vitzPhotosPage() throws Exception {
        LoggedInHomeActivity home = homeAsAung();
        MainInventoryScreen inventory = inventory(home).get();
        menu(row(inventory.recyclerView, 0).findViewById(R.id.rl_upgrade_option), R.id.action_edit_image);
        ImageEditActivity edit = startNext(ImageEditActivity.class).get();
        ImageUploadFragment photosPage = (ImageUploadFragment) edit.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        waitFor(() -> photosPage.listingsObj != null);
        // The page is fully loaded before the gallery is filled, so the photo page does not read
        // the gallery until a test opens the picker.
        Gallery.paths.clear();
        Gallery.paths.add(photo(Color.RED));
        Gallery.paths.add(photo(Color.BLUE));
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        return photosPage;
    }

    /** Picks the gallery's photo i, which adds a row after the Vitz's two photos and those picked before. */
    private static void pickFromGallery(ImageUploadFragment photosPage, int i) {
        click(photosPage.flUploadImage);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_choose_photo));
        CustomAlbumSelectActivity picker = startNext(CustomAlbumSelectActivity.class).get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, i, i);
        click(root.getChildAt(1));
        // The picker's result goes to the activity that hosts the photo page, since a fragment
        // gets results through its activity.
        shadowOf(photosPage.getActivity()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The new row's index is 2 + i: after the Vitz's two photos and the `i` photos picked
        // before.
        row(photosPage.recyclerView, 2 + i);
    }
}
