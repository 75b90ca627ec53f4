/*
 * Binds the main_new_fragment_info_container layout: two LinearLayout containers and eleven text
 * views, looked up by id inside a LinearLayout root. inflate builds the tree and defers to bind,
 * which checks all thirteen lookups in field order before touching the root and then creates the
 * binding in one constructor call. A missing view stops the sequence and surfaces as a
 * NullPointerException carrying that view's resource name, so callers either get every field set
 * or no object at all.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class MainNewFragmentInfoContainerBinding implements ViewBinding {
  /**
   * Unlike in the other bindings, no public field aliases the root here; it is reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paramsContainer;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView tvAngleCalibrated;

  @NonNull
  public final TextView tvAngleRaw;

  @NonNull
  public final TextView tvAngleTitle;

  @NonNull
  public final TextView tvEyeStateTitle;

  @NonNull
  public final TextView tvLeftEyeOpenProb;

  @NonNull
  public final TextView tvPerclosRaw;

  @NonNull
  public final TextView tvPerclosTitle;

  @NonNull
  public final TextView tvRecomendation;

  @NonNull
  public final TextView tvRightEyeOpenProb;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStateFine;

  /**
   * Eleven TextView parameters sit side by side, so their order must match bind's call exactly; a
   * swap compiles and routes text to the wrong view.
   */
  private MainNewFragmentInfoContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paramsContainer, @NonNull LinearLayout stateContainer,
      @NonNull TextView tvAngleCalibrated, @NonNull TextView tvAngleRaw,
      @NonNull TextView tvAngleTitle, @NonNull TextView tvEyeStateTitle,
      @NonNull TextView tvLeftEyeOpenProb, @NonNull TextView tvPerclosRaw,
      @NonNull TextView tvPerclosTitle, @NonNull TextView tvRecomendation,
      @NonNull TextView tvRightEyeOpenProb, @NonNull TextView tvState,
      @NonNull TextView tvStateFine) {
    this.rootView = rootView;
    this.paramsContainer = paramsContainer;
    this.stateContainer = stateContainer;
    this.tvAngleCalibrated = tvAngleCalibrated;
    this.tvAngleRaw = tvAngleRaw;
    this.tvAngleTitle = tvAngleTitle;
    this.tvEyeStateTitle = tvEyeStateTitle;
    this.tvLeftEyeOpenProb = tvLeftEyeOpenProb;
    this.tvPerclosRaw = tvPerclosRaw;
    this.tvPerclosTitle = tvPerclosTitle;
    this.tvRecomendation = tvRecomendation;
    this.tvRightEyeOpenProb = tvRightEyeOpenProb;
    this.tvState = tvState;
    this.tvStateFine = tvStateFine;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewFragmentInfoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params stay unused until the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewFragmentInfoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return parent rather than this layout's root,
    // which bind needs; hence false here and a manual addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main_new_fragment_info_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewFragmentInfoContainerBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run from paramsContainer to tvStateFine; the first null exits the labeled block
      // with id still set to that view's id.
      id = R.id.paramsContainer;
      LinearLayout paramsContainer = (LinearLayout) rootView.findViewById(id);
      if (paramsContainer == null) {
        break missingId;
      }

      id = R.id.stateContainer;
      LinearLayout stateContainer = (LinearLayout) rootView.findViewById(id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.tvAngleCalibrated;
      TextView tvAngleCalibrated = (TextView) rootView.findViewById(id);
      if (tvAngleCalibrated == null) {
        break missingId;
      }

      id = R.id.tvAngleRaw;
      TextView tvAngleRaw = (TextView) rootView.findViewById(id);
      if (tvAngleRaw == null) {
        break missingId;
      }

      id = R.id.tvAngleTitle;
      TextView tvAngleTitle = (TextView) rootView.findViewById(id);
      if (tvAngleTitle == null) {
        break missingId;
      }

      id = R.id.tvEyeStateTitle;
      TextView tvEyeStateTitle = (TextView) rootView.findViewById(id);
      if (tvEyeStateTitle == null) {
        break missingId;
      }

      id = R.id.tvLeftEyeOpenProb;
      TextView tvLeftEyeOpenProb = (TextView) rootView.findViewById(id);
      if (tvLeftEyeOpenProb == null) {
        break missingId;
      }

      id = R.id.tvPerclosRaw;
      TextView tvPerclosRaw = (TextView) rootView.findViewById(id);
      if (tvPerclosRaw == null) {
        break missingId;
      }

      id = R.id.tvPerclosTitle;
      TextView tvPerclosTitle = (TextView) rootView.findViewById(id);
      if (tvPerclosTitle == null) {
        break missingId;
      }

      id = R.id.tvRecomendation;
      TextView tvRecomendation = (TextView) rootView.findViewById(id);
      if (tvRecomendation == null) {
        break missingId;
      }

      id = R.id.tvRightEyeOpenProb;
      TextView tvRightEyeOpenProb = (TextView) rootView.findViewById(id);
      if (tvRightEyeOpenProb == null) {
        break missingId;
      }

      // The tvState and tvRecomendation ids also appear in the java wrapper binding; each binding
      // searches only within its own root.
      id = R.id.tvState;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStateFine;
      TextView tvStateFine = (TextView) rootView.findViewById(id);
      if (tvStateFine == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than earlier.
      return new MainNewFragmentInfoContainerBinding((LinearLayout) rootView, paramsContainer,
          stateContainer, tvAngleCalibrated, tvAngleRaw, tvAngleTitle, tvEyeStateTitle,
          tvLeftEyeOpenProb, tvPerclosRaw, tvPerclosTitle, tvRecomendation, tvRightEyeOpenProb,
          tvState, tvStateFine);
    }
    // Example: if paramsContainer and stateContainer resolve but tvAngleCalibrated does not, id is
    // R.id.tvAngleCalibrated and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
