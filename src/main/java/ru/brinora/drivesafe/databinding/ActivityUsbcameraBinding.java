/*
 * Binds the activity_usbcamera layout: a RelativeLayout root with a UVC camera texture view,
 * brightness and contrast rows with seek bars, a voice-recording switch and a toolbar. inflate
 * builds the tree and passes it to bind. bind resolves all seven children by ID in declaration
 * order and constructs the binding only when every one is found. The first absent view ends the
 * search and becomes a NullPointerException carrying that view's resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.serenegiant.usb.widget.UVCCameraTextureView;

import ru.brinora.drivesafe.R;

public final class ActivityUsbcameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Texture view class from the serenegiant UVC library, found by ID like the other children.
   */
  @NonNull
  public final UVCCameraTextureView cameraView;

  @NonNull
  public final LinearLayout llayoutBrightness;

  @NonNull
  public final LinearLayout llayoutContrast;

  @NonNull
  public final SeekBar seekbarBrightness;

  @NonNull
  public final SeekBar seekbarContrast;

  @NonNull
  public final Switch switchRecVoice;

  @NonNull
  public final Toolbar toolbar;

  private ActivityUsbcameraBinding(@NonNull RelativeLayout rootView,
      @NonNull UVCCameraTextureView cameraView, @NonNull LinearLayout llayoutBrightness,
      @NonNull LinearLayout llayoutContrast, @NonNull SeekBar seekbarBrightness,
      @NonNull SeekBar seekbarContrast, @NonNull Switch switchRecVoice,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.llayoutBrightness = llayoutBrightness;
    this.llayoutContrast = llayoutContrast;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.switchRecVoice = switchRecVoice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbcameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. The view is added below only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_usbcamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbcameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a break exits with id still holding the ID whose lookup returned null, so the
    // code after the block can report exactly that view.
    missingId: {
      id = R.id.camera_view;
      UVCCameraTextureView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.llayout_brightness;
      LinearLayout llayoutBrightness = rootView.findViewById(id);
      if (llayoutBrightness == null) {
        break missingId;
      }

      id = R.id.llayout_contrast;
      LinearLayout llayoutContrast = rootView.findViewById(id);
      if (llayoutContrast == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBar seekbarBrightness = rootView.findViewById(id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = R.id.seekbar_contrast;
      SeekBar seekbarContrast = rootView.findViewById(id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = R.id.switch_rec_voice;
      Switch switchRecVoice = rootView.findViewById(id);
      if (switchRecVoice == null) {
        break missingId;
      }

      // Assigned as an androidx Toolbar; a view with this ID of another class makes the assignment
      // fail with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException at this point.
      return new ActivityUsbcameraBinding((RelativeLayout) rootView, cameraView, llayoutBrightness,
          llayoutContrast, seekbarBrightness, seekbarContrast, switchRecVoice, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
