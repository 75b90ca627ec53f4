/*
 * Binds cameraview_surface_view, a FrameLayout root holding a SurfaceView. inflate builds the
 * tree, and bind requires the surface_view ID, throwing with its resource name when it is absent.
 * Otherwise bind wraps the root, which is exposed both through getRoot and as surfaceViewRoot.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class CameraviewSurfaceViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * The same FrameLayout object as rootView, assigned in bind from the cast root.
   */
  @NonNull
  public final FrameLayout surfaceViewRoot;

  private CameraviewSurfaceViewBinding(@NonNull FrameLayout rootView,
      @NonNull SurfaceView surfaceView, @NonNull FrameLayout surfaceViewRoot) {
    this.rootView = rootView;
    this.surfaceView = surfaceView;
    this.surfaceViewRoot = surfaceViewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraviewSurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraviewSurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. The manual addView below
    // runs only when requested and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.cameraview_surface_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraviewSurfaceViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // Cast after the SurfaceView is found, so a missing surface_view is reported before a wrong
      // root type.
      FrameLayout surfaceViewRoot = (FrameLayout) rootView;

      return new CameraviewSurfaceViewBinding((FrameLayout) rootView, surfaceView, surfaceViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
