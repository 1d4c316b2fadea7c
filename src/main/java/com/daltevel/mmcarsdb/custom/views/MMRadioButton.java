/*
 * Applies the Utils.mm typeface to a radio button, whether it is built in code or from XML,
 * through both constructors.
 */
package com.daltevel.mmcarsdb.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.daltevel.mmcarsdb.util.Utils;

/**
 * A radio button whose label is drawn in the app's Myanmar font.
 */
public class MMRadioButton extends AppCompatRadioButton {

    public MMRadioButton(Context context) {
        super(context);
        init();
    }

    public MMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In the layout editor preview the custom typeface is skipped and the default one is
        // shown.
        if (!isInEditMode()) {
            setTypeface(Utils.mm(getContext()));
        }
    }
}
