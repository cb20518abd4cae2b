package ru.altavan.core_flagr.api.entity

/**
 * Builds a fixed MapZoomConfig with the same shape as the remote one, with both passport and
 * booking maps empty. Each ZoomEntity is a min..max zoom range, and neighbouring stages share
 * their boundary value: city 4..7, district 7..9, streets 9..11, then markers from 11. Bikes,
 * empty parkings and powerstations go cluster 11..13, simple marker 13..16 (13..14 in the return
 * and without-rent configs) and detailed marker 16..21 (14..21 there). So in those two modes
 * detailed markers appear two zoom levels earlier. The unlocked transports cluster range runs
 * 11..22 and overlaps its marker ranges, where every other cluster range stops at 13. For all
 * three zone kinds, hiding is postponed from zoom 13 and showing from zoom 11. Fog covers 11..21
 * in every mode. Values that differ between the three modes are the only reason to keep them as
 * separate copies. Powerstations are disabled at no zoom (disabledFrom is null).
 */
fun mockMapZoomConfig(): MapZoomConfig = MapZoomConfig(
    smallCities = mapOf(),
    largeCities = mapOf(),
    largeConfig = ZoomConfig(
        cities = Cities(
            dot = ZoomEntity(from = 4, to = 7),
            largePin = ZoomEntity(from = 7, to = 9),
            polygon = ZoomEntity(from = 9, to = 11),
        ),
        fog = Fog(ZoomEntity(from = 11, to = 21)),
        lowSpeed = LowSpeed(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parkingRestricted = ParkingRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        rideRestricted = RideRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parking = Parking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        emptyParking = EmptyParking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        transports = Transports(
            dot = ZoomEntity(from = 11, to = 22),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        powerStations = Powerstations(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21),
            disabledFrom = null
        ),
    ),
    mediumConfig = ZoomConfig(
        cities = Cities(
            dot = ZoomEntity(from = 4, to = 7),
            largePin = ZoomEntity(from = 7, to = 9),
            polygon = ZoomEntity(from = 9, to = 11),
        ),
        fog = Fog(ZoomEntity(from = 11, to = 21)),
        lowSpeed = LowSpeed(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parkingRestricted = ParkingRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        rideRestricted = RideRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parking = Parking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 14),
            largePin = ZoomEntity(from = 14, to = 21)
        ),
        emptyParking = EmptyParking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        transports = Transports(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        powerStations = Powerstations(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 14),
            largePin = ZoomEntity(from = 14, to = 21),
            disabledFrom = null
        ),
    ),
    smallConfig = ZoomConfig(
        cities = Cities(
            dot = ZoomEntity(from = 4, to = 7),
            largePin = ZoomEntity(from = 7, to = 9),
            polygon = ZoomEntity(from = 9, to = 11),
        ),
        fog = Fog(ZoomEntity(from = 11, to = 21)),
        lowSpeed = LowSpeed(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parkingRestricted = ParkingRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        rideRestricted = RideRestricted(
            largePin = ZoomEntity(from = 13, to = 21),
            polygon = ZoomEntity(from = 11, to = 21),
        ),
        parking = Parking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 14),
            largePin = ZoomEntity(from = 14, to = 21)
        ),
        emptyParking = EmptyParking(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        transports = Transports(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 16),
            largePin = ZoomEntity(from = 16, to = 21)
        ),
        powerStations = Powerstations(
            dot = ZoomEntity(from = 11, to = 13),
            smallPin = ZoomEntity(from = 13, to = 14),
            largePin = ZoomEntity(from = 14, to = 21),
            disabledFrom = null
        ),
    ),
)
