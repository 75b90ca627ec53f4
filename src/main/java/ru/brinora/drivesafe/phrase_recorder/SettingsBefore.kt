/*
 * Holds an immutable set of boolean settings in which every flag defaults to false, so a caller
 * passes only the flags it wants on. All fields are val, so the values cannot change after
 * construction.
 */
package ru.brinora.drivesafe.phrase_recorder

class SettingsBefore(
    val isSyncStats: Boolean = false,
    val isPlayBeepDangerStatEvent: Boolean = false,
    val isPlayBeepDangerCriticalEvent: Boolean = false,
    val isTrainModeSettingEnabled: Boolean = false,
    val showServiceMessages: Boolean = false,
    val isPlayTtsDrowsiness: Boolean = false,
    val isPlayTtsDistraction: Boolean = false,
    val isPlayTtsDistractionNoFace: Boolean = false,
    val isPlayTtsSeatBelt: Boolean = false,
    val isPlayTtsCameraSabotage: Boolean = false,
    val isPlayTtsCellPhone: Boolean = false,
    val isPlayTtsSmoking: Boolean = false,
    val isPlayTtsEating: Boolean = false
)
