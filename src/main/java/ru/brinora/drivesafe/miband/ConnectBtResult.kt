/*
 * Possible outcomes of a Bluetooth connect attempt to a band device.
 */
package ru.brinora.drivesafe.miband

enum class ConnectBtResult {
    ALREADY_CONNECTED,
    PAIRING_IN_PROGRESS,
    CANNOT_START_PAIRING,
    CONNECT_DIRECT
}
