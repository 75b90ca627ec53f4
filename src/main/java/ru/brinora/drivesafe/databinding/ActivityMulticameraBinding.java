/*
 * Binds a two-camera screen under a LinearLayoutCompat root. Each camera, numbered 0 and 1, has
 * its own record button, toggle button, description text and AutoFitTextureView, and the screen
 * also has a shared save button, a camera-info text and a title. inflate builds the layout
 * resource and passes its root to bind; bind can also take a hierarchy that is already inflated.
 * bind looks up the eleven children by ID in a fixed order and returns a binding only if all are
 * found, otherwise it throws naming the first missing one. Fields are final and set only in the
 * private constructor.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.debug.multicamera.AutoFitTextureView;

public final class ActivityMulticameraBinding implements ViewBinding {
  /**
   * The root type is LinearLayoutCompat, not RelativeLayout, and getRoot returns this narrower
   * type so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton buttonRecordCam0;

  @NonNull
  public final AppCompatButton buttonRecordCam1;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final AppCompatButton buttonToggleCam0;

  @NonNull
  public final AppCompatButton buttonToggleCam1;

  @NonNull
  public final TextView textviewCam0Description;

  @NonNull
  public final TextView textviewCam1Description;

  @NonNull
  public final TextView textviewCameraInfo;

  @NonNull
  public final TextView textviewTitle;

  /**
   * The two finder views are the app's AutoFitTextureView type, so the layout entries under these
   * IDs must be that class or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoFitTextureView viewFinder0;

  @NonNull
  public final AutoFitTextureView viewFinder1;

  private ActivityMulticameraBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton buttonRecordCam0, @NonNull AppCompatButton buttonRecordCam1,
      @NonNull AppCompatButton buttonSave, @NonNull AppCompatButton buttonToggleCam0,
      @NonNull AppCompatButton buttonToggleCam1, @NonNull TextView textviewCam0Description,
      @NonNull TextView textviewCam1Description, @NonNull TextView textviewCameraInfo,
      @NonNull TextView textviewTitle, @NonNull AutoFitTextureView viewFinder0,
      @NonNull AutoFitTextureView viewFinder1) {
    this.rootView = rootView;
    this.buttonRecordCam0 = buttonRecordCam0;
    this.buttonRecordCam1 = buttonRecordCam1;
    this.buttonSave = buttonSave;
    this.buttonToggleCam0 = buttonToggleCam0;
    this.buttonToggleCam1 = buttonToggleCam1;
    this.textviewCam0Description = textviewCam0Description;
    this.textviewCam1Description = textviewCam1Description;
    this.textviewCameraInfo = textviewCameraInfo;
    this.textviewTitle = textviewTitle;
    this.viewFinder0 = viewFinder0;
    this.viewFinder1 = viewFinder1;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMulticameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout parameters and is returned unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMulticameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that adding the root to parent happens only through the
    // explicit addView below, which is reached only when attachToParent is true and then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_multicamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMulticameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The camera-0 and camera-1 views are checked in declaration order, so a layout missing both
      // record buttons reports button_record_cam_0, the first in the sequence.
      id = ru.brinora.drivesafely.R.id.button_record_cam_0;
      AppCompatButton buttonRecordCam0 = rootView.findViewById(id);
      if (buttonRecordCam0 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.button_record_cam_1;
      AppCompatButton buttonRecordCam1 = rootView.findViewById(id);
      if (buttonRecordCam1 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.button_save;
      AppCompatButton buttonSave = rootView.findViewById(id);
      if (buttonSave == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.button_toggle_cam_0;
      AppCompatButton buttonToggleCam0 = rootView.findViewById(id);
      if (buttonToggleCam0 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.button_toggle_cam_1;
      AppCompatButton buttonToggleCam1 = rootView.findViewById(id);
      if (buttonToggleCam1 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.textview_cam0_description;
      TextView textviewCam0Description = rootView.findViewById(id);
      if (textviewCam0Description == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.textview_cam1_description;
      TextView textviewCam1Description = rootView.findViewById(id);
      if (textviewCam1Description == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.textview_camera_info;
      TextView textviewCameraInfo = rootView.findViewById(id);
      if (textviewCameraInfo == null) {
        break missingId;
      }

      // A missing title is reported only after all eight earlier views were found.
      id = R.id.textview_title;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      // findViewById's generic return casts on assignment, so a plain TextureView here throws
      // ClassCastException rather than breaking to the missing-ID path.
      id = ru.brinora.drivesafely.R.id.view_finder_0;
      AutoFitTextureView viewFinder0 = rootView.findViewById(id);
      if (viewFinder0 == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.view_finder_1;
      AutoFitTextureView viewFinder1 = rootView.findViewById(id);
      if (viewFinder1 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ActivityMulticameraBinding((LinearLayoutCompat) rootView, buttonRecordCam0,
          buttonRecordCam1, buttonSave, buttonToggleCam0, buttonToggleCam1, textviewCam0Description,
          textviewCam1Description, textviewCameraInfo, textviewTitle, viewFinder0, viewFinder1);
    }
    // id still holds whichever lookup returned null, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
