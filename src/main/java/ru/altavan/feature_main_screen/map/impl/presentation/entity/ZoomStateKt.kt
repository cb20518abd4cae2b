/*
 * Turns a camera zoom level and an optional city id into a ZoomState that says how the map draws
 * each layer. getZoomState first picks a large, small or medium ZoomConfig through getConfig. It
 * then matches the zoom against each layer's inclusive from..to bands in a fixed order. When the
 * chosen config lacks bands for empty parkings or charging stations, it uses the mock config's
 * bands instead.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.core_flagr.api.entity.MapZoomConfig
import ru.altavan.core_flagr.api.entity.ZoomConfig
import ru.altavan.core_flagr.api.entity.mockMapZoomConfig
import ru.altavan.feature_main_screen.map.impl.presentation.entity.MapType.NONE
import ru.altavan.feature_main_screen.map.impl.presentation.entity.MapType.POLYGON

/**
 * The city id is upper-cased and compared against the map's values, not its keys. Large cities are
 * checked before small ones, so an id listed in both gets largeConfig. Any id that matches neither
 * gets mediumConfig, as does null unless a map stores a null value.
 */
fun MapZoomConfig.getConfig(cityId: String? = null): ZoomConfig {

    return if (largeCities.containsValue(cityId?.uppercase())) {
        largeConfig
    } else if (smallCities.containsValue(cityId?.uppercase())) {
        smallConfig
    } else {
        mediumConfig
    }
}

/**
 * Promo markers show from this zoom upward: a zoom of 15.9 hides them and 16.0 shows them.
 */
private const val PROMO_MARKER_ZOOM_LEVEL = 16f

/**
 * Lets a Float zoom be tested against an Int range, inclusive at both ends. A fractional zoom can
 * fall between bands: with bands 10..14 and 15..18, a zoom of 14.5 matches neither.
 */
private operator fun IntRange.contains(zoom: Float) = zoom >= first && zoom <= last

fun MapZoomConfig.getZoomState(cityId: String? = null, zoom: Float):ZoomState {

    val config = getConfig(cityId)
    // запасные значения, если в конфиге нет пустых парковок или зарядных станций
    val mockConfig = mockMapZoomConfig().getConfig(cityId)

    // Branches are tried top to bottom, so where the dot and large-pin bands overlap, the dot
    // wins. A zoom outside both bands hides city marks.
    val cityType = when {
        zoom in config.cities.dot.from..config.cities.dot.to -> {
            MapType.DOT
        }
        zoom in config.cities.largePin.from..config.cities.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> NONE
    }

    // Restriction zones never disappear: outside the large-pin band they fall back to POLYGON
    // rather than NONE. The same holds for the two layers below.
    val lowSpeedType = when {
        zoom in config.lowSpeed.largePin.from..config.lowSpeed.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> POLYGON
    }

    val noParkingType = when {
        zoom in config.parkingRestricted.largePin.from..config.parkingRestricted.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> POLYGON
    }

    val noRideType = when {
        zoom in config.rideRestricted.largePin.from..config.rideRestricted.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> POLYGON
    }

    // The first of the dot, small-pin and large-pin bands that contains the zoom decides the
    // style. A zoom in none of them hides transports.
    val transportType = when {
        zoom in config.transports.dot.from..config.transports.dot.to -> {
            MapType.DOT
        }
        zoom in config.transports.smallPin.from..config.transports.smallPin.to -> {
            MapType.SMALL_PIN
        }
        zoom in config.transports.largePin.from..config.transports.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> NONE
    }

    val parkingType = when {
        zoom in config.parking.dot.from..config.parking.dot.to -> {
            MapType.DOT
        }
        zoom in config.parking.smallPin.from..config.parking.smallPin.to -> {
            MapType.SMALL_PIN
        }
        zoom in config.parking.largePin.from..config.parking.largePin.to -> {
            MapType.LARGE_PIN
        }
        else -> NONE
    }

    // A null emptyParking does not hide the layer. The ?: branch applies the mock config's bands
    // in the same dot, small-pin, large-pin order.
    val emptyParkingType = config.emptyParking?.let {
        when {
            zoom in it.dot.from..it.dot.to -> {
                MapType.DOT
            }
            zoom in it.smallPin.from..it.smallPin.to -> {
                MapType.SMALL_PIN
            }
            zoom in it.largePin.from..it.largePin.to -> {
                MapType.LARGE_PIN
            }
            else -> NONE
        }
    } ?: run {
        mockConfig.emptyParking.let {
            when {
                zoom in it.dot.from..it.dot.to -> {
                    MapType.DOT
                }
                zoom in it.smallPin.from..it.smallPin.to -> {
                    MapType.SMALL_PIN
                }
                zoom in it.largePin.from..it.largePin.to -> {
                    MapType.LARGE_PIN
                }
                else -> NONE
            }
        }
    }

    val rentZoneType = when {
        zoom in config.cities.polygon.from..config.fog.polygon.to -> {
            MapType.POLYGON
        }
        else -> NONE
    }

    // Fog is drawn as a polygon only inside its own band and is hidden elsewhere.
    val warFogType = when {
        zoom in config.fog.polygon.from..config.fog.polygon.to -> {
            MapType.POLYGON
        }
        else -> NONE
    }

    // Charging stations use the same mock-config fallback as empty parkings when powerStations is
    // null.
    val sollaTraType = config.powerStations?.let {
        when {
            zoom in it.dot.from..it.dot.to -> {
                MapType.DOT
            }
            zoom in it.smallPin.from..it.smallPin.to -> {
                MapType.SMALL_PIN
            }
            zoom in it.largePin.from..it.largePin.to -> {
                MapType.LARGE_PIN
            }
            else -> NONE
        }
    } ?: run {
        mockConfig.powerStations.let {
            when {
                zoom in it.dot.from..it.dot.to -> {
                    MapType.DOT
                }
                zoom in it.smallPin.from..it.smallPin.to -> {
                    MapType.SMALL_PIN
                }
                zoom in it.largePin.from..it.largePin.to -> {
                    MapType.LARGE_PIN
                }
                else -> NONE
            }
        }
    }

    // Named arguments keep each value on the right field, even though this order differs from the
    // constructor's.
    return ZoomState(
        cityType = cityType,
        lowSpeedType = lowSpeedType,
        noParkingType = noParkingType,
        noRideType = noRideType,
        transportType = transportType,
        parkingType = parkingType,
        emptyParkingType = emptyParkingType,
        rentZoneType = rentZoneType,
        warFogType = warFogType,
        sollaTraType = sollaTraType,
        isPromoMarkerVisible = zoom >= PROMO_MARKER_ZOOM_LEVEL
    )
}
