/*
 * Binds the sign-in screen layout, rooted at a FrameLayout, to sixteen typed view fields besides
 * the root. These cover the user profile area, the upload and log buttons, the upload frequency
 * editor and the Wi-Fi statistics switch. inflate creates the view tree and hands it to bind. bind
 * checks each required id in a fixed order and constructs the holder only once every lookup has
 * returned a view. The holder keeps no other state: each field is final and points into the same
 * tree that getRoot returns.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

public final class GoogleSigninActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClearLogs;

  @NonNull
  public final TextView btnUploadFile;

  @NonNull
  public final TextView btnViewUserProfiles;

  @NonNull
  public final TextView detail;

  @NonNull
  public final EditText etUploadDataFrequency;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final FrameLayout rlSendStatisticsViaWifi;

  @NonNull
  public final RelativeLayout rlSettingUploadDataFrequency;

  @NonNull
  public final SwitchCompat scSendStatisticsViaWifi;

  @NonNull
  public final LinearLayout settingsStatsContainer;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final TextView tvUploadDataFrequency;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ScrollView userProfileContainer;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private GoogleSigninActivityBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnClearLogs, @NonNull TextView btnUploadFile,
      @NonNull TextView btnViewUserProfiles, @NonNull TextView detail,
      @NonNull EditText etUploadDataFrequency, @NonNull LinearLayout parentLayout,
      @NonNull FrameLayout rlSendStatisticsViaWifi,
      @NonNull RelativeLayout rlSettingUploadDataFrequency,
      @NonNull SwitchCompat scSendStatisticsViaWifi,
      @NonNull LinearLayout settingsStatsContainer, @NonNull Button signOutButton,
      @NonNull TextView tvUploadDataFrequency, @NonNull LinearLayout userContainer,
      @NonNull ImageView userIcon, @NonNull TextView userName,
      @NonNull ScrollView userProfileContainer) {
    this.rootView = rootView;
    this.btnClearLogs = btnClearLogs;
    this.btnUploadFile = btnUploadFile;
    this.btnViewUserProfiles = btnViewUserProfiles;
    this.detail = detail;
    this.etUploadDataFrequency = etUploadDataFrequency;
    this.parentLayout = parentLayout;
    this.rlSendStatisticsViaWifi = rlSendStatisticsViaWifi;
    this.rlSettingUploadDataFrequency = rlSettingUploadDataFrequency;
    this.scSendStatisticsViaWifi = scSendStatisticsViaWifi;
    this.settingsStatsContainer = settingsStatsContainer;
    this.signOutButton = signOutButton;
    this.tvUploadDataFrequency = tvUploadDataFrequency;
    this.userContainer = userContainer;
    this.userIcon = userIcon;
    this.userName = userName;
    this.userProfileContainer = userProfileContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleSigninActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleSigninActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root rather than the
    // parent, and bind receives that root. Attaching is done by hand below; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.google_signin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleSigninActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out, and id still
    // holds the value set just before that lookup. The message after the block therefore names
    // exactly the first missing view. For example, if the layout lacks btnUploadFile, the first
    // lookup succeeds, id is reassigned, the second lookup returns null, and the exception reads
    // Missing required view with ID: followed by that id's package:type/entry name.
    missingId: {
      id = ru.brinora.drivesafely.R.id.btnClearLogs;
      TextView btnClearLogs = (TextView) rootView.findViewById(id);
      if (btnClearLogs == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnUploadFile;
      TextView btnUploadFile = (TextView) rootView.findViewById(id);
      if (btnUploadFile == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnViewUserProfiles;
      TextView btnViewUserProfiles = (TextView) rootView.findViewById(id);
      if (btnViewUserProfiles == null) {
        break missingId;
      }

      // Some ids come from ru.brinora.drivesafe.R and others from ru.brinora.drivesafely.R. Each must
      // resolve to a view inside the inflated layout.
      id = R.id.detail;
      TextView detail = (TextView) rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etUploadDataFrequency;
      EditText etUploadDataFrequency = (EditText) rootView.findViewById(id);
      if (etUploadDataFrequency == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.parentLayout;
      LinearLayout parentLayout = (LinearLayout) rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      // rlSendStatisticsViaWifi is looked up as a FrameLayout and rl_setting_upload_data_frequency
      // as a RelativeLayout. Each declared type has to match the element in the layout.
      id = R.id.rlSendStatisticsViaWifi;
      FrameLayout rlSendStatisticsViaWifi = (FrameLayout) rootView.findViewById(id);
      if (rlSendStatisticsViaWifi == null) {
        break missingId;
      }

      id = R.id.rl_setting_upload_data_frequency;
      RelativeLayout rlSettingUploadDataFrequency = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingUploadDataFrequency == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scSendStatisticsViaWifi;
      // Like every lookup here, the result is cast unchecked. If the view with this id is not a
      // SwitchCompat, the cast throws ClassCastException rather than taking the missing-id path.
      SwitchCompat scSendStatisticsViaWifi = (SwitchCompat) rootView.findViewById(id);
      if (scSendStatisticsViaWifi == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.settingsStatsContainer;
      LinearLayout settingsStatsContainer = (LinearLayout) rootView.findViewById(id);
      if (settingsStatsContainer == null) {
        break missingId;
      }

      // The field name signOutButton differs from the id sign_out_button. The lookup goes by the
      // id, so renaming the field alone does not affect binding.
      id = ru.brinora.drivesafely.R.id.sign_out_button;
      Button signOutButton = (Button) rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.tvUploadDataFrequency;
      TextView tvUploadDataFrequency = (TextView) rootView.findViewById(id);
      if (tvUploadDataFrequency == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userContainer;
      LinearLayout userContainer = (LinearLayout) rootView.findViewById(id);
      if (userContainer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userIcon;
      ImageView userIcon = (ImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userName;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.userProfileContainer;
      ScrollView userProfileContainer = (ScrollView) rootView.findViewById(id);
      if (userProfileContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root itself must be a FrameLayout for
      // this cast to pass.
      return new GoogleSigninActivityBinding((FrameLayout) rootView, btnClearLogs, btnUploadFile,
          btnViewUserProfiles, detail, etUploadDataFrequency, parentLayout, rlSendStatisticsViaWifi,
          rlSettingUploadDataFrequency, scSendStatisticsViaWifi, settingsStatsContainer,
          signOutButton, tvUploadDataFrequency, userContainer, userIcon, userName,
          userProfileContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form for a readable
    // message. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
