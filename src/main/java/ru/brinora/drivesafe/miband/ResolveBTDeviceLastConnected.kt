/*
 * Reads the Bluetooth address stored as miBandDeviceLastConnected in the debug preferences and
 * returns a MiBandDevice for the bonded device with that address. The result is null when no
 * address is stored, there is no adapter, or no bonded device matches.
 */
package ru.brinora.drivesafe.miband

import android.bluetooth.BluetoothAdapter
import android.content.Context
import ru.brinora.common_android.core.prefs.AndroidDebugPrefs
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.miband.device.MiBandDevice

/**
 * Finds the last connected Mi Band device among the bonded Bluetooth devices
 */
class ResolveBTDeviceLastConnected(
    val context: Context,
) {

    private val androidDebugPrefs: AndroidDebugPrefs by lazy {
        AndroidToolkitPreferenceManager(context).debugPrefs
    }

    fun getLastConnectedDevice(): MiBandDevice? {
        val targetBtAddress = androidDebugPrefs.miBandDeviceLastConnected ?: return null

        val btAdapter = BluetoothAdapter.getDefaultAdapter() ?: return null
        // Matching is by exact string equality, and the first match returns.
        btAdapter.bondedDevices?.forEach { btDevice ->
            if (btDevice.address == targetBtAddress) {
                return MiBandDevice(btDevice, btDevice.address)
            }
        }
        return null
    }

}
