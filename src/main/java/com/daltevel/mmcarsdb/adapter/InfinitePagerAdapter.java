/*
 * Makes a ViewPager loop by reporting a huge page count and mapping every page number back onto
 * the wrapped adapter with a modulo. Page creation, removal and width go through that mapping. The
 * update, view-matching and state calls are passed through unchanged, because the page objects
 * come from the wrapped adapter.
 */
package com.daltevel.mmcarsdb.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps another adapter and reports many more pages than it holds, so the pager can keep moving
 * forward: page n shows the wrapped page n % count.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    private int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter gives no pages at all.
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With three real pages, page 7 builds real page 7 % 3 = 1. The pager only asks for pages
        // when getCount is nonzero, so the modulo never meets a zero count.
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(position % getRealCount());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page objects belong to the wrapped adapter, so only it can match them to views.
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
