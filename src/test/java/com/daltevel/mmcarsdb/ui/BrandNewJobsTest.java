/*
 * Runs the brand-new car jobs through their screens against the test server. These are browsing
 * brands, models and a model page, comparing up to three models, booking a test drive, listing
 * dealers, estimating financing, and searching brands. Small helpers read a list's rows and item
 * count, a TextView's text, and rows of the server store. openModel builds a model page from a
 * slug as the models list would. Each test waits for a screen's data before tapping, then checks
 * what the screen shows and what the app wrote to the store, such as impressions and test-drive
 * requests.
 */
package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.ui.kotlin.PdfWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The brand-new jobs (J26-J29, J09 for brand-new cars) through the app's own screens, against the
 * server replacement.
 */
public class BrandNewJobsTest extends ServerTestBase {

    /** The row at position of a laid-out list. */
    private static View row(Activity activity, int listId, int position) {
        // Lays the list out first so the view holder for the position exists. A position that is
        // not bound gives null, and the call throws NullPointerException.
        RecyclerView rv = activity.findViewById(listId);
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // Counts 0 while the list has no adapter, so waitFor can poll a list before its data
        // arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject stored(String table, String key, String value) {
        List<JsonObject> rows = server.store().table(table);
        for (JsonObject row : rows) {
            // Returns the first row whose field, read as a string, equals value, or null when none
            // does. Rows without the key are skipped.
            if (row.has(key) && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The model page as the models list opens it. */
    private BrandNewModelDetailsActivity openModel(String slug) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandNewModelDetailsActivity.class);
        intent.putExtra("slug", slug);
        BrandNewModelDetailsActivity detail = Robolectric.buildActivity(BrandNewModelDetailsActivity.class, intent).setup().get();
        // Waits until the model name has loaded, so callers can tap the page's buttons at once.
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        return detail;
    }

    @Test
    public void j26_browseBrandNewCars() {
        PublicHomeActivity home = Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        // The home's brand-new link appears only once its section has loaded, so the test waits
        // for the view before tapping.
        waitFor(() -> home.findViewById(R.id.tv_all_brands_new_cars) != null);
        home.findViewById(R.id.tv_all_brands_new_cars).performClick();
        BrandNewActivity brandNew = startNext(BrandNewActivity.class).get();
        // The wait covers all three sources: a brand list of three rows and an adapter on each
        // pager.
        waitFor(() -> count(brandNew, R.id.rv_brand_new) == 3
                && ((ViewPager) brandNew.findViewById(R.id.vpg_featured_models)).getAdapter() != null
                && ((ViewPager) brandNew.findViewById(R.id.vpg_test_drive_models)).getAdapter() != null);
        // Featured: Yaris Cross, City, Swift; hot deals: the models with promotions or a hot deal.
        assertEquals(3, ((ViewPager) brandNew.findViewById(R.id.vpg_featured_models)).getAdapter().getCount());
        assertEquals(3, ((ViewPager) brandNew.findViewById(R.id.vpg_test_drive_models)).getAdapter().getCount());

        row(brandNew, R.id.rv_brand_new, 0).findViewById(R.id.cv_touch_view).performClick();
        BrandNewModelsActivity models = startNext(BrandNewModelsActivity.class).get();
        waitFor(() -> count(models, R.id.listing_recycler) == 2);
        assertEquals("Toyota", text(models, R.id.tv_name));
        assertEquals("2 Brand New Models Available", text(models, R.id.tv_available_cars));
        // Opening the brand page makes the app record impressions on the first brand row of the
        // server store.
        waitFor(() -> server.store().table("bn_manufacturers").get(0).get("impressions") != null);

        row(models, R.id.listing_recycler, 0).findViewById(R.id.cv_touch_view).performClick();
        BrandNewModelDetailsActivity detail = startNext(BrandNewModelDetailsActivity.class).get();
        waitFor(() -> text(detail, R.id.tv_name).length() > 0);
        assertEquals("Toyota Yaris Cross", text(detail, R.id.tv_name));
        assertEquals("980", text(detail, R.id.tv_starting_price));
        // The model's row in the store gains an impressions field once the page has reported its
        // view.
        waitFor(() -> stored("bn_models", "slug", "toyota-yaris-cross").has("impressions"));

        detail.findViewById(R.id.btn_full_specification).performClick();
        // The full-specification button starts the PDF viewer with the model's spec file URL.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfWebViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("pdf_url").endsWith("specs/toyota-yaris-cross.pdf"));
    }

    @Test
    public void j27_compareBrandNewModels() {
        Intent fromLanding = new Intent(RuntimeEnvironment.getApplication(), BrandNewActivity.class);
        BrandNewActivity brandNew = Robolectric.buildActivity(BrandNewActivity.class, fromLanding).setup().get();
        brandNew.findViewById(R.id.ll_compare).performClick();
        BrandNewComparisonActivity compare = startNext(BrandNewComparisonActivity.class).get();
        // Waits until the hot pair has loaded, recognised by the second hot car's name.
        waitFor(() -> text(compare, R.id.tv_hot_car_name_two).equals("Honda City"));

        // The hot pair: two cars side by side.
        compare.findViewById(R.id.ll_hotcar).performClick();
        BrandNewComparisonResultActivity result = startNext(BrandNewComparisonResultActivity.class).get();
        ViewPager pager = result.findViewById(R.id.vpg_result);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // With two cars in the comparison the add button shows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.fab_add).getVisibility());

        // A third: Suzuki, then its Swift.
        result.findViewById(R.id.fab_add).performClick();
        ActivityController<ChooseBrandModelForComparisonActivity> picker = startNext(ChooseBrandModelForComparisonActivity.class);
        ChooseBrandModelForComparisonActivity chooser = picker.get();
        waitFor(() -> count(chooser, R.id.rv_brand) == 3);
        // Row 2 is the third brand; tapping it loads that brand's models into the second list.
        row(chooser, R.id.rv_brand, 2).findViewById(R.id.ll_container).performClick();
        // The brand list hands the choice on after 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> count(chooser, R.id.rv_model) == 1);
        row(chooser, R.id.rv_model, 0).findViewById(R.id.ll_container).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the test passes the
        // picker's result code and intent to the result screen.
        shadowOf(result).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Gone from EventBus, as when the picker closes.
        picker.pause().stop().destroy();
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // With three cars the add button hides, so three is the most the comparison offers to
        // hold.
        assertEquals(View.GONE, result.findViewById(R.id.fab_add).getVisibility());

        // Remove one: two are left and another can be added again.
        ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.img_close).performClick();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.fab_add).getVisibility());
    }

    @Test
    public void compareWithOneHotModel_hotCarTapOpensNothing() {
        // A hot-model list with a single slug leaves no pair to show.
        server.store().setting("bn_compare").add("hot_models", JsonParser.parseString("[\"toyota-yaris-cross\"]"));
        BrandNewActivity brandNew = Robolectric.buildActivity(BrandNewActivity.class).setup().get();
        brandNew.findViewById(R.id.ll_compare).performClick();
        BrandNewComparisonActivity compare = startNext(BrandNewComparisonActivity.class).get();
        ViewPager featured = compare.findViewById(R.id.vpg_compare_model);
        waitFor(() -> featured.getAdapter() != null);

        // No pair to compare: the hot car section stays empty and a tap on it opens nothing.
        compare.findViewById(R.id.ll_hotcar).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", text(compare, R.id.tv_hot_car_name_one));
        assertEquals(2, featured.getAdapter().getCount());
    }

    @Test
    public void j28_bookTestDrive() {
        BrandNewModelDetailsActivity detail = openModel("toyota-yaris-cross");
        detail.findViewById(R.id.btn_call).performClick();
        TestDriveActivity testDrive = startNext(TestDriveActivity.class).get();
        assertEquals("Toyota Yaris Cross", text(testDrive, R.id.tv_car_title));
        // Toyota's two salespeople can be called from here.
        assertEquals(2, ((ViewGroup) testDrive.findViewById(R.id.ll_salesperson)).getChildCount());

        ((EditText) testDrive.findViewById(R.id.txt_name)).setText("Ko Zaw");
        ((EditText) testDrive.findViewById(R.id.txt_phone_no)).setText("09250000999");
        // The test-drive box is ticked, so the stored request must record has_test_drive as true.
        testDrive.findViewById(R.id.chk_test_drive).performClick();
        testDrive.findViewById(R.id.btn_submit).performClick();
        // The screen finishes after a successful submit; the request is then found in the store by
        // name.
        waitFor(testDrive::isFinishing);

        JsonObject lead = stored("test_drive_requests", "name", "Ko Zaw");
        assertNotNull(lead);
        assertEquals("09250000999", lead.get("phone_number").getAsString());
        assertEquals("Toyota Yaris Cross", lead.get("car_title").getAsString());
        assertEquals("true", lead.get("has_test_drive").getAsString());
        assertEquals("Thank you! A sales person will contact you soon.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j29_seeAuthorizedDealers() {
        BrandNewModelDetailsActivity detail = openModel("toyota-hilux-revo");
        detail.findViewById(R.id.btn_view_dealer).performClick();
        BrandnewAuthorizedDealerActivity dealers = startNext(BrandnewAuthorizedDealerActivity.class).get();
        assertEquals(2, count(dealers, R.id.lv_dealer_info));
        assertEquals("Toyota Yangon Showroom", ((TextView) row(dealers, R.id.lv_dealer_info, 0).findViewById(R.id.tv_dealer_name)).getText().toString());

        // A dealer of the brand page opens the same screen with that dealer.
        Intent brandPage = new Intent(RuntimeEnvironment.getApplication(), BrandNewModelsActivity.class);
        brandPage.putExtra("id", 1);
        BrandNewModelsActivity models = Robolectric.buildActivity(BrandNewModelsActivity.class, brandPage).setup().get();
        waitFor(() -> ((ViewGroup) models.findViewById(R.id.ll_authorized_dealers_section)).getChildCount() > 0);
        ViewGroup section = models.findViewById(R.id.ll_dealers);
        section.getChildAt(1).performClick();
        BrandnewAuthorizedDealerActivity one = startNext(BrandnewAuthorizedDealerActivity.class).get();
        assertEquals(1, count(one, R.id.lv_dealer_info));
        assertEquals("Toyota Mandalay Showroom", ((TextView) row(one, R.id.lv_dealer_info, 0).findViewById(R.id.tv_dealer_name)).getText().toString());
    }

    @Test
    public void j09_financingEstimateForBrandNewCar() {
        BrandNewModelDetailsActivity detail = openModel("toyota-yaris-cross");
        // The model page's monthly price: 98,000,000 MMK, 30% down, 3 years at 10% a year.
        assertTrue(text(detail, R.id.tv_bank_pricing).contains("2,477,222 MMK/month"));
        detail.findViewById(R.id.btn_financing).performClick();
        BankPricingActivity financing = startNext(BankPricingActivity.class).get();
        assertEquals("2,477,222 MMK/month", text(financing, R.id.tv_monthly_payment));

        financing.findViewById(R.id.rb_years_5).performClick();
        financing.findViewById(R.id.rb_down_50).performClick();
        // 49,000,000 financed + 50% interest over 60 months.
        assertEquals("1,225,000 MMK/month", text(financing, R.id.tv_monthly_payment));

        ((EditText) financing.findViewById(R.id.txt_name)).setText("Ma Hla");
        ((EditText) financing.findViewById(R.id.txt_phone_no)).setText("09250000888");
        financing.findViewById(R.id.btn_submit).performClick();
        waitFor(financing::isFinishing);
        JsonObject request = stored("test_drive_requests", "name", "Ma Hla");
        // The financing request goes to the same table as a test drive. It holds the chosen years
        // and down payment, and has_test_drive is false.
        assertEquals("5", request.get("year").getAsString());
        assertEquals("50", request.get("downpayment").getAsString());
        assertEquals("false", request.get("has_test_drive").getAsString());
    }

    @Test
    public void testDriveWithoutNameOrWithBadEmail_isNotSent() {
        BrandNewModelDetailsActivity detail = openModel("suzuki-swift");
        detail.findViewById(R.id.btn_call).performClick();
        TestDriveActivity testDrive = startNext(TestDriveActivity.class).get();
        // The Swift has no test drive to offer.
        assertEquals(View.GONE, testDrive.findViewById(R.id.chk_test_drive).getVisibility());

        EditText name = testDrive.findViewById(R.id.txt_name);
        EditText email = testDrive.findViewById(R.id.txt_email);
        ((EditText) testDrive.findViewById(R.id.txt_phone_no)).setText("09250000777");
        testDrive.findViewById(R.id.btn_submit).performClick();
        // With no name the form sets an error on the name field and submits nothing.
        assertNotNull(name.getError());

        name.setText("Ko Aung");
        email.setText("not-an-email");
        testDrive.findViewById(R.id.btn_submit).performClick();
        assertEquals("Invalid email", email.getError().toString());
        // Idle lets posted work run, so a sent request or a finished screen would show in the
        // checks below.
        idle();
        assertFalse(testDrive.isFinishing());
        assertTrue(server.store().table("test_drive_requests").isEmpty());
    }

    @Test
    public void unknownModel_showsRetry_andComparisonSkipsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandNewModelDetailsActivity.class);
        intent.putExtra("slug", "no-such-model");
        BrandNewModelDetailsActivity detail = Robolectric.buildActivity(BrandNewModelDetailsActivity.class, intent).setup().get();
        // progressDialog is read straight from the activity. Once it hides, loading has ended, and
        // the name must still be empty.
        waitFor(() -> !detail.progressDialog.isShowing());
        assertEquals("", text(detail, R.id.tv_name));

        // A comparison with one unknown slug shows the car it could load.
        Intent compare = new Intent(RuntimeEnvironment.getApplication(), BrandNewComparisonResultActivity.class);
        compare.putExtra("data", new java.util.ArrayList<>(java.util.Arrays.asList("honda-city", "no-such-model")));
        BrandNewComparisonResultActivity result = Robolectric.buildActivity(BrandNewComparisonResultActivity.class, compare).setup().get();
        ViewPager pager = result.findViewById(R.id.vpg_result);
        waitFor(() -> pager.getAdapter() != null && !result.progressDialog.isShowing());
        // Of the two slugs only the one that loads produces a page.
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void brandNewSearch_opensBrandBySlug_andEmptySearchHidesSuggestions() {
        BrandNewActivity brandNew = Robolectric.buildActivity(BrandNewActivity.class).setup().get();
        EditText search = brandNew.findViewById(R.id.et_search);
        search.setText("honda");
        brandNew.findViewById(R.id.tv_search).performClick();
        // The search fills the suggestion list with 2 rows and shows its container.
        waitFor(() -> count(brandNew, R.id.mRecyclerViewBrandNew) == 2);
        assertEquals(View.VISIBLE, brandNew.findViewById(R.id.ll_search_suggestion).getVisibility());

        row(brandNew, R.id.mRecyclerViewBrandNew, 0).performClick();
        BrandNewModelsActivity models = startNext(BrandNewModelsActivity.class).get();
        // The suggestion opens the brand page through the slug extra, here equal to the searched
        // text, rather than by id.
        assertEquals("honda", models.getIntent().getStringExtra("slug"));
        waitFor(() -> count(models, R.id.listing_recycler) == 1);
        assertEquals("Honda", text(models, R.id.tv_name));

        // An empty search hides the suggestions and starts no activity.
        search.setText("");
        brandNew.findViewById(R.id.tv_search).performClick();
        assertEquals(View.GONE, brandNew.findViewById(R.id.ll_search_suggestion).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
