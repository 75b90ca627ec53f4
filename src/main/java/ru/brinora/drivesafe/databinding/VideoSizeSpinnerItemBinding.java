/*
 * Wraps a layout whose root is a single TextView, so the root and the name field point to the same
 * view. Both inflate overloads funnel into bind, which performs no id lookup and only casts the
 * root.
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

public final class VideoSizeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  private VideoSizeSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSizeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSizeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout's own root, because
    // with true LayoutInflater returns the parent. The optional addView then attaches it, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.video_size_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSizeSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException, not with the null check
    // above.
    TextView name = (TextView) rootView;

    return new VideoSizeSpinnerItemBinding((TextView) rootView, name);
  }
}
