package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Stand-in for the WheelPicker library (not served): a NumberPicker whose value is the item;
 * the listener hears the new value and its position from the first item.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onItemSelected(this, newVal, newVal - getMinValue()));
    }

    /** Sets the range, keeping the value inside it. */
    protected void setRange(int min, int max) {
        int value = getValue();
        setMinValue(Math.min(min, getMaxValue()));
        setMaxValue(max);
        setMinValue(min);
        setValue(Math.max(min, Math.min(max, value)));
    }
}
