/*
 * Gives typed, non-null access to the twenty-three child views of the recordingexp_activity_main
 * layout, whose root must be a LinearLayout. Callers either inflate the layout through one of the
 * two inflate overloads, both of which end in bind, or pass an already inflated tree to bind
 * directly. bind looks each child up by id in field order and builds the binding only when every
 * lookup succeeds. The first absent id aborts with a NullPointerException that names it. All
 * fields are final and point into the tree returned by getRoot.
 */
package ru.brinora.drivesafe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import ru.brinora.drivesafe.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing this
 * class's fields.
 */
public final class RecordingexpActivityMainBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the inflated root to LinearLayout to fill it, so the
   * layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, not Button, so only TextView members are reachable through it even
   * though its name starts with btn; the same holds for the two btnRepeatTimeSync fields below.
   */
  @NonNull
  public final TextView btnCurrentTimestamp;

  @NonNull
  public final Button btnOpenFaceRecognizer;

  @NonNull
  public final Button btnOpenVideoRecorder;

  @NonNull
  public final TextView btnRepeatTimeSyncGPS;

  @NonNull
  public final TextView btnRepeatTimeSyncNTP;

  @NonNull
  public final Button btnSelectStorageFile;

  @NonNull
  public final RelativeLayout cameraContent;

  @NonNull
  public final TextView diskSelectedFile;

  @NonNull
  public final EditText etPhraseInterval;

  @NonNull
  public final EditText etPhraseRepeatCount;

  @NonNull
  public final Spinner phraseSpinner;

  @NonNull
  public final FrameLayout rlNotificationsConfirm;

  @NonNull
  public final RelativeLayout rlPhraseInterval;

  @NonNull
  public final RelativeLayout rlPhraseRepeatCount;

  @NonNull
  public final FrameLayout rlSpeakWordPhrase;

  @NonNull
  public final SwitchCompat scNotificationsConfirm;

  @NonNull
  public final SwitchCompat scSpeakWordPhrase;

  @NonNull
  public final TextView tvNotificationsConfirm;

  @NonNull
  public final TextView tvPhraseInterval;

  @NonNull
  public final TextView tvPhraseRepeatCount;

  @NonNull
  public final TextView tvSpeakWordPhrase;

  @NonNull
  public final TextView tvTimeDifferenceExplain;

  @NonNull
  public final TextView tvTimeDifferenceResult;

  /**
   * Private, so instances come only from bind, which passes views already checked to be non-null;
   * the constructor stores each argument as given and does no checks of its own.
   */
  private RecordingexpActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCurrentTimestamp, @NonNull Button btnOpenFaceRecognizer,
      @NonNull Button btnOpenVideoRecorder, @NonNull TextView btnRepeatTimeSyncGPS,
      @NonNull TextView btnRepeatTimeSyncNTP, @NonNull Button btnSelectStorageFile,
      @NonNull RelativeLayout cameraContent, @NonNull TextView diskSelectedFile,
      @NonNull EditText etPhraseInterval, @NonNull EditText etPhraseRepeatCount,
      @NonNull Spinner phraseSpinner, @NonNull FrameLayout rlNotificationsConfirm,
      @NonNull RelativeLayout rlPhraseInterval, @NonNull RelativeLayout rlPhraseRepeatCount,
      @NonNull FrameLayout rlSpeakWordPhrase, @NonNull SwitchCompat scNotificationsConfirm,
      @NonNull SwitchCompat scSpeakWordPhrase, @NonNull TextView tvNotificationsConfirm,
      @NonNull TextView tvPhraseInterval, @NonNull TextView tvPhraseRepeatCount,
      @NonNull TextView tvSpeakWordPhrase, @NonNull TextView tvTimeDifferenceExplain,
      @NonNull TextView tvTimeDifferenceResult) {
    this.rootView = rootView;
    this.btnCurrentTimestamp = btnCurrentTimestamp;
    this.btnOpenFaceRecognizer = btnOpenFaceRecognizer;
    this.btnOpenVideoRecorder = btnOpenVideoRecorder;
    this.btnRepeatTimeSyncGPS = btnRepeatTimeSyncGPS;
    this.btnRepeatTimeSyncNTP = btnRepeatTimeSyncNTP;
    this.btnSelectStorageFile = btnSelectStorageFile;
    this.cameraContent = cameraContent;
    this.diskSelectedFile = diskSelectedFile;
    this.etPhraseInterval = etPhraseInterval;
    this.etPhraseRepeatCount = etPhraseRepeatCount;
    this.phraseSpinner = phraseSpinner;
    this.rlNotificationsConfirm = rlNotificationsConfirm;
    this.rlPhraseInterval = rlPhraseInterval;
    this.rlPhraseRepeatCount = rlPhraseRepeatCount;
    this.rlSpeakWordPhrase = rlSpeakWordPhrase;
    this.scNotificationsConfirm = scNotificationsConfirm;
    this.scSpeakWordPhrase = scSpeakWordPhrase;
    this.tvNotificationsConfirm = tvNotificationsConfirm;
    this.tvPhraseInterval = tvPhraseInterval;
    this.tvPhraseRepeatCount = tvPhraseRepeatCount;
    this.tvSpeakWordPhrase = tvSpeakWordPhrase;
    this.tvTimeDifferenceExplain = tvTimeDifferenceExplain;
    this.tvTimeDifferenceResult = tvTimeDifferenceResult;
  }

  /**
   * Returns the LinearLayout the binding was built from; when it came from inflate with
   * attachToParent false it has no parent yet, and the caller must place it, for example with
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, the usual form for an activity's content view.
   */
  @NonNull
  public static RecordingexpActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingexpActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so that parent only supplies LayoutParams for the
    // root; attaching is done separately below, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.recordingexp_activity_main, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root holds these ids, not only one from inflate; lookups follow
   * field order, so that order decides which missing id is reported when several are absent.
   */
  @NonNull
  public static RecordingexpActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; for
      // example, if the first three views exist and btnRepeatTimeSyncGPS does not, the break
      // leaves id at btnRepeatTimeSyncGPS's id and the message names it.
      id = ru.brinora.drivesafely.R.id.btnCurrentTimestamp;
      // findViewById is generic, so the cast to TextView happens at this assignment; a view of an
      // unrelated class under this id throws ClassCastException instead of breaking out.
      TextView btnCurrentTimestamp = rootView.findViewById(id);
      if (btnCurrentTimestamp == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnOpenFaceRecognizer;
      Button btnOpenFaceRecognizer = rootView.findViewById(id);
      if (btnOpenFaceRecognizer == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnOpenVideoRecorder;
      Button btnOpenVideoRecorder = rootView.findViewById(id);
      if (btnOpenVideoRecorder == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnRepeatTimeSyncGPS;
      TextView btnRepeatTimeSyncGPS = rootView.findViewById(id);
      if (btnRepeatTimeSyncGPS == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnRepeatTimeSyncNTP;
      TextView btnRepeatTimeSyncNTP = rootView.findViewById(id);
      if (btnRepeatTimeSyncNTP == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.btnSelectStorageFile;
      Button btnSelectStorageFile = rootView.findViewById(id);
      if (btnSelectStorageFile == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.cameraContent;
      RelativeLayout cameraContent = rootView.findViewById(id);
      if (cameraContent == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.diskSelectedFile;
      TextView diskSelectedFile = rootView.findViewById(id);
      if (diskSelectedFile == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etPhraseInterval;
      EditText etPhraseInterval = rootView.findViewById(id);
      if (etPhraseInterval == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.etPhraseRepeatCount;
      EditText etPhraseRepeatCount = rootView.findViewById(id);
      if (etPhraseRepeatCount == null) {
        break missingId;
      }

      // Layout ids in snake case, such as phrase_spinner, map to camel-case field names, such as
      // phraseSpinner.
      id = ru.brinora.drivesafely.R.id.phrase_spinner;
      Spinner phraseSpinner = rootView.findViewById(id);
      if (phraseSpinner == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rl_notifications_confirm;
      FrameLayout rlNotificationsConfirm = rootView.findViewById(id);
      if (rlNotificationsConfirm == null) {
        break missingId;
      }

      id = R.id.rl_phrase_interval;
      RelativeLayout rlPhraseInterval = rootView.findViewById(id);
      if (rlPhraseInterval == null) {
        break missingId;
      }

      id = R.id.rl_phrase_repeat_count;
      RelativeLayout rlPhraseRepeatCount = rootView.findViewById(id);
      if (rlPhraseRepeatCount == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.rl_speak_word_phrase;
      FrameLayout rlSpeakWordPhrase = rootView.findViewById(id);
      if (rlSpeakWordPhrase == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scNotificationsConfirm;
      SwitchCompat scNotificationsConfirm = rootView.findViewById(id);
      if (scNotificationsConfirm == null) {
        break missingId;
      }

      id = ru.brinora.drivesafely.R.id.scSpeakWordPhrase;
      SwitchCompat scSpeakWordPhrase = rootView.findViewById(id);
      if (scSpeakWordPhrase == null) {
        break missingId;
      }

      id = R.id.tvNotificationsConfirm;
      TextView tvNotificationsConfirm = rootView.findViewById(id);
      if (tvNotificationsConfirm == null) {
        break missingId;
      }

      id = R.id.tvPhraseInterval;
      TextView tvPhraseInterval = rootView.findViewById(id);
      if (tvPhraseInterval == null) {
        break missingId;
      }

      id = R.id.tvPhraseRepeatCount;
      TextView tvPhraseRepeatCount = rootView.findViewById(id);
      if (tvPhraseRepeatCount == null) {
        break missingId;
      }

      id = R.id.tvSpeakWordPhrase;
      TextView tvSpeakWordPhrase = rootView.findViewById(id);
      if (tvSpeakWordPhrase == null) {
        break missingId;
      }

      id = R.id.tvTimeDifferenceExplain;
      TextView tvTimeDifferenceExplain = rootView.findViewById(id);
      if (tvTimeDifferenceExplain == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-three views were found.
      id = ru.brinora.drivesafely.R.id.tvTimeDifferenceResult;
      TextView tvTimeDifferenceResult = rootView.findViewById(id);
      if (tvTimeDifferenceResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found, so a root of
      // another class throws ClassCastException rather than the missing-view error.
      return new RecordingexpActivityMainBinding((LinearLayout) rootView, btnCurrentTimestamp,
          btnOpenFaceRecognizer, btnOpenVideoRecorder, btnRepeatTimeSyncGPS, btnRepeatTimeSyncNTP,
          btnSelectStorageFile, cameraContent, diskSelectedFile, etPhraseInterval,
          etPhraseRepeatCount, phraseSpinner, rlNotificationsConfirm, rlPhraseInterval,
          rlPhraseRepeatCount, rlSpeakWordPhrase, scNotificationsConfirm, scSpeakWordPhrase,
          tvNotificationsConfirm, tvPhraseInterval, tvPhraseRepeatCount, tvSpeakWordPhrase,
          tvTimeDifferenceExplain, tvTimeDifferenceResult);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/tvTimeDifferenceResult, using the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even if later ones are absent too, because the block
    // is left at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
