/*
 * Binds the main_new_fragment_java_wrapper layout, exposing a JavaCameraView, top and bottom
 * RelativeLayout containers, two text views, a LinearLayout named view and the root. inflate
 * creates the tree, and bind resolves each child by id while reusing the root as rootLayout. The
 * first id that cannot be found aborts with a NullPointerException naming it; otherwise all seven
 * fields are set at once.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.widgets.JavaCameraView;

public final class MainNewFragmentJavaWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomContainer;

  /**
   * Typed as the app's own JavaCameraView, so the layout must declare that class, or a subclass,
   * under fd_activity_surface_view for bind's cast to pass.
   */
  @NonNull
  public final JavaCameraView fdActivitySurfaceView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView tvRecomendation;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final LinearLayout view;

  private MainNewFragmentJavaWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContainer, @NonNull JavaCameraView fdActivitySurfaceView,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout topContainer,
      @NonNull TextView tvRecomendation, @NonNull TextView tvState, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.fdActivitySurfaceView = fdActivitySurfaceView;
    this.rootLayout = rootLayout;
    this.topContainer = topContainer;
    this.tvRecomendation = tvRecomendation;
    this.tvState = tvState;
    this.view = view;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewFragmentJavaWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewFragmentJavaWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater, so bind always
    // receives this layout's root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_new_fragment_java_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNewFragmentJavaWrapperBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = (RelativeLayout) rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.fd_activity_surface_view;
      JavaCameraView fdActivitySurfaceView = (JavaCameraView) rootView.findViewById(id);
      if (fdActivitySurfaceView == null) {
        break missingId;
      }

      // rootLayout and getRoot are the same RelativeLayout; it is a cast, not a lookup, so there
      // is no null check, and a root of another type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.topContainer;
      RelativeLayout topContainer = (RelativeLayout) rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvRecomendation;
      TextView tvRecomendation = (TextView) rootView.findViewById(id);
      if (tvRecomendation == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // A LinearLayout child whose id is literally view; as with the others, a failed lookup ends
      // the labeled block.
      id = R.id.view;
      LinearLayout view = (LinearLayout) rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new MainNewFragmentJavaWrapperBinding((RelativeLayout) rootView, bottomContainer,
          fdActivitySurfaceView, rootLayout, topContainer, tvRecomendation, tvState, view);
    }
    // If, say, topContainer is missing, the two lookups before it have passed and id is
    // R.id.topContainer, whose resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
