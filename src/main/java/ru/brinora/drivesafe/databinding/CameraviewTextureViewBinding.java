/*
 * Binds cameraview_texture_view, whose only view is a TextureView root, exposed both by getRoot
 * and as textureView. inflate creates it, and bind wraps it after a null check without any ID
 * lookup.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class CameraviewTextureViewBinding implements ViewBinding {
  @NonNull
  private final TextureView rootView;

  /**
   * Same object as rootView; there are no children to look up.
   */
  @NonNull
  public final TextureView textureView;

  private CameraviewTextureViewBinding(@NonNull TextureView rootView,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public TextureView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraviewTextureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraviewTextureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cameraview_texture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraviewTextureViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast without error and yield a binding
    // holding null. A non-null root of another type throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextureView textureView = (TextureView) rootView;

    return new CameraviewTextureViewBinding((TextureView) rootView, textureView);
  }
}
