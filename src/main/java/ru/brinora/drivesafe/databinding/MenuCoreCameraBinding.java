/*
 * Binds the menu_core_camera layout, giving typed access to two text views inside a LinearLayout
 * root. inflate hands the new tree to bind, which looks up metaInformation and then settingsTitle
 * and throws naming the first one that is absent.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class MenuCoreCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView metaInformation;

  @NonNull
  public final TextView settingsTitle;

  /**
   * Private, so instances come only from bind after both lookups have passed.
   */
  private MenuCoreCameraBinding(@NonNull LinearLayout rootView, @NonNull TextView metaInformation,
      @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.metaInformation = metaInformation;
    this.settingsTitle = settingsTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCoreCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCoreCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so that bind gets the layout's root, not parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_core_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCoreCameraBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.metaInformation;
      TextView metaInformation = (TextView) rootView.findViewById(id);
      if (metaInformation == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = (TextView) rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MenuCoreCameraBinding((LinearLayout) rootView, metaInformation, settingsTitle);
    }
    // With metaInformation found but settingsTitle missing, id is R.id.settingsTitle and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
