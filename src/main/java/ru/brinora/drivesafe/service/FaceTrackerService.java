/*
 * A foreground service that keeps a face-tracking camera overlay on screen while the app is in the
 * background, and takes it down when the app comes forward, the screen locks or the user closes
 * it. onCreate checks permissions, goes foreground, starts the overlay, then registers for
 * lock-screen and app-visibility events. Those events and orientation changes all go through
 * releaseViews and startCameraServiceViewWithLock, which stop or rebuild the tracker wrapper
 * (fmt), the overlay windows and the screen-awake lock together. The wrapper reports back through
 * the listener interfaces this class implements, and most callbacks post to the UI thread and
 * check cameraOverlayView for null there, since views may be released in between.
 */
package ru.brinora.drivesafe.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import kotlin.Unit;

import ru.brinora.common_android.camera.OnPreviewImageListener;
import ru.brinora.common_android.camera.gms.CameraGraphicOverlay;
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager;
import ru.brinora.common_android.core.tts.NativeTtsInitializer;
import ru.brinora.common_android.tools.AndroidThreadDispatcher;
import ru.brinora.common_android.ui.widgets.Toaster;
import ru.brinora.common_android.utils.PermissionUtils;
import ru.brinora.common_android.utils.ViewUtils;
import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.common_base.core.models.TimeLogEvent;
import ru.brinora.common_base.core.prefs.IPreferenceManager;
import ru.brinora.common_base.utils.StringUtils;
import ru.brinora.drivesafe.R;
import ru.brinora.drivesafe.core.ApplicationVisibilityDetector;
import ru.brinora.drivesafe.core.AutoCloseNavigationScheduler;
import ru.brinora.drivesafe.core.FaceTrackerWrapper;
import ru.brinora.drivesafe.core.FlowController;
import ru.brinora.drivesafe.core.ScreenAwakeLocker;
import ru.brinora.drivesafe.core.SpeedKphListener;
import ru.brinora.drivesafe.core.analytics.AndroidLogger;
import ru.brinora.drivesafe.core.camera.gms.CrossPlatformCameraLayout;
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager;
import ru.brinora.drivesafe.core.pulse.HeartRateChangeListener;
import ru.brinora.drivesafe.core.service.FaceServiceProvider;
import ru.brinora.drivesafe.core.service.FaceTrackerManagerListener;
import ru.brinora.drivesafe.core.service.LockPhoneNotifier;
import ru.brinora.drivesafe.engine.CameraUiContainer;
import ru.brinora.drivesafe.engine.FaceTrackerWrapperFactory;
import ru.brinora.drivesafe.engine.OnReadPersonEntityParams;
import ru.brinora.drivesafe.miband.HeartRateProviderService;
import ru.brinora.drivesafe.phrase_recorder.PhraseFile;
import ru.brinora.drivesafe.phrase_recorder.RepeatPhraseSpeaker;
import ru.brinora.drivesafe.ui.widget.CameraOverlayView;
import ru.brinora.drivesafe.ui.widget.SwipeGuideOverlayView;
import ru.brinora.drivesafe.utils.ServiceUtils;

/**
 * A foreground service that displays the camera overlay
 */
