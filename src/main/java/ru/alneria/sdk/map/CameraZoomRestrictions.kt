package ru.alneria.sdk.map

/**
 * CameraZoomRestrictions class stores minimum and maximum zoom level to use.
 */
public data class CameraZoomRestrictions(
    /** @return minimum available zoom value */
    val minZoom: Zoom = Zoom(0f),
    /** @return maximum available zoom value */
    val maxZoom: Zoom = Zoom(20f),
) {
    /**
     * The empty companion object lets callers add extensions on CameraZoomRestrictions.Companion.
     */
    public companion object
}
