// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    public InfinitePagerAdapter(PagerAdapter adapter) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }
}
