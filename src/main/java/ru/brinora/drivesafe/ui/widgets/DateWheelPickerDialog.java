/*
 * Builds and shows a date-of-birth picker of three linked wheels (year, month, day) inside an
 * AlertDialog, then reports the chosen date through OnSelectDateListener. The year wheel runs from
 * a fixed earliest year to the current year minus a minimum age. Changes on the year and month
 * wheels are pushed into the day wheel so it follows the shown year and month. The listener is
 * called only from the OK button; Cancel and other cancellations close the dialog without a
 * callback.
 */
package ru.brinora.drivesafe.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

import java.util.Calendar;

import ru.brinora.drivesafe.R;

public class DateWheelPickerDialog {

    /**
     * Subtracted from the current calendar year to get the latest selectable birth year; if the
     * current year is Y, the year wheel ends at Y - 16.
     */
    private static final int MIN_AGE = 16;
    private static final int MIN_BDATE_YEAR = 1901;

    private final OnSelectDateListener listener;


    public DateWheelPickerDialog(OnSelectDateListener l) {
        this.listener = l;
    }

    public void showDialog(Context context, int year, int month, int day) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.wheelpicker_date, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        AlertDialog dialog = dialogBuilder
                .setCancelable(true)
                .setView(view)
                .setTitle(R.string.driver_detail_info_bdate_select)
                .create();

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        WheelYearPicker pickerYear = view.findViewById(R.id.main_wheel_year);
        WheelDayPicker pickerDay = view.findViewById(R.id.main_wheel_day);
        WheelMonthPicker pickerMonth = view.findViewById(R.id.main_wheel_month);

        // Recomputed from the device clock on every showDialog call, so the upper bound moves
        // forward as years pass without any stored state.
        int maxAgeYear = Calendar.getInstance().get(Calendar.YEAR) - MIN_AGE;

        pickerYear.setYearStart(MIN_BDATE_YEAR);
        pickerYear.setYearEnd(maxAgeYear);
        pickerYear.setSelectedYear(year);

        pickerMonth.setSelectedMonth(month);
        // The day wheel gets the same year and month as the other two wheels before its day is
        // selected, so the initial day is chosen within that month.
        pickerDay.setYear(year);
        pickerDay.setMonth(month);
        pickerDay.setSelectedDay(day);

        // Keeps the day wheel in step with the year wheel after the user scrolls it; the cast
        // expects each year item to be an Integer.
        pickerYear.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                pickerDay.setYear((int) data);
            }
        });

        // Does the same for the month wheel; its item data is also cast to int.
        pickerMonth.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                pickerDay.setMonth((int) data);
            }
        });

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.dialog_action_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Reads the wheels at the moment OK is pressed, so the reported date is whatever
                // is showing, not the values passed to showDialog.
                listener.onSelectDate(
                        pickerYear.getCurrentYear(),
                        pickerMonth.getCurrentMonth(),
                        pickerDay.getCurrentDay()
                );
                dialog.dismiss();

            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.dialog_action_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface OnSelectDateListener {

        /**
         * Called with the three values exactly as read from the year, month and day wheels.
         */
        void onSelectDate(int year, int month, int day);

    }
}
