/*
 * Binds the recommendations layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up two EditText inputs, two RelativeLayout rows and two TextView labels
 * by ID, then wraps them in a holder or throws. The layout root must be a LinearLayout. Every
 * field is final and is set once, in the private constructor.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class RecommendationsActivityBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns; it is the same object that was passed to
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etIntervalRecommendations;

  @NonNull
  public final EditText etTravelTimeCafe;

  @NonNull
  public final RelativeLayout rlSettingIntervalRecommendations;

  @NonNull
  public final RelativeLayout rlTravelTimeCafe;

  @NonNull
  public final TextView tvIntervalRecommendations;

  @NonNull
  public final TextView tvTravelTimeCafe;

  private RecommendationsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etIntervalRecommendations, @NonNull EditText etTravelTimeCafe,
      @NonNull RelativeLayout rlSettingIntervalRecommendations,
      @NonNull RelativeLayout rlTravelTimeCafe, @NonNull TextView tvIntervalRecommendations,
      @NonNull TextView tvTravelTimeCafe) {
    this.rootView = rootView;
    this.etIntervalRecommendations = etIntervalRecommendations;
    this.etTravelTimeCafe = etTravelTimeCafe;
    this.rlSettingIntervalRecommendations = rlSettingIntervalRecommendations;
    this.rlTravelTimeCafe = rlTravelTimeCafe;
    this.tvIntervalRecommendations = tvIntervalRecommendations;
    this.tvTravelTimeCafe = tvTravelTimeCafe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is not attached anywhere and no parent is used to
   * build its layout params.
   */
  @NonNull
  public static RecommendationsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attaching, so the call returns the layout
   * root rather than parent; the root is then added by hand. When attachToParent is true, parent
   * must not be null, because addView is called on it.
   */
  @NonNull
  public static RecommendationsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommendations_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return; id still holds the
    // ID just tried, so the code after the block reports that view.
    missingId: {
      id = ru.brinora.drivesafely.R.id.etIntervalRecommendations;
      EditText etIntervalRecommendations = rootView.findViewById(id);
      if (etIntervalRecommendations == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etTravelTimeCafe;
      EditText etTravelTimeCafe = rootView.findViewById(id);
      if (etTravelTimeCafe == null) {
        break missingId;
      }

      id = R.id.rl_setting_interval_recommendations;
      RelativeLayout rlSettingIntervalRecommendations = rootView.findViewById(id);
      if (rlSettingIntervalRecommendations == null) {
        break missingId;
      }

      id = R.id.rl_travel_time_cafe;
      RelativeLayout rlTravelTimeCafe = rootView.findViewById(id);
      if (rlTravelTimeCafe == null) {
        break missingId;
      }

      id = R.id.tvIntervalRecommendations;
      TextView tvIntervalRecommendations = rootView.findViewById(id);
      if (tvIntervalRecommendations == null) {
        break missingId;
      }

      id = R.id.tvTravelTimeCafe;
      TextView tvTravelTimeCafe = rootView.findViewById(id);
      if (tvTravelTimeCafe == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new RecommendationsActivityBinding((LinearLayout) rootView, etIntervalRecommendations,
          etTravelTimeCafe, rlSettingIntervalRecommendations, rlTravelTimeCafe,
          tvIntervalRecommendations, tvTravelTimeCafe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
