/*
 * Keeps the local user profile and the remote profile service in step with the app's current
 * settings. A settings change goes through onChangeSettingsPref, which allows at most one push per
 * 30 seconds. A push stores the current settings as a new settings row on the local profile, then
 * force-syncs profiles with the server unless sign-in is still pending. The isSettingsChanged
 * preference flag is the shared state: it marks changes as outstanding and is cleared only after a
 * successful sync, so triggerUpdateSettingsProfile can retry later. Profile work runs on one
 * single-thread dispatcher, which is also used to pull the best remote profile back into the
 * preferences.
 */
package ru.brinora.drivesafe.db

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.SetAndroidToolkitSettingsItem
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.db.SetSettingsItem
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.api.DriverSyncStatisticsApiAndroid
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.core.prefs.SettingsStatItemResolverNoPrefListener
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.profiles.ActivateRemoteProfileInteractor
import ru.brinora.drivesafe.profiles.SetDsSettingsItem
import ru.brinora.drivesafe.profiles.SyncRemoteProfilesWorker
import ru.brinora.drivesafe.profiles.toLocalSettings
import ru.brinora.drivesafe.ui.activities.TrackerApp

/**
 * Для обновления или создания профиля при нажатии на какие-то настройки приложения
 */
object UpdateSettingsItemOnChangePrefsInteractor {

    /**
     * Minimum gap in ms between throttled pushes, measured from lastTimeUpdateProfile.
     */
    private const val timeoutUpdateSettingMs = 30000L

