/*
 * Binds the fragment_danger_state_settings_camera_sabotage layout, a ScrollView root holding one
 * CameraSabotageSettingsView, to a typed object. inflate builds the tree and hands the root to
 * bind, which finds the view under the id dangerSettingsView. It returns the binding, or throws a
 * NullPointerException with that id's resource name when the view is missing.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.CameraSabotageSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsCameraSabotageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field keeps the generic name dangerSettingsView, but its type is
   * CameraSabotageSettingsView.
   */
  @NonNull
  public final CameraSabotageSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsCameraSabotageBinding(@NonNull ScrollView rootView,
      @NonNull CameraSabotageSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsCameraSabotageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsCameraSabotageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; the parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_camera_sabotage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsCameraSabotageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      // The result of findViewById is cast to CameraSabotageSettingsView on assignment, so a view
      // of another class under this id throws ClassCastException rather than breaking out.
      CameraSabotageSettingsView dangerSettingsView = rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the layout root must be a ScrollView.
      return new FragmentDangerStateSettingsCameraSabotageBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    // Reached only through the break, with id still holding the dangerSettingsView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
