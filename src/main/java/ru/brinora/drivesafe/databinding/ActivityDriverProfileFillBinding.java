/*
 * Wraps the driver-profile form layout in typed fields for its save control, birth-date views, two
 * gender radio buttons, experience spinner and label text views. inflate builds the layout
 * resource and forwards the root to bind; bind can also be called on an existing view. bind
 * fetches nine children by ID in a fixed sequence and either returns a fully populated binding or
 * throws naming the first child it could not find. The root is exposed only through getRoot, and
 * its fields are never reassigned after construction.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityDriverProfileFillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a TextView, so a caller gets only TextView methods here even though the name suggests
   * a button.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView driverBdateText;

  @NonNull
  public final RadioButton driverGenderFemale;

  @NonNull
  public final RadioButton driverGenderMale;

  @NonNull
  public final TextView editBdateChooser;

  @NonNull
  public final Spinner spinnerDriverExperience;

  @NonNull
  public final TextView tvDriveExperience;

  @NonNull
  public final TextView tvDriverDataWhy;

  @NonNull
  public final TextView tvGender;

  private ActivityDriverProfileFillBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView driverBdateText,
      @NonNull RadioButton driverGenderFemale, @NonNull RadioButton driverGenderMale,
      @NonNull TextView editBdateChooser, @NonNull Spinner spinnerDriverExperience,
      @NonNull TextView tvDriveExperience, @NonNull TextView tvDriverDataWhy,
      @NonNull TextView tvGender) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.driverBdateText = driverBdateText;
    this.driverGenderFemale = driverGenderFemale;
    this.driverGenderMale = driverGenderMale;
    this.editBdateChooser = editBdateChooser;
    this.spinnerDriverExperience = spinnerDriverExperience;
    this.tvDriveExperience = tvDriveExperience;
    this.tvDriverDataWhy = tvDriverDataWhy;
    this.tvGender = tvGender;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverProfileFillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root has no parent layout parameters and is not
    // attached; the caller is expected to place it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverProfileFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so the inflater still uses parent for
    // layout parameters when one is given. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_profile_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverProfileFillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the exception names
      // the first one in this sequence. For example, if btnSave is present but driver_bdate_text
      // and tv_gender are both absent, the message names driver_bdate_text.
      id = ru.brinora.drivesafely.R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.driver_bdate_text;
      TextView driverBdateText = rootView.findViewById(id);
      if (driverBdateText == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.driver_gender_female;
      RadioButton driverGenderFemale = rootView.findViewById(id);
      if (driverGenderFemale == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.driver_gender_male;
      RadioButton driverGenderMale = rootView.findViewById(id);
      if (driverGenderMale == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.edit_bdate_chooser;
      TextView editBdateChooser = rootView.findViewById(id);
      if (editBdateChooser == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinner_driver_experience;
      // findViewById is generic, so the cast to Spinner happens on assignment: a view of another
      // type under this ID throws ClassCastException instead of breaking out to the missing-ID
      // path.
      Spinner spinnerDriverExperience = rootView.findViewById(id);
      if (spinnerDriverExperience == null) {
        break missingId;
      }

      id = R.id.tv_drive_experience;
      TextView tvDriveExperience = rootView.findViewById(id);
      if (tvDriveExperience == null) {
        break missingId;
      }

      id = R.id.tv_driver_data_why;
      TextView tvDriverDataWhy = rootView.findViewById(id);
      if (tvDriverDataWhy == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      // Every lookup above has passed at this point. The cast of rootView throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityDriverProfileFillBinding((RelativeLayout) rootView, btnSave,
          driverBdateText, driverGenderFemale, driverGenderMale, editBdateChooser,
          spinnerDriverExperience, tvDriveExperience, tvDriverDataWhy, tvGender);
    }
    // This is reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
