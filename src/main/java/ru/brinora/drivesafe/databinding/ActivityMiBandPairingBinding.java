/*
 * Binds the band-pairing screen, which holds a hint text, a message text and a progress bar under
 * a RelativeLayout root. inflate builds the layout resource and passes its root to bind, which
 * looks up the three children by ID. It returns a binding when all three exist and otherwise
 * throws naming the first missing one.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityMiBandPairingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mibandPairHint;

  @NonNull
  public final TextView mibandPairMessage;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityMiBandPairingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mibandPairHint, @NonNull TextView mibandPairMessage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mibandPairHint = mibandPairHint;
    this.mibandPairMessage = mibandPairMessage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiBandPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiBandPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mi_band_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiBandPairingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.miband_pair_hint;
      TextView mibandPairHint = rootView.findViewById(id);
      if (mibandPairHint == null) {
        break missingId;
      }

      id = R.id.miband_pair_message;
      TextView mibandPairMessage = rootView.findViewById(id);
      if (mibandPairMessage == null) {
        break missingId;
      }

      // This is the last lookup, so a missing progress bar is reported only after both text views
      // were found.
      id = ru.brinora.drivesafely.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even after
      // all three children have been found.
      return new ActivityMiBandPairingBinding((RelativeLayout) rootView, mibandPairHint,
          mibandPairMessage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
