/*
 * Binds the fragment_danger_permissions layout to an object holding its start button and the
 * camera, location and storage rows as final fields, with a ScrollView as root. inflate creates
 * the tree and passes the root to bind. bind looks up the four children in declaration order and
 * constructs the instance only when every lookup succeeds; otherwise it throws with the missing
 * id's resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class FragmentDangerPermissionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnStartApp;

  @NonNull
  public final LinearLayout cameraPermission;

  @NonNull
  public final LinearLayout locationPermission;

  @NonNull
  public final LinearLayout storagePermission;

  /**
   * Private, so the only way in is bind, which guarantees none of these arguments is null.
   */
  private FragmentDangerPermissionsBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnStartApp, @NonNull LinearLayout cameraPermission,
      @NonNull LinearLayout locationPermission, @NonNull LinearLayout storagePermission) {
    this.rootView = rootView;
    this.btnStartApp = btnStartApp;
    this.cameraPermission = cameraPermission;
    this.locationPermission = locationPermission;
    this.storagePermission = storagePermission;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root even when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_danger_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerPermissionsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that a failed step can be reported after the block.
    int id;
    // Stops at the first null lookup: if the camera row is absent, the location and storage rows
    // are never searched.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnStartApp;
      TextView btnStartApp = rootView.findViewById(id);
      if (btnStartApp == null) {
        break missingId;
      }

      id = R.id.cameraPermission;
      LinearLayout cameraPermission = rootView.findViewById(id);
      if (cameraPermission == null) {
        break missingId;
      }

      id = R.id.locationPermission;
      LinearLayout locationPermission = rootView.findViewById(id);
      if (locationPermission == null) {
        break missingId;
      }

      id = R.id.storagePermission;
      LinearLayout storagePermission = rootView.findViewById(id);
      if (storagePermission == null) {
        break missingId;
      }

      // Only reached after all four views were found; the root must be a ScrollView or the cast
      // throws.
      return new FragmentDangerPermissionsBinding((ScrollView) rootView, btnStartApp,
          cameraPermission, locationPermission, storagePermission);
    }
    // The numeric id is turned into its resource name so that the exception identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
