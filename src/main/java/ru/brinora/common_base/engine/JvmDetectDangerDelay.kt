package ru.brinora.common_base.engine

import ru.brinora.common_base.core.prefs.RecognizePrefs
import ru.brinora.common_base.danger_recognizer.assist_tools.DangerStartDetectDelay
import ru.brinora.common_base.utils.DateUtils

/**
 * After each start, dangers are held back for the interval between dangers
 * (recognizePrefs.dangersDetectIntervalMs). Before the first start nothing is held back.
 */
class JvmDetectDangerDelay(private val recognizePrefs: RecognizePrefs) : DangerStartDetectDelay {

    @Volatile
    private var detectFromMs = 0L

    override fun shouldDetect(): Boolean = DateUtils.getCurrentDateInMs() >= detectFromMs

    override fun scheduleRecognize() {
        detectFromMs = DateUtils.getCurrentDateInMs() + recognizePrefs.dangersDetectIntervalMs
    }
}
