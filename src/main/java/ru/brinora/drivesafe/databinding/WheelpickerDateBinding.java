/*
 * Binds a date selector layout: a LinearLayout root holding day, month and year wheel pickers from
 * the wheelpicker library plus three title TextViews. Both inflate overloads inflate without
 * attaching, optionally add the view to a parent, and hand it to bind. bind looks up six views by
 * id in a fixed order, wheels first and then titles, and builds the holder only when all are
 * present. Otherwise it throws NullPointerException naming the first id not found. The binding
 * sets no values on the pickers; it only holds references.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

import ru.brinora.drivesafe.R;

public final class WheelpickerDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelDayPicker mainWheelDay;

  @NonNull
  public final WheelMonthPicker mainWheelMonth;

  @NonNull
  public final WheelYearPicker mainWheelYear;

  @NonNull
  public final TextView titleDay;

  @NonNull
  public final TextView titleMonth;

  @NonNull
  public final TextView titleYear;

  private WheelpickerDateBinding(@NonNull LinearLayout rootView,
      @NonNull WheelDayPicker mainWheelDay, @NonNull WheelMonthPicker mainWheelMonth,
      @NonNull WheelYearPicker mainWheelYear, @NonNull TextView titleDay,
      @NonNull TextView titleMonth, @NonNull TextView titleYear) {
    this.rootView = rootView;
    this.mainWheelDay = mainWheelDay;
    this.mainWheelMonth = mainWheelMonth;
    this.mainWheelYear = mainWheelYear;
    this.titleDay = titleDay;
    this.titleMonth = titleMonth;
    this.titleYear = titleYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelpickerDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelpickerDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout's own LinearLayout root, which bind
    // casts; a true attachToParent then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.wheelpicker_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelpickerDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Each wheel field is typed to its picker class, so findViewById's generic return is checked
      // against the declared type at assignment, and a view of another class under this id fails
      // with ClassCastException rather than a null break.
      id = R.id.main_wheel_day;
      WheelDayPicker mainWheelDay = rootView.findViewById(R.id.main_wheel_day);
      if (mainWheelDay == null) {
        break missingId;
      }

      id = R.id.main_wheel_month;
      WheelMonthPicker mainWheelMonth = rootView.findViewById(R.id.main_wheel_month);
      if (mainWheelMonth == null) {
        break missingId;
      }

      id = R.id.main_wheel_year;
      WheelYearPicker mainWheelYear = rootView.findViewById(R.id.main_wheel_year);
      if (mainWheelYear == null) {
        break missingId;
      }

      // Titles are looked up after all three wheels, so with a missing wheel and a missing title
      // the message names the wheel.
      id = R.id.titleDay;
      TextView titleDay = rootView.findViewById(R.id.titleDay);
      if (titleDay == null) {
        break missingId;
      }

      id = R.id.titleMonth;
      TextView titleMonth = rootView.findViewById(R.id.titleMonth);
      if (titleMonth == null) {
        break missingId;
      }

      id = R.id.titleYear;
      TextView titleYear = rootView.findViewById(R.id.titleYear);
      if (titleYear == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new WheelpickerDateBinding((LinearLayout) rootView, mainWheelDay, mainWheelMonth,
          mainWheelYear, titleDay, titleMonth, titleYear);
    }
    // id still holds the constant from the lookup that broke out, e.g. R.id.titleMonth when only
    // that view is missing, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
