/*
 * Binds the fragment_danger_state_settings_drowsiness layout, a ScrollView root holding one
 * DrowsinessSettingsView, into a typed object. inflate builds the tree and passes its root to
 * bind. bind finds the view under the id dangerSettingsView and returns the binding, or throws a
 * NullPointerException carrying that id's name when the view is missing.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.DrowsinessSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsDrowsinessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The field is named dangerSettingsView but typed as DrowsinessSettingsView.
   */
  @NonNull
  public final DrowsinessSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsDrowsinessBinding(@NonNull ScrollView rootView,
      @NonNull DrowsinessSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsDrowsinessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsDrowsinessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is attached below if
    // requested.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_drowsiness, parent, false);
    if (attachToParent) {
      // With a null parent this branch must not be taken, since addView is called on the parent
      // itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsDrowsinessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      // The assignment casts the found view to DrowsinessSettingsView; a null result jumps past
      // the constructor to the exception.
      DrowsinessSettingsView dangerSettingsView = rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded; the root must be a ScrollView.
      return new FragmentDangerStateSettingsDrowsinessBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    // The id still holds the failed lookup and is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
