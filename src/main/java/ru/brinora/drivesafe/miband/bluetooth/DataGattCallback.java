/*
 * Receives characteristic-change notifications from a band, parses heart-rate and sensor-data
 * values and hands the results to an OnReadSensorData listener, passing every other characteristic
 * on to MiBandSupport. Two public toggles each start a transaction through
 * MiBandSupport.performInitialized, register this object as the builder's GATT callback, add a
 * notify step and control-point writes, then queue the transaction on the support's
 * BluetoothQueue. Two flags remember the last requested notification state, so a repeated toggle
 * adds no second notify step.
 */
package ru.brinora.drivesafe.miband.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import ru.brinora.drivesafe.miband.OnReadSensorData;
import ru.brinora.drivesafe.miband.device.MiBandDevice;
import ru.brinora.drivesafe.miband.device.MiBandService;
import ru.brinora.drivesafe.miband.device.MiBandSupport;

public class DataGattCallback extends BluetoothGattCallback {

    public static String TAG = "MiBand: DataGattCallback";
    private final MiBandSupport miBandSupport;
    private final OnReadSensorData onReadSensorData;

    MiBandDevice getDevice() {
        return miBandSupport.getDevice();
    }

    /**
     * Set when a notify step is added to a builder, not when the band confirms it.
     */
    private boolean heartRateNotifyEnabled;
    private boolean sensorDataNotifyEnabled;

    // Commands
    private static final byte[] stopHeartMeasurementManual = new byte[]{0x15, 2, 0};
    private static final byte[] startHeartMeasurementContinuous = new byte[]{0x15, 1, 1};
    private static final byte[] stopHeartMeasurementContinuous = new byte[]{0x15, 1, 0};
    private static final byte[] startSensorRead1 = new byte[]{1, 1, 25};
    private static final byte[] startSensorRead2 = new byte[]{2};
    private static final byte[] stopSensorRead = new byte[]{3};

    public DataGattCallback(MiBandSupport miBandSupport, OnReadSensorData onReadSensorData) {
        this.miBandSupport = miBandSupport;
        this.onReadSensorData = onReadSensorData;
    }

    private BluetoothQueue getQueue() {
        return miBandSupport.getQueue();
    }

    /**
     * Registers this instance as the builder's GATT callback, so the transaction's operations
     * report to this class; an IOException from the support propagates to the caller.
     */
    private TransactionBuilder performInitialized() throws IOException {
        TransactionBuilder builder = miBandSupport.performInitialized();
        builder.setGattCallback(this);
        return builder;
    }

