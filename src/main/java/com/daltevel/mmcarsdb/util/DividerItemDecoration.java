/*
 * Draws a drawable divider between the items of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves a gap of the divider's intrinsic size before each item, plus one after
 * the last item, and onDrawOver paints the drawable into those gaps. The first divider and the
 * trailing divider can each be switched off through the flags. The orientation is looked up once
 * and cached in mOrientation, and both callbacks depend on that cached value.
 */
package com.daltevel.mmcarsdb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private boolean mShowFirstDivider = true;
    private boolean mShowLastDivider = true;

    /**
     * The divider comes from the theme's listDivider attribute; if the theme has none, mDivider
     * stays null and the decoration adds no space and draws nothing.
     */
    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.listDivider
        });
        mDivider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public DividerItemDecoration(Context context, AttributeSet attrs, boolean showFirstDivider, boolean showLastDivider) {
        this(context, attrs);
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public DividerItemDecoration(Drawable drawable) {
        mDivider = drawable;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public DividerItemDecoration(Drawable drawable, boolean showFirstDivider, boolean showLastDivider) {
        this(drawable);
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    public DividerItemDecoration(Context context,
                                 int resId) {
        mDivider = ContextCompat.getDrawable(context, resId);
    }

    public DividerItemDecoration(Context context, int resId, boolean showFirstDivider, boolean showLastDivider) {
        this(context, resId);
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    /**
     * -1 means the orientation is not yet known; getOrientation fills it in on first use and never
     * reads it again, so a later orientation change on the same manager is not seen.
     */
    int mOrientation = -1;

    @SuppressLint("WrongConstant")
    private int getOrientation(RecyclerView parent) {
        if (mOrientation == -1) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                mOrientation = layoutManager.getOrientation();
            } else {
                throw new IllegalStateException(
                        "DividerItemDecoration can only be used with a LinearLayoutManager.");
            }
        }
        return mOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no gap; position 0 gets
        // none when the first divider is turned off.
        if (position == RecyclerView.NO_POSITION || (position == 0 && !mShowFirstDivider)) {
            return;
        }
        if (mOrientation == -1) {
            getOrientation(parent);
        }

        // Example: a vertical list of 5 items with a 2 px divider gives each item top = 2, and
        // item 4 also gets bottom = 2 when the last divider is shown.
        if (mOrientation == LinearLayout.VERTICAL) {
            outRect.top = mDivider.getIntrinsicHeight();
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                outRect.bottom = outRect.top;
            }
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                outRect.right = outRect.left;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int dividerLeft, dividerRight, dividerTop, dividerBottom;
        // Drawing can happen before any offset pass, so the orientation is resolved here as well.
        final int orientation = mOrientation == -1 ? getOrientation(parent) : mOrientation;

        final int childCount = parent.getChildCount();
        final int size;
        // Vertical dividers span the parent's width inside its padding and get their top and
        // bottom per child; horizontal dividers span the height and get their left and right per
        // child.
        if (orientation == LinearLayout.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            dividerLeft = parent.getPaddingLeft();
            dividerRight = parent.getWidth() - parent.getPaddingRight();
            dividerTop = 0;
            dividerBottom = 0;
        } else {
            size = mDivider.getIntrinsicWidth();
            dividerLeft = 0;
            dividerRight = 0;
            dividerTop = parent.getPaddingTop();
            dividerBottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Walks attached children; the first divider is skipped only for adapter position 0.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!mShowFirstDivider && parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL) {

                // The divider sits just outside the child's top margin, in the gap that
                // getItemOffsets reserved. Example: top 100, topMargin 8 and size 2 give a divider
                // from 90 to 92.
                dividerTop = child.getTop() - params.topMargin - size;
                dividerBottom = dividerTop + size;
            } else {
                dividerLeft = child.getLeft() - params.leftMargin - size;
                dividerRight = dividerLeft + size;
            }
            mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
            mDivider.draw(c);
        }

        if (mShowLastDivider && childCount > 0) {
            final View child = parent.getChildAt(childCount - 1);
            // The trailing divider is drawn only when the last attached child really is the
            // adapter's last item, so it does not appear under a row that is merely last on
            // screen.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayout.VERTICAL) {
                    // The trailing divider goes below the child's bottom margin, matching the
                    // extra bottom or right offset given to the last position.
                    dividerTop = child.getBottom() + params.bottomMargin;
                    dividerBottom = dividerTop + size;
                } else {
                    dividerLeft = child.getRight() + params.rightMargin;
                    dividerRight = dividerLeft + size;
                }
                mDivider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
                mDivider.draw(c);
            }
        }

    }
}
