/*
 * Pairs an error type with an optional resolve action; equality and hashing use only the type, so
 * two errors with different actions compare equal.
 */
package ru.brinora.drivesafe.core.app_error

class AppError(val type: ErrorType = ErrorType.TTS_DATA_MISSING,
               val action: (() -> Unit)? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppError

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }


}
