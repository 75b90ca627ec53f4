/*
 * Outcomes a statistics sync can report, from success to a setting conflict.
 */
package ru.brinora.common_base.statsync

enum class SyncStatState {
    SUCCESS,
    AUTH_TOKEN_INVALID,
    NOT_ENOUGH_DATA,
    ERROR,
    SETTING_CONFLICT
}
