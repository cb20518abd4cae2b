package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Each property maps to the JSON key given in its annotation, so Kotlin names may differ from
 * keys, for example parkingRestricted is read from "no_parking".
 */
data class ZoomConfig(
    @c_2("cities")
    val cities: Cities,

    @c_2("fog")
    val fog: Fog,

    @c_2("low_speed")
    val lowSpeed: LowSpeed,

    @c_2("no_parking")
    val parkingRestricted: ParkingRestricted,

    @c_2("no_ride")
    val rideRestricted: RideRestricted,

    @c_2("parking")
    val parking: Parking,

    @c_2("empty_parking")
    val emptyParking: EmptyParking,

    @c_2("transports")
    val transports: Transports,

    @c_2("powerstations")
    val powerStations: Powerstations
)
