/*
 * Wraps the drawer_seekbar layout, whose whole content is one SeekBar. That single view is exposed
 * both as the root and as seekbarBrightness. The inflate overloads load the layout and pass the
 * root to bind, which checks for null and casts without any id lookup.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DrawerSeekbarBinding implements ViewBinding {
  @NonNull
  private final SeekBar rootView;

  @NonNull
  public final SeekBar seekbarBrightness;

  private DrawerSeekbarBinding(@NonNull SeekBar rootView, @NonNull SeekBar seekbarBrightness) {
    this.rootView = rootView;
    this.seekbarBrightness = seekbarBrightness;
  }

  @Override
  @NonNull
  public SeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the SeekBar itself. attachToParent set to true
    // adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.drawer_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerSeekbarBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null argument is turned here into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the SeekBar; a root of another class throws
    // ClassCastException.
    SeekBar seekbarBrightness = (SeekBar) rootView;

    return new DrawerSeekbarBinding((SeekBar) rootView, seekbarBrightness);
  }
}
