/*
 * Contract for delaying detection: shouldDetect reports whether detection may run, and
 * scheduleRecognize schedules it.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

interface DangerStartDetectDelay {
    fun shouldDetect(): Boolean

    fun scheduleRecognize()
}
