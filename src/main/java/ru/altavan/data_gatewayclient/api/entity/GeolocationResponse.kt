/*
 * Maps a location response of country code, two city names and place code; absent keys stay null.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class GeolocationResponse(
    @SerializedName("countryCode")
    val countryCode: String?,

    @SerializedName("cityName")
    val cityName: String?,

    @SerializedName("cityNameEng")
    val cityNameEng: String?,

    @SerializedName("placeCode")
    val placeCode: String?,
)
