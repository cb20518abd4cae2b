/*
 * Registers for the rotation-vector sensor in init and unregisters in close; each event becomes a
 * heading for the listener without waiting for any other sensor. toHeading, also used by the
 * fallback source, shifts the azimuth into 0..360.
 */
package ru.alneria.sdk.positioning

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Heading from the rotation-vector sensor; throws when the device has none.
 */
internal class MagneticHeadingImpl(
    private val sensorManager: SensorManager,
    private val listener: MagneticChangeListener,
) : SensorEventListener, AutoCloseable {
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    init {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            ?: throw IllegalStateException("Rotation vector sensor is not available")
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // orientation[0] is the azimuth; for example -pi/2 rad becomes -90 + 360 = 270 degrees,
        // while +pi/2 stays 90.
        listener.onHeadingChanged(toHeading(orientation[0]))
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun close() {
        sensorManager.unregisterListener(this)
    }
}

/** Azimuth in radians (-pi..pi) to degrees 0..360. */
internal fun toHeading(azimuth: Float): Double = (Math.toDegrees(azimuth.toDouble()) + 360.0) % 360.0
