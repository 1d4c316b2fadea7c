package com.daltevel.mmcarsdb.custom.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of an endlessly looping slider. The looping comes from its adapter
 * (adapter.InfinitePagerAdapter), which reports many more pages than it wraps.
 */
public class InfiniteViewPager extends ViewPagerEx {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
