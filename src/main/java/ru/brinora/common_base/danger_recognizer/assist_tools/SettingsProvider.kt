/*
 * Holds a DangerSetting that callers can replace after construction.
 */
package ru.brinora.common_base.danger_recognizer.assist_tools

class SettingsProvider(var dangerSetting: DangerSetting)
