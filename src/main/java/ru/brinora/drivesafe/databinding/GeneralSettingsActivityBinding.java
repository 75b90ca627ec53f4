/*
 * Wraps the general settings layout, whose root is a ScrollView holding one SettingsView. Callers
 * either inflate it or bind an existing view. Either way, bind resolves the SettingsView by id and
 * returns a holder exposing it and the root. If the lookup returns null, it fails with a
 * NullPointerException carrying the id's resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.widget.SettingsView;

public final class GeneralSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingsView settingsView;

  private GeneralSettingsActivityBinding(@NonNull ScrollView rootView,
      @NonNull SettingsView settingsView) {
    this.rootView = rootView;
    this.settingsView = settingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.settingsView;
      // The id is stored before the lookup, so after the break it still identifies the view that
      // was not found, for the error message below.
      SettingsView settingsView = (SettingsView) rootView.findViewById(id);
      if (settingsView == null) {
        break missingId;
      }

      // Any root that is not a ScrollView fails here with ClassCastException.
      return new GeneralSettingsActivityBinding((ScrollView) rootView, settingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