    /**
     * A single thread shared by pushes, remote fetches and polling, so the blocking parts of these
     * jobs run one after another instead of at the same time.
     */
    val dispatcherUpdateProfileSettings: ExecutorCoroutineDispatcher by lazy {
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    private val settingsStatItemResolver: SettingsStatItemResolverNoPrefListener by lazy {
        SettingsStatItemResolverNoPrefListener(TrackerApp.getInstance())
    }

    private val preferenceManager: AndroidPreferenceManager by lazy {
        AndroidPreferenceManager(TrackerApp.getInstance())
    }

    private val androidDsUniquePrefs: AppDsPrefs by lazy {
        AndroidDsPreferenceManager(TrackerApp.getInstance()).appDsPrefs
    }

    private val addNewUserProfileInteractor: AddNewUserProfileInteractor by lazy {
        AddNewUserProfileInteractor(driverStatApi)
    }

    private val androidToolkitPreferenceManager: AndroidToolkitPreferenceManager by lazy {
        AndroidToolkitPreferenceManager(TrackerApp.getInstance())
    }

    private val driverStatApi: DriverSyncStatisticsApi by lazy {
        DriverSyncStatisticsApiAndroid.create(androidToolkitPreferenceManager.debugPrefs)
    }

    private val profilesDbController: RoomDSProfilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    private val syncRemoteProfilesWorker = lazy {
        SyncRemoteProfilesWorker(profilesDbController, driverStatApi)
    }

    /**
     * Time in ms of the last push attempt, or -1 before any attempt. It is volatile because it may
     * be read and written from different threads. It is set before the push runs, so a failed push
     * still starts the 30 s window.
     */
    @Volatile
    private var lastTimeUpdateProfile = -1L

    fun isLocalSettingsNotSynced(): Boolean {
        return androidToolkitPreferenceManager.androidToolkitUniquePrefs.isSettingsChanged
    }

    @JvmStatic
    fun onChangeSettingsPref() {

        val timeNow = DateUtils.getCurrentDateInMs()

        // Example: with the last push at 10 000 ms and now at 35 000 ms the gap is 25 000, below
        // 30 000, so nothing is pushed; at 40 000 ms the push goes ahead.
        val isPermissibleTimeoutChange = (timeNow - lastTimeUpdateProfile) >= timeoutUpdateSettingMs

        if (lastTimeUpdateProfile == -1L || isPermissibleTimeoutChange) {
            pushProfilesToServerAsync()
        }
    }

    suspend fun pushProfilesToServer(timeNow: Long = DateUtils.getCurrentDateInMs()) {
        // The flag is set first, so a push that fails or is cut short leaves the settings marked
        // for a later retry.
        withContext(Dispatchers.IO) {
            // Считаем что настройки изменены
            setSettingsChanged()
        }
        lastTimeUpdateProfile = timeNow
        // isSettingsChanged is cleared only when persistUserProfileChanges reports a successful
        // server sync.
        withContext(dispatcherUpdateProfileSettings) {
            // Если удалось синхронизировать с сервером
            if (persistUserProfileChanges()) {
                withContext(Dispatchers.IO) {
                    androidToolkitPreferenceManager.androidToolkitUniquePrefs.isSettingsChanged =
                        false
                }
            }
        }
    }

    /**
     * Unlike pushProfilesToServer, this does not set the changed flag first; it only clears the
     * flag after a successful sync.
     */
    fun pushProfilesToServerAsync(timeNow: Long = DateUtils.getCurrentDateInMs()) {

        lastTimeUpdateProfile = timeNow

        GlobalScope.launch(dispatcherUpdateProfileSettings) {
            if (persistUserProfileChanges()) {
                androidToolkitPreferenceManager.androidToolkitUniquePrefs.isSettingsChanged =
                    false
            }
        }
    }

    fun getCurrentSettingsNotNull(): SettingsStatItem {
        return settingsStatItemResolver.createSettingsItemFromCurrent()
    }

    /**
     * A default profile is created from the current settings only when the sync succeeded and
     * returned an empty list. A null result or a non-empty list adds nothing locally.
     */
    private suspend fun resolveRemoteProfilesOrCreateNewProfile() {

        // Синхронизируем профиль локальной БД с профилями удалённой БД
        val remoteProfiles = syncRemoteProfilesWorker.value.syncProfilesItemsForceRewrite()

        if (remoteProfiles?.isEmpty() == true) {
            val currentSettings = getCurrentSettingsNotNull().toLocalSettings()

            val newProfile = ProfileHolder(0L, "Default profile", true, false, false, -1, -1, currentSettings)

            addNewUserProfileInteractor.tryAddProfile(profilesDbController, currentSettings, newProfile) {}
        }
    }

    /**
     * Runs on IO. It returns true when a local profile was found and the current settings were
     * inserted for it, and false when the DB holds no profiles.
     */
    private suspend fun updateDbProfileWithCurrentSettings(): Boolean = withContext(Dispatchers.IO) {
        val persistDbProfile = getDbActiveProfileOrNull()

        if (persistDbProfile != null) {
            // Применить текущие настройки
            val newSettingsId = getCurrentSettingsNotNull()
                .run { toLocalSettings() }
                .run {
                    profilesDbController.addUserProfileSettings(this)
                }
            updateActiveProfileDb(newSettingsId, persistDbProfile)
            true
        } else {
            false
        }
    }

    /**
     * @return Статус синхронизации с сервером, подразумевается, успешности
     */
    private suspend fun persistUserProfileChanges(): Boolean {
        // The local DB is written first, even when sign-in is pending, so the changes are kept
        // without a server connection.
        val isUpdatedSettings = updateDbProfileWithCurrentSettings()

        // Если требуется авторизация, завершаем
        val isAuthOpen =
            GoogleSignInController.shouldRequestSignIn(
                TrackerApp.getInstance(),
                androidDsUniquePrefs
            )

        // While sign-in is pending this returns false and the flag stays set. When no local
        // profile existed, it tries to create one but still returns false, so a later push repeats
        // the sync.
        if (!isAuthOpen) {
            // Если изменения сохранились в БД
            if (isUpdatedSettings) {
                // Обновляем статус синхронизации
                return resolveRemoteProfilesRewriteOnlyStatus()
            }
            // В локальной БД ещё нет данных, создаём пользовательский профиль
            resolveRemoteProfilesOrCreateNewProfile()
        }
        return false
    }

    /**
     * @return Статус синхронизации с сервером, подразумевается, успешности
     */
    fun resolveRemoteProfilesRewriteOnlyStatus(): Boolean {
        // Success means the forced-rewrite sync returned a non-null list, even an empty one.
        return (syncRemoteProfilesWorker.value.syncProfilesItemsForceRewrite() != null)
            .also {
                if (Constants.DEBUG) {
                    Timber.i("Remote profiles ${if (it) "updated" else "NOT updated"}")
                }
            }
    }

    // TODO: вынести в интерактор DB wrapper и переписать
    @JvmStatic
    fun triggerUpdateSettingsProfile() {
        // A push happens only while changes are still outstanding, and it still passes through the
        // 30 s throttle.
        val needToPushUpdate =
            androidToolkitPreferenceManager.androidToolkitUniquePrefs.isSettingsChanged

        if (needToPushUpdate) {
            onChangeSettingsPref()
        }
    }

    fun updateActiveProfileDb(
        settingsId: Long,
        activeProfile: UserProfileWithSettings
    ) {
        // Id записи настроек пользователя
        if (settingsId == -1L) {
            // A settings id of -1 leaves the profile untouched.
            return
        }
        // Меняем профиль
        activeProfile.user.run {
            // The profile is marked active and unsynced and pointed at the new settings row. It
            // gets the current time before being written back.
            isActive = true
            isSynced = false
            this.settingsId = settingsId
        }

        activeProfile.user.dateTime = DateUtils.getCurrentDateInMs()
        profilesDbController.updateUserProfile(activeProfile.user)
    }

    fun getDbActiveProfileOrNull(): UserProfileWithSettings? {
        val profilesWithSettings = profilesDbController.getUserProfilesWithSettings()
        // Prefers the first profile flagged active, falls back to the first profile of any kind,
        // and returns null only when the list is empty.
        return profilesWithSettings.firstOrNull { it.user.isActive } ?: profilesWithSettings.firstOrNull()
    }

    fun fetchRemoteBestUserProfile(): UserProfileDto? {
        // Returns null when the sync returns null; otherwise ResolveRemoteProfiles picks one
        // profile from the returned list.
        return syncRemoteProfilesWorker.value.syncProfilesItemsForceRewrite()?.run {
            ResolveRemoteProfiles.getBestSuitableProfile(this)
        }
    }

    suspend fun fetchRemoteProfilesAndApplySettings():Boolean = withContext(dispatcherUpdateProfileSettings) {
        fetchRemoteBestUserProfile()?.run {
            // A best profile without settings counts as a failure, the same as having no profile.
            val settings = settings ?: return@withContext false

            // The same settings object is written into all three preference stores in turn.
            SetSettingsItem(preferenceManager).setSettingsItem(settings)
            SetDsSettingsItem(androidDsUniquePrefs).setSettingsItem(settings)
            SetAndroidToolkitSettingsItem(androidToolkitPreferenceManager).setSettingsItem(settings)

            return@withContext true
        }

        return@withContext false
    }

    @JvmStatic
    fun setSettingsChanged() {
        androidToolkitPreferenceManager.androidToolkitUniquePrefs.isSettingsChanged = true
    }

    suspend fun pollProfiles(androidDebugPrefs: AndroidDebugPrefs) {
        // Activation runs on the shared single-thread dispatcher, so it does not overlap the
        // blocking steps of other profile work there.
        withContext(dispatcherUpdateProfileSettings) {
            ActivateRemoteProfileInteractor(
                preferenceManager,
                androidDsUniquePrefs,
                androidToolkitPreferenceManager
            ).activateRemoteProfile()
        }
    }
}
