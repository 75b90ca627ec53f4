/*
 * Binds the newer welcome screen: a RelativeLayout root with a continue TextView and a
 * FrameLayout. The inflate overloads inflate without attaching, optionally add the view to the
 * parent, and pass it to bind. bind finds both children by id in order and throws
 * NullPointerException naming the first one missing, so a layout lacking both reports only
 * btnContinue.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class WelcomeActivityNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final FrameLayout mainFrameLayout;

  private WelcomeActivityNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnContinue, @NonNull FrameLayout mainFrameLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.mainFrameLayout = mainFrameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; with true the inflater would
    // return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.welcome_activity_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // This id comes from ru.brinora.drivesafely.R while main_frame_layout uses this package's R;
      // each lookup must use the same constant stored in id.
      id = ru.brinora.drivesafely.R.id.btnContinue;
      TextView btnContinue = rootView.findViewById(ru.brinora.drivesafely.R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.main_frame_layout;
      FrameLayout mainFrameLayout = rootView.findViewById(R.id.main_frame_layout);
      if (mainFrameLayout == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout top element; another type fails with
      // ClassCastException after both lookups succeed.
      return new WelcomeActivityNewBinding((RelativeLayout) rootView, btnContinue, mainFrameLayout);
    }
    // Resolves the id recorded at the failing lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
