/*
 * Wraps the count_down_to_capture layout, whose root is itself a CountDownView, and exposes that
 * root along with its remaining_seconds TextView as typed fields. Both inflate overloads load the
 * layout and pass the root to bind; a caller that already has an inflated root can call bind
 * directly.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.widget.CountDownView;

public final class CountDownToCaptureBinding implements ViewBinding {
  @NonNull
  private final CountDownView rootView;

  @NonNull
  public final CountDownView countDownToCapture;

  @NonNull
  public final TextView remainingSeconds;

  private CountDownToCaptureBinding(@NonNull CountDownView rootView,
      @NonNull CountDownView countDownToCapture, @NonNull TextView remainingSeconds) {
    this.rootView = rootView;
    this.countDownToCapture = countDownToCapture;
    this.remainingSeconds = remainingSeconds;
  }

  @Override
  @NonNull
  public CountDownView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountDownToCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountDownToCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind
    // receives the layout root rather than the parent. Passing attachToParent as true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.count_down_to_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountDownToCaptureBinding bind(@NonNull View rootView) {
    // The cast runs before any id lookup, so a root that is not a CountDownView throws
    // ClassCastException, not the missing-id exception. This field and rootView end up as the same
    // object.
    CountDownView countDownToCapture = (CountDownView) rootView;

    int id;
    // A failed lookup breaks past the return, and id still holds the resource that was not found,
    // which names the view in the exception message.
    missingId: {
      id = R.id.remaining_seconds;
      TextView remainingSeconds = rootView.findViewById(id);
      if (remainingSeconds == null) {
        break missingId;
      }

      return new CountDownToCaptureBinding((CountDownView) rootView, countDownToCapture,
          remainingSeconds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
