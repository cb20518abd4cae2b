/*
 * An enum of four zone kinds, so a when over them can be exhaustive.
 */
package ru.altavan.feature_main_screen.zones_sheet.api.entity

enum class ZoneType {
    PARKING_NOT_ALLOWED,
    RIDE_NOT_ALLOWED,
    LOW_SPEED_ZONE,
    WAR_FOG_ZONE
}
