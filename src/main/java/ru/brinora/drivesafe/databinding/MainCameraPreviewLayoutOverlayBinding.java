/*
 * Binds the camera preview overlay layout, exposing its buttons, containers, warning images and
 * text views as public fields alongside the root. inflate builds the view tree from this package's
 * layout resource and passes it to bind. bind looks up nineteen views in the same order as the
 * fields, using ids taken from ru.brinora.drivesafely.R. The first lookup that returns null stops
 * the sequence, and the method throws with that id's resource name; otherwise all twenty fields
 * and the root are set together and, being final, never change afterwards.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class MainCameraPreviewLayoutOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every view field here, it is final and non-null once bind returns, so callers may use it
   * without checks.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final LinearLayout btnControlPanel;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final RelativeLayout camera;

  @NonNull
  public final LinearLayout debugCameraIconsLayout;

  @NonNull
  public final FrameLayout flYawning;

  @NonNull
  public final FrameLayout heartRateLayout;

  @NonNull
  public final TextView ivDangerTextGeneral;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final ImageView ivWarning2;

  @NonNull
  public final TextView ivWarningTextGeneral;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot refer to the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout toolsImageLayout;

  @NonNull
  public final TextView tvEyeProb;

  @NonNull
  public final TextView tvHeadRotate;

  @NonNull
  public final TextView tvHeadTilt;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvLuxValue;

  @NonNull
  public final TextView tvSpeedIndicator;

  @NonNull
  public final TextView tvYawnCount;

  /**
   * Private; bind is the only caller. Many parameters share a type, e.g. tvHeadRotate and
   * tvHeadTilt are both TextView, so a reordered argument would still compile and silently swap
   * fields.
   */
  private MainCameraPreviewLayoutOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout btnControlPanel, @NonNull ImageView btnSettings,
      @NonNull RelativeLayout camera, @NonNull LinearLayout debugCameraIconsLayout,
      @NonNull FrameLayout flYawning, @NonNull FrameLayout heartRateLayout,
      @NonNull TextView ivDangerTextGeneral, @NonNull ImageView ivWarning,
      @NonNull ImageView ivWarning2, @NonNull TextView ivWarningTextGeneral,
      @NonNull RelativeLayout toolsImageLayout, @NonNull TextView tvEyeProb,
      @NonNull TextView tvHeadRotate, @NonNull TextView tvHeadTilt, @NonNull TextView tvHeartRate,
      @NonNull TextView tvLuxValue, @NonNull TextView tvSpeedIndicator,
      @NonNull TextView tvYawnCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCollapse = btnCollapse;
    this.btnControlPanel = btnControlPanel;
    this.btnSettings = btnSettings;
    this.camera = camera;
    this.debugCameraIconsLayout = debugCameraIconsLayout;
    this.flYawning = flYawning;
    this.heartRateLayout = heartRateLayout;
    this.ivDangerTextGeneral = ivDangerTextGeneral;
    this.ivWarning = ivWarning;
    this.ivWarning2 = ivWarning2;
    this.ivWarningTextGeneral = ivWarningTextGeneral;
    this.toolsImageLayout = toolsImageLayout;
    this.tvEyeProb = tvEyeProb;
    this.tvHeadRotate = tvHeadRotate;
    this.tvHeadTilt = tvHeadTilt;
    this.tvHeartRate = tvHeartRate;
    this.tvLuxValue = tvLuxValue;
    this.tvSpeedIndicator = tvSpeedIndicator;
    this.tvYawnCount = tvYawnCount;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCameraPreviewLayoutOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the XML root are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCameraPreviewLayoutOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand, so bind sees the overlay root
    // rather than the parent; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.main_camera_preview_layout_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCameraPreviewLayoutOverlayBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // These ids come from ru.brinora.drivesafely.R. If one is not present in the inflated layout,
      // the lookup returns null and bind throws.
      id = ru.brinora.drivesafely.R.id.btnClose;
      // Each cast like this one throws ClassCastException if the view under that id has a
      // different class, so the field type and the layout widget type must agree.
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnCollapse;
      ImageView btnCollapse = (ImageView) rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnControlPanel;
      LinearLayout btnControlPanel = (LinearLayout) rootView.findViewById(id);
      if (btnControlPanel == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnSettings;
      ImageView btnSettings = (ImageView) rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      // camera is a child RelativeLayout found by id, separate from the root RelativeLayout that
      // toolsImageLayout holds.
      id = ru.brinora.drivesafely.R.id.camera;
      RelativeLayout camera = (RelativeLayout) rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.debugCameraIconsLayout;
      LinearLayout debugCameraIconsLayout = (LinearLayout) rootView.findViewById(id);
      if (debugCameraIconsLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.flYawning;
      FrameLayout flYawning = (FrameLayout) rootView.findViewById(id);
      if (flYawning == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.heartRateLayout;
      FrameLayout heartRateLayout = (FrameLayout) rootView.findViewById(id);
      if (heartRateLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.ivDangerTextGeneral;
      TextView ivDangerTextGeneral = (TextView) rootView.findViewById(id);
      if (ivDangerTextGeneral == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.ivWarning;
      ImageView ivWarning = (ImageView) rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.ivWarning2;
      ImageView ivWarning2 = (ImageView) rootView.findViewById(id);
      if (ivWarning2 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.ivWarningTextGeneral;
      TextView ivWarningTextGeneral = (TextView) rootView.findViewById(id);
      if (ivWarningTextGeneral == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no null check; id keeps its previous value, which
      // is harmless because the next step reassigns it before any break.
      RelativeLayout toolsImageLayout = (RelativeLayout) rootView;

      id = ru.brinora.drivesafely.R.id.tvEyeProb;
      TextView tvEyeProb = (TextView) rootView.findViewById(id);
      if (tvEyeProb == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvHeadRotate;
      TextView tvHeadRotate = (TextView) rootView.findViewById(id);
      if (tvHeadRotate == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvHeadTilt;
      TextView tvHeadTilt = (TextView) rootView.findViewById(id);
      if (tvHeadTilt == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvHeartRate;
      TextView tvHeartRate = (TextView) rootView.findViewById(id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvLuxValue;
      TextView tvLuxValue = (TextView) rootView.findViewById(id);
      if (tvLuxValue == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvSpeedIndicator;
      TextView tvSpeedIndicator = (TextView) rootView.findViewById(id);
      if (tvSpeedIndicator == null) {
        break missingId;
      }

      // Last of the nineteen lookups; passing it means every required view exists.
      id = ru.brinora.drivesafely.R.id.tvYawnCount;
      TextView tvYawnCount = (TextView) rootView.findViewById(id);
      if (tvYawnCount == null) {
        break missingId;
      }

      // The root is cast a second time here for the private rootView field; the arguments follow
      // the constructor's parameter order exactly.
      return new MainCameraPreviewLayoutOverlayBinding((RelativeLayout) rootView, btnClose,
          btnCollapse, btnControlPanel, btnSettings, camera, debugCameraIconsLayout, flYawning,
          heartRateLayout, ivDangerTextGeneral, ivWarning, ivWarning2, ivWarningTextGeneral,
          toolsImageLayout, tvEyeProb, tvHeadRotate, tvHeadTilt, tvHeartRate, tvLuxValue,
          tvSpeedIndicator, tvYawnCount);
    }
    // Reached only by break. id names the first missing view: if every lookup through tvHeartRate
    // succeeds but tvLuxValue fails, getResourceName turns ru.brinora.drivesafely.R.id.tvLuxValue
    // into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
