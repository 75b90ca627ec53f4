/*
 * Binds the service_swipe_guide_overlay layout by attaching it to a required parent during
 * inflation, then finding its single SwipeGestureView inside that parent, which becomes the
 * binding's root.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.widget.SwipeGestureView;

public final class ServiceSwipeGuideOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeGestureView swipeGestureView;

  private ServiceSwipeGuideOverlayBinding(@NonNull View rootView,
      @NonNull SwipeGestureView swipeGestureView) {
    this.rootView = rootView;
    this.swipeGestureView = swipeGestureView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceSwipeGuideOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the root handed to bind, so it is checked first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.service_swipe_guide_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ServiceSwipeGuideOverlayBinding bind(@NonNull View rootView) {
    // With one lookup, id can only hold swipeGestureView's id when the error path is reached.
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.swipeGestureView;
      SwipeGestureView swipeGestureView = rootView.findViewById(id);
      if (swipeGestureView == null) {
        break missingId;
      }

      // rootView is the parent from inflate, or whatever view was passed to bind directly.
      return new ServiceSwipeGuideOverlayBinding(rootView, swipeGestureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
