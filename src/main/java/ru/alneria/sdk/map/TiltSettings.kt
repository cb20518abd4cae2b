package ru.alneria.sdk.map

/**
 * Settings of the tilt gesture.
 */
data class TiltSettings(
    val horizontalSwipeMinAngle: Float = 15.0f,
    val verticalSwipeMinDistance: Float = 5.0f,
) {
    companion object
}
