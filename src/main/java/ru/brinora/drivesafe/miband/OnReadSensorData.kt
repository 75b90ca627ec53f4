package ru.brinora.drivesafe.miband

/** Base callback for results of read device data */
interface OnReadSensorData {
    /**
     * Callback method on new accelerometer data event.
     * @param steps Step count
     * @param xVal, yVal, zVal Values of tilt
     */
    fun onReadMoveData(steps: Int, xVal: Double, yVal: Double, zVal: Double)

    /**
     * Callback method on new heart rate event.
     * @param hrResult Value of heart rate
     */
    fun onReadHr(hrResult: Int)
}
