/*
 * Wraps the drawer_switcher layout, whose only view is a SwitchCompat. That view is exposed both
 * as the root and as switcherDetect. The inflate overloads load the layout and pass the root to
 * bind, which rejects null and casts without any id lookup.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DrawerSwitcherBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat switcherDetect;

  private DrawerSwitcherBinding(@NonNull SwitchCompat rootView,
      @NonNull SwitchCompat switcherDetect) {
    this.rootView = rootView;
    this.switcherDetect = switcherDetect;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the SwitchCompat itself. attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerSwitcherBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the switch, so it is cast directly rather than found by id; a root of another
    // class throws ClassCastException.
    SwitchCompat switcherDetect = (SwitchCompat) rootView;

    return new DrawerSwitcherBinding((SwitchCompat) rootView, switcherDetect);
  }
}
