/*
 * Restricts an editable text field to numbers within a range by testing what the text would become
 * after each edit. The edit is kept (null is returned) when that text parses to a value within the
 * bounds. Otherwise an empty replacement is returned, so the edit is dropped.
 */
package ru.brinora.common_android.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import ru.brinora.common_base.Timber;

public class InputFilterMinMax implements InputFilter {

    private final float min, max;

    public InputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
	        // Splices the new characters into the current text. For example, typing "5" after "1"
	        // gives "15".
	        String str = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString()).trim();
	        // A lone minus sign is let through, so a negative number can be started.
	        if (str.startsWith("-") && str.length() == 1) return null;
	        final float input = Float.parseFloat(str);
            if (isInRange(min, max, input)) return null;
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return "";
    }

    private boolean isInRange(float a, float b, float c) {
        // The bounds may be given in either order. For example, (10, 1) still accepts 5.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
