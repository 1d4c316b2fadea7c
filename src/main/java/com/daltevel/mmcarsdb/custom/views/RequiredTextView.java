/*
 * A text view that shows every text it is given through the lbl_required format string.
 */
package com.daltevel.mmcarsdb.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daltevel.mmcarsdb.R;

public class RequiredTextView extends AppCompatTextView {
    public RequiredTextView(Context context) {
        super(context);
    }

    /**
     * The one-argument setText and text from layout attributes both reach this overload, so every
     * text is formatted, and setting getText back wraps it twice.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(String.format(getContext().getString(R.string.lbl_required), text), type);
    }

    public RequiredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequiredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
