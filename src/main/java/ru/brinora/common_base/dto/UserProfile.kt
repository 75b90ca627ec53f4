/*
 * Immutable record of a user's id, name, last-login text and picture reference.
 */
package ru.brinora.common_base.dto

data class UserProfile(
    val id: Int,
    val username: String,
    val lastLogin: String,
    val profilePicture: String
)
