/*
 * Years run from 1000 to the current year until setYearStart or setYearEnd moves either end.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

/**
 * Stand-in for the WheelPicker library's year wheel (not served).
 */
public class WheelYearPicker extends WheelPicker {

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setRange(1000, year);
        setValue(year);
    }

    public void setYearStart(int start) {
        setRange(start, getMaxValue());
    }

    public void setYearEnd(int end) {
        setRange(getMinValue(), end);
    }

    public void setSelectedYear(int year) {
        setValue(year);
    }

    public int getCurrentYear() {
        return getValue();
    }
}
