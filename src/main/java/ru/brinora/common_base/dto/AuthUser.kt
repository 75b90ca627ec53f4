/*
 * Immutable pair of an integer status code and an identity token string.
 */
package ru.brinora.common_base.dto

data class AuthUser(
    val statusCode: Int,
    val idToken: String
)
