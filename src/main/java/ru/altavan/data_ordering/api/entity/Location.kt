/*
 * Pairs longitude and latitude as non-null doubles under their JSON keys.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class Location(@SerializedName("locationLng") val locationLng: Double,
                    @SerializedName("locationLat") val locationLat: Double)
