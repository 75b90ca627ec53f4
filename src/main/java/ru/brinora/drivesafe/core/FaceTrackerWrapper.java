/*
 * Runs a driver-monitoring session: it builds the danger notifier, speech, geo provider and stat
 * writers, and connects them. The constructor sets up everything that does not depend on the UI.
 * configureParameters builds the recognizer engine and camera provider, routing camera frames into
 * the engine and engine events to the notifier, the stats database and optional listeners.
 * startAsync queues start() on a background thread; stop() tears the session down and destroy()
 * releases resources. isRunning and stopRequested coordinate these calls under the instance
 * monitor and a static lock. configureParameters has to come before start, or no camera is
 * started.
 */
package ru.brinora.drivesafe.core;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

import ru.brinora.common_android.camera.AndroidCameraEntryRecognizerEngine;
import ru.brinora.common_android.camera.OnPreviewImageListener;
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs;
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager;
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager;
import ru.brinora.common_android.engine.DetectorEngine;
import ru.brinora.common_android.engine.RecognizerStateController;
import ru.brinora.common_android.gps.AndroidGeoInfoProvider;
import ru.brinora.common_android.gps.AndroidGeocodeLocation;
import ru.brinora.common_android.gps.DSLocationListener;
import ru.brinora.common_android.gps.SystemLocationProvider;
import ru.brinora.common_android.tools.AndroidThreadDispatcher;
import ru.brinora.common_android.utils.Log;
import ru.brinora.common_android.utils.ViewUtils;
import ru.brinora.common_base.Timber;
import ru.brinora.common_base.camera.CameraCallback;
import ru.brinora.common_base.camera.entity.PersonEntity;
import ru.brinora.common_base.camera.gms.CameraFrame;
import ru.brinora.common_base.camera.gms.FocusingProcessor;
import ru.brinora.common_base.camera.gms.LargestFaceFocusingProcessor;
import ru.brinora.common_base.core.dangerstatecore.DetectDangerEventListener;
import ru.brinora.common_base.core.dangerstatecore.PureEventDangerSignalListener;
import ru.brinora.common_base.core.models.PureEventParams;
import ru.brinora.common_base.core.models.TimeLogEvent;
import ru.brinora.common_base.core.prefs.CommonPrefs;
import ru.brinora.common_base.core.prefs.IPreferenceManager;
import ru.brinora.common_base.danger_recognizer.assist_tools.SettingsNotifier;
import ru.brinora.common_base.engine.GeoLocationProvider;
import ru.brinora.common_base.engine.OnCalibrateHeadFinishListener;
import ru.brinora.common_base.engine.OnInitializeDetectorListener;
import ru.brinora.common_base.engine.OnProcessFirstImageListener;
import ru.brinora.common_base.engine.OnReceivePersonEntityListener;
import ru.brinora.common_base.engine.PureEventInterceptor;
import ru.brinora.common_base.models.DangerousState;
import ru.brinora.common_base.models.GeocodeLocation;
import ru.brinora.common_base.models.SpeedEntity;
import ru.brinora.common_base.statsync.DsVideoType;
import ru.brinora.common_base.video.critical.CriticalVideoInput;
import ru.brinora.common_base.video.dashcam.DashCamInput;
import ru.brinora.common_base.video.dashcam.PersistDashcamVideoListener;
import ru.brinora.drivesafe.core.addressfetch.FetchGeoAddress;
import ru.brinora.drivesafe.core.analytics.LoggerHelper;
import ru.brinora.drivesafe.core.asr.AsrController;
import ru.brinora.drivesafe.core.camera.CameraGraphicFaceTracker;
import ru.brinora.drivesafe.core.camera.CameraProvider;
import ru.brinora.drivesafe.core.nearlocation.GetAppropriateRestPlace;
import ru.brinora.drivesafe.core.nearlocation.LocationPoiNearestDetect;
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager;
import ru.brinora.drivesafe.core.prefs.AppDsPrefs;
import ru.brinora.drivesafe.core.pulse.HeartRateChangeListener;
import ru.brinora.drivesafe.core.recommendations.DangerNotifier;
import ru.brinora.drivesafe.core.service.FaceTrackerManagerListener;
import ru.brinora.drivesafe.core.uploadstat.AddCriticalStatEventsDbAndAsync;
import ru.brinora.drivesafe.core.uploadstat.AddPureStatEventsDbAsync;
import ru.brinora.drivesafe.core.uploadstat.WorkManagerLogger;
import ru.brinora.drivesafe.core.video.AndroidPersistCriticalVideoInteractor;
import ru.brinora.drivesafe.engine.CameraUiContainer;
import ru.brinora.drivesafe.engine.OnReadPersonEntityParams;
import ru.brinora.drivesafe.miband.HeartRateProviderService;
import ru.brinora.drivesafe.miband.datastructures.HeartRateHolder;
import ru.brinora.drivesafe.profiles.PeriodSyncRemoteProfilesInteractor;
import ru.brinora.nativewrapper.Rect;

