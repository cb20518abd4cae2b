package ru.alneria.sdk.map

/**
 *
 * @param x camera position offset if x equals 0.5 (default) the center of a view will be the camera position
 * if x is 0 the left part of the view will be the same as camera position (camera to north - west corner, if bearing is 0)
 * Range is 0..1 from left to right
 *
 * @param y camera position offset if y equals 0.5 (default) the center of a view will be the camera position.
 * if y is 0 the top part of the view will be the same as camera position (camera to north - west corner, if bearing is 0)
 * Range is 0..1 from top to bottom
 */
public data class CameraViewPoint(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
) {
    /**
     * The empty companion object gives callers a place to hang extension functions such as
     * CameraViewPoint.Companion.foo().
     */
    public companion object
}
