/*
 * Holds two non-null ZoomEntity values under the JSON keys large_pin and polygon.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ParkingRestricted(
    @SerializedName("large_pin") val largePin: ZoomEntity,
    @SerializedName("polygon") val polygon: ZoomEntity,
)
