package ru.alneria.sdk.map

/**
 * Settings of the following mode.
 *
 * @param bearing Following of the map bearing
 * @param styleZoom Binding between map zoom and style zoom
 */
public data class FollowPosition(
    val bearing: FollowBearing = FollowBearing.OFF,
    val styleZoom: FollowStyleZoom = FollowStyleZoom.OFF
) {
    /**
     * With the defaults, following of both bearing and style zoom is off.
     */
    public companion object
}
