package resources

import ru.altavan.app.R

/**
 * Colour resources of the map engine's zones: parking, rental area, speed-limit and no-go zones.
 */
object MapColors {
    val parkingZone: Int get() = R.color.parkingZone
    val rentZone: Int get() = R.color.rentZone
    val rentZoneOutline: Int get() = R.color.rentZoneOutline
    val speedLimitZoneFill: Int get() = R.color.speedLimitZoneFill
    val speedLimitInactiveZoneFill: Int get() = R.color.speedLimitInactiveZoneFill
    val speedLimitZoneOutline: Int get() = R.color.speedLimitZoneOutline
    val speedLimitZoneLine: Int get() = R.color.speedLimitZoneLine
    val notAllowedZoneFill: Int get() = R.color.notAllowedZoneFill
    val notAllowedZoneOutline: Int get() = R.color.notAllowedZoneOutline
}
