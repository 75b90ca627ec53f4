package ru.brinora.common_base.core.models.sensors

import java.util.Locale

import ru.brinora.common_base.core.Constants

/**
 * A class to hold data from a sensor, holding the values and timestamp
 */
class SensorData(
    var values: FloatArray,
    var timestamp: Long
) {

    /**
     * @return "$x,$y,$z"
     */
    val sensorValuesStr: String
        get() {
            // values must be longer than the largest DATA index used here, or this throws.
            val x = values[Constants.DATA_X]
            val y = values[Constants.DATA_Y]
            val z = values[Constants.DATA_Z]
            // %s prints each Float in its toString form.
            return String.format(Locale.US, "%s,%s,%s", x, y, z)
        }
}
