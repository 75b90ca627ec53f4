/*
 * Holds typed references to the welcome screen's views: a RelativeLayout root, the bottom bar with
 * its container and separator, done and next buttons, a ViewPager2 pager and a TabLayout of dots.
 * Both inflate overloads end in bind, which looks up seven views by id in a fixed order and builds
 * the holder only when every one is found. The first absent view stops the search and raises a
 * NullPointerException naming that id.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.brinora.drivesafe.R;

public final class WelcomeActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabDots;

  private WelcomeActivityBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull FrameLayout bottomContainer, @NonNull View bottomSeparator,
      @NonNull Button doneButton, @NonNull ImageButton nextButton, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabDots) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomContainer = bottomContainer;
    this.bottomSeparator = bottomSeparator;
    this.doneButton = doneButton;
    this.nextButton = nextButton;
    this.pager = pager;
    this.tabDots = tabDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent-derived layout params at inflation time,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.welcome_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // id is set before each lookup, so at any break it holds the id just searched for. For
      // example, if bottomContainer is absent, id equals R.id.bottomContainer when the throw below
      // resolves its name.
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(R.id.bottom);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = rootView.findViewById(R.id.bottomContainer);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = rootView.findViewById(R.id.bottom_separator);
      if (bottomSeparator == null) {
        break missingId;
      }

      // These ids come from ru.brinora.drivesafely.R, not this package's R; id and lookup must use
      // the same constant or the message names a different view than the one searched for.
      id = ru.brinora.drivesafely.R.id.doneButton;
      Button doneButton = rootView.findViewById(ru.brinora.drivesafely.R.id.doneButton);
      if (doneButton == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.nextButton;
      ImageButton nextButton = rootView.findViewById(ru.brinora.drivesafely.R.id.nextButton);
      if (nextButton == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.pager;
      ViewPager2 pager = rootView.findViewById(ru.brinora.drivesafely.R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tabDots;
      TabLayout tabDots = rootView.findViewById(ru.brinora.drivesafely.R.id.tabDots);
      if (tabDots == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast assumes the layout's top
      // element is a RelativeLayout and fails with ClassCastException otherwise.
      return new WelcomeActivityBinding((RelativeLayout) rootView, bottom, bottomContainer,
          bottomSeparator, doneButton, nextButton, pager, tabDots);
    }
    // Runs only on the failure path; getResourceName turns the int id into its full resource name
    // so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
