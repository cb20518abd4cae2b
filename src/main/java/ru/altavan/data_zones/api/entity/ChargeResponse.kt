/*
 * Carries one battery charge reading parsed by Gson; absent keys stay null, and status stays a raw
 * string, so any value parses.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class ChargeResponse(
    @SerializedName("batteryPercent")
    val batteryPercent: Double?,
    @SerializedName("remainKm")
    val remainKm: Double?,
    @SerializedName("batteryForActiveInHours")
    val batteryForActiveInHours: Double?,
    @SerializedName("batteryForPassiveInHours")
    val batteryForPassiveInHours: Double?,
    @SerializedName("status")
    val status: String?
)
