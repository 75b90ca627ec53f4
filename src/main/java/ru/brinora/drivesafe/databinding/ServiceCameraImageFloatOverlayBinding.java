/*
 * Binds the service_camera_image_float_overlay layout by attaching it to a caller-given parent
 * during inflation, and that parent becomes the binding's root. bind then finds nine children by
 * id within the parent, among them two CrossPlatformCameraLayout previews and a
 * CameraGraphicOverlay, and builds the binding only when all nine are present. The first missing
 * id aborts with a NullPointerException that names it.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.camera.gms.CameraGraphicOverlay;
import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout;

public final class ServiceCameraImageFloatOverlayBinding implements ViewBinding {
  /**
   * Plain View because it is the parent passed to inflate, not a view of this layout; getRoot
   * returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView btnRecord;

  @NonNull
  public final CrossPlatformCameraLayout cameraPreview;

  @NonNull
  public final RelativeLayout cameraPreviewLayout;

  @NonNull
  public final CrossPlatformCameraLayout cameraPreviewSecondary;

  @NonNull
  public final CameraGraphicOverlay graphicOverlay;

  @NonNull
  public final View launchView;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final FrameLayout secondaryLayout;

  @NonNull
  public final ImageView staticCameraImagePreview;

  private ServiceCameraImageFloatOverlayBinding(@NonNull View rootView,
      @NonNull AppCompatImageView btnRecord, @NonNull CrossPlatformCameraLayout cameraPreview,
      @NonNull RelativeLayout cameraPreviewLayout,
      @NonNull CrossPlatformCameraLayout cameraPreviewSecondary,
      @NonNull CameraGraphicOverlay graphicOverlay, @NonNull View launchView,
      @NonNull FrameLayout recordLayout, @NonNull FrameLayout secondaryLayout,
      @NonNull ImageView staticCameraImagePreview) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.cameraPreviewSecondary = cameraPreviewSecondary;
    this.graphicOverlay = graphicOverlay;
    this.launchView = launchView;
    this.recordLayout = recordLayout;
    this.secondaryLayout = secondaryLayout;
    this.staticCameraImagePreview = staticCameraImagePreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate form: the layout is attached to parent while inflating, so there is no
   * detached variant and parent must not be null.
   */
  @NonNull
  public static ServiceCameraImageFloatOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout to parent; its return value is not needed, since
    // parent itself is bound next.
    inflater.inflate(R.layout.service_camera_image_float_overlay, parent);
    // bind searches the whole parent, so views that were already in it are found as well as those
    // just inflated.
    return bind(parent);
  }

  @NonNull
  public static ServiceCameraImageFloatOverlayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // If, say, graphicOverlay is absent, the first four lookups succeed, the break leaves id at
      // graphicOverlay's id, and the message names it.
      id = ru.brinora.drivesafely.R.id.btnRecord;
      AppCompatImageView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraPreview;
      // CrossPlatformCameraLayout and CameraGraphicOverlay are project view classes; the view
      // under each id must be of that class or the assignment throws ClassCastException.
      CrossPlatformCameraLayout cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cameraPreviewLayout;
      RelativeLayout cameraPreviewLayout = rootView.findViewById(id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraPreviewSecondary;
      CrossPlatformCameraLayout cameraPreviewSecondary = rootView.findViewById(id);
      if (cameraPreviewSecondary == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.graphicOverlay;
      CameraGraphicOverlay graphicOverlay = rootView.findViewById(id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.launchView;
      // Typed as plain View, so only its presence is checked, not its class.
      View launchView = rootView.findViewById(id);
      if (launchView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.recordLayout;
      FrameLayout recordLayout = rootView.findViewById(id);
      if (recordLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.secondaryLayout;
      FrameLayout secondaryLayout = rootView.findViewById(id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.staticCameraImagePreview;
      ImageView staticCameraImagePreview = rootView.findViewById(id);
      if (staticCameraImagePreview == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View, so any parent passed to inflate
      // is accepted.
      return new ServiceCameraImageFloatOverlayBinding(rootView, btnRecord, cameraPreview,
          cameraPreviewLayout, cameraPreviewSecondary, graphicOverlay, launchView, recordLayout,
          secondaryLayout, staticCameraImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
