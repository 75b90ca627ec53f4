package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class ActivityTestDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout AboutApp;

  /**
   * Not looked up by ID: bind fills it with the cast root itself.
   */
  @NonNull
  public final ScrollView activityRoot;

  @NonNull
  public final TextView btnCredits;

  @NonNull
  public final TextView btnLicenses;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final LinearLayout infoStaff;

  @NonNull
  public final TextView ivAppTitle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBuildNum;

  @NonNull
  public final TextView tvBuildVersion;

  @NonNull
  public final TextView tvCopyright;

  private ActivityTestDebugBinding(@NonNull ScrollView rootView, @NonNull LinearLayout AboutApp,
      @NonNull ScrollView activityRoot, @NonNull TextView btnCredits,
      @NonNull TextView btnLicenses, @NonNull TextView btnPrivacyPolicy,
      @NonNull LinearLayout infoStaff, @NonNull TextView ivAppTitle, @NonNull ImageView ivLogo,
      @NonNull TextView tvBuildNum, @NonNull TextView tvBuildVersion,
      @NonNull TextView tvCopyright) {
    this.rootView = rootView;
    this.AboutApp = AboutApp;
    this.activityRoot = activityRoot;
    this.btnCredits = btnCredits;
    this.btnLicenses = btnLicenses;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.infoStaff = infoStaff;
    this.ivAppTitle = ivAppTitle;
    this.ivLogo = ivLogo;
    this.tvBuildNum = tvBuildNum;
    this.tvBuildVersion = tvBuildVersion;
    this.tvCopyright = tvCopyright;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Adding to the parent happens next, only
    // on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_test_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id set to the view that
    // was absent. Any missing view skips straight to the throw after the block.
    missingId: {
      id = R.id.AboutApp;
      LinearLayout AboutApp = rootView.findViewById(id);
      if (AboutApp == null) {
        break missingId;
      }

      // The cast happens after the first lookup. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      ScrollView activityRoot = (ScrollView) rootView;

      // This and most following IDs are read from ru.brinora.drivesafely.R, while AboutApp and
      // infoStaff use the imported R.
      id = ru.brinora.drivesafely.R.id.btnCredits;
      TextView btnCredits = rootView.findViewById(id);
      if (btnCredits == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnLicenses;
      TextView btnLicenses = rootView.findViewById(id);
      if (btnLicenses == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.infoStaff;
      LinearLayout infoStaff = rootView.findViewById(id);
      if (infoStaff == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.iv_app_title;
      TextView ivAppTitle = rootView.findViewById(id);
      if (ivAppTitle == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tv_build_num;
      TextView tvBuildNum = rootView.findViewById(id);
      if (tvBuildNum == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tv_build_version;
      TextView tvBuildVersion = rootView.findViewById(id);
      if (tvBuildVersion == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      return new ActivityTestDebugBinding((ScrollView) rootView, AboutApp, activityRoot, btnCredits,
          btnLicenses, btnPrivacyPolicy, infoStaff, ivAppTitle, ivLogo, tvBuildNum, tvBuildVersion,
          tvCopyright);
    }
    // getResourceName turns the numeric ID left in id into its package:type/name form for the
    // message. For example, if btnLicenses is absent, id holds that ID and the message ends with
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
