/*
 * Wraps the activity_permissions layout, whose root is itself the FrameLayout exposed as
 * fragmentWrapper. inflate builds the view tree and hands it to bind, which checks the root and
 * wraps it; getRoot returns that same FrameLayout.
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

public final class ActivityPermissionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind passes the one cast root for both.
   */
  @NonNull
  public final FrameLayout fragmentWrapper;

  private ActivityPermissionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentWrapper) {
    this.rootView = rootView;
    this.fragmentWrapper = fragmentWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that layout params come from parent. The add below happens only on
    // request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fragmentWrapper = (FrameLayout) rootView;

    return new ActivityPermissionsBinding((FrameLayout) rootView, fragmentWrapper);
  }
}
