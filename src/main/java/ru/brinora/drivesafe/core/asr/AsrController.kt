package ru.brinora.drivesafe.core.asr

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.core.prefs.AndroidToolkitUniquePrefs
import ru.brinora.common_android.tools.AndroidThreadDispatcher
import ru.brinora.drivesafe.db.UpdateSettingsItemOnChangePrefsInteractor

const val GOOGLE_APP_PKG_NAME = "com.google.android.googlequicksearchbox"

/**
 * Класс взаимодействует с Intent управлением системного сервиса ASR для получения языков,
 * установленных на устройстве. Вызывает обновление настроек при изменении набора языков
 */
class AsrController(context: Context) : OnAsrLanguageDetailsListener {

    /**
     * Created on first use, which happens inside the IO task.
     */
    private val androidUniquePrefs: AndroidToolkitUniquePrefs by lazy {
        AndroidToolkitPreferenceManager(context).androidToolkitUniquePrefs
    }

    private val asrLangBroadcastReceiver: BroadcastReceiver = AsrLanguageDetailsReceiver(this)

    /**
     * Получение языков распознавания речи
     */
    override fun onLanguageDetailsReceived(detailsReceiver: AsrLanguageDetailsReceiver) {
        // Reads and writes preferences, so this work stays off the main thread.
        AndroidThreadDispatcher.runTaskIO {
            val asrLangsOld = androidUniquePrefs.asrInstalledLangs
            val asrNewLangs = detailsReceiver.supportedLanguages

            // The old list has to be read before the new one is saved, or the change would never
            // be seen.
            if (isChangedAsrData(asrNewLangs, asrLangsOld)) {
                UpdateSettingsItemOnChangePrefsInteractor.onChangeSettingsPref()
            }

            //  сохраняем обновленные языки
            androidUniquePrefs.asrInstalledLangs = asrNewLangs
        }
    }

    /**
     * Сравнение по размеру и по набору языков
     */
    private fun isChangedAsrData(data1: List<String?>?, data2: List<String?>?): Boolean {
        // Two lists of the same size but with different languages count as changed; one null and
        // one non-null count as changed.
        return if (data1 == null && data2 == null) {
            false
        } else if (data1 != null && data2 != null) {
            data1.size != data2.size || data1.toSet() != data2.toSet()
        } else {
            true
        }
    }

    fun resolveAsrLanguages(context: Context) {
        // #ASR метод с использованием системной службы распознавания речи
        var tryIntent = RecognizerIntent.getVoiceDetailsIntent(context)

        // альтернативный вариант, по умолчанию используем google приложение
        if (tryIntent == null) {
            // Fallback that targets the Google app package directly.
            val googleIntent = Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS)
            googleIntent.setPackage(GOOGLE_APP_PKG_NAME)
            tryIntent = googleIntent
        }

        // An ordered broadcast lets the recognizer fill in result extras, which the receiver reads
        // once all handlers are done.
        context.sendOrderedBroadcast(
            tryIntent,
            null,
            asrLangBroadcastReceiver, null, Activity.RESULT_OK, null, null)
    }

}
