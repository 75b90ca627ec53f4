package ru.brinora.drivesafe.core.asr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.utils.IntentUtils
import ru.brinora.drivesafe.ui.widget.CHECK_GOOGLE_APP_PERMISSIONS_REQ_CODE

object AsrHelpers {

    /**
     * Чекаем запрещено ли разрешение на запись звука для приложения Google. Если оно
     * запрещено пользователем, у нас не будет доступа к распознаванию речи
     */
    fun isGoogleAppDeniedPermission(context: Context): Boolean {
        // Below API 23 permissions are granted at install time, so the Google app cannot have it
        // denied.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else IntentUtils.isPackageInstalled(context, GOOGLE_APP_PKG_NAME) &&
                context.packageManager
                    .checkPermission(Manifest.permission.RECORD_AUDIO, GOOGLE_APP_PKG_NAME)==PackageManager.PERMISSION_DENIED
    }

    fun openGoogleAppSystemActivity(activity: Activity) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$GOOGLE_APP_PKG_NAME")
        // The settings screen is kept out of the back stack and out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // This request code comes back in onActivityResult.
        IntentUtils.startActivityForResultSafely(activity, CHECK_GOOGLE_APP_PERMISSIONS_REQ_CODE, intent)
    }

    /**
     * Проверка что распознавание речи доступно на устройстве
     */
    @JvmStatic
    fun isSpeechRecognizerAvailable(context: Context): Boolean {
        return SpeechRecognizer.isRecognitionAvailable(context)
    }

    /**
     * Определяет возможность включения тренировки ASR. Исключительно при исправном работающем ASR.
     *
     * @return true - проблем нет, false - обнаружили проблемы с ASR распознаванием
     */
    fun canProceedToEnableTrainMode(context: Context): Boolean {
        // All three conditions must hold; evaluation stops at the first false one.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED && !isGoogleAppDeniedPermission(
                    context
                ) && isSpeechRecognizerAvailable(context)
    }

    /**
     * Убеждает что запрашиваемый язык доступен для ASR распознавания и включения в настройках
     *
     * @param langCode полный код языка fr-FR ru-RU en-US и др.
     * @return true если язык запрашиваемый установлен
     */
    fun isAsrLangAvailable(
        androidUniquePrefs: AndroidToolkitUniquePrefs,
        langCode: String
    ): Boolean {
        val nativeAsrLang = findAsrSupportLang(androidUniquePrefs.asrInstalledLangs, langCode)
        return nativeAsrLang!=null
    }

    private fun findAsrSupportLang(asrNativeLangs: List<String>?, langCode: String): String? {
        // No saved language list means no language counts as available.
        if (asrNativeLangs.isNullOrEmpty()) return null
        var asrLang: String? = null
        for (i in asrNativeLangs.indices) {
            val targetCheckLangCode = asrNativeLangs[i]
            // A substring match returns the first hit: "ru" matches "ru-RU", and "en" matches the
            // first "en-…" entry.
            if (targetCheckLangCode.contains(langCode)) {
                asrLang = targetCheckLangCode
                break
            }
        }
        return asrLang
    }

}
