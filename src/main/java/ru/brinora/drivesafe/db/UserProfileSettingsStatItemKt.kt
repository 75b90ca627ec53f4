/*
 * Defines the profile settings table name as a compile-time constant.
 */
@file:JvmName("UserProfileSettingsStatItemKt")

package ru.brinora.drivesafe.db

const val USER_PROFILE_SETTINGS_TABLE = "userProfileSettings"
