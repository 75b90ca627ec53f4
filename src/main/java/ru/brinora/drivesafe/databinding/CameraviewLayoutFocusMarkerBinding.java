/*
 * Binds cameraview_layout_focus_marker, a FrameLayout containing an image named fill and a
 * FrameLayout named focusMarkerContainer. inflate produces the tree detached unless attachment is
 * requested. bind resolves both children by ID before casting the root and wrapping everything.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class CameraviewLayoutFocusMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView fill;

  /**
   * Found by ID, so unlike rootView it can be a descendant of the root. findViewById also matches
   * the root itself if the root carries this ID.
   */
  @NonNull
  public final FrameLayout focusMarkerContainer;

  private CameraviewLayoutFocusMarkerBinding(@NonNull FrameLayout rootView, @NonNull ImageView fill,
      @NonNull FrameLayout focusMarkerContainer) {
    this.rootView = rootView;
    this.fill = fill;
    this.focusMarkerContainer = focusMarkerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraviewLayoutFocusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraviewLayoutFocusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the caller's flag decides. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.cameraview_layout_focus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraviewLayoutFocusMarkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fill;
      ImageView fill = rootView.findViewById(id);
      if (fill == null) {
        break missingId;
      }

      // Checked after fill, so when both are missing the exception names fill.
      id = R.id.focusMarkerContainer;
      FrameLayout focusMarkerContainer = rootView.findViewById(id);
      if (focusMarkerContainer == null) {
        break missingId;
      }

      return new CameraviewLayoutFocusMarkerBinding((FrameLayout) rootView, fill,
          focusMarkerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
