/*
 * Binds the speed_activity layout, whose root must be a RelativeLayout, to six children: a plain
 * View, an ImageView and four TextViews. Both inflate overloads end in bind, which finds each
 * child by id in field order and builds the binding once all six exist, otherwise throwing a
 * NullPointerException that names the first missing id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class SpeedActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View, so bind checks only that something has this id, not its class.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView currentSpeedMph;

  @NonNull
  public final TextView currentSpeedText;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView gpsIssueText;

  @NonNull
  public final TextView maxSpeedText;

  private SpeedActivityBinding(@NonNull RelativeLayout rootView, @NonNull View center,
      @NonNull TextView currentSpeedMph, @NonNull TextView currentSpeedText,
      @NonNull ImageView dot, @NonNull TextView gpsIssueText, @NonNull TextView maxSpeedText) {
    this.rootView = rootView;
    this.center = center;
    this.currentSpeedMph = currentSpeedMph;
    this.currentSpeedText = currentSpeedText;
    this.dot = dot;
    this.gpsIssueText = gpsIssueText;
    this.maxSpeedText = maxSpeedText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; addView attaches afterwards when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.speed_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // If, for example, gps_issue_text is absent, the first four lookups succeed, the break
      // leaves id at gps_issue_text's id and the message names it.
      id = R.id.center;
      View center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.current_speed_mph;
      TextView currentSpeedMph = rootView.findViewById(id);
      if (currentSpeedMph == null) {
        break missingId;
      }

      id = R.id.current_speed_text;
      TextView currentSpeedText = rootView.findViewById(id);
      if (currentSpeedText == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.gps_issue_text;
      TextView gpsIssueText = rootView.findViewById(id);
      if (gpsIssueText == null) {
        break missingId;
      }

      id = R.id.max_speed_text;
      TextView maxSpeedText = rootView.findViewById(id);
      if (maxSpeedText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed, so a root of
      // another class throws ClassCastException rather than the missing-view error.
      return new SpeedActivityBinding((RelativeLayout) rootView, center, currentSpeedMph,
          currentSpeedText, dot, gpsIssueText, maxSpeedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
