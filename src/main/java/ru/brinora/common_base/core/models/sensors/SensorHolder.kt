package ru.brinora.common_base.core.models.sensors

/**
 * Класс хранения всех необходимых сенсоров
 */
class SensorHolder(
    val rotateSensorHolder: RotateSensorHolder,
    val light: LightSensorHolder,
    val linearAcceleration: SensorData,
    val shake: ShakeSensorHolder,

    val accelerometerData: SensorData,
    val accelerometerRawData: SensorData?,

    val gyroscopeData: SensorData,
    val gyroscopeRawData: SensorData?,

    val magnetometerData: SensorData,
    val magnetometerRawData: SensorData?,

    val gravityData: SensorData
)
