/*
 * Binds the learn-mode calibration layout, whose root is a ScrollView, and exposes four of its
 * child views. inflate builds the tree from activity_calibrate_learn_mode and hands it to bind.
 * bind finds the views by ID in order and constructs the binding only once all four are present;
 * otherwise it throws, naming the first ID that was not found.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityCalibrateLearnModeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCheckGooglePermission;

  @NonNull
  public final Button btnEnable;

  /**
   * Held as a TextView, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView tvCheckGooglePermission;

  private ActivityCalibrateLearnModeBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCheckGooglePermission, @NonNull Button btnEnable,
      @NonNull TextView btnSkip, @NonNull TextView tvCheckGooglePermission) {
    this.rootView = rootView;
    this.btnCheckGooglePermission = btnCheckGooglePermission;
    this.btnEnable = btnEnable;
    this.btnSkip = btnSkip;
    this.tvCheckGooglePermission = tvCheckGooglePermission;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalibrateLearnModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it after
   * inflating. Inflating with attach false keeps the returned root this layout's own view.
   */
  @NonNull
  public static ActivityCalibrateLearnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calibrate_learn_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalibrateLearnModeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If, say, btnSkip is not found, the break skips the tvCheckGooglePermission lookup and the
    // thrown message names btnSkip.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnCheckGooglePermission;
      Button btnCheckGooglePermission = rootView.findViewById(ru.brinora.drivesafely.R.id.btnCheckGooglePermission);
      if (btnCheckGooglePermission == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnEnable;
      Button btnEnable = rootView.findViewById(ru.brinora.drivesafely.R.id.btnEnable);
      if (btnEnable == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnSkip;
      TextView btnSkip = rootView.findViewById(ru.brinora.drivesafely.R.id.btnSkip);
      if (btnSkip == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvCheckGooglePermission;
      TextView tvCheckGooglePermission = rootView.findViewById(ru.brinora.drivesafely.R.id.tvCheckGooglePermission);
      if (tvCheckGooglePermission == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other type throws
      // ClassCastException.
      return new ActivityCalibrateLearnModeBinding((ScrollView) rootView, btnCheckGooglePermission,
          btnEnable, btnSkip, tvCheckGooglePermission);
    }
    // id still holds the last ID attempted, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
