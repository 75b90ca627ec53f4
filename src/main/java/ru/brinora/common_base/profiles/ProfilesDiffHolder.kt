/*
 * Groups a profile diff into profiles to add, ids of profiles to delete, and profiles to update.
 */
package ru.brinora.common_base.profiles

data class ProfilesDiffHolder(
	val add: List<UserProfileDto>,
	val delete: List<Long>,
	val update: List<UserProfileDto>
)
