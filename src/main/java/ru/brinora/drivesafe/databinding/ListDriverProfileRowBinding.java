/*
 * Wraps one inflated list_driver_profile_row layout, giving typed access to a delete image, a
 * title text, the root LinearLayout and a FrameLayout found by id. inflate creates the view tree
 * and hands it to bind. bind checks the three id lookups in order and only then builds the
 * binding, so an absent view ends in a NullPointerException instead of a partly filled object.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ListDriverProfileRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView profileDelete;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final LinearLayout rowItem;

  @NonNull
  public final FrameLayout rowItemBase;

  private ListDriverProfileRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profileDelete, @NonNull TextView profileTitle,
      @NonNull LinearLayout rowItem, @NonNull FrameLayout rowItemBase) {
    this.rootView = rootView;
    this.profileDelete = profileDelete;
    this.profileTitle = profileTitle;
    this.rowItem = rowItem;
    this.rowItemBase = rowItemBase;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDriverProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDriverProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it is attached separately below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_driver_profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDriverProfileRowBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.profile_delete;
      ImageView profileDelete = (ImageView) rootView.findViewById(id);
      if (profileDelete == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = (TextView) rootView.findViewById(id);
      if (profileTitle == null) {
        break missingId;
      }

      // rowItem and getRoot return the same LinearLayout; the cast throws ClassCastException if
      // the layout's root is another type, before rowItemBase is even looked up.
      LinearLayout rowItem = (LinearLayout) rootView;

      id = R.id.rowItemBase;
      FrameLayout rowItemBase = (FrameLayout) rootView.findViewById(id);
      if (rowItemBase == null) {
        break missingId;
      }

      return new ListDriverProfileRowBinding((LinearLayout) rootView, profileDelete, profileTitle,
          rowItem, rowItemBase);
    }
    // When only rowItemBase is missing, the first two lookups pass and id ends as
    // R.id.rowItemBase, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
