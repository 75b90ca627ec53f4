/*
 * Wraps the heart-rate screen's layout in an object whose fields point straight at its buttons and
 * text views, so callers need no lookups of their own. A caller either uses inflate, which builds
 * the layout resource and passes its root to bind, or calls bind on a view that is already
 * inflated. bind finds each required child by ID and returns a binding only when every one exists.
 * Each field is set once in the private constructor and never reassigned.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityDisplayHeartrateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, because bind takes it from the root itself
   * instead of looking it up by ID.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final Button btnStartServices;

  @NonNull
  public final Button offBtn;

  @NonNull
  public final Button onBtn;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvMoveData;

  private ActivityDisplayHeartrateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull Button btnStartServices,
      @NonNull Button offBtn, @NonNull Button onBtn, @NonNull TextView tvHeartRate,
      @NonNull TextView tvMoveData) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.btnStartServices = btnStartServices;
    this.offBtn = offBtn;
    this.onBtn = onBtn;
    this.tvHeartRate = tvHeartRate;
    this.tvMoveData = tvMoveData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayHeartrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayHeartrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over parent while forcing attach to false lets the inflater size root with parent's
    // layout parameters without adding it. Attaching happens separately below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_display_heartrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayHeartrateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared exit. A missing view breaks out with id
    // still holding the ID that failed, and the code after the block turns that ID into the
    // exception message.
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = ru.brinora.drivesafely.R.id.btnStartServices;
      Button btnStartServices = rootView.findViewById(id);
      if (btnStartServices == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.offBtn;
      Button offBtn = rootView.findViewById(id);
      if (offBtn == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.onBtn;
      Button onBtn = rootView.findViewById(id);
      if (onBtn == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvHeartRate;
      TextView tvHeartRate = rootView.findViewById(id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvMoveData;
      TextView tvMoveData = rootView.findViewById(id);
      if (tvMoveData == null) {
        break missingId;
      }

      return new ActivityDisplayHeartrateBinding((RelativeLayout) rootView, activityMain,
          btnStartServices, offBtn, onBtn, tvHeartRate, tvMoveData);
    }
    // getResourceName gives the full resource name rather than the raw integer, so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
