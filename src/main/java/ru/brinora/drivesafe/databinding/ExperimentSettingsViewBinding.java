/*
 * Wraps the experiment_settings_view layout without exposing any child view. The binding holds
 * only the root, typed as plain View, so the layout's root class is not constrained. The inflate
 * overloads load the layout and pass the root to bind.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ExperimentSettingsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ExperimentSettingsViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExperimentSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperimentSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.experiment_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperimentSettingsViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check makes a null root fail at once with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast or lookup is done, so any non-null view is accepted as the root.
    return new ExperimentSettingsViewBinding(rootView);
  }
}
