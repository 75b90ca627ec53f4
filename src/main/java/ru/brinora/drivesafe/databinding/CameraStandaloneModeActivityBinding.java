/*
 * Binds camera_standalone_mode_activity, a RelativeLayout screen with a start button text and a
 * detail message. inflate creates the tree, and bind finds btnStart then detailMsg. It returns the
 * binding when both exist and otherwise throws with the name of the first one missing.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class CameraStandaloneModeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView detailMsg;

  private CameraStandaloneModeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnStart, @NonNull TextView detailMsg) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.detailMsg = detailMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStandaloneModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStandaloneModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the next step when
    // requested, and a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.camera_standalone_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStandaloneModeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Both IDs resolve via ru.brinora.drivesafely.R. id is updated before each lookup, so the
      // error after the block names the view that was not found.
      id = ru.brinora.drivesafely.R.id.btnStart;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.detailMsg;
      TextView detailMsg = rootView.findViewById(id);
      if (detailMsg == null) {
        break missingId;
      }

      return new CameraStandaloneModeActivityBinding((RelativeLayout) rootView, btnStart,
          detailMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
