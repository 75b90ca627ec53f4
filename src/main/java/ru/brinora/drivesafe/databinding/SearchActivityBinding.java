/*
 * Binds the search_activity layout, whose root must be a RelativeLayout, to a button, two text
 * views, a toolbar and the root itself exposed a second time as drawerLayout. Both inflate
 * overloads end in bind, which finds each child by id and throws NullPointerException naming the
 * first one missing.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRoute;

  @NonNull
  public final RelativeLayout drawerLayout;

  @NonNull
  public final TextView placeAttribution;

  @NonNull
  public final TextView placeDetails;

  @NonNull
  public final Toolbar toolbarActionbar;

  private SearchActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRoute,
      @NonNull RelativeLayout drawerLayout, @NonNull TextView placeAttribution,
      @NonNull TextView placeDetails, @NonNull Toolbar toolbarActionbar) {
    this.rootView = rootView;
    this.btnRoute = btnRoute;
    this.drawerLayout = drawerLayout;
    this.placeAttribution = placeAttribution;
    this.placeDetails = placeDetails;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies LayoutParams; addView attaches afterwards when
    // asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.search_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnRoute;
      Button btnRoute = rootView.findViewById(id);
      if (btnRoute == null) {
        break missingId;
      }

      // drawerLayout is the root itself, not a lookup, so it can never be missing and needs no id
      // check; it and getRoot return the same object.
      RelativeLayout drawerLayout = (RelativeLayout) rootView;

      id = R.id.place_attribution;
      TextView placeAttribution = rootView.findViewById(id);
      if (placeAttribution == null) {
        break missingId;
      }

      id = R.id.place_details;
      TextView placeDetails = rootView.findViewById(id);
      if (placeDetails == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      // Toolbar here is the AppCompat class, so a framework Toolbar under this id would not match
      // the field type and the assignment would throw ClassCastException.
      Toolbar toolbarActionbar = rootView.findViewById(id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      return new SearchActivityBinding((RelativeLayout) rootView, btnRoute, drawerLayout,
          placeAttribution, placeDetails, toolbarActionbar);
    }
    // With four lookups, the message can only name btnRoute, place_attribution, place_details or
    // toolbar_actionbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
