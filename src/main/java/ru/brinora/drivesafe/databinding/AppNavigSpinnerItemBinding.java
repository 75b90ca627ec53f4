/*
 * Binds app_navig_spinner_item, a RelativeLayout row with a thumbnail image and two text views.
 * inflate creates the row detached unless asked to attach it. bind looks up imgThumb, name and
 * place in that order and builds the binding only when all three exist.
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

public final class AppNavigSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView place;

  private AppNavigSpinnerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgThumb, @NonNull TextView name, @NonNull TextView place) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.name = name;
    this.place = place;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNavigSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNavigSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the row gets the parent's layout params but is not
    // added. If attachToParent is true, the following addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.app_navig_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNavigSpinnerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view. For example,
    // a row lacking place passes the first two checks and reports R.id.place.
    missingId: {
      id = R.id.imgThumb;
      ImageView imgThumb = rootView.findViewById(id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = rootView.findViewById(id);
      if (place == null) {
        break missingId;
      }

      return new AppNavigSpinnerItemBinding((RelativeLayout) rootView, imgThumb, name, place);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
