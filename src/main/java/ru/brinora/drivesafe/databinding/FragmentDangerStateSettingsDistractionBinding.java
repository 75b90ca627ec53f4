/*
 * Binds the fragment_danger_state_settings_distraction layout, a ScrollView root holding one
 * DistractionSettingsView, to a typed object. inflate creates the tree and delegates to bind. bind
 * looks the view up by the id dangerSettingsView and either returns the binding or throws a
 * NullPointerException naming the missing id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.DistractionSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsDistractionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Uses the same field name as the other danger-state bindings, but is typed as
   * DistractionSettingsView.
   */
  @NonNull
  public final DistractionSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsDistractionBinding(@NonNull ScrollView rootView,
      @NonNull DistractionSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsDistractionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsDistractionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching so the layout root comes back and still
    // receives layout params from the parent.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_distraction, parent, false);
    if (attachToParent) {
      // Attaching here instead of in the inflate call keeps the root, not the parent, as the value
      // passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsDistractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      // The assignment casts the found view to DistractionSettingsView; a null result skips the
      // constructor through the break.
      DistractionSettingsView dangerSettingsView = rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // The cast requires a ScrollView at the layout root.
      return new FragmentDangerStateSettingsDistractionBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    // Builds the message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
