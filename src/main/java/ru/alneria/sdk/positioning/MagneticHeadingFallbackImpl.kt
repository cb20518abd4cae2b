/*
 * Registers for both sensors in init and unregisters from them in close. Each event stores its
 * values by sensor type, and once both are present the pair becomes a rotation matrix whose
 * azimuth is sent to the listener as the heading.
 */
package ru.alneria.sdk.positioning

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Heading from the accelerometer and the magnetic field sensor together; throws when either is
 * missing. A heading is reported once both have given a reading.
 */
internal class MagneticHeadingFallbackImpl(
    private val sensorManager: SensorManager,
    private val listener: MagneticChangeListener,
) : SensorEventListener, AutoCloseable {
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    /**
     * Reused buffers, so an event allocates only the cloned readings.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    init {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            ?: throw IllegalStateException("Accelerometer is not available")
        val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            ?: throw IllegalStateException("Magnetic field sensor is not available")
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // The values are cloned because the framework may reuse the event's array for later
            // events.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        // getRotationMatrix returns false when the readings give no usable matrix, such as in free
        // fall, and no heading is sent then.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, g, m)) {
            SensorManager.getOrientation(rotationMatrix, orientation)
            listener.onHeadingChanged(toHeading(orientation[0]))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun close() {
        sensorManager.unregisterListener(this)
    }
}
