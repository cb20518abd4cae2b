package ru.alneria.sdk.positioning

/**
 * Receives the device heading from a [MagneticHeadingSource]: whether a heading sensor is active,
 * then each new heading (degrees clockwise from magnetic north, 0..360).
 */
interface MagneticChangeListener {
    fun onAvailabilityChanged(available: Boolean)

    fun onHeadingChanged(heading: Double)
}
