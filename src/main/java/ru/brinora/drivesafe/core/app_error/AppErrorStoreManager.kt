/*
 * Keeps a shared map of the environment problems currently detected, with at most one AppError per
 * ErrorType. Each resolve function checks one condition and either stores an AppError, usually
 * with an action that opens the matching system or vendor settings screen, or removes that type's
 * entry, so calling it again refreshes the state. Several of them return early without touching
 * their entry when their precondition fails. Callers read the current set through errors, a
 * read-only view of the same map, and clear empties it.
 */
package ru.brinora.drivesafe.core.app_error

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import java.util.HashMap

import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.core.tts.NativeTtsInitializer
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.common_android.utils.RomUtils
import ru.brinora.common_android.utils.XiaomiUtils
import ru.brinora.common_base.core.prefs.CommonPrefs
import ru.brinora.common_base.utils.SystemUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.asr.AsrHelpers
import ru.brinora.drivesafe.ui.widget.ON_DO_NOT_DISTURB_CALLBACK_CODE
import ru.brinora.drivesafe.ui.widget.REQ_CODE_INSTALL_TTS_DATA

class AppErrorStoreManager {

    companion object {
        // Detected errors by type, each with an optional resolve action
        val error = AppErrorStoreManager()
        private val appErrors = HashMapNoDuplicates()
        /**
         * Clearing also drops the activities and contexts captured by the stored actions.
         */
        fun clear() {
            appErrors.clear()
        }

        fun resolveAsr(context: Activity,
                       commonPrefs: CommonPrefs,
                       androidUniquePrefs: AndroidToolkitUniquePrefs) {
            // With train mode off the function returns at once, leaving any ASR entries from an
            // earlier call in place.
            if (!commonPrefs.isTrainModeSettingEnabled) return

            // ASR недоступен
            if (!AsrHelpers.isSpeechRecognizerAvailable(context.applicationContext))
                // Each of the three ASR checks below updates only its own entry, so several ASR
                // errors can be present together.
                appErrors.put(ErrorType.ASR_RECOGNIZER_NOT_AVAILABLE, AppError(ErrorType.ASR_RECOGNIZER_NOT_AVAILABLE))
            else appErrors.remove(ErrorType.ASR_RECOGNIZER_NOT_AVAILABLE)

            // Проверить доступность пакета Google app, при необходимости запросить
            if (AsrHelpers.isGoogleAppDeniedPermission(context.applicationContext))
                // The action captures the Activity passed in, and the map holds it until the entry
                // is replaced, removed or cleared.
                appErrors.put(ErrorType.ASR_GOOGLE_PKG_MISSING,
                    AppError(ErrorType.ASR_GOOGLE_PKG_MISSING)
                    {AsrHelpers.openGoogleAppSystemActivity(context)})
            else appErrors.remove(ErrorType.ASR_GOOGLE_PKG_MISSING)



            // Наличие данных ASR для языка в зависимости от выбранного языка приложеинии
            if (!AsrHelpers.isAsrLangAvailable(androidUniquePrefs, SystemUtils.getUiLocale()))
                appErrors.put(ErrorType.ASR_LANG_MISSING, AppError(ErrorType.ASR_LANG_MISSING))
            else appErrors.remove(ErrorType.ASR_LANG_MISSING)
        }

        fun resolvePopupWhileInBackgroundInXiaomi11(context: Context) {
            // When the Xiaomi check says no request is needed, an entry stored earlier is left as
            // it was.
            if (!XiaomiUtils.shouldRequestXiomiDisplayPopupDisabled()) return;

            // A null result means no permission screen was found, and the entry is then removed.
            val componentName = XiaomiUtils.findPermissionActivity(context.applicationContext)

            // Обработать случай, если не было найдено
            if (componentName != null)
                appErrors.put(ErrorType.XIAOMI_MI11_POPUP_WINDOWS,
                    AppError(ErrorType.XIAOMI_MI11_POPUP_WINDOWS)
                    {IntentUtils.startActivitySafely(context.applicationContext, componentName)})
            else appErrors.remove(ErrorType.XIAOMI_MI11_POPUP_WINDOWS)
        }

        fun resolveActivityBackgroundControlXiaomi(context: Context) {
            // On ROMs that are not Xiaomi this does nothing, and any stored entry stays.
            if (RomUtils.isXiaomi())
            {
                // Control activity background Xiaomi
                val actionActivity =
                    XiaomiUtils.findBackgroundControlActivity(context.applicationContext,
                        context.getString(R.string.drs_app_name))

                if (actionActivity != null)
                    appErrors.put(ErrorType.XIAOMI_CONTROL_BACKGROUND_ACTIVITY,
                        AppError(ErrorType.XIAOMI_CONTROL_BACKGROUND_ACTIVITY)
                        {IntentUtils.startActivitySafely(context.applicationContext, actionActivity)})
                else appErrors.remove(ErrorType.XIAOMI_CONTROL_BACKGROUND_ACTIVITY)
            }
        }

        fun resolveNonDisturbMode(activity: Activity) {
            // Конфликт звукового режима
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val notificationManager =
                    activity.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager != null) {
                    if (notificationManager.isNotificationPolicyAccessGranted()) {
                        appErrors.remove(ErrorType.DISTURB_MODE_CONFLICT)
                    } else {
                        // The action opens the notification policy access settings without history
                        // and outside recents, and the result comes back to the activity under
                        // ON_DO_NOT_DISTURB_CALLBACK_CODE.
                        appErrors[ErrorType.DISTURB_MODE_CONFLICT] = AppError(ErrorType.DISTURB_MODE_CONFLICT)
                        {
                            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            IntentUtils.startActivityForResultSafely(activity,
                                ON_DO_NOT_DISTURB_CALLBACK_CODE,
                                intent)
                        };

                    }
                }
            }
        }

        fun resolveTtsErrors(activity: Activity,
                             tts: NativeTtsInitializer,
                             commonPrefs: CommonPrefs,
                             androidUniquePrefs: AndroidToolkitUniquePrefs) {
            // When spoken danger alerts are off, the TTS entry is neither added nor removed.
            if (commonPrefs.isPlayAnyTtsDanger) {
                val supportedLocales = androidUniquePrefs.ttsNativeLocales
                // TTS data counts as missing when no native locales are stored or the engine
                // cannot use the UI locale; an empty stored list raises the error even if the
                // engine could speak the language.
                if (supportedLocales == null || supportedLocales.isEmpty()
                    || !tts.canUseLanguage(SystemUtils.getUiLocale())
                ) {
                    appErrors[ErrorType.TTS_DATA_MISSING] =
                        AppError(ErrorType.TTS_DATA_MISSING)
                        {
                            NativeTtsInitializer.installTtsData(activity, REQ_CODE_INSTALL_TTS_DATA);
                        };
                } else appErrors.remove(ErrorType.TTS_DATA_MISSING)
            }

        }

        /**
         * Returns the live map rather than a copy, so later resolve calls show up through a
         * reference obtained earlier.
         */
        val errors: Map<ErrorType, AppError>
            get() = appErrors

    }

    // Keeps the latest error stored for a type
    class HashMapNoDuplicates : HashMap<ErrorType, AppError>() {
        /**
         * The latest value stored for a key replaces the previous one, which is returned. Its
         * action keeps whatever activity or context it captured until the entry is replaced,
         * removed or cleared. The index assignments above also go through this put.
         */
        override fun put(key: ErrorType, value: AppError): AppError? {
            return super.put(key, value)
        }
    }
}
