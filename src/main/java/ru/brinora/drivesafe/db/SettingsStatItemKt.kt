/*
 * Defines the settings events table name that the SettingsEventsDao queries use.
 */
@file:JvmName("SettingsStatItemKt")

package ru.brinora.drivesafe.db

const val SETTINGS_EVENTS_TABLE = "settingsStatEvents"