/**
 * Face recognition controller
 */
public final class FaceTrackerWrapper {
    /**
     * Static, so it is shared by every instance: the start, stop and destroy bodies of different
     * wrappers never run at the same time.
     */
    private static final Object lock = new Object();
    /**
     * Runs start() off the caller's thread; started by startAsync and shut down by stop and
     * destroy.
     */
    private final FaceTrackerBgThread faceTrackerBgThread = new FaceTrackerBgThread();
    private final RecognizerStateController trackerController = new RecognizerStateController();
    /**
     * Engine callbacks: a danger signal only beeps, while a critical event goes through
     * showDangerToDriver, which may also notify the listener and store the event.
     */
    private final DetectDangerEventListener dangerDetectListener = new DetectDangerEventListener() {
        @Override
        public void onDetectDangerSignal() {
            dangerNotifier.playBeepDangerStatEvent();
        }

        @Override
        public void onDetectCritical(@NonNull final TimeLogEvent logEvent) {
            showDangerToDriver(logEvent);
        }
    };

    /**
     * Subscribed in start and unsubscribed in stop, so settings changes refresh the critical
     * notifier only while a session runs.
     */
    private final SettingsNotifier.NotifierListener notifierSettingsUpdateListener = new SettingsNotifier.NotifierListener() {
        @Override
        public void action() {
            dangerNotifier.getCriticalDriverNotifier().onUpdateSettings();
        }
    };
    /**
     * Given to the engine so each event it records carries the current location and the last
     * fetched address.
     */
    private final GeoLocationProvider androidGpsProvider = () -> createGeoLocation();
    private final LocationPoiNearestDetect locationPoiNearestDetect = new LocationPoiNearestDetect();

    private final AutoCloseNavigationScheduler autoCloseScheduler;
    private final FetchGeoAddress fetchGeoAddress;
    private final AsrController asrController;
    private final DangerNotifier dangerNotifier;
    private final GetAppropriateRestPlace getAppropriateRestPlace;
    private final PeriodSyncRemoteProfilesInteractor periodSyncRemoteProfilesInteractor;
    private final AndroidDsPreferenceManager androidDsPreferenceManager;
    private final IPreferenceManager preferenceManager;
    private final AndroidGeoInfoProvider androidGeoInfoProvider;
    private final AddCriticalStatEventsDbAndAsync addCriticalStatEventsDbAndAsync;

    /**
     * Passed to the engine as its only interceptor; it adds the latest wearable sensor readings to
     * each pure event before the event goes further.
     */
    private final PureEventInterceptor hrPureEventInterceptor = new PureEventInterceptor() {
        @Override
        public void intercept(@NonNull PureEventParams params) {
            setHrDataToPureParams(params);
        }

        private void setHrDataToPureParams(@NonNull final PureEventParams params) {
            // The detected item is cast to PersonEntity; any other item type throws
            // ClassCastException here.
            final PersonEntity personEntity = (PersonEntity) params
                    .getDetectedRet()
                    .getItem();
            final HeartRateProviderService.Companion dataServiceCompanion = HeartRateProviderService.Companion;
            HeartRateHolder lastHeartRate = dataServiceCompanion.getLastHeartRate();
            // Stays -1 when no heart-rate reading exists yet.
            int heartRate = -1;
            // Identity comparison with the EMPTY_HR sentinel, so only that exact object counts as
            // "no reading".
            if (lastHeartRate != dataServiceCompanion.getEMPTY_HR()) {
                heartRate = lastHeartRate.getHeartRate();
                final Map<String, Object> persEntityTagMap = personEntity.getTagMap();
                persEntityTagMap.put("hr_sensor_val", lastHeartRate.toString());

                personEntity.setPulse(heartRate);
            }
            // Movement data is only tagged as a string; it changes no field of the entity.
            if (dataServiceCompanion.getLastMoveDataHolder() != dataServiceCompanion.getEMPTY_MOVE()) {
                final Map<String, Object> persEntityTagMap = personEntity.getTagMap();
                persEntityTagMap.put("move_sensor_val", dataServiceCompanion.getLastMoveDataHolder().toString());
            }
            if (heartRateChangeListener != null) {
                // The value reported comes from params.getPersonEntity(), not from the local set
                // above. With no reading it is whatever pulse that entity already holds, not -1.
                heartRate = params.getPersonEntity().getPulse();
                heartRateChangeListener.onHeartRateChange(heartRate);
            }
        }
    };