public class FaceTrackerService extends Service implements FaceTrackerManagerListener,
        SpeedKphListener, LockPhoneNotifier.LockPhoneListener, HeartRateChangeListener,
        AutoCloseNavigationScheduler.OnNavigationAppCloseListener, OnReadPersonEntityParams, OnPreviewImageListener {

    /**
     * Provide intent with this action to stop service.
     */
    public static final String ACTION_CLOSE = "ru.brinora.drivesafely.ACTION_CLOSE";
    /**
     * Testing: a phrase file on disk to be spoken.
     */
    public static final String REPEAT_PHRASE_DISK_FILE = "ru.brinora.drivesafely.REPEAT_DISK_PHRASE_FILE";
    /**
     * Testing: a phrase file in the assets directory to be spoken.
     */
    public static final String REPEAT_PHRASE_ASSET_FILE = "ru.brinora.drivesafely.REPEAT_ASSET_PHRASE_FILE";


    /**
     * Assigned in onCreate only after the permission checks pass, so onDestroy must null-check it.
     */
    private ApplicationVisibilityDetector visibilityDetector;

    /**
     * Prevent lock screen
     */
    private final ScreenAwakeLocker locker = new ScreenAwakeLocker();

    /**
     * Null whenever the views are released; every callback that touches it checks for null first.
     */
    private CameraOverlayView cameraOverlayView;
    private SwipeGuideOverlayView swipeGuideOverlayView;
    private LockPhoneNotifier lockPhoneNotifier;
    private IPreferenceManager preferenceManager;
    private AndroidDsPreferenceManager androidDsPreferenceManager;
    /**
     * Non-null only between startCameraServiceWrapper and destroyFaceManager; its isRunning()
     * result decides whether start and restart paths do anything.
     */
    private FaceTrackerWrapper fmt;
    private RepeatPhraseSpeaker repeatPhraseSpeaker;
    private Toaster mToaster;

    /**
     * Ties the overlay to app visibility: the overlay is removed while the app's own UI is in
     * front and rebuilt when the app goes to the background.
     */
    private final ApplicationVisibilityDetector.Listener visibilityListener = new ApplicationVisibilityDetector.Listener() {
        @Override
        public void onAppEnterForeground() {
            releaseViews();
        }

        @Override
        public void onAppEnterBackground() {
            Timber.i("Entering app background...");

            // While the screen is locked or inactive no overlay is started here; onLockEvent
            // rebuilds it after unlock.
            if (!ServiceUtils.isScreenLockedOrInActive(getApplicationContext()))
                startFromScratchUserStart();
        }
    };

    /**
     * Starts undefined, so the first defined orientation reported to onConfigurationChanged counts
     * as a change and rebuilds a running overlay.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Set by a lock event, so an unlock event rebuilds the overlay only if a lock was seen before
     * it.
     */
    private boolean isScreenLocked = false;
    /**
     * Fetched on first use in destroyAttachedView and kept for later removals.
     */
    private WindowManager windowManager = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system can restart the service with a null intent; that case skips
        // all intent handling and relies on onCreate having started the overlay.
        if (intent != null) {
            // The action is compared ignoring case, and START_NOT_STICKY keeps the system from
            // recreating a service that was closed on purpose.
            if (ACTION_CLOSE.equalsIgnoreCase(intent.getAction())) {
                stopSelf();
                return START_NOT_STICKY;
            }

            checkDebugFields(intent);

            // When this extra is true the trip start time is reset and the overlay is started if
            // the tracker is not already running.
            if (intent.getBooleanExtra("enable_camera_processing", false)) {
                startFromScratchUserStart();
            }
        }

        return START_STICKY;
    }

    /**
     * Phrase file can be read in two ways:<br>
     * - from the application assets<br>
     * - OR from a file on disk
     *
     * @param intent arguments of TTS file to be read
     */
    private void checkDebugFields(Intent intent) {
        String assetFile = intent.getStringExtra(REPEAT_PHRASE_ASSET_FILE);
        String diskFile = intent.getStringExtra(REPEAT_PHRASE_DISK_FILE);
        PhraseFile phrasePath;
        // If both extras are given, the asset file wins and the disk file is ignored.
        if (!StringUtils.isNullOrEmpty(assetFile)) {
            showToast("Asset phrase file: " + assetFile);
            phrasePath = new PhraseFile(assetFile, true);
        } else if (!StringUtils.isNullOrEmpty(diskFile)) {
            showToast("Disk phrase file: " + diskFile);
            phrasePath = new PhraseFile(diskFile, false);
        } else {
            Timber.i("No phrase file provided!");
            return;
        }

        // Any speaker from an earlier intent is stopped and destroyed first, so at most one
        // repeat-phrase speaker exists at a time.
        destroyPhraseSpeaker();

        NativeTtsInitializer ttsInitializer = new NativeTtsInitializer(getApplicationContext());
        repeatPhraseSpeaker = new RepeatPhraseSpeaker(getApplicationContext(), ttsInitializer, phrasePath);
        repeatPhraseSpeaker.loadPhrasesAndStartAsync();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change rebuilds the overlay; other configuration changes leave it as
        // it is.
        if (isOrientationChanged(newConfig)) {
            Timber.d("Configuration change");

            restartOverlayServiceIfRunning();
        }
    }

    private void restartOverlayServiceIfRunning() {
        // Views built for the old orientation are replaced only while the tracker runs; otherwise
        // nothing is shown to rebuild.
        if (fmt != null && fmt.isRunning()) {
            // If FMT is running - recreate the views.
            releaseViews();

            startCameraServiceViewWithLock();
        }
    }

    private boolean isOrientationChanged(Configuration newConfig) {
        // An undefined orientation is ignored so that the stored value is never reset to
        // undefined.
        if (newConfig == null || newConfig.orientation == Configuration.ORIENTATION_UNDEFINED)
            return false;
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            return true;
        }
        return false;
    }

    private void startOverlayServiceIfNotRunning() {
        if (fmt != null && fmt.isRunning())
            return;

        // Clears any views or lock left from a tracker that stopped, before new ones are created.
        releaseViews();
        startCameraServiceViewWithLock();
    }

    /**
     * Created on first use and reused afterwards.
     */
    private IPreferenceManager getPreferenceManager() {
        if (this.preferenceManager == null) {
            this.preferenceManager = new AndroidPreferenceManager(getApplicationContext());
        }
        return this.preferenceManager;
    }

    private AndroidDsPreferenceManager getDsPreferenceManager() {
        if (this.androidDsPreferenceManager == null) {
            this.androidDsPreferenceManager = new AndroidDsPreferenceManager(getApplicationContext());
        }
        return this.androidDsPreferenceManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If camera or system-overlay permission is missing, a toast is shown and the service
        // stops before going foreground or creating any view.
        if (shouldStopServiceIfNoPermissionsGranted()) {
            stopSelf();
            return;
        }

        FlowController.startForeground(this);
        startFromScratchUserStart();

        // The lock and visibility listeners are registered after the first start, so the initial
        // overlay does not wait for either event.
        lockPhoneNotifier = new LockPhoneNotifier(getApplicationContext());
        lockPhoneNotifier.registerBroadcastReceiver(this);

        visibilityDetector = ApplicationVisibilityDetector.forApp(getApplication());
        visibilityDetector.addListener(visibilityListener);
    }

    private void initSwipeOverlay() {
        // The swipe guide is shown only once: the seen flag is written right after the view is
        // created, so later starts skip it.
        if (!getDsPreferenceManager().getAppDsPrefs().isSwipeGuideSeen()) {
            if (swipeGuideOverlayView == null) {
                swipeGuideOverlayView = new SwipeGuideOverlayView(this);
            }
            getDsPreferenceManager().getAppDsPrefs().setSwipeGuideSeen();
        }
    }

    private void initCameraOverlay() {
        // An existing overlay view is reused rather than created again.
        if (cameraOverlayView == null) {
            cameraOverlayView = new CameraOverlayView(this, new CameraOverlayView.IOverlayListener() {
                @Override
                public void onClickClose() {
                    FaceTrackerService.this.onClickBtnClose();
                }

                @Override
                public void onClickMin() {
                    FaceTrackerService.this.onClickBtnMin();
                }

                @Override
                public void onClickSettings() {
                    FaceTrackerService.this.onClickBtnSettings();
                }
            });
            // Expanding the camera removes the swipe guide.
            cameraOverlayView.setExpandCameraListener(this::destroySwipeView);
        }
        cameraOverlayView.hideView(false);

        // If the tracker is already running this returns early and the running tracker keeps its
        // previous preview views.
        startCameraServiceWrapper(cameraOverlayView.getCameraPreviewMain(),
                cameraOverlayView.getCameraPreviewSecondary(), cameraOverlayView.getGraphicOverlay());

        // The heart-rate display is enabled only when the heart-rate service reports that it
        // started.
        boolean isHeartRateConnected = HeartRateProviderService.startHeartRateService(getApplicationContext());
        if (cameraOverlayView != null)
            cameraOverlayView.enableHeartRate(isHeartRateConnected);
    }

    private void startCameraServiceViewWithLock() {
        initSwipeOverlay();
        initCameraOverlay();

        // The screen-awake lock is taken after the views exist and is released again in
        // releaseViews.
        locker.acquireScreenLock(getApplicationContext());
    }

    private void startFromScratchUserStart() {
        // The trip start time is written on an IO thread; the overlay start below does not wait
        // for it.
        AndroidThreadDispatcher.INSTANCE.runTaskIO(() -> getPreferenceManager().getCommonPrefs().setTripTimeStartNow());
        startOverlayServiceIfNotRunning();
    }

    private void startCameraServiceWrapper(CrossPlatformCameraLayout cameraPreview,
                                           CrossPlatformCameraLayout secondCameraPreview,
                                           CameraGraphicOverlay cameraGraphicOverlay) {
        if (fmt != null && fmt.isRunning())
            return;

        // All listeners are set on the new wrapper before startAsync is called.
        fmt = FaceTrackerWrapperFactory.createCustomVisionInOverlayNew(getApplicationContext(),
                new CameraUiContainer(cameraPreview, secondCameraPreview, cameraGraphicOverlay), this);
        fmt.setSpeedListener(this);
        fmt.setPersonListener(this);
        fmt.setDangerListener(this);
        fmt.setHeartRateChangeListener(this);
        fmt.setAppNavigCloseListener(this);

        fmt.startAsync();
    }

    private boolean shouldStopServiceIfNoPermissionsGranted() {
        // Camera permission is checked first, so with both missing only the camera message is
        // shown.
        if (!PermissionUtils.isCameraPermissionGranted(getApplicationContext())) {
            showToast("Camera permission is not granted.");
            return true;
        }

        if (!FaceServiceProvider.canRunSystemOverlay(getApplicationContext())) {
            showToast("System overlay permission is not granted.");
            return true;
        }
        return false;
    }

    /**
     * Stops the speaker and releases tracker, views and lock before opening settings; the later
     * foreground event calls releaseViews again, which finds everything already cleared.
     */
    private void onClickBtnSettings() {
        if (cameraOverlayView != null)
            cameraOverlayView.hideView();
        destroyPhraseSpeaker();
        releaseViews();

        FlowController.openSettingsFromService(this);
        AndroidLogger.getInstance().logEvent("overlay_open_settings");
    }

    /**
     * Minimizing only hides the overlay; the tracker, the lock and the service keep running.
     */
    private void onClickBtnMin() {
        if (cameraOverlayView != null)
            cameraOverlayView.hideView();

        AndroidLogger.getInstance().logEvent("overlay_minimize");
    }

    /**
     * stopSelf leads to onDestroy, which does the cleanup.
     */
    private void onClickBtnClose() {
        AndroidLogger.getInstance().logEvent("overlay_close");
        stopSelf();
    }

    public void showToast(String data) {
        // The Toaster is created on first use and reused.
        if (mToaster == null) {
            mToaster = new Toaster(getApplicationContext());
        }
        mToaster.showToast(data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Also runs after onCreate stopped the service for missing permissions, when the detector and
     * notifier were never created, hence the null checks.
     */
    @Override
    public void onDestroy() {
        if (visibilityDetector != null) {
            visibilityDetector.removeListener(visibilityListener);
        }

        if (lockPhoneNotifier != null) {
            lockPhoneNotifier.unregisterReceiver();
            lockPhoneNotifier = null;
        }

        onExitService();
        FlowController.stopForeground(this);
        HeartRateProviderService.stopHeartRateService(getApplicationContext());

        super.onDestroy();
    }

    private void onExitService() {
        destroyPhraseSpeaker();
        releaseViews();
    }

    private void destroyPhraseSpeaker() {
        if (repeatPhraseSpeaker != null) {
            repeatPhraseSpeaker.stop();
            repeatPhraseSpeaker.destroy();
            repeatPhraseSpeaker = null;
        }
    }

    private void releaseViews() {
        // Tracker first, then views, then the lock; destroyFaceManager and destroyViews null-check
        // and clear their fields, so a repeated call does nothing further in them.
        destroyFaceManager();
        destroyViews();

        locker.releaseScreenLock();
    }


    @Override
    public void onCriticalStateHappenedDetected(TimeLogEvent dangerEvent) {
        // When no views can be displayed - return.
        if (cameraOverlayView == null) {
            return;
        }

        // Do not interrupt. No double notification.
        if (!cameraOverlayView.isDangerAnimActive()) {
            ViewUtils.runOnUiThread(() -> {
                // Checked again on the UI thread because the views may have been released after
                // the event was posted.
                if (cameraOverlayView == null) return Unit.INSTANCE;
                // Drowsiness and yawning share one warning and both distraction states share
                // another; LOW_LIGHT uses showWarning, and any state not listed shows nothing.
                switch (dangerEvent.getDangerState()) {
                    case DROWSINESS:
                    case YAWNING:
                        cameraOverlayView.showDrowsinessWarning();
                        break;

                    case DISTRACTION_NO_ATTENTION:
                    case DISTRACTION_NO_FACE:
                        cameraOverlayView.showDistractionWarning();
                        break;

                    case CAMERA_SABOTAGE:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_camera_sabotage_detected_title1));
                        break;
                    case CAMERA_OFF:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_camera_not_working_detected_title1));
                        break;
                    case BELT_NOT_FASTEN:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_belt_not_fasten_detected_title1));
                        break;
                    case BELT_BEHIND_BACK:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_belt_back_detected_title1));
                        break;
                    case CELLPHONE_USE:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_cell_phone_detected_title1));
                        break;
                    case EATING:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_eating_detected_title1));
                        break;
                    case SMOKING:
                        cameraOverlayView.showGeneralText(getString(R.string.danger_display_smoking_detected_title1));
                        break;
                    case CALIBRATE_FACE:
                        // This case uses a literal text rather than a string resource.
                        cameraOverlayView.showGeneralText("Calibrate camera position");
                        break;
                    case LOW_LIGHT:
                        cameraOverlayView.showWarning(getString(R.string.danger_display_low_light_detected_title1));
                        break;
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public boolean shouldNotNotifyDriver() {
        return cameraOverlayView != null && cameraOverlayView.isDangerAnimActive();
    }

    private void destroyFaceManager() {
        if (fmt != null) {
            // Listeners are detached before stop and destroy, so the service stops receiving the
            // wrapper's callbacks.
            fmt.setPersonListener(null);
            fmt.setSpeedListener(null);
            fmt.setDangerListener(null);
            fmt.setHeartRateChangeListener(null);
            fmt.setAppNavigCloseListener(null);

            fmt.stop();
            fmt.destroy();
            fmt = null;
        }
    }

    private void destroySwipeView() {
        if (swipeGuideOverlayView != null) {
            swipeGuideOverlayView.hideSwipeGuide();
            // The guide is hidden first, then its window is removed.
            destroyAttachedView(swipeGuideOverlayView);
            swipeGuideOverlayView = null;
        }
    }

    private void destroyAttachedView(View view) {
        if (view != null) {
            // The WindowManager is fetched once and cached for later removals.
            windowManager = windowManager != null ? windowManager : (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
            ViewUtils.INSTANCE.destroyAttachedView(view, windowManager);
        }
    }

    private void destroyViews() {
        // The camera overlay is removed before the swipe guide, and both fields end up null.
        destroyAttachedView(cameraOverlayView);
        cameraOverlayView = null;
        destroySwipeView();
    }

    @Override
    public void onSpeedKphChange(int speedKph) {
        // Speed updates are posted to the UI thread and dropped if no overlay exists when they
        // run.
        ViewUtils.runOnUiThread(() -> {
            if (cameraOverlayView != null) {
                cameraOverlayView.setSpeed(speedKph);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onLockScreen(boolean lockEvent) {
        ViewUtils.runOnUiThread(() -> {
            onLockEvent(lockEvent);
            return Unit.INSTANCE;
        });
    }

    private void onLockEvent(boolean lockEvent) {
        // A lock releases the overlay only if the tracker runs; an unlock rebuilds it only after a
        // seen lock, so repeated unlock events do nothing.
        Timber.i("Screen lock " + (lockEvent ? "TRUE" : "FALSE"));
        if (lockEvent) {
            isScreenLocked = true;
            if (fmt != null && fmt.isRunning()) {
                releaseViews();
            }
        } else if (isScreenLocked) {
            isScreenLocked = false;

            // Clears anything left before creating fresh views and taking the screen lock again.
            releaseViews();
            startCameraServiceViewWithLock();
        }
    }

    @Override
    public void onHeartRateChange(int currentHeartRate) {
        // A value of -1 is ignored, so the overlay keeps showing the last valid heart rate.
        if (currentHeartRate == -1) return;

        ViewUtils.runOnUiThread(() -> {
            if (cameraOverlayView != null) {
                cameraOverlayView.setHeartRate(currentHeartRate);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCloseNavigationApp() {
        // Closing the navigation app stops the whole service, and onDestroy cleans up.
        stopSelf();
    }

    @Override
    public void onPreviewImage(Bitmap bitmap) {
        // Unlike the other callbacks, this one is not posted to the UI thread; it calls the
        // overlay on the caller's thread.
        if(cameraOverlayView != null)
            cameraOverlayView.onPreviewImage(bitmap);
    }

    @Override
    public void onReadPersonParams(PureEventParams params) {
        // Person parameters are posted to the UI thread and dropped if the overlay was released.
        ViewUtils.runOnUiThread(() -> {
            if (cameraOverlayView != null) {
                cameraOverlayView.setPersonEntity(params);
            }
            return Unit.INSTANCE;
        });
    }
}
