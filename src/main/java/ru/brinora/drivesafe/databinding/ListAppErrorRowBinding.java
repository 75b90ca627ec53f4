/*
 * Wraps one inflated list_app_error_row layout and exposes its two text views and its root as
 * typed fields. Both inflate overloads end in bind, which resolves btnAction and errorsDescription
 * by id and reuses the root RelativeLayout as errorsList. bind either returns a fully populated
 * binding or throws, naming the first id it could not find.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ListAppErrorRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView errorsDescription;

  @NonNull
  public final RelativeLayout errorsList;

  private ListAppErrorRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAction,
      @NonNull TextView errorsDescription, @NonNull RelativeLayout errorsList) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.errorsDescription = errorsDescription;
    this.errorsList = errorsList;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppErrorRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppErrorRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on: the inflater uses parent only for layout params, and
    // attaching happens below through addView, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.list_app_error_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppErrorRowBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnAction;
      TextView btnAction = (TextView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.errorsDescription;
      TextView errorsDescription = (TextView) rootView.findViewById(id);
      if (errorsDescription == null) {
        break missingId;
      }

      // errorsList is the root cast, not a looked-up child, so it needs no null check and is the
      // same object getRoot returns.
      RelativeLayout errorsList = (RelativeLayout) rootView;

      return new ListAppErrorRowBinding((RelativeLayout) rootView, btnAction, errorsDescription,
          errorsList);
    }
    // id still holds the last id tried; e.g. with btnAction present and errorsDescription absent,
    // the message ends with the resource name of R.id.errorsDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
