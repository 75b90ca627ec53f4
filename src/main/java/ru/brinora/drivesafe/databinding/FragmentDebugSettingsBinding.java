/*
 * Wraps the inflated fragment_debug_settings layout in an object that holds a typed, non-null
 * reference to each of 50 views inside it, plus the ScrollView at its root. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up every view by resource ID and
 * passes them all to the private constructor in one fixed order. Once built, the binding never
 * changes, because every field is final and set only by that constructor. If any expected view is
 * absent, bind throws instead of returning a partial binding, so callers can use each field
 * without a null check.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

/**
 * Implements ViewBinding so generic code can call getRoot. Instances can only be created through
 * inflate or bind, because the constructor is private and bind is the single place that calls it.
 */
public final class FragmentDebugSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the very View given to bind, cast to
   * ScrollView, so the layout's root element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below points at one view found under the root by its ID. The field type is
   * the class bind casts the found view to, so changing a view's class in the layout means
   * changing the field, the constructor parameter and the cast in bind together.
   */
  @NonNull
  public final Button btnDualCameraTest;

  @NonNull
  public final Button btnStartKarpovExp;

  @NonNull
  public final Button btnStartUSBTest;

  @NonNull
  public final LinearLayout debugSettingsContainer;

  @NonNull
  public final EditText etApiHost;

  @NonNull
  public final EditText etEyeStateConfidence;

  /**
   * Fields with the rl prefix are typed either FrameLayout or LinearLayout depending on the entry.
   * The type must match the view actually declared for that ID, or the cast in bind fails.
   */
  @NonNull
  public final FrameLayout rlCloseAppAuto;

  @NonNull
  public final LinearLayout rlDefaultCameraApiAlgorithm;

  @NonNull
  public final LinearLayout rlDefaultCameraType;

  @NonNull
  public final LinearLayout rlDefaultEyeStateAlgorithm;

  @NonNull
  public final LinearLayout rlDefaultFaceAlgorithm;

  @NonNull
  public final LinearLayout rlDefaultLandmarksAlgorithm;

  @NonNull
  public final FrameLayout rlEyeBatchProcessing;

  @NonNull
  public final LinearLayout rlEyeDevice;

  @NonNull
  public final LinearLayout rlEyeStateConfidence;

  @NonNull
  public final FrameLayout rlPlayBeepStatEvent;

  @NonNull
  public final FrameLayout rlRecordVideo;

  @NonNull
  public final FrameLayout rlRecordVideoDashCamMain;

  @NonNull
  public final FrameLayout rlRecordVideoDashCamSecondary;

  @NonNull
  public final FrameLayout rlRunAppOnStartup;

  @NonNull
  public final LinearLayout rlSettingApiHost;

  /**
   * The seven SwitchCompat fields use the androidx appcompat widget, not the platform Switch, so
   * the layout has to declare that class or a subclass of it for the casts in bind to succeed.
   */
  @NonNull
  public final SwitchCompat scCloseAppAuto;

  @NonNull
  public final SwitchCompat scEyeBatchProcessing;

  @NonNull
  public final SwitchCompat scPlayBeepStatEvent;

  @NonNull
  public final SwitchCompat scRecordVideo;

  @NonNull
  public final SwitchCompat scRecordVideoDashCamMain;

  @NonNull
  public final SwitchCompat scRecordVideoDashCamSecondary;

  @NonNull
  public final SwitchCompat scRunAppOnStartup;

  /**
   * spinnerLadndmarksList keeps the spelling of the layout ID it is looked up by; renaming the
   * field alone would not change which view it holds.
   */
  @NonNull
  public final Spinner spinnerCameraApiList;

  @NonNull
  public final Spinner spinnerCameraIdList;

  @NonNull
  public final Spinner spinnerEyeDeviceList;

  @NonNull
  public final Spinner spinnerEyeStateList;

  @NonNull
  public final Spinner spinnerFaceList;

  @NonNull
  public final Spinner spinnerLadndmarksList;

  /**
   * The sixteen TextView fields are found by ID like the rest. Because the cast in bind is to
   * TextView, a subclass such as a Button declared under one of these IDs would also be accepted.
   */
  @NonNull
  public final TextView tvApiHost;

  @NonNull
  public final TextView tvAppStorageDir;

  @NonNull
  public final TextView tvCameraApi;

  @NonNull
  public final TextView tvCloseAppAuto;

  @NonNull
  public final TextView tvDefaultCameraTitle;

  @NonNull
  public final TextView tvDefaultEyeStateTitle;

  @NonNull
  public final TextView tvDefaultFaceTitle;

  @NonNull
  public final TextView tvDefaultLandmarksTitle;

  @NonNull
  public final TextView tvEyeBatchProcessing;

  @NonNull
  public final TextView tvEyeDevice;

  @NonNull
  public final TextView tvEyeStateConfidence;

  @NonNull
  public final TextView tvPlayBeepStatEvent;

  @NonNull
  public final TextView tvRecordVideo;

  @NonNull
  public final TextView tvRecordVideoDashCamMain;

  @NonNull
  public final TextView tvRecordVideoDashCamSecondary;

  @NonNull
  public final TextView tvRunAppOnStartup;

  /**
   * Only bind calls this constructor, passing the root plus 50 views by position. The parameter
   * list, the assignments below and the argument list in bind must stay in the same order. Many
   * neighbouring parameters share a type, so a swap would still compile but wire the wrong view to
   * a field.
   */
  private FragmentDebugSettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnDualCameraTest,
      @NonNull Button btnStartKarpovExp, @NonNull Button btnStartUSBTest,
      @NonNull LinearLayout debugSettingsContainer, @NonNull EditText etApiHost,
      @NonNull EditText etEyeStateConfidence, @NonNull FrameLayout rlCloseAppAuto,
      @NonNull LinearLayout rlDefaultCameraApiAlgorithm, @NonNull LinearLayout rlDefaultCameraType,
      @NonNull LinearLayout rlDefaultEyeStateAlgorithm, @NonNull LinearLayout rlDefaultFaceAlgorithm,
      @NonNull LinearLayout rlDefaultLandmarksAlgorithm, @NonNull FrameLayout rlEyeBatchProcessing,
      @NonNull LinearLayout rlEyeDevice, @NonNull LinearLayout rlEyeStateConfidence,
      @NonNull FrameLayout rlPlayBeepStatEvent, @NonNull FrameLayout rlRecordVideo,
      @NonNull FrameLayout rlRecordVideoDashCamMain,
      @NonNull FrameLayout rlRecordVideoDashCamSecondary, @NonNull FrameLayout rlRunAppOnStartup,
      @NonNull LinearLayout rlSettingApiHost, @NonNull SwitchCompat scCloseAppAuto,
      @NonNull SwitchCompat scEyeBatchProcessing, @NonNull SwitchCompat scPlayBeepStatEvent,
      @NonNull SwitchCompat scRecordVideo, @NonNull SwitchCompat scRecordVideoDashCamMain,
      @NonNull SwitchCompat scRecordVideoDashCamSecondary, @NonNull SwitchCompat scRunAppOnStartup,
      @NonNull Spinner spinnerCameraApiList, @NonNull Spinner spinnerCameraIdList,
      @NonNull Spinner spinnerEyeDeviceList, @NonNull Spinner spinnerEyeStateList,
      @NonNull Spinner spinnerFaceList, @NonNull Spinner spinnerLadndmarksList,
      @NonNull TextView tvApiHost, @NonNull TextView tvAppStorageDir,
      @NonNull TextView tvCameraApi, @NonNull TextView tvCloseAppAuto,
      @NonNull TextView tvDefaultCameraTitle, @NonNull TextView tvDefaultEyeStateTitle,
      @NonNull TextView tvDefaultFaceTitle, @NonNull TextView tvDefaultLandmarksTitle,
      @NonNull TextView tvEyeBatchProcessing, @NonNull TextView tvEyeDevice,
      @NonNull TextView tvEyeStateConfidence, @NonNull TextView tvPlayBeepStatEvent,
      @NonNull TextView tvRecordVideo, @NonNull TextView tvRecordVideoDashCamMain,
      @NonNull TextView tvRecordVideoDashCamSecondary, @NonNull TextView tvRunAppOnStartup) {
    // Stores references, not copies. The views stay in the tree under rootView, and the binding
    // keeps that whole tree reachable for as long as the binding itself is referenced.
    this.rootView = rootView;
    this.btnDualCameraTest = btnDualCameraTest;
    this.btnStartKarpovExp = btnStartKarpovExp;
    this.btnStartUSBTest = btnStartUSBTest;
    this.debugSettingsContainer = debugSettingsContainer;
    this.etApiHost = etApiHost;
    this.etEyeStateConfidence = etEyeStateConfidence;
    this.rlCloseAppAuto = rlCloseAppAuto;
    this.rlDefaultCameraApiAlgorithm = rlDefaultCameraApiAlgorithm;
    this.rlDefaultCameraType = rlDefaultCameraType;
    this.rlDefaultEyeStateAlgorithm = rlDefaultEyeStateAlgorithm;
    this.rlDefaultFaceAlgorithm = rlDefaultFaceAlgorithm;
    this.rlDefaultLandmarksAlgorithm = rlDefaultLandmarksAlgorithm;
    this.rlEyeBatchProcessing = rlEyeBatchProcessing;
    this.rlEyeDevice = rlEyeDevice;
    this.rlEyeStateConfidence = rlEyeStateConfidence;
    this.rlPlayBeepStatEvent = rlPlayBeepStatEvent;
    this.rlRecordVideo = rlRecordVideo;
    this.rlRecordVideoDashCamMain = rlRecordVideoDashCamMain;
    this.rlRecordVideoDashCamSecondary = rlRecordVideoDashCamSecondary;
    this.rlRunAppOnStartup = rlRunAppOnStartup;
    this.rlSettingApiHost = rlSettingApiHost;
    this.scCloseAppAuto = scCloseAppAuto;
    this.scEyeBatchProcessing = scEyeBatchProcessing;
    this.scPlayBeepStatEvent = scPlayBeepStatEvent;
    this.scRecordVideo = scRecordVideo;
    this.scRecordVideoDashCamMain = scRecordVideoDashCamMain;
    this.scRecordVideoDashCamSecondary = scRecordVideoDashCamSecondary;
    this.scRunAppOnStartup = scRunAppOnStartup;
    this.spinnerCameraApiList = spinnerCameraApiList;
    this.spinnerCameraIdList = spinnerCameraIdList;
    this.spinnerEyeDeviceList = spinnerEyeDeviceList;
    this.spinnerEyeStateList = spinnerEyeStateList;
    this.spinnerFaceList = spinnerFaceList;
    this.spinnerLadndmarksList = spinnerLadndmarksList;
    this.tvApiHost = tvApiHost;
    this.tvAppStorageDir = tvAppStorageDir;
    this.tvCameraApi = tvCameraApi;
    this.tvCloseAppAuto = tvCloseAppAuto;
    this.tvDefaultCameraTitle = tvDefaultCameraTitle;
    this.tvDefaultEyeStateTitle = tvDefaultEyeStateTitle;
    this.tvDefaultFaceTitle = tvDefaultFaceTitle;
    this.tvDefaultLandmarksTitle = tvDefaultLandmarksTitle;
    this.tvEyeBatchProcessing = tvEyeBatchProcessing;
    this.tvEyeDevice = tvEyeDevice;
    this.tvEyeStateConfidence = tvEyeStateConfidence;
    this.tvPlayBeepStatEvent = tvPlayBeepStatEvent;
    this.tvRecordVideo = tvRecordVideo;
    this.tvRecordVideoDashCamMain = tvRecordVideoDashCamMain;
    this.tvRecordVideoDashCamSecondary = tvRecordVideoDashCamSecondary;
    this.tvRunAppOnStartup = tvRunAppOnStartup;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: it delegates with parent null and attachToParent
   * false. The root is therefore created detached, and with no parent to generate layout params
   * from, the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, its layout params are used for the root even if attachToParent is
   * false. When attachToParent is true, parent must be non-null or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent. Attaching is then done by hand, which keeps root pointing at the ScrollView
    // that bind expects.
    View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is absent bind still throws, even though root
    // has already been added to parent in that case.
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated, such as one a fragment created itself. rootView must
   * be the layout's ScrollView root, since it is cast to that type once every lookup succeeds.
   */
  @NonNull
  public static FragmentDebugSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // A break out of this labeled block skips the return at its end and falls through to the throw
    // below, giving every lookup one shared failure path.
    missingId: {
      // IDs here come from two R classes: the fully qualified ru.brinora.drivesafely.R and the
      // imported R. Each lookup uses whichever one its line names, and the value must match an ID
      // present in the inflated tree for the lookup to succeed.
      id = ru.brinora.drivesafely.R.id.btnDualCameraTest;
      // findViewById searches rootView and its descendants and returns the first match. The null
      // test does not check the class, so a view of the wrong class under this ID raises
      // ClassCastException rather than the missing-view error.
      Button btnDualCameraTest = (Button) rootView.findViewById(id);
      if (btnDualCameraTest == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnStartKarpovExp;
      Button btnStartKarpovExp = (Button) rootView.findViewById(id);
      if (btnStartKarpovExp == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnStartUSBTest;
      Button btnStartUSBTest = (Button) rootView.findViewById(id);
      if (btnStartUSBTest == null) {
        break missingId;
      }

      // Example: if the layout lacked debugSettingsContainer, the three button lookups succeed and
      // this one yields null. The break then fires with id still holding
      // R.id.debugSettingsContainer, and the lookups after it never run.
      id = R.id.debugSettingsContainer;
      LinearLayout debugSettingsContainer = (LinearLayout) rootView.findViewById(id);
      if (debugSettingsContainer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etApiHost;
      EditText etApiHost = (EditText) rootView.findViewById(id);
      if (etApiHost == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etEyeStateConfidence;
      EditText etEyeStateConfidence = (EditText) rootView.findViewById(id);
      if (etEyeStateConfidence == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlCloseAppAuto;
      FrameLayout rlCloseAppAuto = (FrameLayout) rootView.findViewById(id);
      if (rlCloseAppAuto == null) {
        break missingId;
      }

      id = R.id.rl_default_camera_api_algorithm;
      LinearLayout rlDefaultCameraApiAlgorithm = (LinearLayout) rootView.findViewById(id);
      if (rlDefaultCameraApiAlgorithm == null) {
        break missingId;
      }

      id = R.id.rl_default_camera_type;
      LinearLayout rlDefaultCameraType = (LinearLayout) rootView.findViewById(id);
      if (rlDefaultCameraType == null) {
        break missingId;
      }

      id = R.id.rl_default_eye_state_algorithm;
      LinearLayout rlDefaultEyeStateAlgorithm = (LinearLayout) rootView.findViewById(id);
      if (rlDefaultEyeStateAlgorithm == null) {
        break missingId;
      }

      id = R.id.rl_default_face_algorithm;
      LinearLayout rlDefaultFaceAlgorithm = (LinearLayout) rootView.findViewById(id);
      if (rlDefaultFaceAlgorithm == null) {
        break missingId;
      }

      id = R.id.rl_default_landmarks_algorithm;
      LinearLayout rlDefaultLandmarksAlgorithm = (LinearLayout) rootView.findViewById(id);
      if (rlDefaultLandmarksAlgorithm == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlEyeBatchProcessing;
      FrameLayout rlEyeBatchProcessing = (FrameLayout) rootView.findViewById(id);
      if (rlEyeBatchProcessing == null) {
        break missingId;
      }

      id = R.id.rlEyeDevice;
      LinearLayout rlEyeDevice = (LinearLayout) rootView.findViewById(id);
      if (rlEyeDevice == null) {
        break missingId;
      }

      // The lookups follow the field order, and that order decides which ID is reported when
      // several views are absent, since only the first null one is named.
      id = ru.brinora.drivesafely.R.id.rl_eye_state_confidence;
      LinearLayout rlEyeStateConfidence = (LinearLayout) rootView.findViewById(id);
      if (rlEyeStateConfidence == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rl_play_beep_stat_event;
      FrameLayout rlPlayBeepStatEvent = (FrameLayout) rootView.findViewById(id);
      if (rlPlayBeepStatEvent == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlRecordVideo;
      FrameLayout rlRecordVideo = (FrameLayout) rootView.findViewById(id);
      if (rlRecordVideo == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlRecordVideoDashCamMain;
      FrameLayout rlRecordVideoDashCamMain = (FrameLayout) rootView.findViewById(id);
      if (rlRecordVideoDashCamMain == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlRecordVideoDashCamSecondary;
      FrameLayout rlRecordVideoDashCamSecondary = (FrameLayout) rootView.findViewById(id);
      if (rlRecordVideoDashCamSecondary == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rlRunAppOnStartup;
      FrameLayout rlRunAppOnStartup = (FrameLayout) rootView.findViewById(id);
      if (rlRunAppOnStartup == null) {
        break missingId;
      }

      id = R.id.rl_setting_api_host;
      LinearLayout rlSettingApiHost = (LinearLayout) rootView.findViewById(id);
      if (rlSettingApiHost == null) {
        break missingId;
      }

      // The switch lookups share one ID namespace with the rest. If two views in the tree carried
      // the same ID, findViewById would hand back whichever it reaches first, and this field would
      // hold that one.
      id = ru.brinora.drivesafely.R.id.scCloseAppAuto;
      SwitchCompat scCloseAppAuto = (SwitchCompat) rootView.findViewById(id);
      if (scCloseAppAuto == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scEyeBatchProcessing;
      SwitchCompat scEyeBatchProcessing = (SwitchCompat) rootView.findViewById(id);
      if (scEyeBatchProcessing == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scPlayBeepStatEvent;
      SwitchCompat scPlayBeepStatEvent = (SwitchCompat) rootView.findViewById(id);
      if (scPlayBeepStatEvent == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scRecordVideo;
      SwitchCompat scRecordVideo = (SwitchCompat) rootView.findViewById(id);
      if (scRecordVideo == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scRecordVideoDashCamMain;
      SwitchCompat scRecordVideoDashCamMain = (SwitchCompat) rootView.findViewById(id);
      if (scRecordVideoDashCamMain == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scRecordVideoDashCamSecondary;
      SwitchCompat scRecordVideoDashCamSecondary = (SwitchCompat) rootView.findViewById(id);
      if (scRecordVideoDashCamSecondary == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scRunAppOnStartup;
      SwitchCompat scRunAppOnStartup = (SwitchCompat) rootView.findViewById(id);
      if (scRunAppOnStartup == null) {
        break missingId;
      }

      // Each Spinner lookup is reached only if every earlier view was found, so a failure among
      // the switches hides whether the spinners exist.
      id = ru.brinora.drivesafely.R.id.spinnerCameraApiList;
      Spinner spinnerCameraApiList = (Spinner) rootView.findViewById(id);
      if (spinnerCameraApiList == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinnerCameraIdList;
      Spinner spinnerCameraIdList = (Spinner) rootView.findViewById(id);
      if (spinnerCameraIdList == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinnerEyeDeviceList;
      Spinner spinnerEyeDeviceList = (Spinner) rootView.findViewById(id);
      if (spinnerEyeDeviceList == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinnerEyeStateList;
      Spinner spinnerEyeStateList = (Spinner) rootView.findViewById(id);
      if (spinnerEyeStateList == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinnerFaceList;
      Spinner spinnerFaceList = (Spinner) rootView.findViewById(id);
      if (spinnerFaceList == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.spinnerLadndmarksList;
      Spinner spinnerLadndmarksList = (Spinner) rootView.findViewById(id);
      if (spinnerLadndmarksList == null) {
        break missingId;
      }

      // These TextView lookups run last, so they are reached only after all 34 earlier views were
      // found.
      id = R.id.tvApiHost;
      TextView tvApiHost = (TextView) rootView.findViewById(id);
      if (tvApiHost == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.tvAppStorageDir;
      TextView tvAppStorageDir = (TextView) rootView.findViewById(id);
      if (tvAppStorageDir == null) {
        break missingId;
      }

      id = R.id.tvCameraApi;
      TextView tvCameraApi = (TextView) rootView.findViewById(id);
      if (tvCameraApi == null) {
        break missingId;
      }

      id = R.id.tvCloseAppAuto;
      TextView tvCloseAppAuto = (TextView) rootView.findViewById(id);
      if (tvCloseAppAuto == null) {
        break missingId;
      }

      id = R.id.tvDefaultCameraTitle;
      TextView tvDefaultCameraTitle = (TextView) rootView.findViewById(id);
      if (tvDefaultCameraTitle == null) {
        break missingId;
      }

      id = R.id.tvDefaultEyeStateTitle;
      TextView tvDefaultEyeStateTitle = (TextView) rootView.findViewById(id);
      if (tvDefaultEyeStateTitle == null) {
        break missingId;
      }

      id = R.id.tvDefaultFaceTitle;
      TextView tvDefaultFaceTitle = (TextView) rootView.findViewById(id);
      if (tvDefaultFaceTitle == null) {
        break missingId;
      }

      id = R.id.tvDefaultLandmarksTitle;
      TextView tvDefaultLandmarksTitle = (TextView) rootView.findViewById(id);
      if (tvDefaultLandmarksTitle == null) {
        break missingId;
      }

      id = R.id.tvEyeBatchProcessing;
      TextView tvEyeBatchProcessing = (TextView) rootView.findViewById(id);
      if (tvEyeBatchProcessing == null) {
        break missingId;
      }

      id = R.id.tvEyeDevice;
      TextView tvEyeDevice = (TextView) rootView.findViewById(id);
      if (tvEyeDevice == null) {
        break missingId;
      }

      id = R.id.tvEyeStateConfidence;
      TextView tvEyeStateConfidence = (TextView) rootView.findViewById(id);
      if (tvEyeStateConfidence == null) {
        break missingId;
      }

      id = R.id.tvPlayBeepStatEvent;
      TextView tvPlayBeepStatEvent = (TextView) rootView.findViewById(id);
      if (tvPlayBeepStatEvent == null) {
        break missingId;
      }

      id = R.id.tvRecordVideo;
      TextView tvRecordVideo = (TextView) rootView.findViewById(id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tvRecordVideoDashCamMain;
      TextView tvRecordVideoDashCamMain = (TextView) rootView.findViewById(id);
      if (tvRecordVideoDashCamMain == null) {
        break missingId;
      }

      id = R.id.tvRecordVideoDashCamSecondary;
      TextView tvRecordVideoDashCamSecondary = (TextView) rootView.findViewById(id);
      if (tvRecordVideoDashCamSecondary == null) {
        break missingId;
      }

      // This is the final lookup; once it passes, control reaches the return below and the labeled
      // block is never broken.
      id = R.id.tvRunAppOnStartup;
      TextView tvRunAppOnStartup = (TextView) rootView.findViewById(id);
      if (tvRunAppOnStartup == null) {
        break missingId;
      }

      // All 50 views were found, so rootView is cast to ScrollView and everything passes to the
      // constructor in parameter order. A root of another class throws ClassCastException here,
      // after all lookups have already succeeded.
      return new FragmentDebugSettingsBinding((ScrollView) rootView, btnDualCameraTest,
          btnStartKarpovExp, btnStartUSBTest, debugSettingsContainer, etApiHost,
          etEyeStateConfidence, rlCloseAppAuto, rlDefaultCameraApiAlgorithm, rlDefaultCameraType,
          rlDefaultEyeStateAlgorithm, rlDefaultFaceAlgorithm, rlDefaultLandmarksAlgorithm,
          rlEyeBatchProcessing, rlEyeDevice, rlEyeStateConfidence, rlPlayBeepStatEvent,
          rlRecordVideo, rlRecordVideoDashCamMain, rlRecordVideoDashCamSecondary, rlRunAppOnStartup,
          rlSettingApiHost, scCloseAppAuto, scEyeBatchProcessing, scPlayBeepStatEvent, scRecordVideo,
          scRecordVideoDashCamMain, scRecordVideoDashCamSecondary, scRunAppOnStartup,
          spinnerCameraApiList, spinnerCameraIdList, spinnerEyeDeviceList, spinnerEyeStateList,
          spinnerFaceList, spinnerLadndmarksList, tvApiHost, tvAppStorageDir, tvCameraApi,
          tvCloseAppAuto, tvDefaultCameraTitle, tvDefaultEyeStateTitle, tvDefaultFaceTitle,
          tvDefaultLandmarksTitle, tvEyeBatchProcessing, tvEyeDevice, tvEyeStateConfidence,
          tvPlayBeepStatEvent, tvRecordVideo, tvRecordVideoDashCamMain,
          tvRecordVideoDashCamSecondary, tvRunAppOnStartup);
    }
    // Reached only through a break. getResourceName turns the numeric id back into a name of the
    // form package:type/entry, so the message names the view, for example ending in id/etApiHost
    // when that field's lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no binding ever exists with a null field, and a
    // caller that catches this gets no partially filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
