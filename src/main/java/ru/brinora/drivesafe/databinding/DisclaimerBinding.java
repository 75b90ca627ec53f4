/*
 * Binds the disclaimer layout: a LinearLayout holding two TextViews and a warning ImageView. The
 * inflate overloads load the layout and pass the root to bind. bind resolves disclaimerText,
 * disclaimerTitle and warningSign in that order and returns the holder only when all three exist.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final TextView disclaimerTitle;

  @NonNull
  public final ImageView warningSign;

  private DisclaimerBinding(@NonNull LinearLayout rootView, @NonNull TextView disclaimerText,
      @NonNull TextView disclaimerTitle, @NonNull ImageView warningSign) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
    this.disclaimerTitle = disclaimerTitle;
    this.warningSign = warningSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so bind always receives the LinearLayout root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclaimerBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so a break leaves it naming the first missing view. If only
    // warningSign is absent, for example, both text lookups succeed and the message names
    // warningSign.
    int id;
    missingId: {
      id = R.id.disclaimerText;
      TextView disclaimerText = rootView.findViewById(id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.disclaimerTitle;
      TextView disclaimerTitle = rootView.findViewById(id);
      if (disclaimerTitle == null) {
        break missingId;
      }

      id = R.id.warningSign;
      // Each assignment casts the found view, so a view of another class under one of these ids
      // throws ClassCastException.
      ImageView warningSign = rootView.findViewById(id);
      if (warningSign == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new DisclaimerBinding((LinearLayout) rootView, disclaimerText, disclaimerTitle,
          warningSign);
    }
    // The failure is raised as a NullPointerException whose message carries the resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
