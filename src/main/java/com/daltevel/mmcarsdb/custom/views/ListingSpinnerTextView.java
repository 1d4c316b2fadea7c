/*
 * A text view that adds no behaviour of its own: its three constructors forward to
 * AppCompatTextView, and its focus-change override only calls super.
 */
package com.daltevel.mmcarsdb.custom.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ListingSpinnerTextView extends AppCompatTextView {
    public ListingSpinnerTextView(Context context) {
        super(context);
    }

    public ListingSpinnerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListingSpinnerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This override changes nothing, so focus handling is exactly that of AppCompatTextView.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
