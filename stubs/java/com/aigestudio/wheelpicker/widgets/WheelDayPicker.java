package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.Calendar;

/**
 * Stand-in for the WheelPicker library's day wheel (not served): days 1 to the length of the
 * set month (of the current year unless another is set).
 */
public class WheelDayPicker extends WheelPicker {
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateDays();
    }

    public void setYear(int year) {
        this.year = year;
        updateDays();
    }

    /** month is 1 to 12. */
    public void setMonth(int month) {
        this.month = month;
        updateDays();
    }

    public void setSelectedDay(int day) {
        setValue(day);
    }

    public int getCurrentDay() {
        return getValue();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