    /**
     * The nullable listeners below can be set or cleared at any time; each use copies the field
     * into a local first, so the null check and the call see the same object.
     */
    @Nullable
    private OnReadPersonEntityParams personListener;
    @Nullable
    private DSLocationListener locationListener;
    @Nullable
    private SpeedKphListener speedListener;
    @Nullable
    private HeartRateChangeListener heartRateChangeListener;
    @Nullable
    private FaceTrackerManagerListener listener;
    @Nullable
    private CameraProvider cameraProvider;
    @Nullable
    private FetchGeoAddress.Cancelable cancelableAddress;

    @NonNull
    private final Context mContext;
    @NonNull
    private final CallStateController callStateController;

    /**
     * Volatile so isRunning() on any thread sees the value written by the background start() or by
     * stop().
     */
    private volatile boolean isRunning;
    // Set by a stop() that comes before the start() queued by startAsync has run.
    private volatile boolean stopRequested;

    /**
     * Builds only what needs no camera UI; the engine and camera are added later by
     * configureParameters.
     */
    public FaceTrackerWrapper(@NonNull Context context) {
        this.mContext = context;
        this.preferenceManager = new AndroidPreferenceManager(mContext);
        final AndroidToolkitPreferenceManager toolkitPreferenceManager = new AndroidToolkitPreferenceManager(mContext);
        final AndroidDebugPrefs toolkitDebugPrefs = toolkitPreferenceManager.getDebugPrefs();
        this.androidDsPreferenceManager = new AndroidDsPreferenceManager(mContext);
        getAppropriateRestPlace = new GetAppropriateRestPlace();
        this.dangerNotifier = new DangerNotifier(context, preferenceManager);
        this.asrController = new AsrController(context);
        this.autoCloseScheduler = new AutoCloseNavigationScheduler(mContext);
        this.fetchGeoAddress = new FetchGeoAddress(context);
        // Statistics sync is scheduled once, at construction, and only when driver statistics are
        // enabled; start() does not reschedule it.
        if (androidDsPreferenceManager.getAppDsPrefs().isDriverStatisticsEnabled()) {
            scheduleSyncStats(context);
        }
        this.periodSyncRemoteProfilesInteractor = new PeriodSyncRemoteProfilesInteractor(
                preferenceManager,
                toolkitPreferenceManager,
                androidDsPreferenceManager.getAppDsPrefs()
        );
        this.androidGeoInfoProvider = createGeoController(context);
        this.callStateController = new CallStateController(context);
        addCriticalStatEventsDbAndAsync = new AddCriticalStatEventsDbAndAsync(
                preferenceManager,
                toolkitDebugPrefs,
                androidDsPreferenceManager.getAppDsPrefs()
        );
        isRunning = false;
    }

    /**
     * When the driver is on a call, the listener opts out, or audio is busy, the method returns at
     * once. The event is then neither announced nor written to the database.
     */
    private void showDangerToDriver(@NonNull final TimeLogEvent criticalEvent) {
        if (warnDriverDangerNotAvailable()) {
            return;
        }
        final DangerousState criticalState = dangerNotifier.notifyDanger(criticalEvent);

        FaceTrackerManagerListener listener1 = listener;
        // Re-checks shouldNotNotifyDriver before forwarding the event to the listener.
        if (listener1 != null && !(listener1.shouldNotNotifyDriver())) {
            listener1.onCriticalStateHappenedDetected(criticalEvent);
        }
        // Warnings are announced but not stored; only non-warning states reach the critical event
        // store.
        if (!criticalEvent.getDangerState().isWarning()) {
            writeCriticalEventDbSync(criticalState);
        }
    }

