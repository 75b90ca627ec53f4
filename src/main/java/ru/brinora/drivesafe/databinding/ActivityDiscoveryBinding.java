/*
 * Binds the device discovery layout, whose root is a ConstraintLayout, and exposes eight child
 * views: a ListView, three TextViews, a ProgressBar, a Button, a FrameLayout and a SwitchCompat.
 * inflate builds the tree from activity_discovery and passes it to bind. bind resolves each view
 * by ID and constructs the binding only after all eight are found. The fields are final, so the
 * binding keeps the same view references for its whole life.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance, so no field is ever
 * null on a returned binding.
 */
public final class ActivityDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView discoveryDeviceCandidatesView;

  @NonNull
  public final TextView discoveryHint;

  @NonNull
  public final TextView discoveryNote;

  @NonNull
  public final ProgressBar discoveryProgressbar;

  @NonNull
  public final Button discoveryStart;

  /**
   * Declared as FrameLayout, so the view with ID rl_auto_connect_bt_device must be a FrameLayout;
   * a different widget type in the layout would throw ClassCastException when bind assigns it.
   */
  @NonNull
  public final FrameLayout rlAutoConnectBtDevice;

  @NonNull
  public final SwitchCompat scAutoConnectBTDevice;

  @NonNull
  public final TextView tvAutoConnectBtDevice;

  private ActivityDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView discoveryDeviceCandidatesView, @NonNull TextView discoveryHint,
      @NonNull TextView discoveryNote, @NonNull ProgressBar discoveryProgressbar,
      @NonNull Button discoveryStart, @NonNull FrameLayout rlAutoConnectBtDevice,
      @NonNull SwitchCompat scAutoConnectBTDevice, @NonNull TextView tvAutoConnectBtDevice) {
    this.rootView = rootView;
    this.discoveryDeviceCandidatesView = discoveryDeviceCandidatesView;
    this.discoveryHint = discoveryHint;
    this.discoveryNote = discoveryNote;
    this.discoveryProgressbar = discoveryProgressbar;
    this.discoveryStart = discoveryStart;
    this.rlAutoConnectBtDevice = rlAutoConnectBtDevice;
    this.scAutoConnectBTDevice = scAutoConnectBTDevice;
    this.tvAutoConnectBtDevice = tvAutoConnectBtDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is added after inflation so
   * that bind receives this layout's own ConstraintLayout rather than the parent.
   */
  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order the fields are declared. For example, if discovery_start is not
    // found, the break skips rl_auto_connect_bt_device and the two views after it, and the error
    // names discovery_start.
    missingId: {
      id = R.id.discovery_deviceCandidatesView;
      ListView discoveryDeviceCandidatesView = rootView.findViewById(R.id.discovery_deviceCandidatesView);
      if (discoveryDeviceCandidatesView == null) {
        break missingId;
      }

      id = R.id.discovery_hint;
      TextView discoveryHint = rootView.findViewById(R.id.discovery_hint);
      if (discoveryHint == null) {
        break missingId;
      }

      id = R.id.discovery_note;
      TextView discoveryNote = rootView.findViewById(R.id.discovery_note);
      if (discoveryNote == null) {
        break missingId;
      }

      id = R.id.discovery_progressbar;
      ProgressBar discoveryProgressbar = rootView.findViewById(R.id.discovery_progressbar);
      if (discoveryProgressbar == null) {
        break missingId;
      }

      id = R.id.discovery_start;
      Button discoveryStart = rootView.findViewById(R.id.discovery_start);
      if (discoveryStart == null) {
        break missingId;
      }

      id = R.id.rl_auto_connect_bt_device;
      FrameLayout rlAutoConnectBtDevice = rootView.findViewById(R.id.rl_auto_connect_bt_device);
      if (rlAutoConnectBtDevice == null) {
        break missingId;
      }

      id = R.id.scAutoConnectBTDevice;
      SwitchCompat scAutoConnectBTDevice = rootView.findViewById(R.id.scAutoConnectBTDevice);
      if (scAutoConnectBTDevice == null) {
        break missingId;
      }

      id = R.id.tvAutoConnectBtDevice;
      TextView tvAutoConnectBtDevice = rootView.findViewById(R.id.tvAutoConnectBtDevice);
      if (tvAutoConnectBtDevice == null) {
        break missingId;
      }

      // Only reached once all eight lookups have returned a view; the cast needs the layout root
      // to be a ConstraintLayout.
      return new ActivityDiscoveryBinding((ConstraintLayout) rootView, discoveryDeviceCandidatesView,
          discoveryHint, discoveryNote, discoveryProgressbar, discoveryStart, rlAutoConnectBtDevice,
          scAutoConnectBTDevice, tvAutoConnectBtDevice);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
