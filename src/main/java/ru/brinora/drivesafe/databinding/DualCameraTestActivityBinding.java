/*
 * Binds the dual_camera_test_activity layout, a LinearLayout root also exposed as cameraContainer,
 * with two CrossPlatformCameraLayout children. The inflate overloads load the layout and pass the
 * root to bind. bind casts the root first, then resolves cameraPreview1 and cameraPreview2 in
 * order. The holder is built only if both previews are found; otherwise the first missing id is
 * reported.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout;

public final class DualCameraTestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CrossPlatformCameraLayout cameraPreview1;

  @NonNull
  public final CrossPlatformCameraLayout cameraPreview2;

  private DualCameraTestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cameraContainer,
      @NonNull CrossPlatformCameraLayout cameraPreview1,
      @NonNull CrossPlatformCameraLayout cameraPreview2) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraPreview1 = cameraPreview1;
    this.cameraPreview2 = cameraPreview2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualCameraTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualCameraTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so bind receives the LinearLayout root.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dual_camera_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualCameraTestActivityBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before either preview id is checked. It also makes cameraContainer the
    // same object as rootView.
    LinearLayout cameraContainer = (LinearLayout) rootView;

    // Reassigned before each lookup; after a break it names the preview that was absent. If both
    // are absent, the message names only cameraPreview1.
    int id;
    missingId: {
      // Both preview ids come from ru.brinora.drivesafely.R and must equal the ids the inflated
      // layout assigns.
      id = ru.brinora.drivesafely.R.id.cameraPreview1;
      CrossPlatformCameraLayout cameraPreview1 = rootView.findViewById(id);
      if (cameraPreview1 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraPreview2;
      CrossPlatformCameraLayout cameraPreview2 = rootView.findViewById(id);
      if (cameraPreview2 == null) {
        break missingId;
      }

      // The root is cast a second time here and passed alongside cameraContainer, so both fields
      // hold the one LinearLayout.
      return new DualCameraTestActivityBinding((LinearLayout) rootView, cameraContainer,
          cameraPreview1, cameraPreview2);
    }
    // The failure is thrown as a NullPointerException carrying the resource name of the missing
    // preview id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
