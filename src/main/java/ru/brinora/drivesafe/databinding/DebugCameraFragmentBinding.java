/*
 * Binds the debug_camera_fragment layout: a FrameLayout holding a capture ImageButton, an overlay
 * View and an AutoFitSurfaceView. The inflate overloads load the layout and pass the root to bind.
 * bind resolves each child in turn and throws on the first one that is absent.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.android.camera.utils.AutoFitSurfaceView;

import ru.brinora.drivesafe.R;

public final class DebugCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton captureButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final AutoFitSurfaceView viewFinder;

  private DebugCameraFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton captureButton, @NonNull View overlay,
      @NonNull AutoFitSurfaceView viewFinder) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.overlay = overlay;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so bind gets the layout's FrameLayout rather than the
    // parent. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugCameraFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception after the labeled block reports the
    // view that failed.
    int id;
    missingId: {
      // The capture_button and view_finder ids are read from ru.brinora.drivesafely.R, while overlay
      // uses ru.brinora.drivesafe.R. Each must match the id the inflated layout assigns.
      id = ru.brinora.drivesafely.R.id.capture_button;
      ImageButton captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      // The overlay is typed as plain View, so any view class carrying this id satisfies the
      // lookup.
      id = R.id.overlay;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.view_finder;
      // The generic result of findViewById is cast on assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-id exception.
      AutoFitSurfaceView viewFinder = rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens only after all three lookups succeed.
      return new DebugCameraFragmentBinding((FrameLayout) rootView, captureButton, overlay,
          viewFinder);
    }
    // Reached only through a break. getResourceName resolves id against the root's Resources to
    // give a readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
