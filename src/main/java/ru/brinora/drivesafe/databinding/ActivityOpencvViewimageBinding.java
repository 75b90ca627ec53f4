/*
 * Binds an image-viewing screen whose FrameLayout root holds select and share image controls, a
 * preview ImageView, several status text views, a GraphicOverlayNew and a progress bar. inflate
 * builds the layout resource and hands the root to bind; bind can also wrap an existing view. bind
 * looks up nine children by ID in a fixed order and returns a binding only if all are present. A
 * missing child makes it throw an exception carrying the failing resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.camera.GraphicOverlayNew;

public final class ActivityOpencvViewimageBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the type bind casts the root to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as an ImageView, so callers get ImageView methods for this control rather than Button
   * ones.
   */
  @NonNull
  public final ImageView btnSelectPhoto;

  @NonNull
  public final ImageView btnSharePhoto;

  @NonNull
  public final ImageView cameraPreview;

  @NonNull
  public final TextView currentMode;

  @NonNull
  public final TextView errorTrace;

  /**
   * Uses the app's own GraphicOverlayNew type, so the view under this ID must be that class or a
   * subclass, or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final GraphicOverlayNew faceOverlay;

  @NonNull
  public final TextView metaInformation;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView selectRecognizeMode;

  private ActivityOpencvViewimageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnSelectPhoto, @NonNull ImageView btnSharePhoto,
      @NonNull ImageView cameraPreview, @NonNull TextView currentMode, @NonNull TextView errorTrace,
      @NonNull GraphicOverlayNew faceOverlay, @NonNull TextView metaInformation,
      @NonNull ProgressBar progressBar1, @NonNull TextView selectRecognizeMode) {
    this.rootView = rootView;
    this.btnSelectPhoto = btnSelectPhoto;
    this.btnSharePhoto = btnSharePhoto;
    this.cameraPreview = cameraPreview;
    this.currentMode = currentMode;
    this.errorTrace = errorTrace;
    this.faceOverlay = faceOverlay;
    this.metaInformation = metaInformation;
    this.progressBar1 = progressBar1;
    this.selectRecognizeMode = selectRecognizeMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpencvViewimageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout parameters, since the parent passed on is
    // null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpencvViewimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does it only when asked, and it then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_opencv_viewimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpencvViewimageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every lookup follows the same pattern: store the ID, search the root's subtree, and break
      // on null so the block's exit knows which ID failed.
      id = R.id.btnSelectPhoto;
      ImageView btnSelectPhoto = rootView.findViewById(id);
      if (btnSelectPhoto == null) {
        break missingId;
      }

      id = R.id.btnSharePhoto;
      ImageView btnSharePhoto = rootView.findViewById(id);
      if (btnSharePhoto == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraPreview;
      ImageView cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.currentMode;
      TextView currentMode = rootView.findViewById(id);
      if (currentMode == null) {
        break missingId;
      }

      id = R.id.errorTrace;
      TextView errorTrace = rootView.findViewById(id);
      if (errorTrace == null) {
        break missingId;
      }

      // The cast happens on assignment, so a view of another class under this ID throws
      // ClassCastException instead of reaching the missing-ID message.
      id = R.id.faceOverlay;
      GraphicOverlayNew faceOverlay = rootView.findViewById(id);
      if (faceOverlay == null) {
        break missingId;
      }

      id = R.id.metaInformation;
      TextView metaInformation = rootView.findViewById(id);
      if (metaInformation == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.selectRecognizeMode;
      TextView selectRecognizeMode = rootView.findViewById(id);
      if (selectRecognizeMode == null) {
        break missingId;
      }

      // All nine children exist at this point. Casting rootView throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityOpencvViewimageBinding((FrameLayout) rootView, btnSelectPhoto, btnSharePhoto,
          cameraPreview, currentMode, errorTrace, faceOverlay, metaInformation, progressBar1,
          selectRecognizeMode);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
