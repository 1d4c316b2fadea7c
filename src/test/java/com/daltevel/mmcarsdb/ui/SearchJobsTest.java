package com.daltevel.mmcarsdb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.ServerTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchJobsTest extends ServerTestBase {

    /** The titles of the result rows, in order (the list laid out tall enough to hold them all). */
    static List<String> titles(Activity results) {
        RecyclerView rv = results.findViewById(R.id.listing_recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.listingTitle);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    static String toolbarTitle(Activity results) {
        return String.valueOf(((Toolbar) results.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void j02_searchUsedCars() {
        Activity home = org.robolectric.Robolectric.buildActivity(PublicHomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.rl_search) != null);
        home.findViewById(R.id.rl_search).performClick();
        Activity keyword = startNext(KeywordSearchActivity.class).get();

        // Type-ahead over the models: "civ" finds Honda Civic; tapping it searches that model.
        ((EditText) keyword.findViewById(R.id.tv_search)).setText("civ");
        RecyclerView models = keyword.findViewById(R.id.mRecyclerView);
        waitFor(() -> models.getAdapter().getItemCount() > 0);
        models.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        models.layout(0, 0, 1080, 1920);
        assertEquals("Honda Civic", ((TextView) models.getChildAt(0).findViewById(R.id.spinner_text)).getText().toString());
        models.getChildAt(0).performClick();

        Activity results = startNext(AlgoliaSearch.class).get();
        waitFor(() -> toolbarTitle(results).startsWith("Results"));
        assertEquals("Results (1)", toolbarTitle(results));
        assertEquals(List.of("2020 Honda Civic RS Turbo"), titles(results));
        assertEquals(View.VISIBLE, results.findViewById(R.id.fab_saved_search).getVisibility());
    }
}
