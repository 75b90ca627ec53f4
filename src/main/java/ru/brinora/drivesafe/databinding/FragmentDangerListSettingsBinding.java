/*
 * Gives typed access to the six text views in the fragment_danger_list_settings layout, whose root
 * is a ScrollView. An instance is built either through inflate, which creates the tree, or
 * directly through bind for a tree that already exists. bind resolves the six ids in turn and
 * returns an instance only when all are present. A missing view stops the build with a
 * NullPointerException naming that id, so no instance ever carries a null field.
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

/**
 * Instances are plain immutable holders: nothing here sets listeners or text, so all behaviour of
 * these views is set up by the caller.
 */
public final class FragmentDangerListSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnDangerousStatesCameraSabotage;

  @NonNull
  public final TextView btnDangerousStatesDistraction;

  @NonNull
  public final TextView btnDangerousStatesDrowsiness;

  @NonNull
  public final TextView btnDangerousStatesGeneral;

  @NonNull
  public final TextView btnDangerousStatesNeuralNetwork;

  @NonNull
  public final TextView btnDangerousStatesNotifications;

  /**
   * Called only from bind, after each of the six lookups has returned a non-null view.
   */
  private FragmentDangerListSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnDangerousStatesCameraSabotage,
      @NonNull TextView btnDangerousStatesDistraction,
      @NonNull TextView btnDangerousStatesDrowsiness, @NonNull TextView btnDangerousStatesGeneral,
      @NonNull TextView btnDangerousStatesNeuralNetwork,
      @NonNull TextView btnDangerousStatesNotifications) {
    this.rootView = rootView;
    this.btnDangerousStatesCameraSabotage = btnDangerousStatesCameraSabotage;
    this.btnDangerousStatesDistraction = btnDangerousStatesDistraction;
    this.btnDangerousStatesDrowsiness = btnDangerousStatesDrowsiness;
    this.btnDangerousStatesGeneral = btnDangerousStatesGeneral;
    this.btnDangerousStatesNeuralNetwork = btnDangerousStatesNeuralNetwork;
    this.btnDangerousStatesNotifications = btnDangerousStatesNotifications;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDangerListSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDangerListSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, serves only to build the root's layout params; attaching is done
    // below so this call keeps returning the layout root.
    View root = inflater.inflate(R.layout.fragment_danger_list_settings, parent, false);
    if (attachToParent) {
      // With attachToParent set, the root joins the parent here, before bind looks up its
      // children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDangerListSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error path after the block knows which id failed.
    int id;
    // Breaking out of this block is the sole way to reach the exception; completing the block
    // always returns.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnDangerousStatesCameraSabotage;
      TextView btnDangerousStatesCameraSabotage = rootView.findViewById(id);
      if (btnDangerousStatesCameraSabotage == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnDangerousStatesDistraction;
      TextView btnDangerousStatesDistraction = rootView.findViewById(id);
      if (btnDangerousStatesDistraction == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnDangerousStatesDrowsiness;
      TextView btnDangerousStatesDrowsiness = rootView.findViewById(id);
      if (btnDangerousStatesDrowsiness == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnDangerousStatesGeneral;
      TextView btnDangerousStatesGeneral = rootView.findViewById(id);
      if (btnDangerousStatesGeneral == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnDangerousStatesNeuralNetwork;
      TextView btnDangerousStatesNeuralNetwork = rootView.findViewById(id);
      if (btnDangerousStatesNeuralNetwork == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnDangerousStatesNotifications;
      TextView btnDangerousStatesNotifications = rootView.findViewById(id);
      if (btnDangerousStatesNotifications == null) {
        break missingId;
      }

      // All six views were found; the cast requires the layout root to be a ScrollView, else a
      // ClassCastException is thrown.
      return new FragmentDangerListSettingsBinding((ScrollView) rootView,
          btnDangerousStatesCameraSabotage, btnDangerousStatesDistraction,
          btnDangerousStatesDrowsiness, btnDangerousStatesGeneral, btnDangerousStatesNeuralNetwork,
          btnDangerousStatesNotifications);
    }
    // For example, if the first lookup fails, id still holds that first id and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
