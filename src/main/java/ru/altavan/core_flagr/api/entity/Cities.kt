/*
 * Groups three ZoomEntity values read from the dot, large_pin and polygon JSON keys.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class Cities(
    @SerializedName("dot") val dot: ZoomEntity,
    @SerializedName("large_pin") val largePin: ZoomEntity,
    @SerializedName("polygon") val polygon: ZoomEntity
)
