/*
 * Holds typed references to the required children of the fix_start_errors_activity layout, so
 * callers need no view lookups of their own. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds every child by id and either returns a filled instance or throws,
 * naming the first id it could not find. bind can also be used alone on a tree inflated elsewhere,
 * and since every field is final, a new instance is needed whenever the tree is rebuilt.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class FixStartErrorsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView listErrors;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these views
   * is null.
   */
  private FixStartErrorsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnContinue, @NonNull LinearLayout contentContainer,
      @NonNull TextView emptyView, @NonNull RecyclerView listErrors,
      @NonNull ProgressBar progressBar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.listErrors = listErrors;
    this.progressBar = progressBar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FixStartErrorsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and has no container to resolve its layout
    // attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixStartErrorsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so the call returns the layout root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fix_start_errors_activity, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as inflating with attach set to true,
      // while keeping the root in hand.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixStartErrorsActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was
    // missing.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the error below. Lookups run in field order, so the first absent view is the one
    // reported.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.listErrors;
      RecyclerView listErrors = rootView.findViewById(id);
      if (listErrors == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FixStartErrorsActivityBinding((RelativeLayout) rootView, btnContinue,
          contentContainer, emptyView, listErrors, progressBar, userName);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
