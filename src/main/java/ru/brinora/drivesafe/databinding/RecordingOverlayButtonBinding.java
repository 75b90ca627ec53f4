/*
 * Binds an overlay record button whose views are inflated straight into a container the caller
 * supplies. inflate adds the layout's contents to parent and then binds against parent itself, so
 * the binding's root is that container and not a view of its own. bind requires three views: a
 * TextView button, a FrameLayout and a ring View.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import ru.brinora.drivesafe.R;

public final class RecordingOverlayButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final FrameLayout captureContainer;

  @NonNull
  public final View viewCaptureRing;

  private RecordingOverlayButtonBinding(@NonNull View rootView, @NonNull TextView btnRecord,
      @NonNull FrameLayout captureContainer, @NonNull View viewCaptureRing) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.captureContainer = captureContainer;
    this.viewCaptureRing = viewCaptureRing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingOverlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the views are added to it and bind then
    // searches it.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate with a non-null parent attaches the inflated views and returns parent,
    // which is why bind is handed parent and not the result.
    inflater.inflate(R.layout.recording_overlay_button, parent);
    return bind(parent);
  }

  @NonNull
  public static RecordingOverlayButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // A failed lookup leaves this block with id set to the ID just tried, which the code below
    // turns into a resource name for the error.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnRecord;
      TextView btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.captureContainer;
      FrameLayout captureContainer = rootView.findViewById(id);
      if (captureContainer == null) {
        break missingId;
      }

      id = R.id.viewCaptureRing;
      View viewCaptureRing = rootView.findViewById(id);
      if (viewCaptureRing == null) {
        break missingId;
      }

      return new RecordingOverlayButtonBinding(rootView, btnRecord, captureContainer,
          viewCaptureRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
