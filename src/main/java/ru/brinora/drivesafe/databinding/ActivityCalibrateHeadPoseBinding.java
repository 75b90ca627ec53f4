/*
 * Holds typed references to the sixteen child views of the head-pose calibration layout, plus its
 * root LinearLayout, so callers use fields instead of repeated lookups. Both inflate overloads
 * build the tree from activity_calibrate_head_pose and pass its root to bind. bind finds each view
 * by ID and calls the private constructor only after every lookup succeeds. The references are set
 * once and never change, and the object keeps no other state. getRoot returns the top view, which
 * the caller attaches or sets as content.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview_local.CameraView;

import ru.brinora.common_android.camera.gms.CameraGraphicOverlay;
import ru.brinora.common_android.ui.widgets.AutoCalibrateHeadLayout;
import ru.brinora.drivesafe.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field a
 * caller sees has already been found in the tree.
 */
public final class ActivityCalibrateHeadPoseBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts its argument to LinearLayout, so a layout whose root
   * has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoAdjustLayout;

  @NonNull
  public final AutoCalibrateHeadLayout autoCalibrateLayout;

  @NonNull
  public final Button btnCalibrateHeadPose;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final RelativeLayout cameraContent;

  @NonNull
  public final FrameLayout captureContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CameraGraphicOverlay graphicOverlay;

  @NonNull
  public final ImageView ivLastImagePreview;

  @NonNull
  public final SwitchCompat scEnableAutoCalibrate;

  @NonNull
  public final TextView tvAdjustAuto;

  @NonNull
  public final TextView tvCalibrationExplain;

  @NonNull
  public final TextView tvErrorCalibrate;

  @NonNull
  public final View viewCameraSurfaceAbove;

  @NonNull
  public final View viewCaptureRing;

  /**
   * Stores the references without any checks of its own, relying on bind to have confirmed that
   * each one is non-null.
   */
  private ActivityCalibrateHeadPoseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoAdjustLayout, @NonNull AutoCalibrateHeadLayout autoCalibrateLayout,
      @NonNull Button btnCalibrateHeadPose, @NonNull ImageView btnClose, @NonNull CameraView camera,
      @NonNull RelativeLayout cameraContent, @NonNull FrameLayout captureContainer,
      @NonNull FrameLayout content, @NonNull CameraGraphicOverlay graphicOverlay,
      @NonNull ImageView ivLastImagePreview, @NonNull SwitchCompat scEnableAutoCalibrate,
      @NonNull TextView tvAdjustAuto, @NonNull TextView tvCalibrationExplain,
      @NonNull TextView tvErrorCalibrate, @NonNull View viewCameraSurfaceAbove,
      @NonNull View viewCaptureRing) {
    this.rootView = rootView;
    this.autoAdjustLayout = autoAdjustLayout;
    this.autoCalibrateLayout = autoCalibrateLayout;
    this.btnCalibrateHeadPose = btnCalibrateHeadPose;
    this.btnClose = btnClose;
    this.camera = camera;
    this.cameraContent = cameraContent;
    this.captureContainer = captureContainer;
    this.content = content;
    this.graphicOverlay = graphicOverlay;
    this.ivLastImagePreview = ivLastImagePreview;
    this.scEnableAutoCalibrate = scEnableAutoCalibrate;
    this.tvAdjustAuto = tvAdjustAuto;
    this.tvCalibrationExplain = tvCalibrationExplain;
    this.tvErrorCalibrate = tvErrorCalibrate;
    this.viewCameraSurfaceAbove = viewCameraSurfaceAbove;
    this.viewCaptureRing = viewCaptureRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityCalibrateHeadPoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so parent only supplies layout parameters, and adds
   * the root afterward if asked; passing true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityCalibrateHeadPoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calibrate_head_pose, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps root as the layout's own view. Inflating
      // with attach true would return the parent, which bind could not treat as this layout's
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the expected IDs, whether it came from inflate or
   * from elsewhere; findViewById also matches the root itself.
   */
  @NonNull
  public static ActivityCalibrateHeadPoseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still set to
    // the view being sought. For example, if btnClose is absent, camera and the later views are
    // never searched and the message names btnClose.
    missingId: {
      id = R.id.autoAdjustLayout;
      LinearLayout autoAdjustLayout = rootView.findViewById(R.id.autoAdjustLayout);
      if (autoAdjustLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.autoCalibrateLayout;
      AutoCalibrateHeadLayout autoCalibrateLayout = rootView.findViewById(ru.brinora.drivesafely.R.id.autoCalibrateLayout);
      if (autoCalibrateLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnCalibrateHeadPose;
      Button btnCalibrateHeadPose = rootView.findViewById(ru.brinora.drivesafely.R.id.btnCalibrateHeadPose);
      if (btnCalibrateHeadPose == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnClose;
      ImageView btnClose = rootView.findViewById(ru.brinora.drivesafely.R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.camera;
      CameraView camera = rootView.findViewById(ru.brinora.drivesafely.R.id.camera);
      if (camera == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraContent;
      RelativeLayout cameraContent = rootView.findViewById(ru.brinora.drivesafely.R.id.cameraContent);
      if (cameraContent == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.captureContainer;
      FrameLayout captureContainer = rootView.findViewById(ru.brinora.drivesafely.R.id.captureContainer);
      if (captureContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.graphicOverlay;
      CameraGraphicOverlay graphicOverlay = rootView.findViewById(ru.brinora.drivesafely.R.id.graphicOverlay);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.ivLastImagePreview;
      ImageView ivLastImagePreview = rootView.findViewById(ru.brinora.drivesafely.R.id.ivLastImagePreview);
      if (ivLastImagePreview == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scEnableAutoCalibrate;
      SwitchCompat scEnableAutoCalibrate = rootView.findViewById(ru.brinora.drivesafely.R.id.scEnableAutoCalibrate);
      if (scEnableAutoCalibrate == null) {
        break missingId;
      }

      id = R.id.tvAdjustAuto;
      TextView tvAdjustAuto = rootView.findViewById(R.id.tvAdjustAuto);
      if (tvAdjustAuto == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvCalibrationExplain;
      TextView tvCalibrationExplain = rootView.findViewById(ru.brinora.drivesafely.R.id.tvCalibrationExplain);
      if (tvCalibrationExplain == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvErrorCalibrate;
      TextView tvErrorCalibrate = rootView.findViewById(ru.brinora.drivesafely.R.id.tvErrorCalibrate);
      if (tvErrorCalibrate == null) {
        break missingId;
      }

      id = R.id.viewCameraSurfaceAbove;
      View viewCameraSurfaceAbove = rootView.findViewById(R.id.viewCameraSurfaceAbove);
      if (viewCameraSurfaceAbove == null) {
        break missingId;
      }

      id = R.id.viewCaptureRing;
      View viewCaptureRing = rootView.findViewById(R.id.viewCaptureRing);
      if (viewCaptureRing == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivityCalibrateHeadPoseBinding((LinearLayout) rootView, autoAdjustLayout,
          autoCalibrateLayout, btnCalibrateHeadPose, btnClose, camera, cameraContent,
          captureContainer, content, graphicOverlay, ivLastImagePreview, scEnableAutoCalibrate,
          tvAdjustAuto, tvCalibrationExplain, tvErrorCalibrate, viewCameraSurfaceAbove,
          viewCaptureRing);
    }
    // getResourceName gives the package:type/entry form, so the message names the ID rather than
    // its bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time instead of at the first use of the
    // absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
