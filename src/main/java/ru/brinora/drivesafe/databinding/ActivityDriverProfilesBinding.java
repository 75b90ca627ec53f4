/*
 * Binds the driver-profiles list screen, exposing its bottom container, create button, empty and
 * loading text views, explanation text and the profile list. inflate builds the layout resource
 * and passes the root to bind, while bind can also wrap an existing view hierarchy. bind resolves
 * six children by ID and takes the seventh view, drawerLayout, from the root itself. It returns a
 * binding only if every lookup succeeds, otherwise it throws with the name of the missing ID.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.ui.widgets.RecyclerViewEmptySupport;

public final class ActivityDriverProfilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatButton btnCreate;

  /**
   * Refers to the same object as rootView, since bind takes it from the root itself.
   */
  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * Uses the app's own RecyclerViewEmptySupport type, so the view under this ID in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final RecyclerViewEmptySupport listProfiles;

  @NonNull
  public final TextView loadingProfilesWait;

  @NonNull
  public final TextView userProfilesExplain;

  private ActivityDriverProfilesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatButton btnCreate,
      @NonNull RelativeLayout drawerLayout, @NonNull TextView emptyView,
      @NonNull RecyclerViewEmptySupport listProfiles, @NonNull TextView loadingProfilesWait,
      @NonNull TextView userProfilesExplain) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnCreate = btnCreate;
    this.drawerLayout = drawerLayout;
    this.emptyView = emptyView;
    this.listProfiles = listProfiles;
    this.loadingProfilesWait = loadingProfilesWait;
    this.userProfilesExplain = userProfilesExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the manual addView below runs only when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_driver_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverProfilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its ID in id before searching, so a break always leaves the failing ID
      // available to the message built after the block.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnCreate;
      AppCompatButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      // No lookup and no null check are needed here, so this view can never be the one reported
      // missing. The cast throws ClassCastException if the root is another layout type.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = ru.brinora.drivesafely.R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.listProfiles;
      // The generic findViewById casts on assignment, so a plain RecyclerView under this ID throws
      // ClassCastException instead of taking the missing-view path.
      RecyclerViewEmptySupport listProfiles = rootView.findViewById(id);
      if (listProfiles == null) {
        break missingId;
      }

      id = R.id.loading_profiles_wait;
      TextView loadingProfilesWait = rootView.findViewById(id);
      if (loadingProfilesWait == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userProfilesExplain;
      TextView userProfilesExplain = rootView.findViewById(id);
      if (userProfilesExplain == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, so every field of the new binding is
      // non-null.
      return new ActivityDriverProfilesBinding((RelativeLayout) rootView, bottomContainer,
          btnCreate, drawerLayout, emptyView, listProfiles, loadingProfilesWait,
          userProfilesExplain);
    }
    // The resource name, rather than the raw integer ID, is placed after the fixed prefix to
    // identify which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
