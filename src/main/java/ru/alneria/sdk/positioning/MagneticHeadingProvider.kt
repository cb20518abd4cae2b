/*
 * Obtains the sensor service and holds one of two heading implementations behind an AutoCloseable.
 * It tries MagneticHeadingImpl first and falls back to MagneticHeadingFallbackImpl when that
 * constructor throws. activate and deactivate are synchronized on the same instance.
 */
package ru.alneria.sdk.positioning

import android.content.Context
import android.hardware.SensorManager
import ru.alneria.sdk.Logger

internal class MagneticHeadingProvider(val context: Context) : MagneticHeadingSource {
    private var impl: AutoCloseable? = null

    @Synchronized
    override fun activate(listener: MagneticChangeListener) {
        try {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

            impl =
                try {
                    MagneticHeadingImpl(sensorManager, listener)
                } catch (e: Exception) {
                    Logger.i("${e.message}. Fallback to accelerometer and magnetic field sensors")
                    MagneticHeadingFallbackImpl(sensorManager, listener)
                }
        } catch (e: Exception) {
            Logger.e("Failed to activate MagneticHeadingProvider", e)
        }

        // Runs after either outcome and reports true only when impl holds an implementation.
        listener.onAvailabilityChanged(impl != null)
    }

    @Synchronized
    override fun deactivate() {
        impl?.close()
        impl = null
    }
}
