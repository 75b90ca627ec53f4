/*
 * Binds the camera recorder screen. inflate builds the layout and passes its root to bind. bind
 * looks up a CameraView preview; buttons for closing, settings, head-pose calibration and camera
 * toggling; a scrolling controls panel with video-size and frame-rate inputs; and a capture ring.
 * It stores them all in final fields. The root must be a CoordinatorLayout and is exposed twice,
 * through getRoot() and through the public root field. Whether a caller uses inflate or calls bind
 * on a tree it already has, a missing view ends in an exception, never in a partly filled binding.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.otaliastudios.cameraview_local.CameraView;

import ru.brinora.drivesafe.R;

public final class RecordingexpActivityCameraRecorderBinding implements ViewBinding {
  /**
   * The same object as the root field below; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnCalibrateHeadPose;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageButton btnOpenSettings;

  /**
   * The CameraView from the com.otaliastudios.cameraview_local package, found by ID like the other
   * children.
   */
  @NonNull
  public final CameraView camera;

  @NonNull
  public final RelativeLayout cameraContent;

  @NonNull
  public final FrameLayout captureContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final NestedScrollView controls;

  @NonNull
  public final EditText etVideoFps;

  @NonNull
  public final RelativeLayout rlSettingDangersDetectInterval;

  @NonNull
  public final LinearLayout rlVideoSizes;

  /**
   * Not found by ID: bind fills it by casting the root itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Spinner spinnerVideoSizes;

  @NonNull
  public final AppCompatImageView toggleCamera;

  @NonNull
  public final TextView tvRecordExplain;

  @NonNull
  public final TextView tvVideoFps;

  @NonNull
  public final TextView tvVideoSizes;

  @NonNull
  public final View viewCaptureRing;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; the parameter order
   * must match the argument order in bind's return statement.
   */
  private RecordingexpActivityCameraRecorderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnCalibrateHeadPose, @NonNull ImageView btnClose,
      @NonNull ImageButton btnOpenSettings, @NonNull CameraView camera,
      @NonNull RelativeLayout cameraContent, @NonNull FrameLayout captureContainer,
      @NonNull FrameLayout content, @NonNull NestedScrollView controls, @NonNull EditText etVideoFps,
      @NonNull RelativeLayout rlSettingDangersDetectInterval, @NonNull LinearLayout rlVideoSizes,
      @NonNull CoordinatorLayout root, @NonNull Spinner spinnerVideoSizes,
      @NonNull AppCompatImageView toggleCamera, @NonNull TextView tvRecordExplain,
      @NonNull TextView tvVideoFps, @NonNull TextView tvVideoSizes, @NonNull View viewCaptureRing) {
    this.rootView = rootView;
    this.btnCalibrateHeadPose = btnCalibrateHeadPose;
    this.btnClose = btnClose;
    this.btnOpenSettings = btnOpenSettings;
    this.camera = camera;
    this.cameraContent = cameraContent;
    this.captureContainer = captureContainer;
    this.content = content;
    this.controls = controls;
    this.etVideoFps = etVideoFps;
    this.rlSettingDangersDetectInterval = rlSettingDangersDetectInterval;
    this.rlVideoSizes = rlVideoSizes;
    this.root = root;
    this.spinnerVideoSizes = spinnerVideoSizes;
    this.toggleCamera = toggleCamera;
    this.tvRecordExplain = tvRecordExplain;
    this.tvVideoFps = tvVideoFps;
    this.tvVideoSizes = tvVideoSizes;
    this.viewCaptureRing = viewCaptureRing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingexpActivityCameraRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false so that the returned value is the layout root, while
   * its layout params still come from parent when one is given. When attachToParent is true,
   * parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static RecordingexpActivityCameraRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recordingexp_activity_camera_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingexpActivityCameraRecorderBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each null check jump past the constructor call to the error path,
    // with id left at the lookup that failed.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnCalibrateHeadPose;
      Button btnCalibrateHeadPose = rootView.findViewById(id);
      if (btnCalibrateHeadPose == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnOpenSettings;
      ImageButton btnOpenSettings = rootView.findViewById(id);
      if (btnOpenSettings == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraContent;
      RelativeLayout cameraContent = rootView.findViewById(id);
      if (cameraContent == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.captureContainer;
      FrameLayout captureContainer = rootView.findViewById(id);
      if (captureContainer == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.controls;
      NestedScrollView controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etVideoFps;
      EditText etVideoFps = rootView.findViewById(id);
      if (etVideoFps == null) {
        break missingId;
      }

      id = R.id.rl_setting_dangers_detect_interval;
      RelativeLayout rlSettingDangersDetectInterval = rootView.findViewById(id);
      if (rlSettingDangersDetectInterval == null) {
        break missingId;
      }

      id = R.id.rl_video_sizes;
      LinearLayout rlVideoSizes = rootView.findViewById(id);
      if (rlVideoSizes == null) {
        break missingId;
      }

      // The cast sits between lookups. If the root is not a CoordinatorLayout, it throws
      // ClassCastException before the later views are checked, and the missing-view path is never
      // reached.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = ru.brinora.drivesafely.R.id.spinnerVideoSizes;
      Spinner spinnerVideoSizes = rootView.findViewById(id);
      if (spinnerVideoSizes == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.toggleCamera;
      AppCompatImageView toggleCamera = rootView.findViewById(id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvRecordExplain;
      TextView tvRecordExplain = rootView.findViewById(id);
      if (tvRecordExplain == null) {
        break missingId;
      }

      id = R.id.tvVideoFps;
      TextView tvVideoFps = rootView.findViewById(id);
      if (tvVideoFps == null) {
        break missingId;
      }

      id = R.id.tvVideoSizes;
      TextView tvVideoSizes = rootView.findViewById(id);
      if (tvVideoSizes == null) {
        break missingId;
      }

      // The last required view. Once it is found, the block ends in a return, so the code after
      // the block runs only after a break.
      id = R.id.viewCaptureRing;
      View viewCaptureRing = rootView.findViewById(id);
      if (viewCaptureRing == null) {
        break missingId;
      }

      return new RecordingexpActivityCameraRecorderBinding((CoordinatorLayout) rootView,
          btnCalibrateHeadPose, btnClose, btnOpenSettings, camera, cameraContent,
          captureContainer, content, controls, etVideoFps, rlSettingDangersDetectInterval,
          rlVideoSizes, root, spinnerVideoSizes, toggleCamera, tvRecordExplain, tvVideoFps,
          tvVideoSizes, viewCaptureRing);
    }
    // Turns the ID of the view that was not found into its resource name, in the
    // package:type/entry form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
