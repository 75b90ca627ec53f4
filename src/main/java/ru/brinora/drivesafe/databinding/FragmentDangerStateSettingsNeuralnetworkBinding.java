/*
 * Wraps the inflated danger-state neural-network settings layout, whose root is a ScrollView, and
 * keeps a typed reference to its NeuralNetworkSettingsView. Both inflate overloads end in bind,
 * which looks the child up by ID and either builds the binding or throws naming the missing ID, so
 * a caller gets a complete binding or an exception.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.NeuralNetworkSettingsView;
import ru.brinora.drivesafe.R;

public final class FragmentDangerStateSettingsNeuralnetworkBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NeuralNetworkSettingsView dangerSettingsView;

  private FragmentDangerStateSettingsNeuralnetworkBinding(@NonNull ScrollView rootView,
      @NonNull NeuralNetworkSettingsView dangerSettingsView) {
    this.rootView = rootView;
    this.dangerSettingsView = dangerSettingsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerStateSettingsNeuralnetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerStateSettingsNeuralnetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from it without
    // attaching; attaching happens only below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_danger_state_settings_neuralnetwork, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerStateSettingsNeuralnetworkBinding bind(@NonNull View rootView) {
    int id;
    // A found view returns early from this labeled block, while a null lookup breaks out to the
    // error path below.
    missingId: {
      id = ru.brinora.drivesafely.R.id.dangerSettingsView;
      NeuralNetworkSettingsView dangerSettingsView =
          (NeuralNetworkSettingsView) rootView.findViewById(id);
      if (dangerSettingsView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ScrollView.
      return new FragmentDangerStateSettingsNeuralnetworkBinding((ScrollView) rootView,
          dangerSettingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
