/*
 * Gson builds this config from JSON, filling each property from the key named in its
 * @SerializedName annotation.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys no_parking and no_ride feed properties named parkingRestricted and rideRestricted,
 * so search by key when tracing input.
 */
data class ZoomConfig(
    @SerializedName("cities")
    val cities: Cities,

    @SerializedName("fog")
    val fog: Fog,

    @SerializedName("low_speed")
    val lowSpeed: LowSpeed,

    @SerializedName("no_parking")
    val parkingRestricted: ParkingRestricted,

    @SerializedName("no_ride")
    val rideRestricted: RideRestricted,

    @SerializedName("parking")
    val parking: Parking,

    @SerializedName("empty_parking")
    val emptyParking: EmptyParking,

    @SerializedName("transports")
    val transports: Transports,

    @SerializedName("powerstations")
    val powerStations: Powerstations
)
