/*
 * Binds the drawer_top layout, a FrameLayout that contains a SwitchCompat found by the
 * switcherDetect id. The inflate overloads load the layout and pass the root to bind. bind returns
 * the holder only when that child exists and otherwise throws an exception naming the id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DrawerTopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat switcherDetect;

  private DrawerTopBinding(@NonNull FrameLayout rootView, @NonNull SwitchCompat switcherDetect) {
    this.rootView = rootView;
    this.switcherDetect = switcherDetect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the FrameLayout root. attachToParent set to true
    // adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.drawer_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerTopBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception below can name it.
    int id;
    missingId: {
      id = R.id.switcherDetect;
      // A view with this id that is not a SwitchCompat throws ClassCastException on assignment.
      SwitchCompat switcherDetect = rootView.findViewById(id);
      if (switcherDetect == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the switch is found.
      return new DrawerTopBinding((FrameLayout) rootView, switcherDetect);
    }
    // getResourceName converts id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
