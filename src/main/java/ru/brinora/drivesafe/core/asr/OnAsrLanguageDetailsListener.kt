/*
 * Callback that AsrController implements to read supportedLanguages from an
 * AsrLanguageDetailsReceiver.
 */
package ru.brinora.drivesafe.core.asr

interface OnAsrLanguageDetailsListener {

    fun onLanguageDetailsReceived(detailsReceiver: AsrLanguageDetailsReceiver)

}
