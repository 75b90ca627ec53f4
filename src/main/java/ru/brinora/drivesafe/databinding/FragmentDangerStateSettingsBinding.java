/*
 * Wraps the fragment_danger_state_settings layout, a ScrollView root holding one
 * DangerSettingsView, as a typed binding. inflate builds the tree and calls bind. bind finds the
 * DangerSettingsView by the id dangerSettingsView and returns the binding, or throws a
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

import ru.brinora.common_android.ui.widgets.DangerSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DangerSettingsView dangerSettingsView;

  /**
   * Private; bind is the sole caller and has already checked that the view is present.
   */
  private FragmentDangerStateSettingsBinding(@NonNull ScrollView rootView,
      @NonNull DangerSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so the returned view is
    // always the layout root.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup exists, so a break here can only mean the dangerSettingsView id was not
    // found under the root.
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      DangerSettingsView dangerSettingsView = rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to hold; any other root type throws
      // ClassCastException.
      return new FragmentDangerStateSettingsBinding((ScrollView) rootView, dangerSettingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