    private void writeCriticalEventDbSync(@NonNull DangerousState dangerousState) {
        // The location is taken when the write is requested, not when the event was detected.
        addCriticalStatEventsDbAndAsync.writeCriticalEventAsync(dangerousState, createGeoLocation());
    }

    /**
     * Creates a new engine and camera provider on each call; the camera provider replaces the
     * previous one, while the engine goes through registerTracker, which logs only when
     * addIfNotExists reports an addition.
     */
    public void configureParameters(@NonNull final CameraUiContainer cameraUiContainer,
                                    @NonNull final OnPreviewImageListener previewImageListener) {
        @SuppressWarnings("Convert2Lambda")
        PureEventDangerSignalListener pureEventDangerSignalListener = new PureEventDangerSignalListener() {
            @Override
            public void onReadDangerSignalEventParams(@NonNull PureEventParams params) {
                // Each pure event is first queued for database logging, then passed to the
                // optional person listener.
                final AddPureStatEventsDbAsync inst = AddPureStatEventsDbAsync.getInstance();
                inst.logEventAsync(params);

                OnReadPersonEntityParams personListener1 = personListener;
                if (personListener1 != null) {
                    personListener1.onReadPersonParams(params);
                }
            }
        };

        @SuppressWarnings("Convert2Lambda")
        final OnCalibrateHeadFinishListener calibrateFinishListener = new OnCalibrateHeadFinishListener() {
            @Override
            public void onCalibrateHead(@NonNull PureEventParams params) {
                Timber.i("Calibrate finished");
                dangerNotifier.speakCalibrateFinished();
            }
        };

        final OnProcessFirstImageListener firstImageListener = jVer -> Timber.i("First image processed");

        // Critical video clips are persisted as driver-camera video.
        final DsVideoType driverCameraType = DsVideoType.DRIVER;

        final AndroidPersistCriticalVideoInteractor androidPersistCriticalVideoInteractor = new AndroidPersistCriticalVideoInteractor(
                mContext,
                driverCameraType
        );
        CriticalVideoInput criticalVideoInput = new CriticalVideoInput(
                driverCameraType,
                androidPersistCriticalVideoInteractor
        );
        PersistDashcamVideoListener persistDashcamVideoListener = aString -> Timber.i("DashCam video saved");
        DashCamInput dashcamInput = new DashCamInput(persistDashcamVideoListener);

        // Face detections go through a focusing processor that hands the largest face to a tracker
        // drawing on the UI overlay.
        final CameraGraphicFaceTracker tracker = new CameraGraphicFaceTracker(cameraUiContainer.getGraphicOverlay());
        final FocusingProcessor focusingProcessor = new LargestFaceFocusingProcessor(tracker);

        final OnReceivePersonEntityListener receiveDetectionListener = detection -> {
            Timber.i("Receive person entity");
            focusingProcessor.receiveDetections(detection);
        };

        final OnInitializeDetectorListener initializeDetectorListener = v -> Timber.i("Inner libraries initialized");

        final AndroidCameraEntryRecognizerEngine recognizerEngine = new AndroidCameraEntryRecognizerEngine(
                mContext,
                androidGpsProvider,
                criticalVideoInput,
                dashcamInput,
                initializeDetectorListener,
                previewImageListener,
                Collections.singletonList(hrPureEventInterceptor),
                dangerDetectListener,
                pureEventDangerSignalListener,
                firstImageListener,
                calibrateFinishListener,
                receiveDetectionListener
        );

        // Routes regular frames and fast frames (with their region rectangle) straight into the
        // engine, on the thread the camera calls from.
        CameraCallback<CameraFrame> cameraCallback = new CameraCallback<CameraFrame>() {
            @Override
            public void onReadDetectFrame(CameraFrame cameraFrame) {
                recognizerEngine.receiveFrame(cameraFrame);
            }

            @Override
            public void onReadFastFrame(CameraFrame cameraFrame, Rect r) {
                recognizerEngine.receiveFastFrame(cameraFrame, r);
            }
        };
        // Only constructed here; start() starts it and stop() stops it.
        cameraProvider = new CameraProvider(
                mContext,
                cameraUiContainer,
                cameraCallback
        );
        // Registered under the CORE type, the only type start() prepares and starts.
        registerTracker(RecognizerStateController.RecognizerType.CORE, recognizerEngine);
    }

