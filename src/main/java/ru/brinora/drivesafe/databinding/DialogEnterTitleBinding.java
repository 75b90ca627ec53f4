/*
 * Binds the dialog_enter_title layout, a FrameLayout whose one required child is the EditText
 * edit1. Both inflate overloads load the layout and delegate to bind. bind either finds edit1 and
 * returns the holder or throws an exception naming the missing id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DialogEnterTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edit1;

  private DialogEnterTitleBinding(@NonNull FrameLayout rootView, @NonNull EditText edit1) {
    this.rootView = rootView;
    this.edit1 = edit1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the FrameLayout root. attachToParent set to
    // true adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_enter_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit1;
      // A view under this id that is not an EditText throws ClassCastException on assignment, not
      // the missing-id exception.
      EditText edit1 = rootView.findViewById(id);
      if (edit1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after edit1 is found.
      return new DialogEnterTitleBinding((FrameLayout) rootView, edit1);
    }
    // Reached only when edit1 is absent; getResourceName turns id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
