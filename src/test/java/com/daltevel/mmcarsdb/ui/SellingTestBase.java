package com.daltevel.mmcarsdb.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;
import com.daltevel.mmcarsdb.util.DataUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the selling tests: the signed-in home shell, the form's pickers. */
abstract class SellingTestBase extends ServerTestBase {

    /** Aung logs in; the app has loaded its bundled lookup data as on its first start. */
    protected LoggedInHomeActivity homeAsAung() {
        logIn("aung@example.com", "password1");
        new DataUtils(RuntimeEnvironment.getApplication()).loadFromAssets();
        return Robolectric.buildActivity(LoggedInHomeActivity.class).setup().get();
    }

    protected static void tab(Activity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(item);
        waitFor(() -> true);
    }

    /** The row at position of a RecyclerView, laid out first. */
    protected static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an option button of a row and chooses the item of its popup menu. */
    protected static void menu(View options, int itemId) {
        click(options);
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** My listings: More, Dashboard, Inventory. */
    protected static ActivityController<MainInventoryScreen> inventory(Activity home) {
        tab(home, R.id.navigation_more);
        click(row(home.findViewById(R.id.rv_more), 0).findViewById(R.id.rl_root));
        waitFor(() -> home.findViewById(R.id.rl_inventory) != null);
        click(home.findViewById(R.id.rl_inventory));
        ActivityController<MainInventoryScreen> inventory = startNext(MainInventoryScreen.class);
        waitFor(() -> !inventory.get().listings.isEmpty());
        return inventory;
    }

    /** Taps field, taps the row at position of the SearchableSelectActivity it opens, returns the answer. */
    protected static void pick(Activity host, View field, int position) {
        click(field);
        SearchableSelectActivity select = startNext(SearchableSelectActivity.class).get();
        click(row(select.findViewById(R.id.listing_recycler), position));
        shadowOf(host).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Page one as a seller fills it: a used Toyota Corolla sedan (make optional), 1500 cc, 250 lakh. */
    protected static void fillPageOne(ListingForm form, boolean make, String plate) {
        FirstListingForm one = form.pageOne;
        if (make) {
            pick(form, one.tv_manufacturer, 4);
            pick(form, one.tv_model, 1);
        }
        pick(form, one.tv_condition, 1);
        pick(form, one.tv_year, 5);
        pick(form, one.tv_build_type, 0);
        pick(form, one.tv_mileage, 8);
        pick(form, one.tv_division, 1);
        one.engine_power.setText("1500");
        one.price.setText("250");
        one.tv_license_no.setText(plate);
    }

    /** The device's photo gallery (MediaStore) as the picker reads it: id, name, path. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < paths.size(); i++) cursor.addRow(new Object[]{i + 1, "photo" + i + ".jpg", paths.get(i)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
