// Stand-in for input-mask's PolyMaskTextChangedListener (com.redmadrobot:input-mask-android, not
// served here): like MaskedTextChangedListener, with the primary format and the affine formats;
// each change uses the mask that takes the most typed characters, then a filled one, then the
// primary.
package com.redmadrobot.inputmask;

import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;

import java.util.ArrayList;
import java.util.List;

public class PolyMaskTextChangedListener extends MaskedTextChangedListener {
    private final List<Mask> masks = new ArrayList<>();

    public PolyMaskTextChangedListener(String primaryFormat, List<String> affineFormats, boolean autocomplete,
                                       EditText field, TextWatcher listener, ValueListener valueListener) {
        super(primaryFormat, autocomplete, field, listener, valueListener);
        masks.add(new Mask(primaryFormat));
        for (String format : affineFormats) masks.add(new Mask(format));
    }

    @Override
    protected Mask.Result format(CaretString text, boolean autocomplete) {
        Mask.Result best = null;
        for (Mask mask : masks) {
            Mask.Result result = mask.apply(text, autocomplete);
            if (best == null || result.getAffinity() > best.getAffinity()
                    || (result.getAffinity() == best.getAffinity() && result.getComplete() && !best.getComplete())) {
                best = result;
            }
        }
        return best;
    }
}
