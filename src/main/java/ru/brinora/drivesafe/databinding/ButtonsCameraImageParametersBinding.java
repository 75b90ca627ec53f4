/*
 * Binds buttons_camera_image_parameters: a ConstraintLayout root with brightness, contrast and
 * zoom controls, each a button beside a FrameLayout holding a TextSeekBar. inflate produces the
 * tree, and bind resolves every child by ID, building the binding only when all are present.
 * Otherwise bind throws with the first missing resource name. The root is exposed twice: privately
 * through getRoot and publicly as buttonsControllLayout.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.brinora.common_android.ui.widgets.TextSeekBar;
import ru.brinora.drivesafe.R;

public final class ButtonsCameraImageParametersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout brightnessLayout;

  @NonNull
  public final ImageView btnBrightness;

  @NonNull
  public final ImageView btnContrast;

  @NonNull
  public final TextView btnZoom;

  /**
   * Same ConstraintLayout as rootView; bind does not look it up by ID.
   */
  @NonNull
  public final ConstraintLayout buttonsControllLayout;

  @NonNull
  public final FrameLayout contrastLayout;

  /**
   * TextSeekBar comes from ru.brinora.common_android.ui.widgets. The layout must declare that
   * class or a subclass for these three IDs, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextSeekBar seekbarBrightness;

  @NonNull
  public final TextSeekBar seekbarContrast;

  @NonNull
  public final TextSeekBar seekbarZoom;

  @NonNull
  public final FrameLayout zoomLayout;

  private ButtonsCameraImageParametersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout brightnessLayout, @NonNull ImageView btnBrightness,
      @NonNull ImageView btnContrast, @NonNull TextView btnZoom,
      @NonNull ConstraintLayout buttonsControllLayout, @NonNull FrameLayout contrastLayout,
      @NonNull TextSeekBar seekbarBrightness, @NonNull TextSeekBar seekbarContrast,
      @NonNull TextSeekBar seekbarZoom, @NonNull FrameLayout zoomLayout) {
    this.rootView = rootView;
    this.brightnessLayout = brightnessLayout;
    this.btnBrightness = btnBrightness;
    this.btnContrast = btnContrast;
    this.btnZoom = btnZoom;
    this.buttonsControllLayout = buttonsControllLayout;
    this.contrastLayout = contrastLayout;
    this.seekbarBrightness = seekbarBrightness;
    this.seekbarContrast = seekbarContrast;
    this.seekbarZoom = seekbarZoom;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsCameraImageParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonsCameraImageParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives the root the parent's layout params without adding
    // it. The add below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.buttons_camera_image_parameters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsCameraImageParametersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup here resolves its ID through ru.brinora.drivesafely.R rather than the imported
    // R. Each step assigns id first, so a break carries the failing ID out of the block.
    missingId: {
      id = ru.brinora.drivesafely.R.id.brightnessLayout;
      FrameLayout brightnessLayout = rootView.findViewById(id);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnBrightness;
      ImageView btnBrightness = rootView.findViewById(id);
      if (btnBrightness == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnContrast;
      ImageView btnContrast = rootView.findViewById(id);
      if (btnContrast == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnZoom;
      TextView btnZoom = rootView.findViewById(id);
      if (btnZoom == null) {
        break missingId;
      }

      // The root is cast here, between the button and layout lookups, so a root of another type
      // throws ClassCastException before contrastLayout is searched.
      ConstraintLayout buttonsControllLayout = (ConstraintLayout) rootView;

      id = ru.brinora.drivesafely.R.id.contrastLayout;
      FrameLayout contrastLayout = rootView.findViewById(id);
      if (contrastLayout == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.seekbarBrightness;
      TextSeekBar seekbarBrightness = rootView.findViewById(id);
      if (seekbarBrightness == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.seekbarContrast;
      TextSeekBar seekbarContrast = rootView.findViewById(id);
      if (seekbarContrast == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.seekbarZoom;
      TextSeekBar seekbarZoom = rootView.findViewById(id);
      if (seekbarZoom == null) {
        break missingId;
      }

      // Checked last, so it is reported only when every earlier view exists.
      id = ru.brinora.drivesafely.R.id.zoomLayout;
      FrameLayout zoomLayout = rootView.findViewById(id);
      if (zoomLayout == null) {
        break missingId;
      }

      return new ButtonsCameraImageParametersBinding((ConstraintLayout) rootView, brightnessLayout,
          btnBrightness, btnContrast, btnZoom, buttonsControllLayout, contrastLayout,
          seekbarBrightness, seekbarContrast, seekbarZoom, zoomLayout);
    }
    // Reached only through a break. getResourceName converts the stored ID into a readable name
    // for the exception message; for example, a missing zoomLayout reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
