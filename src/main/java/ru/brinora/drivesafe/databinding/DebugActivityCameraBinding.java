/*
 * Holds typed references into the debug_activity_camera layout: a LinearLayoutCompat root, two
 * FragmentContainerView slots and a title TextView. The inflate overloads load the layout and hand
 * its root to bind. bind looks up each child by id and builds the holder only when all three are
 * found.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DebugActivityCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer1;

  @NonNull
  public final FragmentContainerView fragmentContainer2;

  @NonNull
  public final TextView textviewTitle;

  private DebugActivityCameraBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentContainerView fragmentContainer1,
      @NonNull FragmentContainerView fragmentContainer2, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.fragmentContainer1 = fragmentContainer1;
    this.fragmentContainer2 = fragmentContainer2;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root and not the parent.
    // attachToParent set to true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.debug_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityCameraBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so after a break it names the view that was missing. The
    // lookups run in field order, so if both containers are absent the message names only
    // fragment_container1.
    int id;
    missingId: {
      id = R.id.fragment_container1;
      FragmentContainerView fragmentContainer1 = rootView.findViewById(id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      id = R.id.fragment_container2;
      FragmentContainerView fragmentContainer2 = rootView.findViewById(id);
      if (fragmentContainer2 == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type throws
      // ClassCastException only once all three ids resolve.
      return new DebugActivityCameraBinding((LinearLayoutCompat) rootView, fragmentContainer1,
          fragmentContainer2, textviewTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
