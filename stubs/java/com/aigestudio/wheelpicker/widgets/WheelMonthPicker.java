/*
 * setSelectedMonth and getCurrentMonth read and write the NumberPicker value directly.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

/**
 * Stand-in for the WheelPicker library's month wheel (not served): months 1 to 12.
 */
public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(1, 12);
    }

    public void setSelectedMonth(int month) {
        setValue(month);
    }

    public int getCurrentMonth() {
        return getValue();
    }
}
