/*
 * Binds the fragment_bottom_sheet_dialog layout, whose root is a LinearLayout, to an object that
 * exposes a select button, edit and remove rows and a set of preference text views as final
 * fields. inflate creates the tree and delegates to bind. bind finds each child under the given
 * root and builds the instance only once all nine are found. Otherwise it throws a
 * NullPointerException that carries the missing id's resource name.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class FragmentBottomSheetDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSelect;

  @NonNull
  public final LinearLayout editItem;

  @NonNull
  public final TextView prefDistraction;

  @NonNull
  public final TextView prefDrowsiness;

  @NonNull
  public final TextView prefMainParameters;

  @NonNull
  public final TextView prefMinSpeed;

  @NonNull
  public final TextView prefOffsetAngles;

  @NonNull
  public final TextView prefTitle;

  @NonNull
  public final LinearLayout removeItem;

  /**
   * Only stores references; all null checks happen in bind before this is called.
   */
  private FragmentBottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSelect, @NonNull LinearLayout editItem,
      @NonNull TextView prefDistraction, @NonNull TextView prefDrowsiness,
      @NonNull TextView prefMainParameters, @NonNull TextView prefMinSpeed,
      @NonNull TextView prefOffsetAngles, @NonNull TextView prefTitle,
      @NonNull LinearLayout removeItem) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.editItem = editItem;
    this.prefDistraction = prefDistraction;
    this.prefDrowsiness = prefDrowsiness;
    this.prefMainParameters = prefMainParameters;
    this.prefMinSpeed = prefMinSpeed;
    this.prefOffsetAngles = prefOffsetAngles;
    this.prefTitle = prefTitle;
    this.removeItem = removeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root placed in no container; the root's own layout_ attributes then have no
    // parent to apply to and are dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields correctly typed layout params for the
    // root while still returning the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      // Attaching is a separate step so bind always receives the layout root whichever way the
      // flag is set.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants, so a child nested at any depth is
    // found. A view whose class does not match the local's type fails on assignment with a
    // ClassCastException instead of breaking out.
    missingId: {
      id = R.id.btnSelect;
      AppCompatButton btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.editItem;
      LinearLayout editItem = rootView.findViewById(id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.prefDistraction;
      TextView prefDistraction = rootView.findViewById(id);
      if (prefDistraction == null) {
        break missingId;
      }

      id = R.id.prefDrowsiness;
      TextView prefDrowsiness = rootView.findViewById(id);
      if (prefDrowsiness == null) {
        break missingId;
      }

      id = R.id.prefMainParameters;
      TextView prefMainParameters = rootView.findViewById(id);
      if (prefMainParameters == null) {
        break missingId;
      }

      id = R.id.prefMinSpeed;
      TextView prefMinSpeed = rootView.findViewById(id);
      if (prefMinSpeed == null) {
        break missingId;
      }

      id = R.id.prefOffsetAngles;
      TextView prefOffsetAngles = rootView.findViewById(id);
      if (prefOffsetAngles == null) {
        break missingId;
      }

      id = R.id.prefTitle;
      TextView prefTitle = rootView.findViewById(id);
      if (prefTitle == null) {
        break missingId;
      }

      id = R.id.removeItem;
      LinearLayout removeItem = rootView.findViewById(id);
      if (removeItem == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a LinearLayout for this cast
      // to hold.
      return new FragmentBottomSheetDialogBinding((LinearLayout) rootView, btnSelect, editItem,
          prefDistraction, prefDrowsiness, prefMainParameters, prefMinSpeed, prefOffsetAngles,
          prefTitle, removeItem);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
