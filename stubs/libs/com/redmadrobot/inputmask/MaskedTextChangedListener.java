// Stand-in for input-mask's MaskedTextChangedListener (com.redmadrobot:input-mask-android, not
// served here): formats the field's text with the mask on each change and reports to the value
// listener whether the mask is filled, with the extracted value.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, @NonNull String extractedValue);
    }

    private final Mask mask;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean editing, deleting;
    private int caret;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.mask = new Mask(format);
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    /** The mask's result for the text; PolyMaskTextChangedListener picks among its masks. */
    protected Mask.Result format(CaretString text, boolean autocomplete) {
        return mask.apply(text, autocomplete);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editing && listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editing) return;
        deleting = count < before;
        caret = start + count;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        Mask.Result result = format(new CaretString(s.toString(), caret), autocomplete && !deleting);
        String formatted = result.getFormattedText().getString();
        if (!formatted.equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), formatted);
            editing = false;
            field.setSelection(Math.min(result.getFormattedText().getCaretPosition(), field.length()));
        }
        if (listener != null) listener.afterTextChanged(s);
        if (valueListener != null) valueListener.onTextChanged(result.getComplete(), result.getExtractedValue());
    }

    /**
     * In this stub a field that gains focus changes only when it is empty, and the value listener
     * is not told. input-mask's own listener, when autocomplete is on, reformats any text on
     * focus, moves the caret and reports the result to the value listener.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && autocomplete && field.length() == 0) {
            String start = format(new CaretString("", 0), true).getFormattedText().getString();
            if (!start.isEmpty()) field.setText(start);
        }
    }
}
