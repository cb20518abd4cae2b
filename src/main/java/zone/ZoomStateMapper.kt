/*
 * Maps a zoom level to a display mode for each kind of map object named in a ZoomConfig, using
 * that config's ranges. Each kind is decided on its own by its own when block. The results are
 * passed to ZoomState by position, followed by a flag that is true from zoom 16 upward. The mapper
 * keeps no state, so the same config and zoom always give the same result.
 */
package zone

import ru.altavan.core_flagr.api.entity.ZoomConfig
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

class ZoomStateMapper {

    fun toZoomState(config: ZoomConfig, zoom: Float): ZoomState {
        return ZoomState(
            when {
                // Cities use half-open ranges [from, to): with dot 10..12 and largePin 12..15,
                // zoom 12 is a large pin, not a dot.
                config.cities.dot.from <= zoom && zoom < config.cities.dot.to -> MapType.DOT
                config.cities.largePin.from <= zoom && zoom < config.cities.largePin.to -> MapType.LARGE_PIN
                else -> MapType.NONE
            },
            when {
                // This range is closed, and outside it the result falls back to POLYGON rather
                // than NONE; the same holds for the two restricted kinds below.
                config.lowSpeed.largePin.from <= zoom && zoom <= config.lowSpeed.largePin.to -> MapType.LARGE_PIN
                else -> MapType.POLYGON
            },
            when {
                config.parkingRestricted.largePin.from <= zoom && zoom <= config.parkingRestricted.largePin.to -> MapType.LARGE_PIN
                else -> MapType.POLYGON
            },
            when {
                config.rideRestricted.largePin.from <= zoom && zoom <= config.rideRestricted.largePin.to -> MapType.LARGE_PIN
                else -> MapType.POLYGON
            },
            when {
                config.cities.polygon.from <= zoom && zoom < config.cities.polygon.to -> MapType.POLYGON
                else -> MapType.NONE
            },
            when {
                // Fog has only one mode, a polygon, and only inside its closed range.
                config.fog.polygon.from <= zoom && zoom <= config.fog.polygon.to -> MapType.POLYGON
                else -> MapType.NONE
            },
            when {
                // Branches are tried in order over closed ranges, so a shared edge goes to the
                // earlier mode: with dot 10..13 and smallPin 13..15, zoom 13 gives DOT.
                config.transports.dot.from <= zoom && zoom <= config.transports.dot.to -> MapType.DOT
                config.transports.smallPin.from <= zoom && zoom <= config.transports.smallPin.to -> MapType.SMALL_PIN
                config.transports.largePin.from <= zoom && zoom <= config.transports.largePin.to -> MapType.LARGE_PIN
                else -> MapType.NONE
            },
            when {
                config.parking.dot.from <= zoom && zoom <= config.parking.dot.to -> MapType.DOT
                config.parking.smallPin.from <= zoom && zoom <= config.parking.smallPin.to -> MapType.SMALL_PIN
                config.parking.largePin.from <= zoom && zoom <= config.parking.largePin.to -> MapType.LARGE_PIN
                else -> MapType.NONE
            },
            when {
                config.powerStations.dot.from <= zoom && zoom <= config.powerStations.dot.to -> MapType.DOT
                config.powerStations.smallPin.from <= zoom && zoom <= config.powerStations.smallPin.to -> MapType.SMALL_PIN
                config.powerStations.largePin.from <= zoom && zoom <= config.powerStations.largePin.to -> MapType.LARGE_PIN
                else -> MapType.NONE
            },
            when {
                config.emptyParking.dot.from <= zoom && zoom <= config.emptyParking.dot.to -> MapType.DOT
                config.emptyParking.smallPin.from <= zoom && zoom <= config.emptyParking.smallPin.to -> MapType.SMALL_PIN
                config.emptyParking.largePin.from <= zoom && zoom <= config.emptyParking.largePin.to -> MapType.LARGE_PIN
                else -> MapType.NONE
            },
            zoom >= 16F,
        )
    }

    private companion object
}
