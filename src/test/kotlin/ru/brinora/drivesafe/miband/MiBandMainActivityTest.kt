/*
 * Drives MiBandMainActivity through the whole pairing flow on shadowed Bluetooth. Pressing search
 * starts discovery. A found-device broadcast lists the band, and tapping the entry starts pairing.
 * Bond and GATT connection events then follow. The main looper is idled after each broadcast and
 * state change so that receivers and posted work run before the next step. The test ends by
 * checking the pairing message, the saved last-connected address and that HeartRateProviderService
 * was started.
 */
package ru.brinora.drivesafe.miband

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.miband.device.MiBandService

@RunWith(RobolectricTestRunner::class)
class MiBandMainActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun disconnect() = MiBandService.disconnect(app)

    @Test
    fun aFoundBandIsListedAndPickingItPairsItAndStartsTheHeartRateService() {
        // Both the scan and connect permissions are granted up front, so neither discovery nor
        // pairing stops on a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val band = shadowedBand().device
        // The shadowed createBond reports success, so pairing waits for the bond broadcast sent
        // below.
        shadowOf(band).setCreatedBond(true)
        val activity = Robolectric.buildActivity(MiBandMainActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.searchBtn).performClick()
        assertTrue(adapter.isDiscovering)
        // Broadcasts are delivered only when the main looper is idled.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, band))
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ListView>(R.id.discovery_deviceCandidatesView)
        // Each entry reads "name (address)".
        assertEquals("Band 4 (C8:0F:10:4A:5B:6C)", list.adapter.getItem(0))

        list.performItemClick(null, 0, 0)
        // The system bonds the band, then its GATT connects.
        shadowOf(band).setBondState(BluetoothDevice.BOND_BONDED)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, band)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        shadowOf(Looper.getMainLooper()).idle()
        // The GATT connects only after the bond broadcast has been handled.
        shadowOf(band).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Paired with Band 4 (C8:0F:10:4A:5B:6C)",
            activity.findViewById<TextView>(R.id.miband_pair_message).text.toString())
        // The band's address is saved as the last connected device.
        assertEquals(band.address, AndroidToolkitPreferenceManager(app).debugPrefs.miBandDeviceLastConnected)
        // The service started next is the heart-rate provider.
        assertEquals(HeartRateProviderService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
