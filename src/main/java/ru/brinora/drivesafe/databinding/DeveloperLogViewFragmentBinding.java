/*
 * Wraps the developer_log_view_fragment layout without exposing any child view. The binding holds
 * only the root, typed as plain View, so the layout may use any root class. The inflate overloads
 * load the layout and pass the root to bind.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DeveloperLogViewFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DeveloperLogViewFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperLogViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperLogViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when attachToParent is true; that case needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.developer_log_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperLogViewFragmentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this explicit check turns a null
    // argument into a NullPointerException with the message rootView instead of a holder with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DeveloperLogViewFragmentBinding(rootView);
  }
}
