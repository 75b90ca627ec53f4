package ru.brinora.common_android.core.sensors.readers

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler

import ru.brinora.common_base.camera.entity.EulerPose
import ru.brinora.common_base.core.models.sensors.RotateSensorHolder
import ru.brinora.common_base.core.models.sensors.SensorSimple

/** TYPE_ROTATION_VECTOR
 * Вектор вращения (Rotation Vector Sensor)
 * Измерение ориентации устройства.
 * Элементы вектора вращения выражены как (x*sin(θ/2), y*sin(θ/2), z*sin(θ/2), cos(θ/2))
 * 	•	x — поворот вокруг оси X
 * 	•	y — поворот вокруг оси Y
 * 	•	z — поворот вокруг оси Z
 * 	•	w = cos(θ/2) — скалярная часть, где cos(θ/2) — косинус половины угла поворота θ вокруг оси вращения
 * ([x, y, z]) — единичный вектор оси вращения.
 */
class RotateDetector(
    sensorManager: SensorManager,
    handler: Handler?,
) :
    SensorDetectorWrapper(sensorManager, handler), SensorEventListener, SensorSimple {
    override val sensorType: Int
        get() = Sensor.TYPE_ROTATION_VECTOR
    /**
     * 16 floats hold the 4x4 form, and remapCoordinateSystem needs its input and output to be the
     * same size.
     */
    private val rotationMatrix by lazy { FloatArray(16) }
    private val orientations by lazy { FloatArray(3) }
    private val remappedRotationMatrix by lazy { FloatArray(16) }
    /**
     * Replaced by a new object on each event, so a holder taken earlier keeps its old angles.
     */
    private var eulerAngleLatest = EulerPose()
    private val mTruncatedRotationVector by lazy { FloatArray(4) }
    val holder
        get() = RotateSensorHolder(eulerAngleLatest)

    /**
     * Computes the rotation matrix from a rotation vector.
     */
    private fun getOrientationFromRotationVector(rotationMat: FloatArray, values: FloatArray) {
        // Some devices add a fifth value, a heading accuracy, after x, y, z, w; only the first
        // four are used to build the matrix.
        if (values.size > 4) {
            // Only the first four components are passed on.
            System.arraycopy(values, 0, mTruncatedRotationVector, 0, 4)
            SensorManager.getRotationMatrixFromVector(rotationMat, mTruncatedRotationVector)
        } else {
            SensorManager.getRotationMatrixFromVector(rotationMat, values)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == sensorType) {
            rotationMatrix.fill(0f)
            getOrientationFromRotationVector(rotationMatrix, event.values)
            remappedRotationMatrix.fill(0f)
            // Swaps the Y and Z axes so the angles suit a device held upright with the screen
            // vertical. The result goes into a separate array because input and output must not be
            // the same array.
            SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_X,
                SensorManager.AXIS_Z,
                remappedRotationMatrix
            )
            orientations.fill(0f)
            SensorManager.getOrientation(remappedRotationMatrix, orientations)
            for (i in 0..2) {
                // getOrientation returns radians; for example, 1.5708 becomes 90 degrees.
                orientations[i] = Math.toDegrees(orientations[i].toDouble()).toFloat()
            }
            eulerAngleLatest = EulerPose(roll = orientations[2], pitch = orientations[1], yaw = orientations[0])
        }
    }

}
