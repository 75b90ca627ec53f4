/*
 * Holds typed references to the overlay permission layout's root ScrollView and its single
 * TextView button. Both inflate overloads funnel into bind, which looks the button up by id and
 * builds the holder, or throws naming the id when that view is absent.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class FragmentOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnStartApp;

  private FragmentOverlayPermissionBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnStartApp) {
    this.rootView = rootView;
    this.btnStartApp = btnStartApp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params for that
    // parent without adding the view. Adding is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnStartApp;
      TextView btnStartApp = (TextView) rootView.findViewById(id);
      if (btnStartApp == null) {
        break missingId;
      }

      return new FragmentOverlayPermissionBinding((ScrollView) rootView, btnStartApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