    private BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        return miBandSupport.getCharacteristic(uuid);
    }

    /**
     * Enables or disables the notification for the realtime heart rate measurement.
     */
    private void enableNotifyHeartRateMeasurements(boolean enable, final TransactionBuilder builder) {
        // Only a change of state adds a notify step; if the characteristic is absent the flag
        // stays unchanged, so a later call tries again.
        if (this.heartRateNotifyEnabled != enable) {
            BluetoothGattCharacteristic hrmChar = getCharacteristic(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT);
            if (hrmChar != null) { // some devices do not have that
                builder.notify(hrmChar, enable);
                this.heartRateNotifyEnabled = enable;
            }
        }
    }

    private void enableNotifySensorData(boolean enable, final TransactionBuilder builder) {
        // The characteristic is checked for null before the notify step is added, and the flag
        // changes only when that step is added.
        if (sensorDataNotifyEnabled != enable &&
            miBandSupport.getCharacteristic(MiBandService.UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY) != null) {
            builder.notify(miBandSupport.getCharacteristic(MiBandService.UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY), enable);
            sensorDataNotifyEnabled = enable;
        }
    }

    /**
     * Starts a continuous heart rate measurement (stopping a manual one first), or stops it.
     */
    @SuppressWarnings("unused")
    public void enableRealtimeHeartRateMeasurement(boolean enable) {
        BluetoothGattCharacteristic controlPoint = getCharacteristic(MiBandService.UUID_CHARACTERISTIC_HEART_RATE_CONTROL_POINT);
        // Without a control point nothing is queued and the notification state is left as it was.
        if (controlPoint == null) {
            return;
        }

        try {
            TransactionBuilder builder = performInitialized();
            enableNotifyHeartRateMeasurements(enable, builder);
            // The notify step comes first, then the writes in this order within the same
            // transaction, so the manual stop is written before the continuous start.
            if (enable) {
                builder.write(controlPoint, stopHeartMeasurementManual);
                builder.write(controlPoint, startHeartMeasurementContinuous);
            } else {
                builder.write(controlPoint, stopHeartMeasurementContinuous);
            }
            builder.queue(getQueue());
        } catch (IOException e) {
            Log.d(TAG, "Unable to enable realtime heart rate measurement", e);
        }
    }

    public void enableRealtimeSensorDataMeasurement(boolean enable) {
        try {
            TransactionBuilder builder = performInitialized();
            // When enabling, the two start commands are written in order after the notify step;
            // when disabling, a single stop command is written.
            enableNotifySensorData(enable, builder);
            if (enable) {
                builder.write(getCharacteristic(MiBandService.UUID_CHARACTERISTIC_1_SENSOR_CONTROL), startSensorRead1);
                builder.write(getCharacteristic(MiBandService.UUID_CHARACTERISTIC_1_SENSOR_CONTROL), startSensorRead2);
            } else {
                builder.write(getCharacteristic(MiBandService.UUID_CHARACTERISTIC_1_SENSOR_CONTROL), stopSensorRead);
            }
            builder.queue(getQueue());
        } catch (IOException e) {
            Log.d(TAG, "Unable to toggle sensor reading MI2", e);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "On characteristic changed");
        UUID characteristicUUID = characteristic.getUuid();
        // Dispatches by UUID; only the two notify characteristics are parsed here.
        if (MiBandService.UUID_CHARACTERISTIC_HEART_RATE_MEASUREMENT.equals(characteristicUUID)) {
            Log.d("MiBand: MiBandSupport", "Heart rate characteristic captured");
            handleHeartRate(characteristic.getValue());
        }
        else if (MiBandService.UUID_CHARACTERISTIC_SENSOR_DATA_NOTIFY.equals(characteristicUUID)) {
            Log.d("MiBand: MiBandSupport", "Sensor data captured");
            handleSensorData(characteristic.getValue());
        } else {
            miBandSupport.onCharacteristicChanged(gatt, characteristic);
        }
    }

    private void handleHeartRate(byte[] value) {
        // Accepts only 2-byte values whose first byte is 0; the mask turns the signed second byte
        // into 0..255, e.g. byte -76 (0xB4) gives 180, and a reading of 0 is dropped.
        if (value.length == 2 && value[0] == 0) {
            int hrValue = (value[1] & 0xff);
            Log.d(TAG, "heart rate: " + hrValue);
            if(hrValue > 0){
                onReadSensorData.onReadHr(hrValue);
            }
        }
    }

    private void handleSensorData(byte[] value) {
        // Payload is a 2-byte header plus 6-byte samples: length 14 gives two samples, length 2
        // gives none, and lengths 0 or 1 leave a nonzero remainder and are only logged.
        if ((value.length - 2) % 6 != 0) {
            Log.d(TAG, "GOT UNEXPECTED SENSOR DATA WITH LENGTH: " + value.length);
        } else {
            // Little-endian 16-bit counter, used only in the log line.
            int seqNumber = (value[0] & 0xff) | ((value[1] & 0xff) << 8);
            for (int offset = 0; offset < (value.length - 2) / 6; offset++) {

                // Each axis is two little-endian bytes starting at offset*6+2; e.g. low 0x10 and
                // high 0x3F give 0x3F10, whose low 12 bits are 3856, and since bits 4-5 of 0x3F
                // are set this becomes 3856-4096 = -240 milli-g, or -240/1000*9.81 ≈ -2.354.
                int x = (value[offset * 6 + 2] & 0xFF) | ((value[offset * 6 + 3] & 0xFF) << 8);
                int y = (value[offset * 6 + 4] & 0xFF) | ((value[offset * 6 + 5] & 0xFF) << 8);
                int z = (value[offset * 6 + 6] & 0xFF) | ((value[offset * 6 + 7] & 0xFF) << 8);

                // 12-bit value in milli-g, sign taken from bits 4-5 of the high byte
                double[] acceleration = new double[] {
                        (((value[offset * 6 + 3] & 0x30) >> 4) == 0 ? (x & 0xFFF) : (x & 0xFFF) - 4096)
                                * 1.0 / 1000.0 * 9.81,
                        (((value[offset * 6 + 5] & 0x30) >> 4) == 0 ? (y & 0xFFF) : (y & 0xFFF) - 4096)
                                / 1000.0 * 9.81,
                        (((value[offset * 6 + 7] & 0x30) >> 4) == 0 ? (z & 0xFFF) : (z & 0xFFF) - 4096)
                                / 1000.0 * 9.81
                };
                // The first argument is the sample's byte offset past the header (0, 6, 12 …), not
                // the counter; the axes are in milli-g times 9.81/1000.
                onReadSensorData.onReadMoveData(offset * 6,acceleration[0],acceleration[1],acceleration[2]);
                // Locale.US fixes the decimal separator as a dot with three decimals.
                Log.d(TAG, "READ SENSOR DATA VALUES: "
                        + "counter:" + seqNumber
                        + " step:" + offset * 6
                        + " x-axis:" + String.format(Locale.US, "%.03f", acceleration[0])
                        + " y-axis:" + String.format(Locale.US, "%.03f", acceleration[1])
                        + " z-axis:" + String.format(Locale.US, "%.03f", acceleration[2]) + ";");
            }
        }
    }
}
