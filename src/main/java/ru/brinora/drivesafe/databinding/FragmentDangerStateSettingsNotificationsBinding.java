/*
 * Wraps the inflated danger-state notifications settings layout, whose root is a ScrollView, and
 * keeps a typed reference to its NotificationsSettingsView. Both inflate overloads end in bind,
 * which finds the child by ID and either builds the binding or throws with the resource name of
 * the missing ID, so callers never receive a binding with a null view.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.NotificationsSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NotificationsSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull NotificationsSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsNotificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the view is not attached here; attachment is done
    // explicitly below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_notifications, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Success returns inside this labeled block; a failed lookup breaks out so the ID is turned
    // into a readable name for the exception.
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      NotificationsSettingsView dangerSettingsView =
          (NotificationsSettingsView) rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // The root view passed to bind must be a ScrollView for this cast to succeed.
      return new FragmentDangerStateSettingsNotificationsBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
