/*
 * Binds an intro page layout whose LinearLayout root holds a title, a description and two images.
 * Both inflate overloads inflate without attaching and pass the root to bind. bind finds four
 * children by id and throws NullPointerException naming the first missing one. The fifth field,
 * welcomeMain, is not looked up but is the root itself, so it and getRoot always return the same
 * object.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class WelcomeIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawableBottom;

  @NonNull
  public final TextView welcomeDescription;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final LinearLayout welcomeMain;

  @NonNull
  public final TextView welcomeTitle;

  private WelcomeIntroFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView drawableBottom, @NonNull TextView welcomeDescription,
      @NonNull ImageView welcomeImage, @NonNull LinearLayout welcomeMain,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.drawableBottom = drawableBottom;
    this.welcomeDescription = welcomeDescription;
    this.welcomeImage = welcomeImage;
    this.welcomeMain = welcomeMain;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root, not the parent; attaching afterwards
    // via addView keeps that, but needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.welcome_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeIntroFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest, e.g. drawableBottom before welcomeTitle.
      id = R.id.drawableBottom;
      ImageView drawableBottom = rootView.findViewById(R.id.drawableBottom);
      if (drawableBottom == null) {
        break missingId;
      }

      id = R.id.welcomeDescription;
      TextView welcomeDescription = rootView.findViewById(R.id.welcomeDescription);
      if (welcomeDescription == null) {
        break missingId;
      }

      id = R.id.welcomeImage;
      ImageView welcomeImage = rootView.findViewById(R.id.welcomeImage);
      if (welcomeImage == null) {
        break missingId;
      }

      // No lookup and no break: welcomeMain is the root cast to LinearLayout, so id keeps the
      // welcomeImage value and a non-LinearLayout root fails here with ClassCastException.
      LinearLayout welcomeMain = (LinearLayout) rootView;

      id = R.id.welcomeTitle;
      TextView welcomeTitle = rootView.findViewById(R.id.welcomeTitle);
      if (welcomeTitle == null) {
        break missingId;
      }

      // rootView and welcomeMain are passed as the same instance, so changes through either field
      // affect the whole layout.
      return new WelcomeIntroFragmentBinding((LinearLayout) rootView, drawableBottom,
          welcomeDescription, welcomeImage, welcomeMain, welcomeTitle);
    }
    // Only reached after a break; the name comes from the id of the last lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
