/*
 * Pairs a profile record with optional settings, which default to null; @JvmOverloads adds a
 * one-argument constructor for Java.
 */
package ru.brinora.common_base.profiles

import ru.brinora.common_base.db.SettingsStatItemResponse

data class UserProfileDto @JvmOverloads constructor(val profile: UserProfileResponse, val settings: SettingsStatItemResponse? = null)