    private void scheduleSyncStats(@NonNull final Context context) {
        final CommonPrefs commonPrefs = preferenceManager.getCommonPrefs();
        final AppDsPrefs appDsPrefs = androidDsPreferenceManager.getAppDsPrefs();

        // Scheduling runs on the IO dispatcher so the constructor does not block on it.
        final Runnable worker = () -> WorkManagerLogger.scheduleWorkSync(context, commonPrefs, appDsPrefs);

        final AndroidThreadDispatcher dispatcher = AndroidThreadDispatcher.INSTANCE;
        dispatcher.runTaskIO(worker);
    }

    private void scheduleAutoAppClose() {
        autoCloseScheduler.scheduleAutoAppClose(
                mContext,
                androidDsPreferenceManager.getAppDsPrefs()
        );
    }

    /**
     * Public, so other engines can be registered; only CORE is started by this class.
     */
    public void registerTracker(@NonNull RecognizerStateController.RecognizerType type,
                                @NonNull final DetectorEngine engine) {
        if (trackerController.addIfNotExists(type, engine)) {
            Timber.i("Added face recognizer");
        }
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public void setAppNavigCloseListener(@Nullable final AutoCloseNavigationScheduler.OnNavigationAppCloseListener closeListener) {
        autoCloseScheduler.setAutoCloseScheduler(closeListener);
    }

    public void setHeartRateChangeListener(@NonNull HeartRateChangeListener pulseChangeListener) {
        this.heartRateChangeListener = pulseChangeListener;
    }

    /**
     * Builds the location source and fans its updates out to every consumer.
     */
    @NonNull
    private AndroidGeoInfoProvider createGeoController(@NonNull final Context context) {
        final SystemLocationProvider systemLocationProvider = new SystemLocationProvider(context);
        final AndroidGeoInfoProvider gpsInfoProvider = new AndroidGeoInfoProvider(systemLocationProvider);
        // Each location update goes, in order, to the POI detector, the optional listener, the
        // address fetcher, the rest-place finder and the notifier.
        gpsInfoProvider.addLocationListener((location, satInfo) -> {
            locationPoiNearestDetect.onChangeLocation(location);
            DSLocationListener locationListener1 = locationListener;
            if (locationListener1 != null) {
                locationListener1.onLocationChanged(location, satInfo);
            }
            fetchGeoAddress.onFetchLocation(location);
            getAppropriateRestPlace.onLocationChanged(location, satInfo);
            dangerNotifier.onLocationChanged(location, satInfo);
        });
        gpsInfoProvider.addSpeedListener(speedEntity -> {
            // The cast truncates: 59.9 km/h is reported as 59.
            int speedKph = (int) speedEntity.getSpeedKph();
            SpeedKphListener speedListener1 = speedListener;
            if (speedListener1 != null) {
                speedListener1.onSpeedKphChange(speedKph);
            }
        });
        return gpsInfoProvider;
    }

    public void setSpeedListener(@NonNull final SpeedKphListener speedKphListener) {
        this.speedListener = speedKphListener;
    }

    public void setPersonListener(@Nullable final OnReadPersonEntityParams listener) {
        this.personListener = listener;
    }

    public void setLocationListener(@Nullable final DSLocationListener androidGpsListener) {
        this.locationListener = androidGpsListener;
    }

    /**
     * Both getters delegate to the geo provider, so they reflect its last update, including after
     * stop().
     */
    @NonNull
    public Location getLastLocation() {
        return androidGeoInfoProvider.getLastLocation();
    }

    @NonNull
    public SpeedEntity getLastSpeed() {
        return androidGeoInfoProvider.getLastSpeed();
    }

    public void setDangerListener(@NonNull final FaceTrackerManagerListener dangerAccidentListener) {
        this.listener = dangerAccidentListener;
    }

    /**
     * Clears stopRequested so a stop() from an earlier, already finished session cannot cancel
     * this start. isRunning stays false until the queued start() runs, so a second startAsync
     * before then queues another start(), which returns early.
     */
    public synchronized void startAsync() {
        if (isRunning) return;
        stopRequested = false;
        faceTrackerBgThread.startBackgroundThread();

        faceTrackerBgThread.run(this::start);
    }

    /**
     * stopRequested is set by a stop() that arrives between startAsync and this call; start then
     * returns without starting anything. Example: startAsync, then stop before the background
     * runs, leaves isRunning false and nothing started.
     */
    private synchronized void start() {
        if (isRunning || stopRequested) return;
        // Set before the work, so a startAsync racing with this body returns early instead of
        // queuing again.
        isRunning = true;

        synchronized (lock) {
            // The handle is kept so stop() can cancel address lookups.
            cancelableAddress = fetchGeoAddress.startListenLocation();
            SettingsNotifier.getInstance().subscribe(notifierSettingsUpdateListener);

            asrController.resolveAsrLanguages(mContext);

            androidGeoInfoProvider.start();

            scheduleAutoAppClose();

            periodSyncRemoteProfilesInteractor.scheduleSyncProfilesAsyncPeriodic(() -> Timber.i("Profiles updated"));

            final CameraProvider cameraProvider1 = cameraProvider;
            // Null until configureParameters runs; the camera is then skipped and only the engine
            // is started.
            if (cameraProvider1 != null) {
                cameraProvider1.start();
            }
            // The CORE engine is prepared first, then started.
            trackerController.prepareAsync(RecognizerStateController.RecognizerType.CORE);
            trackerController.start(RecognizerStateController.RecognizerType.CORE, false);

            isRunning = true;
        }
    }


    /**
     * Pushes queued pure events before teardown, so events logged during the session are handed on
     * rather than left waiting.
     */
    private void flushData() {
        AddPureStatEventsDbAsync.getInstance().pushEvents(true);
    }

    /**
     * If the session is not running yet, it only records the request, so that a start() still
     * queued on the background thread will return without starting.
     */
    public synchronized void stop() {
        if (!isRunning) {
            stopRequested = true;
            return;
        }
        // Teardown order: cancel address lookups, stop settings updates, flush events, then stop
        // the components. The background thread goes last, and isRunning is cleared only after all
        // of this.
        synchronized (lock) {
            final FetchGeoAddress.Cancelable cancelable1 = cancelableAddress;
            if (cancelable1 != null) {
                cancelable1.cancel();
            }
            SettingsNotifier.getInstance().unsubscribe(notifierSettingsUpdateListener);
            flushData();
            autoCloseScheduler.stop();
            androidGeoInfoProvider.stop();
            dangerNotifier.stop();
            final CameraProvider cameraProvider1 = cameraProvider;
            if (cameraProvider1 != null) {
                cameraProvider1.stop();
            }

            trackerController.stop();
            periodSyncRemoteProfilesInteractor.shutdownWork();

            faceTrackerBgThread.stopBackgroundThread();
            isRunning = false;
        }
    }

    /**
     * Not synchronized on the instance, only on the static lock. The first exception skips the
     * remaining release steps and is logged and reported. The finally block still stops the
     * background thread and clears isRunning.
     */
    public void destroy() {
        synchronized (lock) {
            try {
                androidGeoInfoProvider.destroy();

                final CameraProvider cameraProvider1 = cameraProvider;
                if (cameraProvider1 != null) {
                    cameraProvider1.destroy();
                }

                trackerController.destroy();

                WorkManagerLogger.cancelAllSync(mContext);

                dangerNotifier.destroy();

                // Cancels callbacks pending through ViewUtils.
                ViewUtils.cancelCallbacks();
            } catch (Exception e) {
                Log.e(e);
                LoggerHelper.sendErrorReport(e);
            } finally {
                faceTrackerBgThread.stopBackgroundThread();
                isRunning = false;
            }
        }
    }

    /**
     * Return true if the driver is on a phone call, the listener asks not to notify the driver
     * or the audio is busy
     */
    private boolean warnDriverDangerNotAvailable() {
        // The checks run in order: active call, then listener opt-out, then busy audio; the first
        // that applies decides.
        if (callStateController.isCalling()) {
            return true;
        } else {
            FaceTrackerManagerListener listener1 = listener;
            if (listener1 != null && listener1.shouldNotNotifyDriver()) {
                return true;
            }
        }
        return dangerNotifier.isAudioBusy();
    }

    @NonNull
    private GeocodeLocation createGeoLocation() {
        // Uses the last resolved location plus whatever address the fetcher holds at this moment,
        // which may belong to an earlier position.
        final AndroidGeocodeLocation androidGeocodeLocation = androidGeoInfoProvider.resolveLastLocation();
        androidGeocodeLocation.setAddress(fetchGeoAddress.getAddressOutput());
        final GeocodeLocation geocodeLocation = androidGeocodeLocation.createGeocodeLocation();
        return geocodeLocation;
    }
}
