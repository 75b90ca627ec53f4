/*
 * Gives typed access to the developer_log_view layout. The layout is a RelativeLayout root with a
 * close ImageView, a ScrollView container and four TextViews whose ids name the build date,
 * version code, version name and git SHA. bind checks six child ids in declaration order and stops
 * at the first one missing. It then reuses the root itself as expandableLayout. The inflate
 * overloads load the layout and delegate to bind, so both entry points enforce the same checks.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class DeveloperLogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ScrollView containerDeveloperLog;

  @NonNull
  public final TextView developerSettingsBuildDateTextView;

  @NonNull
  public final TextView developerSettingsBuildVersionCodeTextView;

  @NonNull
  public final TextView developerSettingsBuildVersionNameTextView;

  @NonNull
  public final TextView developerSettingsGitShaTextView;

  /**
   * Holds the same RelativeLayout as rootView; bind assigns both fields from the one root view and
   * does not look this one up by id.
   */
  @NonNull
  public final RelativeLayout expandableLayout;

  private DeveloperLogViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ScrollView containerDeveloperLog,
      @NonNull TextView developerSettingsBuildDateTextView,
      @NonNull TextView developerSettingsBuildVersionCodeTextView,
      @NonNull TextView developerSettingsBuildVersionNameTextView,
      @NonNull TextView developerSettingsGitShaTextView,
      @NonNull RelativeLayout expandableLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.containerDeveloperLog = containerDeveloperLog;
    this.developerSettingsBuildDateTextView = developerSettingsBuildDateTextView;
    this.developerSettingsBuildVersionCodeTextView = developerSettingsBuildVersionCodeTextView;
    this.developerSettingsBuildVersionNameTextView = developerSettingsBuildVersionNameTextView;
    this.developerSettingsGitShaTextView = developerSettingsGitShaTextView;
    this.expandableLayout = expandableLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view passed to bind is the layout root. attachToParent
    // set to true then calls addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.developer_log_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperLogViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the exact child that was not
    // found.
    int id;
    missingId: {
      // Most ids here come from ru.brinora.drivesafely.R, and containerDeveloperLog comes from
      // ru.brinora.drivesafe.R. Each must equal the id set in the inflated layout.
      id = ru.brinora.drivesafely.R.id.btnClose;
      // Each lookup casts on assignment, so a view under the right id but of the wrong class
      // throws ClassCastException rather than the missing-id exception.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.containerDeveloperLog;
      ScrollView containerDeveloperLog = rootView.findViewById(id);
      if (containerDeveloperLog == null) {
        break missingId;
      }

      // The four TextView lookups follow in field order. The first absent one ends the block, so
      // later ids are never checked and only one name appears in the exception.
      id = ru.brinora.drivesafely.R.id.developer_settings_build_date_text_view;
      TextView developerSettingsBuildDateTextView = rootView.findViewById(id);
      if (developerSettingsBuildDateTextView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.developer_settings_build_version_code_text_view;
      TextView developerSettingsBuildVersionCodeTextView = rootView.findViewById(id);
      if (developerSettingsBuildVersionCodeTextView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.developer_settings_build_version_name_text_view;
      TextView developerSettingsBuildVersionNameTextView = rootView.findViewById(id);
      if (developerSettingsBuildVersionNameTextView == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.developer_settings_git_sha_text_view;
      TextView developerSettingsGitShaTextView = rootView.findViewById(id);
      if (developerSettingsGitShaTextView == null) {
        break missingId;
      }

      // Needs no lookup because the root serves as this view. The cast throws ClassCastException
      // if the root is not a RelativeLayout, but only after all six ids have resolved.
      RelativeLayout expandableLayout = (RelativeLayout) rootView;

      // The same root object is passed twice, once as rootView and once as expandableLayout.
      return new DeveloperLogViewBinding((RelativeLayout) rootView, btnClose, containerDeveloperLog,
          developerSettingsBuildDateTextView, developerSettingsBuildVersionCodeTextView,
          developerSettingsBuildVersionNameTextView, developerSettingsGitShaTextView,
          expandableLayout);
    }
    // Only the last id assigned before the break is named, so a layout missing several views
    // reports only the earliest one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
