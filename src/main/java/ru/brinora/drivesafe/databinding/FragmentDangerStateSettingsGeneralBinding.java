/*
 * Binds the fragment_danger_state_settings_general layout, a ScrollView root holding one
 * GeneralSettingsView, to a typed object. inflate creates the tree and delegates to bind. bind
 * finds the view under the id dangerSettingsView and returns the binding, or throws a
 * NullPointerException naming that id when the view is absent.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.GeneralSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsGeneralBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field is named dangerSettingsView like its siblings, but here it is typed as
   * GeneralSettingsView.
   */
  @NonNull
  public final GeneralSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsGeneralBinding(@NonNull ScrollView rootView,
      @NonNull GeneralSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching to the overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_general, parent, false);
    if (attachToParent) {
      // The root is attached only on request and before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsGeneralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      // The assignment casts the found view to GeneralSettingsView; if the view is missing, the
      // break skips construction.
      GeneralSettingsView dangerSettingsView = rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast to succeed.
      return new FragmentDangerStateSettingsGeneralBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    // Reports the missing view by the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
