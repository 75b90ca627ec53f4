/*
 * Wraps the progress overlay layout, a single FrameLayout that is both the root and the overlay
 * itself. inflate builds the view, and bind wraps it without any id lookup.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class IncludeProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressOverlay;

  private IncludeProgressOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_progress_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProgressOverlayBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, bind checks for a null root explicitly and throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progressOverlay is the root cast to FrameLayout, so both fields hold the same object. A root
    // of any other type throws ClassCastException.
    FrameLayout progressOverlay = (FrameLayout) rootView;

    return new IncludeProgressOverlayBinding((FrameLayout) rootView, progressOverlay);
  }
}
